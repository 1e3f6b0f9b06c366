// Stand-in for the dispatcher host's node identity (com.cognos.p2plb), not the real library: this
// process's node, identified by a GUID made once per JVM.
package com.cognos.p2plb.model;

import java.util.UUID;

public class NodeID
{
    private static final NodeID s_self = new NodeID(UUID.randomUUID().toString());

    private final String m_guid;

    private NodeID(String guid)
    {
        m_guid = guid;
    }

    public static NodeID getSelf()
    {
        return s_self;
    }

    public String getGuid()
    {
        return m_guid;
    }
}
