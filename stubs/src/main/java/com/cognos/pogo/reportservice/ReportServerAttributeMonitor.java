// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: notices changes of a handler's configuration element that need new processes.
package com.cognos.pogo.reportservice;

import com.cognos.pogo.pdk.Configuration;

import org.dom4j.Element;

public class ReportServerAttributeMonitor
{
    private final Element m_handlerConfiguration;
    private String m_snapshot;

    public ReportServerAttributeMonitor(Element handlerConfiguration)
    {
        m_handlerConfiguration = handlerConfiguration;
        m_snapshot = handlerConfiguration.asXML();
    }

    /** True when the element has changed since the last look; the change is then taken as seen. */
    public boolean checkConfiguration(Configuration configuration)
    {
        String current = m_handlerConfiguration.asXML();
        boolean changed = !current.equals(m_snapshot);
        m_snapshot = current;
        return changed;
    }
}
