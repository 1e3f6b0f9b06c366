// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the host's message
// lookup. This stand-in has no message catalogue and gives back the key.
package com.cognos.pogo.impl;

public class DispatcherStrings
{
    private static final DispatcherStrings s_instance = new DispatcherStrings();

    public static DispatcherStrings getInstance()
    {
        return s_instance;
    }

    public String getString(String key)
    {
        return key;
    }
}
