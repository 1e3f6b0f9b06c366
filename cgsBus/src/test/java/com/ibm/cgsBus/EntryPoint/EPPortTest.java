/*
 * Drives EPPort through its socket protocol on loopback, in which every int is little-endian.
 * serve binds a ready socket, starts EPPort with that port, and reads the service port EPPort
 * sends back as one int. request then sends a frame holding a return port, a body size and the
 * body, and accepts the reply on its own return socket. The reply is a status int, an artifact
 * count, and each artifact as a length followed by its bytes. A frame with return port 0 and size
 * 0 stops the thread, which serve checks by joining it.
 */
package com.ibm.cgsBus.EntryPoint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cgsBus.FrameWork.CGSCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class EPPortTest
{
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /**
     * A complete cgsJava pie spec with two series members on a 120 by 80 canvas.
     */
    private static final String PIE = "<cgsJava><drawType>raster</drawType><details><cgsWidget>"
        + "<cgsProperties><cgsPropWidgetChartPie/></cgsProperties>"
        + "<cgsDataInfo><cgsColInfo><type>eSeries</type></cgsColInfo><cgsColInfo><type>eMeasure</type></cgsColInfo></cgsDataInfo>"
        + "<cgsData><table><group>"
        + "<row><cell><item><txt><id>0</id><val>A</val></txt></item></cell><cell><item><txt><val>3</val></txt></item></cell></row>"
        + "<row><cell><item><txt><id>1</id><val>B</val></txt></item></cell><cell><item><txt><val>1</val></txt></item></cell></row>"
        + "</group></table></cgsData></cgsWidget>"
        + "<cgsPropCanvas><size><width>120</width><height>80</height></size></cgsPropCanvas></details></cgsJava>";

    /**
     * readFully waits for all four bytes even if the socket delivers them in parts, so bytes 01 00
     * 00 00 read as 1.
     */
    private static int readInt(DataInputStream in) throws IOException
    {
        byte[] b = new byte[4];
        in.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * The 8-byte header holds retPort and then size; the body follows, and closing the socket ends
     * the frame.
     */
    private static void sendFrame(int servicePort, int retPort, int size, byte[] body) throws IOException
    {
        try (Socket s = new Socket(LOOPBACK, servicePort))
        {
            OutputStream out = s.getOutputStream();
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(retPort).putInt(size).array());
            out.write(body);
        }
    }

    /** Sends the spec and returns the artifacts of the reply read on the return port (fRet must be 0). */
    private static List<byte[]> request(int servicePort, String spec) throws IOException
    {
        // The return socket uses an ephemeral port with backlog 1 and is bound before the frame
        // goes out, so EPPort can connect back as soon as it has rendered.
        try (ServerSocket ret = new ServerSocket(0, 1, LOOPBACK))
        {
            ret.setSoTimeout(60000);
            byte[] body = spec.getBytes(StandardCharsets.UTF_8);
            sendFrame(servicePort, ret.getLocalPort(), body.length, body);
            try (Socket reply = ret.accept())
            {
                DataInputStream in = new DataInputStream(reply.getInputStream());
                // The first int must be EPRequest.SUCCESS; the artifact loop below relies on that
                // layout.
                assertEquals(EPRequest.SUCCESS, readInt(in));
                List<byte[]> artifacts = new ArrayList<>();
                for (int n = readInt(in); n > 0; n--)
                {
                    byte[] artifact = new byte[readInt(in)];
                    in.readFully(artifact);
                    artifacts.add(artifact);
                }
                // The stream must end right after the last artifact, so no stray bytes are allowed
                // in the reply.
                assertEquals(-1, in.read());
                return artifacts;
            }
        }
    }

    /** Starts EPPort as main does, on a ready port, runs the requests, then stops it with the stop frame. */
    private static List<byte[]> serve(String spec) throws Exception
    {
        try (ServerSocket ready = new ServerSocket(0, 1, LOOPBACK))
        {
            ready.setSoTimeout(60000);
            EPPort port = new EPPort(ready.getLocalPort());
            Thread thread = new Thread(port::run);
            thread.start();
            int servicePort;
            try (Socket s = ready.accept())
            {
                // The only thing sent on the ready connection is the service port as one int.
                servicePort = readInt(new DataInputStream(s.getInputStream()));
            }
            List<byte[]> artifacts = request(servicePort, spec);
            // The stop frame has return port 0 and size 0, and the join checks that it made run
            // return.
            sendFrame(servicePort, 0, 0, new byte[0]);
            thread.join(30000);
            assertFalse(thread.isAlive());
            return artifacts;
        }
    }

    @Test
    void cgsJavaSpecIsAnsweredWithTheChartBytes() throws Exception
    {
        List<byte[]> artifacts = serve(PIE);

        assertEquals(1, artifacts.size());
        byte[] chart = artifacts.get(0);
        ByteBuffer header = ByteBuffer.wrap(chart).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("raw", new String(chart, 0, 3, StandardCharsets.US_ASCII));
        // Offsets 7 and 11 hold the spec's width of 120 and height of 80 as little-endian ints.
        assertEquals(120, header.getInt(7));
        assertEquals(80, header.getInt(11));
        assertArrayEquals(new CGSCanvas("en-us").drawAsBytes(PIE), chart);
    }

    @Test
    void otherSpecIsAnsweredWithTheExtensibleRenderersArtifacts() throws Exception
    {
        // A cgsJava spec without a drawType gets two artifacts, one prefixed "png" and one "map",
        // in either order.
        List<byte[]> artifacts = serve("<?xml version=\"1.0\"?><cgsJava/>");

        assertEquals(2, artifacts.size());
        List<String> prefixes = new ArrayList<>();
        for (byte[] artifact : artifacts)
        {
            prefixes.add(new String(artifact, 0, 3, StandardCharsets.US_ASCII));
            if (prefixes.get(prefixes.size() - 1).equals("png"))
                assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOfRange(artifact, 3, 7));
        }
        assertTrue(prefixes.containsAll(Arrays.asList("png", "map")), prefixes.toString());
    }

    @Test
    void embeddedPortThreadReportsItsPortAndServes() throws Exception
    {
        // startPortThread returns the service port directly, without the ready-socket handshake
        // serve uses.
        int servicePort = EPPort.startPortThread();
        try
        {
            assertTrue(servicePort > 0);
            sendFrame(servicePort, 1, -1, new byte[0]); // dropped: negative size
            try (Socket s = new Socket(LOOPBACK, servicePort))
            {
                s.getOutputStream().write(new byte[3]); // dropped: closed inside the header
            }
            // After the dropped frames the thread still serves. A spec with an unclosed details
            // element still gets SUCCESS, with one artifact whose text starts with "Error: ".
            List<byte[]> artifacts = request(servicePort, "<cgsJava><details></cgsJava>");
            assertEquals(1, artifacts.size());
            assertTrue(new String(artifacts.get(0), StandardCharsets.UTF_8).startsWith("Error: "));
        }
        finally
        {
            // The stop frame is sent in finally, so the port thread ends even when an assertion
            // fails.
            sendFrame(servicePort, 0, 0, new byte[0]);
        }
    }
}
