// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: a request waiting for, or running on, an external process.
package com.cognos.pogo.reportservice;

import com.cognos.pogo.monitoring.jmx.report.InteractiveReportExecutingRequests;
import com.cognos.pogo.pdk.BIBusEnvelope;

import javax.mail.internet.InternetHeaders;

public class ReportServerRequest
{
    private final BIBusEnvelope m_envelope;
    private final ReportServerQueue m_queue;
    private final String m_reportServerPath;

    public ReportServerRequest(RSComponentFactory componentFactory, BIBusEnvelope envelope, InternetHeaders headers,
        ReportServerQueue queue, String reportServerPath, InteractiveReportExecutingRequests executingRequests)
    {
        m_envelope = envelope;
        m_queue = queue;
        m_reportServerPath = reportServerPath;
    }

    BIBusEnvelope getEnvelope()
    {
        return m_envelope;
    }

    ReportServerQueue getQueue()
    {
        return m_queue;
    }

    String getReportServerPath()
    {
        return m_reportServerPath;
    }
}
