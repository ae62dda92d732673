/*
 * Process-wide singleton that appends entries to one of three text files under the storage root's
 * XMLs folder, chosen by LogType. Each write opens the file in append mode and prints the message,
 * with or without a timestamp, then an optional trace UUID and any exception message and stack
 * trace. It closes the file afterwards, so no handle is kept between calls. IOExceptions while
 * writing go to standard error only, and only the two-argument Write also sends to logcat.
 */
package com.jalvavio.Utilities;

import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

@SuppressWarnings("UnusedDeclaration")
public class Logger
{
    private static Logger instance = new Logger();

    public static Logger Instance()
    {
        return instance;
    }

    private Logger()
    {}

    public void Write(String msg,Exception e,LogType aType)
    {
        try
        {
            FileWriter f = new FileWriter(GetLogFilePath(aType),true);
            PrintWriter p = new PrintWriter(f);
            p.println(AppUtils.nowDateTimeUs());
            p.println(msg);

            AddTraceIfNeed(msg, aType, p);

            if (e != null)
            {
				p.println(e.getMessage());
                e.printStackTrace(p);
			}
			p.close();
			f.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

    public void WriteShort(String msg,Exception e,LogType aType)
	{
		try
		{
            FileWriter f = new FileWriter(GetLogFilePath(aType),true);
			PrintWriter p = new PrintWriter (f);
			
			p.println(AppUtils.nowDateTimeUs() + " : " + msg);

            AddTraceIfNeed(msg, aType, p);

            if (e != null)
            {
				p.println(e.getMessage());
				e.printStackTrace(p);		
			}
			p.close ();
			f.close ();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

    /**
     * When ErrorsLog is set in AppHash's TraceMode and the entry is regular, the message is also
     * recorded as a StepLogger event for the open visit, and the same new UUID printed here links
     * the two records.
     */
    private void AddTraceIfNeed(String msg, LogType aType, PrintWriter p) {
        if(AppHash.eTraceModeOption.ErrorsLog.bitwiseEquals(AppHash.Instance().TraceMode) && aType == LogType.regular){
            String UUID = AppUtils.newUuid();
            new StepLogger(StepLogger.LogEventType.ErrorsLog,ASKIApp.Data().getOpenVisitId(),msg,UUID,new Date(),false).log();
            p.println("Error UUID:"+UUID);
        }
    }

    public void WriteNoDate(String msg,Exception e,LogType aType)
	{
		try
		{
            FileWriter f = new FileWriter(GetLogFilePath(aType),true);
			PrintWriter p = new PrintWriter(f);
			
			p.println(msg);

            AddTraceIfNeed(msg, aType, p);

            if (e != null)
            {
				p.println(e.getMessage());
				e.printStackTrace(p);
			}
			p.close ();
			f.close ();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	public void Write(String msg, Exception e)
	{
		Log.e("Logger", msg + (e != null ? e.getMessage() : ""));
		Write(msg, e, LogType.regular);
	}
	
	public void WriteShort(String msg,Exception e)
	{		
		WriteShort(msg, e, LogType.regular);
	}
	
	public void WriteNoDate(String msg,Exception e)
	{
		WriteNoDate(msg, e, LogType.regular);
	}

	/**
	 * pricing goes to PricingLog.log, TraceLog to TraceLog.log, and regular, through default, to
	 * AskiLog.log.
	 */
	public static String GetLogFilePath(LogType aType)
	{
        switch (aType)
        {
            case pricing:
                return AppStoragePaths.rootFolder() + "XMLs/PricingLog.log";
            case TraceLog:
                return AppStoragePaths.rootFolder() + "XMLs/TraceLog.log";

            default:
                return AppStoragePaths.rootFolder() + "XMLs/AskiLog.log";

        }

	}
	
	/**
	 * Removes the regular and trace logs; the pricing log is kept.
	 */
	public static void DeleteLogFile()
	{
        DeleteLogFile(LogType.regular);
        DeleteLogFile(LogType.TraceLog);
	}
    /**
     * delete's result is ignored, so a missing file passes silently; on an exception the error is
     * written into the same log type.
     */
    public static void DeleteLogFile(LogType aType)	{
		try
		{
            File f = new File(Logger.GetLogFilePath(aType));
            f.delete();
        } catch (Exception e)
        {
            e.printStackTrace();
            Logger.Instance().Write("Unable to delete log file", e, aType);
        }

    }

    public enum LogType {
        regular,pricing, TraceLog
    }
}
