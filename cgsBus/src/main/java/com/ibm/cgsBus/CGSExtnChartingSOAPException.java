/*
 * Checked exception for charting extension SOAP failures; it adds nothing to CGSSOAPException and
 * passes every argument to it unchanged.
 */
package com.ibm.cgsBus;

import com.cognos.pogo.pdk.BIBusEnvelope;

public class CGSExtnChartingSOAPException extends CGSSOAPException
{
    private static final long serialVersionUID = -5941381356700297028L;

    public CGSExtnChartingSOAPException(BIBusEnvelope _obj, boolean bServer, String sMessage, Throwable cause)
    {
        super(_obj, bServer, sMessage, cause);
    }    
}
