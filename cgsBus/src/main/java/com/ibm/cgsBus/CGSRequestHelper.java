/*
 * Static helpers for the graphics service SOAP exchange. They read the chart specification from a
 * request envelope, gunzip it when it is flagged as compressed, render specifications to image
 * bytes, and build the renderChart response envelope with one attachment descriptor for each
 * payload. A request goes through getAttachmentEncoding and getChartSpecification, which check the
 * attachmentEncoding attribute before returning the text. buildResponse copies the request header
 * into a new envelope, and buildRenderChartResponse adds the body element to it, gzipping each
 * payload in the caller's map when the encoding is MIMECompressed. The header helpers write
 * CRLF-terminated MIME header lines into a StringBuilder that the caller passes in.
 */
package com.ibm.cgsBus;

import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.util.base64;
import com.ibm.cgsBus.FrameWork.CGSCanvas;
import com.ibm.cgsBus.Logging.CGSLogging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CGSRequestHelper
{

  	private static final Logger LOGGER = LoggerFactory.getLogger(CGSRequestHelper.class);

    public static final String UTF8                      = "UTF-8";
    /**
     * Terminates every header line that appendHeader writes.
     */
    public static final String CRLF                      = "\r\n";
    
    public static final String EN_US          = "en-us";
    public static final String ATTACH_ENCODE_MIME        = "MIME";
    /**
     * The only encoding value for which isResponseCompressed returns true, so it is the only one
     * that makes buildRenderChartResponse gzip payloads.
     */
    public static final String ATTACH_ENCODE_MIME_COMPRESSED      = "MIMECompressed";

    /**
     * The response body element renderChartResponse is created in this namespace, and its
     * attachment children reuse it.
     */
    public static final Namespace GRAPHICS_NS = Namespace.get("gs", "http://www.ibm.com/xmlns/prod/cognos/graphicsService/201109/");

    public static final String METHOD_RENDERCHART      = "renderChart";
    public static final String METHOD_RUN_SPECIFICATION      = "runSpecification";
    
    public static final String IMAGE_ATTACHMENT_CID     = "cgsImageData.Id@cognos.ibm.com";
    public static final String IMAGEMAP_ATTACHMENT_CID  = "cgsImagemapData.Id@cognos.ibm.com";

    public static final String HEADER_CONTENT_ID             = "Content-ID: ";
    public static final String HEADER_CONTENT_TRANSFER_ENCODING_BINARY  = "Content-Transfer-Encoding: binary";
    public static final String HEADER_CONTENT_ENCODING_GZIP             = "Content-Encoding: gzip";
    public static final String HEADER_CONTENT_LENGTH         = "Content-Length: ";
    public static final String HEADER_CONTENT_TYPE           = "Content-Type: ";
    public static final String HEADER_CONTENT_DISPOSITION    = "Content-Disposition: ";

    public static final String HEADER_CONTENT_TYPE_XML       = "Content-Type: text/xml; charset=UTF-8";
    public static final String HEADER_CONTENT_TYPE_TEXT      = "Content-Type: text/plain; charset=UTF-8";
    public static final String HEADER_CONTENT_TYPE_PNG       = "Content-Type: image/png";
    public static final String HEADER_CONTENT_TYPE_MULTIPART = "Content-Type: multipart/related";

    public static final String HEADER_TRANSFER_ENCODING_CHUNKED = "Transfer-Encoding: chunked"; 

    /**
     * Draws the specification with an en-us canvas and logs the first three bytes cast to chars.
     * The image must therefore be at least three bytes long, or the indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] generateBytesFromSpecification(String xmlSpec) throws InterruptedException
    {
        CGSCanvas canvas = new CGSCanvas(EN_US);
        byte[] imageBytes = canvas.drawAsBytes(xmlSpec);
        
        //-- DEBUG --
        char[] cc = new char[3];
        cc[0] = (char) imageBytes[0]; 
        cc[1] = (char) imageBytes[1]; 
        cc[2] = (char) imageBytes[2];
        LOGGER.info("Drawing code [" + cc[0] + cc[1] + cc[2] + "] :: Byte count = " + imageBytes.length);
        //-- DEBUG --

        return imageBytes;
    }
    
	/**
	 * Writes name, value and CRLF in that order and returns the same builder so calls can be
	 * chained. For example, HEADER_CONTENT_LENGTH with "42" appends "Content-Length: 42\r\n".
	 */
	public static StringBuilder appendHeader(StringBuilder sResponseMessage, String sHeaderName, String sHeaderValue) 
	{
    	sResponseMessage.append(sHeaderName);
    	sResponseMessage.append(sHeaderValue);
    	sResponseMessage.append(CRLF);
		return sResponseMessage;
	}
	
	/**
	 * Writes a prebuilt header line such as HEADER_CONTENT_TYPE_PNG, followed by CRLF.
	 */
	public static StringBuilder appendHeader(StringBuilder sResponseMessage, String sHeader) 
	{
    	sResponseMessage.append(sHeader);
    	sResponseMessage.append(CRLF);
		return sResponseMessage;
	}
	
	/**
	 * Empties the builder in place so the same instance can be reused for the next set of headers.
	 */
	public static StringBuilder clearHeaders(StringBuilder sResponseMessage)
	{
		sResponseMessage.delete(0, sResponseMessage.length());
		return sResponseMessage;
	}
	
	/**
	 * The comparison is exact and case-sensitive, so "mimecompressed" or null gives false.
	 */
	public static boolean isResponseCompressed(String sAttachmentEncoding)
	{
        return ATTACH_ENCODE_MIME_COMPRESSED.equals(sAttachmentEncoding);
	}

    /**
     * The input is base64 text of a gzip stream. It is decoded to bytes, then inflated in 1 KB
     * reads until read reports end of stream (-1), and the result is decoded as UTF-8. An
     * IOException, for example from input that is not gzip, is logged and rethrown to the caller.
     */
    public static String decompressSpecification(String compressedSpecification) throws IOException
    {
        try
        {
            byte[] byteArray = base64.decode(0, compressedSpecification); 

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
            GZIPInputStream gzis = new GZIPInputStream(bais);

            byte[] buffer = new byte[1024];
            int length;

            while ((length = gzis.read(buffer)) > 0)
            {
                baos.write(buffer, 0, length);
            }
            gzis.close();
            String decompressedSpecification = baos.toString(CGSRequestHelper.UTF8);
            
            CGSLogging.logInfo("Compressed spec length = "+compressedSpecification.length());
            CGSLogging.logInfo("Uncompressed spec length = "+decompressedSpecification.length());
            
            return decompressedSpecification;
        }
        catch(IOException e)
        {
            LOGGER.error("Unable to decompress input specification");
            throw e;
        }
    }

    /**
     * Mutates the caller's map. When compression is on, each non-null value is replaced by its
     * gzipped bytes, so the caller must send the map's values after this call. The xsi:type
     * records the entry count, for example "attachment[2]" for an image and an imagemap.
     */
    public static BIBusEnvelope buildRenderChartResponse(BIBusEnvelope reqObj, String sAttachmentEncoding, Map<String, byte[]> hash)  throws IOException, CGSSOAPException
    {
        BIBusEnvelope responseObj = buildResponse(reqObj);

        Element responseElem = responseObj.getBody().addElement(new QName("renderChartResponse", GRAPHICS_NS));
        responseElem.addAttribute(BIBusEnvelope.XSI_TYPE, "attachment[" + hash.size() + "]");
        
        boolean isCompressed = CGSRequestHelper.isResponseCompressed(sAttachmentEncoding);
        
        // Replacing the value of a key that already exists during keySet iteration is not a
        // structural change, so the loop can keep iterating. Attachment elements follow the map's
        // iteration order.
        for(String sType:hash.keySet())
        {
        	String sAttachmentCID = CGSRequestHelper.createCID(sType);

            // we just check if compression is enabled and compress the data if the data is present.
            if(isCompressed && hash.get(sType) != null) 
            { 
            	hash.put(sType, CGSServerRequest.compressDataByGZIP(hash.get(sType)).toByteArray());
            }
    
            // A descriptor is added even for a null payload, so the declared count always matches
            // the number of descriptors.
            buildResponseAttachmentElement(responseElem, sAttachmentEncoding, sAttachmentCID);
        }
		return responseObj;
    }

    public static String createCID(String sContentType)
    {
    	if("imagemap.xml".equalsIgnoreCase(sContentType))
    	{
    		return "cgsImagemapData.Id@cognos.ibm.com";
    	}
    	if("image.png".equalsIgnoreCase(sContentType))
    	{
    		return "cgsImageData.Id@cognos.ibm.com";
    	}
    	
    	return sContentType+"@cognos.ibm.com";
    }

    /**
     * Builds attachment with encoding and id children in the parent's namespace, so the
     * descriptors share the renderChartResponse namespace.
     */
    static void buildResponseAttachmentElement(Element responseElem, String sAttachmentEncoding, String sAttachmentCID)
    {
        Element attachmentElem = responseElem.addElement(new QName("attachment", responseElem.getNamespace()));
                
        attachmentElem.addAttribute(BIBusEnvelope.XSI_TYPE, "bus:attachment");
        QName qName = new QName("encoding", responseElem.getNamespace());
        Element encodingElem = attachmentElem.addElement(qName);
        encodingElem.addText(sAttachmentEncoding);
        qName = new QName("id", responseElem.getNamespace());
        Element idElem = attachmentElem.addElement(qName);
        idElem.addText(sAttachmentCID);
    }
    
    /**
     * A null request yields an envelope with no copied header.
     */
    public static BIBusEnvelope buildResponse(BIBusEnvelope reqObj)
    {
        BIBusEnvelope responseObj = new BIBusEnvelope();
        
        if (null != reqObj)
        {
            reqObj.getHeader();
            reqObj.copyHeaderTo(responseObj);
        }

        return responseObj;
    }

    /**
     * Expects the body's first child to contain a specification child in the same namespace. An
     * empty body or a missing element throws at runtime. A missing attribute returns null.
     */
    public static String getAttachmentEncoding(BIBusEnvelope reqObj)
    {
        Element requestElem = (Element) reqObj.getBody().elements().get(0);
        return requestElem.element(new QName("specification", requestElem.getNamespace())).attributeValue("attachmentEncoding");
    }
    
    @SuppressWarnings("unchecked")
    public static String getChartSpecification(BIBusEnvelope reqObj)  throws IOException, CGSSOAPException
    {
        Element rootElem = (Element) reqObj.getBody().elements().get(0);
        Element specElem = rootElem.element(new QName("specification", rootElem.getNamespace()));
        String sSpecification;
        
        String attachmentEncoding = getAttachmentEncoding(reqObj);
        
        // Only MIME and MIMECompressed are accepted. Anything else, including a missing attribute,
        // becomes a client-side error because the server flag is false.
        if(!ATTACH_ENCODE_MIME.equals(attachmentEncoding) && !ATTACH_ENCODE_MIME_COMPRESSED.equals(attachmentEncoding))
        {
            String errorMessage = "Invalid attachmentEncoding attribute '" + attachmentEncoding + "'";
            LOGGER.warn(errorMessage);
            throw new CGSSOAPException(reqObj, false, errorMessage, null);
        }
        
        // parseBoolean is true only for "true", ignoring case. An absent attribute therefore takes
        // the uncompressed path.
        if(Boolean.parseBoolean(specElem.attributeValue("compressed")))
        {
            sSpecification = decompressSpecification(specElem.getTextTrim());
        }
        else
        {
            StringWriter sw = new StringWriter();
            try
            {
                // Serializes the whole specification element, its own tag included, rather than
                // only its text.
                specElem.write(sw);
            }
            catch(IOException e)
            {
                LOGGER.error("Error reading chart specification");
                throw e;
            }
            sSpecification = sw.toString();
        }
        return sSpecification;
    }

    /**
     * finish writes the gzip trailer before the buffer is read. Without it, the returned bytes
     * could be a truncated stream.
     */
    public static byte[] compressChartData(byte[] chartData) throws IOException
    {
        ByteArrayOutputStream gzOutStream = new ByteArrayOutputStream();
        GZIPOutputStream gzOutputStream = new GZIPOutputStream(gzOutStream);        
        gzOutputStream.write(chartData);
        gzOutputStream.finish();         
        gzOutputStream.close();
        return gzOutStream.toByteArray();
    }

    /**
     * Private constructor, utility class
     */
	private CGSRequestHelper() {}
}
