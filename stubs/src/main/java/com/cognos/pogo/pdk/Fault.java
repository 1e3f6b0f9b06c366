// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: a SOAP fault that can
// write itself as a fault envelope (Body/SOAP-ENV:Fault with faultcode, faultstring, detail).
package com.cognos.pogo.pdk;

import org.dom4j.Element;
import org.dom4j.QName;

public class Fault
{
    private String m_faultString;
    private String m_detailMessage;
    private boolean m_clientFault = false;

    /** A server fault. */
    public Fault(String faultString)
    {
        m_faultString = faultString;
    }

    /**
     * A fault taken from a reply envelope whose Body holds a Fault: its code, string and detail
     * (or details) are kept; faultString is used when the reply gives none.
     */
    public Fault(String faultString, SOAPEnvelope reply)
    {
        this(faultString);
        Element fault = (reply.getBody() != null) ? reply.getBody().element(QName.get("Fault", SOAPEnvelope.SOAP_NS)) : null;
        if (fault == null)
            return;
        m_clientFault = fault.elementTextTrim("faultcode") != null && fault.elementTextTrim("faultcode").endsWith("Client");
        if (fault.elementTextTrim("faultstring") != null)
            m_faultString = fault.elementTextTrim("faultstring");
        m_detailMessage = (fault.element("detail") != null) ? fault.elementText("detail") : fault.elementText("details");
    }

    public void setDetailMessasge(String detailMessage)
    {
        m_detailMessage = detailMessage;
    }

    public void setClientFault(boolean clientFault)
    {
        m_clientFault = clientFault;
    }

    /** A new fault envelope; the request's header, if there is a request, is copied into it. */
    public SOAPEnvelope generateEnvelope(BIBusEnvelope request)
    {
        BIBusEnvelope envelope = new BIBusEnvelope();
        if (request != null)
            request.copyHeaderTo(envelope);
        Element fault = envelope.getBody().addElement(QName.get("Fault", SOAPEnvelope.SOAP_NS));
        fault.addElement("faultcode").setText(m_clientFault ? "SOAP-ENV:Client" : "SOAP-ENV:Server");
        fault.addElement("faultstring").setText(m_faultString == null ? "" : m_faultString);
        if (m_detailMessage != null)
            fault.addElement("detail").setText(m_detailMessage);
        return envelope;
    }
}
