// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library. Only the project's CGSServiceConnection refers to it.
package com.cognos.pogo.async;

import com.cognos.pogo.reportservice.ConnectionAssignmentInterlock;

public class AsyncContext
{
    private ConnectionAssignmentInterlock m_interlock;

    /** interlock: the host's assignment of the request to a process. */
    public AsyncContext(ConnectionAssignmentInterlock interlock)
    {
        m_interlock = interlock;
    }

    public ConnectionAssignmentInterlock getConnectionAssignmentInterlock()
    {
        return m_interlock;
    }
}
