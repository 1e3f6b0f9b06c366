/*
 * Handles one request on its own thread: it connects to the return port, decodes the payload as
 * UTF-8 and picks a renderer by its prefix. Payloads starting with "<cgsJava" are drawn by a new
 * CGSCanvas and sent as a single artifact; all others go to the visualization service, whose
 * artifacts are each sent with a type prefix. Both replies start with a success code and an
 * artifact count, then give each artifact's size before its bytes. The socket is closed and the
 * references released in run's finally block.
 */
package com.ibm.cgsBus.EntryPoint;

import com.cognos.cclcfgapi.CCLConfigurationFactory;
import com.ibm.ba.vis.service.VisualizationServiceFactory;
import com.ibm.ba.vis.service.gallery.FileGallery;
import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.FrameWork.CGSCanvas;
import com.ibm.cgsBus.Logging.CGSLogging;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

public class EPRequest extends Thread
{
    /**
     * Type tags put in front of artifact bytes whose map key is IMAGE_PNG or IMAGEMAP_XML.
     */
    private static final String    MAP          = "map";
    private static final String    PNG          = "png";
    private static final String    IMAGEMAP_XML = "imagemap.xml";
    private static final String    IMAGEMAP     = "imagemap";
    private static final String    IMAGE_PNG    = "image.png";
    private int                    m_retPort    = 0;
    private InetAddress            m_retIPAddr  = null;
    private byte[]                 m_pRequest   = null;
    public static final int        SUCCESS      = 0;
    public static final int        EXCEPTION    = 1;
    
    public EPRequest(int retPort, InetAddress retIPAddr,
                         byte[] request)
    {
        m_retPort = retPort;
        m_retIPAddr = retIPAddr;
        // Cloning the array keeps the request bytes independent of any later change to the
        // caller's array.
        m_pRequest = request.clone();
    }

    /**
     * Called from run's finally block, so it runs once the request has been handled or has failed.
     */
    public void destroy()
    {
        m_retIPAddr = null;
        m_pRequest = null;
    }
    
    public void run()
    {
        Socket ipSocket = null;
        try
        {
            // The return connection is opened before any parsing; if it fails, the IOException
            // handler below logs it and nothing is rendered.
            ipSocket = new Socket(m_retIPAddr, m_retPort);

            String requestString = null;
            try
            {
                requestString  = new String(m_pRequest, "UTF-8"); //$NON-NLS-1$
            }
            catch(UnsupportedEncodingException e)
            {
                // Every Java platform must support UTF-8, so this branch is not reached in
                // practice.
                throw(new RuntimeException("Unable to parse UTF-8 characters in string."));
            }
            
            // Requests not starting with <cgsJava are rendered in the extensible canvas
            
            if (requestString.startsWith("<cgsJava"))
            {
                this.doRenderInCGSCanvas(ipSocket, requestString);
            }
            else // render in extensible
            {
                this.doRenderInCGSExtensibleCanvas(ipSocket, requestString);
            }

            // Close the return port.
            try
            {
                // Closing again in finally has no effect, because closing an already closed Socket
                // does nothing.
                ipSocket.close();
            }
            catch(IOException e)
            {
                CGSLogging.logError("Unable to close return port (" //$NON-NLS-1$
                    + m_retPort +
                    ") when handling a request in charting service java component.");  //$NON-NLS-1$
            }
        }
        catch(IOException e)
        {
            CGSLogging.logError("Unable to open return port (" + //$NON-NLS-1$
                m_retPort +
                ") when handling a request in charting service java component.");  //$NON-NLS-1$
        }
        finally
        {
            if (ipSocket != null)
            {
                try
                {
                    ipSocket.close();
                }
                catch(IOException e)
                {
                    CGSLogging.logError("Unable to close Socket (" //$NON-NLS-1$
                        + m_retPort +
                        ") when handling a request in charting service java component.");  //$NON-NLS-1$
                }
            }
            // Clean up.
            destroy();
        }
   }

     /**
      * Asks the visualization service for the IMAGEMAP kind and sends each returned entry as a
      * separate artifact. The generate call sits outside the try, so any exception it throws
      * leaves run through its finally block, which closes the socket with nothing written.
      */
     private void doRenderInCGSExtensibleCanvas(Socket ipSocket, String requestString)
    {
        CGSLogging.logInfo("... drawing extensible");  //$NON-NLS-1$
        
        // Render the chart using extensible canvas
        String path = CCLConfigurationFactory.getInstance().resolveEffectivePath("../"); // $NON-NLS-1$
        
        String vizKind = IMAGEMAP;
        Map<String, byte[]> vizRet = null;
        vizRet = VisualizationServiceFactory.getService( new FileGallery(path), null ).generate(requestString, vizKind);
                
        try
        {
            CGSLogging.logInfo("... sending output through port"); //$NON-NLS-1$
            OutputStream writeStream = ipSocket.getOutputStream();
            CMByteBuffer built = new CMByteBuffer();
            CMByteBuffer oneByteBuffer = new CMByteBuffer();
            
            // Header (fRet | # Artifacts |...
            built.appendInt(SUCCESS); // fRet
            built.appendInt(vizRet.size()); // # Artifacts
            
            // ... Artifact1.size() | Artifact1 | ...
            for(String key : vizRet.keySet())
            {
                // The same buffer is reused for each artifact, so it is emptied first.
                oneByteBuffer.reset(); // Empty it out
                // Keys are compared ignoring case; a key matching neither name gets no prefix, and
                // the size written below includes any prefix bytes.
                if (key.equalsIgnoreCase(IMAGE_PNG))
                    oneByteBuffer.appendRawString(PNG);
                else if (key.equalsIgnoreCase(IMAGEMAP_XML))
                    oneByteBuffer.appendRawString(MAP);
                oneByteBuffer.appendBytes(vizRet.get(key));

                // Each artifact's size is written just before its bytes, giving size | bytes pairs
                // after the header.
                built.appendInt(oneByteBuffer.pcount());
                built.appendBytes(oneByteBuffer.str());
            }
            
            // ... ArtifactN.size() | ArtifactN | 
            writeStream.write(built.str());
        }
        catch(Exception e)
        {
            CGSLogging.logError("Unable to write to return port (" //$NON-NLS-1$
                + m_retPort +
                ") when handling a request in charting service java component.");  //$NON-NLS-1$
        }
    }
    
    /**
     * Renders the request with a CGSCanvas and sends the resulting bytes as the only artifact
     * after a fixed 12-byte header.
     */
    private void doRenderInCGSCanvas(Socket ipSocket, String requestString)
    {
        CGSCanvas canvas = null;
        byte[] imagePixels = null;
        
        try
        {
            // Get the canvas for this client thread to use.
            
            // Draw the chart into the canvas.
            CGSLogging.logInfo("... drawing"); //$NON-NLS-1$
            // A new canvas with the "en-us" locale is created for each request, so no drawing
            // state is shared between request threads.
            canvas = new CGSCanvas("en-us");
            imagePixels = canvas.drawAsBytes(requestString);
        }
        catch(InterruptedException e)
        {
            CGSLogging.logError("Unable to generate image in charting service java component."); //$NON-NLS-1$
            // Returning here writes nothing, so the client only sees the connection close with no
            // header.
            return;
        }
        
        try
        {
            CGSLogging.logInfo("... sending output through port"); //$NON-NLS-1$
            OutputStream writeStream = ipSocket.getOutputStream();

            // Three little-endian int32 values make up the header; for 5000 image bytes it reads
            // 00 00 00 00, 01 00 00 00, 88 13 00 00.
            ByteBuffer headerbuf = ByteBuffer.allocate(12);
            headerbuf.order(ByteOrder.LITTLE_ENDIAN);
            headerbuf.putInt(SUCCESS); // fRet 
            headerbuf.putInt(1); // # Artifacts
            headerbuf.putInt(imagePixels.length); // Artifact1.size()
            
            // Header (fRet | # Artifacts | Artifact1.size() | Artifact1 | ...
            writeStream.write(headerbuf.array());
            
            // ... Aritfact1 | ... | ArtifactN.size | ArtifactN
            writeStream.write(imagePixels);

            CGSLogging.logInfo("... output sent through port (" + imagePixels.length + " bytes)");

            // Releases the image bytes before the thread finishes.
            imagePixels = null;
        }
        catch(Exception e)
        {
            CGSLogging.logError("Unable to write to return port (" //$NON-NLS-1$
                + m_retPort +
                ") when handling a request in charting service java component.");  //$NON-NLS-1$
        }
    }
}
