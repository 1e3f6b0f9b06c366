// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library: a factory of connections to a service.
package com.cognos.pogo.async.service.connection;

import com.cognos.pogo.async.service.AsyncRequestHandler;
import com.cognos.pogo.pdk.PogoEngine;
import com.cognos.pogo.pdk.PogoException;

import org.dom4j.Element;

public interface IConnectionFactory
{
    void compose(AsyncRequestHandler handler, PogoEngine engine, Element configuration) throws PogoException;

    IConnection getConnection();
}
