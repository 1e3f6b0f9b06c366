// Stand-in for the extensible visualization renderer (com.ibm.ba.vis.service), not the real
// library. The project's code never names this type: it is what VisualizationServiceFactory gives.
// It renders nothing: every specification gives a blank (transparent) image.png of 16 x 16 pixels
// and an empty imagemap.xml.
package com.ibm.ba.vis.service;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class VisualizationService
{
    private static final int SIZE = 16;

    VisualizationService()
    {
    }

    public Map<String, byte[]> generate(String specification, String kind)
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB), "png", png);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        Map<String, byte[]> artifacts = new HashMap<String, byte[]>();
        artifacts.put("image.png", png.toByteArray());
        artifacts.put("imagemap.xml", new byte[0]);
        return artifacts;
    }
}
