// Stand-in for the dispatcher host's monitoring (com.cognos.pogo), not the real library. The
// project's code never names this type: it is what QueueableRequestReportingHandler hands to a
// process manager. This stand-in reports nothing.
package com.cognos.pogo.monitoring;

public class QueueableRequestReporter
{
}
