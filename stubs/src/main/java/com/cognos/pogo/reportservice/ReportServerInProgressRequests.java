// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: the record of requests in progress. The project only passes it along.
package com.cognos.pogo.reportservice;

public class ReportServerInProgressRequests
{
}
