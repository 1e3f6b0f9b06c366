/*
 * Runs CGSServerImpl.run on a background thread with port 0, reads the bound port from the "port=N
 * pid=P" line it prints, and drives it with hand-written HTTP/1.1 POSTs over loopback. Each test
 * calls start, sends a SOAP envelope built by envelope through post, and uses parts to split a
 * multipart reply into its envelope and attachments. The server keeps its state in static fields
 * of CGSServerImpl. For that reason start resets m_listening by reflection, and stopServer, run
 * after each test, raises the stop flag and makes the extra connection the accept loop needs to
 * see it. It closes the static server socket only after the thread has ended. Expected chart bytes
 * come from rendering the same spec directly with CGSCanvas, so the server path must add nothing
 * to them.
 */
package com.ibm.cgsBus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cgsBus.FrameWork.CGSCanvas;
import com.ibm.cgsBus.Logging.CGSConsoleLogger;
import com.ibm.cgsBus.Logging.CGSLogging;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.httpclient.ChunkedInputStream;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** CGSServerImpl.run in a thread on a loopback port, driven over HTTP as the dispatcher drives it. */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CGSServerTest
{
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    /**
     * The trailing \R makes the match wait for a complete line, so a port number printed only in
     * part is never parsed.
     */
    private static final Pattern PORT_LINE = Pattern.compile("port=(\\d+) pid=\\d+\\R");

    /**
     * A pie widget with two series members, A worth 3 and B worth 1, on a 120 by 80 canvas. It has
     * no cgsJava wrapper because it goes inside the envelope's specification element; tests that
     * render it directly add the wrapper themselves.
     */
    private static final String PIE = "<drawType>raster</drawType><details><cgsWidget>"
        + "<cgsProperties><cgsPropWidgetChartPie/></cgsProperties>"
        + "<cgsDataInfo><cgsColInfo><type>eSeries</type></cgsColInfo><cgsColInfo><type>eMeasure</type></cgsColInfo></cgsDataInfo>"
        + "<cgsData><table><group>"
        + "<row><cell><item><txt><id>0</id><val>A</val></txt></item></cell><cell><item><txt><val>3</val></txt></item></cell></row>"
        + "<row><cell><item><txt><id>1</id><val>B</val></txt></item></cell><cell><item><txt><val>1</val></txt></item></cell></row>"
        + "</group></table></cgsData></cgsWidget>"
        + "<cgsPropCanvas><size><width>120</width><height>80</height></size></cgsPropCanvas></details>";

    // finalize() of a collected instance closes the (static) socket of the running server: keep them all
    private static final List<CGSServerImpl> INSTANCES = new CopyOnWriteArrayList<>();

    /**
     * Stays null until start runs, which is how stopServer skips cleanup when no server was
     * started.
     */
    private Thread server;
    private int port;

    /**
     * The status line, the headers by name (a repeated header keeps its last value because of
     * HashMap.put), and the body with any chunked encoding already removed.
     */
    private record Reply(String status, Map<String, String> headers, byte[] body)
    {
        String text()
        {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /**
     * The method becomes the element name in GRAPHICS_NS, and encoding and compressed become
     * attributes of specification. The spec is pasted in unescaped, so it must be XML or base64
     * text.
     */
    private static String envelope(String method, String encoding, String compressed, String spec)
    {
        return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
            + "<gs:" + method + " xmlns:gs=\"" + CGSRequestHelper.GRAPHICS_NS.getURI() + "\">"
            + "<gs:specification attachmentEncoding=\"" + encoding + "\" compressed=\"" + compressed + "\">" + spec
            + "</gs:specification></gs:" + method + "></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    private static Field staticField(String name) throws Exception
    {
        // getDeclaredField reaches the private static fields, and callers pass null as the
        // instance because the fields are static.
        Field field = CGSServerImpl.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the server as CGSServer.main does and reads the port from its "port=N pid=P" line. */
    private void start(String... args) throws Exception
    {
        staticField("m_listening").setBoolean(null, true); // static: the /stop of an earlier test left it false
        PrintStream stdout = System.out;
        // The autoflushing stream puts the server's port line into printed as soon as it is
        // written, where the polling loop can see it.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            CGSServerImpl impl = new CGSServerImpl();
            INSTANCES.add(impl);
            server = new Thread(() -> impl.run(args));
            server.start();
            // Each pass re-matches against all the output captured so far. It polls every 20 ms
            // and fails the test after 60 s with no port line.
            Matcher m = PORT_LINE.matcher("");
            for (long end = System.currentTimeMillis() + 60000; !m.reset(printed.toString()).find(); Thread.sleep(20))
                assertTrue(System.currentTimeMillis() < end, "no port line");
            // For example, "port=50123 pid=77" followed by a newline gives port 50123.
            port = Integer.parseInt(m.group(1));
        }
        finally
        {
            // Restoring stdout in finally keeps later output from ending up in the buffer even
            // when polling fails.
            System.setOut(stdout);
        }
    }

    /** The accept loop looks at the stop flag only after its next accept, hence one more connection. */
    private void endAcceptLoop() throws Exception
    {
        // The connection only wakes accept. The join is capped at 30 s and returns whether or not
        // the thread ended, so callers check isAlive themselves.
        new Socket(LOOPBACK, port).close();
        server.join(30000);
    }

    @AfterEach
    void stopServer() throws Exception
    {
        if (server == null)
            return;
        // stopEndsTheAcceptLoop has already ended the thread, so only a server that is still
        // running gets the stop sequence.
        if (server.isAlive())
        {
            CGSServerImpl.stopListening();
            endAcceptLoop();
        }
        if (!server.isAlive()) // closing it under a running accept loop would end the JVM
            ((ServerSocket) staticField("m_serverSocket").get(null)).close();
    }

    private Reply post(String command, String body) throws Exception
    {
        try (Socket s = new Socket(LOOPBACK, port))
        {
            // The 30 s read timeout makes a server that never answers fail the test instead of
            // blocking until the class-wide 120 s timeout.
            s.setSoTimeout(30000);
            byte[] content = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            // Content-Length is the UTF-8 byte count, not the character count. Connection: close
            // lets a non-chunked body be read up to end of stream.
            out.write(("POST /" + command + " HTTP/1.1\r\nHost: localhost\r\nContent-Type: text/xml; charset=UTF-8\r\n"
                + "Content-Length: " + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(content);
            out.flush();
            InputStream in = new BufferedInputStream(s.getInputStream());
            // readLine drops the CRLF, and parseHeaders reads up to the blank line, leaving the
            // stream at the start of the body.
            String status = HttpParser.readLine(in, "UTF-8");
            Map<String, String> headers = new HashMap<>();
            for (Header h : HttpParser.parseHeaders(in, "UTF-8"))
                headers.put(h.getName(), h.getValue());
            // A chunked body is decoded through ChunkedInputStream; any other body is read until
            // the server closes the socket.
            boolean chunked = "chunked".equals(headers.get("Transfer-Encoding"));
            return new Reply(status, headers, (chunked ? new ChunkedInputStream(in) : in).readAllBytes());
        }
    }

    /** The attachments of a multipart reply by file name, and the SOAP envelope part under "envelope". */
    private static Map<String, MimeBodyPart> parts(Reply reply) throws Exception
    {
        // The status is checked first so that a fault reply fails on its status rather than as a
        // MIME parse error.
        assertEquals("HTTP/1.1 200 OK", reply.status());
        // The Content-Type header carries the multipart boundary, which MimeMultipart needs to
        // split the body.
        MimeMultipart multipart = new MimeMultipart(new ByteArrayDataSource(reply.body(), reply.headers().get("Content-Type")));
        Map<String, MimeBodyPart> parts = new HashMap<>();
        for (int i = 0; i < multipart.getCount(); i++)
        {
            MimeBodyPart part = (MimeBodyPart) multipart.getBodyPart(i);
            // Attachments are keyed by file name; the part without one is keyed by its Content-ID,
            // which is how the SOAP part is found as "envelope".
            parts.put(part.getFileName() != null ? part.getFileName() : part.getContentID(), part);
        }
        return parts;
    }

    private static byte[] bytes(MimeBodyPart part) throws Exception
    {
        // The raw stream returns the part bytes without decoding them, so a gzip attachment stays
        // compressed until the test unzips it itself.
        return part.getRawInputStream().readAllBytes();
    }

    @ParameterizedTest(name = "nonAsync={0}")
    @ValueSource(booleans = { false, true })
    void renderChartIsAnsweredWithTheChartAsImagePng(boolean nonAsync) throws Exception
    {
        // The same request is checked with and without -DuseNonAsync, so both request paths must
        // give identical bytes.
        start(nonAsync ? new String[] { "-p", "0", "-DuseNonAsync" } : new String[] { "-p", "0" });

        Map<String, MimeBodyPart> parts = parts(post("cgs2", envelope("renderChart", "MIME", "false", PIE)));

        assertEquals(2, parts.size());
        String soap = new String(bytes(parts.get("envelope")), StandardCharsets.UTF_8);
        assertTrue(soap.contains("renderChartResponse") && soap.contains("cgsImageData.Id@cognos.ibm.com"), soap);
        MimeBodyPart image = parts.get("image.png");
        assertEquals("<cgsImageData.Id@cognos.ibm.com>", image.getContentID());
        assertNull(image.getHeader("Content-Encoding", null));
        byte[] chart = bytes(image);
        // The chart starts with the ASCII prefix "raw", and the little-endian int at offset 7
        // equals the spec's width of 120.
        assertEquals("raw", new String(chart, 0, 3, StandardCharsets.US_ASCII));
        assertEquals(120, ByteBuffer.wrap(chart).order(ByteOrder.LITTLE_ENDIAN).getInt(7));
        assertArrayEquals(new CGSCanvas("en-us").drawAsBytes("<cgsJava>" + PIE + "</cgsJava>"), chart);
    }

    @Test
    void compressedSpecIsAnsweredGzippedWhenMimeCompressed() throws Exception
    {
        start("-p", "0");
        // This spec has its wrapper because the compressed payload replaces the whole
        // specification content.
        String ldx = "<cgsJava>" + PIE + "</cgsJava>";
        // The compressed spec is sent as base64 text together with compressed="true" in the
        // envelope.
        String packed = Base64.getEncoder().encodeToString(CGSRequestHelper.compressChartData(ldx.getBytes(StandardCharsets.UTF_8)));

        MimeBodyPart image = parts(post("cgs2", envelope("renderChart", "MIMECompressed", "true", packed))).get("image.png");

        // With MIMECompressed the attachment is marked gzip, and decompressing it gives exactly
        // the direct rendering.
        assertEquals("gzip", image.getHeader("Content-Encoding", null));
        assertArrayEquals(new CGSCanvas("en-us").drawAsBytes(ldx), new GZIPInputStream(new ByteArrayInputStream(bytes(image))).readAllBytes());
    }

    @Test
    void specWithoutDrawTypeGoesToTheExtensibleRenderer() throws Exception
    {
        start("-p", "0");

        // "<viz/>" has no drawType, and the reply then also carries an imagemap.xml attachment.
        Map<String, MimeBodyPart> parts = parts(post("cgs2", envelope("renderChart", "MIME", "false", "<viz/>")));

        assertTrue(parts.keySet().containsAll(List.of("envelope", "image.png", "imagemap.xml")), parts.keySet().toString());
        assertEquals("<cgsImagemapData.Id@cognos.ibm.com>", parts.get("imagemap.xml").getContentID());
    }

    @Test
    void badRequestsAreAnsweredWithFaultsAndErrorStatus() throws Exception
    {
        start("-p", "0");

        // An attachment encoding the server does not accept gives 400 and a Client fault that
        // quotes the value it got.
        Reply badEncoding = post("cgs2", envelope("renderChart", "Base64", "false", PIE));
        assertEquals("HTTP/1.1 400 Bad Request", badEncoding.status());
        assertTrue(badEncoding.text().contains("<faultcode>SOAP-ENV:Client</faultcode>") && badEncoding.text().contains("'Base64'"), badEncoding.text());

        Reply unknownMethod = post("cgs2", envelope("drawChart", "MIME", "false", PIE));
        assertEquals("HTTP/1.1 400 Bad Request", unknownMethod.status());
        assertTrue(unknownMethod.text().contains("<faultcode>SOAP-ENV:Client</faultcode>") && unknownMethod.text().contains("drawChart"), unknownMethod.text());

        // Truncated XML gets a plain-text body, not a SOAP fault.
        Reply unreadable = post("cgs2", "<SOAP-ENV:Envelope");
        assertEquals("HTTP/1.1 400 Bad Request", unreadable.status());
        assertEquals("Unable to parse SOAP envelope", unreadable.text());

        // /render with an empty body is answered with status 500.
        assertEquals("HTTP/1.1 500 Internal Server Error", post("render", "").status());
    }

    @Test
    void configRequestsAreAcknowledged() throws Exception
    {
        start("-p", "0");

        // Both configuration commands must be answered 200 with the body "Received".
        for (String command : new String[] { "config", "cclconfiguration" })
        {
            Reply reply = post(command, "<config/>");
            assertEquals("HTTP/1.1 200 OK", reply.status());
            assertEquals("Received", reply.text());
        }
    }

    @Test
    void stopEndsTheAcceptLoop() throws Exception
    {
        start("-p", "0");

        // The /stop reply comes back first; run returns only after endAcceptLoop's extra
        // connection lets the loop see the flag.
        Reply reply = post("stop", "");
        endAcceptLoop();

        assertEquals("Received", reply.text());
        assertFalse(server.isAlive(), "run() did not return");
    }

    @Test
    void warmupFilesAreRenderedAtStart(@TempDir Path root) throws Exception
    {
        // The warm-up request goes under COG_ROOT/configuration/warmup/cgs, with a minimal
        // cogstartup.xml next to the warmup folder.
        Files.writeString(Files.createDirectories(root.resolve("configuration/warmup/cgs")).resolve("pie.xml"), envelope("renderChart", "MIME", "false", PIE));
        Files.writeString(root.resolve("configuration/cogstartup.xml"), "<configuration/>");
        List<String> timed = new CopyOnWriteArrayList<>();
        // The logger override records the name of each start-time event. It is installed before
        // start because warm-up runs during startup, and reset in finally so later tests get the
        // default logger.
        CGSLogging.set(new CGSConsoleLogger(false)
        {
            @Override
            public void logStartTime(String name)
            {
                timed.add(name);
            }
        });
        try
        {
            start("-p", "0", "COG_ROOT=" + root);
            post("config", ""); // served once the warmup is over
        }
        finally
        {
            CGSLogging.set(null);
        }

        // Rendering the warm-up pie is expected to log a start time under CGSCanvas::drawAsRaster.
        assertTrue(timed.contains("CGSCanvas::drawAsRaster"), timed.toString());
    }
}
