/*
 * Shows the agent's customers in a list and lets the user filter, search, sort and open a visit
 * for one of them. A filter spinner is filled by addFilters from the CustomerFilterOption bit
 * mask, from POD routes and from dynamic filters. Choosing an entry runs LoadCustData, which
 * refills the shared listOfCustomer in place and ends in RefreshAdapter; that call redraws the
 * list, the title count and the debt total. Search text goes through filterCustomer over the
 * cached customers list. Tapping a row stores the customer in the Cart singleton and starts
 * VisitActivity, and onActivityResult reloads the list afterwards. As an IStatusObserver, the
 * activity supplies debts through getCalculatedDebt, which loads a map of customer id to debt once
 * and reuses it.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ALunchableCustomerFilter;
import com.jalvavio.BL.AlarmsBL;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.CustomerColorManager;
import com.jalvavio.BL.CustomerFilter;
import com.jalvavio.BL.CustomersSorter;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.ExternalActivityManager;
import com.jalvavio.BL.Goal;
import com.jalvavio.BL.GoalsManager;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.OnlineReportType;
import com.jalvavio.BL.PlannedDocumentsManager;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.QuestionnaireUser;
import com.jalvavio.BL.Route;
import com.jalvavio.BL.RouteManager;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.BL.SortRouteManager;
import com.jalvavio.BL.StockDocument;
import com.jalvavio.BL.UserParams;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.BL.RouteListItem;
import com.jalvavio.Interfaces.ICustomerFilter;
import com.jalvavio.Interfaces.IStatusObserver;
import com.jalvavio.Print.PlannedPrintManager;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.CreateActivity;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.ExtraCustomerManager;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.Utilities.Utils;
import app.payment.MenuSectionBuilder;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.WorkDayManager;
import com.jalvavio.android.adapters.ACustomerListAdapter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomersActivity extends CustomWindow implements
		IStatusObserver, Serializable
{

	/**
	 * Request code for a visit started while no customer has an open visit; onActivityResult
	 * treats it and sf_visitActivityRequestCodeFromOpenVisitCust as visit returns and passes which
	 * one it was to onReturnFromVisitActivity.
	 */
	public static final int sf_visitActivityRequestCode = 508;

	/**
	 * Request code ShowCustomerVisit uses when mCusIdHasVisit is not empty, that is, when the
	 * visit being opened is the already open one.
	 */
	public static final int sf_visitActivityRequestCodeFromOpenVisitCust = 509;

	/**
	 * Initial value of mSelectedFilter; onNothingSelected compares the stored name against the
	 * literal "All Customers" and "Inactive Customers" to decide what to load.
	 */
	private final static String DefualtCustomerFilter = "All Customers";

	private AutoCompleteTextView textView;

	private ImageButton m_BarcodeButton;
	private CloseableSpinner customerSpinner;
	private TableRow m_FilterCustomersTableRow;
	private Button pickDate;
	private ImageButton m_SortOrderBtn;
	private ListView listCustomer;
	private LinearLayout dummyLayout;
	/**
	 * Backing list of the customer adapter. Filters clear and refill this same instance rather
	 * than replacing it, so the adapter built in createNewAdapterByParameter keeps showing the
	 * current contents after notifyDataSetChanged.
	 */
	private List<Customer> listOfCustomer;
	/**
	 * Set to sf_StatusShowDebt by the debt filters and reset to empty at the start of
	 * LoadCustData; LoadCustData shows the debt total row only when a filter set it, and getStatus
	 * exposes it to observers.
	 */
	private String m_Status = "";
	private LinearLayout m_DebtTotalLinearLayout;
	private TextView m_DebtTextView;
	private String mSelectedFilter;
	private static final int DATE_DIALOG_ID = 1;
	private BetweenTwoNumbersDialog m_BetweenTwoNumbersDialog = null;
	/**
	 * True while the background visits progress task runs, so onResume does not start a second
	 * task before onPostExecute clears it.
	 */
	private boolean m_isCalculatingVisitsProgress = false;
	private Calendar mCalendar;
	/**
	 * While true, list taps toggle customers in SyncEditCustList and ProductCustsList instead of
	 * opening a visit; SyncProduct flips it.
	 */
	public boolean IsInSyncEditMode = false;
	public List<String> SyncEditCustList = null;
	/**
	 * Kept parallel to SyncEditCustList: ids go there, the matching Customer objects here, and
	 * both are recreated on every SyncProduct toggle.
	 */
	private List<Customer> ProductCustsList;
	/**
	 * Cached full customer list used as the search source in filterCustomer; set to null in
	 * onPause and after a customer download so the next search reloads it from
	 * Customer.getAllCustomers.
	 */
	private List<Customer> customers = null;
	private TextProgressBar m_TextProgressBar;
	private TextProgressBar m_VisitsProgressBar;
	/**
	 * Id of the customer that has an open active visit, or an empty value when none;
	 * ShowCustomerVisit refuses other customers while it is set.
	 */
	private String mCusIdHasVisit;
	private CloseableSpinner m_SortCustomerSpinner;
	private ACustomerListAdapter customerAdapter;
	private List<CustomersSorter> m_CustomersSorters;
	private CustomersSorterArrayAdapter m_CustomersSorterAdapter;
	/**
	 * Set by onConfigurationChanged; the search watcher then skips one text change and clears the
	 * flag, so a single change after rotation does not re-filter.
	 */
	private boolean mIsOrientationChanged = false;
	/**
	 * Direction state for sortAndRefreshRouteCust when asked to toggle; the sorter drop-down
	 * resets it to false on every sort pick.
	 */
	private boolean isDailyDefaultSortedStartToEnd = false;
	/**
	 * True until the first route display; if that first schedule is empty, spinner item 0 is
	 * selected instead of showing an empty route.
	 */
	private boolean firstLoad = false;
	/**
	 * Makes the next onCreateContextMenu build the reports menu instead of the per-customer menu;
	 * the menu clears it right away.
	 */
	private boolean m_IsShowReportsListRequest = false;
	private boolean m_isAllCustSelected = false;

	public final static String NOT_SYNC_TODAY_EXTRA = "NOT_SYNC_TODAY_EXTRA";
	/**
	 * Guards the route resync in onResume so only one download runs; both download callbacks in
	 * updateRoute reset it.
	 */
	private boolean m_IsUpdatingRoute = false;

	/**
	 * Message id given back to a customer that lost the open-visit marker 100 in
	 * updateMessagesIds.
	 */
	public static int CurrentVisitCustMsgId;

	/**
	 * Type of the last launched filter; filterCustomer and onReturnFromVisitActivity check it for
	 * CustomerColor and NotDonePlanned.
	 */
	private ALunchableCustomerFilter.eCustomerFilterType m_CurrentCustomerFilterType = ALunchableCustomerFilter.eCustomerFilterType.Other;

	/**
	 * Lazily loaded by getCalculatedDebt; set to null after a visit result when balance
	 * calculation is on, so the next lookup reloads all debts.
	 */
	private Map<String, Double> m_DebtsToCustomersIds;
	/**
	 * Snapshot of the last color filter's result; when color filtering is on and the color filter
	 * is current, searches run over this list instead of all customers.
	 */
	private List<Customer> m_CustomersWithColors = null;
	private static final long serialVersionUID = -7188628535634670537L;

	public static final String sf_StatusShowDebt = "ShowDebt";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customers_layout);
		InitReference();
		mCalendar = Calendar.getInstance();

		// In route mode the screen follows the device sensor for orientation.
		if (AppHash.Instance().RouteMode)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		registerForContextMenu(listCustomer);

		firstLoad = true;

		// Route mode has no filter spinner, date or sort button and simply lists all customers.
		if (AppHash.Instance().RouteMode)
		{
			pickDate.setVisibility(View.GONE);
			m_SortOrderBtn.setVisibility(View.GONE);
			filterCustomer("", true);
		}
		else
		{
			// Built-in filter names are read by index from this array; addFilters uses values[0]
			// to values[9], and selectAllCustomersfilter matches values[0].
			String[] values = getResources().getStringArray(R.array.spinner_array);

			List<ICustomerFilter> customerFilters = new ArrayList<ICustomerFilter>();

			addFilters(customerFilters, values);

			CustomersFilterArrayAdapter customersFilterArrayAdapter = new CustomersFilterArrayAdapter(
					this, customerFilters);

			customerSpinner.setAdapter(customersFilterArrayAdapter);

			// Must run after the adapter is set, because selection and LoadCustData read filters
			// back through customerSpinner.getAdapter().
			selectDefaultFilter(customerFilters, values);

			m_SortOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startSortRouteActivity();
				}
			});
		}

		pickDate.setOnClickListener(new Button.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showCustomCalendarDialog();

			}
		});

		updateDatePickerButton();

		searchTextWatcher = new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

				if (!mIsOrientationChanged)
				{

					// Any text change, including one that empties the box, re-runs the filter; an
					// empty string restores the full source list.
					if (s.length() >= 0)
					{

						searchList(s.toString());
					}
				}

				else
				{

					// The flag is consumed here, so only the first change after a rotation is
					// skipped.
					mIsOrientationChanged = false;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		};
		textView.addTextChangedListener(searchTextWatcher);

		listCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id)
			{
				AppUtils.showToastMessage(CustomersActivity.this, "Clicked = "
						+ position, Toast.LENGTH_LONG);
			}
		});

		// In sync edit mode a tap toggles the customer's selection; otherwise it opens the visit.
		// The position indexes listOfCustomer because that list backs the adapter.
		listCustomer
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent,
							final View view, final int position, long id)
					{
						// Moves focus to the dummy layout so the search box loses focus before the
						// next screen or selection change.
						dummyLayout.requestFocus();
						if (IsInSyncEditMode)
						{
							ClickSyncMode(listOfCustomer.get(position));
						}
						else
						{
							listCustomer.getSelectedItem();
							ShowCustomerVisit(listOfCustomer.get(position),
									null, null, null);
						}
					}
				});

		if (!AppHash.Instance().RouteMode)
		{

			// Taking focus away from the search box on touch; returning false lets the spinner
			// still handle the touch and open.
			customerSpinner.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					dummyLayout.requestFocus();
					return false;
				}
			});

			customerSpinner
					.setOnItemSelectedListener(m_OnItemSelectedListener);
		}
		textView.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Longer text was already searched by the watcher,
				// so Enter re-searches only short input. Returning false lets the key continue.
				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					if (textView.getText().toString().length() < 3)
						searchList(textView.getText().toString());
					dummyLayout.requestFocus();
				}
				return false;
			}
		});
		Button btn = (Button) findViewById(R.id.button_sync);
		// The sync-mode button is hidden under this AppHash flag; otherwise only its padding is
		// set.
		if (AppHash.Instance().IsCocaCola)
			btn.setVisibility(View.GONE);
		else
			btn.setPadding(5, 6, 5, 6);

		ShowAlarms();

		// visit customer in recovery if needed
		Bundle b = getIntent().getExtras();
		// Recovery reopens an interrupted document only when both extras are present and
		// RecoveryUtils still finds a recovery file.
		if (b != null && b.containsKey("CustForRecovery")
				&& b.containsKey("DocumentForRecovery"))
		{

			if (RecoveryUtils.hasRecoveryFile())
			{
				LoadSpecificCustomer(b.getString("CustForRecovery"));
				// The visit is reopened only when the stored customer still exists.
				if (!listOfCustomer.isEmpty())
					ShowCustomerVisit(listOfCustomer.get(0),
							b.getString("DocumentForRecovery"),
							b.getSerializable("RecoveryDocumentType"),
							null);
			}
		}

		// With IsKmUpdate 2 the km screen opens with no result expected; with 1 it opens for
		// request 567423, and a result code of 324 there finishes this screen. Nothing opens if a
		// km update activity already exists for today.
		if (AppHash.Instance().IsKmUpdate > 0 && !isThereAKmUpdateFromToday())
		{
			Intent nextScreen = new Intent(this, KmUpdateActivity.class);

			if (AppHash.Instance().IsKmUpdate == 2)
			{
				startActivity(nextScreen);
			}
			else
			if (AppHash.Instance().IsKmUpdate == 1)
			{
				startActivityForResult(nextScreen, 567423);
			}

		}

		// Delivery mode hides the goal, date, filter and sort controls and lists all customers.
		if (AppHash.Instance().IsDeliveryMode == 1)
		{
			findViewById(R.id.customersGoalLayout).setVisibility(View.GONE);
			((Button) findViewById(R.id.pickDate)).setVisibility(View.GONE);
			((CloseableSpinner) findViewById(R.id.spinner1))
					.setVisibility(View.GONE);
			((Spinner) findViewById(R.id.SortCustomerSpinner))
					.setVisibility(View.GONE);
			filterCustomer("", true);
		}
		if (AppHash.Instance().IsHideCustomersGoals)
			findViewById(R.id.customersGoalLayout).setVisibility(View.GONE);

		// Called from both onCreate and onNewIntent, so a URI arriving while the screen is already
		// open also starts a visit.
		handleIncomingUri(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIncomingUri(intent);
	}

	/**
	 * Opens a visit directly for the customer named in an EXTRA_URI extra; other URIs, a missing
	 * extra, or an unknown customer id leave the screen unchanged.
	 */
	private void handleIncomingUri(Intent intent) {
		Log.d("CustomersActivity", "handleIncomingUri");
		Uri uri = intent.getParcelableExtra("EXTRA_URI");
		if (uri != null && ExternalActivityManager.isExternalActivityUri(uri)) {
			Log.e("CustomersActivity", "start visit activity");

			Customer customer = Customer
					.GetCustomer(ExternalActivityManager
							.getExternalActivityCustomerId(uri));
			if (customer != null) {
				ShowCustomerVisit(customer, null, null, uri);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The open visit id is read before refreshOnResume so updateMessagesIds and the visits
		// progress use the current value.
		mCusIdHasVisit = DBHelper.GetCustomerIDHasOpenActiveVisit(
				CustomersActivity.this, "AskiDB.db", "");

		refreshOnResume();

		if (AppHash.Instance().IsResyncRouteOnChange)
		{
			// The flag is checked and set inside one synchronized block on the activity, so two
			// resumes cannot both start a resync.
			synchronized (CustomersActivity.this)
			{
				if (!m_IsUpdatingRoute)
				{
					EnumSet<SyncServiceUtils.eResyncInitiateType> ResyncTypes = UserParams
							.getResyncInitiateType(CustomersActivity.this);
					if (!ResyncTypes.isEmpty())
					{
						m_IsUpdatingRoute = true;
						DoOnRouteChange(ResyncTypes);
					}
				}
			}
		}

		// Finishes when the not-synced alert mode is one of the three listed, no sync happened
		// within the allowed days, and the launch did not set NOT_SYNC_TODAY_EXTRA.
		if (needToSyncData())
		{
			Log.i("CustomersActivity",
					"Data was not sunc today, finish activity");
			finish();
		}
		else if (isShouldPerformStockDocument())
		{
			// Leaves the screen when the configured stock document is required and not yet
			// performed today.
			finish();
		}
		else
		{
			treatMainLoginMode();
		}
	}

	private void treatMainLoginMode()
	{
		// Bit 0 of ShowLoginMode asks for a main login; the login screen opens while the Cart
		// reports no main login.
		if ((AppHash.Instance().ShowLoginMode &
				1) == 1 && !Cart.Instance().getIsMainLoggedIn())
		{
			final Class<?> loginActivity = Login.GetClassByParameter();
			Intent loginIntent = new Intent(this, loginActivity);
			startActivityForResult(loginIntent, 0);
		}
	}

	/**
	 * True only when an enforced document type is configured, it was not performed today and that
	 * type exists in DocTypeManager.
	 */
	private boolean isShouldPerformStockDocument()
	{
		String enforceStockDocument = AppHash.Instance().EnforceStockDocument;
		return !AppUtils.isEmpty3(enforceStockDocument) &&
				!StockDocument.isPerformedToday(this, enforceStockDocument) &&
				DocTypeManager.Instance().getDocTypes()
						.containsKey(enforceStockDocument);
	}

	private boolean needToSyncData()
	{
		return (AppHash.Instance().isNotSyncTodayAlert == AppHash.eNotSyncTodayAlert.SHOW_ALERT ||
				AppHash.Instance().isNotSyncTodayAlert == AppHash.eNotSyncTodayAlert.SHOW_ALERT_AND_BLOCK ||
				AppHash.Instance().isNotSyncTodayAlert == AppHash.eNotSyncTodayAlert.SHOW_ALERT_AND_ALWAYS_BLOCK) &&
				!SyncServiceUtils.isSyncDataLastXDays(this)
				&& !getIntent().getBooleanExtra(NOT_SYNC_TODAY_EXTRA, false);
	}

	/**
	 * Also called from both updateRoute callbacks, so a finished route download redraws messages,
	 * goals, progress and dialogs.
	 */
	private void refreshOnResume()
	{
		updateMessagesIds();
		if (customerAdapter != null)
		{
			customerAdapter.notifyDataSetChanged();
		}
		updateGoalProgress();
		if (AppHash.Instance().IsShowDoneVisitsProgress &&
				!m_isCalculatingVisitsProgress)
		{
			updateVisitsProgressAsync();
		}

		showQuestionnaireForUserIfExist();

		if (WorkDayManager.isWorkDayReportParameter())
		{
			WorkDayManager.showWorkDayDialog(this);
		}
	}

	/**
	 * Message id 100 marks the customer with the open visit. Example: if customer A had 100 and
	 * the open visit moves to B, B gets 100 and A gets CurrentVisitCustMsgId.
	 */
	private void updateMessagesIds()
	{
		for (int i = 0; i < listOfCustomer.size(); i++)
		{
			Customer customer = listOfCustomer.get(i);
			if (customer.getId().equalsIgnoreCase(mCusIdHasVisit))
			{
				customer.setMessageId(100);
			}
			else if (customer.getMessageId() == 100)
			{
				customer.setMessageId(CurrentVisitCustMsgId);
			}
		}
	}

	/**
	 * The flag is checked again under the method's lock; the calculation runs in doInBackground
	 * and the bar is updated in onPostExecute on the main thread, which also clears the flag.
	 */
	private synchronized void updateVisitsProgressAsync()
	{
		if (!m_isCalculatingVisitsProgress)
		{
			m_isCalculatingVisitsProgress = true;
			AsyncTask<Void, Void, Goal> task = new AsyncTask<Void, Void, Goal>()
			{

				@Override
				protected Goal doInBackground(Void... params)
				{
					return calculateVisitsProgress();
				}

				@Override
				protected void onPostExecute(Goal result)
				{
					super.onPostExecute(result);
					updateProgress(result, m_VisitsProgressBar);
					m_isCalculatingVisitsProgress = false;
				}
			};
			task.execute();
		}
	}

	private void showQuestionnaireForUserIfExist()
	{

		// A not-filled questionnaire is shown for request 805, unless the parameter says No and it
		// is not mandatory; result code 806 from it finishes this screen.
		QuestionnaireUser questionnaireUser = Questionnaire.getNextQuestionnairesForCurrentConnectedUserIfExist(this, QuestionnaireUser.eStatus.NotFilled);
		if (questionnaireUser != null)
		{
			if(AppHash.Instance().showQuestionnaireOnCustList == AppHash.eShowQuestionnaireOnCustList.No &&
					! questionnaireUser.isMandatory())
				return;
			
			Intent intent = questionnaireUser.CreateIntent(this);
			startActivityForResult(intent, 805);
		}

	}

	private void updateGoalProgress()
	{

		Goal goal = GoalsManager.GetDailyGoalForAgent(this);

		updateProgress(goal, m_TextProgressBar);
	}

	/**
	 * Writes the percent and, by GoalViewFormat, the achievement and goal into the bar. Example:
	 * 1234.7 percent becomes (int) 1234, is capped to 999 and shows "999% " followed by
	 * "[achievement / goal]". A null goal leaves the bar as it was.
	 */
	private void updateProgress(Goal goal, TextProgressBar bar)
	{

		int percent;
		String percentString;
		if (goal != null)
		{
			{
				// --- Bar ---

				percent = (int) goal.GetPercents();

				if (percent > 999)
					percent = 999;

				percentString = Integer.toString(percent) + "% ";

				bar.setProgress(percent);

				if (AppHash.Instance().GoalViewFormat == AppHash.eGoalViewFormat.Integer)
				{
					percentString += "[";

					percentString += AppUtils.buildAmountFormat(0, false)
							.format((int) goal.getAchievement());
					percentString += " / ";
					percentString += AppUtils.buildAmountFormat(0, false)
							.format((int) goal.getGoal());

					percentString += "]";

				}
				else if (AppHash.Instance().GoalViewFormat == AppHash.eGoalViewFormat.DecimalByViewParameter)
				{
					percentString += "[";

					percentString += AppUtils.formatMoney(goal.getAchievement());
					percentString += " / ";
					percentString += AppUtils.formatMoney(goal.getGoal());

					percentString += "]";
				}
				bar.setText(percentString);

			}
		}

	}

	/**
	 * Runs on the background thread; any exception yields a 0 of 0 goal so the bar still gets a
	 * value.
	 */
	private Goal calculateVisitsProgress()
	{
		Goal goal;
		try
		{
			goal = GoalsManager.GetVisitsProgress(this, mCusIdHasVisit);
		} catch (Exception e)
		{
			goal = new Goal(0.0, 0.0);
		}
		return goal;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Dropping the cache makes the next search after returning reload customers with fresh
		// data.
		customers = null;
	}

	private void showCustomCalendarDialog()
	{
		// The chosen date becomes mCalendar's time, the button text is updated and the route for
		// that day is shown; a null date changes nothing.
		new CustomCalendarViewDialog(this, this, mCalendar.getTime(), false)
		{
			@Override
			public void OnOkButtonClick(Date clickedDate)
			{
				if (clickedDate != null)
				{

					mCalendar.setTime(clickedDate);
					updateDatePickerButton();
					DisplayRouteCust(true);
				}

			}
		}.show();
	}

	/**
	 * Opens the alarm dialog only when GetAlarms returns at least one alarm.
	 */
	public void ShowAlarms()
	{
		List<AlarmsBL> AL = AlarmsBL.GetAlarms(this, "");
		if (AL.size() > 0)
		{
			new AlarmMessage(this, "", "", AL).show();
		}
	}

	/**
	 * Acts only in sync edit mode. Both lists are cleared first; when not all were selected, every
	 * listed customer is added. Example: first press selects all shown, second press leaves the
	 * selection empty.
	 */
	public void SelectAll(View view)
	{
		if (listOfCustomer != null && IsInSyncEditMode)
		{
			SyncEditCustList.clear();
			ProductCustsList.clear();
			if (!m_isAllCustSelected)
			{
				for (int i = 0; i < listOfCustomer.size(); i++)
				{
					Customer customer = listOfCustomer.get(i);
					String custId = customer.getId();
					SyncEditCustList.add(custId);
					ProductCustsList.add(customer);
				}
			}
			m_isAllCustSelected = !m_isAllCustSelected;
			customerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each toggle creates new selection lists, so leaving or entering edit mode discards any
	 * earlier selection, and the button switches between cancel and sync looks.
	 */
	public void SyncProduct(View view)
	{
		IsInSyncEditMode = !IsInSyncEditMode;
		SyncEditCustList = new ArrayList<String>();
		ProductCustsList = new ArrayList<Customer>();
		Button sync = (Button) findViewById(R.id.button_sync);
		m_isAllCustSelected = false;
		if (IsInSyncEditMode)
		{
			sync.setText(R.string.cancel);
			sync.setBackgroundResource(R.drawable.custom_button_red);
			sync.setPadding(5, 6, 5, 6);
			findViewById(R.id.mainSyncLayout).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.button_selectAll))
					.setVisibility(View.VISIBLE);
		}
		else
		{
			sync.setText(R.string.sync);
			sync.setBackgroundResource(R.drawable.custom_button_gray);
			sync.setPadding(5, 6, 5, 6);
			findViewById(R.id.mainSyncLayout).setVisibility(View.GONE);
			((Button) findViewById(R.id.button_selectAll))
					.setVisibility(View.GONE);
		}
		customerAdapter.notifyDataSetChanged();

	}

	/**
	 * After a download, product files are reloaded and each listed customer recomputes its
	 * visibility flag before the list redraws.
	 */
	private void doOnDownloadCustomerCompleteSuccessfully() {
		Customer.refreshProductFiles();
		for (Customer cust : listOfCustomer) {
			cust.updateVisibilityFlag();
		}
		customerAdapter.notifyDataSetChanged();

	}

	/**
	 * Toggles one customer. On removal the matching Customer is found by id in ProductCustsList;
	 * breaking right after remove stops the for-each loop before it touches the changed list.
	 */
	public void ClickSyncMode(Customer currentClickedCust)
	{
		if (IsInSyncEditMode)
		{

			String cutId = currentClickedCust.getId();
			boolean isFoundInSyncList = SyncEditCustList.contains(cutId);
			if (isFoundInSyncList)
			{
				SyncEditCustList.remove(cutId);
				for (Customer cust : ProductCustsList)
				{
					if (cust.getId().equals(cutId))
					{
						ProductCustsList.remove(cust);
						break;
					}
				}

			}
			else
			{
				SyncEditCustList.add(cutId);
				ProductCustsList.add(currentClickedCust);
			}
			customerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The download runs only when customers are selected and reports back through the callback;
	 * SyncProduct(null) runs in both cases, so edit mode ends either way.
	 */
	public void MainSyncProduct(View view)
	{
		if (ProductCustsList.size() > 0)
		{

			CommunicationManager.DownloadCustomerDataFromServer(this,
					ProductCustsList, false, true, false, null,
					new ADownloadServerDataManager.IOnDownloadServerDataResult() {
						@Override
						public void OnDownloadCompleteSuccessfully(ACommunicationResult communicationResult) {
							doOnDownloadCustomerCompleteSuccessfully();
						}

						@Override
						public void OnDownloadFailed(ACommunicationResult communicationResult) {
						}
					});

		}
		SyncProduct(null);
	}

	/**
	 * Selecting only records the item's name; the list itself is loaded by the drop-down row click
	 * through LoadCustData. Non-route items put back the plain sort-order comparator as the
	 * Default sorter.
	 */
	private final AdapterView.OnItemSelectedListener m_OnItemSelectedListener = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id)
		{
			Object adapterItem = parent.getItemAtPosition(pos);
			mSelectedFilter = adapterItem.toString();
			if (adapterItem instanceof Route || adapterItem instanceof RemainedInCurrentRoute)
			{
			}
			else
			{
				restoreDefaultComparator();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
			// Only the literal names "All Customers" and "Inactive Customers" trigger a load here;
			// other stored names do nothing.
			if (mSelectedFilter.equalsIgnoreCase("All Customers"))
			{

				filterCustomer("", true);

			}
			else if (mSelectedFilter.equalsIgnoreCase("Inactive Customers"))
			{
				LoadListWithInactiveCustomers();
			}
		}
	};

	/**
	 * Builds the spinner entries in a fixed order: POD routes and the remaining-in-route entry
	 * first, then one entry per set bit of CustomerFilterOption. Example: a mask of 0x12 adds
	 * values[1] and values[4]. The position order matters to isCustomersListSorted and
	 * selectDefaultFilterByLogic.
	 */
	private void addFilters(List<ICustomerFilter> customerFilters,
			String[] values)
	{

		if (AppHash.Instance().IsPODMode)
		{
			List<Route> modifiableRoutes = RouteManager.LoadUpdatedRoutes(this);
			Route currentRoute = Cart.getCurrentRoute(this);
			customerFilters.addAll(modifiableRoutes);

			if (currentRoute != null)
			{
				customerFilters.add(new RemainedInCurrentRoute(currentRoute.getRouteNumber(), currentRoute.getDescription()));
			}
		}

		try
		{
			// If the string array is shorter than a set bit needs, the index exception ends this
			// block, so later bits up to 0x200 are skipped while the entries after the catch are
			// still added.
			if ((AppHash.Instance().CustomerFilterOption & 0x01) == 0x01)
			{

				customerFilters.add(new ALunchableCustomerFilter(values[0])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
						filterCustomer("", true);
					}

				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x02) == 0x02)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[1])
				{

					@Override
					public void Lunch()
					{
						mCalendar = Calendar.getInstance();
						updateDatePickerButton();
						DisplayRouteCust(true);

						pickDate.setVisibility(View.VISIBLE);
						m_SortOrderBtn.setVisibility(View.GONE);
					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x04) == 0x04)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[2])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
						LoadListWithInactiveCustomers();
					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x08) == 0x08)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[3])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
						DisplayCustomerWithActoins();
					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x10) == 0x10)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[4])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
						DisplayCustomerWithDebts();
					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x20) == 0x20)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[5])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
						DisplayRouteCustomerWithDebts();
					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x40) == 0x40)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[6])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
						DisplayCustomerWithDueDebts();
					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x80) == 0x80)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[7])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x100) == 0x100)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[8])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);

						LoadCustomersWithProductFile();

					}
				});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x200) == 0x200)
			{
				customerFilters.add(new ALunchableCustomerFilter(values[9])
				{

					@Override
					public void Lunch()
					{
						pickDate.setVisibility(View.GONE);
						m_SortOrderBtn.setVisibility(View.GONE);
						showBetweenDebtDialog();
					}
				});
			}
		} catch (Exception ex)
		{
		}

		// Dynamic filters work on listOfCustomer through these callbacks: controls are hidden
		// before filtering, and afterwards extra details are applied and the adapter refreshed.
		CustomerDynamicFiltersManager.addDynamicFilters(this, customerFilters, new CustomerDynamicFiltersManager.CustomerDynamicFilterListener() {
			@Override
			public List<Customer> getListOfCustomers() {
				return listOfCustomer;
			}

			@Override
			public void doBeforeFilter() {
				pickDate.setVisibility(View.GONE);
				m_SortOrderBtn.setVisibility(View.GONE);
			}

			@Override
			public void doAfterFilter() {
				doExtraOnCustomerList();
				RefreshAdapter();
			}
		});

		if ((AppHash.Instance().CustomerFilterOption & 0x400) == 0x400)
		{
			customerFilters.add(new ALunchableCustomerFilter(getString(R.string.Properties))
			{

				@Override
				public void Lunch()
				{
					pickDate.setVisibility(View.GONE);
					m_SortOrderBtn.setVisibility(View.GONE);
					showPropertiesDialog();
				}
			});
		}
		// The next three filters are added only under this AppHash flag, each still gated by its
		// own bit.
		if (AppHash.Instance().IsCocaCola)
		{
			if ((AppHash.Instance().CustomerFilterOption & 0x800) == 0x800)
			{
				customerFilters.add(new ALunchableCustomerFilter(getString(R.string.OnCollection))
				{

					@Override
					public void Lunch()
					{
						showOnCollection(false);
					}
				});
			}
			if ((AppHash.Instance().CustomerFilterOption & 0x1000) == 0x1000)
			{
				customerFilters
						.add(new ALunchableCustomerFilter(
								getString(R.string.OnCollectionInRoute))
						{

							@Override
							public void Lunch()
							{
								showOnCollection(true);
							}
						});
			}

			if ((AppHash.Instance().CustomerFilterOption & 0x2000) == 0x2000)
			{
				customerFilters.add(new ALunchableCustomerFilter(
						getString(R.string.VSCustomer))
				{

					@Override
					public void Lunch()
					{
						filterVSCustomers();
					}
				});
			}
		}
		if ((AppHash.Instance().CustomerFilterOption & 0x4000) == 0x4000)
		{
			customerFilters.add(new ALunchableCustomerFilter(
					getString(R.string.InRouthWithoutActivities))
			{

				@Override
				public void Lunch()
				{
					pickDate.setVisibility(View.GONE);
					m_SortOrderBtn.setVisibility(View.GONE);
					filterInRouteWithoutActivities();
				}
			});
		}

		if ((AppHash.Instance().CustomerFilterOption & 0x8000) == 0x8000)
		{
			// The color filter opens a dialog; its answer fills the list. The type CustomerColor
			// lets filterCustomer search within m_CustomersWithColors.
			ALunchableCustomerFilter lunchableFilter = new ALunchableCustomerFilter(
					CustomerColorManager
							.getCustomerColorTitle(CustomersActivity.this))
			{

				@Override
				public void Lunch()
				{
					new CustomersColorFilterDialog(CustomersActivity.this)
					{
						@Override
						public void onAnswer(
								ArrayList<CustomerColorManager.LegendRow> selectedColors)
						{
							pickDate.setVisibility(View.GONE);
							m_SortOrderBtn.setVisibility(View.GONE);
							DisplayCustomersWithColors(selectedColors);
						}
					}.show();
				}
			};

			lunchableFilter
					.setCustomerFilterType(ALunchableCustomerFilter.eCustomerFilterType.CustomerColor);

			customerFilters.add(lunchableFilter);
		}

		if ((AppHash.Instance().CustomerFilterOption & 0x10000) == 0x10000)
		{
			// Marked NotDonePlanned so the default selection can find it and
			// onReturnFromVisitActivity reloads it after a visit.
			ALunchableCustomerFilter lunchableFilter = new ALunchableCustomerFilter(getString(R.string.NotDonePlanned))
			{

				@Override
				public void Lunch()
				{
					pickDate.setVisibility(View.GONE);
					m_SortOrderBtn.setVisibility(View.GONE);
					showNotDonePlanned();
				}
			};

			lunchableFilter.setCustomerFilterType(
					ALunchableCustomerFilter.eCustomerFilterType.NotDonePlanned);

			customerFilters.add(lunchableFilter);

		}

	}

	/**
	 * Tries in order: the not-done-planned filter when enabled, the configured default dynamic
	 * filter, all customers when forced, then selectDefaultFilterByLogic. Each later step runs
	 * only if no earlier one selected a filter.
	 */
	private void selectDefaultFilter(List<ICustomerFilter> customerFilters, String[] values)
	{
		boolean isFilterSelected = false;

		if (AppHash.Instance().IsNotDonePlannedCustomerFilter)
		{
			isFilterSelected = selectNotDonePlannedFilterIfExist(customerFilters);
		}

		if(!isFilterSelected && AppHash.Instance().defaultDynamicCustomerFilter != null)
		{
			isFilterSelected = selectDynamicCustomerFilter(customerFilters, AppHash.Instance().defaultDynamicCustomerFilter);
		}

		if (!isFilterSelected)
		{
			if (AppHash.Instance().forceShowAllCutomers)
			{
				isFilterSelected = selectAllCustomersfilter(customerFilters, values);
			}
			if (!isFilterSelected)
				selectDefaultFilterByLogic(customerFilters);
		}
	}

	/**
	 * Selects and launches the first filter of type NotDonePlanned; m_CustomersWithColors is reset
	 * to an empty list, as LoadCustData does.
	 */
	private boolean selectNotDonePlannedFilterIfExist(List<ICustomerFilter> customerFilters)
	{
		boolean isFilterSelected = false;

		for (int i = 0; i < customerFilters.size(); i++)
		{
			if (customerFilters.get(i) instanceof ALunchableCustomerFilter)
			{
				if (((ALunchableCustomerFilter) customerFilters.get(i)).getCustomerFilterType() == ALunchableCustomerFilter.eCustomerFilterType.NotDonePlanned)
				{
					isFilterSelected = true;
					customerSpinner.setSelection(i);

					ALunchableCustomerFilter lunchableCustFilter = (ALunchableCustomerFilter) customerFilters.get(i);

					m_CurrentCustomerFilterType = lunchableCustFilter.getCustomerFilterType();
					m_CustomersWithColors = new ArrayList<Customer>();

					lunchableCustFilter.Lunch();

					break;
				}
			}
		}
		return isFilterSelected;
	}

	/**
	 * Matches the dynamic filter by its id string against the configured default and launches the
	 * first match.
	 */
	private boolean selectDynamicCustomerFilter(List<ICustomerFilter> customerFilters, String defaultDynamicCustomerFilter)
	{
		boolean isFilterSelected = false;
		for (int i = 0; i < customerFilters.size(); i++) {
			if (customerFilters.get(i) instanceof CustomerDynamicFiltersManager.LunchableCustomerDynamicFilter)
			{
				if (((CustomerDynamicFiltersManager.LunchableCustomerDynamicFilter) customerFilters.get(i))
						.getCustomerDynamicFilter().getId().equals(defaultDynamicCustomerFilter)) {
					isFilterSelected = true;
					customerSpinner.setSelection(i);

					ALunchableCustomerFilter lunchableCustFilter = (ALunchableCustomerFilter) customerFilters.get(i);

					m_CurrentCustomerFilterType = lunchableCustFilter.getCustomerFilterType();
					m_CustomersWithColors = new ArrayList<Customer>();

					lunchableCustFilter.Lunch();

					break;
				}
			}
		}
		return isFilterSelected;
	}

	/**
	 * Finds the entry whose name equals values[0], the all-customers name, and launches it.
	 */
	private boolean selectAllCustomersfilter(List<ICustomerFilter> customerFilters, String[] values)
	{
		boolean isFilterSelected = false;
		for (int i = 0; i < customerFilters.size(); i++)
		{
			if (customerFilters.get(i) instanceof ALunchableCustomerFilter)
			{
				if (((ALunchableCustomerFilter) customerFilters.get(i)).getName().equals(values[0]))
				{
					isFilterSelected = true;
					customerSpinner.setSelection(i);

					ALunchableCustomerFilter lunchableCustFilter = (ALunchableCustomerFilter) customerFilters.get(i);

					m_CurrentCustomerFilterType = lunchableCustFilter.getCustomerFilterType();
					m_CustomersWithColors = new ArrayList<Customer>();

					lunchableCustFilter.Lunch();
					break;
				}
			}
		}
		return isFilterSelected;
	}

	/**
	 * With an active POD route, the remaining-in-route entry (or the current route when that is
	 * empty or not the default) is tried first. Otherwise the second non-route entry is used.
	 * Example: [Route 1, Route 2, All, Daily] selects Daily at index 3.
	 */
	private void selectDefaultFilterByLogic(List<ICustomerFilter> customerFilters)
	{
		boolean isFirstFilterSelected = false;
		boolean isSecondFilterSelected = false;
		if (AppHash.Instance().IsPODMode &&
				(Cart.getCurrentRoute(this) != null && Cart.getCurrentRoute(this).getStatus() == RouteListItem.RouteStatus.Active))
		{
			if (AppHash.Instance().IsRemaindCustomersInCurrentRouteDefault)
			{
				for (int i = 0; i < customerFilters.size(); i++)
				{
					if (customerFilters.get(i) instanceof RemainedInCurrentRoute)
					{
						isFirstFilterSelected = true;
						customerSpinner.setSelection(i);
						LoadCustData(i);
						break;
					}
				}
				if (listOfCustomer.isEmpty())
				{
					isSecondFilterSelected = setCurrentRouteFilter(customerFilters);
				}
			}
			else
			{
				isFirstFilterSelected = setCurrentRouteFilter(customerFilters);
			}
		}

		if (!isFirstFilterSelected && !isSecondFilterSelected)
		{
			// select the second filter that is not a route
			int nonRouteFiltersCount = 0;
			for (int i = 0; i < customerFilters.size(); i++)
			{
				if (customerFilters.get(i) instanceof Route)
				{
					continue;
				}

				if (nonRouteFiltersCount == 1)
				{
					customerSpinner.setSelection(i);
					LoadCustData(i);

					// With an open visit, the loaded list is cut down to that one customer.
					if (!listOfCustomer.isEmpty() && !AppUtils.isEmpty3(mCusIdHasVisit))
					{
						Iterator<Customer> iterator = listOfCustomer.iterator();
						while (iterator.hasNext())
						{
							Customer next = iterator.next();

							if (!next.getId().equals(mCusIdHasVisit))
							{
								iterator.remove();
							}
						}
						RefreshAdapter();
					}
					break;
				}
				nonRouteFiltersCount++;
			}
		}

		// Last fallback when the list is still empty: the first entry that is neither a route nor
		// remaining-in-route. In the example above that is All at index 2.
		if (listOfCustomer.isEmpty())
		{
			for (int i = 0; i < customerFilters.size(); i++)
			{
				if (!(customerFilters.get(i) instanceof Route) && !(customerFilters.get(i) instanceof RemainedInCurrentRoute))
				{
					customerSpinner.setSelection(i);
					LoadCustData(i);
					break;
				}
			}
		}
	}

	/**
	 * Route type and id come from the current spinner selection; request 3563 returning RESULT_OK
	 * re-sorts the list.
	 */
	private void startSortRouteActivity() {
		SortRouteManager.eRouteType routeType = getRouteType();
		String routeId = getRouteId(routeType);
		Intent intent = new Intent(this, SortRouteActivity.class);
		intent.putExtra("ROUTE_TYPE_EXTRA", routeType);
		intent.putExtra("ROUTE_ID_EXTRA", routeId);
		startActivityForResult(intent, 3563);
	}

	/**
	 * Selects the spinner entry equal to the Cart's current route and loads it; false if no entry
	 * matches.
	 */
	private boolean setCurrentRouteFilter(List<ICustomerFilter> customerFilters) {
        boolean isSecondFilterSelected = false;
		for (int i = 0; i < customerFilters.size(); i++)
		{
			if (customerFilters.get(i) instanceof Route &&
					((Route) customerFilters.get(i)).equals(Cart.getCurrentRoute(this)))
			{
				customerSpinner.setSelection(i);
				LoadCustData(i);
                isSecondFilterSelected = true;
				break;
			}
		}
        return isSecondFilterSelected;
	}

	/**
	 * Row holder for the filter adapter; Number, Descritpion, RouteLayout and the radio button are
	 * filled only in drop-down rows.
	 */
	public static class ViewHolder2
	{
		protected TextView m_DocumentName;
		protected RadioButton m_RadioButton;
		protected TextView Number;
		protected TextView Descritpion;
		protected LinearLayout RouteLayout;
	}

	/**
	 * Spinner entry for the current POD route that holds its number as id; LoadCustData shows only
	 * that route's customers that are not done.
	 */
	private class RemainedInCurrentRoute implements ICustomerFilter, Serializable {
		
		private static final long serialVersionUID = 1L;
		private String m_Name;
		private String m_Id;

		public RemainedInCurrentRoute(final String id,String name) {
			m_Id = id;
			m_Name = name;
		}

		public String getId() {
			return m_Id;
		}

		public String getName() {
			return m_Name;
		}
	}

	/**
	 * Loads the date's route without redrawing, removes customers active in the period, then
	 * redraws once.
	 */
	protected void filterInRouteWithoutActivities() {
		DisplayRouteCust(false);

		Iterator<Customer> iterator = listOfCustomer.iterator();
		while (iterator.hasNext()) {
			Customer next = iterator.next();
			if (next.isActiveInPeriod())
				iterator.remove();
		}
		RefreshAdapter();

	}

	/**
	 * Keeps customers whose dynamic detail 6 is "1"; with onlyInRoute their comment must also
	 * equal the current route number. A customer whose details throw is skipped.
	 */
	protected void showOnCollection(boolean onlyInRoute) {
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());
		Customer.SetExtraDetailsForCustomers(customers);
		listOfCustomer.clear();
		for (Customer customer : customers) {
			try {
				if (customer.ExtraDetails.DynamicDetails.get(6).equals("1")
						&& (!onlyInRoute || (onlyInRoute
								&& Cart.getCurrentRoute(this) != null && customer
								.getComment() != null && customer
								.getComment().equals(
										Cart.getCurrentRoute(this).getRouteNumber()))))
					listOfCustomer.add(customer);
			} catch (Exception ex) {

			}
		}
		RefreshAdapter();
	}
	
	/**
	 * Keeps customers whose dynamic detail 7 is "1"; customers whose details throw are skipped.
	 */
	private void filterVSCustomers() {
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());
		Customer.SetExtraDetailsForCustomers(customers);
		listOfCustomer.clear();
		for (Customer customer : customers) {
			try {
				if (customer.ExtraDetails.DynamicDetails.get(7).equals("1"))
					listOfCustomer.add(customer);
			} catch (Exception ex) {

			}
		}
		RefreshAdapter();
	}

	/**
	 * The watcher is removed around setText so clearing the box does not re-run filterCustomer
	 * over the current list.
	 */
	private void EmptySearchWhitoutLaunchEvent()
	{
		textView.removeTextChangedListener(searchTextWatcher);

		textView.setText("");

		textView.addTextChangedListener(searchTextWatcher);
	}

	/**
	 * Refuses when another customer has an open visit. Otherwise it stores the customer in Cart,
	 * takes the visit GUID from an open activity, and starts VisitActivity with single-top and
	 * clear-top flags and the request code that tells both cases apart.
	 */
	private void ShowCustomerVisit(final Customer customer,
			String documentForRecovery, Serializable recoveryDocumentType,
			Uri intentUri)
	{
		if (!customer.getId().equalsIgnoreCase(mCusIdHasVisit)
				&& !AppUtils.isEmpty3(mCusIdHasVisit))
		{
			AppUtils.showToastMessage(
					CustomersActivity.this,
					getString(R.string.another_customer_has_an_open_visit_),
					50);
			return;
		}
		Cart.Instance()
				.setCustomerId(customer.getId());
		Cart.Instance().setCustomer(customer);
		Cart.Instance().setVisitGUID(
				DBHelper.getGuIdForOpenActivity(CustomersActivity.this,
						"AskiDB.db", Cart.Instance().getCustomerId()));
		Cart.Instance().setCustomerName(
				customer.getName());
		Intent nextScreen = new Intent().setClass(getBaseContext(),
				VisitActivity.class);
		nextScreen
				.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("CustomerId", customer.getId())
				.putExtra("CustomerName", customer.getName())
				.putExtra("CustomerAddress", customer.getAddress())
				.putExtra("CustomerPhone", customer.getPhone());

		if (documentForRecovery != null)
		{
			nextScreen.putExtra("RecoveryDocumentType", recoveryDocumentType);
			nextScreen.putExtra("DocumentForRecovery", documentForRecovery);
		}
		nextScreen.putExtra("CustomerMessageExtra", customer.getMessage());
		nextScreen.putExtra("MessageId", customer.getMessageId() + "");
		nextScreen.putExtra("EXTRA_URI", intentUri);
		startActivityForResult(nextScreen, (AppUtils.isEmpty3(mCusIdHasVisit)) ?
				sf_visitActivityRequestCode :
				sf_visitActivityRequestCodeFromOpenVisitCust);

	}

	/**
	 * Clears the status and hides the debt row, then loads by entry kind: route,
	 * remaining-in-route (not-done only), or a launchable filter. Example: the debts filter sets
	 * sf_StatusShowDebt, so the row is shown again at the end.
	 */
	private void LoadCustData(int position)
	{
		m_Status = "";

		m_DebtTotalLinearLayout.setVisibility(View.GONE);

		if (((CustomersFilterArrayAdapter) customerSpinner.getAdapter())
				.getItem(position) instanceof Route)
		{
			pickDate.setVisibility(View.GONE);
			m_SortOrderBtn.setVisibility(View.VISIBLE);
			showInRoute(
					((Route) ((CustomersFilterArrayAdapter) customerSpinner
							.getAdapter())
							.getItem(position)).getRouteNumber(), false);

		}
		else if (((CustomersFilterArrayAdapter) customerSpinner.getAdapter())
				.getItem(position) instanceof RemainedInCurrentRoute)
		{
			pickDate.setVisibility(View.GONE);
			m_SortOrderBtn.setVisibility(View.VISIBLE);
			showInRoute(
					((RemainedInCurrentRoute) ((CustomersFilterArrayAdapter) customerSpinner
							.getAdapter())
							.getItem(position)).getId(), true);
		}
		else if (((CustomersFilterArrayAdapter) customerSpinner.getAdapter())
				.getItem(position) instanceof ALunchableCustomerFilter)
		{
			ALunchableCustomerFilter lunchableCustFilter = (ALunchableCustomerFilter) ((CustomersFilterArrayAdapter) customerSpinner
					.getAdapter())
					.getItem(position);

			m_CurrentCustomerFilterType = lunchableCustFilter.getCustomerFilterType();
			m_CustomersWithColors = new ArrayList<Customer>();

			lunchableCustFilter.Lunch();
		}

		if (m_Status.equals(sf_StatusShowDebt))
		{
			m_DebtTotalLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showPropertiesDialog()
	{
		new CustomerPropertiesDialog(this) {

			@Override
			protected void onPropertySelected(Set<String> selectedCusts) {
				showInProperty(selectedCusts);
			}
		}.show();
	}

	/**
	 * An empty selection leaves the list empty; otherwise customers whose id is in the set are
	 * kept.
	 */
	private void showInProperty(Set<String> selectedCusts)
	{
		listOfCustomer.clear();
		if (selectedCusts.size() > 0)
		{
			List<Customer> customers = getAllCustomers("",
					CustomersActivity.this, getCalendarTime());
			for (Customer customer : customers)
				if (selectedCusts.contains(customer.getId()))
					listOfCustomer.add(customer);
			doExtraOnCustomerList();
		}
		RefreshAdapter();
	}

	/**
	 * Keeps customers whose comment equals the route number, lets SortRouteManager add or remove
	 * extra customers, and with filterOnlyNotDone drops those shouldBlockSale reports for the
	 * not-done set. Extra customers are handled here, so the sort call passes false for removal.
	 */
	private void showInRoute(String number, boolean filterOnlyNotDone)
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		Set<String> set = null;

		if (filterOnlyNotDone) {
			PlannedDocumentsManager documentsManager = new PlannedDocumentsManager();
			documentsManager.setisAllowGeneralPlannedDocumentsWithNoRoute(false);
			set = documentsManager.getNotDoneCustomers(this);
		}

		Iterator<Customer> iterator = customers.iterator();
		while (iterator.hasNext()) {
			Customer customer = iterator.next();
			if (customer.getComment() == null || !customer.getComment().equals(number))
				iterator.remove();
		}
		SortRouteManager.addOrRemoveExtraCustomers(customers, getRouteType(), getRouteId(getRouteType()));

		listOfCustomer.clear();
		if (filterOnlyNotDone) {
			for (Customer customer : customers) {
				if (!(customer.shouldBlockSale(set))) {
					listOfCustomer.add(customer);
				}
			}
		} else {
			listOfCustomer.addAll(customers);
		}
		doExtraOnCustomerList();
		sortAndRefreshRouteCust(true, false, false);
	}

	/**
	 * Keeps customers whose id is in the set of unperformed planned documents, then sorts as a
	 * route.
	 */
	private void showNotDonePlanned() {
		List<Customer> customers = getAllCustomers("", this, getCalendarTime());
		Set<String> unperformedDocs = PlannedDocumentsManager.getUnperformedDocs(this);
		listOfCustomer.clear();
		for (Customer customer : customers) {
			if (unperformedDocs.contains(customer.getId())) {
				listOfCustomer.add(customer);
			}
		}
		doExtraOnCustomerList();
		sortAndRefreshRouteCust(true, false, false);
	}

	private void showBetweenDebtDialog()
	{
		m_BetweenTwoNumbersDialog = new BetweenTwoNumbersDialog(
				CustomersActivity.this, getString(R.string.ShowDebtBetween),
				getString(R.string.from_), getString(R.string.to_));
		m_BetweenTwoNumbersDialog.show();
	}

	/**
	 * Items are removed by parameter: download when AllowGetExtraCust is 0, shared folder without
	 * a path, serial search when disabled, close visit when no visit is open.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.customer_menu, menu);

		if (AppHash.Instance().AllowGetExtraCust == 0)
			menu.removeItem(R.id.MenuCustomer_CustomerDownload);

		// Check if is need to display the 'Shared folder' menu item.
		if (AppUtils.isEmpty3(AppHash.Instance().SharedFolderPath))
			menu.removeItem(R.id.MenuCustomer_SharedFolder);

		if (!AppHash.Instance().SerachCustomerBySerial)
			menu.removeItem(R.id.MenuCustomer_SearchCustomerBySerial);

		if (Utils.GetOpenVisit(this) == null)
			menu.removeItem(R.id.MenuCustomer_CloseOpenVisit);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent;

		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.MenuCustomer_PlannedReport:
			{
				printPlannedReport();
				break;
			}
			case R.id.MenuCustomer_CloseOpenVisit:
			{
				closeOpenVisit();
				break;
			}
			case R.id.MenuCustomer_Sync:
			{
				intent = new Intent(this, UserSyncActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.MenuCustomer_Archive:
			{
				intent = AArchiveActivity.ArchiveFactory.CreateIntent(this);
				startActivity(intent);
				break;
			}

			case R.id.MenuCustomer_SharedFolder:
			{
				Utils.FileManagerUtils.StartESFileManager(this,
						AppStoragePaths.sharedFolder());
				break;
			}

			// Sets the flag and opens the list's context menu, which then shows the reports menu
			// instead of customer actions.
			case R.id.MenuCustomer_Reports:
			{
				m_IsShowReportsListRequest = true;
				openContextMenu(listCustomer);
				break;
			}
			case R.id.MenuCustomer_New:
			{
				intent = new Intent(this, NewCustomerEstablishmentTabActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.MenuCustomer_CustomerDownload:
			{
				new CustomerDownloadDialog(this)
				{
					@Override
					public void OnDownloadComplete(
							ExtraCustomerManager.ExtraCust downloadedCustomerData)
					{
						// The cache is cleared and the new customer's debt added to an existing
						// map; putting the name in the search box fires the watcher, which reloads
						// and filters to it.
						customers = null;

						if (m_DebtsToCustomersIds != null)
						{
							double custTotalDebt = CustomerARManager
									.getCustomerAmount(
											CustomersActivity.this,
											downloadedCustomerData.ID);
							m_DebtsToCustomersIds.put(
									downloadedCustomerData.ID,
									custTotalDebt);
						}

						textView.setText(downloadedCustomerData.Name);
						Customer.custHtmlIndex = null;

					}
				}.show();
				break;
			}
			case R.id.MenuCustomer_SearchCustomerBySerial:
			{
				new SerachCusromerBySerialDialog(this).show();
				break;
			}
			case R.id.MenuCustomer_QuestionnaireUser:
			{
				showQuestionnaireForUser();
				break;
			}
			case R.id.MenuCustomer_SortRoute:
			{
				startSortRouteActivity();
				break;
			}
			case R.id.MenuCustomer_ActivityLog:
			{
				Intent activityLogIntent = new Intent(this, ActivityLogActivity.class);
				startActivity(activityLogIntent);
				break;
			}
			case R.id.MenuPromotionGoal:
			{
				intent = new Intent().setClass(getBaseContext(),
						GoalPromotionActivity.class);
				intent.putExtra("currentCustID", "");
				intent.putExtra("currentCustName", "");
				startActivity(intent);
				break;
			}
			case R.id.MenuCustomer_Legend:
			{
				intent = new Intent(this, DynamicLegendActivity.class);
				intent.putExtra("LEGEND_TYPE_EXTRA", 0);
				startActivity(intent);
				break;
			}
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks to confirm force-closing the open visit, then finishes this screen; without an open
	 * visit it shows a toast.
	 */
	private void closeOpenVisit()
	{
		final Map<String, String> openVisit = Utils
				.GetOpenVisit(this);

		if (openVisit != null)
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);

			dialog.setMessage(
					getString(R.string.open_visit_exits_sure_force_close,
							openVisit.get("CustName")))
					.setPositiveButton(R.string.Yes,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									SystemActivity.forceCloseOpenVisit(
											CustomersActivity.this, openVisit);

									CustomersActivity.this.finish();
								}
							})
					.setNegativeButton(R.string.No, null)
					.create().show();

		}
		else
		{
			Toast.makeText(this,
					"There is no open visit",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void printPlannedReport()
	{

		new AlertDialog.Builder(this)
				.setTitle(R.string.PlannedReport)
				.setMessage(R.string.PrintReportQuestion)
				.setPositiveButton(R.string.Yes,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(
									DialogInterface dialog, int which)
							{
								PlannedPrintManager printManager = new PlannedPrintManager(PlannedPrintManager.getDefaultParameters());
								printManager.Print();
							}
						}).setNegativeButton(R.string.No, null).show();

	}

	/**
	 * Falls back to a fixed placeholder name when no current user name is found.
	 */
	private void showQuestionnaireForUser()
	{
		String userName = AppUtils.getCurrentName(this);
		if(userName == null)
			userName = "USER NAME";

		UserTasksActivity.start(this, 0, userName);
	}

	/**
	 * Builds either the reports menu, when requested from the options menu, or the
	 * parameter-filtered customer menu. CustomSalesReport is removed in both branches and re-added
	 * only outside Regular mode, titled by the configured name or the default string.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		if (m_IsShowReportsListRequest)
		{
			m_IsShowReportsListRequest = false;
			MenuSectionBuilder.applyMenuVisibility(this, menu);
			return;
		}

		AppUtils.inflateFilteredMenu(this,
						AppHash.Instance().CustomerMenu,
						menu, R.menu.customer_context_menu,
						R.string.customer_menu);

		if (!CSVUtils.IsFileExists("pda_DocumentsHeader.dat"))
			menu.removeItem(R.id.ContextMenuOrders);

		if (!AppHash.Instance().IsResetCustDebt)
			menu.removeItem(R.id.ResetCustDebt);
		
		if(AppHash.Instance().CustomSalesReportMode == AppHash.eCustomSalesReportMode.Regular)
			menu.removeItem(R.id.CustomSalesReport);
		else
		{
			menu.removeItem(R.id.CustomSalesReport);

			if (!AppUtils.isEmpty3(AppHash.Instance().CustomSalesReportName))
				menu.add(0, R.id.CustomSalesReport, 0, AppHash.Instance().CustomSalesReportName);
			else
				menu.add(0, R.id.CustomSalesReport, 0, getString(R.string.SalesReportByProfitGroups));
		}

		if (!AppHash.Instance().CustomerFileReport)
			menu.removeItem(R.id.OnlineReports);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Items the shared main menu handler takes are finished here without reading a list
		// position.
		if (Utils.LunchOnMainMenuContextItemSelected(this, item))
			return super.onContextItemSelected(item);

		// The menu was registered on listCustomer, so the position indexes listOfCustomer.
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

		switch (item.getItemId())
		{
			case R.id.ContextMenuCustomerDetail:
			{
				dummyLayout.requestFocus();
				listCustomer.getSelectedItem();

				Cart.Instance().setCustomerId(
						listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(
						listOfCustomer.get(position).getName());
				Intent nextScreen = new Intent().setClass(getBaseContext(),
						CustomerDetailTabActivity.class);
				nextScreen

						.putExtra("CustomerId", listOfCustomer.get(position)
								.getId())
						.putExtra("CustomerName",
								listOfCustomer.get(position).getName())
						.putExtra("CustomerAddress",
								listOfCustomer.get(position).getAddress())
						.putExtra("CustomerMessageExtra",
								listOfCustomer.get(position).getMessage())
						.putExtra("CustomerPhone",
								listOfCustomer.get(position).getPhone())
						.putExtra("MessageId",
								listOfCustomer.get(position).getMessageId() + "");
				startActivityForResult(nextScreen, 0);

				break;
			}
			case R.id.OrdersReport:
			{
				Cart.Instance().setCustomerId(
						listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(
						listOfCustomer.get(position).getName());
				CreateActivity.CreateOpenOrderActivity(this, Cart.Instance().getCustomer());

				break;
			}
			case R.id.ReturnedChecks:
			{
				Cart.Instance().setCustomerId(
						listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(
						listOfCustomer.get(position).getName());
				Intent ChecksIntent = new Intent().setClass(getBaseContext(),
						AccountsPayableActivity.class);
				ChecksIntent.putExtra("CustomerId",
						listOfCustomer.get(position).getId());
				ChecksIntent.putExtra("CustomerName",
						listOfCustomer.get(position).getName());
				ChecksIntent.putExtra("checksKind", "returned");
				startActivityForResult(ChecksIntent, 0);
				break;
			}
			case R.id.ContextMenuAP:
			{
				Cart.Instance().setCustomerId(
						listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(
						listOfCustomer.get(position).getName());
				Intent ChecksIntent = new Intent().setClass(getBaseContext(),
						AccountsPayableActivity.class);
				ChecksIntent.putExtra("CustomerId",
						listOfCustomer.get(position).getId());
				ChecksIntent.putExtra("CustomerName",
						listOfCustomer.get(position).getName());
				ChecksIntent.putExtra("checksKind", "open");
				startActivityForResult(ChecksIntent, 0);
				break;
			}
			case R.id.ContextMenuAR:
			{
				Cart.Instance().setCustomerId(
						listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(
						listOfCustomer.get(position).getName());
				Intent AccountsIntent = new Intent().setClass(getBaseContext(),
						AccountsReceivableActivity.class);
				AccountsIntent.putExtra("CustomerId",
						listOfCustomer.get(position).getId());
				AccountsIntent.putExtra("CustomerName",
						listOfCustomer.get(position).getName());
				startActivityForResult(AccountsIntent, 0);
				break;
			}
			case R.id.ContextMenuSync:
			{
				// Downloads only in ProductSyncMode 1 or 3; the customer is re-read by id from
				// Cart before the download.
				if (AppHash.Instance().ProductSyncMode == 1
						|| AppHash.Instance().ProductSyncMode == 3) {
					Cart.Instance().setCustomerId(
							listOfCustomer.get(position).getId());
					Cart.Instance().setCustomer(listOfCustomer.get(position));
					Cart.Instance().setCustomerName(
							listOfCustomer.get(position).getName());
					List<Customer> l = new ArrayList<Customer>();
					l.add(Customer.GetCustomer(Cart.Instance().getCustomerId()));
					CommunicationManager
							.DownloadCustomerDataFromServer(this, l, false,
									true, false, null,
									new ADownloadServerDataManager.IOnDownloadServerDataResult() {
										@Override
										public void OnDownloadCompleteSuccessfully(ACommunicationResult communicationResult) {
											doOnDownloadCustomerCompleteSuccessfully();
										}

										@Override
										public void OnDownloadFailed(ACommunicationResult communicationResult) {
										}
									});
				}
				break;
			}
			case R.id.ContextMenuOrders:
			{

				OrdersActivity.start(this,
						listOfCustomer.get(position).getId(),
						listOfCustomer.get(position).getName());
				break;
			}

			case R.id.ContextMenuPastInvoices:
			{

				Cart.Instance().setCustomerId(
						listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(
						listOfCustomer.get(position).getName());
				Intent PastInvoicesIntent = new Intent().setClass(
						getBaseContext(), PastInvoicesActivity.class);
				PastInvoicesIntent.putExtra("CustomerId",
						listOfCustomer.get(position).getId());
				PastInvoicesIntent.putExtra("CustomerName",
						listOfCustomer.get(position).getName());
				startActivityForResult(PastInvoicesIntent, 0);
				break;
			}
			case R.id.ContextMenuCurrentVisit:
			{
				DisplyCurrentVisitCustomer();
				break;
			}
			case R.id.SalessReport:
			{

				Cart.Instance().setCustomerId(
						listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(
						listOfCustomer.get(position).getName());

				CreateActivity.CreateReportActivity(this,
						new ReportSettings(Cart.Instance()
								.getCustomer(),
								"", "", SalesReportActivity.RecipientType.Cust,
								SalesReportActivity.ReportLevel.Main,
								SalesReportActivity.GroupType.None,
								true));
				break;
			}
			case R.id.CustomSalesReport:
			{
				Cart.Instance().setCustomerId(listOfCustomer.get(position).getId());
				Cart.Instance().setCustomer(listOfCustomer.get(position));
				Cart.Instance().setCustomerName(listOfCustomer.get(position).getName());
				ReportSettings reportEntity = new ReportSettings(Cart
						.Instance().getCustomer(), "", "", SalesReportActivity.RecipientType.Cust,
						SalesReportActivity.ReportLevel.Main,
						SalesReportActivity.GroupType.None, true);
				reportEntity.isGroupReport = true;
				reportEntity.defaultToGoal = false;
				CreateActivity.CreateReportActivity(this,
						reportEntity);
				break;
			}
			case R.id.AdditionalReports:
			{
				Intent nextScreen = ReportsActivity.CreateIntent(getBaseContext(), listOfCustomer.get(position));
				startActivity(nextScreen);
				break;
			}
			case R.id.OnlineReports:
			{
				String id = listOfCustomer.get(position).getId();
				Utils.showOnlineReports(this, OnlineReportType.eOnlineReportType.Customer, id);
				break;
			}
			case R.id.ResetCustDebt:
			{
				showResetCustomerDebtDialog(position);
				break;
			}
			case R.id.Customer_NotSuppliedReport:
			{
				NotSupplyOrderActivity.start(this, listOfCustomer.get(position).getId());
				break;
			}
			case R.id.CustPromotionGoal:
			{
				Intent promotionGoalIntent;
				promotionGoalIntent = new Intent().setClass(getBaseContext(),
						GoalPromotionActivity.class);
				promotionGoalIntent.putExtra("currentCustID", listOfCustomer
						.get(position).getId());
				promotionGoalIntent.putExtra("currentCustName", listOfCustomer
						.get(position).getName());
				startActivity(promotionGoalIntent);

				break;
			}

		}

		return super.onContextItemSelected(item);
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSqlValue(String value)
	{
		// Example: O'Hara becomes O''Hara; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Lets the user replace a customer's debt with one typed amount. Update stays disabled until
	 * the text passes isValidInput. Example: "-", ".5" and "-.5" keep it disabled, "-1.5" enables
	 * it.
	 */
	private void showResetCustomerDebtDialog(int position)
	{
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.update_debt_dialog, null);

		final EditText etDebtDialogValue = (EditText) layout
				.findViewById(R.id.txt_update_debt_dialog_value);
		final Button btnUpdateDebt = (Button) layout
				.findViewById(R.id.btn_update_debt_dialog_updateDebt);
		final Button btnCancel = (Button) layout
				.findViewById(R.id.btn_update_debt_dialog_cancel);

		final Customer customer = listOfCustomer.get(position);

		etDebtDialogValue.setFilters(new InputFilter[] { new InputFilterDecimalDigits(
				9, 3, null, true) });

		((TextView) layout.findViewById(R.id.txt_update_debt_dialog_Cust))
				.setText(customer.getId() + "  " + customer.getName());

		btnUpdateDebt.setEnabled(false);
		final AlertDialog alertDialog = new AlertDialog
				.Builder(this)
				.setView(layout)
				.create();
		alertDialog.show();
		etDebtDialogValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(final Editable edittable) {
			}

			@Override
			public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
			}

			@Override
			public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
				final boolean isOk = isValidInput(charSequence.toString());

				btnUpdateDebt.setEnabled(isOk);
			}

			private boolean isValidInput(final String s) {
				return s.length() > 0 && !s.equals("-") && !s.equals("+") &&
						!s.startsWith("-.") && !s.startsWith("+.") && !s.startsWith(".");
			}
		});
		btnUpdateDebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deletes the customer's AR and PaymentAR rows, then inserts one AR row whose
				// numerator is "R" plus the id, dated today, with the typed amount as both amount
				// and original amount.
				try {
					String deleteSQL = "DELETE FROM AR WHERE CustIDout = '"
							+ escapeSqlValue(customer.getId()) + "' ";
					DBHelper.RunSQL(CustomersActivity.this, "AskiDB.db", deleteSQL);

					deleteSQL = "DELETE FROM PaymentAR WHERE CustIDout = '"
							+ escapeSqlValue(customer.getId()) + "' ";
					DBHelper.RunSQL(CustomersActivity.this, "AskiDB.db", deleteSQL);

					String newAmount = etDebtDialogValue.getText().toString();
					String sNewGUID = AppUtils.newUuid();

					HashMap<String, String> ht = new HashMap<String, String>();
					ht.put("FullNumerator", "R" + customer.getId());
					ht.put("InvoiceDate", "" + AppUtils.todayAsInt());
					ht.put("DueDate", "" + AppUtils.todayAsInt());
					ht.put("Amount", newAmount);
					ht.put("CustIDout", customer.getId());
					ht.put("ActivityTypeId", "1");
					ht.put("OrigAmount", newAmount);

					long h = DBHelper.AddRecord(CustomersActivity.this, "AskiDB.db", "AR", ht);
					if (h != -1) {
						String sQry = "SELECT * FROM ActivityTable WHERE CustIDout = '"
								+ escapeSqlValue(customer.getId())
								+ "' AND ActivityType = "
								+ AskiActivity.eActivityType.ResetCustDebt
								.getValue()
								+ " AND IsTransmit = 0 ";
						ArrayList<Map<String, String>> arrMap = DBHelper
								.executeQueryReturnList(CustomersActivity.this, "AskiDB.db",
										sQry);
						// An untransmitted reset activity for the customer is deleted only when
						// exactly one exists, then a new one is saved with the amount.
						if (arrMap.size() == 1) {
							AskiActivity.Delete(CustomersActivity.this, arrMap.get(0).get("_id"));
						}
						AskiActivity ka = new AskiActivity(
								AskiActivity.eActivityType.ResetCustDebt
										.getValue(),
								AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(),
								"", 0, 0, customer.getId(), sNewGUID,
								"", customer.getName(), newAmount);
						long val = ka.Save(CustomersActivity.this);
						if (val != -1) {
							AppUtils.showToastMessage(
									CustomersActivity.this,
									String.format(
											getString(R.string.DebtUpdated),
											customer.getId() + "  "
													+ customer.getName()),
									1500);

							Double debtsForCustomer = CustomerARManager
									.getCustomerAmount(
											CustomersActivity.this,
											customer.getId());
							// A successful save updates the cached debt so the list shows the new
							// value without reloading all debts.
							if (m_DebtsToCustomersIds != null)
								m_DebtsToCustomersIds.put(customer.getId(),
										debtsForCustomer);
						}

					}
					// Dismissed after the try body finishes, even when the AR insert returned -1;
					// an exception leaves the dialog open and is only logged.
					alertDialog.dismiss();

				} catch (Exception ex) {
					Logger.Instance().Write("ResetCustDebt", ex);
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Shows only the customer with the open visit, using a new adapter. If that customer is not in
	 * the data, the visit's rows are deleted from ActivityTable; with no open visit a toast is
	 * shown.
	 */
	public void DisplyCurrentVisitCustomer()
	{
		EmptySearchWhitoutLaunchEvent();

		List<Customer> customers = getAllCustomers(mCusIdHasVisit,
				CustomersActivity.this, getCalendarTime());

		if (!AppUtils.isEmpty3(mCusIdHasVisit) && customers.size() > 0)
		{
			listOfCustomer.clear();

			for (Customer customer : customers)
			{
				if (customer.getId().equalsIgnoreCase(mCusIdHasVisit))
				{
					listOfCustomer.add(customer);
					break;
				}
			}
			doExtraOnCustomerList();
			createNewAdapterByParameter();
			listCustomer.setAdapter(customerAdapter);

			AppUtils.setTitleTexts(CustomersActivity.this,
					getString(R.string.customers_list), getResources().getString(
							R.string.customers_in_current_view_)
							+ listOfCustomer.size(), "");

			refreshTotalDebt();
			return;
		}

		if (!AppUtils.isEmpty3(mCusIdHasVisit) && customers.size() == 0)
		{
			// the open visit belongs to a customer that is not in the list
			DBHelper.RunSQL(this, "AskiDB.db",
					"delete from ActivityTable where VisitGUID='"
							+ escapeSqlValue(DBHelper.getCurrentVisitGuid(this))
							+ "' and CustIDout='" + escapeSqlValue(mCusIdHasVisit) + "'");
		}
		else
		{
			// Reached when no open visit id is stored.
			AppUtils.showToastMessage(this,
					getString(R.string.open_current_visit_not_found_), 0);
		}
	}

	/**
	 * Deletes the open visit's activity rows when its customer is missing from the list or
	 * Customer.GetCustomer returns an empty id.
	 */
	public void clearOrphanOpenVisit()
	{
		List<Customer> customers = getAllCustomers(mCusIdHasVisit,
				CustomersActivity.this, getCalendarTime());

		if ((!AppUtils.isEmpty3(mCusIdHasVisit) && customers.size() == 0)
				|| (!AppUtils.isEmpty3(mCusIdHasVisit)
						&& AppUtils.isEmpty3(Customer.GetCustomer(mCusIdHasVisit).getId())))
		{
			DBHelper.RunSQL(this, "AskiDB.db",
					"delete from ActivityTable where VisitGUID='"
							+ escapeSqlValue(DBHelper.getCurrentVisitGuid(this))
							+ "' and CustIDout='" + escapeSqlValue(mCusIdHasVisit) + "'");
		}
	}

	public void dismissKeyborad()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard, so it hides only if it is showing.
		imm.toggleSoftInput(0, 0);
	}

	private void updateDatePickerButton()
	{
		// Button text uses the app's short date pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.shortDatePattern());
		String sCurrentTime = sdf.format(mCalendar.getTime());
		pickDate.setText(sCurrentTime);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only DATE_DIALOG_ID is handled here; other ids go to the base class.
		switch (id)
		{
			case DATE_DIALOG_ID:
				return showDatePicker();
		}
		return super.onCreateDialog(id);
	}

	private DatePickerDialog showDatePicker()
	{
		DatePickerDialog newDatePicker = new DatePickerDialog(
				CustomersActivity.this, new DatePickerDialog.OnDateSetListener()
		{

			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear,
					int dayOfMonth)
			{
				// Calendar and DatePicker both use zero-based months, so the values pass through
				// unchanged.
				mCalendar.set(year, monthOfYear, dayOfMonth);
				updateDatePickerButton();
				DisplayRouteCust(true);

			}
		}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH));

		return newDatePicker;

	}

	/**
	 * Finds views, sets up search suggestions, the progress bars and the sorters, and resets the
	 * Cart customer to an empty Customer. mCalendar is still null when this runs from onCreate.
	 */
	private void InitReference()
	{
		String[] keywords = {
				"Active", "Inactive", "Walmart", "All Customer", "Customer",
				"Payment", "Noa", "Shaked", "packetlink"
		};
		customerSpinner = ((CloseableSpinner) findViewById(R.id.spinner1));
		m_FilterCustomersTableRow = (TableRow) findViewById(R.id.FilterCustomersTableRow);

		if (AppHash.Instance().RouteMode)
			m_FilterCustomersTableRow.setVisibility(View.GONE);

		textView = (AutoCompleteTextView) findViewById(R.id.searchText);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, keywords);
		textView.setAdapter(adapter);

		dummyLayout = (LinearLayout) findViewById(R.id.dummyLayout);

		m_DebtTotalLinearLayout = (LinearLayout) findViewById(R.id.DebtTotalLinearLayout);
		m_DebtTextView = (TextView) findViewById(R.id.DebtTextView);

		listCustomer = ((ListView) findViewById(R.id.Cust_ListView));
		m_BarcodeButton = (ImageButton) findViewById(R.id.BarcodeButton);
		if (AppHash.Instance().IsScanCustomer)
		{
			m_BarcodeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			m_BarcodeButton.setVisibility(View.GONE);
		}
		// View types above 0 use a thicker divider and CustomerListAdapter2 elsewhere.
		if (AppHash.Instance().CustomerViewType > 0)
			listCustomer.setDividerHeight(5);
		listCustomer.setCacheColorHint(Color.TRANSPARENT);
		pickDate = (Button) findViewById(R.id.pickDate);
		m_SortOrderBtn = (ImageButton) findViewById(R.id.sortOrder);

		mSelectedFilter = DefualtCustomerFilter;

		listOfCustomer = new ArrayList<Customer>();

		mCusIdHasVisit = DBHelper.GetCustomerIDHasOpenActiveVisit(
				CustomersActivity.this, "AskiDB.db", "");

		AppUtils.setTitleTexts(this, getString(R.string.customers_list), "",
				"");

		TextView rank = (TextView) findViewById(R.id.Rank_Value);
		rank.setText(getString(R.string.rank_) + Cart.Instance().getRank());

		m_TextProgressBar = (TextProgressBar) findViewById(R.id.Goal_progress_green);
		m_TextProgressBar.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touching the goal bar opens the ranking screen; returning false leaves the touch
				// unconsumed.
				gotoRanksScreen(null);
				return false;
			}
		});
		m_TextProgressBar.setVisibility(View.VISIBLE);
		m_TextProgressBar.setTextColor(getResources().getColor(
				android.R.color.white));

		m_VisitsProgressBar = (TextProgressBar) findViewById(R.id.VisitsProgressBar);
		m_VisitsProgressBar.setVisibility(View.VISIBLE);
		m_VisitsProgressBar.setTextColor(getResources().getColor(
				android.R.color.white));
		
		Cart.Instance().setCustomerId("");
		Cart.Instance().setCustomerName("");
		Cart.Instance().setCustomer(new Customer());

		initiateCustomersSorters();

		if (AppHash.Instance().IsShowDoneVisitsProgress)
			findViewById(R.id.DoneVisitsProgressLayout).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.DoneVisitsProgressLayout).setVisibility(View.GONE);

	}

	/**
	 * Ascending by the customer's sort order; changeDefaultComparator swaps the Default sorter
	 * between this and a route comparator.
	 */
	private Comparator<Customer> getDefaultComparator() {
		return new Comparator<Customer>()
		{

			@Override
			public int compare(Customer lhs, Customer rhs)
			{
				return lhs.getSortOrder() - rhs.getSortOrder();
			}
		};
	}

	/**
	 * Sorters are Default, Code, Name, PerformedActivities, Debt and TargetPercentages; the
	 * adapter wraps this same list, so the entry added after setAdapter also shows.
	 */
	private void initiateCustomersSorters()
	{
		m_SortCustomerSpinner = ((CloseableSpinner) findViewById(R.id.SortCustomerSpinner));
		m_CustomersSorters = new ArrayList<CustomersSorter>();
		m_CustomersSorterAdapter = new CustomersSorterArrayAdapter(this,
				m_CustomersSorters);

		m_CustomersSorters.add(new CustomersSorter(
				getString(R.string.Default), getDefaultComparator()));

		m_CustomersSorters.add(new CustomersSorter(getString(R.string.Code),
				new Comparator<Customer>()
				{
					@Override
					public int compare(Customer lhs, Customer rhs)
					{
						return lhs.getId().compareTo(rhs.getId());
					}
				}));

		m_CustomersSorters.add(new CustomersSorter(getString(R.string.Name),
				new Comparator<Customer>()
				{

					@Override
					public int compare(Customer lhs, Customer rhs)
					{
						return lhs.getName().compareTo(rhs.getName());
					}
				}));

		// This sorter carries no comparator.
		m_CustomersSorters.add(new CustomersSorter(getString(R.string.PerformedActivities),
				null));

		m_CustomersSorters.add(new CustomersSorter(getString(R.string.Debt),
				new Comparator<Customer>()
				{
					@Override
					public int compare(Customer lhs, Customer rhs)
					{
						// Descending by debt.
						return Double.compare(rhs.getDebt(), lhs.getDebt());
					}
				}));

		m_CustomersSorters
				.add(new CustomersSorter(getString(R.string.TargetPercentages),
						new Comparator<Customer>()
						{
							@Override
							public int compare(Customer lhs, Customer rhs)
							{
								// Descending by progress, so the highest target percentage comes
								// first.
								return rhs.getProgress() - lhs.getProgress();
							}
						}));

		m_CustomersSorterAdapter
				.SetLastSelected(m_CustomersSorters.get(0));

		m_SortCustomerSpinner.setAdapter(m_CustomersSorterAdapter);
		if (AppHash.Instance().IsCocaCola)
		{
			m_CustomersSorters
					.add(new CustomersSorter(getString(R.string.VSCustomer),
							new Comparator<Customer>()
							{
								@Override
								public int compare(Customer lhs, Customer rhs)
								{
									// Compares dynamic detail 7 as integers, descending;
									// unparsable values count as 0. Example: "3" against "x"
									// compares 3 with 0 and returns -1, putting the left customer
									// first.
									try
									{
										int lsa = 0;
										int rsa = 0;
										try
										{
											lsa = Integer.parseInt(lhs.ExtraDetails.DynamicDetails
													.get(7));
										}
										catch (Exception ex)
										{
											lsa = 0;
										}

										try
										{
											rsa = Integer.parseInt(rhs.ExtraDetails.DynamicDetails
													.get(7));
										}
										catch (Exception ex)
										{
											rsa = 0;
										}

										if (lsa > rsa)
											return -1;
										if (lsa < rsa)
											return 1;
										return 0;

									} catch (Exception ex)
									{
										return 0;
									}
								}
							}));
		}
	}

	/**
	 * Sums getDebt over the shown customers. Example: 1200.5 and 34 give 1234.5, shown as
	 * "1,234.50".
	 */
	private void refreshTotalDebt()
	{

		DecimalFormat deciamlFormater = new DecimalFormat("#,###,##0.00");
		double totalDebt = 0;
		for (Customer cust : listOfCustomer)
		{
			totalDebt += cust.getDebt();
		}
		m_DebtTextView.setText(getResources().getString(R.string.Total1)
				+ " " + getResources().getString(R.string.Debts) + " "
				+ deciamlFormater
						.format(AppUtils.roundTwoDecimals(totalDebt)));

	}

	private void doExtraOnCustomerList()
	{
		// Extra details load only for a non-empty list under the AppHash flag also checked in
		// filterCustomer.
		if (listOfCustomer != null && listOfCustomer.size() > 0
				&& AppHash.Instance().IsCocaCola)
			Customer.SetExtraDetailsForCustomers(listOfCustomer);
	}

	/**
	 * Picks the color snapshot or the cached full list and fills listOfCustomer with matches. A
	 * customer matches when the text appears in id, name, address or phone, or when every
	 * space-separated word appears in the name. Example: "green shop" matches "Shop Green Corner"
	 * only through the words.
	 */
	private void filterCustomer(String filter, boolean refresh)
	{
		List<Customer> c;

		if (AppHash.Instance().IsFilterInCustomerColor && m_CustomersWithColors != null &&
				m_CurrentCustomerFilterType == ALunchableCustomerFilter.eCustomerFilterType.CustomerColor)
		{
			c = m_CustomersWithColors;
		}
		else
		{
			if (customers == null)
			{

				customers = getAllCustomers(mCusIdHasVisit,
						CustomersActivity.this, getCalendarTime());
				if (AppHash.Instance().IsCocaCola || AppHash.Instance().CustomerViewType > 0)
					Customer.SetExtraDetailsForCustomers(customers);
			}
			c = customers;
		}

		listOfCustomer.clear();

		if (filter.length() == 0)
		{
			for (Customer customer : c)
			{
				listOfCustomer.add(customer);
			}
		}
		else
		{

			for (Customer customer : c)
			{
				String id = customer.getId();
				String name = customer.getName();
				String address = customer.getAddress();
				String phone = customer.getPhone();
				boolean ContainsAll = false;
				// The per-word check runs only when AppUtils.matchesExpectedValue rejects the
				// filter.
				if (!AppUtils.matchesExpectedValue(filter)) {
					try {
						String[] split = filter.toLowerCase().split(" ");
						if (split != null && split.length > 0) {
							String currentWord;
							ContainsAll = true;
							for (int i = 0; i < split.length; i++) {
								currentWord = split[i];
								if (!name.toLowerCase().contains(currentWord)) {
									ContainsAll = false;
									break;
								}
							}
						}
					} catch (Exception ex) {
					}
				}
				if (!AppHash.Instance().IsCocaCola)
				{
					if (name.toLowerCase().contains(filter.toLowerCase())
							|| id.toLowerCase().contains(filter.toLowerCase())
							|| address.toLowerCase().contains(
									filter.toLowerCase())
							|| phone.toLowerCase()
									.contains(filter.toLowerCase()))
					{
						listOfCustomer.add(customer);
					} else {
						if (ContainsAll) {
							listOfCustomer.add(customer);
						}
					}
				}
				else
				{
					// Under the flag, dynamic detail 4 is searched too; if the details throw, it
					// stays empty and matches only an empty search.
					String brandCode = "";
					try
					{
						brandCode = customer.ExtraDetails.DynamicDetails
								.get(4);
					}
					catch (Exception ex)
					{
					}
					if (name.toLowerCase().contains(filter.toLowerCase())
							|| id.toLowerCase().contains(filter.toLowerCase())
							|| address.toLowerCase().contains(
									filter.toLowerCase())
							|| phone.toLowerCase()
									.contains(filter.toLowerCase())

							|| brandCode.toLowerCase().contains(
									filter.toLowerCase())) {
						listOfCustomer.add(customer);
					} else {
						if (ContainsAll) {
							listOfCustomer.add(customer);
						}
					}
				}
			}
		}

		// Callers pass false when they trim the list before redrawing it themselves.
		if (refresh)
			RefreshAdapter();
	}

	/**
	 * Keeps only blocked customers.
	 */
	public void LoadListWithInactiveCustomers()
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		listOfCustomer.clear();

		for (Customer customer : customers)
		{
			if (customer.isBlocked())
			{
				listOfCustomer.add(customer);
			}
		}
		doExtraOnCustomerList();
		RefreshAdapter();
	}

	/**
	 * Keeps customers whose visibility flag is set, the flag refreshed after a product download.
	 */
	public void LoadCustomersWithProductFile()
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		listOfCustomer.clear();

		for (Customer customer : customers)
		{
			if (customer.isVisible())
			{
				listOfCustomer.add(customer);
			}
		}
		doExtraOnCustomerList();
		RefreshAdapter();
	}

	void DisplayCustomerWithDebts()
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		m_Status = sf_StatusShowDebt;

		listOfCustomer.clear();

		for (Customer customer : customers)
		{
			// Any non-zero debt counts, including negative balances.
			if (customer.getDebt() != 0L)
			{
				listOfCustomer.add(customer);
			}
		}
		doExtraOnCustomerList();
		RefreshAdapter();
	}

	void DisplayCustomerWithActoins()
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		listOfCustomer.clear();

		for (Customer customer : customers)
		{
			if (customer.isActiveInPeriod())
			{
				listOfCustomer.add(customer);
			}
		}
		doExtraOnCustomerList();
		RefreshAdapter();
	}

	/**
	 * Keeps the first customer with this exact id, or none; recovery in onCreate checks for an
	 * empty result.
	 */
	public void LoadSpecificCustomer(String CustID)
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		listOfCustomer.clear();

		for (Customer customer : customers)
		{
			if (customer.getId().equals(CustID))
			{
				listOfCustomer.add(customer);
				break;
			}
		}
		doExtraOnCustomerList();
		RefreshAdapter();
	}

	/**
	 * Like DisplayRouteCust for the shown date, but keeps only customers with positive debt and
	 * flags the debt status. It sorts when visit-time sorting is on or the sort spinner is not at
	 * position 0.
	 */
	void DisplayRouteCustomerWithDebts()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.fullDatePattern());
		String sDate = sdf.format(mCalendar.getTime());

		List<Customer> allCustomers = getAllCustomers(mCusIdHasVisit,
				CustomersActivity.this, null);

		Map<String, String[]> arrCust = Customer
				.buildScheduleTemplateMap(sDate);

		m_Status = sf_StatusShowDebt;
		listOfCustomer.clear();
		if (firstLoad)
		{
			firstLoad = false;
			if (arrCust.size() == 0)
			{
				customerSpinner.setSelection(0);
				return;
			}
		}
		for (Customer customer : allCustomers)
		{
			// Schedule entries are keyed by the row id as a string and hold the from-time and
			// to-time, stored in the note and extra note.
			if (arrCust.containsKey(Integer.toString(customer.getRowId())))
			{
				if (customer.getDebt() > 0)
				{
					String strArray[] = arrCust.get(Integer.toString(customer
							.getRowId()));
					customer.setNote(strArray[0]);
					customer.setExtraNote(strArray[1]);
					listOfCustomer.add(customer);
				}
			}
		}
		SortRouteManager.addOrRemoveExtraCustomers(listOfCustomer, getRouteType(), getRouteId(getRouteType()));
		doExtraOnCustomerList();
		if (AppHash.Instance().IsSortByVisitTime ||
				m_SortCustomerSpinner.getSelectedItemPosition() != 0)
		{
			Collections.sort(listOfCustomer,
					SortRouteManager.GetComparator(getRouteType(), getRouteId(getRouteType())));
		}

		RefreshAdapter();
	}

	/**
	 * Keeps customers whose type color equals any selected color after both pass through
	 * colorFromInt, and stores a snapshot when color filtering is on.
	 */
	void DisplayCustomersWithColors(ArrayList<CustomerColorManager.LegendRow> selectedColors)
	{
		List<Customer> allCustomers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		listOfCustomer.clear();
		for (Customer customer : allCustomers)
		{
			for (int i = 0; i < selectedColors.size(); i++)
			{
				int selectedColor = AppUtils.colorFromInt(selectedColors.get(i).getColor());
				int customerColor = AppUtils.colorFromInt(customer.getTypeId());
				if (selectedColor == customerColor)
				{
					listOfCustomer.add(customer);
					break;
				}
			}
		}
		doExtraOnCustomerList();

		if (AppHash.Instance().IsFilterInCustomerColor)
		{
			m_CustomersWithColors = new ArrayList<Customer>();
			m_CustomersWithColors.addAll(listOfCustomer);
		}

		RefreshAdapter();
	}

	/**
	 * POD_ROUTE when the selected filter is a route or remaining-in-route, else SFA_ROUTE; any
	 * exception, such as no filter adapter in route mode, leaves SFA_ROUTE.
	 */
	private SortRouteManager.eRouteType getRouteType() {
		SortRouteManager.eRouteType routeType = SortRouteManager.eRouteType.SFA_ROUTE;
		try {
			routeType = (((CustomersActivity.CustomersFilterArrayAdapter) customerSpinner.getAdapter()).
					getItem(customerSpinner.getSelectedItemPosition()) instanceof Route ||
					((CustomersActivity.CustomersFilterArrayAdapter) customerSpinner.getAdapter()).
					getItem(customerSpinner.getSelectedItemPosition()) instanceof RemainedInCurrentRoute) ?
					SortRouteManager.eRouteType.POD_ROUTE : SortRouteManager.eRouteType.SFA_ROUTE;
		} catch (Exception e) {

		}
		return routeType;
	}

	/**
	 * POD routes are identified by route number, SFA routes by SortRouteManager's current date; a
	 * POD selection of another kind gives null.
	 */
	private String getRouteId(SortRouteManager.eRouteType routeType) {
		String id = null;
		if (routeType == SortRouteManager.eRouteType.POD_ROUTE) {
			Object item = ((CustomersFilterArrayAdapter) customerSpinner.getAdapter()).
					getItem(customerSpinner.getSelectedItemPosition());
			if (item instanceof Route) {
				id = ((Route) item).getRouteNumber();
			} else if (item instanceof RemainedInCurrentRoute) {
				id = ((RemainedInCurrentRoute) item).getId();
			}
		} else {
			id = SortRouteManager.getCurrentDate();
		}
		return id;
	}

	void DisplayCustomerWithDueDebts()
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		listOfCustomer.clear();

		for (Customer customer : customers)
		{
			// Keeps customers whose debt limit is above zero.
			if (customer.getDebtLimit() > 0)
			{
				listOfCustomer.add(customer);
			}
		}
		doExtraOnCustomerList();
		RefreshAdapter();
	}

	/**
	 * Every customer, with the debts this screen calculates; with a date, each customer also gets
	 * that day's visit times (from-time in the note, to-time in the extra note).
	 */
	private static List<Customer> getAllCustomers(String activeId, final IStatusObserver observer, Date date) {
		// A null observer passes no debt function; otherwise its getCalculatedDebt is passed as a
		// method reference.
		List<Customer> customers = Customer.getAllCustomers(activeId, observer == null ? null : observer::getCalculatedDebt, null);
		if (date != null)
			Customer.applyScheduleTimes(customers, date);
		return customers;
	}

	/**
	 * Null when mCalendar is not set yet, which makes getAllCustomers skip schedule times.
	 */
	private Date getCalendarTime() {
		Date res = null;
		if (mCalendar != null)
			res = mCalendar.getTime();
		return res;
	}

	/**
	 * Keeps customers on mCalendar's schedule and copies their times into note and extra note. On
	 * the first load an empty schedule selects spinner item 0 and returns with the list left
	 * empty.
	 */
	private void DisplayRouteCust(boolean refresh) {
		List<Customer> allCustomers = getAllCustomers(mCusIdHasVisit,
				CustomersActivity.this, null);

		Map<String, String[]> arrCust = Customer.scheduleMapForDate(mCalendar.getTime());

		listOfCustomer.clear();

		if (firstLoad) {
			firstLoad = false;
			if (arrCust.size() == 0) {
				customerSpinner.setSelection(0);
				return;
			}
		}

		for (Customer customer : allCustomers) {
			if (arrCust.containsKey(Integer.toString(customer.getRowId()))) {
				String strArray[] = arrCust.get(Integer.toString(customer
						.getRowId()));
				customer.setNote(strArray[0]);
				customer.setExtraNote(strArray[1]);
				listOfCustomer.add(customer);
			}
		}
		doExtraOnCustomerList();
		sortAndRefreshRouteCust(refresh, false, true);
	}

	/**
	 * Sorts with the route comparator when visit-time sorting is on or the chosen sorter is not a
	 * CustomerFilter named values[0]. With toggleDailyDefault, every other call reverses the
	 * result. The Default sorter is then set to the route comparator.
	 */
	private void sortAndRefreshRouteCust(boolean refresh,
			boolean toggleDailyDefault, boolean removeExtraCustomers) {
		String[] values = getResources().getStringArray(
				R.array.spinner_array);
		Object customerFilter = m_SortCustomerSpinner.getSelectedItem();
		boolean isDefaultSort = false;
		if (customerFilter instanceof CustomerFilter) {
			CustomerFilter filter = (CustomerFilter) customerFilter;
			isDefaultSort = filter.getName().equals(values[0]);
		}
		if (AppHash.Instance().IsSortByVisitTime
				|| !isDefaultSort) {
			if (removeExtraCustomers)
				SortRouteManager.addOrRemoveExtraCustomers(listOfCustomer, getRouteType(), getRouteId(getRouteType()));
			Collections.sort(
					listOfCustomer,
					SortRouteManager.GetComparator(getRouteType(), getRouteId(getRouteType())));
			if (toggleDailyDefault) {
				if (isDailyDefaultSortedStartToEnd) {
					Collections.reverse(listOfCustomer);
				}
				isDailyDefaultSortedStartToEnd = !isDailyDefaultSortedStartToEnd;
			}
		}
		changeDefaultComparatorToCustom();
		if (refresh)
			RefreshAdapter();
	}

	private void changeDefaultComparatorToCustom() {
		changeDefaultComparator(SortRouteManager.GetComparator(getRouteType(), getRouteId(getRouteType())));
	}

	private void restoreDefaultComparator() {
		changeDefaultComparator(getDefaultComparator());
	}

	/**
	 * Replaces the comparator of the sorter named Default; other sorters keep theirs.
	 */
	private void changeDefaultComparator(Comparator<Customer> comparator) {
		for (CustomersSorter sorter : m_CustomersSorters) {
			if (sorter.GetSortName().equals(getString(R.string.Default))) {
				sorter.setComparator(comparator);
				break;
			}
		}
	}

	/**
	 * Sorter spinner adapter that remembers the last picked sorter and its direction; the
	 * drop-down shows an up or down icon only on that entry.
	 */
	public class CustomersSorterArrayAdapter extends
			ArrayAdapter<CustomersSorter>
	{

		private final Activity context;
		private final List<CustomersSorter> list;
		private CustomersSorter m_LastSelected = null;
		private boolean m_IsAscendingOrder = true;

		public CustomersSorterArrayAdapter(Activity context,
				List<CustomersSorter> list)
		{
			super(context, R.layout.document_type_layout2, list);
			this.context = context;
			this.list = list;
			setDropDownViewResource(R.layout.drop_down_document_type_layout);
		}

		/**
		 * Picking the same sorter again flips the direction; a different one resets to ascending.
		 * Example: Name, Name, Code gives ascending, descending, ascending.
		 */
		public void SetLastSelected(CustomersSorter lastSelected)
		{
			if (m_LastSelected != null && m_LastSelected.equals(lastSelected))
				m_IsAscendingOrder = !m_IsAscendingOrder;
			else
				m_IsAscendingOrder = true;
			m_LastSelected = lastSelected;
		}

		public boolean IsAscendingOrder()
		{
			return m_IsAscendingOrder;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View rowView = convertView;

			if (rowView == null)
			{
				// Get a new instance of the row layout view
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.document_type_layout2,
						null);

				// Hold the view objects in an object,
				// so they don't need to be re-fetched
				CustomersSorterViewHolder holder = new CustomersSorterViewHolder();
				holder.Name = (TextView) rowView
						.findViewById(R.id.textViewDocumentName);

				// Cache the view objects in the tag,
				// so they can be re-accessed later
				rowView.setTag(holder);
			}

			CustomersSorter customerFilter = list.get(position);
			CustomersSorterViewHolder holder = (CustomersSorterViewHolder) rowView
					.getTag();
			holder.Name.setText(customerFilter.GetSortName());

			return rowView;
		}

		@Override
		public View getDropDownView(final int position, View convertView,
				ViewGroup parent)
		{
			View rowView = convertView;

			if (rowView == null)
			{
				// Get a new instance of the row layout view
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(
						R.layout.customer_sorter_item_layout, null);

				// Hold the view objects in an object,
				// so they don't need to be re-fetched
				CustomersSorterViewHolder holder = new CustomersSorterViewHolder();
				holder.Name = (TextView) rowView
						.findViewById(R.id.textViewDocumentName);

				holder.Icon = (ImageView) rowView.findViewById(R.id.Icon);
				// Cache the view objects in the tag,
				// so they can be re-accessed later
				rowView.setTag(holder);
			}

			CustomersSorterViewHolder holder = (CustomersSorterViewHolder) rowView
					.getTag();
			holder.Name.setText(list.get(position).GetSortName());

			if (m_LastSelected == null
					|| !m_LastSelected.equals(list.get(position)))
			{
				holder.Icon.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.Icon.setVisibility(View.VISIBLE);
				if (m_IsAscendingOrder)
				{
					holder.Icon.setBackgroundResource(R.drawable.sort_up);
				}
				else
				{
					holder.Icon.setBackgroundResource(R.drawable.sort_down);
				}
			}
			// A row click records the pick, closes the spinner and passes the sorter to the list
			// adapter. The cast follows CustomerViewType as in createNewAdapterByParameter.
			rowView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					m_CustomersSorterAdapter.SetLastSelected(m_CustomersSorters
							.get(position));

					m_SortCustomerSpinner.setSelection(position);

					notifyDataSetChanged();

					m_SortCustomerSpinner.Close();

					if (customerAdapter != null)
					{
						isDailyDefaultSortedStartToEnd = false;
						if (AppHash.Instance().CustomerViewType > 0)
						{

							((CustomerListAdapter2) customerAdapter)
									.setSelectedCustomersSorter(m_CustomersSorters
											.get(position));

						}

						else if (AppHash.Instance().CustomerViewType == 0)
						{

							((CustomerListAdapter) customerAdapter)
									.setSelectedCustomersSorter(m_CustomersSorters
											.get(position));

						}
						customerAdapterClearOptionsPositionsNotifyDataSetChanged();
					}
				}
			});
			return rowView;
		}
	}

	/**
	 * Filter spinner adapter: the closed view shows a name or route text, drop-down rows show a
	 * radio button and, for routes, number and description.
	 */
	public class CustomersFilterArrayAdapter extends
			ArrayAdapter<ICustomerFilter>
	{

		private final Activity context;
		private final List<? extends ICustomerFilter> list;

		public CustomersFilterArrayAdapter(Activity context,
				List<ICustomerFilter> list)
		{
			super(context, R.layout.document_type_layout2, list);
			this.context = context;
			this.list = list;
			setDropDownViewResource(R.layout.customer_filter_item_layout);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ICustomerFilter customerFilter = list.get(position);
			View rowView = convertView;

			if (rowView == null)
			{
				// Get a new instance of the row layout view
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.document_type_layout2,
						null);

				// Hold the view objects in an object,
				// so they don't need to be re-fetched
				ViewHolder2 holder = new ViewHolder2();
				holder.m_DocumentName = (TextView) rowView
						.findViewById(R.id.textViewDocumentName);

				// Cache the view objects in the tag,
				// so they can be re-accessed later
				rowView.setTag(holder);
			}

			ViewHolder2 holder = (ViewHolder2) rowView.getTag();

			if (customerFilter instanceof CustomerFilter)
			{

				holder.m_DocumentName
						.setText(((CustomerFilter) customerFilter).getName());

			}

			else if (customerFilter instanceof RemainedInCurrentRoute)
			{

				holder.m_DocumentName
						.setText(getString(R.string.RemainedInCurrentRoute));
			}

			else if (customerFilter instanceof Route)
			{

				holder.m_DocumentName
						.setText(((Route) customerFilter).getRouteNumber() + " "
								+ ((Route) customerFilter).getDescription());
			}

			return rowView;
		}

		@Override
		public View getDropDownView(final int position, View convertView,
				ViewGroup parent)
		{
			final ICustomerFilter customerFilter = list.get(position);
			View rowView = convertView;

			if (rowView == null)
			{
				// Get a new instance of the row layout view
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(
						R.layout.customer_filter_item_layout, null);

				// Hold the view objects in an object,
				// so they don't need to be re-fetched
				ViewHolder2 holder = new ViewHolder2();

				holder.m_DocumentName = (TextView) rowView
						.findViewById(R.id.textViewDocumentName);

				holder.m_RadioButton = (RadioButton) rowView
						.findViewById(R.id.RadioButton11);
				holder.Number = (TextView) rowView
						.findViewById(R.id.NumberTextView);
				holder.Descritpion = (TextView) rowView
						.findViewById(R.id.DescriptionTextView);
				holder.RouteLayout = (LinearLayout) rowView
						.findViewById(R.id.RouteLayout);

				// Cache the view objects in the tag,
				// so they can be re-accessed later
				rowView.setTag(holder);
			}

			ViewHolder2 holder = (ViewHolder2) rowView.getTag();

			// Clearing the search text first fires the watcher with an empty filter; LoadCustData
			// then replaces that list with the chosen filter's result.
			rowView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					customerSpinner.Close();

					if (textView.getText().toString().length() > 0)
					{
						textView.setText("");
					}

					customerSpinner.setSelection(position);
					LoadCustData(position);
				}
			});

			if (customerFilter instanceof CustomerFilter)
			{
				holder.m_DocumentName.setVisibility(View.VISIBLE);

				holder.m_DocumentName
						.setText(((CustomerFilter) customerFilter).getName());
				holder.RouteLayout.setVisibility(View.GONE);
			}

			else if (customerFilter instanceof RemainedInCurrentRoute)
			{
				holder.RouteLayout.setVisibility(View.VISIBLE);
				holder.m_DocumentName.setVisibility(View.GONE);

				holder.Descritpion
						.setText(getString(R.string.RemainedInCurrentRoute) + " ("
								+ ((RemainedInCurrentRoute) customerFilter).getName() + ") ");
				holder.Number.setText(((RemainedInCurrentRoute) customerFilter)
						.getId());
			}
			else if (customerFilter instanceof Route)
			{
				holder.RouteLayout.setVisibility(View.VISIBLE);
				holder.m_DocumentName.setVisibility(View.GONE);

				holder.Descritpion.setText(((Route) customerFilter)
						.getDescription());
				holder.Number.setText(((Route) customerFilter).getRouteNumber());
			}

			// The radio button marks the entry at the spinner's current position.
			holder.m_RadioButton.setChecked(customerSpinner
					.getSelectedItemPosition() == position ? true : false);

			return rowView;
		}
	}

	public static class CustomersSorterViewHolder
	{
		protected TextView Name;
		protected ImageView Icon;
	}

	/**
	 * Type 0 uses CustomerListAdapter and positive types CustomerListAdapter2, both over
	 * listOfCustomer and the selected sorter.
	 */
	private void createNewAdapterByParameter()
	{

		if (AppHash.Instance().CustomerViewType == 0)
			customerAdapter = new CustomerListAdapter(this,
					CustomersActivity.this, listOfCustomer,
					(CustomersSorter) m_SortCustomerSpinner.getSelectedItem());

		else if (AppHash.Instance().CustomerViewType > 0)
			customerAdapter = new CustomerListAdapter2(this,
					CustomersActivity.this, listOfCustomer,
					(CustomersSorter) m_SortCustomerSpinner.getSelectedItem());
	}

	/**
	 * Builds and attaches the adapter on first use, otherwise clears open row options and
	 * notifies; then updates the title count and the debt total.
	 */
	void RefreshAdapter()
	{

		if (customerAdapter == null)
		{

			createNewAdapterByParameter();
			listCustomer.setAdapter(customerAdapter);
		}

		else
		{

			customerAdapterClearOptionsPositionsNotifyDataSetChanged();
		}

		AppUtils.setTitleTexts(CustomersActivity.this,
				getString(R.string.customers_list), getResources().getString(
						R.string.customers_in_current_view_)
						+ listOfCustomer.size(), "");

		refreshTotalDebt();
	}

	public void searchList(String textQ)
	{

		filterCustomer(textQ, true);
	}

	public void displayCustomerDataInList()
	{

		filterCustomer("", true);
	}

	/**
	 * Assigned in onCreate; EmptySearchWhitoutLaunchEvent detaches and reattaches this instance.
	 */
	private TextWatcher searchTextWatcher;

	@SuppressWarnings("unused")
	public void gotoRanksScreen(View v)
	{
		Intent rankings = new Intent(this, UserRanking.class);
		startActivity(rankings);

	}

	public void gotoCategoryRanksScreen()
	{
		Intent categoryRanking = new Intent(this, UserCategoryRank.class);
		this.startActivity(categoryRanking);
	}

	@Override
	public String getStatus()
	{
		return m_Status;
	}

	/**
	 * Handles the sort screen (3563), the barcode scan, visit returns, the questionnaire (805 with
	 * 806) and the km update (567423 with 324). Any exception in the non-sort branches is
	 * swallowed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == 3563) {
			if (resultCode == RESULT_OK) {
				sortAndRefreshRouteCust(true, false, true);
			}
		} else
		try
		{
			if (requestCode == IntentIntegrator.REQUEST_CODE) {
				IntentResult scanResult = IntentIntegrator.parseActivityResult(
						requestCode, resultCode, intent);
				// Handle scan result
				if (scanResult != null
						&& !AppUtils.isEmpty3(scanResult.getContents())) {
					// A scanned code goes into the search box, so the watcher filters by it.
					textView.setText(scanResult.getContents());
				}
				return;
			}

			if (resultCode == Activity.RESULT_OK)
			{
				// A RESULT_OK without extras throws here and is swallowed by the catch.
				String sCusID = intent.getExtras().getString(
						"CustomerIdExtra");

				if (AppHash.Instance().CalculateCustomerBalance != AppHash.eCalculateCustomerBalance.None)
				{
					m_DebtsToCustomersIds = null;
				}

				updateIfCustomerIsPerformOrCancelActivityToday(sCusID);

				if (requestCode == sf_visitActivityRequestCodeFromOpenVisitCust ||
						requestCode == sf_visitActivityRequestCode)
				{
					final boolean isReturnFromOpenVisit = requestCode == sf_visitActivityRequestCodeFromOpenVisitCust;
					onReturnFromVisitActivity(isReturnFromOpenVisit);
				}
			}

			else
			if (requestCode == 805 && resultCode == 806)
			{
				finish();
			}
			else
			if (requestCode == 567423 && resultCode == 324)
			{
				finish();
			}
		}
		catch (Exception ex)
		{

		}

	}

	/**
	 * Refreshes the order and activity flags of the first listed customer with this id; an empty
	 * id does nothing.
	 */
	private void updateIfCustomerIsPerformOrCancelActivityToday(String CustCode)
	{

		if (!AppUtils.isEmpty3(CustCode))
			for (Customer customer : listOfCustomer)
			{
				if (customer.getId().equals(CustCode))
				{
					customer.refreshOrderFlag(this);
					customer.refreshActivityFlag();
					return;
				}
			}

	}

	@Override
	public String getCurrentVisitedCustomerId()
	{
		return mCusIdHasVisit;
	}

	/**
	 * True when the filter is at position 1 or 5 or is a POD route, and the sort spinner shows the
	 * Default sorter.
	 */
	@Override
	public boolean isCustomersListSorted()
	{
		return ((customerSpinner != null &&
				(customerSpinner.getSelectedItemPosition() == 1
				|| customerSpinner.getSelectedItemPosition() == 5)) ||
				getRouteType() == SortRouteManager.eRouteType.POD_ROUTE) &&
				(m_SortCustomerSpinner != null && ((CustomersSorter) m_SortCustomerSpinner
						.getSelectedItem()).GetSortName().equals(
						getString(R.string.Default)));
	}

	@Override
	protected boolean changeGUI()
	{
		return false;
	}

	/**
	 * Asks for a debt range and shows customers in it; the layout is sized to 70% of screen width
	 * and 20% of height. Example: 1080 pixels wide gives a minimum of 756.
	 */
	public class BetweenTwoNumbersDialog extends AskiDialog
	{

		private EditText m_EditText1, m_EditText2;
		private Button m_OkButton, m_CancelButton;
		private String m_Title, m_Number1, m_Number2;

		public BetweenTwoNumbersDialog(Context context,
				String title, String number1, String number2)
		{
			super(context);
			m_Title = title;
			m_Number1 = number1;
			m_Number2 = number2;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.between_two_numbers_dialog);
			initReference();
		}

		private void initReference()
		{
			LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
			setTitle(m_Title);

			DisplayMetrics screenDimensions = AppUtils.getDisplayMetrics(getContext());
			mainLinearLayout
					.setMinimumWidth((int) (screenDimensions.widthPixels - (screenDimensions.widthPixels * 0.3D)));
			mainLinearLayout
					.setMinimumHeight((int) (screenDimensions.heightPixels - (screenDimensions.heightPixels * 0.8D)));
			m_EditText1 = ((EditText) findViewById(R.id.editText1));
			m_EditText2 = ((EditText) findViewById(R.id.editText2));

			m_OkButton = ((Button) findViewById(R.id.OkButton));
			m_OkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both fields must be filled; unparsable numbers raise a toast and keep the
					// dialog open.
					if (AppUtils.isEmpty3(m_EditText1.getText()
							.toString())
							|| AppUtils.isEmpty3(m_EditText2.getText()
									.toString())) {

						AppUtils.showToastMessage(
								CustomersActivity.this,
								getContext().getString(
										R.string.MustFillAllFields),
								150);

					} else {
						try {

							displayCustomersWithDebtsBetween(
									Double.parseDouble(m_EditText1.getText()
											.toString()), Double
											.parseDouble(m_EditText2.getText()
													.toString()));

							dismiss();

						} catch (Exception ex) {
							AppUtils.showToastMessage(
									CustomersActivity.this,
									getContext().getString(
											R.string.InsertOnlyNumber),
									150);
						}

					}
				}
			});

			m_CancelButton = ((Button) findViewById(R.id.CancelButton));
			m_CancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			((TextView) findViewById(R.id.textView1)).setText(m_Number1);
			((TextView) findViewById(R.id.textView2)).setText(m_Number2);
		}
	}

	/**
	 * Inclusive range on both ends. Example: 0 to 500 includes debts of 0 and 500; from greater
	 * than to gives an empty list.
	 */
	private void displayCustomersWithDebtsBetween(final double from,
			final double to)
	{
		List<Customer> customers = getAllCustomers("",
				CustomersActivity.this, getCalendarTime());

		m_Status = sf_StatusShowDebt;

		m_DebtTotalLinearLayout.setVisibility(View.VISIBLE);
		listOfCustomer.clear();

		for (Customer customer : customers)
		{
			if (customer.getDebt() >= from)
			{
				if (customer.getDebt() <= to)
				{
					listOfCustomer.add(customer);
				}
			}
		}
		doExtraOnCustomerList();
		RefreshAdapter();
	}

	/**
	 * True when ActivityTable has an activity of type 27 dated today.
	 */
	private boolean isThereAKmUpdateFromToday()
	{
		return DBHelper.runQueryReturnList(this, "AskiDB.db",
				"SELECT * FROM ActivityTable WHERE ActivityType=27 AND StartDate="
						+ DateTimeUtils.getTodayDateInDatabaseFormat()).size() != 0;
	}

	/**
	 * Loads all debts once into the map, then answers from it; unknown ids or lookup errors give
	 * 0.
	 */
	@Override
	public double getCalculatedDebt(String customerId)
	{
		if (m_DebtsToCustomersIds == null)
		{
			m_DebtsToCustomersIds = CustomerARManager.getCustomerAmounts(this);
		}

		double debt = 0;
		try
		{
			if (m_DebtsToCustomersIds.containsKey(customerId))
			{
				debt = m_DebtsToCustomersIds.get(customerId).doubleValue();
			}
		}
		catch (Exception ex)
		{
		}
		return debt;
	}

	public void OnBarcodeButtonClick(View v)
	{
		// Starts the scan activity; the result arrives in onActivityResult under
		// IntentIntegrator.REQUEST_CODE.
		new IntentIntegrator(this).initiateScan();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Any defined orientation sets the flag, so the watcher skips the next text change.
		if (newConfig.orientation != Configuration.ORIENTATION_UNDEFINED)
		{
			mIsOrientationChanged = true;
		}
	}

	/**
	 * Re-reads the open visit id. If the visit was not the open one and no visit is open now, only
	 * a remaining-in-route filter reloads; otherwise just NotDonePlanned reloads.
	 */
	private void onReturnFromVisitActivity(boolean isReturnFromOpenVisit) {
		mCusIdHasVisit = DBHelper.GetCustomerIDHasOpenActiveVisit(
				CustomersActivity.this, "AskiDB.db", "");
		if (!isReturnFromOpenVisit &&
				(isReturnFromOpenVisit || AppUtils.isEmpty3(mCusIdHasVisit))) {
			try {
				int selectedItemPosition = customerSpinner.getSelectedItemPosition();
				if (!(((CustomersFilterArrayAdapter) customerSpinner.getAdapter()).getItem(selectedItemPosition) instanceof RemainedInCurrentRoute)) {
					if (m_CurrentCustomerFilterType == ALunchableCustomerFilter.eCustomerFilterType.NotDonePlanned)
						showNotDonePlanned();
					return;
				}
			} catch (Exception ex) {
				return;
			}
		}

		if (m_CurrentCustomerFilterType == ALunchableCustomerFilter.eCustomerFilterType.NotDonePlanned) {
			showNotDonePlanned();
		} else {
			// With a visit still open, the reloaded list is cut to that customer; if the filter
			// lacks it, the full list is used and cut instead.
			LoadCustData(customerSpinner.getSelectedItemPosition());
			if (!listOfCustomer.isEmpty() && !AppUtils.isEmpty3(mCusIdHasVisit)) {
				removeNotInRouteCustomers();
				if (listOfCustomer.isEmpty()) {
					filterCustomer("", false);
					removeNotInRouteCustomers();
				}
				RefreshAdapter();
			}
			// Re-applies any search text so the reloaded list matches what the user typed.
			if (textView.length() > 0) {
				searchList(textView.getText().toString());
			}
		}
	}

	/**
	 * Keeps only the customer whose id equals mCusIdHasVisit.
	 */
	private void removeNotInRouteCustomers() {
		Iterator<Customer> iterator = listOfCustomer.iterator();
		while (iterator.hasNext()) {
			if (!iterator.next().getId().equals(mCusIdHasVisit)) {
				iterator.remove();
			}
		}
	}

	@Override
	public boolean IsAscendingOrderInCurrentSort()
	{
		return (m_CustomersSorterAdapter != null && m_CustomersSorterAdapter
				.IsAscendingOrder());
	}

	/**
	 * Open row options are cleared before notifying so recycled rows do not keep them.
	 */
	private void customerAdapterClearOptionsPositionsNotifyDataSetChanged()
	{
		if (customerAdapter instanceof ACustomerListAdapter)
		{
			customerAdapter.clearMoreOptionsPositions();

		}

		customerAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears the NewRouteChanged parameter before downloading the new route data.
	 */
	public void DoOnRouteChange(
			EnumSet<SyncServiceUtils.eResyncInitiateType> resyncInitiateType)
	{
		com.jalvavio.BL.UserParams.SaveUserParameter(CustomersActivity.this,
				"NewRouteChanged", "0");
		updateRoute(resyncInitiateType);
	}

	/**
	 * Either download result clears m_IsUpdatingRoute and refreshes; success also reloads the
	 * selected filter first.
	 */
	private void updateRoute(
			EnumSet<SyncServiceUtils.eResyncInitiateType> resyncInitiateType)
	{
		com.jalvavio.Utilities.CommunicationManager
				.DownloadMainDataFromServer(
						this,
						false,
						false,
						resyncInitiateType,
						new ADownloadServerDataManager.IOnDownloadServerDataResult() {

							@Override
							public void OnDownloadFailed(ACommunicationResult communicationResult) {
								m_IsUpdatingRoute = false;
								refreshOnResume();
							}

							@Override
							public void OnDownloadCompleteSuccessfully(ACommunicationResult communicationResult) {
								m_IsUpdatingRoute = false;
								LoadCustData(customerSpinner
										.getSelectedItemPosition());
								refreshOnResume();
							}
						});

	}

	/**
	 * Redraws the customer list on every tick and starts again at the end, so it repeats until
	 * cancelled.
	 */
	public class MyCount extends CountDownTimer
	{
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			customerAdapter.notifyDataSetChanged();
			start();
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			customerAdapter.notifyDataSetChanged();
		}
	}
}
