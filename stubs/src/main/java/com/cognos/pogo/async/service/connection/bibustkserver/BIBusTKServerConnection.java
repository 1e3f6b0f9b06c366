// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library. Only the project's unused CGSServiceConnection extends it.
package com.cognos.pogo.async.service.connection.bibustkserver;

import com.cognos.pogo.async.service.connection.IConnection;

public class BIBusTKServerConnection implements IConnection
{
    private final BIBusTKServerRequestInvoker m_requestInvoker;

    protected BIBusTKServerConnection(BIBusTKServerRequestInvoker requestInvoker)
    {
        m_requestInvoker = requestInvoker;
    }
}
