/*
 * Sends the same leveled lines as the console logger to a UTF-8 file in the working directory,
 * with tab separators and the prefix "CGSJava". Each log() call opens the file in append mode,
 * writes one line and closes it, so nothing stays buffered between calls. If opening fails, the
 * stream is null and the line is dropped.
 */
package com.ibm.cgsBus.Logging;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class CGSFileLogger extends CGSConsoleLogger
{
	public CGSFileLogger()
	{
		m_outputEnabled = true;
	}

	public CGSFileLogger(boolean outputEnabled)
	{
		m_outputEnabled = outputEnabled;
	}

	public void open()
	{
		if(!m_outputEnabled)
			return;
		
		try
		{
			String filename = generateFilename();
			m_pLogFileStream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename, true), "UTF8"));
		}
		catch(Exception e)
		{
			m_pLogFileStream = null;
		}
	}

	public void close()
	{
		if(!m_outputEnabled)
			return;
		
		if(m_pLogFileStream == null)
			return;

		try
		{
			m_pLogFileStream.close();
		}
		catch(Exception e)
		{
		}
	}


	synchronized protected void log(String str)
	{
		if(!m_outputEnabled)
			return;
		
		open();
		if (m_pLogFileStream == null)
		{
			return;
		}
		try
		{
			m_pLogFileStream.append("CGSJava" + getSeparator() + getProcessPid() + getSeparator() + str);
			m_pLogFileStream.newLine();			
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		close();
		return;
	}

	/**
	 * The tab also applies to the ERROR, INFO, WARNING and TIME lines built in the base class,
	 * because they call this override.
	 */
	protected String getSeparator()
	{
		return SEPARATOR;
	}

	private String generateFilename()
	{
		String filename = "cgsjava.log";
		if(!m_pid.equals(NO_PID))
			filename = "cgsjava-@" + m_pid + ".log";
		return filename;
	}

	private static final String SEPARATOR = "\t"; 
	private BufferedWriter m_pLogFileStream = null;
}
