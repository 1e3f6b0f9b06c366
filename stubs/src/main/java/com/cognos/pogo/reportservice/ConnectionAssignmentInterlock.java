// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library. Only the project's CGSServiceConnection refers to it.
package com.cognos.pogo.reportservice;

public class ConnectionAssignmentInterlock
{
    private int m_processID;

    /** processID: the process the host assigned the request to. */
    public ConnectionAssignmentInterlock(int processID)
    {
        m_processID = processID;
    }

    public int getProcessID()
    {
        return m_processID;
    }
}
