/*
 * Writes leveled log lines to standard output, each built as "cgsJava", the process id, the
 * message kind and the text, joined by a separator. Each public log method tests the current level
 * with a switch and passes a formatted string to log(), which checks the output flag and wraps the
 * print in open() and close(). Subclasses override those hooks, log() and getSeparator() to send
 * the same lines elsewhere. Timing uses a map of start times keyed by name, created on first use,
 * so logStartTime must run before logStopTime for the same name.
 */
package com.ibm.cgsBus.Logging;

import java.util.HashMap;
import java.util.Map;

public class CGSConsoleLogger
{
	public CGSConsoleLogger()
	{
		m_outputEnabled = true;
	}

	public CGSConsoleLogger(boolean outputEnabled)
	{
		m_outputEnabled = outputEnabled;
	}

	public void open()
	{
		return;
	}

	public void close()
	{
		return;
	}

	public void setOutputEnabled(boolean e)
	{
		m_outputEnabled = e;
	}

	/**
	 * Choosing LOG_LEVEL_NONE also clears the output flag. Choosing another level later does not
	 * set the flag again, so setOutputEnabled(true) is needed to resume output.
	 */
	public void setLevel(int level)
	{
		m_level=level;
		
		if(level == CGSLogging.LOG_LEVEL_NONE)
			setOutputEnabled(false);
	}
	
	public void setProcessPid(String pid)
	{
		m_pid = pid;
	}

	public String getProcessPid()
	{
		return m_pid;
	}

	public void logError(String error)
	{
		// Errors pass at every level except TIME, NONE or an unknown value. With the default
		// separator and no pid set, the line reads "cgsJava : <pid> : ERROR : text".
		switch(m_level)
		{
			case CGSLogging.LOG_LEVEL_ERROR_WARNING_INFO:
			case CGSLogging.LOG_LEVEL_ERROR_WARNING:
			case CGSLogging.LOG_LEVEL_ERROR:
			case CGSLogging.LOG_LEVEL_ALL:
				log("ERROR" + getSeparator() + error);
				break;
			case CGSLogging.LOG_LEVEL_TIME:
			case CGSLogging.LOG_LEVEL_NONE:
			default:
				break;
		}
	}

	public void logInfo(String info)
	{
		// Info passes only at ERROR_WARNING_INFO and ALL.
		switch(m_level)
		{
			case CGSLogging.LOG_LEVEL_ERROR_WARNING_INFO:
			case CGSLogging.LOG_LEVEL_ALL:
				log("INFO" + getSeparator() + info);
				break;
			case CGSLogging.LOG_LEVEL_ERROR_WARNING:
			case CGSLogging.LOG_LEVEL_ERROR:
			case CGSLogging.LOG_LEVEL_TIME:
			case CGSLogging.LOG_LEVEL_NONE:
			default:
				break;
		}
	}

	public void logWarning(String warning) 
	{
		// Warnings pass at ERROR_WARNING_INFO, ERROR_WARNING and ALL, but not at ERROR.
		switch(m_level)
		{
			case CGSLogging.LOG_LEVEL_ERROR_WARNING_INFO:
			case CGSLogging.LOG_LEVEL_ERROR_WARNING:
			case CGSLogging.LOG_LEVEL_ALL:
				log("WARNING" + getSeparator() + warning);
				break;
			case CGSLogging.LOG_LEVEL_ERROR:
			case CGSLogging.LOG_LEVEL_TIME:
			case CGSLogging.LOG_LEVEL_NONE:
			default:
				break;
		}
	}

	public synchronized void logStartTime(String name)
	{
		if(!m_outputEnabled)
			return;
		
		// Only TIME and ALL record a start time. A second start under the same name overwrites the
		// first.
		switch(m_level)
		{
			case CGSLogging.LOG_LEVEL_TIME:
			case CGSLogging.LOG_LEVEL_ALL:
				createStartTimes();
				long current_time = System.currentTimeMillis();
				Long time = new Long(current_time);
				m_startTimes.put(name, time);
				break;
				
			case CGSLogging.LOG_LEVEL_ERROR_WARNING_INFO:
			case CGSLogging.LOG_LEVEL_ERROR_WARNING:
			case CGSLogging.LOG_LEVEL_ERROR:
			case CGSLogging.LOG_LEVEL_NONE:
			default:
				break;
		}
	}

	public synchronized void logStopTime(String name)
	{
		if(!m_outputEnabled)
			return;
		
		switch(m_level)
		{
			case CGSLogging.LOG_LEVEL_TIME:
			case CGSLogging.LOG_LEVEL_ALL:
				long stop_time = System.currentTimeMillis();
				// A stop with no matching start returns silently. The entry is removed, so each
				// start is reported once. For example, a start at 1000 ms and a stop at 1250 ms
				// give "TIME : name : 250 :  ms.".
				if(m_startTimes == null)
					return;
				Long time = m_startTimes.get(name);
				if(time == null)
					return;
				m_startTimes.remove(name);
				long start_time = time.longValue();
				long elapsed = stop_time - start_time;
				log("TIME" + getSeparator() + name + getSeparator() + Long.toString(elapsed) + getSeparator() + " ms.");
				break;
				
			case CGSLogging.LOG_LEVEL_ERROR_WARNING_INFO:
			case CGSLogging.LOG_LEVEL_ERROR_WARNING:
			case CGSLogging.LOG_LEVEL_ERROR:
			case CGSLogging.LOG_LEVEL_NONE:
			default:
				break;
		}
	}

	/**
	 * Returns without printing when output is disabled. logError, logInfo and logWarning do not
	 * test the flag themselves, so this check is what mutes them.
	 */
	protected void log(String str)
	{
		if(!m_outputEnabled)
			return;
		
		open();
		System.out.println("cgsJava" + getSeparator() + getProcessPid() + getSeparator() + str);
		close();
	}

	private void createStartTimes()
	{
		if(m_startTimes == null)
			m_startTimes = new HashMap<String, Long>();		
	}

	protected String getSeparator()
	{
		return SEPARATOR;
	}

	/**
	 * Default process id. The file logger compares the pid against this value to choose its file
	 * name.
	 */
	public static final String NO_PID = "<pid>";

	public boolean m_outputEnabled = true;
	public int m_level = CGSLogging.LOG_LEVEL_NONE;
	public Map<String, Long> m_startTimes = null;
	public String m_pid = NO_PID;
	private static final String SEPARATOR = " : ";
}
