/*
 * Report-server request for the graphics service that forwards every constructor argument
 * unchanged to ReportServerRequest and overrides only the in-progress check.
 */
package com.ibm.cgsBus.service;

import com.cognos.pogo.monitoring.jmx.report.InteractiveReportExecutingRequests;
import com.cognos.pogo.pdk.BIBusEnvelope;
import com.cognos.pogo.reportservice.RSComponentFactory;
import com.cognos.pogo.reportservice.ReportServerQueue;
import com.cognos.pogo.reportservice.ReportServerRequest;

import javax.mail.internet.InternetHeaders;

public class GraphicsServiceServerRequest extends ReportServerRequest
{

  public GraphicsServiceServerRequest(RSComponentFactory rsComponentFactory, BIBusEnvelope requestEnvelope,
      InternetHeaders headers, ReportServerQueue queue, String reportServerPath,
      InteractiveReportExecutingRequests executingRequests)
  {
    super(rsComponentFactory, requestEnvelope, headers, queue, reportServerPath, executingRequests);
  }

  /**
   * Always returns false, whatever state the request is in, so any caller that checks this request
   * sees it as not in progress.
   */
  public boolean isInProgress()
  {
    return false;
  }

}
