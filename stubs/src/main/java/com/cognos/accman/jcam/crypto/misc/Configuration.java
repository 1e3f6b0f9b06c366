// Stand-in for the socket security library (com.cognos.accman.jcam.crypto), not the real library:
// its SSL settings, which here are the JVM's defaults.
package com.cognos.accman.jcam.crypto.misc;

import com.cognos.accman.jcam.crypto.CAMCryptoException;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class Configuration
{
    private static final Configuration s_instance = new Configuration();

    public static Configuration getInstance()
    {
        return s_instance;
    }

    public CAMSSLSocketFactory getCAMSSLSocketFactory() throws CAMCryptoException
    {
        return new CAMSSLSocketFactory();
    }

    /** The JVM's default cipher suites. */
    public String[] getJSSECipherSuitesList()
    {
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).getDefaultCipherSuites();
    }

    /** The JVM's default SSL protocols. */
    public String[] getSSLProtocols() throws CAMCryptoException
    {
        try
        {
            return SSLContext.getDefault().getDefaultSSLParameters().getProtocols();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CAMCryptoException("No default SSL context: " + e.getMessage());
        }
    }
}
