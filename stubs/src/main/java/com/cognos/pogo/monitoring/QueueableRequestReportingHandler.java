// Stand-in for the dispatcher host's monitoring (com.cognos.pogo), not the real library: the handler
// that gives process managers their request reporter. It handles no requests itself.
package com.cognos.pogo.monitoring;

import com.cognos.pogo.pdk.BasicHandler;
import com.cognos.pogo.pdk.MessageContext;

import org.apache.log.Hierarchy;

public class QueueableRequestReportingHandler extends BasicHandler
{
    private final QueueableRequestReporter m_reporter = new QueueableRequestReporter();

    public QueueableRequestReportingHandler()
    {
        super(Hierarchy.getDefaultHierarchy().getLoggerFor("com.cognos.pogo.monitoring"));
    }

    public QueueableRequestReporter getQueueableRequestReporter()
    {
        return m_reporter;
    }

    public void invokeImpl(MessageContext context)
    {
    }
}
