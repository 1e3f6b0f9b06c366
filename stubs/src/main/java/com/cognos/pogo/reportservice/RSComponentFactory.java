// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: makes the parts of an external-process service for one handler.
package com.cognos.pogo.reportservice;

import com.cognos.pogo.monitoring.jmx.report.InteractiveReportExecutingRequests;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.MessageContext;

import javax.mail.internet.InternetHeaders;

public class RSComponentFactory
{
    private IRSHandler m_handler;

    public void setHandler(IRSHandler handler)
    {
        m_handler = handler;
    }

    public IRSHandler getHandler()
    {
        return m_handler;
    }

    public ReportServerInProgressRequests newReportServerInProgressRequests()
    {
        return new ReportServerInProgressRequests();
    }

    public InteractiveReportExecutingRequests newInteractiveReportExecutingRequests()
    {
        return new InteractiveReportExecutingRequests();
    }

    public RequestInvoker newRequestInvoker(InteractiveReportExecutingRequests executingRequests)
    {
        return new RequestInvoker(this, executingRequests);
    }

    /** The request RequestInvoker queues; subclasses make their own kind. */
    public ReportServerRequest newReportServerRequest(MessageContext context, BIBusEnvelope envelope,
        InternetHeaders headers, ReportServerQueue queue, String reportServerPath,
        InteractiveReportExecutingRequests executingRequests)
    {
        return new ReportServerRequest(this, envelope, headers, queue, reportServerPath, executingRequests);
    }
}
