/*
 * Serves chart-rendering requests that arrive over one socket connection, on a thread of its own,
 * using hand-written HTTP/1.1. run calls handleRequest in a loop. Each call reads the request line
 * and headers, wraps the body in a chunked or length-bounded stream, and dispatches on the path. A
 * "cgs2" body is parsed as a SOAP envelope and answered with a chunked multipart/related response,
 * which holds the response envelope and the chart attachments, or else with a SOAP fault. Config
 * and stop requests are drained and acknowledged. The doneRequest flag, which every handler may
 * set, decides whether the connection is read again after the current response.
 */
package com.ibm.cgsBus;

import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.pdk.SOAPException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;

import org.apache.commons.httpclient.ChunkedInputStream;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpParser;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.input.BoundedInputStream;
import org.dom4j.Element;
import org.dom4j.QName;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CGSServerNonAsyncRequest extends Thread {
	private static final Logger LOGGER = LoggerFactory.getLogger(CGSServerNonAsyncRequest.class);
	private static final String SOAP_URI = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SOAP_SERVER = "SOAP-ENV:Server";
	private static final String SOAP_CLIENT = "SOAP-ENV:Client";
	/**
	 * Command names are matched against the request path with its leading slash removed, so "POST
	 * /cgs2 HTTP/1.1" dispatches on "cgs2".
	 */
	private static final String CMD_CGS = "cgs2";
	private static final String CMD_CONFIG = "config";
	private static final String CMD_CCL_CONFIG = "cclconfiguration";
	private static final String CMD_STOP = "stop";
	private static final String HTTP_200_OK = "HTTP/1.1 200 OK";
	private static final String HTTP_400_BAD_REQUEST = "HTTP/1.1 400 Bad Request";
	private static final String HTTP_500_ERROR = "HTTP/1.1 500 Internal Server Error";
	private static final String HTTP_RECEIVED_RESPONSE = "Received";
	/**
	 * A part delimiter is "--" plus the boundary, and the closing delimiter adds a trailing "--".
	 */
	private static final String MIME_BOUNDARY_DASH = "--";
	private static final String MIME_BOUNDARY_START = "cgsBoundary-";
	/**
	 * Maps a lowercase file extension without its dot to a MIME type. It is filled once in the
	 * static block at the end of the class and only read by getContentType.
	 */
	private static final Map<String, String> FILETYPEMAP = new HashMap<String, String>();

	private Socket socket;
	private CGSServerImpl server;

	/**
	 * Stays false while the connection should be kept open for further requests. It is set on end
	 * of stream, on a "Connection: close" header, on an unknown command and on unparsable SOAP.
	 * SOAP faults and successful replies leave it unchanged.
	 */
	private boolean doneRequest;

	public CGSServerNonAsyncRequest(CGSServerImpl server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public void run() {
		InputStream input = null;
		OutputStream output = null;
		try {
			// A 64 KB buffer lets HttpParser read the request line and headers byte by byte
			// without a socket read per byte.
			input = new BufferedInputStream(socket.getInputStream(), 64 * 1024);
			output = new BufferedOutputStream(socket.getOutputStream());

			// One iteration handles one request/response pair. An IOException from any handler
			// ends the loop and the finally block closes both streams.
			while(!doneRequest) {
				handleRequest(input, output);
			}
		}
		catch (IOException ex) {
			LOGGER.error("CGSServerNonAsyncRequest - IOException", ex);
		}
		finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			}
			catch (IOException e) {
				LOGGER.error("Exception caught while trying to close connection", e);
			}
		}
	}
	

	/**
	 * Handles a renderChart request that CGSVisOutputRequestHelper recognises, building its
	 * attachments through the internal dispatcher URL and root folder of the server. Any exception
	 * while generating, building or sending is logged and rewrapped as a server-side fault, which
	 * the outer catch turns into a 500 SOAP fault.
	 */
	private void processVisOutputRequest(BIBusEnvelope inputEnvelope, OutputStream output) throws IOException {
		ByteArrayOutputStream baos;

		try { 
			String encodings = CGSRequestHelper.getAttachmentEncoding (inputEnvelope);
			Map<String, byte[]>attachments;
			try {
				attachments = CGSVisOutputRequestHelper.generateChartOutput (inputEnvelope, 
																			 server.getInternalDispatcherURL(),
																			 server.getRootFolder(),
																			 "renderChart");
				
				BIBusEnvelope response = CGSRequestHelper.buildRenderChartResponse(inputEnvelope, encodings, attachments);
				baos = new ByteArrayOutputStream();
				response.writeAsXML(baos);
	
				// The encodings from the request decide both which encodings
				// buildRenderChartResponse uses and whether the attachment parts get a
				// "Content-Encoding: gzip" header.
				sendMultipartHTTPResponse(output, baos.toByteArray(), attachments, CGSRequestHelper.isResponseCompressed(encodings));
			} catch (Exception ex) {
				LOGGER.error("LOG_CREATE_RESPONSE_FAILED : " + ex);
				throw new CGSExtnChartingSOAPException(inputEnvelope, true, "Internal server error. Failed to create response.", ex);
			}
		} catch ( CGSExtnChartingSOAPException ex) {
			LOGGER.error("ExtnChartingSOAPException", ex);

			sendSOAPFault(output, ex.getRequest(), ex.isServerError(), ex.getErrorMessage(), ex.getCause());
		}
	}
	
    private void handleRequest(InputStream input, OutputStream output) throws IOException {
    	// A null line means the peer closed the stream before sending another request, so the
    	// keep-alive loop in run stops.
    	String request = HttpParser.readLine(input, "UTF-8"); 
    	if (request == null) {
    		LOGGER.warn("CGSServerNonAsyncRequest - received empty request");
    		doneRequest = true;
    		return;
    	}

    	LOGGER.info("HTTP command: " + request);

    	StringTokenizer st = new StringTokenizer(request);
    	st.nextToken(); // ignore method - assume it is POST always
    	String cmd = st.nextToken();
    	cmd = cmd.substring(1); // remove the leading '/'
    	LOGGER.info("Received command: " + cmd);

    	// Now read the headers
    	Header headers[] = HttpParser.parseHeaders(input, "UTF-8");
    	boolean chunked = false;
    	long contentLength = 0;
    	for (int i=0; i<headers.length; ++i) {
    		Header h = headers[i];
    		LOGGER.info("HTTP Header received: " + h.getName() + " " + h.getValue());

    		// Header names are compared case-sensitively. The "chunked" value must match exactly,
    		// while "close" is matched ignoring case.
    		if ("Transfer-Encoding".compareTo(h.getName()) == 0 &&
    				"chunked".compareTo(h.getValue()) == 0) {
    			// if this is chunked, use chunked input stream
    			chunked = true;
    		}
    		else if ("Connection".compareTo(h.getName()) == 0 && "close".compareToIgnoreCase(h.getValue()) == 0) {
    			doneRequest = true;
    			LOGGER.info("Received close connection header for thread " + this.getId());
    		}
    		else if ("Content-Length".compareTo(h.getName()) == 0) {
    			// If several Content-Length headers appear, the last one wins. With none, the
    			// length stays 0 and the body is read as empty.
    			contentLength = Long.parseLong(h.getValue());	
    		}
    	}

    	InputStream cgsRequest;
    	// Chunked encoding takes precedence over any Content-Length. Bounding the stream keeps
    	// handlers from reading into the next pipelined request on the same connection.
    	if (chunked) {
    		cgsRequest = new ChunkedInputStream(input);
    	}
    	else {
    		cgsRequest = new BoundedInputStream(input, contentLength);
    	}

    	if (CGSServerNonAsyncRequest.CMD_CGS.equals(cmd)) {
    		processCgsRequest(cgsRequest, output);
    	}
    	else if (CGSServerNonAsyncRequest.CMD_CONFIG.equals(cmd)) {
    		processConfigRequest(cgsRequest, output);
    	}
    	else if (CGSServerNonAsyncRequest.CMD_CCL_CONFIG.equals(cmd)) {
    		// cclconfiguration is handled the same way as config
    		processConfigRequest(cgsRequest, output);
    	}
    	else if (CGSServerNonAsyncRequest.CMD_STOP.equals(cmd)) {
    		processStopRequest(cgsRequest, output);
    	}
    	else {
    		String errMsg = "Received unknown command: " + cmd;
    		LOGGER.warn(errMsg);
    		// The body is drained before replying so the stream is positioned correctly. The 500
    		// response also sets doneRequest, so the connection closes afterwards.
    		readAllAvailableData(cgsRequest);
    		sendErrorResponse(output, errMsg);
    	}
    }

    /**
     * Runs a stored request file through the same cgs2 path, for example to warm up rendering, and
     * writes the response into a discarded in-memory buffer. A parse failure here still sets
     * doneRequest on this instance.
     */
    public void processFileForWarmup(File f)  throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	BufferedInputStream bis = null;
    	try {
    		bis = new BufferedInputStream(new FileInputStream(f));
    		processCgsRequest(bis, baos);
    		// the response is not needed here
    	}
    	finally {
    		if (bis != null)
    			bis.close();
    	}
    }


	/**
	 * Parses the body as a SOAP envelope and dispatches on the local name of the first child of
	 * the Body. Only "renderChart" is accepted. There are three outcomes: unparsable input gives a
	 * plain-text 400 and closes the connection, a CGSSOAPException becomes a SOAP fault, and any
	 * other failure (for example an empty Body, where get(0) throws) also gives a plain-text 400
	 * and closes the connection.
	 */
	private void processCgsRequest(InputStream input, OutputStream output) throws IOException {

		BIBusEnvelope inputEnvelope;
    	try { 
    		inputEnvelope = new BIBusEnvelope(input); 
    	}
    	catch (SOAPException ex) {
    		String errMsg = "Unable to parse SOAP envelope";
    		LOGGER.warn(errMsg, ex);
    		// The envelope constructor may have stopped partway through the body, so the rest is
    		// drained and the connection is marked for closing.
    		doneRequest = true;
    		readAllAvailableData(input); 
    		sendHTTPResponse(output, errMsg.getBytes("UTF-8"), HTTP_400_BAD_REQUEST);
    		return;
    	}

    	try {
    		// get method to determine the type of request
    		Element body = inputEnvelope.getBody();
    		@SuppressWarnings("unchecked")
    		List<Element> props = body.elements();
    		Element wsProp = props.get(0);
    		QName propName = wsProp.getQName();
    		String methodName = propName.getName();
    		if (!"renderChart".equals(methodName)) {
    			// A false serverError makes the fault a Client fault sent with status 400.
    			throw new CGSSOAPException(inputEnvelope, false, "Unknown SOAP method: " + methodName, null);
    		} else {
    			if (CGSVisOutputRequestHelper.isVisOutputServiceRequest (body, "renderChart")) {
    				processVisOutputRequest (inputEnvelope, output);
    			} else {
    				processRenderChart(inputEnvelope, output);
    			}
    		}
      	}
    	catch (CGSSOAPException ex) {
    		sendSOAPFault(output, ex.getRequest(), ex.isServerError(), ex.getErrorMessage(), ex.getCause());
    	}
    	catch (Exception ex) {
    		String errMsg = "Invalid SOAP body, reading all data and closing connection";
    		LOGGER.warn(errMsg, ex);
    		doneRequest = true;
    		readAllAvailableData(input); 
    		sendHTTPResponse(output, errMsg.getBytes("UTF-8"), HTTP_400_BAD_REQUEST);
    		return;
    	}		
	}

	/**
	 * Renders synchronously from the chart specification in the envelope. A CGSSOAPException from
	 * the helpers propagates to processCgsRequest and becomes a fault there. An interruption is
	 * answered here as a server fault with status 500.
	 */
	private void processRenderChart(BIBusEnvelope inputEnvelope,
			OutputStream output) throws IOException, CGSSOAPException {
		String chartSpec = null;

		String encodings = CGSRequestHelper.getAttachmentEncoding (inputEnvelope);

		chartSpec = CGSRequestHelper.getChartSpecification(inputEnvelope);
		// generate the chart synchronously
		try {
			byte[] bytes = CGSRequestHelper.generateBytesFromSpecification (chartSpec);
			Map<String, byte[]> attachments = new HashMap<String, byte[]>(1);
			
			// the chart image is sent as a single attachment named image.png
			attachments.put("image.png", bytes);
			BIBusEnvelope responseEnv = CGSRequestHelper.buildRenderChartResponse(inputEnvelope, encodings, attachments);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			responseEnv.writeAsXML(baos);
			
			// Send the bytes over the wire.
			sendMultipartHTTPResponse(output, baos.toByteArray(), attachments, CGSRequestHelper.isResponseCompressed(encodings));
		} catch (InterruptedException ex) { 
			LOGGER.error("Chart render interrupted!", ex);
			sendSOAPFault(output, inputEnvelope, true, "Chart rendering interrupted", ex);
		}
	}

	private void processConfigRequest(InputStream input, OutputStream output) throws IOException {
    	// just ack receipt of this request
    	readAllAvailableData(input);
    	sendReceivedResponse(output);
    }

	/**
	 * Reads and discards until read returns 0 or -1. On the bounded or chunked request stream that
	 * is the end of the current body, not the end of the connection.
	 */
	private void readAllAvailableData(InputStream input) throws IOException {
    	byte[] data = new byte[1024];
    	// The body is intentionally empty; each read only advances the stream.
    	while (input.read(data) > 0) {
    	}
	}

	private void processStopRequest(InputStream cgsRequest, OutputStream output) throws IOException {
    	// The server is told to stop listening before the body is drained and the acknowledgement
    	// is sent. doneRequest is not set, so this connection is still read until the peer closes
    	// it.
    	CGSServerImpl.stopListening();
    	readAllAvailableData(cgsRequest);
    	sendReceivedResponse(output);
    }
    
    private void sendReceivedResponse(OutputStream output) throws IOException {
    	sendHTTPResponse(output, HTTP_RECEIVED_RESPONSE.getBytes("UTF-8"), HTTP_200_OK, "Content-Type: text/plain; charset=UTF-8");
    }

    /**
     * A null or empty message yields a 500 with Content-Length 0. In both cases the connection is
     * marked to close after this response.
     */
    private void sendErrorResponse(OutputStream output, String errMsg) throws IOException {
		byte bytes[] = null;
		if (null != errMsg && errMsg.length() > 0) {
			bytes = errMsg.getBytes("UTF-8");
		}
		else {
			bytes = new byte[0];
		}
		doneRequest = true;
		sendHTTPResponse(output, bytes, HTTP_500_ERROR);
    }
    
	/**
	 * Builds a response envelope from the request and adds a SOAP Fault with faultcode
	 * "SOAP-ENV:Server" or "SOAP-ENV:Client". A faultstring is added only for a non-empty message,
	 * and a "details" element only when a throwable is given. The fault is sent as text/xml with
	 * status 500 for server errors and 400 for client errors.
	 */
	private void sendSOAPFault(OutputStream output, BIBusEnvelope inputEnvelope, boolean serverError, String errorMsg, Throwable t) throws IOException {
		BIBusEnvelope responseEnv = CGSRequestHelper.buildResponse(inputEnvelope);
		Element body = responseEnv.getBody();
		Element fault = body.addElement(new QName("Fault", body.getNamespaceForURI(SOAP_URI)));
		Element err = fault.addElement("faultcode");
		err.addText(serverError ? SOAP_SERVER : SOAP_CLIENT);
		if (null != errorMsg && errorMsg.length() > 0) {
			err = fault.addElement("faultstring");
			err.addText(errorMsg);
		}
		if (null != t) {
			LOGGER.warn("Returning SOAP fault from throwable", t);

			StringBuilder sb = new StringBuilder();
			sb.append("Error: " + t.getMessage());
			// The cause is appended only when it adds something. When its toString equals the
			// message of the throwable, only the message is kept.
			if (t.getCause() == null || t.getCause().toString().equals(t.getMessage())) {
				sb.append("\r\n");
			}
			else {
				sb.append(" : " + t.getCause() + "\r\n");
			}
			StackTraceElement[] stack = t.getStackTrace();
			// Each frame is written as "at ClassName(FileName:line)" followed by CRLF. The method
			// name is not included.
			for (int ii=0; ii<stack.length; ++ii) {
				sb.append("at " + stack[ii].getClassName() 
						+ "("  + stack[ii].getFileName() + ":" + stack[ii].getLineNumber() + ")" 
						+ "\r\n");
			}


			err = fault.addElement("details");
			err.addText(sb.toString());
		}
		ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
		responseEnv.writeAsXML(responseBytes);
		sendHTTPResponse(output, responseBytes.toByteArray(), serverError?HTTP_500_ERROR:HTTP_400_BAD_REQUEST);
	}

    /**
     * Single-part replies are sent as text/xml unless a content type is passed to the overload
     * below.
     */
    private void sendHTTPResponse(OutputStream output, byte[] response, String status) throws IOException {
    	sendHTTPResponse(output, response, status, "Content-Type: text/xml; charset=UTF-8");
    }
    
    private void sendHTTPResponse(OutputStream output, byte[] response, String status, String contentType) throws IOException {
    	StringBuilder sb = new StringBuilder();
    	CGSRequestHelper.appendHeader(sb, status);
    	CGSRequestHelper.appendHeader(sb, contentType);
    	// The length counts bytes, not characters, because the body is already encoded.
    	CGSRequestHelper.appendHeader(sb, "Content-Length: ", Integer.toString(response.length));
    	output.write(sb.toString().getBytes());
        // This blank line ends the header block. The body is then written unchunked, matching the
        // Content-Length header.
        output.write("\r\n".getBytes());
    	writeData(output, response, false);
		output.flush();
    }
    
    /**
     * Builds the whole reply in memory before writing it. It consists of the HTTP headers, then
     * the envelope part with Content-ID "envelope" and its exact length, then one part per
     * non-null attachment, then the closing delimiter "--boundary--". Because chunked is true,
     * these three byte blocks are framed as HTTP chunks.
     */
    private void sendMultipartHTTPResponse(OutputStream output, byte[] soapResponse, Map<String, byte[]>attachments, boolean areAttachmentsCompressed) throws IOException {
    	boolean chunked = true; // responses are always sent chunked
    	
    	StringBuilder sb = new StringBuilder();
        // creating a unique boundary for parts
    	String boundary = MIME_BOUNDARY_START + UUID.randomUUID().toString();
 
    	// Add SOAPEnvelope as first part of MIME message
    	ByteArrayOutputStream soapBody = new ByteArrayOutputStream();
    	soapBody.write("\r\n".getBytes());
		soapBody.write(MIME_BOUNDARY_DASH.getBytes());
		soapBody.write(boundary.getBytes());
		soapBody.write("\r\n".getBytes());
		CGSRequestHelper.appendHeader(sb, "Content-ID: ", "envelope");
		CGSRequestHelper.appendHeader(sb, "Content-Length: ", Integer.toString(soapResponse.length));
		CGSRequestHelper.appendHeader(sb, "Content-Transfer-Encoding: binary");
        CGSRequestHelper.appendHeader(sb, "Content-Type: text/xml; charset=UTF-8");
        soapBody.write(sb.toString().getBytes());
        soapBody.write("\r\n".getBytes());
        soapBody.write(soapResponse);

        ByteArrayOutputStream attachmentBody = new ByteArrayOutputStream();
        for(Map.Entry<String, byte[]> entry :attachments.entrySet()) {
            if (entry == null || entry.getValue() == null)
                continue;
            attachmentBody = addAttachment (attachmentBody,
					                        entry.getKey(), 
					                        entry.getValue(), 
					                        areAttachmentsCompressed,
					                        chunked,
					                        boundary);
        }
        
        ByteArrayOutputStream cr = new ByteArrayOutputStream();
        cr.write("\r\n".getBytes());
        cr.write(MIME_BOUNDARY_DASH.getBytes());
        cr.write(boundary.getBytes());
        cr.write(MIME_BOUNDARY_DASH.getBytes());
        cr.write("\r\n".getBytes());
        
        // The builder held the part headers of the envelope, so it is cleared before being reused
        // for the HTTP headers.
        CGSRequestHelper.clearHeaders(sb);
        CGSRequestHelper.appendHeader(sb, HTTP_200_OK);
        CGSRequestHelper.appendHeader(sb, "Content-Type: multipart/related; boundary=" + boundary);
        if (chunked) {
            CGSRequestHelper.appendHeader(sb, "Transfer-Encoding: chunked");
        }
        else {
        	CGSRequestHelper.appendHeader(sb, "Content-Length: ", Integer.toString(soapBody.size() + attachmentBody.size() + cr.size()));
        }
        
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(sb.toString().getBytes());
        // writeData writes CRLF before each chunk-size line. Before the first chunk, that CRLF
        // also ends the HTTP header block, which has no blank line of its own.
        writeData(baos, soapBody.toByteArray(), chunked);
        writeData(baos, attachmentBody.toByteArray(), chunked);
        writeData(baos, cr.toByteArray(), chunked);
       
        // The CRLF ends the data of the last chunk. "0" followed by CRLF is the terminating
        // zero-size chunk, and the final CRLF ends the empty trailer.
        baos.write("\r\n".getBytes());
        if (chunked) {
        	baos.write(Integer.toString(0).getBytes()); // terminate the "chunked" response data
        }
        baos.write("\r\n".getBytes());
        baos.write("\r\n".getBytes());

        output.write(baos.toByteArray());
        
		output.flush();

    }
    
    /**
     * Appends one MIME part to baos and returns the same stream. The Content-ID is derived by
     * CGSRequestHelper from the attachment key, and the key itself becomes the filename in
     * Content-Disposition.
     */
    private ByteArrayOutputStream addAttachment (ByteArrayOutputStream baos, 
    		                                     String key, 
    		                                     byte[] data, 
    		                                     boolean areAttachmentsCompressed,
    		                                     boolean chunked,
    		                                     String boundary) throws IOException {

    	StringBuilder sb;
    	
    	baos.write("\r\n".getBytes());
    	baos.write(MIME_BOUNDARY_DASH.getBytes());
    	baos.write(boundary.getBytes());
    	baos.write("\r\n".getBytes());
    	sb = new StringBuilder();
    	
    	String cid = CGSRequestHelper.createCID(key);
    	String contentType = this.getContentType(key);
    			
    	CGSRequestHelper.appendHeader(sb, "Content-ID: ", "<"+ cid + ">");
        CGSRequestHelper.appendHeader(sb, "Content-Transfer-Encoding: binary");
        CGSRequestHelper.appendHeader(sb, "Content-Type: ", contentType);
        CGSRequestHelper.appendHeader(sb, "Content-Disposition: ", "attachment; filename=\""  + key + "\"");
        // In chunked mode the part carries no length of its own; its end is marked by the next
        // boundary.
        if (!chunked) {
            CGSRequestHelper.appendHeader(sb, "Content-Length: ", Integer.toString(data.length));
        }
        if (areAttachmentsCompressed) {
            CGSRequestHelper.appendHeader(sb, "Content-Encoding: gzip");
        }
        
        baos.write(sb.toString().getBytes());
        baos.write("\r\n".getBytes());
        baos.write(data);	
        return baos;
    }

    /**
     * Checks the extension map first and falls back to URLConnection guessing from the name.
     * "image.png" gives "image/png". "IMAGE.PNG" misses the map because the lookup is
     * case-sensitive, so it relies on the guess, which can return null.
     */
    private String getContentType(String filename) {
    	// Map the extension to our "default" Content-Type;
    	// if no match, guess a type from the file name
    	String contentType = null;
    	String fileExtension = FilenameUtils.getExtension(filename);
    	contentType = FILETYPEMAP.get(fileExtension);
    	if (null == contentType) {
    		contentType = URLConnection.guessContentTypeFromName(filename);
    	}
    	return contentType;
    }
    
    /**
     * Copies bytes in pieces of at most 4096. When chunked, each piece is preceded by CRLF, its
     * size in hex and CRLF. For 10000 bytes the pieces are 4096 ("1000"), 4096 ("1000") and 1808
     * ("710"). An empty array writes nothing, so no zero-size chunk is emitted before the explicit
     * terminator.
     */
    private void writeData (OutputStream baos, byte[] clearBytes, boolean chunked) throws IOException {
    	int bytesRemaining = clearBytes.length;
		int size = 4096;
		int chunkSize = size;
		int offset = 0;
		while (bytesRemaining > 0) {
			if (bytesRemaining < size)
			    chunkSize = bytesRemaining;
			if (chunked) {
				baos.write("\r\n".getBytes()); 
				baos.write(Integer.toHexString(chunkSize).getBytes());
				baos.write("\r\n".getBytes());
			}
			baos.write(clearBytes, offset, chunkSize);
			bytesRemaining -= chunkSize;
			offset += chunkSize;
		}
    	
    }
    
    static {
    	// Keys are lowercase extensions as returned by FilenameUtils.getExtension, without the
    	// dot.
    	FILETYPEMAP.put("xml", "text/xml");
    	FILETYPEMAP.put("html", "text/html");
    	FILETYPEMAP.put("json", "application/json");
    	FILETYPEMAP.put("js", "text/javascript");
    	FILETYPEMAP.put("png", "image/png");
    	FILETYPEMAP.put("gif", "image/gif");
    	FILETYPEMAP.put("jpg", "image/jpeg");
    	FILETYPEMAP.put("svg", "image/svg+xml");
    }

}
