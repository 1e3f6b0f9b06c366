// Stand-in for the configuration library (com.cognos.cclcfgapi), not the real library: the one
// configuration of this process. The installation directory is the system property
// cgs.installRoot (default: the current directory). A setting is the text of the first element
// of the configuration document whose name attribute is the setting's name, or else of the first
// element so named.
package com.cognos.cclcfgapi;

import java.io.File;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class CCLConfigurationFactory
{
    public static final String INSTALL_ROOT_PROPERTY = "cgs.installRoot";

    private static final ICCLConfiguration s_instance = new Configuration();

    public static ICCLConfiguration getInstance()
    {
        return s_instance;
    }

    private static class Configuration implements ICCLConfiguration
    {
        private volatile Document m_document;

        public void init(InputStream input) throws CCLConfigurationException
        {
            try
            {
                m_document = new SAXReader().read(input);
            }
            catch (DocumentException e)
            {
                throw new CCLConfigurationException("Unable to read configuration", e);
            }
        }

        /** The flag does not change the lookup in this stand-in. */
        public String getValue(String name, boolean flag)
        {
            Document document = m_document;
            if (document == null)
                return null;
            for (Node node : document.selectNodes("//*[@name]"))
            {
                if (name.equals(((Element) node).attributeValue("name")))
                    return node.getStringValue().trim();
            }
            for (Node node : document.selectNodes("//*"))
            {
                if (name.equals(node.getName()))
                    return node.getStringValue().trim();
            }
            return null;
        }

        public String resolveEffectivePath(String relativePath)
        {
            File bin = new File(System.getProperty(INSTALL_ROOT_PROPERTY, "."), "bin");
            return new File(bin, relativePath).toPath().toAbsolutePath().normalize().toString();
        }
    }
}
