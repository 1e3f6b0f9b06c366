/*
 * Runs a loopback TCP service that binds a server socket on a free port, optionally reports that
 * port to a ready port, and then accepts connections until it is told to stop or times out. Each
 * connection carries an 8-byte little-endian header with a return port and a payload size,
 * followed by the payload, which is passed to a new EPRequest thread for rendering. A return port
 * of 0 ends the accept loop. main runs the service as a standalone process driven by command-line
 * arguments, and startPortThread runs it on a daemon thread inside the current JVM and returns the
 * bound port.
 */
package com.ibm.cgsBus.EntryPoint;

import com.ibm.cgsBus.FrameWork.CGSMain;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Logging.CGSConsoleLogger;
import com.ibm.cgsBus.Logging.CGSLogging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class EPPort
{
    /**
     * Static, so it is shared by all instances; only PortThread sets it, and it changes only the
     * start-up log message.
     */
    static private boolean      s_isEmbedded = false;
    
    /**
     * Keeps processRequests looping; it is cleared by a request with return port 0 or by an accept
     * timeout.
     */
    private boolean             m_running  = true;
    private InetAddress         m_addr = null;
    /**
     * Volatile because startPortThread polls it from another thread; the constructor sets it to 0
     * so the bind picks a free port, and createSocket then replaces it with the port actually
     * bound.
     */
    private volatile int        m_port = -1;
    /**
     * A value of 0 means no ready message is sent and no accept timeout is set.
     */
    private int                 m_readyPort = 0;
    private ServerSocket        m_pServerSocket = null;

    public static void main(String[] args)
    {   
        // Accepts one to three arguments: the ready port, then the optional Andale and image-map
        // flags.
        if (args.length != 1 && args.length != 2 && args.length != 3)
        {
            System.out.println("This program should not be executable directly .. it forms part of the Cognos 8 package."); //$NON-NLS-1$
            return;
        }
        // args[0] ready port (port to say I am ready to on)
        // args[1] force andale
        // args[2] get image map
        
        int readyPort = Integer.parseInt(args[0]);
        // A ready port of 0 or less turns on console logging at every level, and negation recovers
        // the port, so -5000 means port 5000 with logging; 0 also means no ready message is sent.
        if (readyPort <= 0)
        {
            CGSLogging.set(new CGSConsoleLogger());
            CGSLogging.setOutputEnabled(true);
            CGSLogging.setLevel(CGSLogging.LOG_LEVEL_ALL);

            readyPort = -readyPort;
        }
        else
        {
            CGSLogging.setOutputEnabled(false);
        }

        // Should backplane use Andale?
        
        if (args.length > 1)
        {
            // Boolean.parseBoolean returns true only for "true" in any letter case; any other text
            // gives false.
            boolean useAndale = Boolean.parseBoolean(args[1]);
            CGSMain.setForceAndale(useAndale);
            CGSLogging.logInfo("Force Andale = " + useAndale);
        }
        
        if (args.length > 2)
        {
            boolean getImageMap = Boolean.parseBoolean(args[2]);
            CGSMain.setGetImageMap(getImageMap);
            CGSLogging.logInfo("Get Image Map = " + getImageMap);
        }

        // Let's make it report in headless mode.
        System.setProperty("java.awt.headless", "true"); //$NON-NLS-1$ //$NON-NLS-2$
      
        // Get to main work
        EPPort portObject = new EPPort(readyPort);
        // run blocks until the request loop ends, and System.exit then stops the process along
        // with any request threads still running.
        portObject.run();
        portObject.destroy();
        
        // All done
        System.exit(0);
    }
    
    /**
     * Builds the message and cause line, then one "at class(file:line)" line per stack frame;
     * method names are not included.
     */
    public static String getExceptionText(Exception e)
    {
        StringBuilder value = new StringBuilder();
        
        value.append("Error: "+ e.getMessage() + " : " + e.getCause() + "\n");
        StackTraceElement[] stack = e.getStackTrace();
        for (int i=0;i<stack.length;i++)
        {
            value.append("at " + stack[i].getClassName() + "(" + stack[i].getFileName() + ":" + stack[i].getLineNumber() + ")");
            value.append("\n");
        }
        return value.toString();
    }

    // constructor / destructor
    public EPPort(int readyPort)
    {   
        this.m_port = 0;
        this.m_readyPort = readyPort;
    }

    /**
     * Only drops references; run closes the server socket through destroySocket.
     */
    public void destroy()
    {
        m_addr = null;
        m_pServerSocket = null;
    }

    /**
     * The steps must run in this order: the loopback address is resolved first because both the
     * bind and the ready message use it, and the ready message is sent after createSocket because
     * it carries the bound port. InetAddress.getByName(null) returns the loopback address.
     */
    public void run()
    {
        try
        {
            // Get this machine's address.
            m_addr = InetAddress.getByName(null);
            String name = m_addr.getHostName();
            
            // Write some initial logging information
            if (s_isEmbedded)
                CGSLogging.logInfo("  Loopback CGS Java service started."); //$NON-NLS-1$
            else
                CGSLogging.logInfo("CGS Java service started."); //$NON-NLS-1$
            CGSLogging.logInfo("  Machine: " + name); //$NON-NLS-1$
            String jreInfo = "  JRE: " + //$NON-NLS-1$
                System.getProperty("java.version") + " (" +  //$NON-NLS-1$ //$NON-NLS-2$
                System.getProperty("java.vendor") + ")" + " (" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                System.getProperty("java.home") + ")";  //$NON-NLS-1$ //$NON-NLS-2$
            CGSLogging.logInfo(jreInfo);
            String classPathInfo = "  JRE Class Path: " + //$NON-NLS-1$
                System.getProperty("java.class.path");  //$NON-NLS-1$
            CGSLogging.logInfo(classPathInfo);

            // setup the native font names
            GRHelper.setJavaFontNames();
            
            // Allocate a ServerSocket.
            if (!createSocket())
            {
                // Returning here sends no ready message, so an embedded caller only sees the
                // thread end.
                return;
            }
            
            CGSLogging.logInfo("  Ready Port: " + m_readyPort); //$NON-NLS-1$

            // Send ready message.
            sendReadyMessage();

            // Wait for request.
            CGSLogging.logInfo("... waiting for requests "); //$NON-NLS-1$
            processRequests();

            // Clean up socket.
            destroySocket();

            CGSLogging.logInfo("CGS Java service stopped."); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            CGSLogging.logError("Unexpected exception occured in charting service java component.\n" + getExceptionText(e)); //$NON-NLS-1$
        }
    }
    
    /**
     * Starts the service on a daemon thread and polls every 100 ms until the port is bound or the
     * thread has ended. If the bind fails, m_port keeps the 0 set by the constructor, so 0 is
     * returned.
     */
    public static int startPortThread()
    {
        class PortThread extends Thread
        {
            /**
             * Volatile so the polling thread sees the object once run creates it.
             */
            public volatile EPPort m_portObject = null;
            
            public void create()
            {
                // As a daemon thread it does not keep the JVM alive on its own.
                setDaemon(true);
                start();
            }
            
            public void run()
            {
                s_isEmbedded = true;
                // A ready port of 0 means no ready message and no accept timeout, so the embedded
                // service waits for requests with no time limit.
                m_portObject = new EPPort(0);
                m_portObject.run();
                m_portObject.destroy();
            }
        }
        // start the thread
        PortThread thd = new PortThread();
        thd.create();
        
        // wait for thread to initialize
        for(;;)
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            
            // The loop ends either when the port is known or when the thread has already finished.
            if (thd.isAlive())
            {
                if (thd.m_portObject!=null)
                {
                    if (thd.m_portObject.m_port > 0)
                    {
                        break;
                    }
                }
            }
            else
            {
                break;
            }
        }
        return thd.m_portObject.m_port;
    }
    
    private boolean createSocket()
    {
        try
        {
            // Port 0 lets the system choose a free port, a backlog of 0 uses the implementation
            // default, and binding to m_addr accepts only loopback connections.
            m_pServerSocket = new ServerSocket(m_port, 0, m_addr);
            m_port = m_pServerSocket.getLocalPort();
            CGSLogging.logInfo("  Port: " + m_port); //$NON-NLS-1$
            if (m_readyPort != 0)
            {
                // Set a 10 minute timeout on the socket.
                CGSLogging.logInfo("  Socket timeout: 10 min"); //$NON-NLS-1$
                // 10 * 60 * 1000 = 600000 ms; if accept waits that long it throws
                // SocketTimeoutException, which stops processRequests.
                m_pServerSocket.setSoTimeout(10 * 60 * 1000);
            }
        }
        catch(SocketException e)
        {
            // SocketException is a subclass of IOException, so it has to be caught first.
            CGSLogging.logError("Unable to set socket timeout."); //$NON-NLS-1$
            return false;
        }
        catch(IOException e)
        {
            CGSLogging.logError("Unable to open port for charting service java component."); //$NON-NLS-1$
            return false;
        }
        return true;
    }
    
    private boolean destroySocket()
    {
        try
        {
            m_pServerSocket.close();
        }
        catch(IOException e)
        {
            CGSLogging.logError("Unable to close port " + m_port + " used by charting service java component."); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
        return true;
    }
    
    private void sendReadyMessage()
    {
        if (m_readyPort != 0)
        {
            Socket ipSocket = null;
            try
            {
                // Write message to port.
                ipSocket = new Socket(m_addr, m_readyPort);
                OutputStream writeStream = ipSocket.getOutputStream();
                int n = m_port;
                // Sends the port as four little-endian bytes; write keeps only the low 8 bits, so
                // port 50000 (0xC350) goes out as 0x50, 0xC3, 0x00, 0x00.
                writeStream.write((n & 0x000000ff));
                writeStream.write((n & 0x0000ff00) >> 8);
                writeStream.write((n & 0x00ff0000) >> 16);
                writeStream.write((n & 0xff000000) >> 24);
            }
            catch(IOException e)
            {
                CGSLogging.logError("Unable to send ready message using port " + //$NON-NLS-1$
                    m_readyPort +
                    " from charting service java component."); //$NON-NLS-1$
            }
            finally
            {
                // The socket is closed in finally so it is released even if a write fails.
                if (ipSocket != null)
                {
                    try
                    {
                        ipSocket.close();
                    }
                    catch (IOException e)
                    {
                        CGSLogging.logError("Unable to close Socket " + //$NON-NLS-1$
                            m_readyPort +
                            " from charting service java component."); //$NON-NLS-1$
                    }
                }
            }
        }
    }

    /**
     * Handles one connection per pass: it reads the 8-byte header, then the payload, then hands
     * the payload to a new thread so the loop can return to accept.
     */
    private void processRequests()
    {
        while (m_running)
        {
            try
            {
                // Get a communication stream associated with the socket.
                Socket accept = m_pServerSocket.accept();
                InputStream readStream = accept.getInputStream();

                // Read the chart request.
                int total = 8;
                // in counts the bytes still missing and total-in is the write offset, because read
                // may return fewer bytes than asked for.
                int in = total;
                byte[] buffer = new byte[total];
                do
                {
                    int count = readStream.read(buffer, total - in, in);
                    if (count == -1)
                    {
                        CGSLogging.logError("Unexpected end of stream found when reading request in charting service java component."); //$NON-NLS-1$
                        readStream.close();
                        // The break leaves in above zero, so the check below skips this
                        // connection; closing the input stream also closes its socket.
                        break;
                    }
                    in -= count;
                }while (in != 0);
                if (in != 0)
                {
                    continue;
                }
                
                // Interpret request.
                EPStream request = new EPStream(buffer);

                // The header holds two little-endian int32 values, the return port and then the
                // payload size; bytes 50 C3 00 00 10 00 00 00 mean port 50000 and 16 payload
                // bytes.
                int    retPort   = request.readInt32();
                int    size      = request.readInt32();

                CGSLogging.logInfo("... reading request, output goes to port " + //$NON-NLS-1$
                    retPort);

                // A return port of 0 is the shutdown signal, and no payload is read for it.
                if (retPort != 0)
                {
                    // A negative size drops the connection; a size of 0 passes an empty payload on
                    // to EPRequest.
                    if (size < 0)
                    {
                        CGSLogging.logError("Invalid request size found when reading request in charting service java component."); //$NON-NLS-1$
                        readStream.close();
                        continue;
                    }

                    // Read rest of request.
                    in = size;
                    byte[] chunk = new byte[8192];
                    // The initial capacity is capped at 8192, so a large declared size does not
                    // allocate memory up front; a 20000-byte payload is read in pieces of at most
                    // 8192, 8192 and 3616 bytes.
                    ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(size, chunk.length));
                    while (in != 0)
                    {
                        int count = readStream.read(chunk, 0, Math.min(in, chunk.length));
                        if (count == -1)
                        {
                            CGSLogging.logError("Unexpected end of stream found when reading request in charting service java component."); //$NON-NLS-1$
                            readStream.close();
                            break;
                        }
                        received.write(chunk, 0, count);
                        in -= count;
                    }
                    if (in != 0)
                    {
                        continue;
                    }
                    buffer = received.toByteArray();

                    // spawn the request
                    EPRequest req = new EPRequest(retPort, m_addr, buffer);
                    req.start();
                }
                else
                {
                    // Flag that it's time to stop running.
                    m_running = false;
                }
                // Close the read stream.
                readStream.close();
            }
            catch(SocketTimeoutException e)
            {
                // This can only happen when a ready port was given, because only then is a timeout
                // set.
                CGSLogging.logError("Timeout waiting for request.  Shutting down..."); //$NON-NLS-1$
                // Flag that it's time to stop running.
                m_running = false;
            }
            catch(IOException e)
            {
                // Other I/O errors drop only the current connection, and the loop keeps accepting.
                CGSLogging.logError("Unable to read request in charting service java component."); //$NON-NLS-1$
            }
        }
    }
    
};
