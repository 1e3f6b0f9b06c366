// Stand-in for the dispatcher host's monitoring (com.cognos.pogo), not the real library: the record
// of a request, made when its processing starts.
package com.cognos.pogo.monitoring;

public class RequestInfo
{
    private final long m_startTime = System.currentTimeMillis();
}
