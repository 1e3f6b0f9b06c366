/*
 * Static front end for one shared logger. set() installs a console or file logger, and every other
 * call forwards to that logger, or does nothing while none is installed. logEnter and logExit map
 * to start and stop timing.
 */
package com.ibm.cgsBus.Logging;

public class CGSLogging
{
	public static void set(CGSConsoleLogger logger)
	{
		s_logger = logger;
	}

	public static void setOutputEnabled(boolean e)
	{
		if(s_logger != null)
			s_logger.setOutputEnabled(e);
	}

	public static void setLevel(int level)
	{
		if(s_logger != null)
			s_logger.setLevel(level);
	}

	public static void setProcessPid(String pid)
	{
		if(s_logger != null)
			s_logger.setProcessPid(pid);
	}

	public static void logError(String error)
	{
		if(s_logger != null)
			s_logger.logError(error);
	}

	public static void logInfo(String info)
	{
		if(s_logger != null)
			s_logger.logInfo(info);		
	}

	public static void logWarning(String warning)
	{
		if(s_logger != null)
			s_logger.logWarning(warning);
	}

	public static void logEnter(String name)
	{
		if(s_logger != null)
			s_logger.logStartTime(name);
	}

	public static void logExit(String name)
	{
		if(s_logger != null)
			s_logger.logStopTime(name);
	}

	/**
	 * These levels are separate modes, not an ordered scale: ALL passes every kind of line, TIME
	 * passes only timings, and NONE, which is also the default, passes nothing.
	 */
	public static final int LOG_LEVEL_NONE = 0;
	public static final int LOG_LEVEL_ALL = 1;
	public static final int LOG_LEVEL_ERROR = 2;
	public static final int LOG_LEVEL_ERROR_WARNING = 3;
	public static final int LOG_LEVEL_ERROR_WARNING_INFO = 4;
	public static final int LOG_LEVEL_TIME = 5;
	public static final int LOG_LEVEL_DEFAULT = LOG_LEVEL_NONE;

	private static CGSConsoleLogger s_logger = null;
}
