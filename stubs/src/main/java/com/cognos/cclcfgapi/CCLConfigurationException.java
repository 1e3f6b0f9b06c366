// Stand-in for the configuration library (com.cognos.cclcfgapi), not the real library: its checked
// exception.
package com.cognos.cclcfgapi;

public class CCLConfigurationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CCLConfigurationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
