// Does the dispatcher host's part for the graphics service plug-in, and no more: builds the handler's
// configuration element, drives GraphicsServiceHandler through the host lifecycle, hands it one
// renderChart request for an LDX file, writes the reply to files and stops the handler.
//   GraphicsServiceHostExample false|true <spec file> <output prefix>
// The first argument is the CGS.useExternalProcess advanced setting: false renders in this JVM, true
// in a CGSServer child process started from cgsBus/target (classes and lib, taken relative to the
// current directory: run from the checkout's root). The child starts in the bin64 (or bin) folder of
// the install root, the system property cgs.installRoot (cgsBus-service/example holds both folders).
// Output: <prefix>.envelope.xml and <prefix>.attachment1 (the MIME part headers, a blank line, the chart bytes).
package com.ibm.cgsBus.service.example;

import com.cognos.pogo.async.AsyncContext;
import com.cognos.pogo.async.service.connection.bibustkserver.BIBusTKServerConnection;
import com.cognos.pogo.async.service.connection.bibustkserver.BIBusTKServerConnectionFactory;
import com.cognos.pogo.monitoring.QueueableRequestReportingHandler;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.BasicHandler;
import com.cognos.pogo.pdk.Configuration;
import com.cognos.pogo.pdk.MessageContext;
import com.cognos.pogo.pdk.PogoEngine;
import com.cognos.pogo.pdk.PogoException;
import com.cognos.pogo.pdk.SOAPEnvelope;
import com.cognos.pogo.reportservice.ConnectionAssignmentInterlock;
import com.ibm.cgsBus.CGSRequestHelper;
import com.ibm.cgsBus.service.GraphicsServiceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.ListIterator;

import org.apache.log.Hierarchy;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;

public class GraphicsServiceHostExample
{
  public static void main(String[] args) throws Exception
  {
    // The handler's configuration element, as the host reads it from its configuration.
    Element handlerConfig = DocumentHelper.createElement("handler");
    handlerConfig.addAttribute("cnRequestInfo", "requestInfo");
    handlerConfig.addAttribute("runTimeInfoReporter", "runTimeInfoReporter");
    handlerConfig.addAttribute("cn_cleanup_list", "cleanupList");
    Element externalProcess = handlerConfig.addElement("externalProcess");
    String childClassPath = new File("cgsBus/target/classes").getAbsolutePath() + File.pathSeparator
        + new File("cgsBus/target/lib").getAbsolutePath() + File.separator + "*";
    for (String arg : new String[] { "-Djava.awt.headless=true", "-cp", childClassPath, "com.ibm.cgsBus.CGSServer",
        "-p", "0" })
    {
      externalProcess.addElement("child-proc-cmd").setText(arg);
    }
    // Values are text, as the host reads them from configuration. The _ms times are milliseconds:
    // 240000 is 4 minutes and 30000 is 30 seconds. exe_name is this JVM's own launcher.
    String[][] initParams = { { "exe_name", System.getProperty("java.home") + "/bin/java" }, { "server_port", "0" },
        { "queue_time_limit_ms", "240000" }, { "linger_process", "1" }, { "max_process", "1" },
        { "process_shutdown_timeout_ms", "30000" }, { "default_process_use_limit", "1000" },
        { "idle_process_check_interval_ms", "60000" }, { "idle_process_max_idle_ticks", "5" },
        { "prestart_process", "true" } };
    for (String[] param : initParams)
    {
      Element initParam = externalProcess.addElement("init-param");
      initParam.addElement("param-name").setText(param[0]);
      initParam.addElement("param-value").setText(param[1]);
    }

    // The handlers the plug-in looks up by name: the run time reporter, and the response step.
    PogoEngine engine = new PogoEngine();
    engine.addHandler("runTimeInfoReporter", new QueueableRequestReportingHandler());
    ReplyWriter replyWriter = new ReplyWriter(args[2]);
    engine.addHandler("response", replyWriter);

    Element cmResponse = DocumentHelper.createElement("cmResponse");
    // args[0] goes into the settings markup verbatim, so it must be a plain word such as false or
    // true.
    cmResponse.addElement("advancedSettings").addElement("value").setText(
        "<settings><setting name=\"CGS.useExternalProcess\">" + args[0] + "</setting></settings>");

    // Lifecycle calls in the host's order. The named handlers were added to the engine above,
    // before compose_impl hands the engine over.
    GraphicsServiceHandler handler = new GraphicsServiceHandler();
    handler.contextualize(handlerConfig);
    handler.compose_impl(engine);
    handler.configure(new Configuration(cmResponse, Collections.singletonMap("gsMaximumProcesses", "1")));
    handler.initialize();
    handler.start();
    // The finally stops the handler even when the spec file cannot be read or the request fails.
    try
    {
      // The request envelope: renderChart with the spec file's root content as its specification.
      BIBusEnvelope request = new BIBusEnvelope();
      Element specification = request.getBody().addElement(new QName("renderChart", CGSRequestHelper.GRAPHICS_NS))
          .addElement(new QName("specification", CGSRequestHelper.GRAPHICS_NS));
      // getChartSpecification rejects any encoding but MIME and MIMECompressed; MIME asks for
      // uncompressed attachments.
      specification.addAttribute("attachmentEncoding", CGSRequestHelper.ATTACH_ENCODE_MIME);
      // Only the root element's children are appended; the root itself is left out.
      specification.appendContent(new SAXReader().read(new File(args[1])).getRootElement());
      MessageContext context = new MessageContext(engine);
      context.setProperty("request.envelope", request);

      // The connection factory is loaded by name; its connection puts the process id of the host's
      // assignment (here this process) on the request envelope.
      BIBusTKServerConnectionFactory connectionFactory = (BIBusTKServerConnectionFactory) Class
          .forName("com.ibm.cgsBus.CGSServiceConnectionFactory").getDeclaredConstructor().newInstance();
      ((BIBusTKServerConnection) connectionFactory.getConnection()).waitReceivedForRequest(context,
          new AsyncContext(new ConnectionAssignmentInterlock((int) ProcessHandle.current().pid())));

      // If the handler already ran the "response" step through the engine, m_written is set and
      // the reply is not written a second time.
      handler.invoke(context);
      // A fault in-process is sent by the handler itself; otherwise the host runs the response step.
      if (!replyWriter.m_written)
      {
        replyWriter.invoke(context);
      }
    }
    finally
    {
      handler.stop();
    }
  }

  /** The host's response step: writes the reply envelope and its attachments to files. */
  private static class ReplyWriter extends BasicHandler
  {
    private final String m_prefix;
    private boolean m_written = false;

    ReplyWriter(String prefix)
    {
      super(Hierarchy.getDefaultHierarchy().getLoggerFor("example"));
      m_prefix = prefix;
    }

    public void invokeImpl(MessageContext context) throws PogoException
    {
      // Set before writing, so a failed write also counts as written.
      m_written = true;
      System.out.println(context.getProperty("response.status_code") + " " + context.getProperty("response.status_msg"));
      try (OutputStream envelope = new FileOutputStream(m_prefix + ".envelope.xml"))
      {
        ((SOAPEnvelope) context.getProperty("response.envelope")).writeAsXML(envelope);
        ListIterator<?> attachments = (ListIterator<?>) context.getProperty("response.attachments");
        // A reply with no attachments may leave the property null.
        while (attachments != null && attachments.hasNext())
        {
          // nextIndex after next() is one-based: the first attachment goes to
          // <prefix>.attachment1.
          Files.copy((InputStream) attachments.next(), Paths.get(m_prefix + ".attachment" + attachments.nextIndex()),
              StandardCopyOption.REPLACE_EXISTING);
        }
      }
      catch (IOException e)
      {
        throw new PogoException("Could not write the reply", e);
      }
    }
  }
}
