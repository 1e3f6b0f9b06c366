// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: a SOAP 1.1 envelope
// held as a dom4j document (SOAP-ENV:Envelope with Header and Body).
package com.cognos.pogo.pdk;

import com.cognos.pogo.pdk.xml.PooledSAXReader;
import com.cognos.pogo.pdk.xml.SAXReaderPool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class SOAPEnvelope
{
    public static final String SOAP_URI = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final Namespace SOAP_NS = Namespace.get("SOAP-ENV", SOAP_URI);

    protected final Document m_document;

    /** An empty envelope with Header and Body. */
    public SOAPEnvelope()
    {
        m_document = DocumentHelper.createDocument();
        Element envelope = m_document.addElement(QName.get("Envelope", SOAP_NS));
        envelope.addElement(QName.get("Header", SOAP_NS));
        envelope.addElement(QName.get("Body", SOAP_NS));
    }

    /**
     * Parses an envelope. The stream is read to its end but not closed: it may be the body of one
     * request on a kept-alive socket.
     */
    public SOAPEnvelope(InputStream input) throws SOAPException
    {
        PooledSAXReader reader = SAXReaderPool.getInstance().get();
        try
        {
            m_document = reader.read(new ByteArrayInputStream(input.readAllBytes()));
        }
        catch (IOException | DocumentException e)
        {
            throw new SOAPException("Unable to read SOAP envelope", e);
        }
        finally
        {
            reader.release();
        }
        QName root = m_document.getRootElement().getQName();
        if (!"Envelope".equals(root.getName()) || !SOAP_URI.equals(root.getNamespaceURI()))
        {
            throw new SOAPException("Not a SOAP envelope: " + root.getQualifiedName(), null);
        }
    }

    public Element getEnvelope()
    {
        return m_document.getRootElement();
    }

    public Element getBody()
    {
        return getEnvelope().element(QName.get("Body", SOAP_NS));
    }

    /** The Header element; one is added in front of the Body if the envelope has none. */
    public Element getHeader()
    {
        Element header = getEnvelope().element(QName.get("Header", SOAP_NS));
        if (header == null)
        {
            header = DocumentHelper.createElement(QName.get("Header", SOAP_NS));
            getEnvelope().content().add(0, header);
        }
        return header;
    }

    /** Writes the whole envelope as UTF-8 XML; the stream is flushed, not closed. */
    public void writeAsXML(OutputStream output) throws IOException
    {
        OutputFormat format = new OutputFormat();
        format.setEncoding("UTF-8");
        XMLWriter writer = new XMLWriter(output, format);
        writer.write(m_document);
        writer.flush();
    }
}
