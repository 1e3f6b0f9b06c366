// Stand-in for the extensible visualization renderer (com.ibm.ba.vis.service), not the real
// library: the gallery of visualization definitions under a directory. The stand-in service reads
// none.
package com.ibm.ba.vis.service.gallery;

public class FileGallery
{
    private final String m_rootPath;

    public FileGallery(String rootPath)
    {
        m_rootPath = rootPath;
    }
}
