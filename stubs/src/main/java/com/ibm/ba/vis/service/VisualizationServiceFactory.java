// Stand-in for the extensible visualization renderer (com.ibm.ba.vis.service), not the real
// library: gives the (plain) visualization service.
package com.ibm.ba.vis.service;

import com.ibm.ba.vis.service.gallery.FileGallery;

public class VisualizationServiceFactory
{
    /** options: callers pass null; this stand-in takes no options. */
    public static VisualizationService getService(FileGallery gallery, Object options)
    {
        return new VisualizationService();
    }
}
