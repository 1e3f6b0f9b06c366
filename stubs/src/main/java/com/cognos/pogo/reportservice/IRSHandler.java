// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: a handler that serves its requests through external processes.
package com.cognos.pogo.reportservice;

public interface IRSHandler
{
    ReportServerQueue getReportServerQueue();
}
