/*
 * Tests GraphicsServiceHandler by taking it through the host lifecycle the way a dispatcher host
 * would, with an engine that holds a recording response step, then parsing a SOAP request around
 * an inline pie chart spec and checking the reply properties left on the message context. start
 * builds and starts a handler and registers it so it is stopped after each test, invoke sends one
 * request, and fault and assertChartReply read the reply. The cases cover in-process rendering,
 * the suspended fault, an unknown method, how CGS.useExternalProcess is read, and rendering
 * through a child CGSServer process.
 */
package com.ibm.cgsBus.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cognos.pogo.monitoring.QueueableRequestReportingHandler;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.BasicHandler;
import com.cognos.pogo.pdk.Configuration;
import com.cognos.pogo.pdk.MessageContext;
import com.cognos.pogo.pdk.PogoEngine;
import com.cognos.pogo.pdk.SOAPEnvelope;
import com.ibm.cgsBus.CGSRequestHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log.Hierarchy;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs in its own thread under a 120 second limit, so a child process that never answers
 * fails the test instead of hanging the run.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class GraphicsServiceHandlerTest
{
    /**
     * Inline LDX content for the specification element: one series row (A with measure 3) on a 60
     * by 40 raster canvas; its drawType child is what
     * CGSVisOutputRequestHelper.isVisOutputServiceRequest checks to treat an inline spec as LDX.
     */
    private static final String PIE = "<drawType>raster</drawType><details><cgsWidget>"
        + "<cgsProperties><cgsPropWidgetChartPie/></cgsProperties>"
        + "<cgsDataInfo><cgsColInfo><type>eSeries</type></cgsColInfo><cgsColInfo><type>eMeasure</type></cgsColInfo></cgsDataInfo>"
        + "<cgsData><table><group>"
        + "<row><cell><item><txt><id>0</id><val>A</val></txt></item></cell><cell><item><txt><val>3</val></txt></item></cell></row>"
        + "</group></table></cgsData></cgsWidget>"
        + "<cgsPropCanvas><size><width>60</width><height>40</height></size></cgsPropCanvas></details>";

    /** The host's response step; records the context it was run for. */
    private static class ResponseStep extends BasicHandler
    {
        /**
         * Stays null until the response step runs, so tests compare it with their own context to
         * show that the reply went through this step.
         */
        MessageContext m_context;

        ResponseStep()
        {
            super(Hierarchy.getDefaultHierarchy().getLoggerFor("test"));
        }

        public void invokeImpl(MessageContext context)
        {
            m_context = context;
        }
    }

    /**
     * JUnit builds a new instance for each test by default, so each test gets its own engine,
     * response step and handler list.
     */
    private final PogoEngine m_engine = new PogoEngine();
    private final ResponseStep m_response = new ResponseStep();
    private final List<GraphicsServiceHandler> m_handlers = new ArrayList<>();

    @AfterEach
    void stopHandlers()
    {
        m_handlers.forEach(GraphicsServiceHandler::stop);
        // Clearing keeps the AfterEach run that follows the external test's own finally from
        // stopping the same handlers twice.
        m_handlers.clear();
    }

    private static Element handlerConfig(String exeName, String... childArgs)
    {
        Element handler = DocumentHelper.createElement("handler").addAttribute("cnRequestInfo", "requestInfo")
            .addAttribute("runTimeInfoReporter", "runTimeInfoReporter").addAttribute("cn_cleanup_list", "cleanupList");
        Element externalProcess = handler.addElement("externalProcess");
        for (String arg : childArgs)
            externalProcess.addElement("child-proc-cmd").setText(arg);
        // Name and value pairs, read two at a time below; exe_name is the program the external
        // tests expect the process manager to start.
        String[] params = { "exe_name", exeName, "server_port", "0", "queue_time_limit_ms", "60000", "linger_process", "1",
            "max_process", "1", "process_shutdown_timeout_ms", "10000", "default_process_use_limit", "100",
            "idle_process_check_interval_ms", "60000", "idle_process_max_idle_ticks", "5", "prestart_process", "true" };
        for (int i = 0; i < params.length; i += 2)
        {
            Element param = externalProcess.addElement("init-param");
            param.addElement("param-name").setText(params[i]);
            param.addElement("param-value").setText(params[i + 1]);
        }
        return handler;
    }

    /** A handler taken through the host lifecycle with this CGS.useExternalProcess advanced setting. */
    private GraphicsServiceHandler start(String useExternalProcess, Element handlerConfig) throws Exception
    {
        m_engine.addHandler("runTimeInfoReporter", new QueueableRequestReportingHandler());
        m_engine.addHandler("response", m_response);
        Element cmResponse = DocumentHelper.createElement("cmResponse");
        cmResponse.addElement("advancedSettings").addElement("value")
            .setText("<settings><setting name=\"CGS.useExternalProcess\">" + useExternalProcess + "</setting></settings>");
        GraphicsServiceHandler handler = new GraphicsServiceHandler();
        // Added before the lifecycle calls, so a handler whose start throws is still stopped after
        // the test.
        m_handlers.add(handler);
        // The calls follow the host's order: configuration element, engine lookup of the named
        // handlers, advanced settings, then initialize and start.
        handler.contextualize(handlerConfig);
        handler.compose_impl(m_engine);
        handler.configure(new Configuration(cmResponse, null));
        handler.initialize();
        handler.start();
        return handler;
    }

    private MessageContext invoke(GraphicsServiceHandler handler, String method) throws Exception
    {
        // The method name becomes the body element's local name, so a name the handler does not
        // serve, such as getVersion, reaches its unknown-method path.
        String xml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
            + "<gs:" + method + " xmlns:gs=\"" + CGSRequestHelper.GRAPHICS_NS.getURI() + "\">"
            + "<gs:specification attachmentEncoding=\"MIME\">" + PIE + "</gs:specification></gs:" + method + ">"
            + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
        MessageContext context = new MessageContext(m_engine);
        context.setProperty("request.envelope", new BIBusEnvelope(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        handler.invoke(context);
        return context;
    }

    private static String fault(MessageContext context, String child)
    {
        // A reply without a Fault element makes element return null and this throw
        // NullPointerException, which fails the calling test.
        return ((SOAPEnvelope) context.getProperty("response.envelope")).getBody().element("Fault").elementText(child);
    }

    /** A 200 reply whose envelope names its one attachment by the Content-ID of that attachment's raw chart bytes. */
    private static void assertChartReply(MessageContext context) throws Exception
    {
        assertFalse(context.isFaulted());
        assertEquals("200", context.getProperty("response.status_code"));
        Element body = ((BIBusEnvelope) context.getProperty("response.envelope")).getBody();
        String id = body.element("renderChartResponse").element("attachment").elementText("id");
        ListIterator<?> attachments = (ListIterator<?>) context.getProperty("response.attachments");
        // ISO-8859-1 maps each byte to one char, so binary chart bytes survive the conversion and
        // character indexes equal byte offsets.
        String part = new String(((InputStream) attachments.next()).readAllBytes(), StandardCharsets.ISO_8859_1);
        assertFalse(attachments.hasNext());
        int blankLine = part.indexOf("\r\n\r\n");
        // Taking blankLine + 2 keeps the CRLF of the last header line, so the Content-ID header
        // matches whether or not it comes last.
        assertTrue(part.substring(0, blankLine + 2).contains("Content-ID: <" + id + ">\r\n"), part.substring(0, blankLine));
        // The part body, the chart bytes, starts 4 characters after the blank line's index, past
        // both CRLFs.
        assertTrue(part.startsWith("raw", blankLine + 4));
    }

    @Test
    void inProcessRenderChartAnswersEnvelopeAndAttachment() throws Exception
    {
        MessageContext context = invoke(start("false", handlerConfig("java")), "renderChart");
        assertChartReply(context);
        assertEquals("response", context.getResponseName());
    }

    @Test
    void suspendedHandlerAnswersTheDisabledFaultUntilResumed() throws Exception
    {
        GraphicsServiceHandler handler = start("false", handlerConfig("java"));
        handler.suspend(false);
        // While suspended, the request is answered with the disabled server fault through the
        // response step instead of being rendered.
        MessageContext context = invoke(handler, "renderChart");
        assertSame(context, m_response.m_context);
        assertEquals("500", context.getProperty("response.status_code"));
        assertEquals("Graphics service is disabled", fault(context, "faultstring"));
        assertEquals("SOAP-ENV:Server", fault(context, "faultcode"));
        handler.resume();
        assertChartReply(invoke(handler, "renderChart"));
    }

    @Test
    void unknownSoapMethodAnswersAClientFault() throws Exception
    {
        // In-process, the handler itself answers an unknown method with a client fault whose
        // detail names the method.
        MessageContext context = invoke(start("false", handlerConfig("java")), "getVersion");
        assertSame(context, m_response.m_context);
        assertEquals("SOAP-ENV:Client", fault(context, "faultcode"));
        assertEquals("Unknown SOAP method: getVersion", fault(context, "detail"));
    }

    @Test
    void useExternalProcessIsReadFromTheAdvancedSettings() throws Exception
    {
        // In-process the handler answers an unknown method itself; externally the request goes to
        // the process manager, whose program cannot start here.
        assertEquals("GraphicsService Error", fault(invoke(start("false", handlerConfig("no-such-program")), "getVersion"), "faultstring"));
        // Both true and yes are read as external: each request reaches the process manager, whose
        // failure to start the program shows in the fault detail.
        for (String setting : new String[] { "true", "yes" })
        {
            MessageContext context = invoke(start(setting, handlerConfig("no-such-program")), "getVersion");
            assertTrue(context.isFaulted(), setting);
            assertTrue(fault(context, "detail").contains("no-such-program"), setting);
        }
    }

    @Test
    void externalProcessAnswersThroughAStartedCGSServer(@TempDir Path root) throws Exception
    {
        // Child processes already running are recorded, so the finally block kills only those this
        // test started.
        Set<Long> before = ProcessHandle.current().children().map(ProcessHandle::pid).collect(Collectors.toSet());
        // The child starts in bin64 or bin under cgs.installRoot, so both folders are created in
        // the temporary root.
        Files.createDirectories(root.resolve("bin"));
        Files.createDirectories(root.resolve("bin64"));
        System.setProperty("cgs.installRoot", root.toString());
        try
        {
            // The child runs CGSServer from the test's own class path, so it sees the same classes
            // as the handler under test.
            GraphicsServiceHandler handler = start("true", handlerConfig(System.getProperty("java.home") + "/bin/java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "com.ibm.cgsBus.CGSServer",
                "-p", "0", "idleTimeLimitSec=120"));
            assertChartReply(invoke(handler, "renderChart"));
        }
        finally
        {
            // The system property is global to the JVM, so it is cleared for the tests that
            // follow.
            System.clearProperty("cgs.installRoot");
            stopHandlers();
            // Any child that stop left running is killed forcibly, so no CGSServer outlives the
            // test.
            ProcessHandle.current().children().filter(p -> !before.contains(p.pid())).forEach(ProcessHandle::destroyForcibly);
        }
    }
}
