// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library: the kind of handler a connection factory is composed for.
package com.cognos.pogo.async.service;

public interface AsyncRequestHandler
{
}
