// Stand-in for the socket security library (com.cognos.accman.jcam.crypto), not the real library:
// gives plain (non-SSL) server sockets on this machine's loopback address.
package com.cognos.accman.jcam.crypto;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class CAMFactory
{
    public CAMFactory()
    {
    }

    /** The initialize document names the service; this stand-in has nothing to set up from it. */
    public void initialize(byte[] initializeDocument) throws CAMCryptoException
    {
    }

    /** A bound, listening socket (port 0: any free port). SSL server sockets are not provided. */
    public ServerSocket createServerSocket(int port, boolean ssl) throws IOException, CAMCryptoException
    {
        if (ssl)
            throw new CAMCryptoException("SSL server sockets are not provided by this stand-in");
        return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }
}
