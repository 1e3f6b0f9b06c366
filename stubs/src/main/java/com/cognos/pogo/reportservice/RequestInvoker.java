// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: sends a request envelope to a free external process (HTTP POST of the SOAP envelope
// to the report server path) and puts its reply on the context: the envelope (first part of a
// multipart/related reply, or the whole text/xml reply) and the other parts as attachments.
package com.cognos.pogo.reportservice;

import com.cognos.pogo.monitoring.RequestInfo;
import com.cognos.pogo.monitoring.jmx.report.InteractiveReportExecutingRequests;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.Fault;
import com.cognos.pogo.pdk.MessageContext;
import com.cognos.pogo.pdk.SOAPException;
import com.cognos.pogo.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class RequestInvoker
{
    private final RSComponentFactory m_componentFactory;
    private final InteractiveReportExecutingRequests m_executingRequests;
    private String m_cnRequestInfo;
    private long m_defaultTimeout;
    private String m_reportServerPath;

    public RequestInvoker(RSComponentFactory componentFactory, InteractiveReportExecutingRequests executingRequests)
    {
        m_componentFactory = componentFactory;
        m_executingRequests = executingRequests;
    }

    /** The context property that gets the request's RequestInfo. */
    public void setCnRequestInfo(String name)
    {
        m_cnRequestInfo = name;
    }

    /** How long a request may wait for a free process, in milliseconds. */
    public void setDefaultTimeout(long milliseconds)
    {
        m_defaultTimeout = milliseconds;
    }

    public void setReportServerPath(String path)
    {
        m_reportServerPath = path;
    }

    /** Not used by this stand-in: it puts nothing on the context that needs cleaning up. */
    public void setCleanListName(String name)
    {
    }

    /** Not used by this stand-in. */
    public void setDispatcherGuid(String guid)
    {
    }

    /**
     * Runs the context's request.envelope on a process. Sets response.status_code, status_msg,
     * headers, envelope, attachments and boundary; on failure the context is faulted and the
     * envelope is the fault's.
     */
    public void invoke(MessageContext context)
    {
        BIBusEnvelope request = (BIBusEnvelope) context.getProperty("request.envelope");
        context.setProperty(m_cnRequestInfo, new RequestInfo());
        ReportServerRequest rsRequest = m_componentFactory.newReportServerRequest(context, request, new InternetHeaders(),
            m_componentFactory.getHandler().getReportServerQueue(), m_reportServerPath, m_executingRequests);
        try
        {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            rsRequest.getEnvelope().writeAsXML(body);
            ProcessManager.ChildProcess child = rsRequest.getQueue().acquire(m_defaultTimeout);
            boolean failed = true;
            try
            {
                HttpURLConnection connection = child.post(rsRequest.getReportServerPath(), body.toByteArray(),
                    "text/xml; charset=UTF-8");
                int status = connection.getResponseCode();
                InputStream input = (status < 400) ? connection.getInputStream() : connection.getErrorStream();
                byte[] reply = (input != null) ? input.readAllBytes() : new byte[0];
                failed = false;
                setResponse(context, status, connection.getResponseMessage(), connection.getContentType(), reply);
            }
            finally
            {
                rsRequest.getQueue().release(child, failed);
            }
        }
        catch (Exception e)
        {
            Fault fault = new Fault("The request to the service process failed");
            fault.setDetailMessasge(e.toString());
            context.setFault(fault);
            context.setProperty("response.status_code", "500");
            context.setProperty("response.status_msg", "Internal Server Error");
            context.setProperty("response.headers", new InternetHeaders());
            context.setProperty("response.envelope", fault.generateEnvelope(request));
        }
    }

    private static void setResponse(MessageContext context, int status, String message, String contentType, byte[] reply)
        throws IOException, MessagingException
    {
        ContentType type = new ContentType(contentType != null ? contentType : "text/xml");
        BIBusEnvelope envelope;
        List<ByteArrayInputStream> attachments = new ArrayList<ByteArrayInputStream>();
        try
        {
            if (type.match("multipart/related"))
            {
                MimeMultipart multipart = new MimeMultipart(new ByteArrayDataSource(reply, contentType));
                envelope = new BIBusEnvelope(multipart.getBodyPart(0).getInputStream());
                for (int i = 1; i < multipart.getCount(); i++)
                {
                    // Each attachment stream holds the part's headers, a blank line, then its bytes.
                    MimeBodyPart part = (MimeBodyPart) multipart.getBodyPart(i);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    for (Enumeration<?> e = part.getAllHeaderLines(); e.hasMoreElements();)
                        bytes.write((e.nextElement() + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    bytes.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    part.getRawInputStream().transferTo(bytes);
                    attachments.add(new ByteArrayInputStream(bytes.toByteArray()));
                }
            }
            else
            {
                envelope = new BIBusEnvelope(new ByteArrayInputStream(reply));
            }
        }
        catch (SOAPException e)
        {
            throw new IOException("HTTP " + status + " " + message + ": " + new String(reply, StandardCharsets.UTF_8), e);
        }
        String boundary = type.getParameter("boundary");
        context.setProperty("response.status_code", Integer.toString(status));
        context.setProperty("response.status_msg", message);
        context.setProperty("response.headers", new InternetHeaders());
        context.setProperty("response.envelope", envelope);
        context.setProperty("response.attachments", attachments.listIterator());
        context.setProperty("response.boundary", (boundary != null) ? boundary : StringUtils.getUniqueValue());
    }
}
