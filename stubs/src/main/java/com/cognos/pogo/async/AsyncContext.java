// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library. Only the project's unused CGSServiceConnection refers to it.
package com.cognos.pogo.async;

import com.cognos.pogo.reportservice.ConnectionAssignmentInterlock;

public class AsyncContext
{
    private ConnectionAssignmentInterlock m_interlock;

    public ConnectionAssignmentInterlock getConnectionAssignmentInterlock()
    {
        return m_interlock;
    }
}
