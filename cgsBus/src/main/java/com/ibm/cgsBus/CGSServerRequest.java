package com.ibm.cgsBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.UUID;

/**
 * Default (async) handler of a CGSServer connection: serves the connection with the request
 * handling of CGSServerNonAsyncRequest while the thread running it is registered with the
 * server as a primary request thread.
 */
public class CGSServerRequest extends CGSServerNonAsyncRequest
{
    private CGSServerImpl m_pServer;

    public CGSServerRequest(CGSServerImpl pServer, Socket pClientSocket)
    {
        super(pServer, pClientSocket);
        m_pServer = pServer;
    }

    @Override
    public void run()
    {
        // run by the executor: the running thread is the pool thread, not this object
        String sPrimaryRequestUUID = UUID.randomUUID().toString();
        m_pServer.addPrimaryRequestThreadReference(sPrimaryRequestUUID, Thread.currentThread());
        try
        {
            m_pServer.outputPrimaryRequestThreadReferencesMap();
            super.run();
        }
        finally
        {
            // Runs even when request handling throws, so the map never keeps an entry for a
            // finished request.
            m_pServer.removePrimaryRequestThreadReference(sPrimaryRequestUUID);
        }
    }

    /**
     * Returns the bytes from CGSRequestHelper.compressChartData in a new stream.
     */
    public static ByteArrayOutputStream compressDataByGZIP(byte[] data) throws IOException
    {
        ByteArrayOutputStream pCompressed = new ByteArrayOutputStream();
        pCompressed.write(CGSRequestHelper.compressChartData(data));
        return pCompressed;
    }
}
