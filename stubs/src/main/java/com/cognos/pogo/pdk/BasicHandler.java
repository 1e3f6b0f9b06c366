// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the base of request
// handlers. It keeps the configuration element; the lifecycle steps do nothing of their own.
package com.cognos.pogo.pdk;

import org.apache.log.Logger;
import org.dom4j.Element;

public abstract class BasicHandler
{
    protected final Logger m_logger;
    private Element m_configuration;

    protected BasicHandler(Logger logger)
    {
        m_logger = logger;
    }

    public void contextualize(Element configuration) throws PogoException
    {
        m_configuration = configuration;
    }

    public void compose_impl(PogoEngine engine) throws PogoException
    {
    }

    public void configure(Configuration configuration)
    {
    }

    public void reconfigure(Configuration configuration)
    {
    }

    public void initialize()
    {
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    public void suspend(boolean waitForFinish)
    {
    }

    public void resume()
    {
    }

    /** An attribute of the configuration element; missing or empty is an error. */
    protected String getRequiredAttribute(Logger logger, String name) throws PogoException
    {
        String value = (m_configuration != null) ? m_configuration.attributeValue(name) : null;
        if (value == null || value.length() == 0)
        {
            String message = "Handler requires the " + name + " attribute";
            logger.error(message);
            throw new PogoException(message);
        }
        return value;
    }

    public void invoke(MessageContext context) throws PogoException
    {
        invokeImpl(context);
    }

    public abstract void invokeImpl(MessageContext context) throws PogoException;
}
