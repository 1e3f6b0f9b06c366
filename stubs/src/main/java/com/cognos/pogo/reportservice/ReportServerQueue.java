// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: the queue that hands requests to free processes of its process list. Requests wait
// in the process list, first come first served; no other policy.
package com.cognos.pogo.reportservice;

import com.cognos.pogo.pdk.PogoException;

public class ReportServerQueue implements ReportServerQueueCallback
{
    private ProcessManager.ProcessList m_processList;
    private volatile boolean m_suspended;
    private volatile boolean m_shutdown;

    public ReportServerQueue()
    {
    }

    public void setProcessList(ProcessManager.ProcessList processList)
    {
        m_processList = processList;
    }

    public void shutdown()
    {
        m_shutdown = true;
    }

    /** Takes no new requests until resume(); stopping processes is the process manager's part. */
    public void suspend(boolean killProcesses)
    {
        m_suspended = true;
    }

    public void resume()
    {
        m_suspended = false;
    }

    ProcessManager.ChildProcess acquire(long timeoutMs) throws PogoException
    {
        if (m_shutdown || m_suspended)
            throw new PogoException("The request queue is " + (m_shutdown ? "shut down" : "suspended"));
        return m_processList.acquire(timeoutMs);
    }

    void release(ProcessManager.ChildProcess child, boolean failed)
    {
        m_processList.release(child, failed);
    }
}
