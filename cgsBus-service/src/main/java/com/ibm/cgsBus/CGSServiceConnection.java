package com.ibm.cgsBus;

import com.cognos.pogo.async.AsyncContext;
import com.cognos.pogo.async.service.connection.bibustkserver.BIBusTKServerConnection;
import com.cognos.pogo.async.service.connection.bibustkserver.BIBusTKServerRequestInvoker;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.MessageContext;
import com.cognos.pogo.reportservice.ConnectionAssignmentInterlock;

/**
 * <code>CGSServiceConnection</code> is the connection object that will be
 * used to send requests to the CGS.
 *
 */
public class CGSServiceConnection extends BIBusTKServerConnection {

    CGSServiceConnection(BIBusTKServerRequestInvoker requestInvoker) {
        super(requestInvoker);
    }

    /**
     * Only copies the process id from the interlock onto the request envelope and always returns
     * false. A null async context or interlock leaves the envelope untouched.
     */
    public boolean waitReceivedForRequest(MessageContext aMessageContext, AsyncContext aAsyncContext) {
        ConnectionAssignmentInterlock interlock = null;
        if (aAsyncContext != null) {
            interlock = aAsyncContext.getConnectionAssignmentInterlock();
        }
        if (interlock != null) {
            int processID = interlock.getProcessID();
            // -2 is a special process id that is passed on as well
            if (processID == -2 ||
                processID > 0) {
                // Assumes the "request.envelope" property is set to a BIBusEnvelope whenever the
                // process id qualifies; otherwise this cast or the next call fails.
                BIBusEnvelope busEnvelope = (BIBusEnvelope)aMessageContext.getProperty("request.envelope");
                busEnvelope.setConversationContextProcessID(processID);
            }
        }

        return false;
    }

}
