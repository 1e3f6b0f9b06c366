// Stand-in for the dispatcher host's monitoring (com.cognos.pogo), not the real library: the record
// of executing interactive requests. The project only passes it along; it records nothing here.
package com.cognos.pogo.monitoring.jmx.report;

public class InteractiveReportExecutingRequests
{
}
