/*
 * Checked exception carrying the SOAP request envelope that failed, whether the failure is
 * server-side, and a message meant for the SOAP fault. The message is stored separately rather
 * than passed to Exception, so getMessage reflects only the cause, or is null when there is no
 * cause.
 */
package com.ibm.cgsBus;

import com.cognos.pogo.pdk.BIBusEnvelope;

public class CGSSOAPException extends Exception
{
    private static final long serialVersionUID = 6198654917574939746L;

    private BIBusEnvelope request;
    private boolean serverError;
    private String errorMessage;

    public CGSSOAPException(BIBusEnvelope _obj, boolean bServer, String sMessage, java.lang.Throwable cause)
    {
        super(cause);
        request = _obj;
        serverError = bServer;
        errorMessage = sMessage;
    }    
    
    public BIBusEnvelope getRequest()
    {
        return request;
    }

    public boolean isServerError()
    {
        return serverError;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
