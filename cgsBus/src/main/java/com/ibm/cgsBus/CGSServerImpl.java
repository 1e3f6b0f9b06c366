/*
 * Runs the chart server process. It parses command-line arguments, opens a listening socket
 * through the CAM factory, prints the chosen port and pid to standard output, installs a
 * CAM-configured SSL factory as the HTTPS default, and then blocks while warmup chart files
 * render. It then accepts connections in a loop and hands each socket to a cached thread pool as a
 * CGSServerRequest, or as a CGSServerNonAsyncRequest when non-async mode is selected. The loop
 * ends when stopListening clears the static flag. An idle timeout, a socket error or a setup error
 * exits with status -1 instead. Request handlers share the primary-request thread map, which is
 * guarded by this instance's monitor.
 */
package com.ibm.cgsBus;

import com.cognos.accman.jcam.crypto.CAMCryptoException;
import com.cognos.accman.jcam.crypto.CAMFactory;
import com.cognos.accman.jcam.crypto.misc.CAMSSLSocketFactory;
import com.cognos.accman.jcam.crypto.misc.Configuration;
import com.cognos.cclcfgapi.CCLConfigurationException;
import com.cognos.cclcfgapi.CCLConfigurationFactory;
import com.cognos.cclcfgapi.ICCLConfiguration;
import com.cognos.cclcorej.util.CCLUsageData;
import com.cognos.pogo.pdk.xml.SAXReaderPool;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Logging.CGSFileLogger;
import com.ibm.cgsBus.Logging.CGSLogging;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;

public class CGSServerImpl 
{
    /**
     * Monitor used by stopListening when it clears m_listening.
     */
    private static final Object theObj = new Object();
    
    // Maps a primary request id to the thread processing it, so that the request thread can be looked up later.
    private HashMap<String, Thread> m_primaryRequestThreadReferences= new HashMap<String, Thread>();
    
    // Server socket listening for requests.
    private static ServerSocket m_serverSocket = null;
	/**
	 * Checked before each accept. Because accept blocks, a stopListening call takes effect only
	 * after the next connection or idle timeout.
	 */
	private static boolean m_listening = true;

	private boolean m_logging = false;
	private int m_loggingLevel = 0;
	private boolean m_usessl = false;
	
	/**
	 * Stays null unless a COG_ROOT argument is given and cogstartup.xml supplies
	 * internalDispatcher.
	 */
	private String m_internalDispatcherURL;

	private String m_rootFolder = null;

	
	public String getInternalDispatcherURL() { return m_internalDispatcherURL; }
	public String getRootFolder() { return m_rootFolder; }
	
    
    public static void stopListening()
    {
        synchronized(theObj)
        {
            m_listening = false;
        }
    }

	
    /**
     * Each accessor of the thread map synchronizes on this, so handler threads can register, look
     * up and remove entries concurrently.
     */
    public Thread getPrimaryRequestThreadReference(String sPrimaryRequestUUID)
    {
        synchronized(this)
        {
            return m_primaryRequestThreadReferences.get(sPrimaryRequestUUID);
        }
    }
    
    public void addPrimaryRequestThreadReference(String sPrimaryRequestUUID, Thread requestThread)
    {
        synchronized(this)
        {
            m_primaryRequestThreadReferences.put(sPrimaryRequestUUID, requestThread);
        }
    }

    public void removePrimaryRequestThreadReference(String sPrimaryRequestUUID)
    {
        synchronized(this)
        {
            m_primaryRequestThreadReferences.remove(sPrimaryRequestUUID);
        }
    }
    
    /**
     * Does nothing unless -cgslog was given. The keys are copied under the lock and logged outside
     * it, so logging never holds the monitor that handlers need.
     */
    public void outputPrimaryRequestThreadReferencesMap()
    {
        if (!m_logging)
            return;
        
        java.util.Set keys;
        
        synchronized(this)
        {
            keys = new java.util.HashSet(m_primaryRequestThreadReferences.keySet());
        }
        
        CGSLogging.logInfo("List of thread references:");
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) 
        {
           CGSLogging.logInfo("   " + (String)iterator.next());
        }
    }
    
    
    private static void createSSLSocket(int port) throws java.io.IOException
    {
        createSocket(port);
    }
    
    /**
     * Sets the static m_serverSocket used by run. A CAMCryptoException ends the process with -1.
     * The port is 0 when no -p argument was given, and run reads the real port back from the
     * socket.
     */
    private static void createSocket(int port) throws java.io.IOException
    {
        try
        {
            CGSLogging.logInfo("Creating non-SSL socket");
            
            CAMFactory factory = new CAMFactory();
            String sCAMInitialize = "<initializeDocument><serviceID>CGSVIS</serviceID></initializeDocument>";
            factory.initialize(sCAMInitialize.getBytes());
            m_serverSocket = factory.createServerSocket(port, false);
        }
        catch (CAMCryptoException e) 
        {
            CGSLogging.logError("Could not create socket: " +e.getMessage());
            System.err.println("Could not create socket: "+e.getMessage());
            System.exit(-1);
        }
    }
    
    public void run(String[] args)
    {
        int port = 0;
        ExecutorService exec = null;
        int runNonAsyncService = 0;
        // The default idle limit is 900 seconds. With no connection for that long, the accept loop
        // exits the process.
        int idleTimeoutSec = 15*60;
        String rootFolder = null;
        
        try
        {
            // Initialize the http client for CGS output calls.
            CGSVisOutputRequestHelper.initHttpClient();
            
            SAXReaderPool.prepare(true, 15);

            String jvmName = ManagementFactory.getRuntimeMXBean().getName();
            // Keeps the text before the first '@', so "4321@host" gives "4321". A name without '@'
            // makes substring throw.
            String pid = jvmName.substring(0, jvmName.indexOf("@"));

            for (int i=0;i<args.length;++i)
            {
                String arr= args[i];
                // -p consumes the next argument as the port. A trailing -p throws
                // ArrayIndexOutOfBoundsException, and a non-numeric value throws
                // NumberFormatException. Neither is caught here.
                if (0==arr.compareTo("-p"))
                {
                    // port to listen for requests on
                    ++i;
                    port = Integer.parseInt(args[i]);
                }
                else if (0==arr.compareTo("-l"))
                {
                    // Turn on logging with the default settings
                    Configurator.initialize(new DefaultConfiguration());
                }
                else if(arr.startsWith("-cgslog"))
                {
                    m_logging = true;
                    // The level must share one argument with the flag, separated by whitespace:
                    // "-cgslog 3" sets level 3, while a plain "-cgslog" logs everything.
                    String[] arrParts = arr.split("\\s");
                    if(arrParts.length > 1)
                    {
                        m_loggingLevel = Integer.parseInt(arrParts[1]);
                    }
                    else
                    {
                        m_loggingLevel = CGSLogging.LOG_LEVEL_ALL;
                    }
                    CGSLogging.set( new CGSFileLogger(m_logging) );
                    CGSLogging.setLevel(m_loggingLevel);
                }
                else if(arr.startsWith("-preventssl"))
                {
                    // for testing is it currently default OFF
                    m_usessl = false;
                }
                else if(arr.startsWith("-DuseNonAsync"))
                {
                    runNonAsyncService = 1;
                }
                else if(arr.startsWith("COG_ROOT"))
                {
                    // Drops the nine-character "COG_ROOT=" prefix, so "COG_ROOT=/opt/c" gives
                    // "/opt/c". A missing cogstartup.xml raises FileNotFoundException, which the
                    // IOException handler below treats as fatal.
                    rootFolder =  arr.substring( ("COG_ROOT="+"").length() );
                    m_rootFolder = rootFolder;
                    
                    // Read the internal dispatcher from the config file.
                    String sInputFile = rootFolder+"/configuration/cogstartup.xml";
                    java.io.FileInputStream cogFile = new java.io.FileInputStream(sInputFile);
                    
                    ICCLConfiguration cclConfig = CCLConfigurationFactory.getInstance();            
                    try
                    {
                        cclConfig.init(cogFile);
                        m_internalDispatcherURL = cclConfig.getValue("internalDispatcher", false);
                    }
                    catch(CCLConfigurationException e)
                    {
                        CGSLogging.logError("Could not read internal dispatcher URL from Config file:"+sInputFile);
                    }            
                }
                else if(arr.startsWith("idleTimeLimitSec"))
                {
                    // Takes seconds after "idleTimeLimitSec=". For example, "idleTimeLimitSec=60"
                    // gives a 60-second idle limit.
                    idleTimeoutSec =  Integer.parseInt(arr.substring(("idleTimeLimitSec="+"").length()));
                }
            }
            
            // The socket is created only after the loop, so -p and the logging flags are already
            // applied.
            initUsageTracking();
            
            //------------------------------
            // create listener socket
            createSocket(port);
            m_serverSocket.setReceiveBufferSize(65536);
            
            // obtain actual listening port from new socket
            port = m_serverSocket.getLocalPort();
            
            // notify client of port that server is listening on
            System.out.println("port="+ port +" pid="+pid);
            CGSLogging.setProcessPid(pid);
            
            CGSLogging.logInfo("Listening on port: " + port+" with pid = "+pid);
            
            CGSLogging.logInfo("JRE path is: " + System.getProperty("java.home"));
            CGSLogging.logInfo("JRE version is: " + System.getProperty("java.version"));
            CGSLogging.logInfo("JRE vendor is: " + System.getProperty("java.vendor"));
            
            GRHelper.setJavaFontNames();
        }
        catch (IOException e)
        { 
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

        	CGSLogging.logError("Could not listen on port: " + port +", error: "+e.getMessage()+" : " + e.getCause() + " : " + sw.toString());
            System.exit(-1);
        }
        
        
        if (m_logging)
        {
            // Joins arguments with ", ". For example, {"-p","0"} logs "Running with 2 args: -p,
            // 0".
            StringBuffer sb = new StringBuffer("Running with "+args.length+" args:");
            for (int i=0;i<args.length;i++)
            {
                sb.append(" ");
                sb.append(args[i]);
                
                // add a comma as a separator
                if (i!=(args.length-1))
                {
                    sb.append(",");
                }
            }
            CGSLogging.logInfo(sb.toString());
        }
        
        // A cached pool creates threads on demand, so concurrent connections are not queued behind
        // one another.
        exec = Executors.newCachedThreadPool();
        
        // override required, must be done after possible command line processing
        if (System.getProperty("useNonAsync") != null)
        {
            runNonAsyncService = 1;
        }
        
        
        try 
        {
            // Outgoing HttpsURLConnection calls from this process then use the CAM cipher suites
            // and protocols.
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(new CGSSSLSocketFactory());
        }
        catch (com.cognos.accman.jcam.crypto.CAMCryptoException e) 
        {
            CGSLogging.logError("Could not create SSL factory: " + e.getMessage());
            exec.shutdown();
            System.exit(-1);
        }            
        
        // Initiate warmup with chart paths in the configuration/warmup directory
        // This method will block until warmup of all servers are finished
        warmup(rootFolder, exec);
        
        try
        {
            while (m_listening)
            {
                try
                {
                    // The timeout is reapplied before each accept. When it expires, accept throws
                    // SocketTimeoutException. That exception is a subclass of IOException, so it
                    // must be caught inside the loop to give the idle-exit path its own message.
                    m_serverSocket.setSoTimeout(idleTimeoutSec*1000);
                    java.net.Socket clientSocket = m_serverSocket.accept();
                    
                    CGSLogging.logInfo("Running new executor.");
                    
                    if (runNonAsyncService != 0)
                    {
                        // Run as a non-async service.
                        exec.execute(new CGSServerNonAsyncRequest(this, clientSocket));
                    }
                    else
                    {
                        // Run as an async service.
                        exec.execute(new CGSServerRequest(this, clientSocket));
                    }
                }
                catch(SocketTimeoutException ste)
                {
                    CGSLogging.logError("Inactivity timeout: "+ste.getMessage() +" - "+idleTimeoutSec+" seconds.");
                    exec.shutdown();
                    System.exit(-1);
                }
            }
        }
        catch (IOException e)
        {    
            CGSLogging.logError("Could not accept client connection: " + e.getMessage());
            exec.shutdown();
            System.exit(-1);
        }
        
        // Reached only after stopListening. shutdown refuses new tasks but lets running requests
        // finish.
        CGSLogging.logInfo("Shutting down via Executor.");
        exec.shutdown();
        CGSLogging.logInfo("Successfully shut down via Executor.");
    }

    /**
     * Submits one Warmup task for each regular file under rootFolder/configuration/warmup/cgs and
     * waits for the tasks in submission order. A failed or interrupted task is logged and the wait
     * continues. With no COG_ROOT the path starts with "null", listFiles returns null, and the
     * resulting exception is logged so warmup is skipped.
     */
    private void warmup(String rootFolder, ExecutorService exec)
    {
		long start = System.nanoTime();
		String pathToWarmupFiles =rootFolder + "/configuration/warmup/cgs";
		ArrayList<Future<?>> jobs = new ArrayList<Future<?>>();
		
    	try
    	{
			 for (File fileEntry :  new File(pathToWarmupFiles).listFiles())
			 {
			     if ( fileEntry.isFile())			    	 
			     {
				   	CGSLogging.logInfo("Warming up " + fileEntry.getAbsolutePath());
					jobs.add(exec.submit(new Warmup(fileEntry, this)));
			     }
			 }
			 
			for (int i=0;i<jobs.size();++i)
			{
			  try
			  {
				 jobs.get(i).get();  // wait for job "i" to finish.
			  }
			  catch (InterruptedException e ) 
			  {
			    CGSLogging.logError("Warmup was interrupted " + e.getMessage());
			  } 
			  catch (ExecutionException e)
			  {
				CGSLogging.logError("Warmup Failed " + e.getMessage());
			  }
			}
			   // Converts nanoseconds to milliseconds. For example, 2,500,000,000 ns logs 2500.
			   long t = System.nanoTime()- start;
			   CGSLogging.logInfo("Time to Warmup " + Long.toString(t/1000000));
		}
		catch (Exception e)
		{
		   CGSLogging.logInfo("Warmup Failed " + e.getMessage());
		}
	}

	/**
	 * Closes the shared listener if the garbage collector finalizes this instance. A close failure
	 * ends the process.
	 */
	@Override
	protected void finalize()
    {
        try
        {
            CGSLogging.logInfo("Closing socket");
            m_serverSocket.close();
            CGSLogging.logInfo("Successfully closed socket");
        }
        catch (IOException ee)
        {
            CGSLogging.logError("Could not close server socket");
            System.exit(-1);
        }
    }
    
    public boolean isLogging() { return m_logging; }
    public int getLoggingLevel() { return m_loggingLevel; }

    
	private static void initUsageTracking()
    {
	  CCLUsageData usage = new CCLUsageData();
	  int rc = usage.registerUsageTracking();
	  CGSLogging.logInfo("CCLUsageData.registerUsageTracking, return code = " + rc);
	}
	
	/**
	 * SSL socket factory backed by the CAM SSL socket factory that applies
	 * the configured cipher suites and protocols to every socket it creates.
	 */
	private static class CGSSSLSocketFactory extends SSLSocketFactory
	{
	    private CAMSSLSocketFactory socketFactory;
	    private Configuration config = Configuration.getInstance();
	        
	    public CGSSSLSocketFactory() throws CAMCryptoException
	    {
	        socketFactory  = config.getCAMSSLSocketFactory();
	    }
	    /**
	     * Casts to SSLSocket, so the CAM factory must return SSL sockets. It then limits each
	     * socket to the configured cipher suites and protocols.
	     */
	    private Socket configureSocket(Socket socket ) throws CAMCryptoException
	    {
	        SSLSocket s = (SSLSocket) socket;
	        s.setEnabledCipherSuites(config.getJSSECipherSuitesList());
	        s.setEnabledProtocols(config.getSSLProtocols());
	        return socket;
	    }
	    
	    /**
	     * Each createSocket overload delegates to the CAM factory and then configures the socket.
	     * CAMCryptoException is wrapped in IOException to fit the SSLSocketFactory signatures.
	     */
	    @Override
	    public Socket createSocket(Socket socket, String s, int i, boolean flag) throws IOException 
	    {
	        Socket fakeSocket = null;
	        try
	        {
	            fakeSocket = configureSocket(socketFactory.createSocket(socket, s, i, flag));
	        }
	        catch (CAMCryptoException e)
	        {
	            throw new IOException(e);
	        }
	        return fakeSocket;
	    }
	    
	    /**
	     * Default and supported suites are the same configured list.
	     */
	    @Override
	    public String[] getDefaultCipherSuites() 
	    {
	       return config.getJSSECipherSuitesList(); 
	    }
	    @Override
	    public String[] getSupportedCipherSuites() 
	    {
	        return config.getJSSECipherSuitesList();
	    }
	    @Override
	    public Socket createSocket(String s, int i) throws IOException, UnknownHostException
	    {
	        Socket fakeSocket = null;
	        try
	        {
	            fakeSocket = configureSocket(socketFactory.createSocket(s, i));
	        }
	        catch (CAMCryptoException e)
	        {
	            throw new IOException(e);
	        }
	        return fakeSocket; 
	    }
	    
	    @Override
	    public Socket createSocket(InetAddress ia, int i) throws IOException
	    {
	        Socket fakeSocket = null;
	        try
	        {
	            fakeSocket = configureSocket(socketFactory.createSocket(ia, i));
	        }
	        catch (CAMCryptoException e)
	        {
	            throw new IOException(e);
	        }
	        return fakeSocket;
	    }
	    
	    @Override    
	    public Socket createSocket(String s, int i, InetAddress ia, int j)  throws IOException, UnknownHostException
	    {
	        Socket fakeSocket = null;
	        try
	        {
	            fakeSocket = configureSocket(socketFactory.createSocket(s, i, ia, j));
	        }
	        catch (CAMCryptoException e)
	        {
	            throw new IOException(e);
	        }
	        return fakeSocket;
	    }
	    
	    @Override
	    public Socket createSocket(InetAddress ia, int i, InetAddress ia2, int j) throws IOException
	    {
	        Socket fakeSocket = null;
	        try
	        {
	            // Converts the first address to its host name and uses the CAM factory's
	            // String-host overload.
	            fakeSocket = configureSocket(socketFactory.createSocket(ia.getHostName(), i, ia2,j ));
	        }
	        catch (CAMCryptoException e)
	        {
	            throw new IOException(e);
	        }
	        return fakeSocket;
	    }
	}
}
