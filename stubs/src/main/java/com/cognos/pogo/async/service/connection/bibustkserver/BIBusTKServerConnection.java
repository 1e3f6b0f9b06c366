// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library. The project's CGSServiceConnection extends it.
package com.cognos.pogo.async.service.connection.bibustkserver;

import com.cognos.pogo.async.AsyncContext;
import com.cognos.pogo.async.service.connection.IConnection;
import com.cognos.pogo.pdk.MessageContext;

public class BIBusTKServerConnection implements IConnection
{
    private final BIBusTKServerRequestInvoker m_requestInvoker;

    protected BIBusTKServerConnection(BIBusTKServerRequestInvoker requestInvoker)
    {
        m_requestInvoker = requestInvoker;
    }

    /** Called by the host before it sends the request on this connection; true if it was already received. */
    public boolean waitReceivedForRequest(MessageContext context, AsyncContext asyncContext)
    {
        return false;
    }
}
