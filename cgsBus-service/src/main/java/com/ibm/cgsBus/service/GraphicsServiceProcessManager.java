/*
 * Process manager for the graphics service that passes every constructor argument unchanged to
 * ProcessManager and adds a package-private method to force a process restart.
 */
package com.ibm.cgsBus.service;

import com.cognos.pogo.reportservice.ProcessManager;
import com.cognos.pogo.reportservice.RSComponentFactory;
import com.cognos.pogo.reportservice.ReportServerQueueCallback;

import org.dom4j.Element;

public class GraphicsServiceProcessManager extends ProcessManager
{

  public GraphicsServiceProcessManager(RSComponentFactory componentFactory, String threadName,
      ReportServerQueueCallback queueCallback, String[] processArguments, Element configurationElement,
      String serverHost, int serverPort, boolean externalProcess)
  {
    super(componentFactory, threadName, queueCallback, processArguments, configurationElement, serverHost,
        serverPort, externalProcess);

  }

  /**
   * Requests the restart only by calling setConfigurationChanged and does nothing else.
   */
  void forceProcessRestart()
  {
    setConfigurationChanged();
  }

}
