// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library: a connection to a service.
package com.cognos.pogo.async.service.connection;

public interface IConnection
{
}
