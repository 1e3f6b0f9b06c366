// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: the checked exception
// thrown when a SOAP envelope cannot be read.
package com.cognos.pogo.pdk;

public class SOAPException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SOAPException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
