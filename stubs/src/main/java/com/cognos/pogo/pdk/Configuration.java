// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the configuration the
// host hands to handlers: a configuration element from the content store and named values.
package com.cognos.pogo.pdk;

import com.cognos.cclcfgapi.CCLConfigurationFactory;
import com.cognos.cclcfgapi.ICCLConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class Configuration
{
    private final Element m_cmResponse;
    private final Map<String, String> m_values;

    /** cmResponse may be null; values maps names to values (missing names read as ""). */
    public Configuration(Element cmResponse, Map<String, String> values)
    {
        m_cmResponse = cmResponse;
        m_values = (values != null) ? values : new HashMap<String, String>();
    }

    /** A document holding a copy of the configuration element (an empty cmResponse if none). */
    public Document getCmResponse(String serviceName)
    {
        return DocumentHelper.createDocument(
            (m_cmResponse != null) ? m_cmResponse.createCopy() : DocumentHelper.createElement("cmResponse"));
    }

    public Element getCmResponse()
    {
        return m_cmResponse;
    }

    public String getValue(String name)
    {
        String value = m_values.get(name);
        return (value != null) ? value : "";
    }

    public ICCLConfiguration getICCLConfiguration()
    {
        return CCLConfigurationFactory.getInstance();
    }
}
