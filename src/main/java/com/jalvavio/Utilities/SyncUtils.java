/*
 * Synchronises the app's data with a web service over HTTP or HTTPS, using Android AsyncTasks that
 * show progress dialogs and alerts. Downloads start from startSyncDownload, DownloadProductFile,
 * DownloadExtraCust or startSyncDownloadAndCheckVersion. These build a GetSubData,
 * GetExtraCustData or GetMainData URL; DownloadXmlTask saves the reply as a zip,
 * performBackgroundTask unpacks and copies it, and doAfterSync acts on the request code. Uploads
 * run through startSyncUpload, uploadXmlTask and prepSyncUpload and then chain into a download,
 * while startMediaDownload posts a media request through UploadMediaXmlTask. All tasks write the
 * same instance fields (mException, mExceptionMessage, unZipStatus, the customer progress text),
 * so two sequences running at once on one instance would overwrite each other's status.
 */
package com.jalvavio.Utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.BL.AchievementHelper;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.MediaRequestGenerator;
import com.jalvavio.BL.NumeratorsManager;
import com.jalvavio.BL.PlanogramManager;
import com.jalvavio.BL.Route;
import com.jalvavio.BL.RouteManager;
import com.jalvavio.BL.UserParams;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ActivityLogActivity;
import net.iharder.Base64;
import app.io.IoUtils;
import com.jalvavio.android.Compress;
import com.jalvavio.android.Decompress;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.ProConsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.DataLayer.DatabaseHelper;

public class SyncUtils
{

    /**
     * Error codes kept in mException, where 0 means success. DownloadXmlTask produces only 1 and
     * 2, while UploadMediaXmlTask also reports 6 to 9 and switches on them in its onPostExecute.
     */
    private static final int EXCEPTION_TYPE_TIMEOUT = 1;
    private static final int EXCEPTION_TYPE_OTHER = 2;
    private static final int EXCEPTION_TYPE_CANNOT_COMPRESS_FILE = 7;
    private static final int EXCEPTION_TYPE_NO_MEDIA_REQUEST_FILE = 6;
    private static final int EXCEPTION_TYPE_CANNOT_UNCOMPRESS_FILE = 9;
    private static final int EXCEPTION_TYPE_ERROR_FROM_SERVER = 8;
    /**
     * Both values are milliseconds: 30000 is 30 seconds and 180000 is 180 seconds. They are public
     * and are not read anywhere inside this class.
     */
    public static final int sf_30SecondsTimeOut = 30000;
    public static final int sf_TwoMinutesTimeOut = 180000;
    /**
     * Request code sent by DownloadExtraCust. Because it equals 300, DownloadXmlTask gives that
     * download the long read timeout.
     */
    private static final int DOWNLOAD_EXTRA_CUST_REQUEST_CODE = 300;

	/**
	 * Status of the latest network step: 0 on success or one of the EXCEPTION_TYPE codes.
	 * Background methods write it and onPostExecute callbacks read it, so the download,
	 * post-process and after-sync chain depends on no other task writing it in between.
	 */
	private int mException;

	/**
	 * Text appended under error alerts. DownloadXmlTask clears it to "" at the start and turns a
	 * null message back into "", so its alerts do not print the word null.
	 */
	private String mExceptionMessage;
	/**
	 * Result of the latest unzip, set by decompressAndCopy or by UploadMediaXmlTask.
	 * performBackgroundTask reads it together with mException to choose between success, the
	 * server's error text and the invalid-zip alert.
	 */
	private boolean unZipStatus = false;
	/**
	 * Optional listener. Its AfterSyncEvent is called at the end of doAfterSync, or when the
	 * product customer queue has been emptied.
	 */
	private ISyncRequester parent = null;
	/**
	 * When true, an after-sync for request 350 opens ActivityLogActivity if unconfirmed activities
	 * remain. SetCheckNotConfirmedActivities turns this off.
	 */
	private boolean CheckNotConfirmedActivities = true;

	/**
	 * Last URL built by startSyncDownload, DownloadExtraCust or startSyncDownloadAndCheckVersion.
	 * DownloadProductFile builds a local URL instead and leaves this field unchanged.
	 */
	private String syncUrl;
	/**
	 * Server base address from the latest download call. doAfterSync reuses it to start the media
	 * download after request 300.
	 */
	private String ipAdrress;

	/**
	 * Controls whether uploadXmlTask creates and shows its progress dialog. Its onPostExecute
	 * checks Dialog for null, so an upload without a dialog still completes.
	 */
	public boolean IsShowDialog = true;

	/**
	 * Queue of customers still waiting for product files under request 360 or 380. doAfterSync
	 * removes the head and downloads for it until the list is empty.
	 */
	private List<Customer> ProductCustsList;
	/**
	 * Total number of customers in the product sync, set by setNumOfCustToSync. It is combined
	 * with the remaining queue size to label progress.
	 */
	private int m_NumOfCustToSync = 1;
	private int m_CurrentCustNum;
	private static final int REGULAR_TASK = 1;
	/**
	 * Suffix showing the current customer position, such as 2/5, appended to every progress
	 * message. It is empty when no product customer queue is running.
	 */
	private String m_CurrentCustNumText = "";

	public SyncUtils()
	{

	}

	/**
	 * The list reference is stored, not copied, so doAfterSync removes entries from the caller's
	 * own list as each customer is processed.
	 */
	public SyncUtils(List<Customer> ProductCustsList, ISyncRequester parent)
	{
		this.ProductCustsList = ProductCustsList;
		this.parent = parent;
	}

	/**
	 * Downloads one sync URL into JALVAVIO/tmp/zip/XMLs_decoded.zip. On success, onPostExecute
	 * hands off to performBackgroundTask with the same flags and try count. On a timeout or other
	 * error it shows an alert whose OK button retries or runs the fallback.
	 */
	public class DownloadXmlTask extends AsyncTask<String, Integer, String>
	{

		private Context context;
		private boolean intialize;
		private ProgressDialog Dialog;
		/**
		 * Request code cut from the URL between "RequestCode=" and "&UserIDOut". It stays "" when
		 * PostTask is not REGULAR_TASK.
		 */
		private String reuestCode = "";
		/**
		 * When false, the success alert is skipped and doAfterSync runs right after unzipping.
		 */
		private boolean AlertSuccess = true;
		/**
		 * Number of attempts already made for this URL. Each retry builds a new task carrying the
		 * incremented count, and retries stop at AppHash ServerSyncTries.
		 */
		private int Tries;
		/**
		 * SetPostTask can change this. Only REGULAR_TASK extracts the request code from the URL.
		 */
		private int PostTask = REGULAR_TASK;
		/**
		 * This task's own copy of the URL, hiding the outer SyncUtils.syncUrl. Retries reuse this
		 * copy.
		 */
		private String syncUrl = "";
		/**
		 * When true, the final failure lets doAfterLastFail copy the generic product .dat files to
		 * customer-specific names, or report the date of the files that already exist.
		 */
		private boolean m_IsShouldUseFullFilesOnFail = false;

		public void SetPostTask(int PostTask)
		{
			this.PostTask = PostTask;
		}

		public void SetAlertSucess(boolean AlertSuccess)
		{
			this.AlertSuccess = AlertSuccess;
		}

		/**
		 * The ProgressDialog is created here on the caller's thread, so ctx must be able to host a
		 * dialog. Pass Tries as 0 for a fresh download; retries pass the running count.
		 */
		public DownloadXmlTask(Context ctx, boolean Init, int Tries)
		{

			context = ctx;
			Dialog = new ProgressDialog(ctx);
			Dialog.setCancelable(false);
			intialize = Init;
			this.Tries = Tries;

		}

		@Override
		protected void onPreExecute()
		{
			// Showing the dialog can fail if the context can no longer display it. The exception
			// is swallowed so the download still starts.
			try
			{
				Dialog.setMessage(context.getString(R.string.please_wait_while_download_) + m_CurrentCustNumText);
				Dialog.show();
			}
			catch (Exception ex)
			{

			}
		}

		@Override
		protected String doInBackground(String... url)
		{

			URLConnection conexion = null;
			InputStream input = null;
			OutputStream output = null;

			try
			{

				// Optional warm-up request and pause before the real connection; the pause length
				// comes from AppHash.
				SyncUtils.wakeConnection();

				mExceptionMessage = "";

				syncUrl = url[0];

				// The three temp folders are created first. The zip folder has to exist before the
				// FileOutputStream below opens XMLs_decoded.zip inside it.
				File tmpFolder = new File(AppStoragePaths.rootFolder()
						+ "JALVAVIO/tmp");
				File tmpZipFolder = new File(AppStoragePaths.rootFolder()
						+ "JALVAVIO/tmp/zip");
				File tmpUnZipFolder = new File(AppStoragePaths.rootFolder()
						+ "JALVAVIO/tmp/unzip");

				if (!tmpFolder.exists())
					tmpFolder.mkdirs();

				if (!tmpZipFolder.exists())
					tmpZipFolder.mkdirs();

				if (!tmpUnZipFolder.exists())
					tmpUnZipFolder.mkdirs();

				int count;
				URL url1 = new URL(url[0]);

				if (PostTask == REGULAR_TASK)
				{
					// Example: a URL containing "RequestCode=350&UserIDOut=7" yields "350". That
					// value chooses the read timeout and is later passed as an int to
					// performBackgroundTask.
					reuestCode = AppUtils.substringBetween(url[0],
							"RequestCode=", "&UserIDOut");
				}

				// The isUseHttps flag only decides which type the connection is cast to; the URL
				// scheme decides which class openConnection returns. The two must agree, otherwise
				// the cast throws and the generic catch records EXCEPTION_TYPE_OTHER.
				if (!isUseHttps())
				{
					conexion = (HttpURLConnection) url1.openConnection();

				} else
				{
					conexion = (HttpsURLConnection) url1.openConnection();
				}

				conexion.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);

				// Request 300 gets AppHash LongTimeOutInMiliseconds. Any other code gets the short
				// timeout, and so does an empty or non-numeric reuestCode, where parseInt throws.
				try
				{
					if (Integer.parseInt(reuestCode) == 300)
					{

						conexion.setReadTimeout(AppHash.Instance().LongTimeOutInMiliseconds);

					} else
					{
						conexion.setReadTimeout(AppHash.Instance().ShortTimeOutInMiliseconds);
					}
				} catch (Exception ex)
				{
					conexion.setReadTimeout(AppHash.Instance().ShortTimeOutInMiliseconds);
				}

				Log.i("START",
						"InputStream input = new BufferedInputStream(conexion.getInputStream());");

				input = new BufferedInputStream(conexion
						.getInputStream());

				Log.i("END",
						"InputStream input = new BufferedInputStream(conexion.getInputStream());");

				output = new FileOutputStream(
						AppStoragePaths.rootFolder()
								+ "JALVAVIO/tmp/zip/XMLs_decoded.zip");

				// getContentLength returns -1 when the server sends no length. A size of 1500000
				// is then assumed so a percentage can still be computed.
				int lenghtOfFile = conexion.getContentLength();

				// -1 is a signal that makes onProgressUpdate replace the spinner with a 0–100
				// horizontal bar; -2, published later, switches to the processing spinner. Real
				// percentages start at 0, so they do not clash with these signals.
				publishProgress(-1);

				if (lenghtOfFile == -1)
				{
					lenghtOfFile = 1500000;
				}

				byte data[] = new byte[1024];

				long total = 0;

				Log.i("START", "while ((count = input.read(data)) != -1)");

				while ((count = input.read(data)) != -1)
				{

					total += count;

					// Example: with an unknown length (1500000 assumed) and 750000 bytes read,
					// nProg is 750000*100/1500000 = 50. A reply larger than the assumed size
					// pushes the value past 100. total is a long, so total*100 does not overflow
					// for large files.
					int nProg = (int) ((total * 100) / lenghtOfFile);

					publishProgress(nProg);

					output.write(data, 0, count);

				}

				Log.i("END", "while ((count = input.read(data)) != -1)");

				publishProgress(100);

				// The zip has to be complete on disk before -2 is published and
				// performBackgroundTask opens it.
				output.flush();
				output.close();
				input.close();

				publishProgress(-2);

				// 0 marks success. Each catch below overwrites it with a code before onPostExecute
				// reads it.
				mException = 0;

			} catch (SocketTimeoutException e)
			{
				mException = EXCEPTION_TYPE_TIMEOUT;
				e.printStackTrace();
				mExceptionMessage = e.getMessage();
				Logger.Instance().Write("Download - SocketTimeoutException: ", e);

			} catch (SocketException e)
			{
				// A SocketException, such as a refused or reset connection, gets the same code as
				// a timeout and therefore the timeout alert text.
				mException = EXCEPTION_TYPE_TIMEOUT;
				e.printStackTrace();
				mExceptionMessage = e.getMessage();
				Logger.Instance().Write("Download - SocketException: ", e);

			} catch (Exception e)
			{
				mException = EXCEPTION_TYPE_OTHER;
				e.printStackTrace();
				mExceptionMessage = e.getMessage();
				Logger.Instance().Write("Download - Exception: ", e);

			} finally
			{
				IoUtils.closeQuietly(output);
				IoUtils.closeQuietly(input);
				if (conexion instanceof HttpURLConnection)
					((HttpURLConnection) conexion).disconnect();
			}

			// e.getMessage() can return null, so it is replaced here to keep the alert text
			// readable.
			if (mExceptionMessage == null)

				mExceptionMessage = "";

			// The return value is not used; the outcome travels through the shared mException and
			// mExceptionMessage fields.
			return null;

		}

		/**
		 * Runs on the UI thread. Each phase change (-1 or -2) dismisses the current dialog and
		 * builds a new one with the new message and style; any other value sets the bar's
		 * progress.
		 */
		public void onProgressUpdate(Integer... args)
		{
			try
			{

				if (args[0] == -1)
				{

					Dialog.dismiss();

					Dialog = new ProgressDialog(context);
					Dialog.setCancelable(false);
					Dialog.setMessage(context
							.getString(R.string.please_wait_while_receiveing_data) + m_CurrentCustNumText);

					Dialog.setIndeterminate(false);
					Dialog.setMax(100);
					Dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

					Dialog.show();

				}

				else if (args[0] == -2)
				{

					Dialog.dismiss();

					Dialog = new ProgressDialog(context);
					Dialog.setCancelable(false);
					Dialog.setMessage(context
							.getString(R.string.please_wait_while_threating_data) + m_CurrentCustNumText);
					Dialog.show();

				}

				else
				{

					Dialog.setProgress(args[0]);

				}

			}

			catch (Exception e)
			{

			}

		}

		/**
		 * Example with ServerSyncTries 3: the first attempt (Tries 0) fails, Tries becomes 1 and a
		 * retry runs. After the third failure Tries is 3, which is not below 3, so doAfterLastFail
		 * runs instead. The new task inherits the fallback flag and AlertSuccess, while PostTask
		 * starts at its default.
		 */
		private void Retry()
		{

			Tries++;

			if (Tries < AppHash.Instance().ServerSyncTries)
			{
				DownloadXmlTask downloadFile = new DownloadXmlTask(context,
						intialize, Tries);
                downloadFile.setIsShouldUseFullFilesOnFail(m_IsShouldUseFullFilesOnFail);
				downloadFile.SetAlertSucess(AlertSuccess);
				downloadFile.execute(syncUrl);
			} else
			{
                doAfterLastFail(m_IsShouldUseFullFilesOnFail, context);
			}

		}

		@Override
		protected void onPostExecute(String unused)
		{

			try
			{

				Dialog.dismiss();

				// doInBackground sets only 0, 1 or 2 here. The two error branches differ only in
				// their message text.
				switch (mException)
				{
					case 0:

						// The parsed request code decides the unzip target and the doAfterSync
						// branch. Tries is passed on, so a retry from post-processing continues
						// the same count.
						new performBackgroundTask(context, intialize,
								AlertSuccess, PostTask,
								Integer.parseInt(reuestCode), Tries, syncUrl,m_IsShouldUseFullFilesOnFail)
								.execute();

						break;

					case 1:
					{

						// The alert cannot be cancelled, so pressing OK is the only way to close
						// it, and OK calls Retry.
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(
                                context.getString(R.string.server_connection_timed_out_please_check_server_ip_address_port_etc_)
										+ "\n\n" + mExceptionMessage)
								.setCancelable(false)
								.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,int id)
							{
								Retry();
							}
						});

						AlertDialog alert = builder.create();

						alert.show();

					}
					break;

					case 2:
					{

						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(
								context.getString(R.string.sync_error_please_check_ip_port_etc_)
										+ "\n\n" + mExceptionMessage)
								.setCancelable(false)
								.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,int id)
							{
								Retry();
								
							}
						});

						AlertDialog alert = builder.create();

						alert.show();
					}
					break;

				}

			}

			catch (Exception e)
			{

			}

		}

        public boolean isShouldUseFullFilesOnFail() {
            return m_IsShouldUseFullFilesOnFail;
        }

        public void setIsShouldUseFullFilesOnFail(boolean i_isShouldUseFullFilesOnFail) {
            this.m_IsShouldUseFullFilesOnFail = i_isShouldUseFullFilesOnFail;
        }
    }

    /**
     * Fallback after the last failed attempt; it runs only when requested and ProductSyncMode is 1
     * or 3. If the customer's product file is missing, the generic pda_*.dat files are copied to
     * names ending in the sync code. Otherwise the alert shows the date of the existing file.
     */
    protected void doAfterLastFail(boolean i_isShouldUseFullFilesOnFail, Context context) {
        if(i_isShouldUseFullFilesOnFail && (AppHash.Instance().ProductSyncMode == 1 ||
                AppHash.Instance().ProductSyncMode == 3)){
            // In mode 3, product files depend on both customer and document type. The first
            // document type of the cart customer is therefore resolved and used in the file name
            // and the sync code.
            DocType docType = null;
            if(AppHash.Instance().ProductSyncMode == 3){
                docType = Utils.GetFirstDocumentForCust(Cart.Instance().getCustomer().getId());
            }
            String prodFileName = AppStoragePaths.rootFolder() + "XMLs/" + Utils.getCustomerProdDataFileName(1, docType);
            File prodFile = new File(prodFileName);

            String MsgError = context.getString(R.string.syncFailed) + "\n";
            boolean isFileExist = prodFile.exists();
            if (!isFileExist) {
                try
                {
                    // The sync code is the customer's id or row id, depending on
                    // ProductSyncIdTypePar. Example: id C12 in mode 3 with document IDOut 5 gives
                    // C12_5, so pda_Products_Inx.dat is copied to pda_Products_Inx_C12_5.dat.
                    String SyncCode;

                    if (AppHash.Instance().ProductSyncIdTypePar == AppHash.ProductSyncIdType.CustIDOut)
                    {
                        SyncCode = Cart.Instance().getCustomer().getId();
                    } else {
                        SyncCode = Cart.Instance().getCustomer().getRowId() + "";
                    }

                    if (AppHash.Instance().ProductSyncMode == 3)
                    {
                        SyncCode = SyncCode + "_" + (docType != null ? docType.IDOut : "");
                    }

                    String[] datFiles = new String[3];
                    datFiles[0] = "pda_ProductSearch_Inx.dat";
                    datFiles[1] = "pda_Products_Inx.dat";
                    datFiles[2] = "pda_Products_CSV.dat";

                    for (int j = 0; j < datFiles.length; j++)
                    {
                        AppStoragePaths.copyFile(AppStoragePaths.rootFolder() + "XMLs/" + datFiles[j],
                                AppStoragePaths.rootFolder() + "XMLs/" + datFiles[j].substring(0, datFiles[j].indexOf(".dat")) + "_" + SyncCode + ".dat");
                    }

                    // Reached only when all three copies ran without throwing. Any exception skips
                    // this message, and the alert then shows just the failure line.
                    MsgError += context.getString(R.string.noPreference);
                } catch (Exception ex){}
            } else {
                // The file's last-modified time in milliseconds is wrapped in a java.sql.Date only
                // so it can be formatted for display.
                Date lastModDate = new Date(prodFile.lastModified());
                MsgError += context.getString(R.string.preferenceValididity) + " " + AppUtils.formatDateDefault(lastModDate);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(MsgError).setCancelable(
                    false).setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alert = builder.create();

            alert.show();
        }
    }

    /**
     * Post-processing after a successful download. It unpacks XMLs_decoded.zip on a background
     * thread and copies the files into the XML or products folder. It then runs doAfterSync, shows
     * a success alert, shows the server's error text, or reports an invalid zip.
     */
    public class performBackgroundTask extends AsyncTask<Void, Void, Void>
	{

		Context context;
		ProgressDialog Dialog;
		boolean intialize;
		boolean AlertSuccess = true;
		int PostTask = REGULAR_TASK;
		int requestCode = 0;
		int Tries;
		String syncUrl = "";
        boolean m_IsShouldUseFullFilesOnFail = false;

		public performBackgroundTask(Context ctx, boolean Init,
				boolean AlertSuccess, int PostTask, int RequestCode, int Tries, String syncUrl, boolean i_IsShouldUseFullFilesOnFail)
		{

			context = ctx;
			Dialog = new ProgressDialog(ctx);
			Dialog.setCancelable(false);
			intialize = Init;
			this.AlertSuccess = AlertSuccess;
			this.PostTask = PostTask;
			requestCode = RequestCode;
			this.Tries = Tries;
			this.syncUrl = syncUrl;
            m_IsShouldUseFullFilesOnFail = i_IsShouldUseFullFilesOnFail;
		}

		@Override
		protected void onPreExecute()
		{
			Dialog.setMessage(context.getString(R.string.please_wait_while_threating_data) + m_CurrentCustNumText);
			Dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params)
		{

			String decompFolder;

			// Request 770 unpacks into the products folder; every other code unpacks into the XML
			// folder.
			if (requestCode == 770)
			{
				decompFolder = AppStoragePaths.productsFolder();
			} else
			{
				decompFolder = AppStoragePaths.xmlFolder();
			}

			decompressAndCopy(decompFolder);

			return null;

		}

		@Override
		protected void onPostExecute(Void unused)
		{

			Dialog.dismiss();

			// IsInAfterSync is cleared here so the re-entry guard in doAfterSync lets this call
			// through. With AlertSuccess false the after-sync work starts at once; otherwise it
			// waits for OK on the success alert.
			if (mException == 0 && unZipStatus && AlertSuccess == false)
			{
				IsInAfterSync = false;
				doAfterSync(context, intialize, requestCode);
			}

			else if (mException == 0 && unZipStatus && AlertSuccess == true)
			{
				IsInAfterSync = false;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.download_succeed_).setCancelable(
						false).setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();

								doAfterSync(context, intialize, requestCode);

							}
						});

				AlertDialog alert = builder.create();

				alert.show();
			}

			else if (unZipStatus == false)
			{

				// When unzip fails, the downloaded bytes are read back as text. If that text is
				// not blank, it is shown as the message.
				String ErrrorMsg = tryToReadErrorMsg();

				// A non-blank message offers two buttons: OK runs the fallback, and Retry forces a
				// new download regardless of the try limit. A blank or unreadable file gets the
				// invalid-zip alert instead, whose OK retries within the limit.
				if (!AppUtils.isEmpty3(ErrrorMsg))
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(ErrrorMsg)
							.setCancelable(false)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											dialog.dismiss();

                                            doAfterLastFail(m_IsShouldUseFullFilesOnFail, context);
										}
									})
							.setNegativeButton(R.string.Retry,
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											dialog.dismiss();
											Retry(true);
										}
									});

					AlertDialog alert = builder.create();

					alert.show();

				}

				else
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(R.string.invalid_zip_file_)
							.setCancelable(false)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											Retry(false);
											dialog.dismiss();

										}
									});

					AlertDialog alert = builder.create();

					alert.show();

				}

			}

		}

		/**
		 * Force skips the limit. Otherwise the limit is a fixed 3, not ServerSyncTries. Example:
		 * Tries arriving as 2 becomes 3, so Retry(false) runs doAfterLastFail while Retry(true)
		 * still downloads again.
		 */
		private void Retry(boolean Force)
		{

			Tries++;

			if (!Force && Tries >= 3)
            {
                doAfterLastFail(m_IsShouldUseFullFilesOnFail, context);
				return;
			}

			DownloadXmlTask downloadFile = new DownloadXmlTask(context,
					intialize, Tries);
            downloadFile.setIsShouldUseFullFilesOnFail(m_IsShouldUseFullFilesOnFail);
			downloadFile.SetAlertSucess(AlertSuccess);
			downloadFile.execute(syncUrl);

		}

		/**
		 * Reads the whole zip file into memory and decodes it as text. Any read error leaves the
		 * result null.
		 */
		private String tryToReadErrorMsg()
		{

			String s = null;

			InputStream input = null;

			try
			{

				input = new FileInputStream(AppStoragePaths.rootFolder()
						+ "JALVAVIO/tmp/zip/XMLs_decoded.zip");

				ByteArrayOutputStream output = new ByteArrayOutputStream();

				byte data[] = new byte[1024];

				int count;

				while ((count = input.read(data)) != -1)
				{

					output.write(data, 0, count);

				}

				// The server's message is decoded with the Cp1255 charset rather than UTF-8.
				s = output.toString("Cp1255");

				input.close();
				output.close();

			} catch (Exception e)
			{
				if(input != null)
				{
					try
					{
						input.close();
					} catch (IOException e1)
					{
						e1.printStackTrace();
					}
				}

				e.printStackTrace();
			}

			return s;

		}
	}

	/**
	 * Media sync. It generates Media.xml, zips it to MediaDeltaList.zip, and posts it
	 * Base64-encoded to the GetMedia endpoint. The reply is saved as tmp/zip/XMLs.zip and unpacked
	 * directly into the storage root. Success and failure alerts either finish the hosting
	 * Activity or retry.
	 */
	private class UploadMediaXmlTask extends AsyncTask<Void, Integer, Void>
	{
		private String m_IpAddress;
		private Context m_Context;
		private ProgressDialog m_ProgressDialog;
		private String m_RequestCode;
		/**
		 * Overwritten in doInBackground with the code returned by prepareDataToUpload, which
		 * onPostExecute then switches on.
		 */
		private int m_ErrorCode = EXCEPTION_TYPE_OTHER;
		/**
		 * startMediaDownload passes 3. Each OK on an error alert raises it first, so a retry
		 * happens only if 4 is below ServerSyncTries.
		 */
		private int m_Tries = 0;
		/**
		 * When false, the no-data case ends quietly: no dialog is shown and the Activity is not
		 * finished.
		 */
		private boolean m_NeedToShowNoDataToUploadMessage = true;

		/**
		 * A false result records EXCEPTION_TYPE_NO_MEDIA_REQUEST_FILE, so prepareDataToUpload
		 * returns that code without touching the network.
		 */
		private boolean tryGenerateXml(MediaRequestGenerator i_MediaRequestGenerator)
		{
			boolean l_IsSucceed = i_MediaRequestGenerator.TryGenerateXml();
			if (!l_IsSucceed)
				mException = EXCEPTION_TYPE_NO_MEDIA_REQUEST_FILE;
			return l_IsSucceed;
		}

		/**
		 * Zips only Media.xml from the generator's folder into MediaDeltaList.zip in the same
		 * folder. Any exception becomes EXCEPTION_TYPE_CANNOT_COMPRESS_FILE.
		 */
		private boolean tryCompressXmlToZip(MediaRequestGenerator i_MediaRequestGenerator)
		{
			boolean l_IsSucceed = true;
			try
			{
				String[] fileList = new String[1];

				fileList[0] = "Media.xml";

				Compress c = new Compress(fileList, i_MediaRequestGenerator.f_XmlMediaFileLocation + "MediaDeltaList.zip",
						i_MediaRequestGenerator.f_XmlMediaFileLocation);

				c.zip();

			} catch (Exception e)
			{
				l_IsSucceed = false;
				mException = EXCEPTION_TYPE_CANNOT_COMPRESS_FILE;
			}
			return l_IsSucceed;
		}

		/**
		 * Returns the shared mException, which the steps below set in order. It is 6 when no
		 * request XML is made and 7 when zipping fails; otherwise it holds the outcome of the POST
		 * and the unzip. ctx is not read.
		 */
		private int prepareDataToUpload(Context ctx, String ipAdrs)
		{
			/* Generating the media request XML */
			MediaRequestGenerator l_MediaRequestGenerator = new MediaRequestGenerator();
			String encodedZipFileString = null;

			if (tryGenerateXml(l_MediaRequestGenerator))
				if (tryCompressXmlToZip(l_MediaRequestGenerator))
				{
					try
					{
						encodedZipFileString = Base64.encodeFromFile(l_MediaRequestGenerator.f_XmlMediaFileLocation + "MediaDeltaList.zip");
						Log.i("encoded", encodedZipFileString);
					} catch (IOException e1)
					{
						// A failed read is only printed; the POST below still runs.
						e1.printStackTrace();
					}

					// Sets the process-wide http.keepAlive system property to false before
					// connecting.
					System.setProperty("http.keepAlive", "false");

					final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 1.6; en-us; GenericAndroidDevice) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/525.20.1";

					URL url = null;
					HttpURLConnection connection = null;

					// The Base64 text is URL-encoded because the body is sent as
					// application/x-www-form-urlencoded, where "+" and "/" would otherwise be
					// misread.
					String rawData = "UserIDOut=" + Cart.Instance().getUserCode() + "&RequestData="
							+ Uri.encode(encodedZipFileString);

					DataOutputStream wr = null;
					InputStream is = null;
					OutputStream output = null;
					try
					{
						url = new URL(ipAdrs + "/ASKIWS/ExportNew.asmx/GetMedia");
						connection = openURLConnection(url);

						connection.setDoOutput(true);
						connection.setDoInput(true);
						connection.setInstanceFollowRedirects(false);
						connection.setRequestMethod("POST");
						connection.setRequestProperty("User-Agent", USER_AGENT);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						connection.setRequestProperty("charset", "utf-8");
						// Content-Length counts bytes in the default charset, while writeBytes
						// writes one byte per char. The two agree as long as the body is ASCII,
						// which the URL encoding ensures for the payload part.
						connection.setRequestProperty("Content-Length",
								Integer.toString(rawData.getBytes().length) + "");
						connection.setUseCaches(false);

						connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
						connection.setReadTimeout(AppHash.Instance().LongTimeOutInMiliseconds);

						wr = new DataOutputStream(connection.getOutputStream());
						wr.writeBytes(rawData);
						wr.flush();
						wr.close();

						int HttpResult = connection.getResponseCode();

						System.out.println("HTTPStatus =" + HttpResult);

						// Failure is assumed first; only a 200 reply that unzips cleanly resets it
						// to 0.
						mException = EXCEPTION_TYPE_OTHER;
						// Codes below 400 other than 200, such as a 3xx (redirects are not
						// followed), end as EXCEPTION_TYPE_OTHER. Codes of 400 and above become
						// EXCEPTION_TYPE_ERROR_FROM_SERVER.
						if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
						{
							is = connection.getInputStream();

							if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
							{

								int lenghtOfFile = connection.getContentLength();
								int count;
								mException = 0;
								// Same signal scheme as DownloadXmlTask: -1 opens the percentage
								// bar and -2 switches to the processing spinner.
								publishProgress(-1);

								if (lenghtOfFile == -1)
								{
									lenghtOfFile = 1500000;
								}
								File tmpZipFolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/zip");
								if (!tmpZipFolder.exists())
								{
									tmpZipFolder.mkdirs();
								}

								output = new FileOutputStream(
										AppStoragePaths.rootFolder() + "JALVAVIO/tmp/zip/XMLs.zip");
								byte data[] = new byte[1024];

								long total = 0;

								while ((count = is.read(data)) != -1)
								{

									total += count;

									int nProg = (int) ((total * 100) / lenghtOfFile);

									publishProgress(nProg);

									output.write(data, 0, count);

								}

								publishProgress(100);

								output.flush();
								output.close();
								is.close();

								publishProgress(-2);

								String zipFile = tmpZipFolder.getPath();
								// Unlike the main download, this reply is unpacked straight into
								// the storage root rather than through tmp/unzip, and the temp zip
								// is left in place.
								Decompress d = new Decompress(zipFile + "/XMLs.zip", AppStoragePaths.rootFolder());
								unZipStatus = d.unzip();
								if (unZipStatus)
									mException = 0;
								else
								{
									mException = EXCEPTION_TYPE_CANNOT_UNCOMPRESS_FILE;
								}
							} else
							{
								mException = EXCEPTION_TYPE_OTHER;
							}

						} else
						{
							mException = EXCEPTION_TYPE_ERROR_FROM_SERVER;
						}

					} catch (IOException e)
					{
						// Any IOException, including a timeout or a refused connection, maps to
						// EXCEPTION_TYPE_TIMEOUT, whose alert offers a retry.
						Logger.Instance().Write("Download - IOException: ", e);

						mException = EXCEPTION_TYPE_TIMEOUT;
						mExceptionMessage = e.getMessage();
						e.printStackTrace();

					} catch (Exception e)
					{
						Logger.Instance().Write("Download - Exception: ", e);
						mException = EXCEPTION_TYPE_OTHER;
						mExceptionMessage = e.getMessage();
						Log.e("error https", "", e);

					} finally
					{
						IoUtils.closeQuietly(output);
						IoUtils.closeQuietly(is);
						if (connection != null)
						{
							connection.disconnect();
						}
					}
				}

			return mException;
		}

		public UploadMediaXmlTask(Context ctx, String ipa, String reqcd, int Tries)
		{

			m_Context = ctx;
			m_IpAddress = ipa;
			m_RequestCode = reqcd;
			m_ProgressDialog = new ProgressDialog(ctx);
			m_ProgressDialog.setCancelable(false);
			m_Tries = Tries;
		}

		@Override
		protected void onPreExecute()
		{
			try
			{
				m_ProgressDialog.setMessage(m_Context.getString(R.string.please_wait_while_download_));
				m_ProgressDialog.show();
			} catch (Exception ex)
			{

			}
		}

		@Override
		protected Void doInBackground(Void... ipAdr)
		{

			SyncUtils.wakeConnection();
			// The returned code drives the switch in onPostExecute.
			m_ErrorCode = prepareDataToUpload(m_Context, m_IpAddress);

			return null;

		}

		@Override
		protected void onPostExecute(Void unused)
		{
			try
			{
				m_ProgressDialog.dismiss();
			} catch (Exception ex)
			{

			}
			// Code 0, EXCEPTION_TYPE_OTHER and the no-data case finish the hosting Activity on OK.
			// Codes 1, 7, 8 and 9 offer a limited retry, and once tries run out they leave the
			// Activity open. m_Context must be an Activity, or the casts throw ClassCastException.
			switch (m_ErrorCode)
			{
				case 0:
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
					builder.setMessage(R.string.download_media_succeed_).setCancelable(false)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									((Activity) m_Context).finish();
								}
							});

					AlertDialog alert = builder.create();

					alert.show();
					break;
				}
				case EXCEPTION_TYPE_CANNOT_COMPRESS_FILE:
				case EXCEPTION_TYPE_CANNOT_UNCOMPRESS_FILE:
				case EXCEPTION_TYPE_ERROR_FROM_SERVER:
				case EXCEPTION_TYPE_TIMEOUT:
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
					builder.setMessage(m_Context.getString(R.string.sync_is_not_success) + "\n\n" + mExceptionMessage)
							.setCancelable(false).setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog,
														int id)
												{
													m_Tries++;
													if (m_Tries < AppHash.Instance().ServerSyncTries)
													{
														UploadMediaXmlTask upload = new UploadMediaXmlTask(
																m_Context, m_IpAddress,
																m_RequestCode, m_Tries);
														upload.execute();
													}
												}
											});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
				case EXCEPTION_TYPE_OTHER:
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
					builder.setMessage(m_Context.getString(R.string.sync_is_not_success) + "\n\n" + mExceptionMessage)
							.setCancelable(false).setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog,
												int id)
										{
											((Activity) m_Context).finish();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
				case EXCEPTION_TYPE_NO_MEDIA_REQUEST_FILE:
					if (m_NeedToShowNoDataToUploadMessage)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
						builder.setMessage(R.string.NoDataToUpload).setCancelable(false)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int id)
									{

										((Activity) m_Context).finish();
									}
								});

						AlertDialog alert = builder.create();

						alert.show();
					}
					break;
			}
		}

		/**
		 * -1 opens the percentage bar, -2 the processing spinner, and any other value sets the
		 * bar.
		 */
		public void onProgressUpdate(Integer... args)
		{
			try
			{
				if (args[0] == -1)
				{
					m_ProgressDialog.dismiss();
					m_ProgressDialog = new ProgressDialog(m_Context);
					m_ProgressDialog.setCancelable(false);
					m_ProgressDialog.setMessage(m_Context
							.getString(R.string.please_wait_while_receiveing_data) + m_CurrentCustNumText);
					m_ProgressDialog.setIndeterminate(false);
					m_ProgressDialog.setMax(100);
					m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					m_ProgressDialog.show();
				} else if (args[0] == -2)
				{
					m_ProgressDialog.dismiss();
					m_ProgressDialog = new ProgressDialog(m_Context);
					m_ProgressDialog.setCancelable(false);
					m_ProgressDialog
							.setMessage(m_Context.getString(R.string.please_wait_while_threating_data) + m_CurrentCustNumText);
					m_ProgressDialog.show();
				} else
				{
					m_ProgressDialog.setProgress(args[0]);
				}
			} catch (Exception e)
			{

			}
		}
	}

	/**
	 * Data upload. It posts tmp/zip/<user code>.zip through prepSyncUpload and then chains into a
	 * download, using either the caller's request code or 350.
	 */
	private class uploadXmlTask extends AsyncTask<Void, Void, Void>
	{

		private Context context;
		private ProgressDialog Dialog;
		private String ipAds, requestCode;
		private int error_code = EXCEPTION_TYPE_OTHER;
		private boolean isUploadAndDownLoad = false;
		private int Tries = 0;
		/**
		 * Read timeout in milliseconds from startSyncUpload; each retry reuses it unchanged.
		 */
		private int m_ReadTimeout;

		public uploadXmlTask(Context ctx, String ipa, String reqcd,
				boolean isUploadAndDownload, int Tries, int i_ReadTimeout)
		{

			context = ctx;
			ipAds = ipa;
			requestCode = reqcd;
			try
			{
				if (IsShowDialog)
				{
					Dialog = new ProgressDialog(ctx);
					Dialog.setCancelable(false);
				}

			} catch (Exception e)
			{

			}
			isUploadAndDownLoad = isUploadAndDownload;
			this.Tries = Tries;
			m_ReadTimeout = i_ReadTimeout;
		}

		@Override
		protected void onPreExecute()
		{
			try
			{

				if (IsShowDialog)
				{
					Dialog.setMessage(context
							.getString(R.string.please_wait_while_upload_data_));
					Dialog.show();
				}

			} catch (Exception ex)
			{

			}
		}

		@Override
		protected Void doInBackground(Void... ipAdr)
		{

			SyncUtils.wakeConnection();
			// prepSyncUpload returns the shared mException, which is copied here for
			// onPostExecute.
			error_code = prepSyncUpload(context, ipAds, m_ReadTimeout);

			return null;

		}

		@Override
		protected void onPostExecute(Void unused)
		{
			try
			{

				if (Dialog != null)
					Dialog.dismiss();

				switch (error_code)
				{
					// Success deletes the local log file and starts a download in both branches:
					// with the caller's request code when isUploadAndDownLoad is set, otherwise
					// with 350. In the upload-only case, the completion alert and the 350 download
					// run side by side, and OK on the alert finishes the Activity.
					case 0:
						Logger.DeleteLogFile();
						if (isUploadAndDownLoad == false)
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage(R.string.upload_data_completed_).setCancelable(false)
									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int id)
										{

											((Activity) context).finish();
										}
									});

							AlertDialog alert = builder.create();

							alert.show();
						}
						if (isUploadAndDownLoad == true)
						{
							startSyncDownload(context, ipAds, requestCode, false,
									false);
						} else
						{
							startSyncDownload(context, ipAds, "350", false,
									false);
						}
						break;

					// A retry reuses the same upload settings. Once ServerSyncTries is reached, OK
					// only closes the alert and nothing more runs.
					case EXCEPTION_TYPE_TIMEOUT:
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(context.getString(R.string.sync_is_not_success) + "\n\n" + mExceptionMessage)
								.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int id)
									{
										Tries++;
										if (Tries < AppHash.Instance().ServerSyncTries)
										{
											uploadXmlTask upload = new uploadXmlTask(context, ipAds, requestCode,
													isUploadAndDownLoad, Tries, m_ReadTimeout);
											upload.execute();
										}
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
						break;

					// A generic failure still moves on to the 350 download after OK, even though
					// the upload reply was not accepted.
					case EXCEPTION_TYPE_OTHER:
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(context.getString(R.string.sync_is_not_success) + "\n\n" + mExceptionMessage)
								.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int id)
									{
										startSyncDownload(context, ipAds, "350", false, false);
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
						break;
				}

			} catch (Exception ex)
			{

			}
		}

	}

	/**
	 * Prepares local data after an initial download: it reinitialises app state, clears old
	 * activities, reloads numerators, rebuilds customer AR when no route has to be opened, clears
	 * daily records and then applies route defaults. The route check comes first because it
	 * decides whether AR is rebuilt and is then passed to CheckDefaultStatusToOpen. An AR insert
	 * failure is reported and shown, but the later steps still run.
	 */
	private void OpenNewFiles(Context ctx)
	{
		Utils.appInitialize(ctx);

		// DB Delete from tables.
		DatabaseHelper.deleteOldActivitiesAndFiles(ctx);
		NumeratorsManager.LoadNumerators();

		Route defaultRoute = RouteManager.IsNeedToOpenRoute();
		if (defaultRoute == null)
		{
			Utils.DeleteAR(ctx, true, null);
			if (AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.Calculate)
			{
				try {
					CustomerARManager.insertAllAr(ctx);
				} catch (CustomerARManager.InsertArException e) {
					app.helpers.CrashReporter.logException(e);
					DownloadMainDataFromServer.showArError(ctx, e);
				}
			}
		}

		DatabaseHelper.deleteDailyRecords(ctx);

		PlanogramManager.SetNoRelevantTransactions(ctx);

		RouteManager.CheckDefaultStatusToOpen(ctx, defaultRoute);

		if (AppHash.Instance().UseProConFlow == 1)
		{
			ctx.startActivity(new Intent(ctx, ProConsActivity.class));
		}
	}

	/**
	 * True when at least one ActivityTable row has IsTransmit=0. An empty result list counts as
	 * nothing to upload.
	 */
	private boolean anyRecordToUpload(Context ctx)
	{
		String query = "select count(*) as total_records from ActivityTable where IsTransmit=0";

		ArrayList<Map<String, String>> noOfRecords = DBHelper.runQueryReturnList(ctx, "AskiDB.db",
				query);

		if (noOfRecords.size() > 0)
		{
			return Integer.parseInt(noOfRecords.get(0).get("total_records")) > 0;
		}
		return false;
	}

	/**
	 * Re-entry guard for doAfterSync. It is set on entry and cleared only in
	 * performBackgroundTask.onPostExecute, so a second call before the next post-processing
	 * returns at once.
	 */
	boolean IsInAfterSync = false;

	/**
	 * Picks the follow-up by request code. 350 marks confirmed activities and may open the
	 * activity log; 360 and 380 handle product files per customer. Any other code reads Type.dat
	 * and either exits for a new version or, on an initial sync, prepares new files. Unless it
	 * returns early, the parent listener is notified at the end.
	 */
	private void doAfterSync(Context ctx, boolean init, int AfterRequestCode)
	{

		if (IsInAfterSync)
			return;
		IsInAfterSync = true;

		boolean IsnewVersion = false;

		if (AfterRequestCode == 350)
		{
			AchievementHelper.refreshUserRank(ctx);
			updateActivityTableUsingXml(ctx);

			// check uncompleted activities.
			if (CheckNotConfirmedActivities)
			{
				if (AskiActivity.IsNotConfirmedActivitiesExist(ctx))
				{
					Intent intent = new Intent(ctx, ActivityLogActivity.class);
					ctx.startActivity(intent);
				}
			}
		}

		else if (AfterRequestCode == 360 || AfterRequestCode == 380)
		{

			// The product file name here is built without a document type, and the generic .dat
			// copy is skipped when ProductSyncMode is 3.
			String prodFileName = AppStoragePaths.rootFolder() + "XMLs/" + Utils.getCustomerProdDataFileName(1, null);
			File prodfile = new File(prodFileName);
			boolean IsExist = prodfile.exists();
			if (IsExist == false && AppHash.Instance().ProductSyncMode != 3)
			{
				String[] datFiles = new String[3];
				datFiles[0] = "pda_ProductSearch_Inx.dat";
				datFiles[1] = "pda_Products_Inx.dat";
				datFiles[2] = "pda_Products_CSV.dat";

				String SyncCode;

				if (AppHash.Instance().ProductSyncIdTypePar == AppHash.ProductSyncIdType.CustIDOut)
				{
					SyncCode = Cart.Instance().getCustomer().getId();
				} else
				{
					SyncCode = Cart.Instance().getCustomer().getRowId() + "";
				}

				// Example: with C12 as the sync code, pda_ProductSearch_Inx.dat is copied to
				// pda_ProductSearch_Inx_C12.dat; the substring drops ".dat" before the suffix is
				// added.
				for (int j = 0; j < datFiles.length; j++)
				{
					AppStoragePaths.copyFile(AppStoragePaths.rootFolder() + "XMLs/" + datFiles[j],
							AppStoragePaths.rootFolder() + "XMLs/" + datFiles[j].substring(0, datFiles[j].indexOf(".dat")) + "_" + SyncCode + ".dat");
				}
			}

			// Takes the next customer off the queue and makes it the cart customer, so file names
			// and sync codes resolve to it, then starts its download. The chain comes back here
			// through performBackgroundTask until the queue is empty.
			if (ProductCustsList != null && ProductCustsList.size() > 0)
			{

				Customer cust = ProductCustsList.get(0);
				ProductCustsList.remove(0);

				Cart.Instance().setCustomerId(cust.getId());
				Cart.Instance().setCustomer(cust);
				Cart.Instance().setCustomerName(cust.getName());

				DownloadProductFile(ctx, SystemDataLoader.getIpAddress(ctx, 1), AfterRequestCode + "", true, false, false);

				return;

			}

			else
			{

				// An emptied queue notifies the parent and returns. With no queue at all (null),
				// the code falls through to Search.Init and the final parent notification.
				if (ProductCustsList != null && ProductCustsList.size() == 0 && parent != null)
				{
					parent.AfterSyncEvent();
					return;

				}

			}

			Search.Init(null);

		}

		else
		{

			// The first line of Type.dat decides whether the download carried a new app version.
			// The file is deleted after reading, so the next sync does not see it again.
			String fileName = AppStoragePaths.rootFolder() + "XMLs/" + "Type.dat";

			try
			{

				File typeFile = new File(fileName);
				if (typeFile.exists() == false)
				{
					IsnewVersion = false;
				} else
				{
					FileReader fileReader = new FileReader(typeFile);
					BufferedReader reader = new BufferedReader(fileReader);
					String s = reader.readLine();
					fileReader.close();

					IsnewVersion = s.equals("VERSION") ? true : false;
					typeFile.delete();
				}

				// On a new version, the Activity sets result sf_ResultExit and closes. ctx must be
				// an Activity for these casts.
				if (IsnewVersion)
				{

					((Activity) ctx).setResult(MainScreenActivity.sf_ResultExit);

					((Activity) ctx).finish();

				}

				else if (init == true)
				{
					// The backup runs before OpenNewFiles changes the database, and only for
					// request 300 with the backup setting on.
					if (AppHash.Instance().IsBackupDatabaseToSD && AfterRequestCode == 300)
					{
						DBHelper.BackupDatabaseToExternalSDCard();
					}

					OpenNewFiles(ctx);

					// With the AppHash flag set, request 300 goes on to the media download instead
					// of finishing the Activity. Otherwise the Activity finishes, and when it is a
					// UserSyncActivity the messages screen can open.
					if (AfterRequestCode == 300 && AppHash.Instance().IsCocaCola)
					{
						startMediaDownload(ctx, ipAdrress, false);
					} else
					{
						((Activity) ctx).finish();
						
						if (!AppHash.Instance().IsCocaCola && AppHash.Instance().IsShowMesagesScreenAfterSync 
								&& ctx instanceof UserSyncActivity)
						{
							ctx.startActivity(new Intent((Activity)ctx, MessagesActivity.class));
						}
					}

				}
			}

			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}

			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		if (parent != null)
			parent.AfterSyncEvent();
	}

	public void SetCheckNotConfirmedActivities(boolean checkNotConfirmedActivities)
	{
		CheckNotConfirmedActivities = checkNotConfirmedActivities;
	}

	public void SetParentRequester(ISyncRequester pRequester)
	{
		parent = pRequester;
	}

	/**
	 * Builds a GetSubData URL keyed by the current cart customer and downloads product data for it
	 * with the success alert off. When CheckifFileExist is true, all three product files exist and
	 * the main file was modified today, nothing is downloaded and no callback fires.
	 */
	@SuppressLint("SimpleDateFormat")
	public void DownloadProductFile(Context ctx, String ipAdrs, String reqCode,
			boolean Init, boolean CheckifFileExist, boolean i_IsShouldUseFullFilesOnFail)
	{

		DocType doctype = null;

		if (AppHash.Instance().ProductSyncMode == 3)
		{
			doctype = Utils.GetFirstDocumentForCust(Cart.Instance().getCustomer().getId());
		}

		if (ProductCustsList == null)
		{

			m_CurrentCustNum = 1;

		} else
		{

			// Example: with 5 customers set and 3 still queued after doAfterSync removed the
			// current one, the label reads 2/5.
			m_CurrentCustNum = m_NumOfCustToSync - ProductCustsList.size();

		}

		if (ProductCustsList != null && (Integer.parseInt(reqCode) == 360 ||
                Integer.parseInt(reqCode) == 380))
		{

			m_CurrentCustNumText = " (" + ctx.getString(R.string.Customer_) + " " + String.valueOf(m_CurrentCustNum) + "/" + String.valueOf(m_NumOfCustToSync) + ")";

		} else
		{

			m_CurrentCustNumText = "";

		}

		ipAdrress = ipAdrs;

		String prodFileName = AppStoragePaths.rootFolder() + "XMLs/" + Utils.getCustomerProdDataFileName(1, doctype);
		String prodFileIndexName = AppStoragePaths.rootFolder() + "XMLs/" + Utils.getCustomerProdDataFileName(2, doctype);
		String prodFileSearchIndexName = AppStoragePaths.rootFolder() + "XMLs/" + Utils.getCustomerProdDataFileName(3, doctype);

		String SyncCode;

		// The customer is identified by id or row id, depending on ProductSyncIdTypePar. The
		// result of getCustomer() is dereferenced, so a cart customer must already be set.
		if (AppHash.Instance().ProductSyncIdTypePar == AppHash.ProductSyncIdType.CustIDOut)
		{
			SyncCode = Cart.Instance().getCustomer().getId();
		} else
		{
			SyncCode = Cart.Instance().getCustomer().getRowId() + "";
		}

		File prodFile = new File(prodFileName);
		File prodFileIndex = new File(prodFileIndexName);
		File prodFileSearchIndex = new File(prodFileSearchIndexName);

		String ExtraSyncId = "EXTRA_SYNC_ID_PLACEHOLDER";

		String syncUrl = ipAdrs + "//AskiWS/ExportNew.asmx/GetSubData?RequestCode="
				+ reqCode + "&UserIDOut=" + SyncCode
				+ "&ExtraID=" + ExtraSyncId;

		if (CheckifFileExist && prodFile.exists() && prodFileIndex.exists() && prodFileSearchIndex.exists())
		{
			Date lastModDate = new Date(prodFile.lastModified());

			SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyyMMdd");

			String fileModDateWithFormat = inDateFormat.format(lastModDate);

			// The dates are compared as yyyyMMdd values with "<". A file written earlier today
			// counts as current, while one from yesterday triggers a refresh.
			if (AppUtils.compareDates(fileModDateWithFormat, "<", Integer.toString(AppUtils.todayAsInt()), "yyyyMMdd"))
			{
				DownloadXmlTask downloadFile = new DownloadXmlTask(ctx, Init, 0);
				downloadFile.SetAlertSucess(false);
				downloadFile.execute(syncUrl);
			}
		} else
		{
			DownloadXmlTask downloadFile = new DownloadXmlTask(ctx, Init, 0);
			downloadFile.setIsShouldUseFullFilesOnFail(i_IsShouldUseFullFilesOnFail);
			downloadFile.SetAlertSucess(false);
			downloadFile.execute(syncUrl);
		}

	}

	/**
	 * Runs the media request with a starting try count of 3, which limits how often its error
	 * alert can retry.
	 */
	public void startMediaDownload(Context i_Context, String i_IpAdress, boolean i_NeedToShowNoDataToUploadMessage)
	{
		UploadMediaXmlTask l_UploadMediaXmlTask = new UploadMediaXmlTask(i_Context, i_IpAdress, "22", 3);
		l_UploadMediaXmlTask.m_NeedToShowNoDataToUploadMessage = i_NeedToShowNoDataToUploadMessage;
		l_UploadMediaXmlTask.execute();
	}

	/**
	 * Stores ipAdrress, which doAfterSync reuses for the media step after request 300, then starts
	 * a download for the logged-in user.
	 */
	public void startSyncDownload(Context ctx, String ipAdrs,
			String reqCode, boolean Init, boolean AlertSuccess)
	{

	    String ExtraSyncId = Utils.GetUserSyncId(Cart.Instance().getUserCode());

		ipAdrress = ipAdrs;

		syncUrl = ipAdrs + "//AskiWS/ExportNew.asmx/GetSubData?RequestCode="
				+ reqCode + "&UserIDOut=" + Cart.Instance().getUserCode() + "&ExtraID=" + ExtraSyncId;

		DownloadXmlTask downloadFile = new DownloadXmlTask(ctx, Init, 0);
		downloadFile.SetAlertSucess(AlertSuccess);
		downloadFile.execute(syncUrl);

	}

    /**
     * The customer id is URL-encoded as UTF-8 because it goes into the query string; if encoding
     * throws, the raw id is sent. Request code 300 gives this download the long read timeout. Init
     * is false, so doAfterSync does not call OpenNewFiles.
     */
    public void DownloadExtraCust(Context ctx, String ipAdrs, String CustID,
                                  boolean AlertSuccess)
    {

        ipAdrress = ipAdrs;
        try
        {
            CustID = URLEncoder.encode(CustID, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
        }

        String ExtraSyncId = Utils.GetUserSyncId(Cart.Instance().getUserCode());


        syncUrl = ipAdrs + "//AskiWS/ExportNew.asmx/GetExtraCustData?RequestCode="
                + DOWNLOAD_EXTRA_CUST_REQUEST_CODE + "&UserIDOut=" + Cart.Instance().getUserCode() + "&CustID=" + CustID + "&ExtraID=" + ExtraSyncId;

        DownloadXmlTask downloadFile = new DownloadXmlTask(ctx, false, 0);
        downloadFile.SetAlertSucess(AlertSuccess);
        downloadFile.execute(syncUrl);

    }

	/**
	 * GetMainData also sends the app version and the device id. AlertSuccess keeps its default of
	 * true, so a success alert comes before doAfterSync, where Type.dat can trigger the
	 * new-version exit.
	 */
	public void startSyncDownloadAndCheckVersion(Context ctx, String ipAdrs,
			String reqCode, boolean Init)
	{

		ipAdrress = ipAdrs;

		String ExtraSyncId = Utils.GetUserSyncId(Cart.Instance().getUserCode());

		syncUrl = ipAdrs + "//AskiWS/ExportNew.asmx/GetMainData?RequestCode="
				+ reqCode + "&UserIDOut=" + Cart.Instance().getUserCode() + "&CurrentVersion="
				+ Utils.GetVersionName(ctx, false) + "&DeviceID="
				+ UserParams.MsgDeviceID + "&ExtraID=" + ExtraSyncId;

		DownloadXmlTask downloadFile = new DownloadXmlTask(ctx, Init, 0);
		downloadFile.execute(syncUrl);

	}

	/**
	 * Posts the upload zip and returns 0 only when the reply is HTTP 200 and contains ">ok<" after
	 * lowercasing, for example "<string ...>OK</string>". Otherwise the text inside the string
	 * element, or the whole reply, becomes mExceptionMessage. An IOException gives
	 * EXCEPTION_TYPE_TIMEOUT and any other exception gives EXCEPTION_TYPE_OTHER.
	 */
	@SuppressLint("DefaultLocale")
	private int prepSyncUpload(Context ctx, String ipAdrs, int i_ReadTimeout)
	{
		Utils.LogConnectionStatus(ctx);

		SendDataManager sendDataManager = new SendDataManager(ctx);
		String encodedZipFileString = null;
		try
		{
			encodedZipFileString = Base64
					.encodeFromFile(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/zip/" + Cart.Instance().getUserCode() + ".zip");
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		System.setProperty("http.keepAlive", "false");
		final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 1.6; en-us; GenericAndroidDevice) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/525.20.1";

		URL url;
		HttpURLConnection connection = null;

		DataOutputStream wr = null;
		try
		{
			String rawData;
			boolean CallSecure = false;
			String ExtraSyncId = "";

			// SendDataExtra, sent with ExtraID, is used only when SecureSyncServer is 1 and the
			// user sync id is not empty. Otherwise plain SendData is called.
			if (AppHash.Instance().SecureSyncServer == 1)
			{
				ExtraSyncId = Utils.GetUserSyncId(Cart.Instance().getUserCode());
				if (!ExtraSyncId.equals(""))
				{
					CallSecure = true;
				}

			}

			if (CallSecure == true)
			{

				url = new URL(ipAdrs + "/ASKIWS/ExportService.asmx/SendDataExtra");
				rawData = "ExtraID=" + ExtraSyncId + "&UserIDOut="
						+ Cart.Instance().getUserCode() + "&RequestData=" + Uri.encode(encodedZipFileString);

			} else
			{

				url = new URL(ipAdrs + "/ASKIWS/ExportService.asmx/SendData");
				rawData = "UserIDOut=" + Cart.Instance().getUserCode() + "&RequestData=" + Uri.encode(encodedZipFileString);

			}
			Log.e("url url", url.getPath());

			connection = openURLConnection(url);

			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", USER_AGENT);
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("charset", "utf-8");
			connection.setRequestProperty("Content-Length",
					Integer.toString(rawData.getBytes().length) + "");
			connection.setUseCaches(false);

			connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
			connection.setReadTimeout(i_ReadTimeout);

			wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(rawData);
			wr.flush();
			// Set before the reply is read, so a reply that is not accepted leaves a failure code
			// even when no exception occurs.
			mException = EXCEPTION_TYPE_OTHER;

			InputStream is;

			// Replies of 400 and above are read from getErrorStream so the server's text can be
			// shown to the user.
			if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
			{
				is = connection.getInputStream();
			} else
			{
				is = connection.getErrorStream();
			}

			BufferedReader rd = new BufferedReader(new InputStreamReader(is));

			String line;

			StringBuffer response = new StringBuffer();

			while ((line = rd.readLine()) != null)
			{
				response.append(line);
				response.append('\r');
			}

			rd.close();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && response.toString().toLowerCase().contains(">ok<"))
			{
				// EndSendDataTask runs only after the server has accepted the upload, so it is
				// skipped on any rejected or failed upload.
				sendDataManager.EndSendDataTask();
				mException = 0;
			}

			else
			{
				try
				{
					mExceptionMessage = AppUtils.substringBetween(response.toString(), "<string xmlns=\"http://tempuri.org/\">","</string>");
				} catch (Exception e)
				{
					mExceptionMessage = response.toString();
				}

			}

			Log.i("response", "" + response.toString());

		} catch (IOException e)
		{
			Logger.Instance().Write("Upload - IOException: ", e);
			mException = EXCEPTION_TYPE_TIMEOUT;
			mExceptionMessage = e.getMessage();
			e.printStackTrace();

		} catch (Exception e)
		{
			Logger.Instance().Write("Upload - Exception: ", e);
			mException = EXCEPTION_TYPE_OTHER;
			mExceptionMessage = e.getMessage();
			Log.e("error https", "", e);

		} finally
		{
			if (wr != null)
			{
				try
				{
					wr.close();
				} catch (IOException e)
				{
				}
			}
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return mException;
	}

	/**
	 * Checks for untransmitted activities first. With none, a toast is shown and no task starts,
	 * so no download follows either.
	 */
	public void startSyncUpload(Context ctx, String ipAdrs,
			String requestCode, boolean isUploadAdnDownLoad, int i_ReadTimeout)
	{

		if (!anyRecordToUpload(ctx))
		{
            AppUtils.showToastMessage(ctx, ctx.getString(R.string.no_activities_to_upload), 150);
		} else
		{
			new uploadXmlTask(ctx, ipAdrs, requestCode, isUploadAdnDownLoad, 0, i_ReadTimeout).execute();
		}

	}

	/**
	 * Unzips tmp/zip/XMLs_decoded.zip into tmp/unzip, copies each file into decompFolder under the
	 * same name, then deletes the whole tmp tree including the zip. A failed unzip deletes
	 * nothing, so the zip remains for tryToReadErrorMsg.
	 */
	private boolean decompressAndCopy(String decompFolder)
	{

		File tmpFolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp");
		File tmpZipFolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/zip");
		File tmpUnZipFolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/unzip");

		if (!tmpFolder.exists())
			tmpFolder.mkdirs();

		if (!tmpZipFolder.exists())
			tmpZipFolder.mkdirs();

		if (!tmpUnZipFolder.exists())
			tmpUnZipFolder.mkdirs();

		String zipFile = tmpZipFolder.getPath();
		// decompFolder must end with a path separator, because file names are appended to it
		// directly.
		String unzipLocation = tmpUnZipFolder.getPath() + "/";
		Decompress d = new Decompress(zipFile + "/XMLs_decoded.zip",
				unzipLocation);
		unZipStatus = d.unzip();

		if (unZipStatus)
		{
			File unZipedFileFolder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/unzip");
			if (unZipedFileFolder.exists())
			{
				File[] unZipedFiles = unZipedFileFolder.listFiles();

				for (int i = 0; i < unZipedFiles.length; i++)
				{
					AppStoragePaths.copyFile(unZipedFiles[i].getPath(), decompFolder
							+ unZipedFiles[i].getName());
				}

				AppStoragePaths.deleteRecursively(tmpFolder);
			}
		}

		return unZipStatus;
	}

	/**
	 * Saves newVersion=1 in user parameters, then opens the package installer on the .apk file in
	 * the XML folder.
	 */
	public void OpenNewVersion(Context ctx)
	{

		UserParams.SaveUserParameter(ctx, "newVersion", "1");

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(AppStoragePaths.xmlFolder()
				+ "Jalvavio.apk")), "application/vnd.android.package-archive");

		ctx.startActivity(intent);
	}

	/**
	 * Each record in Confirm.xml marks the matching untransmitted activity as transmitted; rows
	 * already transmitted are not touched. Example: a MobileNumber of ab'c becomes ab''c before it
	 * is placed between the quotes.
	 */
	private void updateActivityTableUsingXml(Context ctx)
	{
		String[] filelds = new String[]
		{ "MobileNumber", "Status" };

		ArrayList<HashMap<String, String>> recordList = Utils
				.ReadXml(ctx, "Confirm.xml", filelds, true);

		for (int i = 0; i < recordList.size(); i++)
		{

			// escape quotes so the value read from the server stays a literal
			String mobileNumber = recordList.get(i).get("MobileNumber");
			if (mobileNumber != null)
			{
				mobileNumber = mobileNumber.replace("'", "''");
			}

			String query = "update ActivityTable set IsTransmit=1 "
					+ "where mobile_number ='"
					+ mobileNumber
					+ "' and IsTransmit =0 ";

			DBHelper.RunSQL(ctx, "AskiDB.db", query);

		}

	}

	/**
	 * Confirms one order: it resets the OrderXmls folder, Base64-encodes Order.xml from it, posts
	 * it to ConfirmOrder and returns text for the result alert. The returned string is not null,
	 * because a null message is replaced with "" at the end.
	 */
	@SuppressLint("DefaultLocale")
	private String CCSyncUpload(Context ctx, String ipAdrsAndPort,
			String ActivityId)
	{

		URL url = null;

		createOrderXML(ctx, ActivityId);

		String encodedZipFileString = "";
		String responseStr = "";
		try
		{
			encodedZipFileString = Base64.encodeFromFile(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/OrderXmls/Order.xml");
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 1.6; en-us; GenericAndroidDevice) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/525.20.1";
		String rawData = "UserIDOut=" + Cart.Instance().getUserCode() + "&RequestData=" + Uri.encode(encodedZipFileString);

		HttpURLConnection connection = null;

		try
		{

			url = new URL(ipAdrsAndPort + "/CCWS/Confirmation.asmx/ConfirmOrder");

			if (isUseHttps() == false)
			{
				connection = (HttpURLConnection) url.openConnection();

			} else
			{
				connection = (HttpsURLConnection) url.openConnection();

			}

			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", USER_AGENT);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("charset", "utf-8");
			connection.setRequestProperty("Content-Length",	Integer.toString(rawData.getBytes().length) + "");
			connection.setUseCaches(false);

			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

			wr.writeBytes(rawData);
			wr.flush();
			wr.close();

			{

				int HttpResult = connection.getResponseCode();

				System.out.println("HTTPStatus =" + HttpResult);

				Log.i("response", "code=" + connection.getResponseCode());

				mException = EXCEPTION_TYPE_OTHER;

				InputStream is;

				if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
				{
					is = connection.getInputStream();
				} else
				{
					is = connection.getErrorStream();
				}

				BufferedReader rd = new BufferedReader(new InputStreamReader(is));

				String line;

				StringBuffer response = new StringBuffer();

				while ((line = rd.readLine()) != null)
				{
					response.append(line);
					response.append('\r');
				}

				rd.close();

				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && response.toString().toLowerCase().contains("ERROR:"))
				{
					mException = 0;
					responseStr = "Task Succeed !! \n\n";
				}

				// The text inside the service's string element is appended. If that substring
				// cannot be cut out, the full reply is appended instead.
				try
				{
					int start = response.indexOf("<string xmlns=\"http://sfa.example/\">");
					int end = response.indexOf("</string>");
                    responseStr += response.substring(start
							+ "<string xmlns=\"http://sfa.example/\">".length(), end);
				} catch (Exception ex)
				{
					responseStr += response.toString();
				}

				Log.i("response", "" + response.toString());

			}
		} 
		catch (IOException e)
		{
			mException = EXCEPTION_TYPE_TIMEOUT;
			mExceptionMessage = e.getMessage();
			responseStr = e.getMessage();
			e.printStackTrace();

		} 
		catch (Exception e)
		{
			mException = EXCEPTION_TYPE_OTHER;
			mExceptionMessage = e.getMessage();
			responseStr = e.getMessage();
			Log.e("error https", "", e);
		} 
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}

		if (responseStr == null)
		{
			responseStr = "";
		}
		return responseStr;
	}

	/**
	 * Decrypts sourceFilename into destinationFilename with AES/CBC/PKCS5Padding. The key is the
	 * password's UTF-8 bytes fitted to 16 bytes: a longer password keeps its first 16 bytes, a
	 * shorter one is padded with zeros. The same 16 bytes serve as the IV.
	 */
	public static void decrypt(String sourceFilename,String destinationFilename) throws IOException,NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,InvalidAlgorithmParameterException
	{

		FileInputStream fis = new FileInputStream(sourceFilename);
		FileOutputStream fos = new FileOutputStream(destinationFilename);

		String password = "YOUR_AES_KEY";

		Cipher enc = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] pwBytes = new byte[16];
		byte[] pw = password.getBytes("UTF-8");
		int len = pw.length;
		if (len > pwBytes.length)
			len = pwBytes.length;
		System.arraycopy(pw, 0, pwBytes, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(pwBytes, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(pwBytes);
		enc.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

		CipherInputStream cis = new CipherInputStream(fis, enc);

		// Reads 8 bytes at a time. The padding is removed when the cipher stream reaches its end.
		byte[] buf2 = new byte[8];

		int cnt;

		while ((cnt = cis.read(buf2)) != -1)

			fos.write(buf2, 0, cnt);

		fos.flush();
		fos.close();
		cis.close();

	}

	/**
	 * Leaves an empty JALVAVIO/tmp/OrderXmls folder, creating it if missing and otherwise deleting
	 * and recreating it. ctx and ActivityId are not read.
	 */
	private void createOrderXML(Context ctx, String ActivityId)
	{

		File tmpFolder = new File(AppStoragePaths.rootFolder()
				+ "JALVAVIO/tmp");
		File tmpXmlFolder = new File(AppStoragePaths.rootFolder()
				+ "JALVAVIO/tmp/OrderXmls");	

		if (!tmpFolder.exists())
			tmpFolder.mkdirs();

		if (!tmpXmlFolder.exists())
			tmpXmlFolder.mkdirs();
		else
		{	
	
			AppStoragePaths.deleteRecursively(tmpXmlFolder);
			tmpXmlFolder.mkdirs();
		}

	}

	/**
	 * Runs CCSyncUpload off the UI thread and shows the returned text in an alert whose OK
	 * finishes the hosting Activity.
	 */
	public class CocaColaConfirmOrderTask extends AsyncTask<Void, Void, Void>
	{

		Context context;
		ProgressDialog Dialog;
		String ipAds, ActivityId = "", Result = "";

		public CocaColaConfirmOrderTask(Context ctx, String ipa,
				String ActivityId)
		{

			context = ctx;
			ipAds = ipa;
			Dialog = new ProgressDialog(ctx);
			this.ActivityId = ActivityId;
		}

		@Override
		protected void onPreExecute()
		{
			Dialog.setMessage(context
					.getString(R.string.please_wait_while_upload_data_));
			Dialog.show();
		}

		@Override
		protected Void doInBackground(Void... ipAdr)
		{

			Result = CCSyncUpload(context, ipAds, ActivityId);

			return null;

		}

		@Override
		protected void onPostExecute(Void unused)
		{
			Dialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(Result).setCancelable(false)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int id)
								{
									((Activity) context).finish();
								}
							});

			AlertDialog alert = builder.create();

			alert.show();

		}
	}

	/**
	 * Total used in the n/total progress label. Set it before the first DownloadProductFile of a
	 * multi-customer run.
	 */
	public void setNumOfCustToSync(int i_Num)
	{
		this.m_NumOfCustToSync = i_Num;
	}

	/**
	 * When AppHash wakeConnection is positive, makes one request to the ExportNew service, reads
	 * one byte, then sleeps for that many milliseconds. Errors are ignored, and a value of 0 or
	 * less skips both steps. Every caller shown calls it from doInBackground, so the pause delays
	 * the worker thread, not the UI.
	 */
	public static void wakeConnection()
	{
		try
		{

			final int sleepDuration = AppHash.Instance().wakeConnection;
			if (sleepDuration > 0)
			{

				Thread waitForHttpThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						try
						{

							URL url = new URL(SystemDataLoader.getIpAddress(ASKIApp.getContext(), 1) + "//AskiWS/ExportNew.asmx");
							InputStream x = url.openStream();
							x.read();
							x.close();

						} catch (Exception ex)
						{

						}
					}
				});

				waitForHttpThread.run();
				Thread.sleep(sleepDuration);
			}

		} catch (Exception ex2)
		{

		}

	}

	/**
	 * Shared by the upload and media POST paths. The result is cast according to the session's
	 * protocol setting, so the URL scheme has to agree with it.
	 */
	public static HttpURLConnection openURLConnection(URL url) throws IOException {
		HttpURLConnection connection = null;
		if (!isUseHttps())
		{
			connection = (HttpURLConnection) url.openConnection();
		} else
		{
			connection = (HttpsURLConnection) url.openConnection();
		}
		return connection;
	}

	/**
	 * True when the current UserSession's connection details select HTTPS.
	 */
	private static boolean isUseHttps()
	{
		return UserSession.getInstance().getConnectionDetails().getHttpSecure() ==  ConnectionDetails.HttpProtocol.HTTPS;
	}
}
