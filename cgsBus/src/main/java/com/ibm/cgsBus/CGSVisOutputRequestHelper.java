package com.ibm.cgsBus;

import com.cognos.pogo.pdk.BIBusEnvelope;
import com.ibm.ba.vis.service.VisualizationServiceFactory;
import com.ibm.ba.vis.service.gallery.FileGallery;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Renders renderChart specifications that are not LDX chart specs in the extensible
 * visualization renderer (as EntryPoint.EPRequest does for its requests).
 */
public final class CGSVisOutputRequestHelper
{
    private static final String LDX_ROOT_START = "<cgsJava";
    private static final String VIS_KIND_IMAGEMAP = "imagemap";

    // shared by all request threads
    private static HttpClient s_pHttpClient = null;

    /**
     * Synchronized with a null check, so repeated calls keep one client; its multithreaded
     * connection manager lets request threads share it.
     */
    public static synchronized void initHttpClient()
    {
        if (s_pHttpClient == null)
        {
            s_pHttpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
        }
    }

    /**
     * An LDX chart spec starts with <cgsJava when sent whole (compressed); sent inline, the
     * specification element is the LDX root itself and carries its drawType.
     * Anything else is for the extensible renderer.
     */
    public static boolean isVisOutputServiceRequest(Element body, String methodName) throws IOException
    {
        // Expects a methodName child holding a specification in the same namespace. A missing
        // element throws NullPointerException.
        Element requestElem = body.element(methodName);
        Element specElem = requestElem.element(new QName("specification", requestElem.getNamespace()));
        // Only "true", in any case, counts as compressed; a missing attribute counts as
        // uncompressed.
        if (Boolean.parseBoolean(specElem.attributeValue("compressed")))
        {
            return !CGSRequestHelper.decompressSpecification(specElem.getTextTrim()).startsWith(LDX_ROOT_START);
        }
        // drawType is looked up without a namespace.
        return specElem.element("drawType") == null;
    }

    public static Map<String, byte[]> generateChartOutput(BIBusEnvelope request, String internalDispatcherURL, String rootFolder, String methodName) throws Exception
    {
        String sSpecification = CGSRequestHelper.getChartSpecification(request);

        // the caller may replace the values (compression), so hand back a map of our own
        return new HashMap<String, byte[]>(VisualizationServiceFactory.getService(new FileGallery(rootFolder), null).generate(sSpecification, VIS_KIND_IMAGEMAP));
    }

    /**
     * Private constructor, utility class
     */
    private CGSVisOutputRequestHelper() {}
}
