/*
 * Main screen of the delivery (POD) workflow. On creation it runs a fixed, timed sequence of
 * startup steps: login-mode check, app locker, recovery check, incoming message, new-version sync
 * and database backup. It then builds route and user state and the workflow button grid.
 * setPOD_Workflow reads the sync and login flags from Cart, caches the route and user, fills the
 * HTML caption buttons and asks WorkflowConditionsManager to recompute visibility, which calls
 * back into UpdateButtonsByWorkflowConditions to refill the grid. Login goes through a local
 * dialog or an online screen, then a licensing check, then an optional XRS call on a background
 * task. onActivityResult routes results from login, sync, settings and other screens, and a side
 * drawer mirrors the options menu.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.AutomaticApplicationLocker;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.DataHolder;
import com.jalvavio.BL.EODManager;
import com.jalvavio.BL.ExternalActivityManager;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODTemperatureManager;
import com.jalvavio.BL.PODUser;
import com.jalvavio.BL.RouteManager;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.StockDocument;
import com.jalvavio.BL.UserParams;
import com.jalvavio.BL.VansaleUserDoc;
import com.jalvavio.BL.WindowInitializer;
import com.jalvavio.BL.WorkflowConditions;
import com.jalvavio.BL.WorkflowConditionsButton;
import com.jalvavio.BL.WorkflowConditionsManager;
import com.jalvavio.CustomControls.ALoginRequesterDialog;
import com.jalvavio.CustomControls.PODApplicationInfoDialog;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.Interfaces.IWorkflowConditionsScreen;
import com.jalvavio.Interfaces.RecoveryDialogListener;
import com.jalvavio.Receivers.PODRefreshReceiver;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.FilesUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.Utilities.RecoveryUtils;
import app.helpers.ZipArchiver;
import app.helpers.AndroidViewUtil;
import com.jalvavio.Utilities.Utils;
import app.payment.MenuSectionBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.WorkDayManager;
import com.jalvavio.XRSIntegration.XRSBehavior;
import com.jalvavio.XRSIntegration.XRSIntegrationManager;
import com.jalvavio.XRSIntegration.XRSResponseStatus;
import com.jalvavio.android.adapters.WorkflowButtonsAdapter;
import com.jalvavio.android.dialog.BarcodeSettingsDialog;
import com.jalvavio.android.imagelist.ImageListActivity;
import com.jalvavio.android.imagelist.ImageListManager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Serves as the workflow-conditions screen for this layout and listens for POD refresh pushes
 * while resumed. It is also passed as the recovery listener to RecoveryUtils.CheckRecovery.
 */
public class MainScreenActivity extends Activity implements IWorkflowConditionsScreen, PODRefreshReceiver.IPODRefreshListener,RecoveryDialogListener{

	private GridView m_ButtonsGridview = null;

	/**
	 * Rebuilt on each UpdateButtonsByWorkflowConditions call. The adapter keeps this same list
	 * instance, so the list is cleared and refilled rather than replaced, and notifyDataSetChanged
	 * then picks up the new contents.
	 */
	private List<WorkflowConditionsButton> m_WorkflowConditionsButtons = null;

	/**
	 * Created on the first button update and attached to the grid. Later updates only notify it of
	 * changes.
	 */
	private WorkflowButtonsAdapter m_WorkflowButtonsAdapter = null;

	/**
	 * Created lazily in updatePODButtons. LoginTaskSucess, LogoutTask and the download callbacks
	 * call it directly, so they depend on setPOD_Workflow having already run once; onPost does
	 * that during onCreate.
	 */
	private WorkflowConditionsManager m_WorkflowConditionsManager = null;

	/**
	 * Registered in onResume and unregistered in onPause, so refresh broadcasts arrive only while
	 * the screen is in the foreground.
	 */
	private BroadcastReceiver m_PODRefreshReceiver;

	public static final int sf_MainScreen_TaxReport = 93759;
	/**
	 * Request code for UserSyncActivity. Its results are matched first in onActivityResult, before
	 * the generic result-code branches.
	 */
	private static final int sf_UserSyncActivityRequest = 94235;
	public static final int sf_SettingsActivity = 93760;
	public static final int sf_SupportActivityLogin = 93761;
	public static final int sf_PODOnlineLogin = 93762;
    /**
     * When UserSyncActivity returns this result code, onActivityResult runs newVersionTasks.
     */
    public static final int sf_ResultExit = 57782;
	
/**
 * While false, showDubugButtonIfNeed leaves both debug buttons as the layout defines them.
 */
private static final boolean m_ShowDebugButton = false;
	
	/**
	 * Visit id that ties the enter and resume StepLogger entries together. It stays empty unless
	 * screen tracing is enabled in TraceMode.
	 */
	private String m_OwnerUUID = "";
	
	/**
	 * Currently logged-in driver. setPOD_Workflow resets it to null when the device is not synced
	 * or no user is logged in, and LogoutTask also clears it.
	 */
	private PODUser m_POD_User;

	/**
	 * Route loaded once while the device is synced. POD_StartShift treats null as "no active
	 * route" and shows a toast instead of starting the shift.
	 */
	private PODRoute m_POD_Route;

	/**
	 * Users of the synced route. They feed the login-name autocomplete and are the list that
	 * AuthenticateUser checks credentials against.
	 */
	private ArrayList<PODUser> m_POD_Users;

    private DrawerLayout mDrawerLayout;

    private RelativeLayout drawerPane;

	private Button scanSettings;

    /**
     * Holds the item chosen in the drawer, so that onOptionsItemSelected runs only after the
     * drawer has finished closing.
     */
    private CustomWindow.DrawerItemListener drawerItemListener;

	/**
	 * Receiver returned by PODTemperatureManager in onStart and handed back to it in onStop.
	 */
	private BroadcastReceiver temperatureBroadcastReceiver;

	/**
	 * User whose XRS login answered LoginInProgress. onResume retries LogIn with this user while
	 * XRS integration is on.
	 */
	private PODUser m_CurrentLoginProcessUser = null;


	/**
	 * Order matters here. The layout must be set before InitReference looks up views, and
	 * InitReference must run before onPost because setPOD_Workflow and onResume use the views it
	 * finds. The DebugTimer records how long each named step takes.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MainScreenActivity", "MainScreenActivity CREATE");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DebugManager.DebugTimer  timer = new DebugManager.DebugTimer("onCreate") ;
		setContentView(R.layout.main_screen_layout);
		m_PODRefreshReceiver = new PODRefreshReceiver();

		timer.addStep("setContentView");
		InitReference();
		timer.addStep("InitReference");

		// When the screen-tracing bit is set, a fresh visit id is generated, stored as the open
		// visit in app data and logged as an enter event. onResume later reuses the same id.
		if(AppHash.eTraceModeOption.ScreensActivity.bitwiseEquals(AppHash.Instance().TraceMode))
		{
			m_OwnerUUID = AppUtils.newUuid();
			AppData().setOpenVisitId(m_OwnerUUID);
			StepLogger logger = new StepLogger(StepLogger.LogEventType.EnterScreen, m_OwnerUUID, this.toString(), "", new Date(), true);
			logger.log();
		}

		onPost(timer);
		// The URI is checked both here and in onNewIntent, so an external link opens the customers
		// screen whether this activity is newly created or reused.
		handleIncomingUri(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent, including the EXTRA_URI
		// forwarding in startCustomersScreen.
		setIntent(intent);
		handleIncomingUri(intent);
	}

	private void handleIncomingUri(Intent intent)
	{
		Log.d("MainScreenActivity","handleIncomingUri");

		// Only a URI that ExternalActivityManager recognises triggers navigation. A missing extra
		// leaves the screen as it is.
		Uri uri = intent.getParcelableExtra("EXTRA_URI");
		if (uri != null && ExternalActivityManager.isExternalActivityUri(uri))
		{
			Log.d("MainScreenActivity","start customers activity");
			startCustomersScreen(false);
		}
	}

	/**
	 * Application-wide data holder. It relies on the Application object being an ASKIApp.
	 */
	private DataHolder AppData() {
		return ((ASKIApp) getApplication()).getData();
	}

	/**
	 * Runs the startup checks in a fixed order and times each one. The login-mode check may launch
	 * the Login screen before the recovery and message checks run. Afterwards the POD menu view is
	 * always shown, the greeting is shown only for a logged-in POD user, and the workflow and
	 * drawer are built last, once Cart holds the final user parameters.
	 */
	private void onPost(DebugManager.DebugTimer timer) {

		
		showDubugButtonIfNeed();
		timer.addStep("showDubugButtonIfNeed");
		treatMainLoginMode();
		timer.addStep("treatMainLoginMode");
		AutomaticApplicationLocker.Instance(this).TryStart();
		timer.addStep("AutomaticApplicationLocker");
		RecoveryUtils.CheckRecovery(this, this);
		timer.addStep("CheckRecovery");
		threatIncomingMessage();
		timer.addStep("threatIncomingMessage");
		checkIfIsNewVersionAndSync();
		timer.addStep("checkIfIsNewVersionAndSync");
		backupDatabaseIfNeed();
		timer.addStep("backupDatabaseIfNeed");

		findViewById(R.id.main_screen_menu_POD).setVisibility(View.VISIBLE);
		boolean isPODUserLoggedIn =Cart.Instance().isPODUserLoggedIn();
		findViewById(R.id.main_screen_pod_user_name).setVisibility(isPODUserLoggedIn ? View.VISIBLE : View.GONE);
		
		Cart.OverrideSFAUserParams();

		setPOD_Workflow();
		initDrawerLayout();

		timer.lap().log();
		
	}

	public void setPODUser(PODUser user)
	{
		m_POD_User = user;
	}
	
	/**
	 * Debug entry that opens the image list with fixed sample customer values under request code
	 * 123. onActivityResult stores the returned images in images, which is passed again on the
	 * next click.
	 */
	public void OnDebugClick(View view)
	{
		startActivityForResult(ImageListActivity.createIntent(this, new ImageListManager.CustomerDeliveryImageListInstance("CUSTOMER_ID","NAME",3,images)), 123);
	}
	   /**
	    * Image list serialized as a string by the image list result. It is null until the first
	    * successful return.
	    */
	   String images ;

	private void backupDatabaseIfNeed()
	{
		if (AppHash.Instance().IsBackupDatabaseToSD)
			DBHelper.BackupDatabaseToExternalSDCard();
	}

	/**
	 * Returns false only when no stock recovery file exists; otherwise it returns true. If reading
	 * fails, docTypeId stays empty and no dialog appears. With a document type id, partially saved
	 * documents of that type are handled first, with a toast if any were deleted. A non-cancelable
	 * dialog then offers to resume a StockDocument of that type, or to delete the recovery file.
	 */
	private boolean CheckStockRecovery() {
		String recoveryFileName = "stock_recovery.ser";
		
		if (!RecoveryUtils.hasStockRecoveryFile())
			return false;
		
		String docTypeId = "";
		
		ObjectInput in = null;
		try {
			FileInputStream fileIn = new FileInputStream(AppStoragePaths.xmlFolder()
					+ recoveryFileName);
			BufferedInputStream buf = new BufferedInputStream(fileIn);
			
			try {
				in = new ObjectInputStream(buf);

				// The stream is read in the order the recovery file was written. The first two
				// objects are skipped and the third is taken as the document type id.
				in.readObject();
				in.readObject();
				docTypeId = (String) in.readObject(); // docType id
			} finally {
				// Any exception raised while closing, including in still being null after the
				// stream header failed to read, is swallowed. The outer catch likewise leaves
				// docTypeId empty on any read error.
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		} catch (Exception ex) {
		}

		if (!AppUtils.isEmpty3(docTypeId)) {
            if(ADocument.handleDocumentsNotSuccessfullySaved(this,docTypeId,null))
                if(isFinishing() == false)
                    AppUtils.showToast(this, R.string.partially_saved_docs_deleted, Toast.LENGTH_LONG);
			
			AlertDialog.Builder recoveryDialogBuilder = new AlertDialog.Builder(this);
			recoveryDialogBuilder.setCancelable(false);
			recoveryDialogBuilder.setMessage(R.string.RecoveryMsg);
			// Final copy so the anonymous Yes listener can capture the id.
			final String docTypeId_final = docTypeId;
			recoveryDialogBuilder.setPositiveButton(getString(R.string.Yes),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							Logger.Instance().WriteShort("recovery accepeted ", null);
							new StockDocument(docTypeId_final).Start(MainScreenActivity.this);
						}
					});
			recoveryDialogBuilder.setNegativeButton(getString(R.string.No),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							Logger.Instance().WriteShort("recovery rejected ", null);
							AppStoragePaths.deleteNamedFile("stock_recovery.ser",AppStoragePaths.xmlFolder());
						}
					});
			try {
				// The dialog is not shown on a finishing activity, and any exception from show is
				// ignored.
				if(isFinishing() == false)
					recoveryDialogBuilder.show();
			} catch (Exception e) {
			}
		}
		return true;
	}

	

	/**
	 * Both checks run before the test, so each one consumes its own one-shot flag on this start
	 * even when the other is also set. The forced main login is skipped on the first start after a
	 * crash or a new-version install. Otherwise bit 1 of ShowLoginMode decides it: for example,
	 * ShowLoginMode 3 gives 3 & 1 = 1, so Login starts, while 2 gives 0, so it does not. Even then
	 * Login starts only if the main login has not yet happened.
	 */
	private void treatMainLoginMode() {
		boolean isCrashed = isCrashed();
		boolean isNewVersion = isInstallingNewVersion();

		if(isNewVersion)
			Log.d("MainScreenActivity", "isInstallingNewVersion = true");

		if ( !isNewVersion && !isCrashed) {
			//ShowLoginMode bit 1 => Main Login
			if ((AppHash.Instance().ShowLoginMode & 1) == 1)
			{
				if (!Cart.Instance().getIsMainLoggedIn())
				{
					Intent intent = new Intent(this,Login.GetClassByParameter());
					startActivityForResult(intent, 0);
				}
			}
		}
	}

	/**
	 * Editor on the same preferences file that isCrashed reads, so saveValue writes where
	 * isCrashed looks.
	 */
	private SharedPreferences.Editor getEditor() {
		return ASKIApp.getContext().getSharedPreferences("ASKI_SHARED_PREF_EXCEPTION",this.MODE_PRIVATE).edit();
	}

	private void saveValue(String element, String value) {
		SharedPreferences.Editor editor = getEditor();
		try {
			editor.putString(element, value);
		} catch (Exception ex) {
		}
		// commit writes synchronously, so the reset flag is stored before the method returns.
		editor.commit();
	}

	/**
	 * Reports the "InstallingNewVersion" parameter as true only when it equals "1", and resets it
	 * to "0" at once so it is reported just once. newVersionTasks is what sets it to "1". A
	 * missing value makes equals throw; that exception is caught and yields false.
	 */
	private boolean isInstallingNewVersion(){
		boolean isNewVersion = false;

		try {
			String installing = UserParams.GetParameterValue(ASKIApp.getContext(),
					"InstallingNewVersion");
			if (installing.equals("1")) {
				isNewVersion = true;
				UserParams.SaveUserParameter(ASKIApp.getContext(), "InstallingNewVersion", "0");
			}
		} catch (Exception ex) {

		}
		return isNewVersion;
	}

	/**
	 * Reports a crash only when "IsCrashed" is "1", and writes "0" back so the next start is
	 * treated as normal. A missing or empty value yields false.
	 */
	private boolean isCrashed(){
		boolean isCrash = false;

		try {
			SharedPreferences setting = ASKIApp.getContext().getSharedPreferences("ASKI_SHARED_PREF_EXCEPTION",this.MODE_PRIVATE);
			String value = setting.getString("IsCrashed", null);
			if (!AppUtils.isEmpty3(value)&& (value.equals("1"))) {
				isCrash = true;
				saveValue("IsCrashed", "0");
			}
		} catch (Exception ex) {

		}
        return isCrash;
    }

	@Override
	protected void onResume() {

		// The resume event is logged before super.onResume, under the visit id created in
		// onCreate.
		if(AppHash.eTraceModeOption.ScreensActivity.bitwiseEquals(AppHash.Instance().TraceMode))
		{
			StepLogger logger = new StepLogger(StepLogger.LogEventType.ResumeScreen, m_OwnerUUID, this.toString(), "", new Date(), true);
			logger.log();
		}
		
		super.onResume();
		
		tryRegisterPODRefreshReceiver();

		((TextView) findViewById(R.id.VersionTextView)).setText(Utils.GetVersionName(this, false));
		// Re-run on every resume so changes made on other screens (sync, login, route) are
		// reflected in the buttons and greeting.
		setPOD_Workflow();
		if (AppHash.Instance().IsXRSIntegration){
			if (m_CurrentLoginProcessUser != null){
				// LogIn clears m_CurrentLoginProcessUser before retrying. The retry therefore
				// repeats on a later resume only if XRS again answers LoginInProgress.
				LogIn(m_CurrentLoginProcessUser);
			}
		}
		// The refresh receiver is unregistered while paused, so a refresh requested meanwhile is
		// detected here instead.
		if(PODRefreshReceiver.IsRefreshRequest(this)){
			OnRefreshPush();
		}

		// The barcode scan settings button is shown only while the stored connection details are
		// not valid.
		scanSettings.setVisibility(UserSession.getInstance().getConnectionDetails().isValid() ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * When the activity was launched with IncomingMessageExtra true, the messages screen opens
	 * once. The extra is then replaced with false so a later call on the same intent does not
	 * reopen it. An intent without extras throws on getExtras().getBoolean; that exception is
	 * caught and nothing happens.
	 */
	private void threatIncomingMessage()
	{
		boolean isIncomingMessageExtra = false;
		try
		{
			isIncomingMessageExtra = getIntent().getExtras().getBoolean("IncomingMessageExtra");
			if (isIncomingMessageExtra)
			{
				getIntent().removeExtra("IncomingMessageExtra");
				getIntent().putExtra("IncomingMessageExtra",false);
				
				startActivity(new Intent(this,MessagesActivity.class));
			}
		}
		catch (Exception ex)
		{
			
		}
	}

	private void InitReference() {
		// The list is created here before the adapter exists, because the adapter is built on this
		// instance.
		m_WorkflowConditionsButtons = new ArrayList<WorkflowConditionsButton>();
		m_ButtonsGridview = (GridView) findViewById(R.id.ButtonsGridview);

		ImageView iv = (ImageView)findViewById(R.id.company_logo);
		AndroidViewUtil.loadCompanyLogo(iv);
		iv = (ImageView)findViewById(R.id.askiLogo);
		iv.setImageResource(R.drawable.aski_logo_pod);

		scanSettings = ((Button) findViewById(R.id.scanSettings));
		scanSettings.setOnClickListener(view -> new BarcodeSettingsDialog().show(getFragmentManager(), new StringBuilder().append("BarcodeSettingsDialog").toString()));

	}
	
	/**
	 * Clears Cart's logged-in flag each time the activity restarts from the stopped state.
	 */
	protected void onRestart() {
		super.onRestart();
		Cart.Instance().setIsLoggedIn(false);
	};

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing customers screen instead of stacking a new one.
	 * The current EXTRA_URI is forwarded so the customers screen receives the same link.
	 */
	private void startCustomersScreen(Boolean isNotSyncTodayAllowed) {
        Intent intent = new Intent(this, CustomersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("NOT_SYNC_TODAY_EXTRA", isNotSyncTodayAllowed);
        intent.putExtra("EXTRA_URI",(Parcelable) getIntent().getParcelableExtra("EXTRA_URI"));
        startActivity(intent);
    }

	/**
	 * super is not called, so back exits only in the Exit mode; in any other mode the key is
	 * ignored.
	 */
	@Override
	public void onBackPressed() {
		if (AppHash.Instance().MainScreenBackMode == AppHash.eMainScreenBackMode.Exit) {
			finishActivity();
		}
	}

	/**
	 * Also called by initDrawerMenu on a detached menu, so the drawer shows exactly the items made
	 * visible here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.pod_main_screen_option_menu, menu);
		menu.findItem(R.id.MenuCustomer_RecoveryRoute).setVisible(AppHash.Instance().IsBackupDBWhenSync);
        menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile).setVisible(PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
        addMenuItems(v, menu);
	}

    private void addMenuItems(View v, ContextMenu menu) {
        MenuSectionBuilder.applyMenuVisibility(this,menu);
    }

	/**
	 * Because workWithAskiContext returns true, a long press shows AskiMenuDialog instead of
	 * registering a platform context menu.
	 */
	@Override
	public void registerForContextMenu(View view) 
	{
		if (workWithAskiContext())
		{
			view.setOnLongClickListener(new View.OnLongClickListener() {
					
				@Override
				public boolean onLongClick(View v) 
				{
                    showMenu(v);
					return true;
				}
			});
		}
		else
			super.registerForContextMenu(view);
	}

    /**
     * A PopupMenu is created only to obtain an empty Menu. MenuSectionBuilder sets which items
     * show, and the menu is displayed in an AskiMenuDialog titled Reports.
     */
    private void showMenu(View v) {

        if(workWithAskiContext()) {

            PopupMenu popup = new PopupMenu(this, null);
            Menu menu = popup.getMenu();
            MenuSectionBuilder.applyMenuVisibility(this, menu);

            new AskiMenuDialog(this,getString(R.string.Reports),menu).show();

        }
        else
            openContextMenu(v);

    }

    public void OnInformationButtonClick(View view) {
		ShowInformationDialog(false);
	}
	
	public void ShowInformationDialog(boolean autoDismiss)
	{
		new PODApplicationInfoDialog(this, m_POD_Route, m_POD_User, autoDismiss).show();
	}

	/**
	 * Reached from the options menu and also from the drawer after it closes. Every case falls
	 * through to super.onOptionsItemSelected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		// start work day item
		case 1:
            WorkDayManager.startDayProcess(getApplicationContext(), null);
            break;
		// end work day item
		case 2:
            WorkDayManager.endDay(getApplicationContext());
            break;
		case R.id.MenuCustomer_MediaDetails:
			new MediaDetailsDialog(this).show();
			break;
			
		case R.id.Menu_MainScreen_System:
			systemClick();
			break;
			
		case R.id.Message_Menu:
			startActivity(new Intent(MainScreenActivity.this, MessagesActivity.class));
			break;
			
		case R.id.MenuCustomer_RecoveryRoute:
			// The recovery-route item runs the same sync as the sync button, but with database
			// recovery enabled.
			startSyncProcess(true);
			break;
			
		case R.id.Menu_MainScreen_Archive:
            Intent archiveIntent = AArchiveActivity.ArchiveFactory.CreateIntent(this, m_POD_User);
            startActivity(archiveIntent);
			break;
			
		case R.id.Menu_MainScreen_Exit:
			finishActivity();
			break;
			
		case R.id.MenuCustomer_ActivityLog:
			startActivity(new Intent(this,ActivityLogActivity.class));
			break;
			
		case R.id.Menu_Settings:
			startSettingsScreen();
			break;


		case R.id.Menu_Support:
			startSupportScreen();
			break;
		case R.id.Menu_Requests:
			startRequestsScreen();
			break;

		case R.id.MenuCustomer_OpenManifestPDFFile:
		    	// When no manifest PDF can be opened, a short toast says none was found.
		    	if(PODDeliveryDocument.OpenManifestPDF(this) == false)
					AppUtils.showToastMessage(this, getString(R.string.NoManifestPDFFound), Toast.LENGTH_SHORT);
			break;


		case R.id.Menu_EndOfDay:
			((IStockMenuItem)VansaleUserDoc.createIStockMenuItemEOD(this)).Lunch(this);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void startRequestsScreen() {
		startActivity(PromotionsRequestsActivity.newIntent(this, null));
	}

	private void startSettingsScreen(){
        Intent settingIntent = new Intent(this, SettingsActivity.class);
        startActivityForResult(settingIntent, sf_SettingsActivity);
	}

	/**
	 * The support screen opens only on a master-password success; any other success type does
	 * nothing.
	 */
	private void startSupportScreen(){
		ALoginRequesterDialog loginDialog = new ALoginRequesterDialog(this) {
			@Override
			protected void doOnLoginSucceeded(ePasswordSuccessType loginSuccessType) {
				if(loginSuccessType == ePasswordSuccessType.MasterPassword)
					ZipArchiver.startSupportActivity(MainScreenActivity.this);
			}

			@Override
			protected String setTitle() {
				return null;
			}

			@Override
			protected void onCancelButtonClick() {
			}
		};
		loginDialog.show();
	}

	/**
	 * The main-login flag is cleared and the app locker stopped before finishing, so the next
	 * start passes through treatMainLoginMode's login check again.
	 */
	private void finishActivity(){

			Cart.Instance().setIsMainLoggedIn(false);
			AutomaticApplicationLocker.Instance(this).Stop();
			finish();
	}

	private void systemClick()
	{
		Intent intent = new Intent(this, SystemTabsActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Sets InstallingNewVersion to "1" only if opening the new version did not throw. The next
	 * start then skips the forced main login once. On an IOException a toast is shown and the flag
	 * stays unchanged.
	 */
	private void newVersionTasks(){
		try {
			FilesUtils.openNewVersion(this);
			UserParams.SaveUserParameter(this, "InstallingNewVersion", "1");
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Error: cant install new version", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Branch order matters here. The request-specific tests for sync and settings come first, then
	 * result-code tests that apply to any request, then the remaining request-specific tests. For
	 * example, cancelling the online login returns RESULT_CANCELED (0), which hits the restart
	 * branch before the sf_PODOnlineLogin branch is reached.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 123 && resultCode == Activity.RESULT_OK){
			// RESULT_OK from the image list is expected to carry the IMAGE_LIST_INSTANCE extra.
			ImageListManager.ImageListInstance inst = (ImageListManager.ImageListInstance)data.getSerializableExtra("IMAGE_LIST_INSTANCE");
			images =inst.getTakenImageListAsString();
		}
		
		if (requestCode == sf_UserSyncActivityRequest && resultCode == sf_ResultExit) {

			newVersionTasks();
		}
		else if (requestCode == sf_UserSyncActivityRequest && resultCode == Activity.RESULT_OK) {
			// nothing to do
		}
		else if(requestCode == sf_SettingsActivity){
			// Recreated so the changed settings take effect.
			recreate();
		}
		else if (
				resultCode == 2
				|| resultCode == 0
				|| resultCode == Login.sf_LoginSuccessResultCode) 
		{
			// The locale from Cart is applied, then the activity finishes and starts itself again
			// with the same intent so the UI is rebuilt.
			Utils.setLocale(this, Cart.Instance().getLocale());
			Intent intent = getIntent();
			finish();
			startActivity(intent);		
		}
		else if (resultCode == 3)
		{
			// Result 3 opens the sync screen. Its outcome returns under sf_UserSyncActivityRequest
			// and is handled by the first branches.
			Intent ret = new Intent(this,UserSyncActivity.class);
			startActivityForResult(ret, sf_UserSyncActivityRequest);
		}
		else if (resultCode == Login.sf_SyncDataResultCode)
		{
			Intent ret = new Intent(this,UserSyncActivity.class);
			ret.putExtra("IsSyncDataRequestExtra", true);
			startActivityForResult(ret,  sf_UserSyncActivityRequest);		
		}
		else if (resultCode == Login.sf_LoginCanceledResultCode)
		{
			// Same steps as finishActivity: clear main login, stop the locker and close.
			Cart.Instance().setIsMainLoggedIn(false);
			AutomaticApplicationLocker.Instance(this).Stop();
			finish();
		}
		else if(requestCode == 340923 && resultCode == RouteManager.sf_ResultGoToCustomerScreen){		
			startActivity(new Intent(this,CustomersActivity.class));
		}
		else if(requestCode == 57296112 && resultCode == 572961121){	
			EODManager.EODEntranceDialog(this);
		}
		else if(requestCode == sf_SupportActivityLogin){
			if (resultCode == RESULT_OK)
				ZipArchiver.startSupportActivity(this);
		}
		else if(requestCode == sf_PODOnlineLogin){
			if (resultCode == RESULT_OK) {
				// Username and token are read separately and null becomes empty. The user is
				// matched against all stored users, and no match shows the wrong-password alert.
				String token = "";
				String user = "";
				try {
					user = data.getStringExtra("username");
				} catch (Exception ex) {
				}
				try {
					token = data.getStringExtra("password");
				} catch (Exception ex) {
				}
				PODUser userNew = PODUser.getUser(AppUtils.nullToEmpty(user), AppUtils.nullToEmpty(token), PODUser.GetUsers());
				if(userNew != null)
					checkUserCountLicensingAndLogIn(userNew);
				else
					Utils.showAlertBox(MainScreenActivity.this, R.string.error_message_,  R.string.WrongPassword);
			}
		}

	}
		
	/**
	 * Items that Utils does not handle are launched by using the item id as an index into
	 * VansaleUserDoc's document list.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem aItem) 
	{
	    int id = aItem.getItemId();
		
        if (!Utils.LunchOnMainMenuContextItemSelected(this, aItem))
			((IStockMenuItem)VansaleUserDoc.GetDocuments(this).get(id)).Lunch(this);

		return super.onContextItemSelected(aItem);
	}

	private void showDubugButtonIfNeed() {
		if (m_ShowDebugButton) {
			Button btnDebug = (Button) findViewById(R.id.DEBUG_BUTTON);
			Button btnDebugClearDB = (Button) findViewById(R.id.DEBUG_CLEAR_DB);
			btnDebug.setVisibility(View.VISIBLE);
			btnDebugClearDB.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each touch or key is forwarded to WindowInitializer, and resumeLogin is called on the app.
	 * onStart calls pauseLogin on the same instance.
	 */
	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
		WindowInitializer.DoOnUserInteraction(this);
		((ASKIApp)ASKIApp.getInstance()).resumeLogin();
	}

	@Override
	protected void onStart() {
		super.onStart();
		((ASKIApp)ASKIApp.getInstance()).pauseLogin();

		temperatureBroadcastReceiver = PODTemperatureManager.registerReceiver(this);
	}

	@Override
	protected void onStop() {

		// Unregistered with the receiver saved in onStart, keeping the pair balanced per
		// start/stop cycle.
		PODTemperatureManager.unregisterReceiver(this, temperatureBroadcastReceiver);

		super.onStop();
	}

	private void gotoNextClass(String CustForRecovery, String DocForRecovery,ADocument.RecoveryDocumentType recoveryDocType) {
			POD_StartShift(CustForRecovery,DocForRecovery,recoveryDocType);
	}

	/**
	 * A recovery chosen in the CheckRecovery dialog starts the shift with the customer, document
	 * and recovery type it supplied.
	 */
	@Override
	public void onRecoverySelected(String CustForRecovery, String DocForRecovery, ADocument.RecoveryDocumentType recoveryDocType) {
		gotoNextClass(CustForRecovery,DocForRecovery,recoveryDocType);
	}

	/**
	 * Runs only when the new-version flag is set and the stored current version differs from the
	 * running version name. The flag is cleared in memory and in the persisted "newVersion"
	 * parameter first, then the last route's data is downloaded again without recovery and without
	 * a result callback.
	 */
	private void checkIfIsNewVersionAndSync(){

		if(UserParams.isNewVersion &&  !UserParams.CurrentVersion.equals(Utils.GetVersionName(this, false))){
			Log.d("MainScreenActivity", "checkIfIsNewVersionAndSync = true");
			UserParams.isNewVersion = false;
			UserParams.SaveUserParameter(this, "newVersion", "0");

			CommunicationManager.DownloadPODRouteDataFromServer(this, RouteManager.getLastRouteId(this), false, null);
		}
	}

	public void OnDebugClearDBClick(View view) {
		// Runs Logout on a background thread behind a progress dialog.
		new LogOutAsyncTask(this).execute();
	}

	/**
	 * Needs a loaded route; otherwise only a toast is shown. The Start Shift button passes all
	 * three recovery values as null. The recovery path passes real values, and PODPreTripActivity
	 * receives them together with the current user and route.
	 */
	private void POD_StartShift(String CustForRecovery, String DocForRecovery, Serializable recoveryDocumentType)
	{
		if (m_POD_Route == null) {
			AppUtils.showToastMessage(this, getString(R.string.NoActiveRoute),
					Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent(this, PODPreTripActivity.class);
			intent.putExtra("RecoveryDocumentType", recoveryDocumentType);
			intent.putExtra("DocumentForRecovery", DocForRecovery);
			intent.putExtra("CustForRecovery", CustForRecovery);
			intent.putExtra("User", m_POD_User);
			intent.putExtra("Route", m_POD_Route);
			startActivity(intent);
		}
	}

	/**
	 * The route and users are loaded once while synced and then kept. When not synced, route,
	 * users and user are all cleared. The user is reloaded from Cart's user code only while logged
	 * in. For example, after logout the user is null, so the greeting is empty and hidden.
	 */
	public void setPOD_Workflow(){
		boolean isDeviceSynced = Cart.Instance().isPODDeviceSynced();
		boolean isPODUserLoggedIn = Cart.Instance().isPODUserLoggedIn();

		if(isDeviceSynced){
			m_POD_Route = m_POD_Route == null ? PODRoute.GetRoute() : m_POD_Route;
			m_POD_Users = m_POD_Users == null ? PODUser.GetUsers() : m_POD_Users;
		}
		else{
			m_POD_Route = null;
			m_POD_Users = null;
			m_POD_User = null;
		}

		if(isPODUserLoggedIn){
			m_POD_User = m_POD_User == null ? PODUser.GetUser(Cart.Instance().getUserCode()) : m_POD_User;
		}
		else{
			m_POD_User = null;
		}

		TextView buttonHtml1 = (TextView) findViewById(R.id.button_html1);
		TextView buttonHtml2 = (TextView) findViewById(R.id.button_html2);

		if (isDeviceSynced) {
			buttonHtml1.setVisibility(View.VISIBLE);
			buttonHtml2.setVisibility(View.VISIBLE);

			// Captions fall back to empty when no route exists. The click listeners read
			// m_POD_Route at click time, not at setup time.
			buttonHtml1.setText(m_POD_Route == null ? "" : m_POD_Route.getHTML1Caption());
			buttonHtml2.setText(m_POD_Route == null ? "" : m_POD_Route.getHTML2Caption());

			buttonHtml1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					openHtml(m_POD_Route.getHTML1Caption(), m_POD_Route.getHTML1());
				}
			});

			buttonHtml2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					openHtml(m_POD_Route.getHTML2Caption(), m_POD_Route.getHTML2());
				}
			});
		} else {
			buttonHtml1.setVisibility(View.GONE);
			buttonHtml2.setVisibility(View.GONE);
		}
		findViewById(R.id.main_screen_pod_user_name).setVisibility(isPODUserLoggedIn ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.main_screen_pod_user_name)).setText(m_POD_User == null ? "" : String.format(getString(R.string.Hello_), m_POD_User.getUserFullName()));

		// Ends by recomputing button visibility, which leads to UpdateButtonsByWorkflowConditions.
		updatePODButtons();
	}

	/**
	 * The manager is created on first use with this screen. Every call recomputes view visibility.
	 */
	public void updatePODButtons() {
		if (m_WorkflowConditionsManager == null) {
			m_WorkflowConditionsManager = new WorkflowConditionsManager(
					this);
		}
		m_WorkflowConditionsManager.UpdateViewsVisibility();
	}

	/**
	 * When some activities are not yet transmitted, a warning offers two choices. One sends them
	 * to the server; the other continues only after an administrator, master or system password
	 * succeeds. With nothing pending, the route-number dialog opens directly.
	 */
	private void startSyncProcess(final boolean i_RecoveryDatabase)
	{
		if(AskiActivity.GetNumberOfActivitiesThatNotTransmitted(this) > 0)
		{			
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.Warning)
					.setMessage(
							R.string.getRouteSyncWarning)
					.setPositiveButton(R.string.TransmitActivities,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									CommunicationManager.SendDataToServer(MainScreenActivity.this, null);
								}
							})
					.setNegativeButton(R.string.ContinueAnyway,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									ALoginRequesterDialog loginDialog = new ALoginRequesterDialog(MainScreenActivity.this) {
										@Override
										protected void doOnLoginSucceeded(ePasswordSuccessType loginSuccessType) {
											if(loginSuccessType == ePasswordSuccessType.AdministratorPassword ||
													loginSuccessType == ePasswordSuccessType.MasterPassword ||
													loginSuccessType == ePasswordSuccessType.SystemPassword)
												getRouteNumber(i_RecoveryDatabase);
										}

										@Override
										protected String setTitle() {
											return null;
										}

										@Override
										protected void onCancelButtonClick() {

										}
									};
									loginDialog.show();
								}
							});
			dialogBuilder.create().show();
		}
		else{
			getRouteNumber(i_RecoveryDatabase);
		}
	}

	/**
	 * Prefilled with the last route id. An empty entry does nothing. A non-empty entry resets app
	 * data and Cart's POD state, then makes the route number the user code, clears route and
	 * manifest and sets today's ship date. The UI is refreshed before the download starts. The
	 * route id is saved right after the download is started, without waiting for its result. On
	 * success, newVersionTasks runs and visibility is updated.
	 */
	private void getRouteNumber(final boolean i_RecoveryDatabase){
		LayoutInflater inflater = this.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.dialog_route_number, null, false);
		final TextView routeNumber = (TextView) layout.findViewById(R.id.route_id);
		routeNumber.setText(RouteManager.getLastRouteId(this));

		final AlertDialog routeNumberDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.route_number_dialog_title)
				.setMessage(R.string.route_number_dialog_message)
				.setView(layout)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						String routeNum = routeNumber.getText().toString();
						if (!AppUtils.isEmpty3(routeNum)) {

							AppUtils.resetAppData(MainScreenActivity.this, true);
							Cart.Instance().setIsPODDeviceSynced(false);
							Cart.Instance().setIsPODUserLoggedIn(false);
							Cart.Instance().setPODUserCode("");
							Cart.OverrideSFAUserParams();
							Cart.Instance().setUserCode(routeNum);
							Cart.Instance().setRoute("");
							Cart.Instance().setShipDate(new Date());
							Cart.Instance().setManifest("");
							setPOD_Workflow();
							CommunicationManager.DownloadPODRouteDataFromServer(MainScreenActivity.this, routeNum, i_RecoveryDatabase, new ADownloadServerDataManager.IOnDownloadServerDataResult() {
								@Override
								public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {
									newVersionTasks();
									m_WorkflowConditionsManager.UpdateViewsVisibility();
								}

								@Override
								public void OnDownloadFailed(ACommunicationResult result) {

								}
							});
							RouteManager.saveLastRouteId(MainScreenActivity.this, routeNum);
						}
					}
				})
				.setNegativeButton(R.string.cancel, null).create();
		routeNumberDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
			}
		});
		// Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard as the dialog appears.
		routeNumber.requestFocus();
		routeNumberDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		routeNumberDialog.show();
	}

	/**
	 * IsOnlineLogin chooses between the online login screen and the local user/password dialog.
	 */
	private void logIn(){
		if(AppHash.Instance().IsOnlineLogin)
			showLoginOnlineScreen();
		else
			showLoginPODDialog();
	}

	/**
	 * Login names autocomplete from m_POD_Users, and choosing a suggestion moves focus to the
	 * password field. Enter or Done in the password field clicks the OK button, which
	 * authenticates the typed name and password against the same list.
	 */
	private void showLoginPODDialog(){
		LayoutInflater inflater = this.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.dialog_user_login, null, false);
		AutoCompleteTextView loginName = (AutoCompleteTextView)layout.findViewById(R.id.user_login_name);
		final TextView password = (TextView)layout.findViewById(R.id.user_login_password);
		loginName.setNextFocusDownId(R.id.user_login_password);
		loginName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				password.setFocusableInTouchMode(true);
				password.requestFocus();
			}
		});

		loginName.setAdapter(new ArrayAdapter<String>(this, R.layout.view_simple_textview, PODUser.GetUserLoginNames(m_POD_Users)));

		AppUtils.showKeyboard(MainScreenActivity.this,loginName);

		final AlertDialog userloginDialog = new AlertDialog.Builder(this).
					setTitle(getString(R.string.Login)).
					setView(layout).
					setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							setPODLoginFlow(((AutoCompleteTextView)layout.findViewById( R.id.user_login_name)).getText().toString(),
											((TextView) layout.findViewById(R.id.user_login_password)).getText().toString(),m_POD_Users);
						}
					}).
					setNegativeButton(R.string.cancel, null).
					create();
			userloginDialog.show();



		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// IME actions arrive with a null keyEvent, so both the key code and the action id
				// are checked. Returning false lets default handling continue.
				if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || i == EditorInfo.IME_ACTION_DONE) {
					userloginDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				}
				return false;
			}
		});


	}

	/**
	 * A null result from AuthenticateUser means the name and password matched no user, and the
	 * wrong-password alert is shown.
	 */
	private void setPODLoginFlow(String userName,	String password,ArrayList<PODUser> users){

		PODUser user = PODUser.AuthenticateUser(userName, password, users);

		if (user != null){
			checkUserCountLicensingAndLogIn(user);
		}
		else
			Utils.showAlertBox(MainScreenActivity.this, R.string.error_message_,  R.string.WrongPassword);
	}

	private void showLoginOnlineScreen(){
		LoginManager.startOnlineLoginForResult(this, 0, sf_PODOnlineLogin);
	}

	/**
	 * Login goes ahead only if the licensing check passes. Otherwise an alert shows how many users
	 * are authorised.
	 */
	private void checkUserCountLicensingAndLogIn(PODUser user){
		if (PODUser.checkUserCountLicensing(user))
			LogIn(user);
		else{
			String title = String.format(getString(R.string.ThereAreNotEnoughLicensesInSystem_NumberOfLicenses), PODUser.getNumOfAutorizedUsers() + "");
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setMessage(title)
					.setPositiveButton(getString(R.string.ok), null)
					.create();
			alertDialog.show();
		}
	}
	
	/**
	 * Any pending in-progress user is cleared first. With XRS integration the login runs on
	 * LogInAsyncTask; without it, success is applied directly on the calling thread.
	 */
	private void LogIn(PODUser user){
		m_CurrentLoginProcessUser = null;
		if (AppHash.Instance().IsXRSIntegration)
			new LogInAsyncTask(this).execute(user);
		else
			LoginTaskSucess(user);
	}

	/**
	 * Runs inside doInBackground, so toast and success work are posted with runOnUiThread.
	 * LoginInProgress stores the user for the onResume retry. Any other status leaves the user
	 * logged out with no message.
	 */
	private void LogInTask(final PODUser user){
		m_CurrentLoginProcessUser = null;
		if (AppHash.Instance().IsXRSIntegration){

            XRSIntegrationManager XRSManager = new XRSIntegrationManager(this);
            final XRSBehavior behavior = XRSManager.LogIn(user.getLoginName(), user.getLoginPassword());
			if (behavior.getResponseStatus() == XRSResponseStatus.LoginFailed){
				runOnUiThread(new Runnable() {
					public void run() {
						AppUtils.showToastMessage(MainScreenActivity.this, getString(R.string.LoginFail) + " " + behavior.getMessageText(), Toast.LENGTH_LONG);
					}
				});
			}
			else if (behavior.getResponseStatus() == XRSResponseStatus.LoginSuccess)
				runOnUiThread(new Runnable() {
					public void run() {
						LoginTaskSucess(user);
					}
				});
			else if (behavior.getResponseStatus() == XRSResponseStatus.LoginInProgress)
				m_CurrentLoginProcessUser = user;
		}
	}

	/**
	 * Marks the user as logged in in Cart, records a login activity and refreshes the screen. With
	 * PodLoginAndStart the route starts immediately. Upload on start is requested only when every
	 * bit of OnStartRoute's ordinal is also set in UploadOnStart.
	 */
	private void LoginTaskSucess(PODUser u)
	{
		m_POD_User = u;
		Cart.Instance().setIsPODUserLoggedIn(true);
		Cart.Instance().setPODUserCode("" + m_POD_User.getIDName());
		Cart.OverrideSFAUserParams();
		saveLoginActivity(this);
		setPOD_Workflow();
		AppUtils.showToast(this, R.string.SuccessfulLogin);

		if(AppHash.Instance().PodLoginAndStart)
			PODPreTripActivity.startRoute(this,(AppHash.Instance().UploadOnStart & AppHash.eUploadOnStartOption.OnStartRoute.ordinal()) == AppHash.eUploadOnStartOption.OnStartRoute.ordinal());

		m_WorkflowConditionsManager.UpdateViewsVisibility();
	}

	/**
	 * Saves a login activity whose start and end are both today at the current time, under a new
	 * UUID.
	 */
	private static void saveLoginActivity(Context context)
	{
		new AskiActivity(AskiActivity.eActivityType.Login.getValue(),
				AppUtils.todayAsInt(),
				AppUtils.nowTime(),
				AppUtils.todayAsInt(),
				AppUtils.nowTime(),
				"",
				0,
				0,
				"",
				AppUtils.newUuid(),
                "",
                "",
                "")
				.Save(context);
	}

	/**
	 * Runs Logout on a background thread behind a non-cancelable progress dialog. The dialog is
	 * dismissed in onPostExecute if it is still showing.
	 */
	public class LogOutAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog Dialog;
        private Context m_context;

        public LogOutAsyncTask(Context context)
        {
        	m_context = context;
            Dialog = new ProgressDialog(context);
            Dialog.setCancelable(false);
        }
		
		@Override
		protected Void doInBackground(Void... params) {
			Logout();
			return null;
		}
		
		@Override
        protected void onPreExecute()
        {
            try
            {
            	Dialog.setMessage(m_context.getString(R.string.logOutWait));
                Dialog.show();
            }
            catch(Exception ex)
            {
                
            }
        }
		@Override
		protected void onPostExecute(Void result)
		{
			if((Dialog != null) && (Dialog.isShowing()))
			{
				Dialog.dismiss();
			}
		}

	}
	
	/**
	 * Runs on the background thread of LogOutAsyncTask. With XRS, LogoutSuccess and NoDriverLogin
	 * both continue to the local logout, the second with a toast. Any other status shows the
	 * server message, and the user stays logged in. With XRS and no current user nothing happens.
	 * Without XRS, the local logout runs directly.
	 */
	private void Logout() {
		if(AppHash.Instance().IsXRSIntegration){
			if (m_POD_User != null){
                XRSIntegrationManager XRSManager = new XRSIntegrationManager(this);
                final XRSBehavior behavior = XRSManager.LogOut(m_POD_User.getLoginName());
				if (behavior.getResponseStatus() == XRSResponseStatus.LogoutSuccess
						|| behavior.getResponseStatus() == XRSResponseStatus.NoDriverLogin){
					if (behavior.getResponseStatus() == XRSResponseStatus.NoDriverLogin)
						runOnUiThread(new Runnable() {
							public void run() {
								AppUtils.showToastMessage(MainScreenActivity.this, getString(R.string.XRSNoLogin), Toast.LENGTH_LONG);
							}
						});
					LogoutTask();
				}
				else
					runOnUiThread(new Runnable() {
						public void run() {
							AppUtils.showToastMessage(MainScreenActivity.this, behavior.getMessageText(), Toast.LENGTH_LONG);
						}
					});
			}
		}
		else
			LogoutTask();
	}

	/**
	 * Records a logout activity, clears Cart's login flag and the current user, and updates the
	 * views on the UI thread. It then stops the location service and deletes the recovery file,
	 * cancelling its recovery task.
	 */
	private void LogoutTask(){
			
		AskiActivity logoutActivity = new AskiActivity(AskiActivity.eActivityType.Logout,"");
		logoutActivity.Save(this);
		Cart.Instance().setIsPODUserLoggedIn(false);
		m_POD_User = null;

		runOnUiThread(new Runnable() {
			public void run() {
				findViewById(R.id.main_screen_pod_user_name).setVisibility(View.GONE);
				m_WorkflowConditionsManager.UpdateViewsVisibility();
			}
		});
		WorkDayManager.stopLocationService(this);
		RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
	}

	/**
	 * The caption and HTML content are passed to HtmlActivity as extras.
	 */
	private void openHtml(String caption, String html)
	{
		Intent html_intent = new Intent(MainScreenActivity.this, HtmlActivity.class);
		html_intent.putExtra("Caption", caption);
		html_intent.putExtra("HTML", html);
		startActivity(html_intent);
	}

	@Override
	public String getWorkflowConditionsScreenName() {
		// Screen name reported through IWorkflowConditionsScreen.
		return "INIT";
	}

	/**
	 * A sync button at position 1 is built on every call. Each map entry with a non-null key whose
	 * button stands its conditions is then added: RESYNC, LOGOUT, LOGIN and START_SHIFT get their
	 * image, name and click action first, and other types are added unchanged. When the positions
	 * file exists, the list is reordered by position. The adapter is created once and only
	 * notified afterwards.
	 */
	@Override
	public void UpdateButtonsByWorkflowConditions(
			Map<WorkflowConditionsButton.eWorkflowConditionsButton, WorkflowConditionsButton> buttons) {

		final WorkflowConditionsButton sync = new WorkflowConditionsButton(
				null);
		m_WorkflowConditionsButtons.clear();
		sync.setPosition(1);
		sync.setImage(R.drawable.icon_sync_big);
		sync.setName(R.string.SyncRouteButton);
		sync.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSyncProcess(false);
			}
		});
		// The sync button is left out only when IsBlockSyncIfLogin is on and the LOGIN condition
		// holds. For example, on plus true omits it, while either one false keeps it.
		if (!AppHash.Instance().IsBlockSyncIfLogin||!WorkflowConditions.LOGIN())
		m_WorkflowConditionsButtons.add(sync);
		
		for (Map.Entry<WorkflowConditionsButton.eWorkflowConditionsButton, WorkflowConditionsButton> entry : buttons
				.entrySet()) {
			if (entry.getKey() != null) {
				if (entry.getValue().IsStandConditions()) {
					switch (entry.getKey()) {

					case RESYNC:
						entry.getValue().setImage(R.drawable.icon_sync_big);
						entry.getValue().setName(R.string.Resync);
						entry.getValue().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Resync downloads the route stored in Cart, and only
										// while a POD user is logged in. On success, visibility is
										// recomputed.
										if (Cart.Instance().isPODUserLoggedIn())
											CommunicationManager.DownloadPODRouteDataFromServer(MainScreenActivity.this,Cart.Instance().getRoute(), new ADownloadServerDataManager.IOnDownloadServerDataResult() {
											@Override
											public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {
												m_WorkflowConditionsManager.UpdateViewsVisibility();
											}

											@Override
											public void OnDownloadFailed(ACommunicationResult result) {
											}
										});
									}
								});
						break;

					case LOGOUT:
						entry.getValue().setImage(R.drawable.icon_user_big);
						entry.getValue().setName(R.string.Logout);
						entry.getValue().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String msg = getString(R.string.AreYouSureYouWantToLogout);
										// Logout runs only after a Yes confirmation; No does
										// nothing.
										new YesNoDialog(MainScreenActivity.this,
												msg) {

											protected void OnYesClick() {
												new LogOutAsyncTask(
														MainScreenActivity.this)
														.execute();
											}

											protected void OnNoClick() {
											}

										}.Show();
									}
								});
						break;

					case LOGIN:
						entry.getValue().setImage(R.drawable.icon_user_big);
						entry.getValue().setName(R.string.LoginPod);
						entry.getValue().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Login opens only when no POD user is logged in yet.
										if (!Cart.Instance().isPODUserLoggedIn())
											logIn();
									}
								});
						break;
				
					case START_SHIFT:
						entry.getValue().setImage(R.drawable.icon_right_round_big);
						entry.getValue().setName(R.string.StartShift);
						entry.getValue().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										POD_StartShift(null, null, null);
									}
								});
						break;

					default:
						break;
					}
					m_WorkflowConditionsButtons.add(entry.getValue());
				}
			}
		}
		
		if (WorkflowConditionsManager.IsFileExist()) {
			WorkflowConditionsManager
					.OrderForTableViewByPositions(m_WorkflowConditionsButtons);
		}
		
		if (m_WorkflowButtonsAdapter == null) {
			m_WorkflowButtonsAdapter = new WorkflowButtonsAdapter(this,
					m_WorkflowConditionsButtons);
			m_ButtonsGridview.setAdapter(m_WorkflowButtonsAdapter);
		} else {
			m_WorkflowButtonsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Synced and logged in gives LOGIN and START_SHIFT. Synced only gives LOGIN. Not synced gives
	 * null.
	 */
	@Override
	public EnumSet<WorkflowConditionsButton.eWorkflowConditionsButton> getDetaultButtonsTypes() {
		if (Cart.Instance().isPODDeviceSynced())
		{
			if (Cart.Instance().isPODUserLoggedIn())
				return EnumSet.of(
						WorkflowConditionsButton.eWorkflowConditionsButton.LOGIN,
						WorkflowConditionsButton.eWorkflowConditionsButton.START_SHIFT);
			else
				return EnumSet.of(
						WorkflowConditionsButton.eWorkflowConditionsButton.LOGIN);

		}
		else
			return null;
	}

    // Used to open drawer when menu button is pressed.
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Because workWithDrawer returns true, the hardware menu key always toggles the drawer and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && workWithDrawer()) {
            changeDrawerState();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onHamburgerPressed(View v) {
        openDrawer();
    }
	public void onDrawerBackPressed(View v) {
		closeDrawer();
	}

    /**
     * With the drawer in use, the drawer views are found and the list is filled from the options
     * menu; otherwise the hamburger layout is hidden.
     */
    private void initDrawerLayout() {
        if(workWithDrawer()) {
            mDrawerLayout = (DrawerLayout) findViewById(R.id.mainDrawerLayout);
            drawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
            Menu menu = initDrawerMenu();
            initDrawerListView(menu);
        }
        else{

            findViewById(R.id.hamburgerLayout).setVisibility(View.GONE);
        }
    }

    /**
     * A detached PopupMenu supplies a Menu that onCreateOptionsMenu fills. This keeps the drawer's
     * items and their visibility the same as the options menu.
     */
    private Menu initDrawerMenu() {
        PopupMenu popup = new PopupMenu(this,null);
        Menu menu = popup.getMenu();
        onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Only visible items go into the list. A tap stores the item in the drawer listener and closes
     * the drawer. When the close finishes, the stored item is run through onOptionsItemSelected
     * and cleared, so a later close without a tap runs nothing.
     */
    private void initDrawerListView(Menu menu) {
        ArrayList<MenuItem> menuItems = new ArrayList<>(menu.size());
        for(int i = 0; i < menu.size(); i++){
            MenuItem item = menu.getItem(i);
            if(item.isVisible())
                menuItems.add(item);
        }
        CustomWindow.SideBarAdapter sideBarAdapter = new CustomWindow.SideBarAdapter(this, menuItems);
        ListView drawerListView = (ListView)findViewById(R.id.drawerListView);
        drawerListView.setAdapter(sideBarAdapter);

        drawerItemListener = new CustomWindow.DrawerItemListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                if(menuItem != null){
                    onOptionsItemSelected(menuItem);
                    menuItem = null;
                }
            }
        };

        mDrawerLayout.setDrawerListener(drawerItemListener);

        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MenuItem selectedItem = (MenuItem) adapterView.getItemAtPosition(position);
                drawerItemListener.setSelectedMenuItem(selectedItem);
                closeDrawer();
            }
        });
    }

	/**
	 * Opens the drawer pane found in initDrawerLayout.
	 */
	private void openDrawer() {
        mDrawerLayout.openDrawer(drawerPane);
    }

    private void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * Toggles the drawer by checking whether drawerPane is open.
     */
    private void changeDrawerState() {
        if(mDrawerLayout.isDrawerOpen(drawerPane))
            closeDrawer();
        else
            openDrawer();
    }

	@Override
	protected void onPause() {

		super.onPause();
		// Unregistered here to pair with the registration in onResume.
		tryUnregisterPODRefreshReceiver();
	}

	/**
	 * Registers for the PODRefreshIntent action. Any registration error is ignored.
	 */
	private void tryRegisterPODRefreshReceiver(){
		try{
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.jalvavio.custom.intent.action.PODRefreshIntent");
			registerReceiver(m_PODRefreshReceiver, filter);
		}
		catch(Exception ex){

		}
	}

	/**
	 * unregisterReceiver throws for a receiver that is not registered; that exception is swallowed
	 * here.
	 */
	private void tryUnregisterPODRefreshReceiver(){
		try{
			unregisterReceiver(m_PODRefreshReceiver);
		}
		catch(Exception ex){

		}
	}

	@Override
	public void OnRefreshPush() {
		// A refresh push reloads the POD route through PODRefreshReceiver.
		PODRefreshReceiver.RefreshPODRoute(this);

	}

	/**
	 * Always true, so long presses use AskiMenuDialog.
	 */
	private boolean workWithAskiContext(){
		return true;
	}

	/**
	 * Always true, so the drawer is always built and the menu key toggles it.
	 */
	private boolean workWithDrawer(){
		return true;
	}

	/**
	 * Runs LogInTask for the first user passed, off the UI thread, behind a non-cancelable
	 * progress dialog that is dismissed afterwards.
	 */
	private class LogInAsyncTask extends AsyncTask<PODUser, Void, Void>
	{
		protected ProgressDialog Dialog;
	    private Context m_context;
		
		LogInAsyncTask(Context context)
		{
			m_context = context;
			Dialog = new ProgressDialog(context);
			Dialog.setCancelable(false);
		}
		
		@Override
		protected Void doInBackground(PODUser... params) {
			LogInTask(params[0]);
			return null;
		}
		
		@Override
	    protected void onPreExecute()
	    {
	        try
	        {
	        	Dialog.setMessage(m_context.getString(R.string.logInWait));
	            Dialog.show();
	        }
	        catch(Exception ex)
	        {
	            
	        }
	    }
		
		@Override
		protected void onPostExecute(Void result)
		{
			if((Dialog != null) && (Dialog.isShowing()))
			{
				Dialog.dismiss();
			}
		}
	}

}
