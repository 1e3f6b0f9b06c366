// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library. Only the project's unused CGSServiceConnectionFactory extends it.
package com.cognos.pogo.async.service.connection.bibustkserver;

public class BIBusTKServerConnectionFactory
{
    private BIBusTKServerRequestInvoker m_requestInvoker;

    protected BIBusTKServerRequestInvoker getRequestInvoker()
    {
        return m_requestInvoker;
    }
}
