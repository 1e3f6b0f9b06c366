// Stand-in for the dispatcher host's report service support (com.cognos.pogo.reportservice), not the
// real library: the queue side a process manager is built around.
package com.cognos.pogo.reportservice;

public interface ReportServerQueueCallback
{
}
