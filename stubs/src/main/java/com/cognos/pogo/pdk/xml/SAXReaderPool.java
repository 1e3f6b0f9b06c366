// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: a pool of dom4j
// SAXReaders shared by the process.
package com.cognos.pogo.pdk.xml;

import java.util.ArrayDeque;

public class SAXReaderPool
{
    private static final SAXReaderPool s_instance = new SAXReaderPool();

    private final ArrayDeque<PooledSAXReader> m_readers = new ArrayDeque<PooledSAXReader>();
    private int m_maxSize = 4;

    /** Sets how many idle readers the pool keeps; with preload, creates them now. */
    public static void prepare(boolean preload, int size)
    {
        synchronized (s_instance)
        {
            s_instance.m_maxSize = size;
            while (preload && s_instance.m_readers.size() < size)
                s_instance.m_readers.push(new PooledSAXReader());
        }
    }

    public static SAXReaderPool getInstance()
    {
        return s_instance;
    }

    /** A reader from the pool, or a new one if the pool is empty; hand it back with release(). */
    public synchronized PooledSAXReader get()
    {
        PooledSAXReader reader = m_readers.poll();
        return (reader != null) ? reader : new PooledSAXReader();
    }

    synchronized void release(PooledSAXReader reader)
    {
        if (m_readers.size() < m_maxSize)
            m_readers.push(reader);
    }
}
