/*
 * Runs the app's server exchanges as Android background tasks. Each public method builds an
 * anonymous MainSyncTask subclass that supplies the service URL, a JSON body from
 * getMainSyncParams, and success and failure callbacks, then starts it. MainSyncTask posts the
 * body with a bearer token and writes the response into a timestamped temp folder. It then unzips
 * the response into the XML folder, a customer folder or a caller's folder; a response that is not
 * a zip is read as a server message that either completes the request or raises ServerException.
 * onPostExecute either shows an error dialog with Retry and Close or runs MyDoAfterSuccessSync,
 * which reaches DoAfterSuccessSync and through it the ISyncRequester held in parent. Uploads go
 * through SendDataStreamTask, and every task shares its outer instance's address, parent, dialog
 * flag and batch counters, so a flag changed for one task carries into later ones.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.CreditCardTransactionRequestResult;
import com.jalvavio.BL.CreditQueryTransactionStatus;
import com.jalvavio.BL.CreditTransaction;
import com.jalvavio.BL.CreditTransactionManager;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.ActivityRecord2;
import app.helpers.CrashReporter;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.DownloadDataPool;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.MediaRequestGenerator;
import com.jalvavio.BL.Message;
import com.jalvavio.BL.NumeratorsManager;
import com.jalvavio.BL.PlannedDocumentsManager;
import com.jalvavio.BL.PlanogramManager;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.ResetPasswordResults;
import com.jalvavio.BL.RouteManager;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.StockManager;
import com.jalvavio.BL.User;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.BL.UserParams;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Interfaces.IDownloadFilesFromServer;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Interfaces.ISyncRequesterVisit;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ActivityLogActivity;
import net.iharder.Base64;
import com.jalvavio.android.Compress;
import com.jalvavio.android.Decompress;
import com.jalvavio.android.MainScreenActivity;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.Receivers.IncomingMessagesReceiver;
import com.jalvavio.android.ProConsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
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
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import com.jalvavio.BL.SystemDataLoader;

/**
 * An instance carries the server address, the parent requester and the counters that its inner
 * tasks read and change. Inner tasks are non-static, so each one belongs to the instance that
 * created it. Callers normally create an instance, call SetParentRequester, then call one request
 * method. The static helpers below are shared by the whole app: the parameter builder, the file
 * checks and the connection opener.
 */
public class SyncServiceUtils
{
    /**
     * Shared by all instances and created lazily by SendDatabaseDataToServer. It queues database
     * upload tasks instead of executing them directly.
     */
    private static DownloadDataPool s_Pool;
	
	/**
	 * Goes between IpAddress and an operation name. For example, a main data request posts to
	 * IpAddress + this path + "GetMainData". The tasks for the JalvaVioAPI communication type use
	 * SyncRunner relative paths instead.
	 */
	public static final String WebServicePath = "//AskiWS/MainSyncService.svc/";
	public static final String USER_AGENT = "JALVAVIO App com.jalvavio UA";
    /**
     * notSuccessException compares an exception message with this value. On a match it shows the
     * "no data found on server" dialog instead of the retry dialog.
     */
    public static final String sf_NO_DATA_RECEIVED = "NODATA";
    /**
     * Preference key whose value isSyncDataLastXDays parses as the date of the last main download.
     */
    public static final String sf_LastDownload = "LastDownload";
    /**
     * Key of the first column of each confirm row. Its value is matched against
     * ActivityTable.mobile_number in updateActivityTableUsingXml.
     */
    public static final String f_ConfirmMobileNumber = "MobileNumber";
    /**
     * Key of the second column of each confirm row. It is read into the map but not used by
     * updateActivityTableUsingXml.
     */
    public static final String f_ConfirmStatus = "Status";
    /**
     * 1000 * 30 = 30,000 milliseconds.
     */
    public static final int sf_30SecondsTimeOut = 1000*30; // 30 Seconds
	public static final int sf_TwoMinutesTimeOut = 1000*60*3; // 3 Minutes
    /**
     * Name of the private SharedPreferences file that remembers an interrupted media download
     * between tasks.
     */
    private static final String sf_MediaSharedPreferencesName = "MediaShared";
    /**
     * Key in that file whose value is the temp folder of a media download whose read loop failed.
     * The next DownloadMedia task resumes from the zip inside it.
     */
    private static final String sf_MediaSharedFilePreferencesName = "MediaFile";
    //Enums
	public enum SyncDataType{DownloadMain,DownloadCust,DownloadRefreshConfirm,DownloadMedia,Upload, GetServerFilesUtils, GetServerMessagesUtils, UpdateDeviceID, 
                                /**
                                 * The value given to a task selects its read timeout in GetTimeOut
                                 * and its step-log type. It also picks several branches in
                                 * MainSyncTask: DownloadCust unzips into a customer folder,
                                 * DownloadMedia can resume a partial file, and
                                 * DownloadRefreshConfirm fails without a dialog.
                                 */
                                PODRoute,OpenCreditTransaction, QueryCreditTransactionStatus, ResetMyPassword}
	
	//Fields
	ISyncRequester parent = null;
	/**
	 * Taken when the instance is created. setIpAddress replaces it, and some calls build their URL
	 * from Utils instead for JalvaVioAPI.
	 */
	String IpAddress = SystemDataLoader.getDefaultIpAddress();
	
	/**
	 * -1 means no customer batch is running. The first GetCustDataFromServer call of a batch
	 * stores the list size here, so the progress text can show a position out of the total. Every
	 * path that ends or abandons the batch sets it back to -1.
	 */
	private int NumOfCustToSync = -1;
	/**
	 * Counts failed uploads on this instance. SendDataStreamGeneralTask.DoAfterFailed increments
	 * it and compares it with ServerSyncTries to decide between another confirm-and-resend and a
	 * final failure report.
	 */
	private int MyNumOfTries = 0;
    /**
     * MainSyncTask reads this in its constructor to decide whether to build a ProgressDialog.
     * onPreExecute, onProgressUpdate and onPostExecute read it again when they run. Setting it
     * false therefore also silences every task this instance creates afterwards.
     */
    private boolean IsShowDialog = true;
	/**
	 * Guards the success dialog's OK button so that MyDoAfterSuccessSync runs once even if the
	 * button is tapped again. onPostExecute clears it each time it shows that dialog.
	 */
	private boolean IsInAfterSync = false;

    /**
     * Tasks created by this instance report their outcome to this requester through AfterSyncEvent
     * or AfterSyncFailed. With null, the outcome reaches no one.
     */
    public void SetParentRequester(ISyncRequester Parent)
	{
		parent = Parent;
	}

	/**
	 * Posts the standard parameters with request code 300 to UpdateDeviceId. It shows no dialogs
	 * and does nothing on either outcome, and the parent is not notified.
	 */
	public void UpdateDeviceID(final Context context)
	{

        (new MainSyncTask(context,SyncServiceUtils.SyncDataType.UpdateDeviceID,false,false)
        {
            @Override
            protected void onPreExecute()
            {
                // Runs after the constructor has already built the dialog, so this only keeps the
                // dialog from being shown. Because the flag belongs to the outer instance, it
                // stays false for later tasks of this instance.
                IsShowDialog = false;
                super.onPreExecute();
            }

            @Override
            protected String GetSyncUrl()
            {
                return IpAddress +WebServicePath+"UpdateDeviceId";
            }
            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {

            }



            @Override
            protected String GetSyncParameters() throws Exception
            {
                // isDatabaseLastBackupRequest keeps its default of false here, so LastDBRequest is
                // sent as "0".
                return getMainSyncParams(context, "300", Cart.Instance().getUserCode(), false, isDatabaseLastBackupRequest(), "",SyncServiceUtils.SyncDataType.UpdateDeviceID).toString();
            }

            @Override
            protected void DoAfterSuccessSync()
            {

            }
        }).execute();
	}

    /**
     * Returns the task without starting it, so the caller must execute it or call executeSyncTask.
     * requestCode is sent as given, and PushRequestUUID is added to the parameters.
     */
    public MainSyncTask GetMessageFromServer(final Context context,final int requestCode,final String PushRequestUUID)
    {
        return (new MainSyncTask(context,SyncServiceUtils.SyncDataType.GetServerMessagesUtils,false,false)
        {
            @Override
            protected void onPreExecute()
            {
                IsShowDialog = false;
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result)
            {
                // Replaces the base post-processing. No dialog is dismissed, no success alert is
                // shown, and a failure produces no alert and no call to DoAfterFailed. Only a run
                // without an exception goes on to the success handler.
                if(mException==null)
                    MyDoAfterSuccessSync();
            }

            @Override
            protected String GetSyncUrl()
            {
                // With the JalvaVioAPI communication type, the URL uses the default address from
                // SystemDataLoader, so an address set by setIpAddress is not used for this
                // request.
                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI)
                    return SystemDataLoader.getDefaultIpAddress() + SyncRunner.RequestType.GetMainData.getRelativePath();

                return IpAddress +WebServicePath+"GetMainData";
            }

            @Override
            protected String GetSyncParameters()
            {
                return getMainSyncParams(context, ""+requestCode, Cart.Instance().getUserCode(), false, isDatabaseLastBackupRequest(), PushRequestUUID,SyncServiceUtils.SyncDataType.GetServerMessagesUtils).toString();
            }

            @Override
            protected void DoAfterSuccessSync()
            {
                // Passes false for both flags. Only the unread-message count and its broadcast are
                // refreshed, and Type.dat is checked and deleted. Route parameters and system
                // initialisation are left untouched.
                DoAfterMainSync(context,false,false);
                if(parent!=null)
                    parent.AfterSyncEvent();

            }
            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {
                if(parent!=null)
                    parent.AfterSyncFailed();
            }

        });
    }

    /**
     * Downloads a zip from the named operation and unzips it into folderPathToUnzipFiles. The
     * caller's listener receives the extracted file paths. noRetry is true here.
     */
    public void DownloadFilesFromServer(final Context context, final String webServiceFunction,final Map<String, String> parametersForWebService, final String folderPathToUnzipFiles, boolean alertSuccess, final IDownloadFilesFromServer downloadFilesFromServer)
    {
        (new MainSyncTask(context,SyncServiceUtils.SyncDataType.GetServerFilesUtils,alertSuccess,true)
        {
            @Override
            protected void onPreExecute()
            {
                // Must be set before doInBackground runs. It makes decompressAndCopy collect the
                // file names and treat an archive that yields no files as not unzipped.
                setShouldReturnFilesNames(true);
                super.onPreExecute();
            }

            @Override
            protected String GetSyncUrl()
            {
                return IpAddress +WebServicePath+webServiceFunction;
            }

            @Override
            protected String GetSyncParameters() throws Exception
            {

                // Caller entries are added at the top level next to "syncParams". For example, a
                // map {"From":"A"} gives {"syncParams":{...},"From":"A"}. A caller key named
                // "syncParams" would replace the standard block.
                JSONObject jsonObject =  getMainSyncParams(context, "300", Cart.Instance().getUserCode(), false, isDatabaseLastBackupRequest(), "",SyncServiceUtils.SyncDataType.GetServerFilesUtils);
                try {
                    // An exception while copying is swallowed, so the keys copied before it stay
                    // in the body. A null map sends only the standard parameters.
                    for (String key : parametersForWebService.keySet()) {
                        jsonObject.put(key, parametersForWebService.get(key));
                    }
                } catch (Exception ex){}

                return jsonObject.toString();
            }

            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {

                if(parent!=null)
                {
                    parent.AfterSyncFailed();
                }
            }

            @Override
            protected String GetFolderPathToUnzipFiles(){
                return folderPathToUnzipFiles;
            }

            @Override
            protected void DoAfterSuccessSync()
            {
                // Receives the list gathered by decompressAndCopy, or by the original task when
                // this one was a Retry copy.
                downloadFilesFromServer.afterSuccessEvent(getFilesNames());
                if(parent!=null)
                    parent.AfterSyncEvent();
            }
        }).execute();
    }

	public void GetMainDataFromServer(final Context context,final boolean initSystemWithReceivedFiles, final boolean i_IsDatabaseLastBackupRequest)
    {
        // With null resync types, the AR and planned-stock recalculation after the copy is
        // skipped, and so is the numerator reload.
        GetMainDataFromServer(context,initSystemWithReceivedFiles,i_IsDatabaseLastBackupRequest,null);
    }


    /**
     * Downloads the main data zip into the XML folder with a success alert and no retry. When
     * initSystemWithReceivedFiles is set, it opens the new files. It then recalculates the data
     * for the requested resync types and finally runs DoAfterMainSync, which may hand over to a
     * new app version.
     */
    public void GetMainDataFromServer(final Context context, final boolean initSystemWithReceivedFiles, final boolean  i_IsDatabaseLastBackupRequest, final EnumSet<eResyncInitiateType> i_ResyncInitiateTypes)
    {
        // Holds the ids of customers that had data before the download. It is filled in
        // doBeforeDecompressAndCopy and compared after the copy.
        final Set<String> f_CustomersIds = new HashSet<>();

        (new MainSyncTask(context,SyncServiceUtils.SyncDataType.DownloadMain,true,true)
        {
            @Override
            protected String GetSyncUrl()
            {
                return IpAddress +WebServicePath+"GetMainData";
            }

            @Override
            protected boolean isDatabaseLastBackupRequest()
            {
                // Feeds the LastDBRequest parameter, the database override in OpenNewFiles and the
                // recovery record written after success.
                return i_IsDatabaseLastBackupRequest;
            }

            @Override
            protected void doBeforeDecompressAndCopy()
            {
                super.doBeforeDecompressAndCopy();
                // Taken after the download and before the unzip, so the set reflects the data as
                // it was before the new files replace it. It stays empty when no resync types are
                // given.
                if(i_ResyncInitiateTypes!=null && !i_ResyncInitiateTypes.isEmpty()) {
                    f_CustomersIds.addAll(com.jalvavio.BL.Customer.getCustomerIdsWithData());
                }
            }

            @Override
            protected void doAfterDecompressAndCopyFiles()
            {
                super.doAfterDecompressAndCopyFiles();

                try {
                    boolean openedNewFiles = false;
                    // Passes false so Type.dat is not deleted here. DoAfterMainSync must still
                    // find the marker later and switch to the new version instead of initialising.
                    if(initSystemWithReceivedFiles && !isNewVersion(false)) {
                        OpenNewFiles(context,i_IsDatabaseLastBackupRequest);
                        openedNewFiles = true;
                    }

                    if(i_ResyncInitiateTypes!=null){
                        // Customer.subtractSets receives the ids captured before the copy and the
                        // ids found after it. Its result limits the AR and planned-stock
                        // recalculation below.
                        Set<String> customersNeedToCalculate =com.jalvavio.BL.Customer.subtractSets(f_CustomersIds,com.jalvavio.BL.Customer.getCustomerIdsWithData());
                        if(i_ResyncInitiateTypes.contains(eResyncInitiateType.AR)){
                            // AR rows are rebuilt only in the two modes that compute balances on
                            // the device.
                            if(AppHash.Instance().CalculateCustomerBalance== AppHash.eCalculateCustomerBalance.Calculate
                                    || AppHash.Instance().CalculateCustomerBalance== AppHash.eCalculateCustomerBalance.CalculateOnlyOnClientBySpecificCustomers) {
                                CustomerARManager.reloadAr(context, customersNeedToCalculate);
                            }
                        }

                        if(i_ResyncInitiateTypes.contains(eResyncInitiateType.PlannedStock)){
                            PlannedDocumentsManager.UpdateCurrentRoute(context,customersNeedToCalculate);
                        }

                        // OpenNewFiles already loads the numerators, so they are reloaded here
                        // only when it did not run.
                        if(!openedNewFiles){
                            NumeratorsManager.LoadNumerators();
                        }

                    }
                }
                catch (FileNotFoundException e) {
                    // File errors are only printed, so the task still counts as successful and its
                    // success handler still runs.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (CustomerARManager.InsertArException e) {
                    CrashReporter.logException(e);
                    // An AR insert failure is reported and shown to the user, but it does not fail
                    // the sync.
                    DownloadMainDataFromServer.showArError(context, e);
                }
            }

            @Override
            protected String GetSyncParameters()
            {
                // Identifies the user by employee id and asks for the app version to be included.
                return getMainSyncParams(context, "300", UserSession.getInstance().getEmployeeId(), true, isDatabaseLastBackupRequest(),"",SyncServiceUtils.SyncDataType.DownloadMain).toString();
            }

            @Override
            protected void DoAfterSuccessSync()
            {
                // DoAfterMainSync returns false only when the downloaded Type.dat held VERSION.
                // From the main screen, the new version is opened. From any other activity, that
                // activity closes with sf_ResultExit.
                if(!DoAfterMainSync(context,initSystemWithReceivedFiles,true)){
                    if(context instanceof MainScreenActivity){
                        try {
                            FilesUtils.openNewVersion(context);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context,"Error: cant install new version",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        ((Activity)context).setResult(MainScreenActivity.sf_ResultExit);
                        ((Activity)context).finish();
                    }
                }
                else if(isDatabaseLastBackupRequest()){
                    // After a database-backup download, a recovery activity record is saved and a
                    // refresh confirm follows without a success alert.
                    saveRecoveryDBActivity(context);
                    DoRefreshConfirm(context,false,false);
                }

                // The parent is notified in every branch, including the new-version path.
                if (parent != null)
                    parent.AfterSyncEvent();
            }

            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {

                if (parent != null)
                    parent.AfterSyncFailed();
            }
        }).execute();
    }

    public static void saveRecoveryDBActivity(Context context) {
        // Start and end get the same day and time. A fresh UUID is used, and the empty strings and
        // zeros leave the other fields blank.
        AskiActivity askiActivity = new AskiActivity(AskiActivity.eActivityType.SFADBRecovery.getValue(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, "", AppUtils.newUuid(), "", "", "");

        askiActivity.Save(context);
    }

    public  void GetCurrentPODRouteDataFromServer(Context context)
	{
		// Uses the cart's route, shows no extra success dialog and skips retry.
		GetPODRouteDataFromServer(context, Cart.Instance().getRoute(), false, true);
	}

	public void GetPODRouteDataFromServer(final Context context, final String Route, final boolean IsAlertSuccess)
	{
		// Delegates with retry allowed. The four-argument overload below builds its task with the
		// same flags whatever noRetry is.
		GetPODRouteDataFromServer(context, Route, IsAlertSuccess, false);
	}

	/**
	 * Posts the route as UserIDOut with request code 300 to GetPODRouteData. The base task already
	 * asks for an OK on success. With IsAlertSuccess set, a second confirmation dialog follows
	 * before the post-processing runs.
	 */
	public void GetPODRouteDataFromServer(final Context context, final String Route, final boolean IsAlertSuccess, final boolean noRetry)
	{
		(new MainSyncTask(context,SyncServiceUtils.SyncDataType.PODRoute,true,true)
				{
					@Override
					protected String GetSyncUrl()
					{
					    return IpAddress +WebServicePath+"GetPODRouteData";
					}

            @Override
            protected String GetSyncParameters()
            {
                return getMainSyncParams(context, "300", Route, false, isDatabaseLastBackupRequest(), "",SyncServiceUtils.SyncDataType.PODRoute).toString();
            }

            @Override
            protected void DoAfterSuccessSync()
            {
                if(IsAlertSuccess)
                {
                    // The main-sync post-processing and the parent notification wait until the
                    // user taps OK in this second dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.download_succeed_)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    DoAfterMainSync(context,false,false);
                                    if(parent!=null)
                                        parent.AfterSyncEvent();
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {

                    DoAfterMainSync(context,false,false);
                    if(parent!=null)
                        parent.AfterSyncEvent();
                }
            }

            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {
                if(parent!=null)
                    parent.AfterSyncFailed();
            }


        }).execute();
	}

    /**
     * Posts the standard parameters plus CustID to GetExtraCustData. It uses the DownloadMain
     * type, so it gets the long read timeout, unzips into the XML folder and discards any saved
     * partial media folder at the start.
     */
    public void GetExtraCustDataFromServer(final Context context, final String CustID) {


        (new MainSyncTask(context, SyncDataType.DownloadMain, true, false) {
            @Override
            protected String GetSyncUrl() {
                return IpAddress + WebServicePath + "GetExtraCustData";
            }

            @Override
            protected String GetSyncParameters() {
                JSONObject jsonObject = getMainSyncParams(context, "300", Cart.Instance().getUserCode(), true, isDatabaseLastBackupRequest(), "",SyncServiceUtils.SyncDataType.DownloadMain);
                try {
                    // A JSON failure here is printed, and the request then goes out without
                    // CustID.
                    jsonObject.put("CustID", CustID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }

            @Override
            protected void DoAfterSuccessSync() {
                if(parent!=null)
                    parent.AfterSyncEvent();
            }

            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction) {
                if(parent!=null)
                    parent.AfterSyncFailed();
            }
        }).execute();
    }

    public void DoRefreshConfirm(final Context context,final boolean IsFromRefreshScreen,boolean i_IsTransmitRelated)
	{
	    Log.i("SyncServiceUtils", "DoRefreshConfirm");
	    // No fail listener is passed, so a Close on a failure has nothing further to call.
	    DoRefreshConfirm(context, IsFromRefreshScreen, null, i_IsTransmitRelated);
	}

	/**
	 * Downloads the confirm data with request code 350, then updates ActivityTable from the
	 * received Confirm file on the background thread. The success alert appears only when called
	 * from the refresh screen. A failure of this type shows no dialog.
	 */
	public void DoRefreshConfirm(final Context context,final boolean IsFromRefreshScreen, final IDoAfterFailApprove i_DoAfterFailApprove,  boolean i_IsTransmitRelated)
	{


        (new MainSyncTask(context,SyncServiceUtils.SyncDataType.DownloadRefreshConfirm,IsFromRefreshScreen,false)
		{
			@Override
			protected String GetSyncUrl() 
			{

                return IpAddress + WebServicePath + "GetMainData";
			}
			
			@Override
			protected String GetSyncParameters() 
			{
				String param = "350";
				String userOutid = "";
				// PODSyncDataIDType chooses the identifier: the employee id for UserIdOut,
				// otherwise the cart's route.
				userOutid = (AppHash.Instance().PODSyncDataIDType == AppHash.ePODSyncDataIDType.UserIdOut) ? UserSession.getInstance().getEmployeeId() : Cart.Instance().getRoute();
				
				return  getMainSyncParams(context, param, userOutid, false, isDatabaseLastBackupRequest(),"",SyncServiceUtils.SyncDataType.DownloadRefreshConfirm).toString();
			}

			
			@Override
			public IDoAfterFailApprove getDoAfterFailApproveListener(){
			    // Read by notSuccessException and Retry. For this sync type, the failure branch of
			    // notSuccessException reports to the parent directly and does not use the
			    // listener.
			    return i_DoAfterFailApprove;
			}
			
			@Override
			protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
			{
				if(parent!=null)
					parent.AfterSyncFailed();

				// The listener is called after the parent has been told of the failure.
				if(i_DoAfterFailApprove!=null)
				    i_DoAfterFailApprove.OnFailApprove();
			}

			@Override
			protected void DoAfterSuccessSync()
			{
			    // When activities are still unconfirmed after the update, the activity log screen
			    // opens, except when the call came from the refresh screen.
			    if(!IsFromRefreshScreen && AskiActivity.IsNotConfirmedActivitiesExist(context)){
					Intent intent = new Intent(context, ActivityLogActivity.class);
					context.startActivity(intent);
				}

			    // Starts the delayed shared-database transmission when data sharing is on.
			    transmitDelayedPreventDuplicateTransmittionOnServerSharedDatabaseIfNeed(context);

				if(parent!=null)
					parent.AfterSyncEvent();

                Log.d("DoRefreshConfirm", "END");
			}
			
			@Override
			protected String doInBackground(String... params)
			{
			    // The base download and unzip run first. The table update below runs next whether
			    // or not the download set mException.
			    super.doInBackground(params);

				Log.d("DoRefreshConfirm", "START");
				// Marks activities as approved from the freshly unzipped Confirm file before
				// onPostExecute runs on the UI thread.
				updateActivityTableUsingXml(context);

				return null;

			}
			
		}).execute();
	}

    public static void transmitDelayedPreventDuplicateTransmittionOnServerSharedDatabaseIfNeed(final Context i_Context) {

        // Does nothing unless the manager and user share data.
        if(!AppHash.Instance().IsShareDataBetweenManagerAndUser)
            return;

        new AsyncTask<Void, Void, Void>(){

            @Override
            protected  Void doInBackground(Void... voids) {
                try {
                    // Waits 2.5 seconds off the UI thread. An interrupt ends the wait early, and
                    // the transmission still follows.
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the UI thread, so the transmission is started from there.
                ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(i_Context,true);
            }
        }.execute();
    }

    //Downloads data for the first customer in the list, then continues with the rest
	public boolean GetCustDataFromServer(final Context context, final List<Customer> CId,  final boolean CheckIfExist, final boolean IsFromVisit, final boolean IsTreatFailedCust, final String i_DocTypeIdForFailCust)
    {
        // Returns true when a download task was started for the first customer. It returns false
        // when that customer's files are current and no task was started, and the callers then
        // drop that customer and move on. The list must not be empty, because the first element is
        // read at once.
        Log.v("mytest", "GetCustDataFromServer");
        final Customer customer = CId.get(0);
        // The cart always points at the customer now being handled, even when its download is
        // skipped.
        Cart.Instance().setCustomerId(customer.getId());
        Cart.Instance().setCustomer(customer);
        Cart.Instance().setCustomerName(customer.getName());

        // Only the first call of a batch records the total. Recursive calls from the callbacks
        // keep it.
        if(NumOfCustToSync == -1)
            NumOfCustToSync = CId.size();

        // Example: a batch of 5 with 3 customers left gives 5 - 3 + 1 = 3. With more than one
        // customer the text then reads " (<Customer_> 3/5)"; a single-customer batch gets no
        // suffix.
        int currentCustNo = NumOfCustToSync-CId.size()+1;


        final String customerProgressText = NumOfCustToSync >1? " ("+context.getString(R.string.Customer_)+" "+currentCustNo+"/"+NumOfCustToSync+")":"";

        final Customer i_customer = CId.get(0);
        // With CheckIfExist false, the download always runs. Otherwise it runs only when
        // FilesExistForCustomer reports missing files or files older than today.
        if( !CheckIfExist || !FilesExistForCustomer(i_customer, null))
        {

            final String custIdParam;
            // The server identifies the customer by its IDOut or by its row id, as the
            // configuration says.
            if(AppHash.Instance().ProductSyncIdTypePar == AppHash.ProductSyncIdType.CustIDOut)
            {
                custIdParam = customer.getId();
            }
            else
            {
                custIdParam = ""+customer.getRowId();
            }

            MainSyncTask ms = new MainSyncTask(context,SyncServiceUtils.SyncDataType.DownloadCust,false,true)
            {
                @Override
                protected String GetSyncUrl()
                {
                    return IpAddress +WebServicePath+"GetMainData";
                }

                @Override
                protected String GetSyncParameters()
                {
                    String requestCode = "";
                    // ProductSyncMode holds an ordinal. Any mode other than the three listed here
                    // sends an empty request code.
                    if(AppHash.Instance().ProductSyncMode == AppHash.eProductSyncMode.ByCustFromServer.ordinal())
                    {
                        requestCode = "360";
                    }
                    else  if(AppHash.Instance().ProductSyncMode == AppHash.eProductSyncMode.ByCustAndDocFromServer.ordinal())
                    {
                        requestCode =  "380";
                    }
                    else  if(AppHash.Instance().ProductSyncMode == AppHash.eProductSyncMode.ByCustAndDocBaseFromServerAndCreateFileOffLine.ordinal())
                    {
                        requestCode =  "400";
                    }

                    return getMainSyncParams(context, requestCode, custIdParam, false, isDatabaseLastBackupRequest(),"",SyncDataType.DownloadCust).toString();
                }

                @Override
                protected void DoAfterSuccessSync()
                {
                    Log.v("mytest", "DoAfterSuccessSync");
                    // The finished customer is removed from the shared list before the next one
                    // starts. The same list object passes through every recursive call.
                    CId.remove(0);
                    // Product data changed, so cached promotion groups built from the old files
                    // are dropped.
                    PromotionLevel2.clearCache(); //Clear Promotion Groups for products when needed
                    // A customer whose files are already current starts no task and is skipped.
                    while(CId.size()>0 && !GetCustDataFromServer(context, CId, CheckIfExist, IsFromVisit, IsTreatFailedCust, i_DocTypeIdForFailCust))
                    {
                        CId.remove(0);
                    }
                    // The list is empty only when every remaining customer was downloaded or
                    // skipped. The batch counter is then reset and the parent is told once.
                    if(CId.size()==0)
                    {
                        NumOfCustToSync = -1;
                        if(IsFromVisit)
                        {
                            // Reinitialises search after a download made for a visit.
                            Search.Init(null);
                        }
                        if(parent!=null)
                            parent.AfterSyncEvent();
                    }
                }

                @Override
                protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
                {
                    Log.v("mytest", "DoAfterFailed");
                    // A batch that goes on past this failure keeps its size for the progress text.
                    if(IsFromVisit || !IsTreatFailedCust)
                        NumOfCustToSync = -1;
                    // In a visit, the failure dialog for the customer comes first. What the parent
                    // hears then depends on StopVisitIfNoSync.
                    if(IsFromVisit)
                    {
                        DownloadCustFileFailed(context,null,i_customer);
                        if(parent!=null) {
                            // AlwaysSync reports failure. Otherwise the visit continues through
                            // AfterSyncEvent only when existing files were being checked. Without
                            // CheckIfExist, the parent is not told at all.
                            if (AppHash.Instance().StopVisitIfNoSync == AppHash.eStopVisitIfNoSync.AlwaysSync) {
                                parent.AfterSyncFailed();
                            } else {
                                if (CheckIfExist) {
                                    parent.AfterSyncEvent();
                                }
                            }
                        }
                    }
                    else
                    {
                        // With IsTreatFailedCust, a failed customer is reported in a dialog and
                        // the batch carries on. Without it, the batch stops and the parent gets
                        // AfterSyncFailed.
                        if(IsTreatFailedCust)
                        {
                            // Passes the fail document type, so in mode 3 the dialog and fallback
                            // files use that document type instead of the customer's first
                            // document.
                            DownloadCustFileFailed(context,i_DocTypeIdForFailCust,i_customer);
                            CId.remove(0);
                            //Continue with the next customer
                            while(CId.size()>0 && !GetCustDataFromServer(context, CId, CheckIfExist, IsFromVisit, IsTreatFailedCust, i_DocTypeIdForFailCust))
                            {
                                CId.remove(0);
                            }
                            if(CId.size()==0)
                            {
                                NumOfCustToSync = -1;
                                if(parent!=null)
                                    parent.AfterSyncEvent();
                            }

                        }
                        else
                        {
                            if(parent!=null)
                                parent.AfterSyncFailed();
                        }
                    }
                }


            };

            // decompressAndCopy unzips into the folder of this id. The cart's customer id is used
            // only when this is empty.
            ms.SetCustomerID(i_customer.getId());
            ms.SetExtraTextToDisplay(customerProgressText);

            // The task runs asynchronously. This method returns true at once, and the rest of the
            // batch is driven from the task's callbacks.
            ms.execute();

            return true;
        }
        return false;
    }

	public Boolean SendDataToServer(Context context)
	{
	    // Same as the two-argument overload with no fail listener.
	    return SendDataToServer(context, null);
	}

	/**
	 * Returns false, after a short toast, when ActivityTable has nothing waiting to upload.
	 * Otherwise it starts a general stream upload into the Regular temp folder and returns true
	 * before the upload finishes.
	 */
	public Boolean SendDataToServer(Context context, IDoAfterFailApprove i_DoAfterFailApprove)
	{
		//check if there is any data to upload
		if(!anyRecordToUpload(context)) 
		{
			AppUtils.showToastMessage(context, context.getString(R.string.no_activities_to_upload), 150);
			return false;
		}


		new SendDataStreamGeneralTask(context,SyncDataType.Upload,false,false,SendDataManager.eTempFolder.Regular,i_DoAfterFailApprove,this).execute();
		return true;
	}


	/**
	 * Queues an upload of the shared database zip in the static pool. The upload shows no dialog
	 * and no failure alert, and its callbacks do nothing. It always returns true.
	 */
	public Boolean SendDatabaseDataToServer(final Context context)
    {
        Log.i("SyncServiceUtils", "SendDatabaseDataToServer");
        // Checked twice so that concurrent first callers create a single pool. The lock is taken
        // on this instance.
        if(s_Pool==null) {
            synchronized (this) {
                if (s_Pool == null)
                    s_Pool = new DownloadDataPool();
            }
        }

        SendDataStreamTask uploadDbTask = getUploadDbTask(context, SendDataManager.eTempFolder.SharedDB, true);
        // Set after the task has been built, so the task keeps a dialog object but never shows it.
        // The flag also stays false for later tasks of this instance.
        IsShowDialog = false;
        // With failure alerts off, onPostExecute skips the whole outcome branch, and neither
        // success nor failure handling runs.
        uploadDbTask.setIsAlertFailure(false);
        s_Pool.AddTask(uploadDbTask);
        return true;
    }

    /**
     * Builds an upload task that posts the zip made from the database into the given temp folder.
     * i_IsSharedDatabase selects the flags passed to createXmlFromDBAndMakeZipFile.
     */
    public SendDataStreamTask getUploadDbTask(final Context context,final SendDataManager.eTempFolder i_TempFolder,final boolean i_IsSharedDatabase){
        return new SendDataStreamTask(context,SyncDataType.Upload,false,false,i_TempFolder)
        {
            SendDataManager sendDataManager = null;
            @Override
            protected String GetSyncUrl()
            {
                // The JalvaVioAPI type uses the default address and SyncRunner's stream path
                // instead of IpAddress.
                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI)
                    return SystemDataLoader.getDefaultIpAddress() + SyncRunner.RequestType.SendDataByStream.getRelativePath();

                return IpAddress +WebServicePath+"SendDataByStream";
            }

            @Override
            protected String GetFileLocation()
            {
                // Valid only after PrepareExtraTaskBeforeSync has set sendDataManager.
                // doInBackground calls that first on every run.
                return sendDataManager.GetZipLocation();
            }

            @Override
            protected boolean PrepareExtraTaskBeforeSync() throws Exception
            {
                sendDataManager = new SendDataManager(context);
                sendDataManager.setTempFolder(i_TempFolder);
                if(i_IsSharedDatabase)
                {
                    sendDataManager.createXmlFromDBAndMakeZipFile(true, false);
                }
                else
                {
                    sendDataManager.createXmlFromDBAndMakeZipFile(false, true);
                }
                return true;
            }

            @Override
            protected String GetSyncParameters()
            {
                // Sends the standard parameters with an empty request code and the cart's user
                // code.
                return getMainSyncParams(context, "", Cart.Instance().getUserCode(), false, isDatabaseLastBackupRequest(),"",SyncDataType.GetServerFilesUtils).toString();
            }

            @Override
            protected void DoAfterSuccessSync()
            {

            }



            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {

            }
        };
    }

	/**
	 * Works in two stages. A first AsyncTask builds Media.xml and zips it into MediaDeltaList.zip
	 * behind a progress dialog. Only when that succeeds does GetNewMediaFromServerTask post the
	 * zip and download the media.
	 */
	public void GetNewMediaFromServer(final Context context,final boolean TellUserDownloadEnded)
	{
		final MediaRequestGenerator mediaRequestGenerator = new MediaRequestGenerator();
		(new AsyncTask<String, Integer, String>()
		{
			// Set in doInBackground and read in onPostExecute to choose between starting the
			// upload and reporting.
			Exception m_exception = null;
			ProgressDialog Dialog = null;
			@Override
			protected void onPreExecute()
			{
	
				try
				{
					Dialog = new ProgressDialog(context);
					
					Dialog.setCancelable(false);
					Dialog.setMessage(context.getString(R.string.please_wait_while_threating_data));
					
				    Dialog.show();
				}
				catch(Exception ex)
				{
					
				}
			}

			@Override
			protected void onPostExecute(String result)
			{
				try
				{
					// On success, the media download task starts. When there was nothing to
					// request, a toast appears only if TellUserDownloadEnded. Any other failure
					// shows an alert whose OK closes the activity and sends the parent
					// AfterSyncEvent rather than a failure.
					Dialog.dismiss();
					if(m_exception==null)
						GetNewMediaFromServerTask(context, mediaRequestGenerator);
					else
					{
						if(NoData)
						{
							if(TellUserDownloadEnded)
								AppUtils.showToastMessage(context, context.getString(R.string.NoDataToUpload), 1);
								
						}
						else
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage(context.getString(R.string.sync_is_not_success)+"\n\n"+m_exception.getMessage())
					           .setCancelable(false)
					           .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					           {
					               public void onClick(DialogInterface dialog, int id)
					               {
					           	    	((Activity)context).finish();
					           	    	if(parent!=null)
					           	    		parent.AfterSyncEvent();
					               }
					           });
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				}
				catch(Exception ex)
				{
						
				}
			}

			// Set just before the "no data" exception is thrown, so onPostExecute can tell an
			// empty request from a real failure.
			private boolean NoData = false;
			@Override
			protected String doInBackground(String... params)
			{
				try
				{
					// The zip is made only when the generator produced an XML file. A false result
					// becomes the no-data exception instead.
					if(tryGenerateXml(mediaRequestGenerator)){
						tryCompressXmlToZip(mediaRequestGenerator);
					}
				}
				catch (Exception ex)
				{

					m_exception = ex;

				}
				return "";
			}

			private boolean tryGenerateXml(MediaRequestGenerator mediaRequestGenerator) throws Exception {

				boolean isSucceed = mediaRequestGenerator.TryGenerateXml();

				if (!isSucceed)
				{
					NoData = true;
					throw new Exception(context.getString(R.string.NoDataToUpload));
				}

				return isSucceed;
			}

			private boolean tryCompressXmlToZip(MediaRequestGenerator mediaRequestGenerator) throws Exception {
				String[] files = new String[1];
				files[0] = "Media.xml";
				// Zips the single Media.xml from the generator's folder into MediaDeltaList.zip in
				// the same folder. GetNewMediaFromServerTask Base64-encodes that file.
				Compress comp = new Compress(files, mediaRequestGenerator.f_XmlMediaFileLocation+"MediaDeltaList.zip",mediaRequestGenerator.f_XmlMediaFileLocation);
				comp.zip();
				return true;
			}

		}).execute();
	}

    public void setShowDialog(boolean isShowDialog)
    {
        // Affects tasks constructed after the call, since the constructor decides whether a dialog
        // is built. It also affects the dialog checks of tasks that are already running.
        IsShowDialog = isShowDialog;
    }
	
	//Private Classes
	
	//AsyncTasks
    public static class StringPostTaskResponse{
        /**
         * HTTP status code of the response.
         */
        private int responseCode;
        /**
         * The full response body, read as text.
         */
        private String inputStream;

        public StringPostTaskResponse(int responseCode, String inputStream) {
            this.responseCode = responseCode;
            this.inputStream = inputStream;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getText() {
            return inputStream;
        }
    }

    /**
     * Wraps a status code and the still-open response stream. Whoever keeps it must call close,
     * which ignores IO errors.
     */
    public static class SimplePostTaskResponse{
        private int responseCode;
        private InputStream inputStream;

        public SimplePostTaskResponse(int responseCode, InputStream inputStream) {
            this.responseCode = responseCode;
            this.inputStream = inputStream;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public void close(){
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Simple Post Task for tasks other then the main sync task
     *
     */
    public static abstract class SimplePostTask extends AsyncTask<String, Integer, SimplePostTaskResponse>
    {
        /**
         * SimplePostTask posts JSON and hands the raw response stream to onResponse. A null
         * response means the request threw somewhere before a response was built.
         */
        private static final String TAG = "SimplePostTask";

        protected Context context;
        protected ProgressDialog progressDialog;
        protected String textToDisplay = "";
        protected boolean IsShowDialog = true; // For background usage
        /**
         * When true, a null response produces the connection-timeout toast in onPostExecute.
         */
        private boolean showErrorMessage = true;

        public SimplePostTask(Context context)
        {
            this.context = context;
            // The dialog is built in the constructor whether or not it will be shown.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }

        public void textToDisplay(String textToDisplay)
        {
            this.textToDisplay = textToDisplay;
        }

        public void setShowErrorMessage(boolean showErrorMessage) {
            this.showErrorMessage = showErrorMessage;
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                if(IsShowDialog)
                {
                    progressDialog.setMessage(textToDisplay);
                    progressDialog.show();
                }
            }
            catch (Exception ex)
            {
            }
        }

        /**
         * Any exception is logged and leaves the result null, which onPostExecute treats as a
         * failed connection.
         */
        @Override
        protected SimplePostTaskResponse doInBackground(String... strings)
        {
            SimplePostTaskResponse responseResult = null;

            try
            {
                System.setProperty("http.keepAlive", "false"); // Fix Error to
                // many open
                // files

                URL url = new URL(GetSyncUrl());
                String postParameters = GetSyncParameters();

                HttpURLConnection connection = openURLConnection(url);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type",
                        "application/json");
                connection.setRequestProperty("charset", "utf-8");
                // The header counts the bytes of the default-charset encoding, and the same
                // encoding is written below, so the length matches the body. For example, 120
                // ASCII characters give "120".
                connection.setRequestProperty("Content-Length", ""
                        + Integer.toString(postParameters.getBytes().length));
                connection.setRequestProperty("Connection", "close");
                connection.setRequestProperty("Authorization", "Bearer " + getTokenString());
                connection.setUseCaches(false);
                connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
                // Uses the short read timeout whatever the request is.
                connection.setReadTimeout(AppHash.Instance().ShortTimeOutInMiliseconds);

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(postParameters.getBytes());
                wr.flush();
                wr.close();

                InputStream errorStream;
                System.out.println("HTTPStatus =" + connection.getResponseCode());
                // A 200 response hands back the body. A 401 also starts the login flow. Every
                // non-200 response hands back the error stream together with its code.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    errorStream = new BufferedInputStream(connection.getInputStream());
                else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    LoginManager.startLogin(context, 1);
                    errorStream = new BufferedInputStream(connection.getErrorStream());
                } else
                    errorStream = new BufferedInputStream(connection.getErrorStream());

                // The stream is returned open so that onResponse can read it.
                responseResult = new SimplePostTaskResponse(connection.getResponseCode(), errorStream);
            }
            catch (Exception ex)
            {

                Logger.Instance().Write("Sync Data - Exception: ", ex);
                Log.e(TAG, ex.toString());
            }

            return responseResult;
        }

        abstract protected String GetSyncParameters() throws Exception;

        abstract protected String GetSyncUrl();

        abstract protected boolean onResponse(SimplePostTaskResponse response);

        /**
         * onResponse always runs first, even for a null response. A true result means the handler
         * kept the stream, so it is not closed here. A false result with a response closes the
         * stream. The toast appears only for a null response.
         */
        @Override
        protected void onPostExecute(SimplePostTaskResponse response)
        {

            if (IsShowDialog)
                progressDialog.dismiss();

            //response can be handled on response method

            if (onResponse(response) || response == null) {
                if (showErrorMessage && response == null)
                    AppUtils.showToastMessage(context, context.getString(R.string.server_connection_timed_out_please_check_server_ip_address_port_etc_), Toast.LENGTH_SHORT);
            }
            else if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Like SimplePostTask, but the body is read into a string and the stream is closed inside
     * doInBackground. Any status other than 200 yields a null response.
     */
    public static abstract class StringPostTask extends AsyncTask<String, Integer, StringPostTaskResponse>{

        private static final String TAG = "SimplePostTask";
        protected Context context;
        protected ProgressDialog progressDialog;
        protected String textToDisplay = "";
        protected boolean IsShowDialog = true; // For background usage
        private boolean showErrorMessage = true;


        public StringPostTask(Context context) {
            this.context = context;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }

        public void textToDisplay(String textToDisplay)
        {
            this.textToDisplay = textToDisplay;
        }

        public void setShowErrorMessage(boolean showErrorMessage) {
            this.showErrorMessage = showErrorMessage;
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                if(IsShowDialog)
                {
                    progressDialog.setMessage(textToDisplay);
                    progressDialog.show();
                }
            }
            catch (Exception ex)
            {
            }
        }

        @Override
        protected StringPostTaskResponse doInBackground(String... strings)
        {
            StringPostTaskResponse responseResult = null;

            try
            {
                System.setProperty("http.keepAlive", "false"); // Fix Error to
                // many open
                // files

                URL url = new URL(GetSyncUrl());
                String postParameters = GetSyncParameters();

                HttpURLConnection connection = openURLConnection(url);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type",
                        "application/json");
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestProperty("Content-Length", ""
                        + Integer.toString(postParameters.getBytes().length));
                connection.setRequestProperty("Connection", "close");
                connection.setRequestProperty("Authorization", "Bearer " + getTokenString());
                connection.setUseCaches(false);
                connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
                connection.setReadTimeout(AppHash.Instance().ShortTimeOutInMiliseconds);

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(postParameters.getBytes());
                wr.flush();
                wr.close();

                InputStream errorStream;
                System.out.println("HTTPStatus =" + connection.getResponseCode());
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    errorStream = new BufferedInputStream(connection.getInputStream());
                else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    LoginManager.startLogin(context, 1);
                    errorStream = new BufferedInputStream(connection.getErrorStream());
                } else
                    errorStream = new BufferedInputStream(connection.getErrorStream());

                // A 401 or any other error status builds no response, so onPostExecute sees null.
                if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    responseResult = new StringPostTaskResponse(connection.getResponseCode(), AppUtils.readStreamAsString(errorStream));

                try {
                    // The stream is closed here because the string already holds the body.
                    errorStream.close();
                }catch (IOException e){

                }
            }
            catch (Exception ex)
            {

                Logger.Instance().Write("Sync Data - Exception: ", ex);
                Log.e(TAG, ex.toString());
            }

            return responseResult;
        }

        abstract protected String GetSyncParameters() throws Exception;

        abstract protected String GetSyncUrl();

        abstract protected boolean onResponse(StringPostTaskResponse response);

        /**
         * onResponse gets null on every failure, and the toast then always follows.
         */
        @Override
        protected void onPostExecute(StringPostTaskResponse response)
        {

            if (IsShowDialog)
                progressDialog.dismiss();

            //response can be handled on response method

            onResponse(response);
            if (response == null)
                AppUtils.showToastMessage(context, context.getString(R.string.server_connection_timed_out_please_check_server_ip_address_port_etc_), Toast.LENGTH_SHORT);
        }

    }

	/**
	 * An inner task, so it reads and writes the outer instance's IpAddress, IsShowDialog,
	 * IsInAfterSync and parent. Subclasses supply the URL, the parameters and the two outcome
	 * callbacks, and may override the unzip folder and the hooks around the copy. A run goes
	 * onPreExecute, then doInBackground (download, unzip or message parsing), then onPostExecute,
	 * which chooses between the error dialog and MyDoAfterSuccessSync.
	 */
	public abstract class MainSyncTask extends AsyncTask<String, Integer, String>
	{
		 /**
		  * Fixed when the task is constructed. It gives each task its own temp folder name, and a
		  * Retry copy gets a new one.
		  */
		 protected final String f_FullTime = AppUtils.nowTimestampMillis();
	     protected ProgressDialog Dialog;
	     protected Context context;
	     /**
	      * Null after doInBackground means success. Otherwise onPostExecute passes it to
	      * notSuccessException.
	      */
	     protected Exception mException;
	     /**
	      * Filled by decompressAndCopy only when shouldReturnFilesNames is set. A Retry copy
	      * writes its list back into the original task.
	      */
	     private List<String> filesFullNames;
	     protected String ExtraTextToDisplay = "";

         /**
          * Parsed by ThreatServerMessage from a non-zip response that matches the query-status
          * format.
          */
         protected CreditQueryTransactionStatus m_CreditCardTransactionStatus;
         /**
          * Raw body of a non-zip response that matches the open-transaction format, kept for the
          * subclass to parse.
          */
         protected String m_CreditCardTransactionResult;
         /**
          * Raw body of a non-zip response containing "ResetMyPasswordResult", parsed by
          * ResetMyPassword's success handler.
          */
         protected String m_ResetPasswordResult;

	     protected String m_CustomerID = "";//Empty string means return data reguardless the customer
	     private boolean AlertSuccess = true;
	     private boolean shouldReturnFilesNames = false;
         /**
          * When false, onPostExecute runs neither success nor failure handling.
          */
         private boolean m_IsAlertFailure = true;
         /**
          * Set when the read loop throws. For DownloadMedia, it keeps the temp folder and the
          * saved preference so the next media request can resume.
          */
         private boolean m_IsFailedDownloadFile = false;


         /**
          * Set when the server answered with a message rather than a zip. It is passed to
          * DoAfterFailed when the user taps Close.
          */
         private boolean IsLogicException;
         public boolean IsAlertFailure(){
            return m_IsAlertFailure;
         }

         public void setIsAlertFailure(boolean i_IsAlertFailure){
             m_IsAlertFailure = i_IsAlertFailure;
         }

         //Temp folder holds the downloaded zip and the extracted items
	     protected  String zipFileFullPath()
         {
             // For example, a tmpPath of <root>.../tmp<timestamp> gives
             // <root>.../tmp<timestamp>/zip/XMLs_decoded.zip.
             return zipPath()+"/XMLs_decoded.zip";
         }

         protected String UnzipPath()
         {
             // Created alongside the zip folder by EnsureTmpFolderExist.
             return tmpPath() +"/unzip";
         }

         protected String tmpPath()
         {
            // Once a media read has failed in this task and a saved folder exists, the saved
            // folder replaces the timestamped one. Cleanup then targets the resumed download's
            // folder.
            if(m_IsFailedDownloadFile && SyncType==SyncDataType.DownloadMedia && !AppUtils.isEmpty3(m_IncompleteMediaFileName)){
                return m_IncompleteMediaFileName;
            }
            else{
                return AppStoragePaths.rootFolder()+ "JALVAVIO/tmp" +f_FullTime;
            }
         }
         protected String zipPath(){return tmpPath() +"/zip";}
         /**
          * Used by Retry to carry the count into the copy.
          */
         public void SetTriesCount(int _Tries){Tries = _Tries;}

	     
    	/**
    	 * 0 when constructed with noRetry, otherwise ServerSyncTries. It is read only by Retry,
    	 * which copies it into the new task.
    	 */
    	private int Tries;//Tries Count
    	/**
    	 * Reset to 0 at the start of each run. 0 means no status was received, and the error
    	 * message then omits the HTTP part.
    	 */
    	private int httpResponse;
    	 
    	protected SyncDataType SyncType;
    	
    	public MainSyncTask(final Context context, final SyncDataType syncDataType, final boolean alertSuccess, final boolean noRetry)
    	{
    		this.context = context;
    		// Reads the outer flag at construction time. A task built while it is false has a null
    		// Dialog, so the flag must not turn true before that task runs.
    		if(IsShowDialog)
    		{
    			Dialog = new ProgressDialog(context);
    			Dialog.setCancelable(false);
    		}
    		
    		if(noRetry)
    		{
    			Tries = 0;
    		}
    		else
    		{
    			Tries = AppHash.Instance().ServerSyncTries;
    		}
    		AlertSuccess = alertSuccess; 
    		SyncType = syncDataType;
    	}
    	
    	//Extra
    	public void SetExtraTextToDisplay(String extraTextToDisplay)
    	{
    		// Appended to every progress message, as with the "(Customer n/N)" text of a batch.
    		ExtraTextToDisplay = extraTextToDisplay;
    	}
    	
    	public void SetCustomerID(String customerID)
    	{
    		m_CustomerID = customerID;
    	}

        public void setShouldReturnFilesNames(boolean shouldReturnFilesNames) {
            this.shouldReturnFilesNames = shouldReturnFilesNames;
        }

        private StepLogger.LogEventType getStepType(){
            // Uploads and device-id updates are logged as transmissions. Every other type is
            // logged as a download.
            switch (SyncType)
            {
                case Upload:
                case UpdateDeviceID:
                    return StepLogger.LogEventType.SyncTransmit;
                default:
                    return StepLogger.LogEventType.SyncDownload;
            }
        }

        private boolean hasSecretParameters(){
            // Parameters of these two types carry passwords or card data, so they are left out of
            // the step logs.
            return SyncType == SyncDataType.ResetMyPassword || SyncType == SyncDataType.OpenCreditTransaction;
        }

         protected void MyDoAfterSuccessSync() throws RuntimeException
        {
            // When sync tracing is on, a success step is logged with parameters rebuilt at this
            // moment, then the subclass handler runs. A RuntimeException from the handler goes
            // back to onPostExecute, which shows it as a failure.
            if(AppHash.eTraceModeOption.SyncActivity.bitwiseEquals(AppHash.Instance().TraceMode)){
                String parameters = "";
                try
                {
                    if(!hasSecretParameters())
                        parameters = GetSyncParameters();
                }
                catch (Exception e){}
                new StepLogger(getStepType(), ASKIApp.Data().getOpenVisitId(),SyncType.name(),parameters,new Date(),true).log();
            }

            DoAfterSuccessSync();
        }

        protected void MyDoAfterFailed(boolean isLogicException, boolean isUserAction)
        {
            // Logs a failed step the same way before the subclass failure handler runs.
            if(AppHash.eTraceModeOption.SyncActivity.bitwiseEquals(AppHash.Instance().TraceMode)){
                String parameters = "";
                try{if(!hasSecretParameters()) parameters = GetSyncParameters();}catch (Exception e){}
                new StepLogger(getStepType(), ASKIApp.Data().getOpenVisitId(),SyncType.name(),parameters,new Date(),false).log();
            }
            DoAfterFailed(isLogicException, isUserAction);
        }


        protected abstract void DoAfterSuccessSync() throws RuntimeException;
    	protected abstract void DoAfterFailed(boolean isLogicException,boolean isUserAction);
    	protected abstract String GetSyncParameters() throws Exception;
    	protected abstract String GetSyncUrl();
    
    	//Override
    	protected void doBeforeDecompressAndCopy(){}
    	/**
    	 * Hooks with empty defaults. The main download overrides them to snapshot customers before
    	 * the copy and to open the files after it.
    	 */
    	protected void doAfterDecompressAndCopyFiles(){}
    	protected String GetFolderPathToUnzipFiles()
        {
            // By default, received files go to the XML folder.
            return AppStoragePaths.xmlFolder();
        }
    	protected boolean isDatabaseLastBackupRequest()
        {
            // Default false, so LastDBRequest is "0" unless a subclass overrides this.
            return false;
        }

        public IDoAfterFailApprove getDoAfterFailApproveListener(){
            // Null by default, so a Close on a failure calls nothing further for most types.
            return null;
        }

        @Override
         protected void onPreExecute()
    	{
            // The exceptions below are swallowed, so a dialog that cannot be shown does not stop
            // the request.
            Log.i("SyncServiceType", SyncType.name());

            try
	        {
                if(IsShowDialog) {
                    Dialog.setMessage(context.getString(R.string.please_wait_while_download_) + ExtraTextToDisplay);
                    Dialog.show();
                }

	        }
	        catch(Exception ex)
	        {
	        	//No dialog is showing
	        }
    	}
        /**
         * Loaded from preferences at the start of doInBackground. It names the temp folder of an
         * interrupted media download.
         */
        private String m_IncompleteMediaFileName = null;

        private String getIncompleteMediaFileFullPath(){
            // For example, a saved folder of <root>.../tmp<t> gives
            // <root>.../tmp<t>/zip/XMLs_decoded.zip, matching the layout of zipFileFullPath for
            // the task that saved it.
            if(!AppUtils.isEmpty3(m_IncompleteMediaFileName))
                return m_IncompleteMediaFileName +"/zip/XMLs_decoded.zip";
            else
                return null;
        }

		/**
		 * Posts GetSyncParameters to GetSyncUrl and streams the reply into the temp zip, resuming
		 * a saved media file when there is one. It then runs the hook, unzips or parses the reply,
		 * and runs the second hook. Any exception ends the work with mException set. The temp
		 * folder and the saved preference are removed afterwards, unless a media read failed.
		 */
		@Override
		protected String doInBackground(String... params)
        {
            httpResponse = 0;

            OutputStream output = null;
            InputStream is = null;
            try
            {
                // Read before every request. A main download then discards any media left
                // half-finished.
                m_IncompleteMediaFileName = getMediaFilePathPreference();
                if(SyncType== SyncDataType.DownloadMain && !AppUtils.isEmpty3(m_IncompleteMediaFileName)){
                    try {
                        AppStoragePaths.deleteRecursively(new File(m_IncompleteMediaFileName));
                    }
                    catch (Exception ex){

                    }
                    if(SyncType == SyncDataType.DownloadMedia)
                        deleteValue(sf_MediaSharedFilePreferencesName);
                }

                System.setProperty("http.keepAlive", "false"); // Fix Error to many open files

                URL url = new URL(GetSyncUrl());
                Log.i("SyncServiceIpAddress", IpAddress);

                // An exception while building the parameters goes straight to the catch, so no
                // request is sent.
                String postParameters = GetSyncParameters();

                if(AppHash.eTraceModeOption.SyncActivity.bitwiseEquals(AppHash.Instance().TraceMode)){
                    // Secret parameters are replaced by an empty string in the trace.
                    new StepLogger(getStepType(),ASKIApp.Data().getOpenVisitId(),SyncType.name(),url +" "+(hasSecretParameters() ? "" : postParameters),new Date(),true).log();
                }

                HttpURLConnection connection = openURLConnection(url);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestProperty("Content-Length", "" + Integer.toString(postParameters.getBytes().length));
                connection.setRequestProperty("Connection", "close");
                // An empty token is sent when no access token is stored.
                connection.setRequestProperty("Authorization", "Bearer "+ getTokenString());

                //Resume a partially downloaded media file from its current size
                long lastDownloadedSize = 0;
                // Example: 40,960 bytes already on disk send "ASKI-FromByte: 40960". The new bytes
                // are appended, and progress counts on from 40,960.
                if(SyncType == SyncDataType.DownloadMedia && !AppUtils.isEmpty3(m_IncompleteMediaFileName)){
                    try {
                        File file = new File(getIncompleteMediaFileFullPath());

                        if (file.exists()) {
                            lastDownloadedSize = file.length();
                            connection.setRequestProperty("ASKI-FromByte", Long.toString(lastDownloadedSize));
                        }
                    }
                    catch (Exception ex){

                    }
                }

                connection.setUseCaches(false);
                connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
                // The read timeout depends on the sync type. The connect timeout is shared by all
                // types.
                connection.setReadTimeout(SyncServiceUtils.this.GetTimeOut(SyncType));

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(postParameters.getBytes());
                wr.flush();
                wr.close();

                System.out.println("HTTPStatus ="+connection.getResponseCode());

                // Stored before branching, so error messages can quote the status.
                httpResponse= connection.getResponseCode();

                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = new BufferedInputStream(connection.getInputStream());
                } else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // On 401, the login flow opens and the run ends with the exception "401". The
                    // temp folder and saved media path are cleared, except after a failed media
                    // download this task itself started.
                    LoginManager.startLogin(context, 1);
                    mException = new Exception("401");
                    if(!m_IsFailedDownloadFile || SyncType != SyncDataType.DownloadMedia)
                    {
                        try
                        {
                            AppStoragePaths.deleteRecursively(new File(tmpPath()));
                        }
                        catch (Exception ignored)
                        {
                            //Empty
                        }
                        deleteValue(sf_MediaSharedFilePreferencesName);
                    }
                    return null;
                } else {
                    is = new BufferedInputStream(connection.getErrorStream());
                }


                // Creates the tmp, zip and unzip folders before the output file is opened.
                EnsureTmpFolderExist();

                // A resumed media download appends to the existing partial zip. Every other
                // request writes a fresh zip.
                if (SyncType == SyncDataType.DownloadMedia &&  !AppUtils.isEmpty3(m_IncompleteMediaFileName) && new File(getIncompleteMediaFileFullPath()).exists())
                    output = new FileOutputStream(getIncompleteMediaFileFullPath(), true);
                else
                    output = new FileOutputStream(zipFileFullPath());


                //Download current File to local folder
                long total = lastDownloadedSize;
                byte data[] = new byte[1024];

                int count;

                long fileLength;
                try {
                    // The raw header is parsed as a long, which also covers bodies larger than an
                    // int. When it is missing or bad, getContentLength is used instead.
                    fileLength = Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (Exception ex1) {
                    fileLength = connection.getContentLength();
                }
                // -1 tells onProgressUpdate to switch to a horizontal percentage bar.
                publishProgress(-1);//Change ProgressDialog to indeterminate determinate
                // Without a length, media assumes 1,500,000,000 bytes and other types assume
                // 1,500,000 bytes. For example, 750,000 bytes read of an assumed 1,500,000 shows
                // 50%.
                if(fileLength<=0) // Some old WS does not return content length value
                    fileLength = SyncType == SyncDataType.DownloadMedia ? 1500000000 : 1500000;

                int fake = 0;
                try {
                    while ((count = is.read(data)) != -1) {

                        fake += 1;
                        if (fake == 1823)
                            fake += 2;

                        total += count;
                        // publishing the progress....

                        publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                } catch (Exception readException) {
                    //Keep the partially downloaded media so the next request can resume from it
                    if (SyncType == SyncDataType.DownloadMedia && AppUtils.isEmpty3(m_IncompleteMediaFileName))
                        saveValue(sf_MediaSharedFilePreferencesName, tmpPath());
                    // For non-media types, the read error is rethrown and the run fails at once. A
                    // media download instead keeps what it wrote, closes the streams and fails
                    // after the hook below, leaving the partial file to be resumed.
                    m_IsFailedDownloadFile = true;
                    if (SyncType != SyncDataType.DownloadMedia)
                        throw readException;
                }

                publishProgress(100);
                output.flush();

                output.close();
                is.close();

                publishProgress(-2);//Change ProgressDialog to indeterminate indeterminate

                // Runs after the download and before the unzip, and also after a failed media
                // read.
                doBeforeDecompressAndCopy();

                if(m_IsFailedDownloadFile && SyncType == SyncDataType.DownloadMedia)
                {
                    throw new Exception("Failed to download media");
                }

                // Throws ServerException when the body was a server error message instead of a
                // zip.
                decompressAndCopy();
                doAfterDecompressAndCopyFiles();
            }
            catch (Exception ex)
            {
                mException = ex;
                // The label only affects the log line. mException keeps the original exception for
                // notSuccessException.
                String ExName = (ex instanceof ServerException) ? "Server Error"  : "Communication Error"; //Can be Server OutOfService etc
                Logger.Instance().Write("Sync Data - Exception: HTTP-"+httpResponse+ " "+ ExName, ex);
            } finally
            {
                try
                {
                    if (is != null)
                    {
                        is.close();
                    }
                }
                catch (Exception ignored)
                {
                    //Empty
                }
                try
                {
                    if (output != null)
                    {
                        output.close();
                    }
                }
                catch (Exception ignored)
                {
                    //Empty
                }
            }

            // The timestamped folder and saved path are kept only when a media read failed, so a
            // later DownloadMedia task can resume.
            if(!m_IsFailedDownloadFile || SyncType != SyncDataType.DownloadMedia)
            {
                try
                {
                /*
                      - delete tmp folder and its content
                      NOTE: do not delete target folder because we may copy files to it from different Threads
                */

                    AppStoragePaths.deleteRecursively(new File(tmpPath()));
                }
                catch (Exception ignored)
                {
                    //Empty
                }

                deleteValue(sf_MediaSharedFilePreferencesName);
            }

			return null;
		}
		
		/**
		 * -1 replaces the dialog with a 0 to 100 horizontal bar. -2 replaces it with a spinner for
		 * the unzip stage. Any other value sets the bar's position.
		 */
		@Override
		public void onProgressUpdate(Integer...values)
		{
			try
			{
                if(IsShowDialog)
                {
                    if(values[0]==-1)
                    {
                        Dialog.dismiss();
                        Dialog = new ProgressDialog(context);
                        Dialog.setCancelable(false);
                        Dialog.setMessage(context.getString(R.string.please_wait_while_receiveing_data)+ExtraTextToDisplay);
                        Dialog.setIndeterminate(false);
                        Dialog.setMax(100);
                        Dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        Dialog.show();
                    }
                    else if(values[0]==-2)
                    {
                        Dialog.dismiss();


                        Dialog = new ProgressDialog(context);
                        Dialog.setCancelable(false);
                        Dialog.setMessage(context.getString(R.string.please_wait_while_threating_data));
                        Dialog.show();
                    }
                    else
                        Dialog.setProgress(values[0]);
                }
			}
			catch(Exception ex)
			{
				
			}
		}

		
		private void notSuccessException(Exception e)
		{
			// A failed confirm refresh shows no dialog. It only logs and calls the parent's
			// AfterSyncFailed, and DoAfterFailed is not called.
			if(SyncType == SyncDataType.DownloadRefreshConfirm)
			{
				Log.w("MainSyncTask",SyncType.name()+" Failed\n"+e.getMessage());
				if(parent!=null)
					parent.AfterSyncFailed();
			}
			else
			{
				// A message equal to sf_NO_DATA_RECEIVED gets an OK-only dialog, with no retry and
				// no failure callback.
				if(e.getMessage()!=null && e.getMessage().equals(sf_NO_DATA_RECEIVED))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
			        builder.setMessage(context.getString(R.string.NoDataFoundOnServer))
			               .setCancelable(false)
			               .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener()
			               {
			                   public void onClick(DialogInterface dialog, int id)
			                   {
			                	  
			                       dialog.dismiss();
			                   }
			               });
			        AlertDialog alert = builder.create();
			        alert.show();
				}
				else
					{
						String ErrorMessage = "";
						
						// The text under the generic error depends on
						// AppUtils.matchesExpectedValue. A matching socket timeout gets the
						// short-timeout text. A non-matching ServerException with status 500 gives
						// "HTTP-500 Server " plus its error message. A non-matching other
						// exception gets the "Communication Error" prefix. Any remaining case adds
						// no detail.
						if((e instanceof SocketTimeoutException) && AppUtils.matchesExpectedValue(e.getMessage()))
						{
							ErrorMessage = context.getString(R.string.TooShortTimeoutError);
						}
						else if(!AppUtils.matchesExpectedValue(e.getMessage()))
						{
                            if (e instanceof ServerException)
                            {
                                ErrorMessage =  ((httpResponse != 0 && httpResponse != HttpURLConnection.HTTP_OK) ? "HTTP-"+httpResponse+" " : "")+"Server "+((ServerException)e).getErrorMessage();
                            }
                            else
                            {
                                ErrorMessage =  ((httpResponse != 0 && httpResponse != HttpURLConnection.HTTP_OK) ? "Communication Error HTTP-"+httpResponse+" " : "Communication Error ")+e.getMessage();
                            }
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(context); 
                        builder.setMessage(context.getString(R.string.sync_error_please_check_ip_port_etc_)+"\n\n"+ErrorMessage)
			               .setCancelable(false)
			               .setPositiveButton(R.string.Retry, new DialogInterface.OnClickListener() 
			               {
			                   @Override
			                   public void onClick(DialogInterface dialog, int id) 
			                   {
			                	   dialog.dismiss();
			                	   // Starts a copy of this task and passes on the fail listener.
			                	   Retry(getDoAfterFailApproveListener());
			                   }
			               });
			        builder.setNegativeButton(R.string.Close, new DialogInterface.OnClickListener() 
		               {
		                   @Override
		                   public void onClick(DialogInterface dialog, int id)
		                   {
		                	   dialog.dismiss();
		                	   // Only download-customer, route and upload tasks get their
		                	   // DoAfterFailed on Close, marked as a user action. Other types
		                	   // reach only the fail listener when one exists.
		                	   if(SyncType==SyncDataType.DownloadCust || SyncType==SyncDataType.PODRoute || SyncType==SyncDataType.Upload)
		                	   {
                                   MyDoAfterFailed(IsLogicException, true); //user action
		                	   }
		                	   else if(getDoAfterFailApproveListener()!=null){
                                    getDoAfterFailApproveListener().OnFailApprove();
                               }
		                   }
		               });
			        AlertDialog alert = builder.create();
			        alert.show();
					}
			}
		}
		
		/**
		 * Dismisses the dialog, then, only while failure alerts are on, either reports mException
		 * or runs the success path. AlertSuccess puts an OK dialog in front of that path. Every
		 * exception here is swallowed.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			try
			{
                if(IsShowDialog)
                {
                    Dialog.dismiss();
                }

				if(IsAlertFailure())
				{
					if(mException!=null)
					{
						notSuccessException(mException);
					}
					else
					{
						if(AlertSuccess)
						{
							// Cleared before each success dialog so that its first OK tap runs the
							// handler.
							IsInAfterSync = false;
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
					        builder.setMessage(R.string.download_succeed_)
					               .setCancelable(false)
					               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					               {
					                   public synchronized void onClick(DialogInterface dialog, int id)
					                   {

					                	   // The synchronized click handler and this guard let a
					                	   // second tap return without running the success path
					                	   // again.
					                	   if(IsInAfterSync)
					                		   return;

					                	   IsInAfterSync = true;

                                           try {
                                               MyDoAfterSuccessSync();
                                           }
                                           catch (RuntimeException e) {
                                               // A RuntimeException from the success handler is
                                               // shown like a download failure.
                                               notSuccessException(e);
                                           }
					                   }
					               });
					        AlertDialog alert = builder.create();
					        alert.show();
						}
                        else
                        {
                            try
                            {
                                MyDoAfterSuccessSync();
                            }
                            catch (RuntimeException e)
                            {
                                notSuccessException(e);
                            }

                        }
					}
				}
				
        	}
        	catch(Exception ex)
        	{
        		
        	}	
		}
		
		
		//PREFERENCES
        private SharedPreferences.Editor getEditor()
        {
            // The media preferences live in a private file owned by the app context.
            return ASKIApp.getContext().getSharedPreferences(sf_MediaSharedPreferencesName, Context.MODE_PRIVATE).edit();
        }

        private String getMediaFilePathPreference()
        {
            String oldFileName = null;
            try {
                // Returns null when the key is absent or the read throws.
                oldFileName = ASKIApp.getContext().getSharedPreferences(sf_MediaSharedPreferencesName, Context.MODE_PRIVATE).getString(sf_MediaSharedFilePreferencesName, null);
            }
            catch (Exception ex){}
            return oldFileName;
        }

        private void saveValue(String i_Key, String i_Value) {
            SharedPreferences.Editor editor = getEditor();
            try {
                editor.putString(i_Key, i_Value);
            }
            catch (Exception ex){}

            // commit writes synchronously, so the saved path is on disk before the read loop
            // finishes failing.
            editor.commit();
        }

        private void deleteValue(String i_Key) {
            SharedPreferences.Editor editor = getEditor();
            try {
                editor.remove(i_Key);
            }
            catch (Exception ex){}

            // Also committed synchronously.
            editor.commit();
        }

        protected void EnsureTmpFolderExist()
        {
            File tmpFolder = new File(tmpPath());//SDCard location/JALVAVIO/tmp/currentTime(Folder)
            File zipFolder = new File(zipPath());//SDCard location/JALVAVIO/tmp/currentTime(Folder)/zip(Folder)
            File unzipFolder = new File(UnzipPath());//SDCard location/JALVAVIO/tmp/currentTime(Folder)/unzip(Folder)


            if(!tmpFolder.exists())
            {
                // mkdirs also creates missing parents. For example, <root>.../tmp<t>/zip/ is made
                // even when tmp<t> is new.
                tmpFolder.mkdirs();
            }

            if(!zipFolder.exists())
            {
                zipFolder.mkdirs();
            }

            if(!unzipFolder.exists())
            {
                unzipFolder.mkdirs();
            }
        }

        protected boolean decompressAndCopy() throws Exception
        {
            // Target folder for the unzip, with a trailing slash.
            String UnzipTargetPath = GetFolderPathToUnzipFiles()+"/"; //Folder to copy files to

            // Customer downloads go into <target>/<customersDataFolder><custId>/, and the folders
            // are created if missing.
            if(SyncType == SyncDataType.DownloadCust) //If Prod file
            {
                String customerDataFolderPath = UnzipTargetPath +  AppStoragePaths.customersDataFolder(); //Folder that contains all c ustomers data folder
                File customersDataFolder = new File(customerDataFolderPath);
                if(!customersDataFolder.exists())
                {
                    customersDataFolder.mkdirs();
                }

                // The id set on the task wins. An empty or null id falls back to the cart's
                // current customer.
                String custId = (m_CustomerID != null && !m_CustomerID.equals("")) ? m_CustomerID : Cart.Instance().getCustomerId();
                UnzipTargetPath = UnzipTargetPath + AppStoragePaths.customersDataFolder() + custId + "/"; //Specific customer folder for current customer

                File custFolder = new File(UnzipTargetPath);

                if(!custFolder.exists())
                {
                    custFolder.mkdirs();
                }
            }

            String zipPathFull = zipFileFullPath();

            String pathToCompressedFile;
            // A resumed media download unzips the appended file in the saved folder. Everything
            // else unzips the zip in this task's temp folder.
            if (SyncType == SyncDataType.DownloadMedia && !AppUtils.isEmpty3(m_IncompleteMediaFileName) && new File(getIncompleteMediaFileFullPath()).exists()) {
                pathToCompressedFile = getIncompleteMediaFileFullPath();
            } else {
                pathToCompressedFile = zipPathFull;
            }
            Decompress decompress = new Decompress(pathToCompressedFile, UnzipTargetPath, (SyncType == SyncDataType.DownloadMedia || SyncType == SyncDataType.DownloadMain));

            try
            {
                // Media downloads clear Glide's disk cache and photo cache folder, so images are
                // loaded again from the new files. Failures here are ignored.
                if(SyncType== SyncDataType.DownloadMedia)
                {
                    Glide.get(context).clearDiskCache();
                    AppStoragePaths.deleteRecursively(Glide.getPhotoCacheDir(context));
                }
            }
            catch (Exception ex)
            {
                //nothing to do
            }

            boolean isUnzipped;
            if(shouldReturnFilesNames)
            {
                this.filesFullNames = decompress.unzipAndReturnFilesNames();
                // With file names requested, the unzip counts as successful only when at least one
                // file came out.
                isUnzipped = this.filesFullNames.size() > 0;
            }
            else
            {
                isUnzipped = decompress.unzip();
            }

            if(isUnzipped)
            {
                // After a good unzip, the task's temp folder and any saved partial media folder
                // are removed, except when a media read failed in this run.
                if(!m_IsFailedDownloadFile || SyncType != SyncDataType.DownloadMedia) {
                    try
                    {
                        AppStoragePaths.deleteRecursively(new File(tmpPath()));
                    }
                    catch (Exception ignored)
                    {
                        //Empty
                    }
                    try
                    {
                        if (!AppUtils.isEmpty3(m_IncompleteMediaFileName))
                            AppStoragePaths.deleteRecursively(new File(m_IncompleteMediaFileName));
                    }
                    catch (Exception ignored)
                    {
                        //Empty
                    }
                }
                return true;
            }
            else // not a Zip return the error message
            {
                // A body that is not a zip is read back from the temp zip file to see what the
                // server said.
                try
                {
                    InputStream  is = new FileInputStream(zipFileFullPath());

                    ByteArrayOutputStream  buffer = new ByteArrayOutputStream();

                    int nRead;
                    byte[] data = new byte[1024];

                    while ((nRead = is.read(data, 0, data.length)) != -1) {
                        buffer.write(data, 0, nRead);
                    }

                    // Bodies under 500,000 bytes are decoded as UTF-8 and interpreted. Larger ones
                    // are reported as a ZIP that could not be opened.
                    if(buffer.size() < 500000) //Smaller then expected file size we display the message
                    {
                        String ZipContent = buffer.toString("UTF-8");
                        is.close();
                        buffer.close();
                        AppStoragePaths.deleteRecursively(new File(tmpPath()));
                        return ThreatServerMessage(ZipContent);
                    }
                    is.close();
                    buffer.close();
                    AppStoragePaths.deleteRecursively(new File(tmpPath()));
                    return ThreatServerMessage("Failed To Open ZIP file.");
                }
                catch(Exception ex)
                {
                    // Server errors raised while interpreting the body pass through unchanged.
                    // Other read errors are interpreted with their message as the body, which
                    // usually ends as a ServerException carrying that text.
                    if(ex instanceof ServerException)
                    {

                        throw ex;
                    }
                    //result in download failure, and report will show Exception string
                    return ThreatServerMessage(ex.getMessage());

                }
            }
        }

        /**
         * Returns true for the three result formats and for a "Result" value starting with "ok".
         * Any other body throws ServerException and marks the failure as a logic error. The checks
         * run in order, so a body containing "ResetMyPasswordResult" is never tried as a credit
         * result.
         */
        private boolean ThreatServerMessage(String ZipContent) throws Exception
        {
            if(ZipContent.contains("ResetMyPasswordResult"))
            {
                m_ResetPasswordResult = ZipContent;
                return true;
            }
            else if(CreditTransactionManager.IsOpenCreditCardTransactionResult(ZipContent))
            {
                m_CreditCardTransactionResult = ZipContent;
                return true;
            }
            else if (CreditTransactionManager.IsQueryTransactionStatusResult(ZipContent))
            {
                m_CreditCardTransactionStatus = CreditTransactionManager.getCreditQueryTransactionStatus(ZipContent, false);
                return true;
            }
            else if(ZipContent.contains("<Message>") && ZipContent.contains("</Message>")) // Server Error / Message
            {
                // Example: a body "<Error><Message>No user</Message></Error>" raises
                // ServerException("No user").
                String ServerErrorMessage = ZipContent.substring(ZipContent.indexOf("<Message>")+"<Message>".length(), (ZipContent.indexOf("</Message>")));
                IsLogicException = true;
                throw new ServerException(ServerErrorMessage);
            }
            else if(ZipContent.contains("&lt;Message&gt;") && ZipContent.contains("&lt;/Message&gt;")) // Server Error / Message
            {
                // The same as above for a message tag written with escaped angle brackets.
                String ServerErrorMessage = ZipContent.substring((ZipContent.indexOf("&lt;Message&gt;")+"&lt;Message&gt;".length()), (ZipContent.indexOf("&lt;/Message&gt;")));
                IsLogicException = true;
                throw new ServerException(ServerErrorMessage);
            }
            else if(ZipContent.contains("Result\":\""))
            {
                int ResIndex;
                int EndIndex;

                // The escaped form, where the quotes have a backslash in front of them, is
                // searched from its last occurrence and ends at an escaped quote before "}".
                if(ZipContent.contains("\"SendDataByStreamResult\\\":\\\"")) // Soap Wrap
                {
                    ResIndex = ZipContent.lastIndexOf("\"SendDataByStreamResult\\\":\\\"")+"\"SendDataByStreamResult\\\":\\\"".length();
                    EndIndex = (ZipContent.indexOf("\\\"}", ResIndex));
                }
                else //Json wrap
                {
                    // Example: {"GetMainDataResult":"ok 5"} yields "ok 5", which starts with "ok"
                    // case-insensitively and returns true. {"GetMainDataResult":"Denied"} raises
                    // ServerException("Denied").
                    ResIndex = ZipContent.indexOf("Result\":\"")+"Result\":\"".length();
                    EndIndex = (ZipContent.indexOf("\"}", ResIndex));
                }

                String Result = ZipContent.substring(ResIndex, EndIndex);

                if(!Result.toLowerCase().startsWith("ok"))
                {
                    IsLogicException = true;
                    throw new ServerException(Result);
                }

                return true;
            }
            else
            {
                IsLogicException = true;
                // Any other body is thrown whole as the server's message.
                throw new ServerException(ZipContent);
            }
        }

        /**
         * The copy forwards the members overridden below and the file-name return. Anything else
         * the original overrode, such as dialog hooks or the fail listener,
         * takes the MainSyncTask behaviour in the retry. Callbacks go through the original's My*
         * methods, so with tracing on, a retried result is logged twice.
         */
        protected void Retry(IDoAfterFailApprove i_DoAfterFailApprove)
        {
            // The copy is built with noRetry, so its own retry count comes only from
            // SetTriesCount. Its dialog follows the outer IsShowDialog at the time the user taps
            // Retry.
            MainSyncTask ms = new MainSyncTask(context,SyncType,AlertSuccess,true)
            {
            	@Override
                protected String GetSyncUrl() {
                    return MainSyncTask.this.GetSyncUrl();
                }
                @Override
                protected String GetSyncParameters() throws Exception {
                    return MainSyncTask.this.GetSyncParameters();
                }
                @Override
                protected void DoAfterSuccessSync() {
                	// Copies the file list back before the original's success path runs, so
                	// callers reading getFilesNames on the original see the retried result.
                	MainSyncTask.this.filesFullNames = getFilesNames();
                	MainSyncTask.this.MyDoAfterSuccessSync();
                }
                @Override
                protected void DoAfterFailed(boolean isLogicException,boolean isUserAction) {
                    MainSyncTask.this.MyDoAfterFailed(isLogicException, isUserAction);
                }
                @Override
                protected boolean isDatabaseLastBackupRequest()
                {
                    return MainSyncTask.this.isDatabaseLastBackupRequest();
                }
                @Override
                protected void doBeforeDecompressAndCopy()
                {
                    MainSyncTask.this.doBeforeDecompressAndCopy();
                }
                @Override
                protected void doAfterDecompressAndCopyFiles()
                {
                    MainSyncTask.this.doAfterDecompressAndCopyFiles();
                }
                @Override
                protected String GetFolderPathToUnzipFiles()
                {
                    return MainSyncTask.this.GetFolderPathToUnzipFiles();
                }
            };

            ms.SetTriesCount(Tries);
            ms.SetExtraTextToDisplay(ExtraTextToDisplay);
            // Keeps the file-name mode so the copy's unzip collects names as the original did.
            ms.setShouldReturnFilesNames(shouldReturnFilesNames);

            ms.execute();
        }

        public List<String> getFilesNames(){
            // Null unless the file-name mode was on for a completed unzip.
            return  filesFullNames;
        }
        public void executeSyncTask()
        {
            // Runs the three stages in order on the calling thread, without AsyncTask's executor.
            // The dialog steps and the network step therefore share that thread.
            onPreExecute();
            doInBackground("");
            onPostExecute("");
        }

	}

	/**
	 * Uploads a prepared zip instead of downloading one. The reply is handled like MainSyncTask's,
	 * through decompressAndCopy and the same outcome callbacks. The temp folder name comes from
	 * eTempFolder.
	 */
	public abstract class SendDataStreamTask extends MainSyncTask
    {
        private SendDataManager.eTempFolder m_TempFolder;

        public SendDataStreamTask(Context context, SyncDataType syncDataType, boolean alertSuccess, boolean noRetry,  SendDataManager.eTempFolder i_TempFolder) {
            super(context, syncDataType, alertSuccess, noRetry);
            m_TempFolder = i_TempFolder;
        }

        @Override
        protected String tmpPath()
        {
            // Example: a temp folder named F gives <root>F<timestamp>, so uploads do not share the
            // download temp folder.
            return AppStoragePaths.rootFolder()+ m_TempFolder.getFolderName() +f_FullTime;
        }

        @Override
        protected void onPreExecute()
        {
            Log.i("SyncServiceType", SyncType.name());

            try
            {
                if(IsShowDialog) {
                    Dialog.setMessage(context.getString(R.string.please_wait_while_upload_data_) + ExtraTextToDisplay);
                    Dialog.show();
                }

            }
            catch(Exception ex)
            {
                //No dialog is showing
            }
        }

        /**
         * The body is a 4-byte little-endian length of the parameter text, then the text, then
         * "&filedata=" when PostFileDataParam is set, then the zip bytes. For example, a 300-byte
         * parameter string starts with the bytes 2C 01 00 00. The method is synchronized on the
         * task.
         */
        @Override
        protected synchronized String doInBackground(String... params)
        {

            try {
                OutputStream output = null;
                InputStream is = null;
                FileInputStream fileData = null;
                try {

                    System.setProperty("http.keepAlive", "false"); // Fix Error to
                    // many open files
                    PrepareExtraTaskBeforeSync();

                    URL url = new URL( GetSyncUrl());
                    Log.i("SyncServiceIpAddress", IpAddress);
                    String postParameters = GetSyncParameters();
                    if(AppHash.eTraceModeOption.SyncActivity.bitwiseEquals(AppHash.Instance().TraceMode)){
                        // Unlike the download path, the parameters are traced even for secret
                        // types.
                        new StepLogger(StepLogger.LogEventType.SyncTransmit,ASKIApp.Data().getOpenVisitId(),SyncType.name(),url +" "+postParameters,new Date(),true).log();
                    }

                    HttpURLConnection connection = openURLConnection(url);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", USER_AGENT);
                    connection.setRequestProperty("Content-Type", "text/plain");
                    connection.setRequestProperty("charset", "utf-8");
                    connection.setRequestProperty("Connection", "close");
                    connection.setRequestProperty("Authorization", "Bearer "+ getTokenString());
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
                    connection.setReadTimeout(SyncServiceUtils.this.GetTimeOut(SyncType));
                    //Send stream object
                    byte[] tempBuffer;
                    BufferedOutputStream dataOutput = new BufferedOutputStream(connection.getOutputStream());

                    //Convert string for request XML to bytes and copy it to a Temp buffer
                    tempBuffer = postParameters.getBytes();
                    //Get the length of bytes in Little-endian format
                    byte[] dataLengthBytes = AppUtils.intToBytesLittleEndian(tempBuffer.length);
                    //Write the lenght to connection stream
                    dataOutput.write(dataLengthBytes[0]);
                    dataOutput.write(dataLengthBytes[1]);
                    dataOutput.write(dataLengthBytes[2]);
                    dataOutput.write(dataLengthBytes[3]);

                    dataOutput.write(tempBuffer);//Write the request string to connection stream buffer

                    if(AppHash.Instance().PostFileDataParam)
                        dataOutput.write("&filedata=".getBytes());

                    //Open the compressed folder Stream
                    fileData = new FileInputStream(GetFileLocation());
                    //Loading data from compressed file and send it to server
                    byte[] zipBuffer = new byte[1024];
                    int length;
                    while ((length = fileData.read(zipBuffer)) != -1)	{
                        dataOutput.write(zipBuffer, 0, length);
                        // Each 1 KB chunk is flushed as it is written, so the zip is streamed
                        // rather than buffered whole.
                        dataOutput.flush();
                    }

                    dataOutput.close();
                    try{fileData.close();}catch (Exception ignored){}
                    System.out.println("HTTPStatus =" + connection.getResponseCode());
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = new BufferedInputStream(connection.getInputStream());
                    } else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        LoginManager.startLogin(context, 1);
                        mException = new Exception("401");
                        // On 401, the login flow opens and the run ends with the exception "401".
                        // The finally block below still deletes the zip and the temp folder.
                        return null;
                    } else {
                        is = new BufferedInputStream(connection.getErrorStream());
                    }

                    // -1 means the server sent no length. Progress then assumes 1,500,000 bytes.
                    int fileLength = connection.getContentLength();

                    // download the file
                    EnsureTmpFolderExist();
                    output = new FileOutputStream(zipFileFullPath());


                    long total = 0;
                    byte data[] = new byte[1024];
                    int count;

                    publishProgress(-1);//Change ProgressDialog to indeterminate determinate
                    if(fileLength==-1) //Length Header is not part of server response
                    {
                        fileLength = 1500000;// Estimated response size
                    }

                    while ((count = is.read(data)) != -1)
                    {
                        total += count;
                        // publishing the progress....
                        publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }

                    publishProgress(100);
                    output.flush();

                    output.close();
                    is.close();

                    publishProgress(-2);//Change ProgressDialog to indeterminate indeterminate
                    // An "ok" result text from the server counts as success. Anything else becomes
                    // mException through ServerException.
                    decompressAndCopy();
                }
                catch (Exception ex)
                {
                    mException = ex;
                    Logger.Instance().Write("Sync Data - Exception: ", ex);
                }
                finally
                {
                    try
                    {
                        if (is != null)
                        {
                            is.close();
                        }
                    }
                    catch (Exception ignored)
                    {
                        //Empty
                    }
                    try
                    {
                        if (output != null)
                        {
                            output.close();
                        }
                    }
                    catch (Exception ignored)
                    {
                        //Empty
                    }
                    try{if (fileData != null) fileData.close();}catch (Exception ignored){}
                    try {
                        // The uploaded zip is deleted on success and on failure alike.
                        new File(GetFileLocation()).delete();
                    }
                    catch (Exception ignored){}

                    try
                    {
                /*
				       	  - delete tmp folder and its content
						  NOTE: do not delete target folder because we may copy files to it from different Threads
				     */
                        AppStoragePaths.deleteRecursively(new File(tmpPath()));
                    }
                    catch (Exception ignored)
                    {
                        //Empty
                    }
                }
            } catch (Exception ex) {
            }

            return null;
        }

        /**
         * Path of the zip to send. It must be valid after PrepareExtraTaskBeforeSync.
         */
        abstract protected String GetFileLocation();

        /**
         * Called first in doInBackground to build the data and zip. An exception aborts the run
         * with mException set.
         */
        abstract protected boolean PrepareExtraTaskBeforeSync() throws Exception;

    }

    /**
     * The regular activity upload. On success, it clears the sent data and logs and asks for a
     * refresh confirm. On failure, it confirms with the server and resends until ServerSyncTries
     * failures have been counted.
     */
    public class SendDataStreamGeneralTask extends SendDataStreamTask{


        SendDataManager sendDataManager = null;
        Context ctx;
        IDoAfterFailApprove m_DoAfterFailApprove;
        /**
         * The outer instance, kept so Retry can build the next task on the same instance and keep
         * its parent and counters.
         */
        SyncServiceUtils container;

        public SendDataStreamGeneralTask(Context context, SyncDataType syncDataType, boolean alertSuccess, boolean noRetry,  SendDataManager.eTempFolder i_TempFolder, IDoAfterFailApprove i_DoAfterFailApprove, SyncServiceUtils container) {
            super(context, syncDataType, alertSuccess, noRetry, i_TempFolder);
            ctx = context;
            m_DoAfterFailApprove = i_DoAfterFailApprove;
            this.container = container;
        }


        @Override
        protected String GetSyncUrl() {
            return IpAddress + WebServicePath + "SendDataByStream";
        }

        /**
         * Replaces the caller's listener for the Close button. Close then runs a refresh confirm
         * on a new instance, and either outcome calls the caller's listener. A null caller
         * listener throws inside the try and is ignored.
         */
        @Override
        public IDoAfterFailApprove getDoAfterFailApproveListener() {
            return new IDoAfterFailApprove()
            {

                @Override
                public void OnFailApprove()
                {

                    SyncServiceUtils ssu = new SyncServiceUtils();
                    ssu.SetParentRequester(new ISyncRequester()
                    {
                        @Override
                        public void AfterSyncFailed()
                        {

                            try
                            {
                                m_DoAfterFailApprove.OnFailApprove();
                            }
                            catch (Exception ex)
                            {
                                //No problem
                            }
                        }

                        @Override
                        public void AfterSyncEvent()
                        {

                            try
                            {
                                m_DoAfterFailApprove.OnFailApprove();
                            }
                            catch (Exception ex)
                            {
                                //No problem
                            }
                        }
                    });

                    ssu.DoRefreshConfirm(ctx, false,false);
                }
            };
        }

        @Override
        protected String GetFileLocation()
        {
            return sendDataManager.GetZipLocation();
        }

        @Override
        protected boolean PrepareExtraTaskBeforeSync() throws Exception
        {
            sendDataManager = new SendDataManager(ctx);
            // Builds the zip for the regular upload.
            sendDataManager.createXmlFromDBAndMakeZipFile(false, false);
            return true;
        }



        @Override
        protected String GetSyncParameters() {
            // Uses the overload that always includes the app version.
            return getMainSyncParams(ctx, "", UserSession.getInstance().getEmployeeId(), false, isDatabaseLastBackupRequest(), "",true, SyncDataType.GetServerFilesUtils).toString();
        }

        @Override
        protected void DoAfterSuccessSync() {
            // Runs in order: the send manager finishes, the log file is deleted because its
            // content went with the upload, temp folders and synced data are cleaned, and a
            // refresh confirm with transmit-related set follows.
            sendDataManager.EndSendDataTask();
            Logger.DeleteLogFile(); // Logs were sent
            AppStoragePaths.clearTempFolders();
            AppStoragePaths.cleanupSyncedData(ctx);
            DoRefreshConfirm(ctx, false, true);

        }

        @Override
        protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
        {
            // The count lives on the outer instance, so it accumulates over every upload started
            // from that instance.
            MyNumOfTries++;

            // Example with ServerSyncTries of 3: after failures 1 and 2, a refresh confirm runs
            // and, if it succeeds, the data is sent again. After failure 3, a confirm still runs,
            // and either outcome reports failure to the parent.
            if(MyNumOfTries< AppHash.Instance().ServerSyncTries)
            {
                ISyncRequester tw = new ISyncRequester()
                {
                    @Override
                    public void AfterSyncFailed()
                    {
                        // A failed confirm reports failure to the parent, and also a confirm
                        // failure when the parent handles visits.
                        if(parent!=null) {
                            parent.AfterSyncFailed();
                            if(parent instanceof ISyncRequesterVisit){
                                ((ISyncRequesterVisit) parent).AfterConfirmFailure();
                            }
                        }
                    }

                    @Override
                    public void AfterSyncEvent() {
                        // A good confirm means the server is reachable, so the data is sent again
                        // through CommunicationManager.
                        CommunicationManager.SendDataToServer(ctx, null);
                    }
                };

                SyncServiceUtils ssu = new SyncServiceUtils();
                ssu.parent = tw;
                // This confirm carries the caller's fail listener.
                ssu.DoRefreshConfirm(ctx, false, m_DoAfterFailApprove, false);
            }
            else
            {
                SyncServiceUtils ssu = new SyncServiceUtils();
                ssu.SetParentRequester(new ISyncRequester()
                {
                    @Override
                    public void AfterSyncFailed()
                    {
                        if(parent!=null) {
                            parent.AfterSyncFailed();
                            if(parent instanceof ISyncRequesterVisit){
                                ((ISyncRequesterVisit) parent).AfterConfirmFailure();
                            }
                        }

                    }

                    @Override
                    public void AfterSyncEvent() {
                        // After the last allowed attempt, even a successful confirm is reported as
                        // a failure.
                        if(parent!=null) {
                            parent.AfterSyncFailed();
                            if(parent instanceof ISyncRequesterVisit){
                                ((ISyncRequesterVisit) parent).AfterConfirmFailure();
                            }
                        }
                    }
                });
                ssu.DoRefreshConfirm(ctx, false, false);
            }
        }

        @Override
        protected void Retry(IDoAfterFailApprove i_DoAfterFailApprove)
        {
            // A new task on the same outer instance, with a new temp folder and a freshly built
            // zip. It keeps the listener that notSuccessException passed, which is the refresh
            // wrapper from getDoAfterFailApproveListener.
            SendDataStreamGeneralTask sdsge = container.new SendDataStreamGeneralTask(ctx, SyncDataType.Upload, false, false, SendDataManager.eTempFolder.Regular, i_DoAfterFailApprove, container);
            sdsge.execute();
        }

    }

    public interface IDoAfterFailApprove{
	    /**
	     * Called when the user accepts a failure by tapping Close, or, in the upload's wrapper,
	     * after the follow-up confirm.
	     */
	    void OnFailApprove();
    }

    public interface MediaListener{
        /**
         * Receives the result of TryGenerateXml on the UI thread.
         */
        void isMediaAvailableForDownload(boolean isAvailable);
    }

    public interface IResetPasswordResultsListener{
        /**
         * Receives the parsed reset-password reply.
         */
        void OnResetPasswordResults(ResetPasswordResults resetPasswordResults);
    }
	
	//Public Methods
	
	//Usefull public methods
	public static boolean IsCustomerDataUpdated(Customer customer)
    {
        // Returns false when the customer's first product file is missing. With ActiveByDate, it
        // also returns false when the file is older than MandatorySyncDays. In ProductSyncMode 3,
        // the file name also depends on the customer's first document type.
        DocType docType = null;
		if(AppHash.Instance().ProductSyncMode == 3)
		{
			docType = Utils.GetFirstDocumentForCust(customer.getId());
		}

        String dataPath = AppStoragePaths.xmlFolder()+ Utils.getCustomerProdDataFileName(1, docType, customer);//Prod file location
        File dataFile = new File(dataPath);

        if(!dataFile.exists())
            return false;//Data File does not exist

        if(AppHash.Instance().StopVisitIfNoSync== AppHash.eStopVisitIfNoSync.ActiveByDate)
        {
            if(!isProdFileUpdated(dataFile))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * The file counts as current while the day difference from DateTimeUtils between now and its
     * last-modified time does not exceed MandatorySyncDays.
     */
    private static boolean isProdFileUpdated(File prodFile)
    {
        Date today = new Date();
        Date dataFileDate = new Date(prodFile.lastModified());
        long diffInDays = DateTimeUtils.GetDateDifferenceInDays(today, dataFileDate);
        if(diffInDays>AppHash.Instance().MandatorySyncDays)
            return false;
        return true;
    }
	
    /**
     * True only when all three product files exist and the first was modified today or later. For
     * example, files modified yesterday return false and trigger a download. In mode 3, the
     * document type is the given one or the customer's first.
     */
    public static boolean FilesExistForCustomer(Customer customer, String i_DocTypeOut)
    {

        DocType docType = null;

		if(AppHash.Instance().ProductSyncMode == 3) 
		{
			if(i_DocTypeOut==null)
			{
				docType = Utils.GetFirstDocumentForCust(customer.getId());
			}
			else
			{
				docType = DocTypeManager.Instance().getDocType(i_DocTypeOut);
			}
		}

        String path1 = AppStoragePaths.xmlFolder()+ Utils.getCustomerProdDataFileName(1, docType, customer);
        String path2 = AppStoragePaths.xmlFolder()+ Utils.getCustomerProdDataFileName(2, docType, customer);
        String path3 = AppStoragePaths.xmlFolder()+ Utils.getCustomerProdDataFileName(3, docType, customer);


        File file1 = new File(path1);
        File file2 = new File(path2);
        File file3 = new File(path3);

        if(file1.exists() && file2.exists() && file3.exists())
        {
            Date dataFileDate = new Date(file1.lastModified());
            String dateFormat = "yyyyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            String currentFixDate = sdf.format(dataFileDate);
            // todayAsInt is compared as a yyyyMMdd string against the file date in the same
            // format.
            String currFixDate = Integer.toString(AppUtils.todayAsInt());

            if(AppUtils.compareDates(currentFixDate, "<", currFixDate, dateFormat))
            {
                return false;
            }
            return true;
        }

        return false;
    }
	
	/**
	 * Every mobile number in the confirm file gets TransmissionApprove 1, and IsTransmit 0 becomes
	 * 1. Afterwards, every row still marked transmitted but not approved gets TransmissionApprove
	 * 2. An empty confirm file therefore marks all transmitted, unapproved rows with 2.
	 */
	public static void updateActivityTableUsingXml(Context context)
    {
        List<HashMap<String, String>> confirmDataFromFile = GetConfirmDataFromFile(context);
        for(int i=0; i < confirmDataFromFile.size(); i++)
        {
            DBHelper.RunSQL(context, "AskiDB.db", "update ActivityTable set TransmissionApprove = 1 ,IsTransmit = case when IsTransmit=0 then 1 else IsTransmit end WHERE mobile_number = '" + escapeSqlValue(confirmDataFromFile.get(i).get(f_ConfirmMobileNumber)) + "'");
        }


        ASKIApp.getInstance();
        List<Map<String, String>> NotTransmittedCount = DBHelper.runQueryReturnList(context, "AskiDB.db", "SELECT mobile_number FROM ActivityTable WHERE IsTransmit = " + ActivityRecord2.TransmitStatus.Transmitted.ordinal() + " AND TransmissionApprove = 0");
        if(NotTransmittedCount!=null && NotTransmittedCount.size()>0)
        {
            for (Map<String, String> notTransmittedActivity: NotTransmittedCount) {
                DBHelper.RunSQL(context, "AskiDB.db", "update ActivityTable set TransmissionApprove = 2 WHERE mobile_number = '" + escapeSqlValue(notTransmittedActivity.get("mobile_number")) + "'");
            }
        }


    }

    //Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSqlValue(String value)
    {
        // Example: a'b becomes a''b, so the value stays inside the quoted literal. Null stays
        // null.
        return value == null ? null : value.replace("'", "''");
    }
	
	/**
	 * Prefers the CSV alternative of Confirm.xml and maps its columns by position to MobileNumber
	 * and Status. If reading it throws, including on a line with fewer than two values, the
	 * partial list is dropped and the XML file is read instead.
	 */
	public static List<HashMap<String, String>> GetConfirmDataFromFile(Context context)
    {
        List<HashMap<String, String>> confirmList = null;
        boolean xmlHasAlternativeDatFile = CSVUtils.isXmlHasAlternativeDatFile("Confirm.xml");
		if(xmlHasAlternativeDatFile)
        {
            String filePath = null;
            try
            {
                List<HashMap<String, String>> readList = new ArrayList<HashMap<String, String>>();
                filePath = CSVUtils.getXmlAlterativeDatFile("Confirm.xml");
                String [] columns = {f_ConfirmMobileNumber, f_ConfirmStatus};

                List<String[]> listStringlines = CSVUtils.CSVReadAllBasis(filePath);
                HashMap<String, String> hashVals;
                for(String[] lineVals : listStringlines)
                {
                    hashVals = new HashMap<String, String>();
                    for(int j = 0; j < columns.length; j++)
                    {
                        hashVals.put(columns[j], lineVals[j]);
                    }
                    readList.add(hashVals);
                }
                confirmList = readList;
            }
            catch (Exception ex)
            {
                //xml is in old version or error is thrown
                Logger.Instance().Write(ex.getMessage(), ex);
            }
        }

        if(confirmList == null)
        {
        	confirmList = Utils.ReadXml(context, "Confirm.xml", new String[]{f_ConfirmMobileNumber, f_ConfirmStatus}, true);
        }

        return confirmList;
    }

	public static boolean isNewVersion(boolean toDeleteTypleFile) throws FileNotFoundException, IOException
    {
        // The first line of XMLs/Type.dat marks a downloaded package as a new app version when it
        // equals VERSION.
        String filePath = AppStoragePaths.rootFolder() + "XMLs/Type.dat";
        File file = new File(filePath);
        boolean isNewVersion = false;
        if(file.exists())
        {
            FileReader fr = new FileReader(file);
            BufferedReader reader = new BufferedReader(fr);
            // Only the first line is read. The reader is closed through the FileReader it wraps.
            String Type =  reader.readLine();
            fr.close();
            isNewVersion = Type.equals("VERSION");
            if(toDeleteTypleFile)
                file.delete();
        }

        return isNewVersion;
    }
	
	//private Methods
    final boolean DoAfterMainSync(final Context context, boolean initSystemWithReceivedFiles, boolean i_IsDownloadMain)
    {
        //if new version downloaded not update
        try
        {
            // Deletes Type.dat while checking, so the new-version branch fires once per download.
            if(isNewVersion(true))
            {
                return false;
            }
            else
            {
                // The unread count of the messages stored by this download goes to the cart, for
                // the screens opened next, and to the title bars' counter on the open ones.
                Cart.Instance().setUnreadMessagesCount(Message.GetUnreadMessagesCount(context));
                context.sendBroadcast(new Intent(IncomingMessagesReceiver.sf_IntentAction).putExtra(IncomingMessagesReceiver.sf_UnreadMessagesCountExtra, Cart.Instance().getUnreadMessagesCount()));

                // After a main download, the route-changed user parameter is reset to "0" when
                // route-change resync is on.
                if(AppHash.Instance().IsResyncRouteOnChange && i_IsDownloadMain)
                    UserParams.SaveUserParameter(context, "NewRouteChanged", "0");

                if(initSystemWithReceivedFiles)
                {
                    // System initialisation after received files: check whether a route must be
                    // opened, load the default stock outside POD mode, and show the pros-and-cons
                    // screen when that flow is on.
                    RouteManager.CheckDefaultStatusToOpen(context,RouteManager.IsNeedToOpenRoute());

                    if(!AppHash.Instance().IsPODMode && !AppUtils.isEmpty3(AppHash.Instance().AutoStockLoadDocId)){

                        StockManager.loadDefaultStock(context);
                    }

                    if(AppHash.Instance().UseProConFlow==1)
                        context.startActivity(new Intent(context, ProConsActivity.class));

                    // When the flag tested here is set, the media request flow starts. Otherwise,
                    // the login may be reset, and the messages screen may open after a sync from
                    // the user sync screen.
                    if(AppHash.Instance().IsCocaCola)
                    {
                        GetNewMediaFromServer(context, false);//For Coca Cola Only
                    }
                    else
                    {
                        // Bit 4 of ShowLoginMode asks for the user login to be reset after a sync.
                        if((AppHash.Instance().ShowLoginMode & 4)==4)
                        {
                            Cart.Instance().ResetUserLogin();
                        }

                        if (!AppHash.Instance().IsCocaCola && AppHash.Instance().IsShowMesagesScreenAfterSync)
                        {
                            if (context instanceof UserSyncActivity)
                            {
                                Intent intent = new Intent((Activity)context, MessagesActivity.class);
                                intent.putExtra("ShowSingleMessage", true);
                                context.startActivity(intent);
                            }
                        }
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
        // True also when reading Type.dat failed, so callers carry on as if no new version
        // arrived.
        return true;
    }

    final void OpenNewFiles(final Context context, boolean i_IsDatabaseLastBackupRequest)
    {
        // The database is backed up to external storage before anything below changes it.
        if(AppHash.Instance().IsBackupDatabaseToSD)
            DBHelper.BackupDatabaseToExternalSDCard();

        if(AppHash.Instance().IsBackupDBWhenSync && i_IsDatabaseLastBackupRequest)
        {
           // When a last-backup database was requested, the server's database replaces the local
           // one. The system table rows read before the override are written back after the schema
           // update, and any failure is ignored.
           List<Map<String, String>> systemTableDatalistBeforeDatabaseOverriding=  DBHelper.OverrideDatabaseFromServer(context);
            try
            {
                DBHelper.ResetDBs();
                DBHelper.UpdateDatabaseSchema(context);
                if(systemTableDatalistBeforeDatabaseOverriding!=null){

                    DBHelper.updateSystemTableData(context, systemTableDatalistBeforeDatabaseOverriding);
                }
            }
            catch (Exception ex)
            {
                //Don't allow exception throw for that action
            }
        }

        // System files must be moved before initialisation reads them.
        moveSystemFilesToSystemFolder(); //Move system files from the XMLs/System folder to appropriate folder. Performed every sync

        AppInitializer.initializeAfterSync(context);

        ASKIApp.getInstance();
        NumeratorsManager.LoadNumerators();

        // AR rows are rebuilt only when no route needs opening.
        if(RouteManager.IsNeedToOpenRoute()==null)
        {
            //Delete Old AR file
            if(AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.CalculateOnlyOnClientBySpecificCustomers)
            {
                // In the per-customer balance mode, only AR rows of customers balanced on the
                // device are deleted. Without the customers-list option, this happens only when
                // the list file exists, and an empty customer set is logged as a problem.
                Set<String> customersWithSelfBalance = CustomerARManager.getBalanceCustomers();

                if(!AppHash.Instance().IsCalculateBalanceCustomersList)
                {
                    if(customersWithSelfBalance.size() == 0)
                    {
                        Logger.Instance().Write("OpenNewFiles CalculateCustomerBalance Delete AR Problem: customersWithSelfBalance is empty", null);
                    }

                    File f = new File(AppStoragePaths.xmlFolder()+ "pda_ManageBalanceCustomers.dat");
                    if(f.exists())
                    {
                        try
                        {
                            InputStreamReader isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/pda_ManageBalanceCustomers.dat"), "UTF-8");
                            BufferedReader br = new BufferedReader(isr);

                            CustomerARManager.deleteArRows(context, true, customersWithSelfBalance, true);
                            try{br.close();}catch (IOException ignored){}
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                            Logger.Instance().Write("OpenNewFiles CalculateCustomerBalance Delete AR Problem: ", e);
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                            Logger.Instance().Write("OpenNewFiles CalculateCustomerBalance Delete AR Problem: ", e);
                        }
                    }
                }
                else
                {
                    CustomerARManager.deleteArRows(context, true, customersWithSelfBalance, true);
                }
            }
            else if (AppHash.Instance().CalculateCustomerBalance != AppHash.eCalculateCustomerBalance.CalculateOnlyOnClient)
            {
                // In every other mode except device-only calculation, all AR rows are deleted.
                CustomerARManager.deleteArRows(context, true, null,false);
            }

            // AR is inserted again from the received files in the two device-calculation modes. A
            // failure is reported and shown without stopping the rest.
            if(AppHash.Instance().CalculateCustomerBalance== AppHash.eCalculateCustomerBalance.Calculate
                    || AppHash.Instance().CalculateCustomerBalance== AppHash.eCalculateCustomerBalance.CalculateOnlyOnClientBySpecificCustomers) {
                try {
                    CustomerARManager.insertAllAr(context);
                } catch (CustomerARManager.InsertArException e) {
                    CrashReporter.logException(e);
                    DownloadMainDataFromServer.showArError(context, e);
                }
            }
        }

        // Daily records are cleared and planogram transactions are marked last, after the new data
        // is in place.
        DatabaseHelper.deleteDailyRecords(context);
        PlanogramManager.SetNoRelevantTransactions(context);
    }

    private void moveSystemFilesToSystemFolder()
    {
        try
        {
            String sortRawInPredefinedOrder = AppStoragePaths.xmlFolder() + "System/";
            File  path = new File(sortRawInPredefinedOrder);

            if (path.exists())
            {
                // Copies every file from XMLs/System/ into the system folder, then deletes the
                // source folder. An empty or missing folder is left alone, and errors are ignored.
                if (path.list().length > 0)
                {
                    File[] systemFolderFiles = path.listFiles();

                    for (File file : systemFolderFiles)
                    {
                        String systemFileName = file.getName();
                        String source = file.getAbsolutePath();
                        String target = AppStoragePaths.systemFolder()+systemFileName;
                        AppStoragePaths.copyFile(source, target);
                    }

                    AppStoragePaths.deleteRecursively(path);
                }
            }
        }
        catch (Exception ex){}

    }
	
	//Publc static
	public static void BackgroundSendDataToServer(final Context i_Context)
	{
		try
	    {
		// The send runs on a plain thread, so the caller returns at once.
		new Thread(new Runnable() 
		    {
		        public void run() 
		        {		
		        	CommunicationManager.SendDataToServer(i_Context, false, null, false);                  
		        }
		    }).start();
	    }
		catch(Exception ex)
		{
		
		}
	}

    public static boolean anyRecordToUpload(Context context)
    {
        boolean isThereRecords = false;
        // The query counts the ActivityTable rows that SendDataManager's condition marks as not
        // yet transmitted and approved. For example, a total_records of "3" returns true and "0"
        // returns false.
        List<Map<String, String>> NotTransmittedCount = DBHelper.runQueryReturnList(context, "AskiDB.db", "select count(*) as total_records from ActivityTable where "+SendDataManager.getIsNotTransmittedAndApprovedText());
        if (NotTransmittedCount.size() > 0)
            if (Integer.parseInt(NotTransmittedCount.get(0).get("total_records")) > 0)
                isThereRecords =  true;
        return isThereRecords;
    }
	
    /**
     * DownloadMain and DownloadMedia get the long timeout. Every other type gets the short one.
     */
    private int GetTimeOut(final SyncDataType syncType)
    {
        int timeOutDuration;
        switch (syncType)
        {
            case DownloadMain:
            case DownloadMedia:
                timeOutDuration = AppHash.Instance().LongTimeOutInMiliseconds;
                break;
            case GetServerFilesUtils:
            case GetServerMessagesUtils:
            case Upload:
            case DownloadCust:
            case DownloadRefreshConfirm:
            case UpdateDeviceID:
                timeOutDuration = AppHash.Instance().ShortTimeOutInMiliseconds;
                break;
            default:
                timeOutDuration = AppHash.Instance().ShortTimeOutInMiliseconds;
                break;
        }
        return timeOutDuration;
    }

    /**
     * The same as the full overload without forcing the version.
     */
    public static JSONObject getMainSyncParams(final Context context, String requestCode, String userOutID, boolean includeAppVersion, boolean i_IsUpdateDatabaseFromBackup, String pushRequestUUID,final SyncDataType syncType)
    {
        return getMainSyncParams(context, requestCode, userOutID, includeAppVersion, i_IsUpdateDatabaseFromBackup,pushRequestUUID,false,syncType);
    }

	/**
	 * Returns {"syncParams":{...}} with device, address, request, user, version, push and route
	 * fields, plus an HMAC in ExtraID. The version is filled when either version flag is set. An
	 * exception before the last put returns an empty object, so the request then carries no
	 * parameters.
	 */
	public static JSONObject getMainSyncParams(final Context context, String requestCode, String userOutID, boolean includeAppVersion, boolean i_IsUpdateDatabaseFromBackup, String pushRequestUUID,boolean includeVersionRegardlessVersionInLoging,final SyncDataType syncType)
    {
        if(AppUtils.isEmpty3(userOutID))
        {
            Log.w("getMainSyncParams", "WARNING: UserIdOut = '"+userOutID+"'");
        }

        String err = "create sync params json failed ";
        JSONObject retVal = new JSONObject();
        try
        {
            ConnectionDetails cd = UserSession.getInstance().getConnectionDetails();
            String UniqueDeviceID = AppUtils.getDeviceId();
            // A missing device id is sent as an empty string and still takes part in the HMAC.
            if(UniqueDeviceID == null)
                    UniqueDeviceID = "";

            // "1" when the demo pass is valid, otherwise "0". It is also part of the HMAC input.
            String u_ServiceKey = AppUtils.isDemoPassValid() ? "1" : "0";
            String version = "";

            if(includeVersionRegardlessVersionInLoging || includeAppVersion)
            {
                version = Utils.GetVersionName(context, false);
            }

            JSONObject params = new JSONObject();
            params.put("UniqueDeviceID", UniqueDeviceID);
            params.put("ServiceKey", u_ServiceKey);
            params.put("ExternalIPAdress",  cd.getExternalAddress(false));
            params.put("InternalIPAdress", cd.getInternalAddress(false));
            params.put("ExternalUrlAdress", cd.getExternalUrl());
            params.put("InternalUrlAdress", cd.getInternalUrl());
            params.put("RequestCode", requestCode);
            params.put("UserIDOut", userOutID);
            params.put("Version", version);
            String FCMunique = null;
            try {
                FCMunique = FirebaseInstanceId.getInstance().getToken();
            } catch (Exception e) {
                // A device without the push service has no token: the field is sent empty.
                Logger.Instance().Write(err, e);
            }
            params.put("PushNotificationDeviceID", (null==FCMunique)?"":FCMunique);
            params.put("RealUserIDOut", Cart.Instance().getUserCode());
            params.put("RouteID", Cart.Instance().getRoute());

            // The signature uses the access token as key only for a reset-password request under
            // online login.
            params.put("ExtraID", GetHashExtraID(cd.getExternalAddress(false), UniqueDeviceID, requestCode, u_ServiceKey, version, userOutID,
                    AppHash.Instance().IsOnlineLogin && syncType!=null && syncType==SyncDataType.ResetMyPassword));//HMAC signature of the request params
            // "1" only when database backup on sync is enabled and the caller asked for the
            // backup.
            params.put("LastDBRequest", (AppHash.Instance().IsBackupDBWhenSync && i_IsUpdateDatabaseFromBackup) ? "1" : "0");

            params.put("ActualEmployee", (Cart.Instance().getActualEmployee() != null) ? Cart.Instance().getActualEmployee().code : "");
            params.put("PushNotificationType", "1");//1 Pda


            // An empty string is still sent. Only null leaves the field out.
            if(pushRequestUUID != null)
                params.put("PushRequestUUID", pushRequestUUID);

            retVal.put("syncParams",params);
            Log.d("getMainSyncParams", retVal.toString());
        }
        catch (Exception e)
        {
            Logger.Instance().Write(err, e);
        }
        return retVal;
    }

    /**
     * Signs external address ~ device id ~ request code ~ user id ~ version ~ service key with
     * HmacSHA1 and returns the Base64 digest. The key is the token, or the user's ExtraId, or,
     * when no user or ExtraId is found, the user id itself. For example, request code 300 and user
     * U give the input "ext~dev~300~U~1.0~0".
     */
    private static String GetHashExtraID(String strPlainText1, String strPlainText2, String strPlainText3, String strPlainText4, String strPlainText5, String strPlainText6,boolean i_IsTokenBased) throws Exception
    {

        User user = Login.PopulateUser(strPlainText6);
        String secretKeyAsString = i_IsTokenBased?getTokenString():(user != null && user.ExtraId!=null)?user.ExtraId:strPlainText6;
        String inputHashStr = strPlainText1 + "~" + strPlainText2 + "~" + strPlainText3 + "~" + strPlainText6 + "~" + strPlainText5 + "~" + strPlainText4;

        Mac sha1 = Mac.getInstance("HmacSHA1");
        String key = secretKeyAsString;
        // Key and input are encoded as US-ASCII, so they must stay within that character set for
        // the server to compute the same digest.
        SecretKeySpec key_spec = new SecretKeySpec(key.getBytes("US-ASCII"), sha1.getAlgorithm());
        sha1.init(key_spec);
        byte[] input = inputHashStr.getBytes("US-ASCII");
        byte[] output = sha1.doFinal(input);

        String base64 = Base64.encodeBytes(output);

        return base64;

    }
	//Private method
	private void GetNewMediaFromServerTask(final Context context, final MediaRequestGenerator i_MediaRequestGenerator)
	{
		(new MainSyncTask(context,SyncDataType.DownloadMedia,true,false)
		{
			// Posts the Base64 content of MediaDeltaList.zip as RequestData to GetMedia. It
			// downloads into the root folder and can resume a partially downloaded file.
			@Override
			protected String GetSyncUrl() {
				return IpAddress+WebServicePath+"GetMedia";
			}
			
			@Override
			protected String GetSyncParameters() throws Exception
			{
			JSONObject jsonObject;

			String MedisFileContent = "";
			
			try
			{		 
				// An unreadable zip leaves RequestData empty, and the request is still sent.
				MedisFileContent = Base64.encodeFromFile(i_MediaRequestGenerator.f_XmlMediaFileLocation+"MediaDeltaList.zip");	 
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}

            jsonObject =  getMainSyncParams(context, "", Cart.Instance().getUserCode(), false, isDatabaseLastBackupRequest(), "",SyncDataType.DownloadMedia);
			
			try
			{
				jsonObject.put("RequestData", MedisFileContent);
			} catch (JSONException e)
			{
			}

			return jsonObject.toString();
		}
		
		@Override
		protected void DoAfterFailed(boolean isLogicException,boolean isUserAction)
		{
			// A failed media download still tells the parent that the sync ended.
			if(parent!=null)
				parent.AfterSyncEvent();
		}
		
		@Override
		protected void DoAfterSuccessSync()
		{
			// Media no longer listed by the generator are deleted once the new files are in place.
			i_MediaRequestGenerator.DeleteIrrelevantMedia();
			
			if(!AppHash.Instance().IsCocaCola)
			{
				if(parent!=null)
					parent.AfterSyncEvent();
			}
			else
			{
				if(parent!=null)
					parent.AfterSyncEvent();
			}
		}
		
		@Override
		protected String GetFolderPathToUnzipFiles() 
		{
			// The media zip unzips under the app root rather than the XML folder.
			return AppStoragePaths.rootFolder();
		}
	}).execute();
	}
	
	/**
	 * Only in product sync modes 1 and 3 does it show a dialog naming the customer and the sync
	 * failure. If the product file exists, or the mode is AlwaysSync, the dialog shows the file's
	 * validity date. With NotActive, the general product files are copied in as the customer's
	 * files. In every other case, the dialog says the visit cannot start.
	 */
	protected void DownloadCustFileFailed(final Context context, String DocType, Customer customer)
	{
		if(AppHash.Instance().ProductSyncMode == 1 ||
		   AppHash.Instance().ProductSyncMode == 3) // By Customer From Server File Mode
		{
		
			DocType docType = null;
			if(AppHash.Instance().ProductSyncMode == 3)
			{
				if(DocType==null)//ByCustomer
				{
					docType =  Utils.GetFirstDocumentForCust(customer.getId());
				}
				else //ByDocType
				{
                    docType = DocTypeManager.Instance().getDocType(DocType);
				}
			}
			String dataPath = AppStoragePaths.xmlFolder()+ Utils.getCustomerProdDataFileName(1, docType, customer); //Prod file location;
			File dataFile = new File(dataPath);
			
			String CantStartVisitExtraMessage = customer.getId() +" - "+customer.getName()+"\n"+context.getString(R.string.syncFailed)+"\n";

	    	if(dataFile.exists() || AppHash.Instance().StopVisitIfNoSync== AppHash.eStopVisitIfNoSync.AlwaysSync)
	    	{
	    		Date dataFileDate = new Date(dataFile.lastModified());
	    		CantStartVisitExtraMessage += context.getString(R.string.preferenceValididity)+" "+ AppUtils.formatDateDefault(dataFileDate);
	    	}
	    	else
	    	{
	    		try
	    		{
	    			if(AppHash.Instance().StopVisitIfNoSync==AppHash.eStopVisitIfNoSync.NotActive)
	    			{
	    				String CustomerId = AppHash.Instance().ProductSyncIdTypePar==AppHash.ProductSyncIdType.CustIDOut ? customer.getId(): "" +customer.getRowId();
	    				if(AppHash.Instance().ProductSyncMode == 3)
	    				{
	    					// Example: a customer id C7 with document IDOut 5 gives the suffix
	    					// C7_5.
	    					CustomerId+= "_"+((docType==null) ? "" : docType.IDOut);
	    				}
	    				
	    				String FileNameones[] = new String[] {"pda_ProductSearch_Inx.dat","pda_Products_Inx.dat","pda_Products_CSV.dat"};

                        AppStoragePaths.createCustomerDataFolder(customer.getId());

	    				for(int i=0;i<FileNameones.length;i++)
	    				{
	    					String SrcPath = AppStoragePaths.rootFolder()+"XMLs/"+FileNameones[i];
	    					// Example: pda_Products_CSV.dat becomes pda_Products_CSV_C7_5.dat in
	    					// the customer's data folder.
	    					String TrgPath = AppStoragePaths.xmlCustomerDataFolder(customer.getId()) +FileNameones[i].substring(0, FileNameones[i].indexOf(".dat"))+"_"+CustomerId+".dat";
	    					AppStoragePaths.copyFile(SrcPath, TrgPath);
	    				}
	    				CantStartVisitExtraMessage +=context.getString(R.string.noPreference);
	    			}
	    			else
	    			{
	    				CantStartVisitExtraMessage +=context.getString(R.string.CantStartVisit);
	    			}
					
	    		}
	    		catch(Exception ex)
	    		{
	    			//Nothing much you can do
	    		}
	    	}

	    	AlertDialog.Builder builder = new AlertDialog.Builder(context);

	        builder.setMessage(CantStartVisitExtraMessage)
	               .setCancelable(false)
	               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	               {
	                   public void onClick(DialogInterface dialog, int id)
	                   {
	                	   dialog.dismiss();
	                   }
	               });

	        builder.create().show();
		}
	}

    /**
     * Checks off the UI thread whether a media request can be built, with a progress dialog. It
     * then dismisses the dialog and calls the listener on the UI thread.
     */
    public void isMediaAvailableForDownload(final Activity activity, final MediaListener listener)
    {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.checking_media_download_availability));
        progressDialog.show();
        new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                final boolean result = new MediaRequestGenerator().TryGenerateXml();
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressDialog.dismiss();
                        listener.isMediaAvailableForDownload(result);
                    }
                });
            }
        }.start();
    }

    public boolean isMediaAvailableForDownload()
    {
        // Blocks the calling thread while the request XML is generated.
        return new MediaRequestGenerator().TryGenerateXml();
    }

    public void setIpAddress(String ipAddress)
    {
        // Affects only the tasks that build their URL from IpAddress. The JalvaVioAPI paths ignore
        // it.
        IpAddress = ipAddress;
    }

    public static boolean isSyncDataLastXDays(final Context context)
    {
        // Uses MandatorySyncDays as the window.
        return isSyncDataLastXDays(context, AppHash.Instance().MandatorySyncDays);
    }

    /**
     * True when the last main download falls within the past i_Days days, comparing dates without
     * times. For example, with i_Days 3, a download 3 days ago is on the boundary and counts,
     * while one 4 days ago does not. A missing or unparsable date returns false.
     */
    public static boolean isSyncDataLastXDays(final Context context, int i_Days)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        //Main Sync Last Date
        Date lastDate = DateTimeUtils.Converter.GetDateFromGeneralFormat(AppUtils.getStringPref(context, sf_LastDownload));
        if(lastDate == null)
            return false;
        else
        {
            //Removing Time
            try
            {
                lastDate = sdf.parse(sdf.format(lastDate));
            } catch (ParseException e)
            {
                //Nothing to do
            }
        }

        Calendar calLastDate = Calendar.getInstance();
        calLastDate.setTime(lastDate);


        Date CurrentDate = new Date();
        //Removing Time
        try
        {
            CurrentDate = sdf.parse(sdf.format(CurrentDate));
        } catch (ParseException e)
        {
            //Nothing to do
        }

        Calendar calCurrentDate = Calendar.getInstance();
        calCurrentDate.setTime(CurrentDate);

        //Remove Days
        calCurrentDate.add(Calendar.DATE, i_Days*-1);

        boolean retval = false;

        // equals on two Calendars also compares their settings. Both come from getInstance, so
        // only the instant differs.
        if(calCurrentDate.before(calLastDate) || calCurrentDate.equals(calLastDate))
            retval = true;



        return retval;
    }

    /**
     * Sends the user name and the old and new passwords inside resetPasswordParams. The success
     * handler parses the non-zip JSON reply and passes the result to the listener. Failures
     * produce no callback.
     */
    public void ResetMyPassword(final Context i_Context,final String i_UserIdName,final String i_OldPassword,final String i_NewPassword,final IResetPasswordResultsListener i_Listener)
    {
        (new MainSyncTask(i_Context,SyncServiceUtils.SyncDataType.ResetMyPassword,false,false)
        {
            @Override
            protected String GetSyncUrl()
            {
                return IpAddress +WebServicePath+"ResetMyPassword";
            }

            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {

            }

            @Override
            protected String GetSyncParameters() throws Exception
            {
                JSONObject jsonObjectSyncParams =  getMainSyncParams(i_Context, "300", Cart.Instance().getUserCode(), false, false, "",SyncDataType.ResetMyPassword);

                JSONObject jsonObject = new JSONObject();
                try
                {
                    jsonObject.put("UserIDName", i_UserIdName);
                    jsonObject.put("OldPassword", i_OldPassword);
                    jsonObject.put("NewPassword", i_NewPassword);
                    jsonObjectSyncParams.put("resetPasswordParams",jsonObject);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return  jsonObjectSyncParams.toString();
            }

            @Override
            protected void DoAfterSuccessSync() throws RuntimeException
            {
                try
                {
                    // The raw body stored by ThreatServerMessage is parsed here.
                    JSONObject jsonObject = new JSONObject(m_ResetPasswordResult);
                    ResetPasswordResults resetPasswordResults = ReadRequestResult(jsonObject);
                    i_Listener.OnResetPasswordResults(resetPasswordResults);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        }).execute();
    }

    /**
     * Reads Result and Error from the ResetMyPasswordResult object. Missing fields leave empty
     * strings.
     */
    public static ResetPasswordResults ReadRequestResult(JSONObject jsonObject)
    {
        String result = "";
        String error = "";
        try
        {
            jsonObject = jsonObject.getJSONObject("ResetMyPasswordResult");
            result = jsonObject.getString("Result");
            error = jsonObject.getString("Error");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return new ResetPasswordResults(result, error);
    }


    /**
     * Opens a card transaction with the customer and transaction details added by
     * CreditTransactionManager. The reply text is parsed and passed to the listener.
     */
    public void OpenCreditTransaction(final Context i_Context,final String i_CustomerId,final CreditTransaction i_CreditTransaction,final CreditTransactionManager.ICreditTransactionListener i_Listener)
    {
        (new MainSyncTask(i_Context,SyncDataType.OpenCreditTransaction,false,false)
        {
            @Override
            protected String GetSyncUrl()
            {
                return IpAddress +WebServicePath+"CreditCardTransaction";
            }

            @Override
            protected String GetSyncParameters() throws Exception
            {
                JSONObject jsonObjectSyncParams =  getMainSyncParams(i_Context, "300", Cart.Instance().getUserCode(), false, false, "",SyncDataType.OpenCreditTransaction);
                CreditTransactionManager.AddOpenRequestParameters(jsonObjectSyncParams, Cart.Instance().getUserCode(), i_CustomerId, i_CreditTransaction, null);
                return jsonObjectSyncParams.toString();
            }

            @Override
            protected void DoAfterSuccessSync() throws RuntimeException
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(m_CreditCardTransactionResult);
                    CreditCardTransactionRequestResult creditCardTransactionRequestResult = CreditTransactionManager.ReadRequestResult(jsonObject);
                    i_Listener.OnReadRequestResult(creditCardTransactionRequestResult);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {

            }
        }).execute();
    }

    /**
     * Asks for a transaction's status without retry. The parsed status object goes to the
     * listener.
     */
    public void QueryCreditTransactionStatus(final Context i_Context,final String i_RequestUUID,final String i_TransactionID,final String i_UserIDOut,final CreditTransactionManager.ICreditTransactionListener i_Listener)
    {
        (new MainSyncTask(i_Context,SyncServiceUtils.SyncDataType.QueryCreditTransactionStatus,false,true)
        {
            @Override
            protected String GetSyncUrl()
            {
                return IpAddress +WebServicePath+"QueryTransactionStatus";
            }

            @Override
            protected String GetSyncParameters() throws Exception
            {
                JSONObject jsonObject =   getMainSyncParams(i_Context, "300", Cart.Instance().getUserCode(), false, false, "",SyncDataType.QueryCreditTransactionStatus);
                CreditTransactionManager.AddQueryTransactionStatusParameters(jsonObject,i_RequestUUID, i_TransactionID, i_UserIDOut);
                return jsonObject.toString();
            }

            @Override
            protected void DoAfterSuccessSync() throws RuntimeException
            {
                i_Listener.OnCreditQueryTransactionStatus(m_CreditCardTransactionStatus);
            }

            @Override
            protected void DoAfterFailed(boolean isLogicException, boolean isUserAction)
            {
                // A connection error is reported to the listener only when the failure came from a
                // user action.
                if(isUserAction)
                    i_Listener.OnCreditQueryTransactionConnectionError();
            }
        }).execute();
    }

    public static String getTokenString(){
        // An empty string when no token settings are stored.
        UserAccessToken userAccessToken = ASKIApp.Data().getSettings();
        return (userAccessToken != null) ? userAccessToken.getAccessToken() : "";
    }

    public enum eResyncInitiateType{
        /**
         * Which data to recalculate after a main download: AR balances and planned stock.
         */
        AR,PlannedStock;
    }

	public static HttpURLConnection openURLConnection(URL url) throws IOException {
		// Same connection either way. The cast only checks the HTTPS type when the session asks
		// for it.
		return isUseHttps() ? (HttpsURLConnection) url.openConnection()  :(HttpURLConnection)url.openConnection();
	}

	 private static boolean isUseHttps() {
		 // Follows the current session's connection details.
		 return UserSession.getInstance().getConnectionDetails().getHttpSecure() == ConnectionDetails.HttpProtocol.HTTPS;
	 }

	 public static void wakeConnection(){

		try {
			// A value of 0 or less skips the wake-up entirely.
			final int timeToWake = AppHash.Instance().wakeConnection;
			if(timeToWake>0) {
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Opens the service page at address index 1 and reads one byte to wake
							// the server. Errors are ignored.
							URL url = new URL(SystemDataLoader.getIpAddress(ASKIApp.getContext(),1) + "//AskiWS/ExportNew.asmx");
							InputStream is = url.openStream();
							is.read();
							is.close();
						} catch (Exception ex) {

						}

					}
				});
				// run executes the request on the calling thread. The sleep then blocks that
				// thread for the configured milliseconds.
				t.run();
				Thread.sleep(timeToWake);
			}
		}
		catch (Exception ex){

		}


	}



}
