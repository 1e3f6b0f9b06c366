package com.ibm.cgsBus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cognos.pogo.pdk.BIBusEnvelope;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;

class CGSRequestHelperTest
{
    private static final String SPEC = "<cgsJava><drawType>raster</drawType></cgsJava>";

    private static BIBusEnvelope request(String encoding, String compressed, String text) throws Exception
    {
        String xml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
            + "<gs:renderChart xmlns:gs=\"" + CGSRequestHelper.GRAPHICS_NS.getURI() + "\">"
            + "<gs:specification attachmentEncoding=\"" + encoding + "\" compressed=\"" + compressed + "\">" + text
            + "</gs:specification></gs:renderChart></SOAP-ENV:Body></SOAP-ENV:Envelope>";
        return new BIBusEnvelope(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void compressedSpecificationReadsBackAndMimeCompressedAnswerIsGzipped() throws Exception
    {
        String packed = Base64.getMimeEncoder().encodeToString(CGSRequestHelper.compressChartData(SPEC.getBytes(StandardCharsets.UTF_8)));
        assertEquals(SPEC, CGSRequestHelper.getChartSpecification(request("MIME", "true", "\n" + packed + "\n")));

        Map<String, byte[]> hash = new HashMap<>();
        hash.put("image.png", "raw-bytes".getBytes(StandardCharsets.UTF_8));
        BIBusEnvelope response = CGSRequestHelper.buildRenderChartResponse(request("MIMECompressed", "false", SPEC), "MIMECompressed", hash);
        assertEquals("raw-bytes", new String(new GZIPInputStream(new ByteArrayInputStream(hash.get("image.png"))).readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(response.getBody().asXML().contains("cgsImageData.Id@cognos.ibm.com"));
    }

    @Test
    void attachmentIdsFollowTheAttachmentKey()
    {
        assertEquals(CGSRequestHelper.IMAGE_ATTACHMENT_CID, CGSRequestHelper.createCID("image.png"));
        assertEquals(CGSRequestHelper.IMAGEMAP_ATTACHMENT_CID, CGSRequestHelper.createCID("IMAGEMAP.XML"));
        assertEquals("other@cognos.ibm.com", CGSRequestHelper.createCID("other"));
    }

    @Test
    void unknownAttachmentEncodingIsAClientError() throws Exception
    {
        CGSSOAPException e = assertThrows(CGSSOAPException.class, () -> CGSRequestHelper.getChartSpecification(request("Base64", "false", SPEC)));
        assertFalse(e.isServerError());
        assertTrue(e.getErrorMessage().contains("'Base64'"));
    }
}
