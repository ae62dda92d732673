/*
 * Runs a two-stage background job. DownloadXmlTask streams a URL into tmp/zip/XMLs_decoded.zip
 * under AppStoragePaths.rootFolder(). On success, doAfterDownload starts UnzipTask, whose
 * decompressAndCopy unzips into tmp/unzip and copies each entry into the caller's folder. Progress
 * and errors appear as ProgressDialog and AlertDialog windows on the given Context. A failed
 * download is retried only after the user taps OK; each retry is a new task carrying the try
 * count, and doAfterLastDownloadFail runs once the count reaches the limit. The unzip outcome
 * passes from the background step to onPostExecute through the shared m_UnZipStatus field, which
 * picks doAfterUnzip or doAfterUnzipFail.
 */
package com.jalvavio.Utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.android.Decompress;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a zip to JALVAVIO/tmp/zip/XMLs_decoded.zip, unzips it and copies the files to a
 * caller-given folder. Subclasses decide what happens on final failure, on success, and whether
 * the unzipped files are acceptable.
 */
public abstract class DownloadUtils {
	protected Context m_Context;
    /**
     * Written by decompressAndCopy on the UnzipTask background thread and read in
     * UnzipTask.onPostExecute, which chooses success or failure from this flag alone, not from
     * whether the returned array is null.
     */
    private boolean m_UnZipStatus = false;
    /**
     * String resource ids, protected so a subclass can replace the first progress message and the
     * success alert text.
     */
    protected int f_DownloadingMsg = R.string.please_wait_while_download_;
    protected int f_DownloadCompleteMsg = R.string.download_succeed_; 
	
	public DownloadUtils(Context i_Context) {
		m_Context = i_Context;
	}
	
	/**
	 * Starts the first attempt with a try count of 0. i_Timeout goes to setConnectTimeout, so it
	 * is in milliseconds. i_DecompFolder is joined to file names by plain concatenation, so it
	 * must end with a separator for the files to land inside it.
	 */
	public void DownloadXML(String i_Url, int i_MaxTries, int i_Timeout, boolean i_AlertSuccess, String i_DecompFolder){
    	new DownloadXmlTask(m_Context, i_Url, 0, i_Timeout, i_MaxTries, i_AlertSuccess, i_DecompFolder).execute();
    }
	
	/**
	 * Called from DownloadXmlTask.onPostExecute after a good download; protected so a subclass can
	 * replace the unzip stage. i_Url and i_Timeout are passed on, but UnzipTask does not keep
	 * them.
	 */
	protected void doAfterDownload(String i_DecompFolder, String i_Url, boolean i_AlertSuccess, int i_Timeout) {
		new UnzipTask(m_Context, i_DecompFolder, i_Url, i_AlertSuccess, i_Timeout).execute();
	}
	
	/**
	 * One download attempt. m_Tries holds the number of failed attempts before this one, and the
	 * URL, timeout, limit, alert flag and folder are copied into any retry task.
	 */
	public class DownloadXmlTask extends AsyncTask<String, Integer, String> {        	
    	private Context m_Context;
    	private ProgressDialog m_Dialog;
    	private int m_Tries = 0;
    	private String m_Url = "";
    	private int m_Timeout;
    	private int m_MaxTries = 3;
    	/**
    	 * Outcome codes kept in m_Exception: 0 for success, TIMEOUT for SocketTimeoutException or
    	 * any other SocketException, OTHER for every other exception.
    	 */
    	private static final int 
								 EXCEPTION_TYPE_TIMEOUT = 1, 
								 EXCEPTION_TYPE_OTHER = 2;
    	private int m_Exception = 0;
    	private boolean m_AlertSuccess = false;
    	private String m_DecompFolder;
    	
		private String m_ExceptionMsg;
    	
    	public DownloadXmlTask(Context i_Context, String i_Url, int i_Tries, int i_Timeout, int i_MaxTries, boolean i_AlertSuccess, String i_DecompFolder)
    	{
    		m_Context = i_Context;
    		m_Dialog = new ProgressDialog(i_Context);
    		m_Dialog.setCancelable(false);
    		m_Tries = i_Tries;
    		m_Url = i_Url;
    		m_Timeout = i_Timeout;
    		m_MaxTries = i_MaxTries;
    		m_AlertSuccess = i_AlertSuccess;
    		m_DecompFolder = i_DecompFolder;
    	}
    			
        /**
         * Any exception from show() is swallowed, so the download still runs even without a
         * visible dialog.
         */
        protected void onPreExecute() {
        	try
        	{
	            m_Dialog.setMessage(m_Context.getString(f_DownloadingMsg));
	            m_Dialog.show();
        	}
        	catch (Exception e)
        	{
        		
        	}
        }
        
		protected String doInBackground(String... aurl) {
        	InputStream input = null;
        	OutputStream output = null;
        	try
        	{
        		SyncServiceUtils.wakeConnection();
        		m_ExceptionMsg = "";
        		
        		// Makes sure tmp, tmp/zip and tmp/unzip exist before the zip is written; mkdirs
        		// also creates missing parent folders.
        		File oldFile = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp");
        		File oldZipFile = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/zip");
        		File oldUnZipFile = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/unzip");             		
        		
        		if(!oldFile.exists()){
        			oldFile.mkdirs();
        		}
        		
        		if(!oldZipFile.exists()){
        			oldZipFile.mkdirs();
        		}
        		
        		if(!oldUnZipFile.exists()){
        			oldUnZipFile.mkdirs();
        		}
        		
                URLConnection conexion = SyncServiceUtils.openURLConnection(new URL(m_Url));
                conexion.setConnectTimeout(m_Timeout);
        		
                int count;
                
                Log.i("START", "InputStream input = new BufferedInputStream(conexion.getInputStream());");
                input = new BufferedInputStream(conexion.getInputStream());
                Log.i("END", "InputStream input = new BufferedInputStream(conexion.getInputStream());");
                
                // FileOutputStream truncates, so any earlier XMLs_decoded.zip is overwritten.
                output = new FileOutputStream(AppStoragePaths.rootFolder()+"JALVAVIO/tmp/zip/XMLs_decoded.zip");

                
                // getContentLength returns -1 when the server sends no length, so a fixed
                // 1500000-byte estimate keeps the percentage defined; for example, 750000 bytes
                // read gives 750000*100/1500000 = 50.
                int lenghtOfFile = conexion.getContentLength();
                
                // -1 is a sentinel for onProgressUpdate: once the connection is open, the first
                // dialog is replaced with a horizontal 0-100 bar.
                publishProgress(-1);

                if (lenghtOfFile == -1)
                	lenghtOfFile = 1500000; //estimate
                
                long total = 0;
                byte data[] = new byte[1024];
                
                Log.i("START", "while ((count = input.read(data)) != -1)");
                
                // Copies in 1 KB chunks. total is a long, so total*100 cannot overflow an int for
                // large files.
                while ((count = input.read(data)) != -1) {
                    total += count;                    
                    publishProgress((int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }
                
                Log.i("END", "while ((count = input.read(data)) != -1)");
                
                publishProgress(100);
                
                output.flush();
                output.close();
                input.close();
                
                // -2 is a sentinel that swaps the bar for a plain "treating data" dialog while
                // control passes to the unzip stage.
                publishProgress(-2);
                
                // Success is recorded only when this line is reached with no exception.
                m_Exception = 0;

            } catch (SocketTimeoutException e)
            {
            	m_Exception = EXCEPTION_TYPE_TIMEOUT;
            	e.printStackTrace();
            	m_ExceptionMsg = e.getMessage();
            	Logger.Instance().Write("Download - SocketTimeoutException: ", e);
            } 
            catch (SocketException e)
            {
            	// Other socket failures, such as a reset connection, are grouped with timeouts and
            	// get the same timeout alert.
            	m_Exception = EXCEPTION_TYPE_TIMEOUT;
            	e.printStackTrace();
            	m_ExceptionMsg = e.getMessage();
            	Logger.Instance().Write("Download - SocketException: ", e);
            }
            catch (Exception e)
            {
            	// Anything else, including a malformed URL or a file write error, gets the generic
            	// sync error alert.
            	m_Exception = EXCEPTION_TYPE_OTHER;
            	e.printStackTrace();
            	m_ExceptionMsg = e.getMessage();
            	Logger.Instance().Write("Download - Exception: ", e);
            }
            finally
            {
            	// Closes the streams again in case the try block stopped midway; errors here are
            	// ignored, so the recorded outcome is kept.
            	try { if (output != null) output.close(); } catch (Exception e) {}
            	try { if (input != null) input.close(); } catch (Exception e) {}
            }
        	
        	// getMessage can be null, and this text is appended to the alert, where null would
        	// print as the word null.
        	if (m_ExceptionMsg == null)
        		m_ExceptionMsg = "";
       
            return null;
        }        
        
        /**
         * Runs on the UI thread. For -1 and -2 the dialog is dismissed and rebuilt with a new
         * style rather than restyled in place; any other value is a percentage for the current
         * bar.
         */
        public void onProgressUpdate(Integer... progress) {
        	
        	try
        	{
				if (progress[0] == -1)
				{
					m_Dialog.dismiss();
				    m_Dialog = new ProgressDialog(m_Context);
				    m_Dialog.setCancelable(false);
	                m_Dialog.setMessage(m_Context.getString(R.string.please_wait_while_receiveing_data));
	                m_Dialog.setIndeterminate(false);
	                m_Dialog.setMax(100);
	                m_Dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	                m_Dialog.show();
				}
				else if (progress[0] == -2)
				{
					m_Dialog.dismiss();
					m_Dialog = new ProgressDialog(m_Context);
				    m_Dialog.setCancelable(false);
	                m_Dialog.setMessage(m_Context.getString(R.string.please_wait_while_threating_data));              
	                m_Dialog.show();
				}
				else
				{
		            m_Dialog.setProgress(progress[0]);
				}
        	}
        	catch (Exception e){}
        }
        
        /**
         * Runs from the alert's OK button. With i_MaxTries 3, the first task has m_Tries 0.
         * Failures raise it to 1 and then 2, each starting a new task, and the third failure
         * raises it to 3, so doAfterLastDownloadFail runs after three attempts. An i_MaxTries of 1
         * or less still allows the first attempt.
         */
        private void Retry(){
			m_Tries++;
			if(m_Tries < m_MaxTries){
				new DownloadXmlTask(m_Context, m_Url, m_Tries, m_Timeout, m_MaxTries, m_AlertSuccess, m_DecompFolder).execute();
			}else{
				 doAfterLastDownloadFail();
			}
        }
        
        /**
         * The progress dialog is dismissed first. The failure alerts cannot be cancelled, so the
         * user must press OK, which calls Retry.
         */
        protected void onPostExecute(String unused) {
        	try
        	{        		
        		m_Dialog.dismiss();
        		
        		switch (m_Exception)
        		{
        			case 0:
        				doAfterDownload(m_DecompFolder, m_Url, m_AlertSuccess, m_Timeout);       				
    	            	break;
        			case EXCEPTION_TYPE_TIMEOUT:
        				AlertDialog.Builder builder1 = new AlertDialog.Builder(m_Context);
        		    	builder1.setMessage(m_Context.getString(R.string.server_connection_timed_out_please_check_server_ip_address_port_etc_) + "\n\n" + m_ExceptionMsg)
        		    		   .setCancelable(false)
        		    		   .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        		    		       public void onClick(DialogInterface dialog, int id) {
        		    		    	   Retry();
        		    		       }
        		    		   });
        	    
        		    	AlertDialog alert1 = builder1.create();
        		    	alert1.show();
        	            break;
        			case EXCEPTION_TYPE_OTHER:
        				AlertDialog.Builder builder2 = new AlertDialog.Builder(m_Context);
        		    	builder2.setMessage(m_Context.getString(R.string.sync_error_please_check_ip_port_etc_) + "\n\n" + m_ExceptionMsg)
        		    		   .setCancelable(false)
        		    		   .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
  
        		    		       public void onClick(DialogInterface dialog, int id) {
        		    		    	   Retry();
        		    		       }
        		    		   });
        	    
        		    	AlertDialog alert2 = builder2.create();
        		    	alert2.show();
        	            break;
        		}
        	}
        	catch (Exception e){}
        }
	}
	
	/**
	 * Called from the UI thread once the retry limit is reached.
	 */
	protected abstract void doAfterLastDownloadFail();
	
	/**
	 * On success, receives the copied file names in listFiles order; it is null if the unzip
	 * reported success but tmp/unzip no longer exists.
	 */
	protected abstract void doAfterUnzip(String[] orders);
    
    protected abstract void doAfterUnzipFail();
    
    /**
     * Runs on the background thread with the entries of tmp/unzip. Returning false marks the run
     * as failed, and nothing is copied.
     */
    protected abstract boolean doUnzipCheck(File[] filesList);
	
	/**
	 * Runs on the UnzipTask background thread. Returns the copied names and sets m_UnZipStatus;
	 * when the unzip itself fails, it returns null and the flag stays false.
	 */
	private String[] decompressAndCopy(String i_DecompFolder){
		
		File tmpfolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp");
		File unzipFolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/zip");
		File decompFolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/unzip");
		
		Decompress d;

		if(!tmpfolder.exists()){
			tmpfolder.mkdirs();
		}
		
		if(!unzipFolder.exists()){
			unzipFolder.mkdirs();
		}
		
		if(!decompFolder.exists()){
			decompFolder.mkdirs();
		}
		
		String unzipLoaction = unzipFolder.getPath()+ "/";
		String decompLoaction = decompFolder.getPath()+ "/";
		
		d = new Decompress(unzipLoaction + "XMLs_decoded.zip",
				decompLoaction);
		
		m_UnZipStatus = d.unzip();		

		
		if(m_UnZipStatus){
			decompFolder = new File(AppStoragePaths.rootFolder()	+ "JALVAVIO/tmp/unzip");
			if (decompFolder.exists()) {
				// listFiles gives only the top level of tmp/unzip, so any folders there are
				// included in the array alongside files.
				File[] vFiles = decompFolder.listFiles();
				// Sized from the listing, so a slot stays null for any entry not copied.
				String[] decompFiles = new String[vFiles.length];
				if(doUnzipCheck(vFiles)){					
					
					for (int i = 0; i < vFiles.length; i++) {
						// On the first copy failure the flag goes false and the loop stops,
						// leaving the later slots null.
						if(AppStoragePaths.copyFile(vFiles[i].getPath(), i_DecompFolder+ vFiles[i].getName()) ){
							decompFiles[i] = vFiles[i].getName();									
						}else {
							m_UnZipStatus = false;
							break;
						}					
					}
					// The whole tmp tree, zip included, is removed after the copy loop, whether or
					// not every copy succeeded. When doUnzipCheck rejects the files, it is left in
					// place.
					AppStoragePaths.deleteRecursively(tmpfolder);
					return decompFiles; 
					
				}
				m_UnZipStatus = false;
				return decompFiles;
			}
		}
		
		return null;
				
	}
	
	/**
	 * Second stage, started by doAfterDownload. It shows a dialog, runs decompressAndCopy off the
	 * UI thread, then calls doAfterUnzip or doAfterUnzipFail.
	 */
	public class UnzipTask extends AsyncTask<Void, Void, String[]>{
    	
    	private Context m_Context;
    	private ProgressDialog m_Dialog;
    	private String m_DecompFolder;
    	private boolean m_AlertSuccess = true;
    	
    	public UnzipTask(Context i_Context, String i_DecompFolder, String i_Url, boolean i_AlertSuccess, int i_Timeout)
    	{
    		m_Context = i_Context;
    		m_Dialog = new ProgressDialog(i_Context);
    		m_Dialog.setCancelable(false);    		
    		m_DecompFolder = i_DecompFolder;
    		m_AlertSuccess = i_AlertSuccess;
    	}
    			    	
	        protected void onPreExecute() {

	            m_Dialog.setMessage(m_Context.getString(R.string.please_wait_while_threating_data));
	            m_Dialog.show();
	            
	        }
			
			@Override
			protected String[] doInBackground(Void... params) {	        		        	        	
	           return decompressAndCopy(m_DecompFolder);
			}
			
			/**
			 * orders is final so the OK listener can pass it on later. With m_AlertSuccess true,
			 * doAfterUnzip waits until the user presses OK.
			 */
			protected void onPostExecute(final String[] orders) {            	
				m_Dialog.dismiss();

				if(m_UnZipStatus){
					if(m_AlertSuccess){
						AlertDialog.Builder builder1 = new AlertDialog.Builder(m_Context);
				    	builder1.setMessage(f_DownloadCompleteMsg)
				    		   .setCancelable(false)
				    		   .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								   public void onClick(DialogInterface dialog, int id) {		
									   doAfterUnzip(orders);
								   }
							   });
				    	AlertDialog alert1 = builder1.create();
				    	alert1.show();   					
					}else{
						doAfterUnzip(orders);
					}
				}else{
					doAfterUnzipFail();
				}
				
			}
    }
}
