// Stand-in for the dispatcher host's asynchronous requests (com.cognos.pogo.async), not the real
// library. The project's CGSServiceConnection(Factory) refers to it, as a type.
package com.cognos.pogo.async.service.connection.bibustkserver;

public class BIBusTKServerRequestInvoker
{
}
