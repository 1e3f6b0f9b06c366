package com.ibm.cgsBus;

import com.cognos.pogo.async.service.connection.IConnection;
import com.cognos.pogo.async.service.connection.bibustkserver.BIBusTKServerConnectionFactory;

/**
 * <code>CGSServiceConnectionFactory</code> is used to create the object
 * that will interact with the engine thread pool to send request/responses
 * to the CGS.
 */
public class CGSServiceConnectionFactory extends BIBusTKServerConnectionFactory {

    /**
     * Builds a new connection on every call, sharing the request invoker from the base factory;
     * nothing is pooled or reused.
     */
    public synchronized IConnection getConnection() {
        return new CGSServiceConnection(getRequestInvoker());
    }
}
