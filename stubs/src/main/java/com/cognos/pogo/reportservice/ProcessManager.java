// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: starts a service's external processes from the command line its handler composed,
// learns each one's port from the "port=N pid=P" line it prints, and hands idle ones out, one
// request at a time. Processes are started on demand up to the maximum (or ahead, through
// createAnotherProcess) and checked when handed out, so start() runs nothing of its own; there is
// no pooling, queueing policy or monitoring beyond this.
package com.cognos.pogo.reportservice;

import com.cognos.cclcfgapi.ICCLConfiguration;
import com.cognos.pogo.monitoring.QueueableRequestReporter;
import com.cognos.pogo.pdk.PogoException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log.Hierarchy;
import org.apache.log.Logger;
import org.dom4j.Element;

public class ProcessManager extends Thread
{
    private static final Logger LOGGER = Hierarchy.getDefaultHierarchy().getLoggerFor("com.cognos.pogo.reportservice");
    private static final Pattern PORT_LINE = Pattern.compile("port=(\\d+) pid=(\\S+)");

    private final Object m_lock = new Object();
    private final String[] m_commandLine;
    private final String m_serverHost;
    private final ProcessList m_processList = new ProcessList();
    private final List<ChildProcess> m_processes = new ArrayList<ChildProcess>();
    private final ArrayDeque<ChildProcess> m_idle = new ArrayDeque<ChildProcess>();
    private int m_starting;
    private int m_minProcessCount;
    private int m_maxProcessCount = 1;
    private int m_shutdownTimeLimit;
    private int m_requestCountLimit;
    private int m_requestUsage;
    private int m_generation;
    private boolean m_configurationChanged;
    private boolean m_suspended;
    private boolean m_shutdown;
    private File m_workingDirectory;
    private Element m_cclConfiguration;

    /** serverHost is where the started processes are reached; their ports come from their output. */
    public ProcessManager(RSComponentFactory componentFactory, String threadName, ReportServerQueueCallback queue,
        String[] commandLine, Element processConfiguration, String serverHost, int serverPort, boolean externalProcess)
    {
        super(threadName);
        setDaemon(true);
        m_commandLine = commandLine.clone();
        m_serverHost = serverHost;
    }

    /** Processes started before the next useNewConfiguration() are replaced then. */
    protected void setConfigurationChanged()
    {
        synchronized (m_lock)
        {
            m_configurationChanged = true;
        }
    }

    public void setMinProcessCount(int count)
    {
        m_minProcessCount = count;
    }

    public int getMinProcessCount()
    {
        return m_minProcessCount;
    }

    public void setMaxProcessCount(int count)
    {
        synchronized (m_lock)
        {
            m_maxProcessCount = count;
            m_lock.notifyAll();
        }
    }

    public int getMaxProcessCount()
    {
        return m_maxProcessCount;
    }

    /** How long a stopped process may take to end before it is killed. */
    public void setShutdownTimeLimit(int milliseconds)
    {
        m_shutdownTimeLimit = milliseconds;
    }

    /** The number of requests after which a process is replaced; 0 or less for no limit. */
    public void setRequestCountLimit(int count)
    {
        m_requestCountLimit = count;
    }

    /** Not used by this stand-in: processes that ended are noticed when handed out. */
    public void setIdleProcessTimeout(int checkIntervalMilliseconds, int maxIdleTicks, long maxWaitSeconds)
    {
    }

    /** Not used by this stand-in. */
    public void setProcessCleanerInterval(int interval)
    {
    }

    public ProcessList getProcessList()
    {
        return m_processList;
    }

    /** Sent to each process as it starts (POST /cclconfiguration). */
    public void setCclConfiguration(Element cmResponse)
    {
        m_cclConfiguration = cmResponse;
    }

    /** Not used by this stand-in: each process gets one request at a time. */
    public void updateConnectionsPerProcess(int affineConnections, int nonAffineConnections)
    {
    }

    /** Not used by this stand-in. */
    public void updateActiveCM(String contentManager)
    {
    }

    /** A relative executable that exists under the install's bin directory is taken from there. */
    public void correctProcessBinaryPath(ICCLConfiguration configuration)
    {
        if (new File(m_commandLine[0]).isAbsolute())
            return;
        File executable = new File(configuration.resolveEffectivePath(m_commandLine[0]));
        if (executable.isFile())
            m_commandLine[0] = executable.getPath();
    }

    public void setWorkingDirectory(String directory)
    {
        m_workingDirectory = (directory != null) ? new File(directory) : null;
    }

    /** Not used by this stand-in: processes get this process's environment. */
    public void setEnvironmentReplacement(String replacement)
    {
    }

    /** After setConfigurationChanged(), stops the idle processes; busy ones stop when released. */
    public void useNewConfiguration()
    {
        List<ChildProcess> stale = new ArrayList<ChildProcess>();
        synchronized (m_lock)
        {
            if (m_configurationChanged)
            {
                m_configurationChanged = false;
                m_generation++;
                takeIdle(stale);
            }
        }
        stopAll(stale);
    }

    /** Starts count processes now and leaves them idle. */
    public void createAnotherProcess(int count)
    {
        for (int i = 0; i < count; i++)
        {
            synchronized (m_lock)
            {
                m_starting++;
            }
            try
            {
                startProcess(false);
            }
            catch (IOException e)
            {
                LOGGER.error("Could not start process: " + String.join(" ", m_commandLine), e);
            }
        }
    }

    public void shutdown()
    {
        List<ChildProcess> idle = new ArrayList<ChildProcess>();
        synchronized (m_lock)
        {
            m_shutdown = true;
            takeIdle(idle);
            m_lock.notifyAll();
        }
        stopAll(idle);
    }

    /** No process is handed out until resumeIt(); with killProcesses the idle ones are stopped. */
    public void suspend(boolean killProcesses)
    {
        List<ChildProcess> idle = new ArrayList<ChildProcess>();
        synchronized (m_lock)
        {
            m_suspended = true;
            if (killProcesses)
                takeIdle(idle);
            m_lock.notifyAll();
        }
        stopAll(idle);
    }

    public void resumeIt()
    {
        synchronized (m_lock)
        {
            m_suspended = false;
        }
    }

    /** Not used by this stand-in, which reports nothing. */
    public void setRequestReporter(QueueableRequestReporter reporter)
    {
    }

    /** The number of requests served so far. */
    public int getRequestUsage()
    {
        synchronized (m_lock)
        {
            return m_requestUsage;
        }
    }

    private void takeIdle(List<ChildProcess> into)
    {
        into.addAll(m_idle);
        m_processes.removeAll(m_idle);
        m_idle.clear();
    }

    /** Launches a process (a start already counted in m_starting) and records it as busy or idle. */
    private ChildProcess startProcess(boolean busy) throws IOException
    {
        ChildProcess child = null;
        try
        {
            child = launch();
            return child;
        }
        finally
        {
            synchronized (m_lock)
            {
                m_starting--;
                if (child != null)
                {
                    m_processes.add(child);
                    if (!busy)
                        m_idle.push(child);
                }
                m_lock.notifyAll();
            }
        }
    }

    private ChildProcess launch() throws IOException
    {
        int generation = m_generation;
        ProcessBuilder builder = new ProcessBuilder(m_commandLine).redirectError(ProcessBuilder.Redirect.INHERIT);
        if (m_workingDirectory != null)
            builder.directory(m_workingDirectory);
        Process process = builder.start();
        process.getOutputStream().close();
        final BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Matcher portLine = null;
        String line;
        while (portLine == null && (line = output.readLine()) != null)
        {
            Matcher matcher = PORT_LINE.matcher(line);
            if (matcher.find())
                portLine = matcher;
        }
        if (portLine == null)
        {
            process.destroyForcibly();
            throw new IOException("The process ended without giving its port: " + String.join(" ", m_commandLine));
        }
        // Whatever else the process prints is read and dropped, so that it never blocks on a full pipe.
        Thread drain = new Thread(() -> {
            try
            {
                while (output.readLine() != null)
                {
                }
            }
            catch (IOException e)
            {
            }
        }, getName() + "-output");
        drain.setDaemon(true);
        drain.start();

        ChildProcess child = new ChildProcess(process, m_serverHost, Integer.parseInt(portLine.group(1)), generation);
        if (m_cclConfiguration != null)
        {
            try
            {
                child.post("/cclconfiguration", m_cclConfiguration.asXML().getBytes(StandardCharsets.UTF_8),
                    "text/xml; charset=UTF-8").getInputStream().readAllBytes();
            }
            catch (IOException e)
            {
                LOGGER.warn("Could not send the configuration to port " + child.m_port, e);
            }
        }
        return child;
    }

    /** Sends /stop, then ends each process, killing it if it takes longer than the time limit. */
    private void stopAll(List<ChildProcess> children)
    {
        for (ChildProcess child : children)
        {
            try
            {
                child.post("/stop", new byte[0], "text/plain").getInputStream().readAllBytes();
            }
            catch (IOException e)
            {
                LOGGER.debug("No reply to /stop from port " + child.m_port, e);
            }
            child.m_process.destroy();
            try
            {
                if (!child.m_process.waitFor(m_shutdownTimeLimit, TimeUnit.MILLISECONDS))
                    child.m_process.destroyForcibly();
            }
            catch (InterruptedException e)
            {
                child.m_process.destroyForcibly();
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A started process and where it listens. */
    static final class ChildProcess
    {
        final Process m_process;
        final String m_host;
        final int m_port;
        final int m_generation;
        int m_uses;

        ChildProcess(Process process, String host, int port, int generation)
        {
            m_process = process;
            m_host = host;
            m_port = port;
            m_generation = generation;
        }

        /** Sends an HTTP POST to the process; the caller reads the reply from the connection. */
        HttpURLConnection post(String path, byte[] body, String contentType) throws IOException
        {
            HttpURLConnection connection = (HttpURLConnection) new URL("http", m_host, m_port, path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream output = connection.getOutputStream())
            {
                output.write(body);
            }
            return connection;
        }
    }

    /** The processes of this manager as the request queue sees them. */
    public final class ProcessList
    {
        /**
         * An idle process, or a newly started one while fewer than the maximum run; otherwise waits up
         * to timeoutMs for one to be released.
         */
        ChildProcess acquire(long timeoutMs) throws PogoException
        {
            long deadline = System.currentTimeMillis() + timeoutMs;
            synchronized (m_lock)
            {
                while (true)
                {
                    if (m_shutdown || m_suspended)
                        throw new PogoException("The service's processes are " + (m_shutdown ? "shut down" : "suspended"));
                    ChildProcess child = m_idle.poll();
                    if (child != null && child.m_process.isAlive())
                        return child;
                    if (child != null)
                    {
                        // It ended by itself, e.g. after its own idle time limit.
                        m_processes.remove(child);
                        continue;
                    }
                    if (m_processes.size() + m_starting < m_maxProcessCount)
                    {
                        m_starting++;
                        break;
                    }
                    long wait = deadline - System.currentTimeMillis();
                    if (wait <= 0)
                        throw new PogoException("No process came free within " + timeoutMs + " ms");
                    try
                    {
                        m_lock.wait(wait);
                    }
                    catch (InterruptedException e)
                    {
                        Thread.currentThread().interrupt();
                        throw new PogoException("Interrupted while waiting for a process", e);
                    }
                }
            }
            try
            {
                return startProcess(true);
            }
            catch (IOException e)
            {
                throw new PogoException("Could not start process: " + String.join(" ", m_commandLine), e);
            }
        }

        /** Hands a process back; it is stopped if it failed, is used up, or is of an old configuration. */
        void release(ChildProcess child, boolean failed)
        {
            boolean retire;
            synchronized (m_lock)
            {
                m_requestUsage++;
                child.m_uses++;
                retire = failed || m_shutdown || child.m_generation != m_generation || !child.m_process.isAlive()
                    || (m_requestCountLimit > 0 && child.m_uses >= m_requestCountLimit);
                if (retire)
                    m_processes.remove(child);
                else
                    m_idle.push(child);
                m_lock.notifyAll();
            }
            if (retire)
                stopAll(List.of(child));
        }
    }
}
