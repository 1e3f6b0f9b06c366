// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the per-request
// property bag with fault state; responses go through a handler looked up by name in the engine.
package com.cognos.pogo.pdk;

import java.util.HashMap;
import java.util.Map;

public class MessageContext
{
    private final PogoEngine m_engine;
    private final Map<String, Object> m_properties = new HashMap<String, Object>();
    private Fault m_fault;
    private String m_responseName;

    public MessageContext(PogoEngine engine)
    {
        m_engine = engine;
    }

    public Object getProperty(String name)
    {
        return m_properties.get(name);
    }

    public void setProperty(String name, Object value)
    {
        m_properties.put(name, value);
    }

    public void setFault(Fault fault)
    {
        m_fault = fault;
    }

    public boolean isFaulted()
    {
        return m_fault != null;
    }

    /** Names the handler the host runs to send the response after the request handler returns. */
    public void setResponseName(String name)
    {
        m_responseName = name;
    }

    public String getResponseName()
    {
        return m_responseName;
    }

    /** Sends the response now, through the handler registered under this name. */
    public void respond(String name) throws PogoException
    {
        BasicHandler handler = (m_engine != null) ? m_engine.lookupHandler(name) : null;
        if (handler == null)
            throw new PogoException("No response handler named " + name);
        m_responseName = name;
        handler.invoke(this);
    }
}
