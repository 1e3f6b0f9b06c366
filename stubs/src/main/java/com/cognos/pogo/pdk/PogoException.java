// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the host's checked
// exception.
package com.cognos.pogo.pdk;

public class PogoException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PogoException(String message)
    {
        super(message);
    }

    public PogoException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
