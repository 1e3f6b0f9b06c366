/*
 * Handles graphics-service SOAP requests within the pogo handler lifecycle, either by forwarding
 * them to an external process through a connection factory or by rendering charts in this JVM.
 * invokeImpl first checks the suspended flag and answers with a fault if it is set, then
 * dispatches on useExternalProcess. The lifecycle calls share state. contextualize stores the
 * configuration element, and compose_impl stores the engine, the request-info attribute name and
 * the reporting handler. configure then sets useExternalProcess from the advanced settings and,
 * when it is true, builds the connection factory that initialize, start, stop, suspend and resume
 * drive. The flag must therefore be settled in configure before those later calls run.
 */
package com.ibm.cgsBus.service;

import com.cognos.pogo.monitoring.QueueableRequestReportingHandler;
import com.cognos.pogo.monitoring.RequestInfo;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.BasicHandler;
import com.cognos.pogo.pdk.Configuration;
import com.cognos.pogo.pdk.Fault;
import com.cognos.pogo.pdk.MessageContext;
import com.cognos.pogo.pdk.PogoEngine;
import com.cognos.pogo.pdk.PogoException;
import com.cognos.pogo.pdk.SOAPEnvelope;
import com.cognos.pogo.pdk.xml.PooledSAXReader;
import com.cognos.pogo.pdk.xml.SAXReaderPool;
import com.cognos.pogo.reportservice.IRSHandler;
import com.cognos.pogo.reportservice.ProcessManager;
import com.cognos.pogo.reportservice.ReportServerInProgressRequests;
import com.cognos.pogo.reportservice.ReportServerQueue;
import com.cognos.pogo.util.StringUtils;
import com.ibm.cgsBus.CGSRequestHelper;
import com.ibm.cgsBus.CGSSOAPException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.InternetHeaders;

import org.apache.log.Hierarchy;
import org.apache.log.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;

/**
 * Implements IRSHandler so report-service monitoring can query this handler; most of those getters
 * delegate to the connection factory.
 */
public class GraphicsServiceHandler extends BasicHandler implements IRSHandler
{
  private static final Logger LOGGER = Hierarchy.getDefaultHierarchy()
      .getLoggerFor("com.cognos.cgs.GraphicsServiceHandler");

  /**
   * Prepended by constructMessageID, so a messageID of "123" yields "GraphicsServiceRSHandler123".
   */
  private static final String ERROR_MESSAGE_CODE_PREFIX = "GraphicsServiceRSHandler";

  // Reference to this handler's configuration element. This is
  // used to construct the queue during configuration. The element
  // must be stored from contextualization
  private Element configurationElement;

  // Pogo engine, save for usage aquiring different resources.
  private PogoEngine pogoEngine;

  /**
   * Created only in configure, and only when useExternalProcess is true; each lifecycle method
   * touches it only under that same flag.
   */
  private GraphicsServiceConnectionFactory connectionFactory;

  /**
   * Looked up by name in compose_impl; its reporter is handed to the factory's process manager in
   * initialize.
   */
  private QueueableRequestReportingHandler queueableReportingHandler;

  // Indicates whether this handler is currently suspended.
  private boolean suspended = false;

  /*
   * true if the external process will be used. If false, the requests are run in this jvm
   **/
  private boolean useExternalProcess = true;

  /**
   * Name of the context property that holds the request's RequestInfo, read from the required
   * "cnRequestInfo" attribute in compose_impl.
   */
  private String requestInfoName;

  public GraphicsServiceHandler()
  {
    super(LOGGER);
  }

  public GraphicsServiceHandler(Logger logger)
  {
    super(logger);
  }

  public void invokeImpl(MessageContext context) throws PogoException
  {
    // invoke process
    if (isDisabled())
    {
      replyWithDisabledFault(context);
    }
    else
    {
      if (useExternalProcess)
      {
        invokeExternalRequest(context);
      }
      else
      {
        invokeInternalRequest(context);
      }
    }
  }

  /**
   * Runs the request in this JVM. A new RequestInfo is stored under requestInfoName, and the SOAP
   * operation is taken from the first element of the body. Only renderChart is supported, and any
   * CGSSOAPException becomes a fault reply.
   */
  private void invokeInternalRequest(MessageContext context)
  {
    // Save current time when request processing started.
    RequestInfo requestInfo = new RequestInfo();
    context.setProperty(requestInfoName, requestInfo);
    BIBusEnvelope requestEnvelope = (BIBusEnvelope) context.getProperty("request.envelope");
    // Requires the body to contain at least one element; that element's local name is the
    // operation name.
    String methodName = ((Element) requestEnvelope.getBody().elements().get(0)).getQName().getName();
    try
    {
      if ("renderChart".equals(methodName))
      {
        processRenderChart(requestEnvelope, context);
      }
      else
      {
        // An unknown method is reported with the server-error flag false, so it turns into a
        // client fault below.
        throw new CGSSOAPException(requestEnvelope, false, "Unknown SOAP method: " + methodName, null);
      }
    }
    catch (CGSSOAPException e)
    {
      LOGGER.error("CGSSOAPException", e);
      // The client-fault flag is the inverse of isServerError: IO or interruption errors give
      // server faults, and unknown methods give client faults.
      replyWithFault(
          context, 
          "GraphicsService Error", 
          e.getErrorMessage(), 
          !e.isServerError());
    }
  }

  /**
   * Renders the chart described in the request and stores the response on the context.
   * 
   * @param requestEnvelope request envelope
   * @param context
   * @throws CGSSOAPException
   */
  private void processRenderChart(BIBusEnvelope requestEnvelope, MessageContext context) throws CGSSOAPException
  {
    BIBusEnvelope responseEnvelope = null;
    List<ByteArrayInputStream> attachmentStreams = null;

    // Read outside the try so that the compression check and the response builder both use the
    // same encoding.
    String attachmentEncoding = CGSRequestHelper.getAttachmentEncoding(requestEnvelope);

    try
    {
      // Generate graphics
      byte[] chartBytes = CGSRequestHelper.generateBytesFromSpecification(
          CGSRequestHelper.getChartSpecification(requestEnvelope));

      // Whether to gzip is decided solely from the requested attachment encoding.
      boolean bCompressed = CGSRequestHelper.isResponseCompressed(attachmentEncoding);
      if (bCompressed)
      {
        // Compress image data
        chartBytes = CGSRequestHelper.compressChartData(chartBytes);
      }

      // Keyed by the attachment name image.png and holding the final bytes, which are already
      // compressed when bCompressed is true.
      Map attachmentsMap = new HashMap(1);
      attachmentsMap.put("image.png", chartBytes);

      // Build response
      responseEnvelope = CGSRequestHelper.buildRenderChartResponse(requestEnvelope, attachmentEncoding,
          attachmentsMap);

      // Built from the same bytes as the envelope's attachment map, with a gzip Content-Encoding
      // header added when compressed.
      attachmentStreams = buildAttachment(chartBytes, bCompressed);

      // Build MessageContext
      context.setProperty("response.status_code", "200");
      context.setProperty("response.status_msg", "OK");
      context.setProperty("response.headers", new InternetHeaders());
      context.setProperty("response.envelope", responseEnvelope);
      context.setProperty("response.attachments", attachmentStreams.listIterator());
      // A unique MIME boundary separates the envelope from the attachment part.
      context.setProperty("response.boundary", StringUtils.getUniqueValue());

      context.setResponseName("response");
    }
    catch (IOException ex)
    {
      // Both IO and interruption failures are flagged as server errors, so invokeInternalRequest
      // replies with a server fault.
      throw new CGSSOAPException(requestEnvelope, true, "Internal server error", ex);
    }
    catch (InterruptedException ex)
    {
      throw new CGSSOAPException(requestEnvelope, true, "Rendering interrupted", ex);
    }
  }

  /**
   * Builds MIME attachment for GraphicsService.renderChart response.
   * 
   * 
   * @param chartBytes an array of bytes that represent the chart data as a PNG image.
   * @param compressed whether the chart data is gzip compressed
   * @return a list of streams; must be closed!
   * @throws IOException
   */
  private static List<ByteArrayInputStream> buildAttachment(byte[] chartBytes, boolean compressed) throws IOException
  {
    // Each header is appended in turn, and the trailing CRLF supplies the blank line that ends the
    // MIME part headers before the image bytes.
    StringBuilder sb = new StringBuilder();
    CGSRequestHelper.appendHeader(sb, "Content-ID: ", "<cgsImageData.Id@cognos.ibm.com>");
    CGSRequestHelper.appendHeader(sb, "Content-Transfer-Encoding: binary");
    CGSRequestHelper.appendHeader(sb, "Content-Type: image/png");
    if (compressed)
      CGSRequestHelper.appendHeader(sb, "Content-Encoding: gzip");
    sb.append("\r\n");
    // Headers are encoded as UTF-8 bytes so they can be concatenated with the binary image in one
    // buffer.
    byte[] headersBytes = sb.toString().getBytes("UTF-8");

    // Sized exactly to the headers plus the chart, so the buffer never has to grow.
    ByteArrayOutputStream bos = new ByteArrayOutputStream(headersBytes.length + chartBytes.length);
    bos.write(headersBytes);
    bos.write(chartBytes);

    // Always a single stream that contains the part headers followed by the image data.
    List<ByteArrayInputStream> streams = new ArrayList<ByteArrayInputStream>(1);
    streams.add(new ByteArrayInputStream(bos.toByteArray()));
    return streams;
  }

  /**
   * Forwards the request to the external process through the factory's request invoker. If the
   * invoker has already faulted the context, this returns without further checks. Otherwise only
   * the first element child of the response body is examined: if it is named Fault, the context is
   * faulted with a Fault wrapping the response envelope.
   */
  private void invokeExternalRequest(MessageContext context)
  {
    connectionFactory.getRequestInvoker().invoke(context);
    if (context.isFaulted())
    {
      return;
    }
    BIBusEnvelope responseEnvelope = (BIBusEnvelope) context.getProperty("response.envelope");
    Element body = responseEnvelope.getBody();
    if (body != null)
    {
      List childElements = body.content();
      boolean isFaulted = false;
      for (int i = 0; i < childElements.size(); i++)
      {
        // Non-element content, such as whitespace text nodes, is skipped until the first element
        // is found.
        if (childElements.get(i) instanceof Element)
        {
          Element childElement = (Element) childElements.get(i);
          String name = childElement.getName();
          if ("Fault".equals(name))
          {
            isFaulted = true;
          }
          // Stops at the first element whether or not it is a Fault, so later elements are never
          // checked.
          break;
        }
      }

      if (isFaulted)
      {
        Fault fault = new Fault("Error", responseEnvelope);
        context.setFault(fault);
      }
    }
  }

  /**
   * Utility method used to reply if in a faulted state.
   *
   * @param context a context
   * @param faultString the text of the fault
   * @param detailMessage the detail message of the fault, if any
   * @param clientFault flag used on fault results to determine if it was a client fault. If false, then will be a server
   *          fault.
   */
  private void replyWithFault(MessageContext context, String faultString, String detailMessage, boolean clientFault)
  {
    Fault fault = new Fault(faultString);
    // A null or empty detail message leaves the fault without detail.
    if (detailMessage != null && detailMessage.length() > 0 )
    {
      fault.setDetailMessasge(detailMessage);
    }
    fault.setClientFault(clientFault);

    context.setFault(fault);
    // Fault replies always carry HTTP status 500, whether the fault is a client or a server fault.
    context.setProperty("response.status_code", "500");
    context.setProperty("response.headers", new InternetHeaders());
    context.setProperty("response.status_msg", "Internal Server Error");
    BIBusEnvelope requestEnvelope = (BIBusEnvelope) context.getProperty("request.envelope");
    // The fault envelope is generated against the original request envelope, and the xs schema
    // namespace is declared on it.
    SOAPEnvelope responseEnvelope = fault.generateEnvelope(requestEnvelope);
    responseEnvelope.getEnvelope()
        .add(Namespace.get("xs", "http://www.w3.org/2001/XMLSchema"));
    context.setProperty("response.envelope", responseEnvelope);

    try
    {
      // Sends the reply at once; a failure to send is only logged, so callers never see an
      // exception from here.
      context.respond("response");
    }
    catch (Exception e)
    {
      LOGGER.warn("Exception while attempting to send SOAP response: ", e);
    }
  }


  /**
   * 
   * @param context a context
   */
  private void replyWithDisabledFault(MessageContext context)
  {
    // A disabled handler replies with a server fault, because clientFault is false.
    replyWithFault(context, "Graphics service is disabled", "The service is disabled.", false);
  }

  /**
   * Parses the advanced-settings XML and looks for a setting named CGS.useExternalProcess. Values
   * of true or false, in any case, set the flag; any other value is logged and leaves the flag at
   * its current value. Parse errors are logged rather than thrown.
   */
  private void configureFromAdvancedProperties(String advancedSettings)
  {
    PooledSAXReader reader = null;
    try
    {
      reader = SAXReaderPool.getInstance().get();
      Document doc = reader.read(new StringReader(advancedSettings));
      // The leading // searches the whole document, not just the root's direct children.
      Node n = doc.getRootElement().selectSingleNode("//setting[@name='CGS.useExternalProcess']");
      if (n != null && n.getNodeType() == Node.ELEMENT_NODE)
      {
        String v = ((Element) n).getTextTrim();
        if ("false".equalsIgnoreCase(v))
        {
          useExternalProcess = false;
        }
        else if ("true".equalsIgnoreCase(v))
        {
          useExternalProcess = true;
        }
        else
        {
          LOGGER.error("Invalid value for CGS.useExternalProcess: " + v);
        }
      }
    }
    catch (DocumentException e)
    {
      LOGGER.error("unabled to parse advancedProperties string: " + advancedSettings, e);
    }
    finally
    {
      if (reader != null)
      {
        // The pooled reader is returned in finally, so it goes back to the pool even when parsing
        // fails.
        reader.release();
      }
    }
  }

  // //////////////////////////////////////////////////////////////////////
  // Lifecycle Method Overrides for pogo.
  // //////////////////////////////////////////////////////////////////////

  @Override
  public void contextualize(Element config) throws PogoException
  {
    // Only stores the element; the connection factory is composed with it later in configure.
    super.contextualize(config);

    // Save this handler's configuration and state information for use further into the configuration cycle.
    configurationElement = config;
  }

  @Override
  public void compose_impl(PogoEngine pogoEngine) throws PogoException
  {
    super.compose_impl(pogoEngine);
    this.pogoEngine = pogoEngine;

    // Find which attribute on the Exchange context indicates a RequestInfo object
    requestInfoName = getRequiredAttribute(LOGGER, "cnRequestInfo");

    // Save reference to the performance reporting handler for supplying to
    // the process manager
    queueableReportingHandler =
        (QueueableRequestReportingHandler) pogoEngine.lookupHandler(getRequiredAttribute(LOGGER,
            "runTimeInfoReporter"));

  }

  /**
   * Reads the graphicsService configuration; the advanced settings are applied only when present
   * and non-empty. In external mode it then composes the factory with the engine and configuration
   * element saved earlier, so contextualize and compose_impl must already have run. If composition
   * fails, the error is logged and the factory is left unconfigured.
   */
  @Override
  public void configure(Configuration conf)
  {
    super.configure(conf);
    Document cmResponse = conf.getCmResponse("graphicsService");
    // The advanced settings are stored as XML text inside this value element and are parsed
    // separately.
    Element advNode = (Element) cmResponse.selectSingleNode("//advancedSettings/value");
    if (advNode != null)
    {
      String advancedSettings = advNode.getTextTrim();
      if (advancedSettings != null && advancedSettings.length() > 0)
      {
        configureFromAdvancedProperties(advancedSettings);
      }
    }

    if (useExternalProcess)
    {
      connectionFactory = new GraphicsServiceConnectionFactory();
      try
      {
        connectionFactory.compose(this, pogoEngine, configurationElement);
      }
      catch (PogoException e)
      {
        LOGGER.error("Error constructing connection factory", e);
        return;
      }
      connectionFactory.configure(conf);
    }
  }

  @Override
  public void reconfigure(Configuration conf)
  {
    super.reconfigure(conf);
  }

  /**
   * The factory is initialized before its process manager is asked for, and the reporter comes
   * from the handler looked up in compose_impl.
   */
  @Override
  public void initialize()
  {
    super.initialize();
    if (useExternalProcess)
    {
      connectionFactory.init();
      connectionFactory.getProcessManager().setRequestReporter(
          queueableReportingHandler.getQueueableRequestReporter());
    }
  }

  @Override
  public void start()
  {
    LOGGER.debug("Starting GraphicsServiceHandler");
    super.start();
    if (useExternalProcess)
    {
      connectionFactory.start();
    }
  }

  @Override
  public void stop()
  {
    LOGGER.debug("Stopping GraphicsServiceHandler");
    super.stop();
    if (useExternalProcess)
    {
      connectionFactory.stop();
    }
  }

  @Override
  public void suspend(boolean waitForFinish)
  {
    super.suspend(waitForFinish);
    // Set after the superclass call; from then on, invokeImpl answers each request with the
    // disabled fault.
    suspended = true;
    if (useExternalProcess)
    {
      connectionFactory.suspend(waitForFinish);
    }
  }

  @Override
  public void resume()
  {
    super.resume();
    // Cleared so that invokeImpl dispatches requests again.
    suspended = false;
    if (useExternalProcess)
    {
      connectionFactory.resume();
    }
  }

  /**
   * Disabled means only suspended; no other state is consulted.
   */
  protected boolean isDisabled()
  {
    return suspended;
  }

  /**
   * Constructs the message ID to include in the error messages (NOT the fault detail).
   *
   * @param messageID the unique part of the message id
   * @return the message ID
   */
  public String constructMessageID(String messageID)
  {
    // Plain concatenation with no separator between the prefix and the id.
    String result = (ERROR_MESSAGE_CODE_PREFIX + messageID);
    LOGGER.debug("Generated message id: " + result);
    return result;
  }

  /**
   * Always returns -1 and does not consult the factory.
   */
  public int getCurrentCapacity()
  {
    return -1;
  }

  public ReportServerInProgressRequests getInProgressRequests()
  {
    return connectionFactory.getRequestMonitor();
  }

  public ProcessManager getProcessManager()
  {
    return connectionFactory.getProcessManager();
  }

  public String getProcessUseLimitPropertyName()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public ReportServerQueue getReportServerQueue()
  {
    return connectionFactory.getReportServerQueue();
  }

  public int getRequestUsage()
  {
    // Delegates to the factory's process manager, so it depends on the factory built in external
    // mode.
    return connectionFactory.getProcessManager().getRequestUsage();
  }

  public void testFinishedStopping()
  {
    throw new UnsupportedOperationException();
  }

}
