/*
 * Makes the report service build each new report server request as a GraphicsServiceServerRequest
 * that shares this factory and its handler's queue.
 */
package com.ibm.cgsBus.service;

import com.cognos.pogo.monitoring.jmx.report.InteractiveReportExecutingRequests;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.MessageContext;
import com.cognos.pogo.reportservice.RSComponentFactory;
import com.cognos.pogo.reportservice.ReportServerQueue;
import com.cognos.pogo.reportservice.ReportServerRequest;

import javax.mail.internet.InternetHeaders;

/**
 * Factory for Graphics Service components.
 */

public class GraphicsServiceComponentFactory extends RSComponentFactory
{

    /**
     * Creates an <code>GraphicsServiceServerRequest</code> instance.
     */

    public ReportServerRequest newReportServerRequest(
            MessageContext aMsgContext,
            BIBusEnvelope aBusEnvelope,
            InternetHeaders aInternetHeaders,
            ReportServerQueue aQueue,
            String aReportServerPath,
            InteractiveReportExecutingRequests aIERFactory)
    {
        // The queue comes from the handler, which GraphicsServiceConnectionFactory.compose sets
        // right after creating this factory, rather than from aQueue; aMsgContext is not passed on
        // to the request.
        return new GraphicsServiceServerRequest(this, aBusEnvelope, aInternetHeaders,
            getHandler().getReportServerQueue(), aReportServerPath, aIERFactory);
    }

}
