// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library. The project's CGSServiceConnectionFactory extends it.
package com.cognos.pogo.async.service.connection.bibustkserver;

import com.cognos.pogo.async.service.connection.IConnection;

public class BIBusTKServerConnectionFactory
{
    private BIBusTKServerRequestInvoker m_requestInvoker;

    protected BIBusTKServerRequestInvoker getRequestInvoker()
    {
        return m_requestInvoker;
    }

    /** A connection for one request. */
    public IConnection getConnection()
    {
        return new BIBusTKServerConnection(m_requestInvoker);
    }
}
