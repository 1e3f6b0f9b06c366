/*
 * Process entry point: turns on headless AWT, then passes the command-line arguments to one shared
 * CGSServerImpl.
 */
package com.ibm.cgsBus;

public class CGSServer
{
    private static CGSServerImpl m_impl = new CGSServerImpl();
    
    public static void main(String[] args)
    {
        System.setProperty("java.awt.headless", "true");
        m_impl.run(args);
    }
}
