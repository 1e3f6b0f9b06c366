package com.ibm.cgsBus.service;

import com.cognos.pogo.reportservice.ProcessManager;
import com.cognos.pogo.reportservice.RSComponentFactory;
import com.cognos.pogo.reportservice.ReportServerQueueCallback;

import org.dom4j.Element;

/**
 * Process manager for the graphics service; it passes every constructor argument unchanged to
 * ProcessManager.
 */
public class GraphicsServiceProcessManager extends ProcessManager
{

  public GraphicsServiceProcessManager(RSComponentFactory componentFactory, String cognosHome,
      ReportServerQueueCallback queueCallback, String[] processArguments, Element configurationElement,
      String serviceName, int maxProcessRequests, boolean disabled)
  {
    super(componentFactory, cognosHome, queueCallback, processArguments, configurationElement, serviceName,
        maxProcessRequests, disabled);

  }

  /**
   * Marks the configuration as changed through the base class, which is the only way this class
   * forces a process restart.
   */
  void forceProcessRestart()
  {
    setConfigurationChanged();
  }

}
