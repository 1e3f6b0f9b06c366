// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the engine, reduced to a
// registry of handlers by name.
package com.cognos.pogo.pdk;

import java.util.HashMap;
import java.util.Map;

public class PogoEngine
{
    private final Map<String, BasicHandler> m_handlers = new HashMap<String, BasicHandler>();

    public void addHandler(String name, BasicHandler handler)
    {
        m_handlers.put(name, handler);
    }

    /** The handler registered under this name, or null. */
    public BasicHandler lookupHandler(String name)
    {
        return m_handlers.get(name);
    }
}
