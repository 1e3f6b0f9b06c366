// Stand-in for the socket security library (com.cognos.accman.jcam.crypto), not the real library:
// its checked exception.
package com.cognos.accman.jcam.crypto;

public class CAMCryptoException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CAMCryptoException(String message)
    {
        super(message);
    }
}
