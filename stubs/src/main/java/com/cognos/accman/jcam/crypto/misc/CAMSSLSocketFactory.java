// Stand-in for the socket security library (com.cognos.accman.jcam.crypto), not the real library:
// an SSL socket factory that hands every call to the JVM's default SSL socket factory.
package com.cognos.accman.jcam.crypto.misc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * The default factory is fetched once per instance at construction, and the package-private
 * constructor means only classes in this package, such as Configuration, can create one.
 */
public class CAMSSLSocketFactory extends SSLSocketFactory
{
    private final SSLSocketFactory m_factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

    CAMSSLSocketFactory()
    {
    }

    @Override
    public String[] getDefaultCipherSuites()
    {
        return m_factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return m_factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        return m_factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException
    {
        return m_factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException
    {
        return m_factory.createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException
    {
        return m_factory.createSocket(address, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
    {
        return m_factory.createSocket(address, port, localAddress, localPort);
    }
}
