/*
 * Uncaught-exception handler that formats the throwable and its direct cause, each with its stack
 * trace, into one text report. It writes the report to logcat and to Logger, then hands the same
 * thread and throwable to whichever handler was the default when it was built.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalvavio.android.ASKIApp;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultUEH;
    
    public static final String sf_CrashedSharedPreferencesName = "ASKI_SHARED_PREF_EXCEPTION";
    public static final String sf_IsCrashed = "IsCrashed";
    
    private SharedPreferences.Editor getEditor(){
    	Context context = ASKIApp.getContext(); 
        SharedPreferences prefs = context.getSharedPreferences(sf_CrashedSharedPreferencesName, Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        return editor;
    }
    
    private void saveValue(String key,String value){
    	SharedPreferences.Editor editor = getEditor();
    	try{
    		editor.putString(key, value); 
    	}catch(Exception e){       			
    	}
    	editor.commit();
    }

    /**
     * Captures the default handler current at construction, so the normal crash handling still
     * runs after the report.
     */
    public ExceptionHandler() {
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // One line per frame, indented, with a header and closing rule around each section; when
        // getCause is null, the Cause section is left empty.
        StackTraceElement arr[] = e.getStackTrace();
        String report = e.toString()+"\n\n";
        report += "--------- Stack trace ---------\n";
        for (int i=0; i<arr.length; i++) {
            report += "    " + arr[i].toString()+"\n";
        }
        report += "-------------------------------\n";

        // If the exception was thrown in a background thread inside
        // AsyncTask, then the actual exception can be found with getCause
        report += "--------- Cause ---------\n";
        // Only one level of cause is reported; a deeper chain is not walked.
        Throwable cause = e.getCause();
        if(cause != null) {
            report += cause.toString() + "\n\n";
            arr = cause.getStackTrace();
            for (int i=0; i<arr.length; i++) {
                report += "    "+arr[i].toString()+"\n";
            }
        }
        report += "-------------------------------\n";

    Log.e("ExceptionHandler::uncaughtException", report);
    // Logger receives the whole report as its message, with no throwable attached.
    Logger.Instance().Write(report, null);

    try{
    	Log.i("ENFORCELOGIN","ExceptionHandler uncaughtException? set IsCrashed = 1");
    }
    catch(Exception ex){    		
    }
    
    // then we should call the default handler.
    defaultUEH.uncaughtException(t, e);
  }
}
