package com.ibm.cgsBus.service;

import com.cognos.p2plb.model.NodeID;
import com.cognos.pogo.async.service.AsyncRequestHandler;
import com.cognos.pogo.async.service.connection.IConnection;
import com.cognos.pogo.async.service.connection.IConnectionFactory;
import com.cognos.pogo.impl.DispatcherStrings;
import com.cognos.pogo.monitoring.jmx.report.InteractiveReportExecutingRequests;
import com.cognos.pogo.pdk.Configuration;
import com.cognos.pogo.pdk.PogoEngine;
import com.cognos.pogo.pdk.PogoException;
import com.cognos.pogo.reportservice.IRSHandler;
import com.cognos.pogo.reportservice.ProcessManager;
import com.cognos.pogo.reportservice.RSComponentFactory;
import com.cognos.pogo.reportservice.ReportServerAttributeMonitor;
import com.cognos.pogo.reportservice.ReportServerInProgressRequests;
import com.cognos.pogo.reportservice.ReportServerQueue;
import com.cognos.pogo.reportservice.RequestInvoker;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log.Hierarchy;
import org.apache.log.Logger;
import org.dom4j.Element;

/**
 * Allocates connections for GraphicsService.
 */
public class GraphicsServiceConnectionFactory implements IConnectionFactory
{

    /** The logger. */

    private static final Logger LOGGER
        = Hierarchy.getDefaultHierarchy().getLoggerFor( "com.cognos.cgs.GraphicsServiceConnectionFactory" );

	/**
	 * Thread name given to the process manager created in composeProcessManager.
	 */
	private static final String PROCESS_MANAGER_THREAD_NAME = "GraphicsServiceProcessManager";

    /**
     * The path to use for the request invoker.
     */

    private static final String CGS_REQUEST_PATH = "/cgs2";

    /**
     * The service prefix.
     */

    private static final String SERVICE_PREFIX  = "gs";
    /**
     * Only named in the warning below; the fallback actually applied is the literal 1 set in
     * configureProcessManager, so both must change together.
     */
    private static final int    DEFAULT_MAX_PROCESSES = 1;

    /** The XML node containing the configuration information. */

    private Element configurationElement;

    /** Handle to the process manager. */

    private GraphicsServiceProcessManager processManager;

    /** Our component factory. */

    private RSComponentFactory componentFactory;

    /** The underlying process queue. */

    private ReportServerQueue processQueue;

    /** The factory for interactive execution records. */

    private InteractiveReportExecutingRequests executingRequests;

    /** The request invoker. */

    private RequestInvoker requestInvoker;

    /** Requests in progress. */

    private ReportServerInProgressRequests inProcessRequests;

    /**
     * Overwritten in composeProcessManager from the required "prestart_process" value;
     * startProcessManager reads it.
     */
    private boolean prestartExternalProcess = true;

    /** Detects configuration changes that require a process restart. */
    private ReportServerAttributeMonitor attributeMonitor;

    /**
     * Method compose.
     *
     * @param aRSHandler
     * @param aEngine
     * @param aXMLConfiguration Our configuration XML
     *
     * @throws com.cognos.pogo.pdk.PogoException If an error occurs.
     *
     * @see com.cognos.pogo.async.service.connection.IConnectionFactory#compose(
     *         com.cognos.pogo.async.service.AsyncRequestHandler,
     *         com.cognos.pogo.pdk.PogoEngine,
     *         org.dom4j.Element)
     */

    public void compose(
        AsyncRequestHandler aRSHandler,
        PogoEngine aEngine,
        Element aXMLConfiguration) throws PogoException
    {
        // Casts to IRSHandler, so a handler that does not implement it fails here with
        // ClassCastException before any state is set.
        compose((IRSHandler)aRSHandler, aEngine, aXMLConfiguration);
    }

    /**
     * The IRSHandler version of compose().
     */
    public void compose(
            IRSHandler aRSHandler,
            PogoEngine aEngine,
            Element aXMLConfiguration) throws PogoException
    {
    	// Any failure, including a missing required value or a non-numeric number, is logged and
    	// rethrown as a PogoException.
    	try
    	{
    	    configurationElement = aXMLConfiguration;
    	    componentFactory = new GraphicsServiceComponentFactory();
    	    componentFactory.setHandler(aRSHandler);

    	    // The process manager must be composed first: it creates processQueue, and both steps
    	    // read configurationElement set just above.
    	    composeProcessManager() ;
    	    composeRequestInvoker();

            // Created last, so it is left null if an earlier step throws.
            inProcessRequests = componentFactory.newReportServerInProgressRequests();
    	}
    	catch ( Exception ex )
    	{
    		LOGGER.error( "Problem composing " +
    			       GraphicsServiceConnectionFactory.class.getName(), ex );

    		throw new PogoException( DispatcherStrings.getInstance().getString( "Dispatcher.detectedError" ), ex );
    	}
    }

    /**
     * Assumes compose() has run; both steps below use the process manager and request invoker that
     * compose() creates.
     */
    public void configure(Configuration configuration) {

        if (configuration == null) { //shouldn't happen
            LOGGER.error("null configuration passed to configure()");
            return;
        }

        //CCL configuration
        configureProcessManager(configuration);

        //Async settings
        configureRequestInvoker(configuration);
    }

    /**
     * GraphicsService connection factory does not hand out connections.
     *
     * @see com.cognos.pogo.async.service.connection.IConnectionFactory#getConnection()
     *
     * @return IConnection A null is returned.
     */
    public IConnection getConnection() {
        // Returns null on purpose; callers must not treat this factory as a source of connections.
        return null; //we should never get here
    }


    public void init() {
        //not used
    }

    /**
     * Creates any prestarted processes before starting the manager; see startProcessManager.
     */
    public void start() {
        startProcessManager();
    }

    public void stop() {
        // The manager is shut down before its queue. Both helpers skip a null field, so stop() is
        // safe to call before compose().
        stopProcessManager();
        stopProcessQueue();
    }

    public void suspend( boolean aTryToKillProcess ) {
        // Unlike stop(), the queue step has no null check, so suspend() before compose() throws
        // NullPointerException.
        suspendProcessManager( aTryToKillProcess );
        suspendProcessQueue( aTryToKillProcess );
    }

    public void resume() {
        // Reverse of suspend(): the queue resumes before the manager.
        resumeProcessQueue();
        resumeProcessManager();
    }

    /**
     * Method composeRequestInvoker.
     *
     * @throws PogoException If a required node attribute is missing.
     */

    private void composeRequestInvoker() throws PogoException
    {
        // A missing "externalProcess" element gives a NullPointerException here, which compose()
        // wraps.
        Element externalProcessConfig = configurationElement.element("externalProcess");
        List initParamList = externalProcessConfig.elements("init-param");
        Map initParams = getInitParams(initParamList);

        executingRequests = componentFactory.newInteractiveReportExecutingRequests();

        requestInvoker = componentFactory.newRequestInvoker(executingRequests);

    	requestInvoker.setCnRequestInfo(getRequiredAttribute("cnRequestInfo"));
    	// The timeout from compose time is in milliseconds; configureRequestInvoker may later
    	// replace it with a value given in seconds.
    	requestInvoker.setDefaultTimeout(Integer.parseInt(getRequiredProcessValue( initParams, "queue_time_limit_ms")));
    	requestInvoker.setReportServerPath(CGS_REQUEST_PATH);
        requestInvoker.setCleanListName(getRequiredAttribute("cn_cleanup_list"));
    }

    /**
     * Called on every configure(); sets the dispatcher GUID and, if given, replaces the
     * compose-time queue timeout.
     */
    private void configureRequestInvoker(Configuration configuration) {
        requestInvoker.setDispatcherGuid(NodeID.getSelf().getGuid());

        String queueLimitStr = configuration.getValue(SERVICE_PREFIX + "QueueLimit");
        if (queueLimitStr != null && queueLimitStr.length() > 0) {
            //Value is in seconds, the timeout is set in milliseconds
            long queueLimitMilliseconds = Integer.parseInt(queueLimitStr) * 1000;
            // The product is computed in int before widening to long, so values above about
            // 2,147,483 seconds overflow. For example, "30" gives 30000 ms.
            requestInvoker.setDefaultTimeout(queueLimitMilliseconds); // specify queue timeout
        }
    }

    /**
     * Creates the process manager.
     *
     * @throws PogoException if any required attribute or initialization
     *         value is not present.
     */

    private void composeProcessManager() throws PogoException
    {
        // Re-reads the same elements as composeRequestInvoker. Repeated parameter names keep the
        // last value, as getInitParams uses map.put.
        Element externalProcessConfig = configurationElement.element("externalProcess");
        List processCommandList = externalProcessConfig.elements("child-proc-cmd");
        List initParamList = externalProcessConfig.elements("init-param");
        Map initParams = getInitParams(initParamList);
        // Always false here, so the manager is built for a local child process.
        boolean externalProcess = false;
        String[] processCommandLine = buildProcessCommandLine(initParams, processCommandList);
        int serverPort = Integer.parseInt( getRequiredProcessValue( initParams, "server_port"));
        String serverHost = "localhost";
        // A port of 0 or less keeps host "localhost", and "server_host" is then not required.
        if (serverPort > 0) {
            serverHost = getRequiredProcessValue( initParams, "server_host");
        }

	    processQueue = new ReportServerQueue();
	    // The queue must be created first because the manager is built around it; the queue then
	    // gets the manager's process list below.
	    processManager = new GraphicsServiceProcessManager(
	            componentFactory,
		    	PROCESS_MANAGER_THREAD_NAME,
		        processQueue,
		        processCommandLine,
			    externalProcessConfig,
		        serverHost,
		        serverPort,
		        externalProcess);
	    // "linger_process" becomes the minimum process count; startProcessManager caps it at the
	    // maximum.
	    processManager.setMinProcessCount(Integer.parseInt(getRequiredProcessValue( initParams, "linger_process")));
	    // This maximum holds only until configure(), which always replaces it with the Content
	    // Manager value or 1.
	    processManager.setMaxProcessCount(Integer.parseInt(getRequiredProcessValue( initParams, "max_process")));
	    processManager.setShutdownTimeLimit(Integer.parseInt(getRequiredProcessValue( initParams, "process_shutdown_timeout_ms")));
	    processManager.setRequestCountLimit(Integer.parseInt(getRequiredProcessValue( initParams, "default_process_use_limit")));

	    // Stays -1 unless the configuration gives the optional wait parameter below.
	    long maxWaitForExpiredProcessSecs = -1l;
        if (initParams.containsKey("max_wait_for_expired_process_to_become_idle_secs")) {
            // Throws NumberFormatException on a non-numeric value.
            maxWaitForExpiredProcessSecs = Long.parseLong(getRequiredProcessValue( initParams, "max_wait_for_expired_process_to_become_idle_secs"));
        }
	    processManager.setIdleProcessTimeout(
	    		Integer.parseInt(getRequiredProcessValue( initParams, "idle_process_check_interval_ms")),
	    		Integer.parseInt(getRequiredProcessValue( initParams, "idle_process_max_idle_ticks")),
	    		maxWaitForExpiredProcessSecs);

	    // Optional setting: when the key is absent the manager's own interval stays in effect.
	    if (initParams.containsKey("process_cleaner_interval")) {
	        processManager.setProcessCleanerInterval(Integer.parseInt(getRequiredProcessValue( initParams, "process_cleaner_interval")));
	    }
	    processQueue.setProcessList(processManager.getProcessList());
	    // Any value other than "true" (ignoring case) disables prestarting.
	    prestartExternalProcess = Boolean.valueOf(getRequiredProcessValue( initParams, "prestart_process")).booleanValue();
	    // Keeps the compose-time configuration so that configureProcessManager can detect changes
	    // that need a restart.
	    attributeMonitor = new ReportServerAttributeMonitor(configurationElement);
    }

    private void configureProcessManager(Configuration configuration) {
        // A null Content Manager response is logged, and the rest of the configuration is still
        // applied.
        Element cmResponse = configuration.getCmResponse();
        if (cmResponse == null) {
            LOGGER.error("Received null configuration element from Content Manager");
        } else {
            processManager.setCclConfiguration(cmResponse);
        }

        // Selects the "gsPeak..." names instead of "gs..."; getConfigValue falls back to the
        // non-peak name when the peak value is empty.
        boolean isPeakDemandPeriod = "true".equalsIgnoreCase(configuration.getValue("inPeakDemandPeriod"));
        try {
            // Used when the value is empty or non-numeric. This literal, not
            // DEFAULT_MAX_PROCESSES, is the value applied.
            int maxProcessCount = 1;
            try {
                maxProcessCount = Integer.parseInt(getConfigValue(configuration, "MaximumProcesses", isPeakDemandPeriod));
            } catch (NumberFormatException notNumber) {
                //empty string or no such entry
                LOGGER.warn("Unable to fetch value for " + SERVICE_PREFIX + ((isPeakDemandPeriod) ? "Peak" : "") +
                      "MaximumProcesses - using default value: " + DEFAULT_MAX_PROCESSES);
            }
            processManager.setMaxProcessCount(maxProcessCount);
            String maxAffineConnectionsStr = getConfigValue(configuration, "AffineConnections", isPeakDemandPeriod);
            String maxNonAffineConnectionsStr = getConfigValue(configuration, "NonAffineConnections", isPeakDemandPeriod);
            // Connection limits change only when both values are present; if either is missing,
            // both keep their current values.
            if (maxAffineConnectionsStr != null && maxAffineConnectionsStr.length() > 0 &&
                maxNonAffineConnectionsStr != null && maxNonAffineConnectionsStr.length() > 0) {
                int maxAffineConnections = Integer.parseInt(maxAffineConnectionsStr);
                int maxNonAffineConnections = Integer.parseInt(maxNonAffineConnectionsStr);
                processManager.updateConnectionsPerProcess(maxAffineConnections,
                    maxNonAffineConnections);
                LOGGER.debug("configureProcessManager(): maxProcessCount=" + maxProcessCount +
                    ", maxAffineConnections=" + maxAffineConnectionsStr +
                    ", maxNonAffineConnections=" + maxNonAffineConnectionsStr);
            }
        } catch (NumberFormatException nfe) {
            // Reached when a connection count is non-numeric. The maximum process count is already
            // applied by then; the connection limits are not.
            LOGGER.warn("Received non-numeric configuration value from Content Manager");
        }
        // Runs after the try block, so this and the rest of the method run even when the numbers
        // above are bad.
        processManager.updateActiveCM(configuration.getValue("contentManager"));


        // adjust the process binary path as necessary
        processManager.correctProcessBinaryPath(configuration.getICCLConfiguration());

        // Set working directory to the bin or bin64 directory depending on the architecture
        String osArch = System.getProperty("os.arch");
        // A 32-bit or unlisted architecture keeps "../bin". The path is resolved against the CCL
        // configuration, not the current directory.
        String binPath = "../bin";
        if ("amd64".equals(osArch) || "x86_64".equals(osArch) ||
            "ppc64".equals(osArch) || "ppc64le".equals(osArch) ||
            "sparc64".equals(osArch) || "s390x".equals(osArch)
        ) {
            binPath = "../bin64";
        }
        processManager.setWorkingDirectory(
                configuration.getICCLConfiguration().resolveEffectivePath(binPath));
        // Clears any environment substitution before the configuration is applied.
        processManager.setEnvironmentReplacement("");

        // if there is a configuration change, restart sub-process
        if (attributeMonitor.checkConfiguration(configuration)) {
            // Restart is forced before useNewConfiguration, so replacement processes start with
            // the new settings.
            processManager.forceProcessRestart();
        }
        // Apply the new configuration
        processManager.useNewConfiguration();
    }

    /**
     * Looks up "gs" + optional "Peak" + name, for example "gsPeakAffineConnections", then
     * "gsAffineConnections" if that is empty. Assumes getValue never returns null for the first
     * key.
     */
    private String getConfigValue(Configuration configuration, String configName, boolean isPeak) {
        String configEntry = SERVICE_PREFIX;
        if (isPeak) {
            configEntry += "Peak";
        }
        configEntry += configName;
        String configValue = configuration.getValue(configEntry);
        if (configValue.length() == 0) {
            //Check for non-peak setting
            configValue = configuration.getValue(SERVICE_PREFIX + configName);
        }
        return configValue;
    }


    /**
     * Builds the command line necessary to launch the external process.
     *
     *
     * @param aInitParameters The initialization parameters.
     * @param aProcessArguments The process argument nodes.
     *
     * @return String[] The command line to use to launch the executable.
     *
     * @throws PogoException If any required process value is missing.
     */
    private String[] buildProcessCommandLine(Map<String, String> aInitParameters, List aProcessArguments) throws PogoException {

        // The executable comes first, followed by each "child-proc-cmd" text trimmed, in document
        // order; empty elements add empty arguments.
        ArrayList<String> commandLine = new ArrayList<String>();
    	commandLine.add( getRequiredProcessValue( aInitParameters, "exe_name" ) );

    	for ( int i = 0; i < aProcessArguments.size(); i++) {
             Element currentElement = (Element) aProcessArguments.get(i);
             String argument = currentElement.getTextTrim();
             commandLine.add(argument);
    	}
    	return commandLine.toArray(new String[commandLine.size()]);
    }


    /**
     * Get a required configuration attribute or throw an exception.
     *
     * @param aAttributeName The name of the attribute to get.
     *
     * @return String The attribute value.
     *
     * @throws PogoException If the value is missing.
     */
    private String getRequiredAttribute( String aAttributeName ) throws PogoException {
    	// A missing or empty attribute is an error; for example, "cnRequestInfo" absent gives
    	// "graphicsService requires cnRequestInfo attribute".
    	String returnValue = configurationElement.attributeValue( aAttributeName );
        if ( returnValue == null || returnValue.length() == 0 ) {
            String errorMessage = "graphicsService requires {0} attribute";
            errorMessage = MessageFormat.format(errorMessage, new Object[]{aAttributeName});
            LOGGER.error(errorMessage);
            throw new PogoException(errorMessage);
        }
        return returnValue;
    }

    /**
     * Get a required process value or throw an exception.
     *
     * @param aProcessValues The collection to get the value from.
     * @param aValueName The name of the value to get.
     *
     * @return String The value.
     *
     * @throws PogoException If the value is missing.
     */
    private String getRequiredProcessValue( Map<String, String> aProcessValues, String aValueName ) throws PogoException {
    	// Null and empty count as missing. Values are returned untrimmed, because getInitParams
    	// does not trim param-value.
    	String returnValue = aProcessValues.get( aValueName );
        if ( returnValue == null || returnValue.length() == 0 ) {
            String errorMessage = "graphicsService requires {0} parameter for external process configuration";
            errorMessage = MessageFormat.format(errorMessage, new Object[]{aValueName});
            LOGGER.error(errorMessage);
            throw new PogoException(errorMessage);
        }
        return returnValue;    	
    }
    
    /**
     * Given a list of initialization parameter elements, extracts
     * the values and builds a map.
     *
     * @param aList The initialization parameters from the configuration
     *              element.
     *
     * @return Map A map containing key/value pairs found in the init
     *             parameter list.
     */

    private Map<String, String> getInitParams(List aList) {
        // Returns an immutable empty map, so every required lookup then throws.
        if (aList == null || aList.size() == 0)
            return Collections.emptyMap();

        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < aList.size(); i++) {
            Element currentParam = (Element)aList.get(i);
            String key = currentParam.elementTextTrim("param-name");
            // Param names are trimmed but values are not, so surrounding whitespace makes
            // Integer.parseInt fail.
            String value = currentParam.elementText("param-value");
            map.put(key, value);
        }
        return map;
    }

    /**
     * Creates the minimum number of processes if prestarting is
     * enabled, then starts the process manager.
     */
    private void startProcessManager() {
        // Caps prestarting at the maximum; for example, linger 3 with max 1 prestarts 1 process.
        // Zero or negative prestarts nothing.
        int minProcessCount = Math.min(processManager.getMinProcessCount(), processManager.getMaxProcessCount());
        if (prestartExternalProcess && minProcessCount > 0) {
            processManager.createAnotherProcess(minProcessCount);
        }

        processManager.start();
    }

    /**
     * Shuts down the process manager.
     */
    private void stopProcessManager() {
        if (processManager != null) {
            processManager.shutdown();
        }
    }

    /**
     * Temporarily suspends the process manager's ability to
     * create new processes and/or hand out processes for
     * use.
     *
     * @param aTryToKillProcess true if we should also tell associated
     *        processes to go away.
     */

    private void suspendProcessManager(boolean aTryToKillProcess) {
        if (processManager != null) {
            processManager.suspend(aTryToKillProcess);
        }
    }

    /**
     * Tells the process manager it can return to normal operation.
     */

    private void resumeProcessManager() {
        if (processManager != null) {
            processManager.resumeIt();
        }
    }

    /**
     * Stops the underlying process queue from processing requests.
     */

    private void stopProcessQueue() {
        if (processQueue != null) {
            processQueue.shutdown();
        }
    }

    /**
     * Tells the underlying process queue to halt processing.
     *
     * @param aTryToKillProcess true to kill the processes, false to
     *        let them continue running.
     */

    private void suspendProcessQueue(boolean aTryToKillProcess) {
        // No null check, unlike suspendProcessManager; this requires compose() to have succeeded.
        processQueue.suspend(aTryToKillProcess);
    }

    /**
     * Resumes processing in the underlying process queue.
     */

    private void resumeProcessQueue() {
        // No null check; this requires compose() to have succeeded.
        processQueue.resume();
    }

    ProcessManager getProcessManager() {
        return processManager;
    }

    ReportServerQueue getReportServerQueue() {
        return processQueue;
    }

    RequestInvoker getRequestInvoker() {
        return requestInvoker;
    }

    ReportServerInProgressRequests getRequestMonitor() {
        return inProcessRequests;
    }

}
