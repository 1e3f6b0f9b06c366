package com.ibm.cgsBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Renders one warm-up request file (a SOAP envelope) at server start; a failure reaches
 * CGSServerImpl.warmup as ExecutionException.
 */
public class Warmup implements Callable<Object>
{
    private File m_pRequestFile;
    private CGSServerImpl m_pServer;

    public Warmup(File pRequestFile, CGSServerImpl pServer)
    {
        m_pRequestFile = pRequestFile;
        m_pServer = pServer;
    }

    /**
     * Returns null because there is no result. Only a thrown exception tells the caller that
     * warm-up failed.
     */
    public Object call() throws IOException
    {
        new CGSServerNonAsyncRequest(m_pServer, null).processFileForWarmup(m_pRequestFile);
        return null;
    }
}
