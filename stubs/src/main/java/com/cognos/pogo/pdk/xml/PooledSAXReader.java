// Stand-in for the dispatcher host (com.cognos.pogo), not the real library: a dom4j SAXReader that
// belongs to SAXReaderPool.
package com.cognos.pogo.pdk.xml;

import org.dom4j.io.SAXReader;

public class PooledSAXReader extends SAXReader
{
    PooledSAXReader()
    {
    }

    /** Returns this reader to the pool; it must not be used afterwards. */
    public void release()
    {
        SAXReaderPool.getInstance().release(this);
    }
}
