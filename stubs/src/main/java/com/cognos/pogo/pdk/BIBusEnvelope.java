// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the bus request and
// response envelope, a SOAP envelope whose root also declares the xsi and bus prefixes.
package com.cognos.pogo.pdk;

import java.io.InputStream;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class BIBusEnvelope extends SOAPEnvelope
{
    public static final Namespace XSI_NS = Namespace.get("xsi", "http://www.w3.org/2001/XMLSchema-instance");
    /** Any fixed URI serves: the project's code only writes the prefix into attribute values. */
    public static final Namespace BUS_NS = Namespace.get("bus", "urn:cgsBus:stand-in:bus");
    public static final QName XSI_TYPE = QName.get("type", XSI_NS);

    public BIBusEnvelope()
    {
        getEnvelope().add(XSI_NS);
        getEnvelope().add(BUS_NS);
    }

    public BIBusEnvelope(InputStream input) throws SOAPException
    {
        super(input);
    }

    /**
     * Replaces the target's header content with a copy of this header, and carries over the prefixes
     * this envelope declares on its root, so that prefixed values in the header still resolve.
     */
    public void copyHeaderTo(BIBusEnvelope target)
    {
        Element targetRoot = target.getEnvelope();
        for (Namespace ns : getEnvelope().declaredNamespaces())
        {
            Namespace old = targetRoot.getNamespaceForPrefix(ns.getPrefix());
            if (old != null && !old.getURI().equals(ns.getURI()) && targetRoot.declaredNamespaces().contains(old))
                targetRoot.remove(old);
            if (old == null || !old.getURI().equals(ns.getURI()))
                targetRoot.add(ns);
        }
        Element targetHeader = target.getHeader();
        targetHeader.clearContent();
        for (Element child : getHeader().elements())
        {
            targetHeader.add(child.createCopy());
        }
    }

    /** Sets header/biBusHeader/conversationContext/processID, creating the elements as needed. */
    public void setConversationContextProcessID(int processID)
    {
        Element element = getHeader();
        for (String name : new String[] { "biBusHeader", "conversationContext", "processID" })
        {
            Element child = null;
            for (Element e : element.elements())
            {
                if (name.equals(e.getName()))
                    child = e;
            }
            element = (child != null) ? child : element.addElement(QName.get(name, BUS_NS));
        }
        element.setText(Integer.toString(processID));
    }
}
