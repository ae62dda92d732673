/*
 * Runs a stock reconciliation screen over the delivery and pickup lines of the route's customers,
 * leaving out the customers handed in by the caller. The user enters actual quantities on an
 * on-screen keyboard, assigns credit or mis-pick reasons, and narrows the list by status, stop,
 * keyword, barcode or document type. loadData reads the query rows, pairs each one with its
 * delivery line, and fills PODStockReconEntryList. That list holds the visible entries itself and
 * parks the hidden ones aside, recomputing totals after every filter. A signature result triggers
 * saveStockRecon, which writes a header and one line per entry, then sendDataToServer, which
 * finishes the activity either way.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.CustomerFilter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.PODCreditReason;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODStockManager;
import com.jalvavio.BL.PODStockReconEntry;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.TextToSpeechManager;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;
import com.jalvavio.android.adapters.PODStockReconAdapter;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the keyboard's container, receiving its click, enter and hide callbacks, and as the
 * barcode receiver for scanning dialogs; both kinds of callback work on m_SelectedLine and
 * m_Entries.
 */
public class PODStockReconActivity extends CustomWindow implements IkeyboardContainer, TalkingAlertDialogBuilder.IBarcodeReceiver {

	/**
	 * Id of the only options menu item; onPrepareOptionsMenu re-adds it each time so its title
	 * shows the mode the next tap will switch to.
	 */
	private static final int sf_OptionsMenuFilterShorts = 320492;

	private TextView m_CalculatedCSTextView;
	private TextView m_CalculatedBCTextView;
	private TextView m_ActualCSTextView;
	private TextView m_ActualBCTextView;
	private TextView m_DifferenceCSTextView;
	private TextView m_DifferenceBCTextView;
	private Button m_AllItemsButton;
	private Button m_AllReturnsButton;
	private Button m_DoneButton;
	private Button m_DifferenceButton;
	private Button m_SearchButton;

	private ClearableAutoCompleteTextView m_AutoCompleteTextView;
	/**
	 * Snapshot of the customer list taken in initReferences; the autocomplete filter reads from it
	 * because publishResults clears and refills the adapter's own contents.
	 */
	private List<CustomerFilter> m_CustomersCopy;
	/**
	 * Loaded lazily by getCustomers with an "All Stops" entry at index 0 whose id is empty, which
	 * the status filter treats as no stop restriction.
	 */
	private List<CustomerFilter> m_AllCustomers;
	/**
	 * Set by the show-all control and cleared when non-blank text is typed; while true, the
	 * customer filter returns every customer regardless of the text.
	 */
	private boolean m_IsShowAll;

	private ListView m_LinesListView;
	private ArrayList<PODCreditReason> m_CreditReasons;
	/**
	 * Maps every parsed reason id to its text, including reasons kept out of m_CreditReasons, so
	 * rows loaded from the database can still resolve their reason text.
	 */
	public HashMap<String, String> m_CreditReasonsMap;
	private PODSearchDialog m_PODSearchDialog;
	private PODStockReconAdapter m_Adapter;

	private Keyboard m_Keyboard = null;
	/**
	 * Entry whose quantity button opened the keyboard; SetClickActions writes keyed values into it
	 * and ignores input while it is null.
	 */
	private PODStockReconEntry m_SelectedLine;
	/**
	 * Start date and time are captured once in onCreate and stored on the activity record when the
	 * recon is saved.
	 */
	private int m_StartDate;
	private String m_StartTime;
	/**
	 * The same UUID is passed to the signature screen and saved on the activity record, which
	 * links the signature to this recon.
	 */
	private String m_ActivityUUID = "";
	private String m_SignerName = "";
	private String m_SignerEmail = "";

	/**
	 * Display totals over the currently visible entries only; saveStockRecon sums its own totals
	 * over all entries, hidden ones included.
	 */
	private float m_TotalCalculatedCS = 0;
	private float m_TotalCalculatedBC = 0;
	private float m_TotalCalculatedWeight = 0;
	private float m_TotalActualCS = 0;
	private float m_TotalActualBC = 0;
	private float m_TotalActualWeight = 0;

	/**
	 * Chooses which rows the SQL statement returns; ShortsOnly is passed to prepareSqlStatment as
	 * true.
	 */
	private static enum eRecordsSelection {
		AllExceptShorts,
		ShortsOnly

	}

	private SpinnerWithCheckboxAdapter m_DocumentFilerAdapter;
	private CloseableSpinner m_DocumentFilerSpinner;
	private List<PODDocumentFilter> m_PODDocumentFilters;

	/**
	 * Customers excluded by the caller; each reload reuses them both to drop their delivery lines
	 * and to build the SQL customer list.
	 */
	private ArrayList<PODRouteCustomer> m_NotSelectedSkippedCustomers;
	/**
	 * Accumulates entries from earlier loads so user input survives a reload; entries are matched
	 * with lastIndexOf, so matching depends on PODStockReconEntry equality.
	 */
	private ArrayList<PODStockReconEntry> m_UserSelection;

	private eRecordsSelection m_CurrentRecordsSelection = eRecordsSelection.AllExceptShorts;

	public static final int sf_RequestCode = 234903;

	private PODStockReconEntryList m_Entries;
	/**
	 * Updated by every status filter call; after the first load it is never null again, because
	 * loadData applies AllReturns when it finds no earlier filter.
	 */
	private StockReconStatus m_LastSelectedFilter = null;
	/**
	 * An empty id means all stops; OnItemClick sets it, and filter(StockReconStatus) reuses it so
	 * the stop choice survives a status change.
	 */
	private String m_LastSelectedCustomerId = "";
	/**
	 * Copy of the loaded delivery and pickup lines, made before the grouping loop empties its
	 * source list; the mis-pick dialog builds its list from it.
	 */
	private List<PODDeliveryLine> deliverylines;

	/**
	 * Raised when a query row has no matching delivery line; onResume shows the warning once and
	 * then clears the flag.
	 */
	private boolean m_hasDataError = false;

	/**
	 * Document type chosen in the filter spinner; it stays AllTypes when the spinner is hidden.
	 */
	private PODStockManager.ePODDocumentType m_PODDocumentType = PODStockManager.ePODDocumentType.AllTypes;

	/**
	 * Guards saveStockRecon against running more than once.
	 */
	boolean InSave = false;

	/**
	 * Wraps a document type so the checkbox spinner can show it, using the enum's own text
	 * resource as the label.
	 */
	private class PODDocumentFilter implements IDisplayMemberPublisher {

		public PODStockManager.ePODDocumentType PODDocumentType;

		public PODDocumentFilter(PODStockManager.ePODDocumentType pODDocumentType) {
			PODDocumentType = pODDocumentType;
		}

		@Override
		public String GetDisplayMember() {
			return getString(PODDocumentType.getTextId());
		}

	}

	/**
	 * initReferences must run before loadData, because loading needs the list view, the credit
	 * reason map and the keyboard-free layout already wired up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pod_stock_recon);
		super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));

		m_ActivityUUID = AppUtils.newUuid();
		m_StartDate = AppUtils.todayAsInt();
		m_StartTime = AppUtils.nowTime();

		// Runs before the intent is read; the customer list, autocomplete and credit reasons must
		// all be ready before the first load.
		initReferences();
		Intent intent = getIntent();
		// startForResult stores this extra; loadData iterates it, so it must be present.
		m_NotSelectedSkippedCustomers = (ArrayList<PODRouteCustomer>) intent.getSerializableExtra("NotSelectedSkippedCustomers");
		loadData(m_NotSelectedSkippedCustomers, eRecordsSelection.AllExceptShorts);

		m_WindowInitializer.getTopTitle().setText(getString(R.string.StockRecon));
		PODRoute.isRouteDone(this);

	}

	/**
	 * A data error raised during the first load in onCreate shows here, because onCreate completes
	 * before onResume. Errors from later reloads wait for the next resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (m_hasDataError) {
			m_hasDataError = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("The recovered files are different than the original files . Some items might not show.").setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, sf_OptionsMenuFilterShorts, 0, R.string.Shorts);
		return true;
	}

	/**
	 * The menu has a single item, so any selection toggles between the two record selections and
	 * reloads with the same excluded customers.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (m_CurrentRecordsSelection) {

		case AllExceptShorts:
			loadData(m_NotSelectedSkippedCustomers, eRecordsSelection.ShortsOnly);
			break;
		case ShortsOnly:
			loadData(m_NotSelectedSkippedCustomers, eRecordsSelection.AllExceptShorts);
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Removing and re-adding the item keeps exactly one entry whose title names the opposite of
	 * the current selection.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		menu.removeItem(sf_OptionsMenuFilterShorts);

		switch (m_CurrentRecordsSelection) {
		case AllExceptShorts:
			menu.add(0, sf_OptionsMenuFilterShorts, 0, R.string.Shorts);
			break;
		case ShortsOnly:
			menu.add(0, sf_OptionsMenuFilterShorts, 0, R.string.AllExceptShorts);
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Launches the screen for a result under sf_RequestCode, passing the customers to leave out.
	 */
	public static void startForResult(Activity activity, ArrayList<PODRouteCustomer> customers) {
		Intent intent = new Intent(activity, PODStockReconActivity.class);
		intent.putExtra("NotSelectedSkippedCustomers", customers);
		activity.startActivityForResult(intent, sf_RequestCode);
	}

	/**
	 * Views are looked up here in an order that later calls rely on: the customer list must be
	 * built before initAutoCompleteTextView hands it to the adapter.
	 */
	private void initReferences() {

		m_DocumentFilerSpinner = (CloseableSpinner) findViewById(R.id.DocumentFilerSpinner);
		initDocumentFilerSpinner();

		m_Keyboard = (Keyboard) findViewById(R.id.MyKeyboard);
		m_Keyboard.panel = (LinearLayout) findViewById(R.id.ProductList_ListViewK_Layout2);
		m_Keyboard.callback = this;
		// The keyboard accepts at most five characters, and its decimal point stays off unless
		// OnButtonClick enables it for a given quantity.
		m_Keyboard.maxLength = 5;
		m_Keyboard.setPointEnabled(false);
		m_Keyboard.hide();

		m_SearchButton = (Button) findViewById(R.id.buttonSearch);
		m_AllItemsButton = (Button) findViewById(R.id.buttonAllItems);
		m_AllReturnsButton = (Button) findViewById(R.id.buttonAllReturns);
		// Preselected to match the AllReturns filter that loadData applies on the first load.
		m_AllReturnsButton.setSelected(true);
		m_DoneButton = (Button) findViewById(R.id.buttonDone);
		m_DifferenceButton = (Button) findViewById(R.id.buttonDifference);

		m_LinesListView = (ListView) findViewById(R.id.ListView);
		m_CalculatedCSTextView = (TextView) findViewById(R.id.CalculatedCSTextView);
		m_CalculatedBCTextView = (TextView) findViewById(R.id.CalculatedBCTextView);
		m_ActualCSTextView = (TextView) findViewById(R.id.ActualCSTextView);
		m_ActualBCTextView = (TextView) findViewById(R.id.ActualBCTextView);
		m_DifferenceCSTextView = (TextView) findViewById(R.id.DifferenceCSTextView);
		m_DifferenceBCTextView = (TextView) findViewById(R.id.DifferenceBCTextView);

		m_CustomersCopy = new ArrayList<CustomerFilter>(getCustomers());

		initAutoCompleteTextView();
		loadCreditReasons();
	}

	/**
	 * When IsStockReconDocFilter is off, the spinner is hidden and no adapter is created, so the
	 * document type stays AllTypes.
	 */
	private void initDocumentFilerSpinner() {

		m_DocumentFilerSpinner.setVisibility(AppHash.Instance().IsStockReconDocFilter ? View.VISIBLE : View.GONE);

		if (AppHash.Instance().IsStockReconDocFilter) {
			m_DocumentFilerAdapter = new SpinnerWithCheckboxAdapter(this, getDocumentFilers(), m_DocumentFilerSpinner, true) {

				@Override
				public void OnItemClick(int position) {

					// The position indexes the same cached list the spinner shows, so the filter
					// order and the spinner order always agree.
					m_PODDocumentType = getDocumentFilers().get(position).PODDocumentType;
					loadData(m_NotSelectedSkippedCustomers, m_CurrentRecordsSelection);

				}

			};
			m_DocumentFilerSpinner.setAdapter(m_DocumentFilerAdapter);
		}

	}

	/**
	 * Built once with three filters in a fixed order: all types, delivery, pickup.
	 */
	private List<PODDocumentFilter> getDocumentFilers() {
		 if (null == m_PODDocumentFilters) {
			 m_PODDocumentFilters = new ArrayList<PODDocumentFilter>();
			 m_PODDocumentFilters.add(new PODDocumentFilter(PODStockManager.ePODDocumentType.AllTypes));
			 m_PODDocumentFilters.add(new PODDocumentFilter(PODStockManager.ePODDocumentType.Delivey));
			 m_PODDocumentFilters.add(new PODDocumentFilter(PODStockManager.ePODDocumentType.Pickup));
		 }
		 
		 return m_PODDocumentFilters;
	}

	/**
	 * A threshold of 1 starts filtering from the first typed character.
	 */
	private void initAutoCompleteTextView() {
		m_AutoCompleteTextView = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteTextView);
		m_AutoCompleteTextView.setHint(getString(R.string.EnterStop));
		m_AutoCompleteTextView.setOnShowAllClickListener(new IOnShowAllClickListener() {
			@Override
			public void OnShowAll() {
				m_IsShowAll = true;
			}
		});
		m_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().trim().isEmpty()) {
					m_IsShowAll = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		m_AutoCompleteTextView.setThreshold(1);
		m_AutoCompleteTextView.setAdapter(new CustomerAutoCompleteAdapter(this, m_AllCustomers) {

			@Override
			public void OnItemClick(int position) {
				// Picking a stop sets it as the remembered customer and re-runs the last status
				// filter limited to that stop.
				m_AutoCompleteTextView.setText(m_AllCustomers.get(position).getName());
				m_AutoCompleteTextView.dismissDropDown();

				m_LastSelectedCustomerId = m_AllCustomers.get(position).getId();
				m_Entries.filter(m_LastSelectedFilter, m_LastSelectedCustomerId);
				m_Adapter.notifyDataSetChanged();
				AppUtils.hideKeyboard(PODStockReconActivity.this, m_AutoCompleteTextView);
				m_AutoCompleteTextView.clearFocus();
			}

		});
	}

	/**
	 * Loads the customers with stock on the first call only; later calls return the same list,
	 * including the inserted "All Stops" row.
	 */
	private List<CustomerFilter> getCustomers() {
		if (m_AllCustomers == null) {
			m_AllCustomers = PODStockManager.GetCustomersWithStock(this);
			m_AllCustomers.add(0, new CustomerFilter(getString(R.string.AllStops), ""));
		}
		return m_AllCustomers;
	}

	/**
	 * Each filter button carries a tag naming its status; all buttons are deselected first so only
	 * the clicked one stays highlighted, and the remembered stop still applies.
	 */
	public void OnFilterButtonClick(View v) {
		resetFilterButtons();
		v.setSelected(true);
		if (v.getTag().equals("AllItems")) {
			m_Entries.filter(StockReconStatus.AllItems);
		} else if (v.getTag().equals("AllReturns")) {
			m_Entries.filter(StockReconStatus.AllReturns);
		} else if (v.getTag().equals("Done")) {
			m_Entries.filter(StockReconStatus.Done);
		} else if (v.getTag().equals("Difference")) {
			m_Entries.filter(StockReconStatus.Difference);
		}
		m_Adapter.notifyDataSetChanged();

	}

	private void resetFilterButtons() {
		m_SearchButton.setSelected(false);
		m_AllItemsButton.setSelected(false);
		m_AllReturnsButton.setSelected(false);
		m_DoneButton.setSelected(false);
		m_DifferenceButton.setSelected(false);
	}

	/**
	 * Sums over the visible entries, so totals follow the active filter. The difference is
	 * calculated minus actual: calculated BC 12 and actual BC 9 show a BC difference of 3.
	 */
	public void updateTotals() {
		m_TotalCalculatedCS = 0;
		m_TotalCalculatedBC = 0;
		m_TotalCalculatedWeight = 0;
		m_TotalActualCS = 0;
		m_TotalActualBC = 0;
		m_TotalActualWeight = 0;

		for (PODStockReconEntry entry : m_Entries) {
			m_TotalCalculatedCS += entry.getCalculatedQty_CS();
			m_TotalCalculatedBC += entry.getCalculatedQty_BC();
			m_TotalCalculatedWeight += entry.getCalculatedQty_Weight();
			m_TotalActualCS += entry.getActualQty_CS();
			m_TotalActualBC += entry.getActualQty_BC();
			m_TotalActualWeight += entry.getActualQty_Weight();
		}

		m_CalculatedCSTextView.setText(getString(R.string.CalculatedCS_) + " " + getCasesByParams(m_TotalCalculatedCS));
		// The cast truncates, so a BC total of 7.8 shows as 7.
		m_CalculatedBCTextView.setText(getString(R.string.CalculatedBC_) + " " + Utils.GetFormatedNum((int) m_TotalCalculatedBC));
		m_ActualCSTextView.setText(getString(R.string.ActualCS_) + " " + getCasesByParams(m_TotalActualCS));
		m_ActualBCTextView.setText(getString(R.string.ActualBC_) + " " + Utils.GetFormatedNum((int) m_TotalActualBC));
		m_DifferenceCSTextView.setText(getString(R.string.CSDifference_) + " " + getCasesByParams(m_TotalCalculatedCS - m_TotalActualCS));
		m_DifferenceBCTextView.setText(getString(R.string.BCDifference_) + " " + Utils.GetFormatedNum((int) (m_TotalCalculatedBC - m_TotalActualBC)));
	}

	/**
	 * With decimal delivery allowed, CS keeps its fraction; otherwise it is truncated, so 2.7
	 * shows as 2.
	 */
	private String getCasesByParams(float cs) {
		return AppHash.Instance().IsAllowDeliveryDecimal ? AppUtils.formatSmartNumber(cs) : Utils.GetFormatedNum((int) (cs));
	}

	private void loadData(ArrayList<PODRouteCustomer> customers, eRecordsSelection recordsSelection) {

		// Created on the first load and kept for the activity's life, so selections from all
		// earlier loads accumulate in it.
		if (m_UserSelection == null)
			m_UserSelection = new ArrayList<PODStockReconEntry>();

		// Before the list is replaced, every entry, hidden ones included, is merged into
		// m_UserSelection: new entries are added, and known ones have the user's selection copied
		// onto the stored instance.
		if (m_Entries != null) {// keep previously selection
			List<PODStockReconEntry> tmpList = m_Entries.allItems();

			if (tmpList.size() > 0) {
				for (PODStockReconEntry E : tmpList) {
					int Index = m_UserSelection.lastIndexOf(E);
					if (Index < 0)
						m_UserSelection.add(E);
					else
						m_UserSelection.get(Index).CopySelectionFrom(E);
				}
			}
		}

		// The mode is stored before the query is built, because both the title and
		// prepareSqlStatment read it.
		m_CurrentRecordsSelection = recordsSelection;
		updateTitle();

		// Collects the excluded customers' ids so route customers with those ids can be dropped
		// from the line lookup.
		HashSet<String> allOutCostmerIds = new HashSet<String>();
		for (PODRouteCustomer item : customers) {
			allOutCostmerIds.add(item.getIDOut());
		}

		ArrayList<PODRouteCustomer> allCustomers = PODRouteCustomer.GetAllCustomers();
		Iterator<PODRouteCustomer> routeCustomerIter = allCustomers.iterator();
		while (routeCustomerIter.hasNext()) {
			PODRouteCustomer routeCustomer = routeCustomerIter.next();
			if (allOutCostmerIds.contains(routeCustomer.getIDOut())) {
				routeCustomerIter.remove();
			}
		}

		List<PODDeliveryLine> lines = new ArrayList<PODDeliveryLine>();

		// Each line is tagged with its document type; the catch-weight choice further down depends
		// on this tag.
		List<PODDeliveryLine> deliveries = PODDeliveryLine.GetDeliveryLinesForCustomers(allCustomers);
		List<PODDeliveryLine> pickups = PODDeliveryLine.GetPickupLinesForCustomers(allCustomers);

		for (PODDeliveryLine line : deliveries) {
			line.PODDocumentType = PODDeliveryLine.ePODDocumentType.Delivery;
		}

		for (PODDeliveryLine line : pickups) {
			line.PODDocumentType = PODDeliveryLine.ePODDocumentType.Pickup;
		}

		// Only the chosen document type's lines go into the lookup; rows of the other type then
		// find no match and raise the data error flag.
		if (m_PODDocumentType == PODStockManager.ePODDocumentType.AllTypes) {
			lines.addAll(deliveries);
			lines.addAll(pickups);

		} else if (m_PODDocumentType == PODStockManager.ePODDocumentType.Delivey) {
			lines.addAll(deliveries);
		} else if (m_PODDocumentType == PODStockManager.ePODDocumentType.Pickup) {
			lines.addAll(pickups);
		}
		// The copy is needed because the grouping loop removes every element from lines.
		deliverylines = new ArrayList<PODDeliveryLine>(lines);

		HashMap<String, HashMap<String, PODDeliveryLine>> linesProducts = new HashMap<String, HashMap<String, PODDeliveryLine>>();

		// group the lines by product code, keyed by serial code and row id
		Iterator<PODDeliveryLine> linesIt = lines.iterator();
		while (linesIt.hasNext()) {
			PODDeliveryLine line = (PODDeliveryLine) linesIt.next();

			// Lines are keyed per product by serial code, an underscore and row id, such as
			// "S1_7". A later line with the same key replaces the earlier one, so under AllTypes a
			// pickup wins over a delivery.
			if (linesProducts.get(line.getProductCode()) == null) {
				HashMap<String, PODDeliveryLine> serialNumberLines = new HashMap<String, PODDeliveryLine>();
				serialNumberLines.put(line.getSerialCode() + "_" + line.getRowID(), line);
				linesProducts.put(line.getProductCode(), serialNumberLines);
			} else {
				linesProducts.get(line.getProductCode()).put(line.getSerialCode() + "_" + line.getRowID(), line);
			}

			linesIt.remove();
		}

		// Builds a quoted, comma-separated id list such as 'A', 'B'. The trailing ", " is cut off,
		// and an empty customer list gives an empty string.
		StringBuilder allCustomersBuilder = new StringBuilder();
		for (PODRouteCustomer customer : customers) {
			allCustomersBuilder.append("'");
			allCustomersBuilder.append(customer.getIDOut());
			allCustomersBuilder.append("', ");
		}
		if (allCustomersBuilder.length() != 0) {
			allCustomersBuilder.delete(allCustomersBuilder.length() - 2, allCustomersBuilder.length());
		}
		String sqlQuery = PODStockManager.prepareSqlStatment(m_CurrentRecordsSelection != null && m_CurrentRecordsSelection == eRecordsSelection.ShortsOnly, allCustomersBuilder.toString(), m_PODDocumentType);

		List<Map<String, String>> results = DBHelper.executeQueryReturnList(this, "AskiDB.db", sqlQuery);
		m_Entries = new PODStockReconEntryList();
		if (results != null && results.size() > 0) {
			Map<String, String> lastProces = results.get(0);

			for (int i = 0; i < results.size(); i++) {

				Map<String, String> row = (Map<String, String>) results.get(i);

				String productCode = row.get("ProductCode");
				String serialCode = row.get("SerialCode");
				String rowID = row.get("RowId");
				HashMap<String, PODDeliveryLine> productLines = linesProducts.get(productCode);
				// The lookup key has to be built exactly as in the grouping loop, or no row will
				// ever match.
				PODDeliveryLine docLine = productLines == null ? null : (PODDeliveryLine) productLines.get(serialCode + "_" + rowID);
				// A row whose product or serial/row key is missing from the lookup is skipped and
				// flags the data error.
				if (docLine == null) {
					 m_hasDataError = true;
					continue;
				}
				// The delivery line object itself is changed, and a value that fails to parse
				// leaves its earlier weight in place.
				try {
					docLine.setDeliveredWeight(Double.parseDouble(row.get("DeliveredWeight")));
				} catch (Exception e) {
				}
				try {
					docLine.setUnitWeight(Double.parseDouble(row.get("UnitWeight")));
				} catch (Exception e) {
				}
				PODStockReconEntry newLine = new PODStockReconEntry(docLine);
				newLine.setLineType(Integer.parseInt(row.get("LineType")));
				newLine.setDocNumber(row.get("DocNumber"));
				newLine.setCalculatedQty_BC(Utils.TryParseFloat(row.get("CalculatedQty_BC")));
				newLine.setCalculatedQty_CS(Utils.TryParseFloat(row.get("CalculatedQty_Case")));
				// Only catch-weight lines get a calculated weight: the credited weight for
				// deliveries and the missing weight for pickups. All other lines stay at 0.
				double catchWeight = 0;
				if (newLine.getLine().isCatchWeight()) {

					switch (newLine.getLine().PODDocumentType) {
					case Delivery:
						catchWeight = newLine.getLine().getCreditedWeight();
						break;
					case Pickup:
						catchWeight = newLine.getLine().getMissingWeight();
						break;

					}
				}
				newLine.setCalculatedQty_Weight(catchWeight);
				newLine.setReason(row.get("ReasonCode"), row.get("PickupReason"), m_CreditReasonsMap);
				newLine.setMisPick((int) Utils.TryParseFloat(row.get("MisPick")));
				newLine.setMisPickUPC(row.get("MisPickUPC"));
				// A missing or unreadable IsSkipped value is swallowed, leaving the entry's
				// skipped flag as constructed.
				try {
					newLine.setSkipped(row.get("IsSkipped").equals("1"));
				} catch (Exception e) {
				}
				m_Entries.add(newLine);
			}
		}

		// Runs the same statement against the shared database and appends its rows as separate
		// entries. Rows already loaded above are not merged with them. These rows go through
		// newLine, which parses IsSkipped without a guard.
		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
			List<QueryResult> cSharedResults = DBHelper.ExecuteQueryReturnList(this, EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser), sqlQuery);
			if (cSharedResults != null && cSharedResults.size() > 0) {
				for (QueryResult result : cSharedResults) {
					if (result.getResults() != null) {
						for (Map<String, String> row : result.getResults()) {
							PODStockReconEntry lineToUpdate = newLine(row, linesProducts);
							if (lineToUpdate != null) {
								m_Entries.add(lineToUpdate);
							}
						}
					}
				}
			}
		}

		// Restores earlier input onto newly built entries that equal a remembered one.
		for (PODStockReconEntry entry : m_Entries) {
			int Index = m_UserSelection.lastIndexOf(entry);
			if (Index >= 0)
				entry.CopySelectionFrom(m_UserSelection.get(Index));
		}

		// Re-applying the status filter splits the fresh list into visible and hidden entries and
		// recomputes totals. A new adapter is then needed because m_Entries is a new instance.
		if (m_LastSelectedFilter != null) {
			m_Entries.filter(m_LastSelectedFilter);
		} else {
			m_Entries.filter(StockReconStatus.AllReturns);
		}
		m_Entries.sort();
		m_Adapter = new PODStockReconAdapter(this, m_Entries);
		m_LinesListView.setAdapter(m_Adapter);
	}

	/**
	 * Adds a row's weights and quantities onto an existing entry, while reason, mis-pick and
	 * skipped are overwritten. For example, BC 4 plus a row with 3 gives 7.
	 */
	private void updateLine(PODStockReconEntry entry, Map<String, String> row, HashMap<String, HashMap<String, PODDeliveryLine>> linesProducts) {

		entry.getLine().setDeliveredWeight(entry.getLine().getDeliveredWeight() + Double.parseDouble(row.get("DeliveredWeight")));
		entry.getLine().setUnitWeight(entry.getLine().getUnitWeight() + Double.parseDouble(row.get("UnitWeight")));
		entry.setCalculatedQty_BC(entry.getCalculatedQty_BC() + Utils.TryParseFloat(row.get("CalculatedQty_BC")));
		entry.setCalculatedQty_CS(entry.getCalculatedQty_CS() + Utils.TryParseFloat(row.get("CalculatedQty_Case")));
		entry.setReason(row.get("ReasonCode"), row.get("PickupReason"), m_CreditReasonsMap);
		entry.setMisPick((int) Utils.TryParseFloat(row.get("MisPick")));
		entry.setMisPickUPC(row.get("MisPickUPC"));
		entry.setSkipped(row.get("IsSkipped").equals("1"));
	}

	/**
	 * Builds one entry from a query row by the same steps as the loop in loadData. It returns null
	 * and raises the data error flag when the row has no matching delivery line.
	 */
	private PODStockReconEntry newLine(Map<String, String> row, HashMap<String, HashMap<String, PODDeliveryLine>> linesProducts) {

		String productCode = row.get("ProductCode");
		String serialCode = row.get("SerialCode");
		String rowID = row.get("RowId");
		HashMap<String, PODDeliveryLine> productLines = linesProducts.get(productCode);
		PODDeliveryLine docLine = productLines == null ? null : productLines.get(serialCode + "_" + rowID);
		if (docLine == null) {
			m_hasDataError = true;
			return null;
		}
		try {
			docLine.setDeliveredWeight(Double.parseDouble(row.get("DeliveredWeight")));
		} catch (Exception e) {
		}
		try {
			docLine.setUnitWeight(Double.parseDouble(row.get("UnitWeight")));
		} catch (Exception e) {
		}
		PODStockReconEntry newLine = new PODStockReconEntry(docLine);
		newLine.setLineType(Integer.parseInt(row.get("LineType")));
		newLine.setDocNumber(row.get("DocNumber"));
		newLine.setCalculatedQty_BC(Utils.TryParseFloat(row.get("CalculatedQty_BC")));
		newLine.setCalculatedQty_CS(Utils.TryParseFloat(row.get("CalculatedQty_Case")));
		double catchWeight = 0;

		if (newLine.getLine().isCatchWeight()) {
			
			switch (newLine.getLine().PODDocumentType) {
			case Delivery:
				catchWeight = newLine.getLine().getCreditedWeight();
				break;
			case Pickup:
				catchWeight = newLine.getLine().getMissingWeight();
				break;

			}
		}

		newLine.setCalculatedQty_Weight(catchWeight);
		newLine.setReason(row.get("ReasonCode"), row.get("PickupReason"), m_CreditReasonsMap);
		newLine.setMisPick((int) Utils.TryParseFloat(row.get("MisPick")));
		newLine.setMisPickUPC(row.get("MisPickUPC"));
		newLine.setSkipped(row.get("IsSkipped").equals("1"));
		return newLine;
	}

	/**
	 * Returns the first entry in the given list with that product code. Only that list is
	 * searched, which for m_Entries means visible entries. It returns null for a null or empty
	 * list or when nothing matches.
	 */
	private PODStockReconEntry getEntry(String productCode, PODStockReconEntryList entries) {
		if (entries != null && entries.size() > 0) {
			for (PODStockReconEntry entry : entries) {
				if (entry.getProductCode().equals(productCode)) {
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * The bottom-left title reads "Shorts" in shorts mode and is blank otherwise.
	 */
	private void updateTitle() {
		String result = m_CurrentRecordsSelection == eRecordsSelection.ShortsOnly ? getString(R.string.Shorts) : "";
		m_WindowInitializer.getBottomLeftTitle().setText(result);
	}

	// doubles single quotes so the value is safe inside an SQL string literal
	private static String sqlEscape(Object value) {
		// String.valueOf turns a null into the text "null", so a null value is stored as that
		// word.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * InSave is only ever set to true here, so at most one save runs per activity instance. The
	 * header totals and the lines both cover allItems, visible or filtered out.
	 */
	private void saveStockRecon() {
		if (InSave)
			return;
		InSave = true;
		// The activity record is saved first; the id it returns is written into the header row.
		AskiActivity askiActivity = new AskiActivity(AskiActivity.eActivityType.PODStockRecon.getValue(), m_StartDate, m_StartTime, AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, "", m_ActivityUUID, "", "", "");
		askiActivity.setSignerName(m_SignerName);
		askiActivity.setSignerEmail(m_SignerEmail);
		long askiActivityId = askiActivity.Save(this);
		float totalCalculatedCS = 0, totalCalculatedBC = 0, totalCalculatedWeight = 0, totalActualCS = 0, totalActualBC = 0, totalActualWeight = 0;
		for (PODStockReconEntry entry : m_Entries.allItems()) {
			totalCalculatedCS += entry.getCalculatedQty_CS();
			totalCalculatedBC += entry.getCalculatedQty_BC();
			totalCalculatedWeight += entry.getCalculatedQty_Weight();
			totalActualCS += entry.getActualQty_CS();
			totalActualBC += entry.getActualQty_BC();
			totalActualWeight += entry.getActualQty_Weight();
		}
		String sqlHead = "INSERT INTO PODStockReconHeader " + "(ActivityId, TotalCalculatedCS, TotalCalculatedBC, TotalCalculatedWeight, TotalActualCS, TotalActualBC, TotalActualWeight) " + "VALUES (" + askiActivityId + ", " + totalCalculatedCS + ", " + totalCalculatedBC + ", " + totalCalculatedWeight + ", " + totalActualCS + ", " + totalActualBC + ", "
				+ totalActualWeight + ")";
		DBHelper.RunSQL(this, "AskiDB.db", sqlHead);
		// The header id is read back as the table's sequence number right after the insert, and
		// every line row references it.
		int id = DBHelper.GetSequenceNumber(this, "PODStockReconHeader");
		
		// Only the line inserts run inside the transaction. A line whose insert throws is logged
		// and skipped, and the remaining lines still go in.
		DBHelper.RunSQL(this, "AskiDB.db", "BEGIN TRANSACTION");
		for (PODStockReconEntry entry : m_Entries.allItems()) {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO PODStockReconLines ");
			sb.append("(HeaderId, ProductCode, CalculatedQty_CS, CalculatedQty_BC, CalculatedQty_Weight, ActualQty_CS, ActualQty_BC, ActualQty_Weight, ");
			sb.append("ReasonCode, ReasonText, MisPick, MisPickUPC, Serial, CustomerId, InvoiceId, LineId, LineType) ");
			sb.append("VALUES (").append(id);
			sb.append(", '").append(sqlEscape(entry.getProductCode())).append("'");
			sb.append(", ").append(entry.getCalculatedQty_CS());
			sb.append(", ").append(entry.getCalculatedQty_BC());
			sb.append(", ").append(entry.getCalculatedQty_Weight());
			sb.append(", ").append(entry.getActualQty_CS());
			sb.append(", ").append(entry.getActualQty_BC());
			sb.append(", ").append(entry.getActualQty_Weight());
			sb.append(", '").append(sqlEscape(entry.getReasonCode())).append("'");
			// A null reason text is stored as a single space.
			sb.append(", '").append(sqlEscape(entry.getReasonText() == null ? " " : entry.getReasonText())).append("'");
			sb.append(", ").append(entry.getMisPick());
			sb.append(", '").append(sqlEscape(entry.getMisPickUPC())).append("'");
			sb.append(", '").append(sqlEscape(entry.getSerialCode())).append("'");
			sb.append(", '").append(sqlEscape(entry.getCustomerCode())).append("'");
			sb.append(", '").append(sqlEscape(entry.getDocNumber())).append("'");
			sb.append(", ").append(entry.getLine().getRowID());
			sb.append(", ").append(entry.getLineType());
			sb.append(")");
			try {
			DBHelper.RunSQL(this, "AskiDB.db", sb.toString());
			}
			catch (Exception e) {
				Log.w("saveStockRecon()", "FAILED");
			}
		}
		
		DBHelper.RunSQL(this, "AskiDB.db", "END TRANSACTION");
	}

	/**
	 * Sends the hardware back key through the same exit confirmation as the on-screen back button.
	 */
	public void onBackPressed() {
		OnBackButtonClick(null);
	}

	public void OnBackButtonClick(View v) {
		new YesNoDialog(this, getString(R.string.AreYouSureYouWantToExit)) {
			@Override
			protected void OnYesClick() {
				PODStockReconActivity.this.finish();
			}

			@Override
			protected void OnNoClick() {
			}
		}.Show();
	}

	/**
	 * The button's tag must hold the PODStockReconEntry it edits. The button that was displaying
	 * before is re-enabled, and the new one stays disabled until the keyboard is hidden or Enter
	 * is pressed.
	 */
	public void OnButtonClick(View v) {

		Button btn = (Button) v;

		if (m_Keyboard.display != null) {
			m_Keyboard.display.setEnabled(true);
		}
		m_Keyboard.setPointEnabled(false);
		switch (v.getId()) {
		// The decimal point is enabled for CS only when decimal delivery is allowed, and always
		// for weight; BC stays whole numbers.
		case R.id.ActualCSButton:
			m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnCase;
			if (AppHash.Instance().IsAllowDeliveryDecimal) {
				m_Keyboard.setPointEnabled(true);
			}
			break;
		case R.id.ActualBCButton:
			m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnUnit;
			break;
		case R.id.ActualWeightButton:
			m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnDeliveredWeight;
			m_Keyboard.setPointEnabled(true);
			break;
		}

		// clearOnNext makes the first key replace the button's current text rather than append to
		// it.
		m_Keyboard.clearOnNext = true;
		m_Keyboard.text = "";
		m_Keyboard.display = btn;
		m_Keyboard.show();
		m_SelectedLine = (PODStockReconEntry) v.getTag();
		v.setEnabled(false);
		updateTotals();

	}

	/**
	 * A blank selection is ignored. A keyword runs the manual-search filter, which ignores the
	 * status and stop filters, and then highlights only the search button.
	 */
	public void OnSearchButtonClick(View v) {
		m_PODSearchDialog = new PODSearchDialog(this, false) {
			@Override
			void OnSelect(String selectedItem, boolean barcodeScan) {
				if (AppUtils.isEmpty3(selectedItem)) {
					return;
				}
				// Clearing the reference stops later scan results in onActivityResult from being
				// sent to a dialog that has already been used.
				PODStockReconActivity.this.m_PODSearchDialog = null;

				m_Entries.filter(selectedItem, false);
				m_Adapter.notifyDataSetChanged();

				resetFilterButtons();

				m_SearchButton.setSelected(true);

			}
		};
		m_PODSearchDialog.show();
	}

	/**
	 * The signature screen opens only when isRouteDone returns true; the recon UUID is passed
	 * along so the signature is tied to this recon.
	 */
	public void OnSignButtonClick(View v) {
		if (!PODRoute.isRouteDone(this))
			return;
		Intent intent = new Intent(this, PODSignitureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra("Id_In", "");
		intent.putExtra("ActivityUUID_In", m_ActivityUUID);
		intent.putExtra("AllowSignNameDoc", AppHash.Instance().AllowSignNameDoc);
		startActivityForResult(intent, 0);

	}

	/**
	 * Both callbacks finish the activity with a result, so the screen closes whether or not
	 * sending succeeds.
	 */
	private void sendDataToServer() {

		CommunicationManager.SendDataToServer(this, new ADownloadServerDataManager.IOnDownloadServerDataResult() {

			@Override
			public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {
				AppUtils.finishWithResult(PODStockReconActivity.this);
			}

			@Override
			public void OnDownloadFailed(ACommunicationResult result) {
				AppUtils.finishWithResult(PODStockReconActivity.this);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 59 is the signature result code
		if (resultCode == 59) {
			m_SignerName = data.getStringExtra("SignerName");
			m_SignerEmail = data.getStringExtra("SignerEmailOut");
			saveStockRecon();
			sendDataToServer();
			return;
		} else {// Search
			try {
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
				if (result != null && !AppUtils.isEmpty3(result.getContents())) {
					if (m_PODSearchDialog != null) {
						m_PODSearchDialog.setText(result.getContents());
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Re-enables the button that was being edited when the keyboard closes.
	 */
	@Override
	public void SetHideActions() {
		if (m_Keyboard.display != null) {
			m_Keyboard.display.setEnabled(true);
		}
	}

	/**
	 * Rejects any actual quantity above the calculated one. For example, calculated BC 10 with
	 * input 12 shows a toast and resets the display to "0", leaving the stored actual unchanged.
	 */
	@Override
	public void SetClickActions(ProductListAdapter.ButtonType ButtonType, String NumberClicked) {
		if (m_SelectedLine == null)
			return;
		boolean InRange = false;
		switch (ButtonType) {
		case BtnUnit:
			int bc = Integer.parseInt(NumberClicked);
			InRange = bc <= m_SelectedLine.getCalculatedQty_BC();
			if (InRange)
				m_SelectedLine.setActualQty_BC(bc);
			break;
		case BtnCase:
			double cs;
			if (AppHash.Instance().IsAllowDeliveryDecimal) {
				cs = AppUtils.parseDoubleOrZero(NumberClicked);
				// The raw typed text is kept on the entry even when the value turns out to be out
				// of range.
				m_SelectedLine.TempCasesText = NumberClicked;
			} else {
				cs = Integer.parseInt(NumberClicked);
			}
			InRange = cs <= m_SelectedLine.getCalculatedQty_CS();
			if (InRange)
				m_SelectedLine.setActualQty_CS(cs);
			break;
		case BtnDeliveredWeight:
			double w = Double.parseDouble(NumberClicked);
			InRange = w <= m_SelectedLine.getCalculatedQty_Weight();
			if (InRange)
				m_SelectedLine.setActualQty_Weight(w);
			break;
		default:
			break;
		}
		if (!InRange) {
			AppUtils.showToast(this, R.string.ActualCannotBeMore);
			m_Keyboard.display.setText("0");
		}

	}

	/**
	 * Enter re-enables the edited button and recomputes totals from the values already stored by
	 * SetClickActions.
	 */
	@Override
	public boolean SetEnterActions() {
		if (m_Keyboard.display != null) {
			m_Keyboard.display.setEnabled(true);
		}
		updateTotals();
		return true;
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	public void OnBarcodeScanned(String barcode) {
		barcodeScanned(barcode);
	}

	/**
	 * Barcode filtering hides every entry that does not match, and the first visible entry's match
	 * type picks the follow-up. With no match, the list stays empty, the filter buttons keep their
	 * state, and a spoken message plays when IsTextToSpeech is 1.
	 */
	public void barcodeScanned(String barcode) {
		m_Keyboard.hide();
		m_Entries.filter(barcode, true);
		m_Adapter.notifyDataSetChanged();
		if (m_Entries.size() != 0) {
			switch (m_Entries.get(0).getScanMatchType()) {
			case ProductCode:
				onProductCodeScanned();
				break;
			case MisPickUPCLabel:
				onMisPickUPCScanned();
				break;
			}
		} else {
			if (AppHash.Instance().IsTextToSpeech == 1) {
				TextToSpeechManager textToSpeechManager = new TextToSpeechManager(this);
				textToSpeechManager.textToSpeech("Barcode error.");
			}
			return;
		}

		resetFilterButtons();
		updateTotals();
		m_SearchButton.setSelected(true);
	}

	/**
	 * Rows that fail to parse are skipped silently. A reason goes into the map even when it is
	 * left out of the selectable list.
	 */
	protected void loadCreditReasons() {
		m_CreditReasons = new ArrayList<PODCreditReason>();
		m_CreditReasonsMap = new HashMap<String, String>();
		// when set, only stock recon reasons are offered for selection
		boolean isStockReconReasonsOnly = AppUtils.flagMatches(AppHash.Instance().PodFilterReasons, 2);
		for (String[] reasonData : PODCreditReason.getCreditReasonList(false, null)) {
			try {
				PODCreditReason reason = new PODCreditReason(reasonData);
				if (!isStockReconReasonsOnly || reason.isStockRecon()) {
					m_CreditReasons.add(reason);
				}
				m_CreditReasonsMap.put(reason.getId(), reason.getText());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * String concatenation turns a null reason code into the text "null", so this path never
	 * passes null and the line's own reason code is not used as a fallback.
	 */
	public void OnCreditButtonClick(PODStockReconEntry entry) {
		OnCreditButtonClick(entry, "" + entry.getReasonCode());
	}

	public void OnCreditButtonClick(final PODStockReconEntry entry, String reasonCode) {
		final PODDeliveryLine line = entry.getDeliveryLine();
		SelectReasonDialog<PODCreditReason> reasonDialog = new SelectReasonDialog<PODCreditReason>(this, m_CreditReasons, reasonCode == null ? line.getReasonCode() : reasonCode, true, getString(R.string.SelectReason)) {

			@Override
			public void OnSelection(PODCreditReason reason) {
				// A reason whose mis-pick value is 2 needs a UPC, so the mis-pick dialog applies
				// it. Other reasons apply at once and clear any earlier mis-pick UPC.
				if (reason.getMisPick() == 2) {
					PODStockReconActivity.this.OnMisPickClick(line, entry, reason, null);
				} else {
					entry.setReason(reason.getId(), m_CreditReasonsMap.get(reason.getId()));
					entry.setMisPick(reason.getMisPick());
					entry.setMisPickUPC("");
					m_Adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void OnCancel() {
				m_Adapter.notifyDataSetChanged();
			}

			@Override
			public void OnClose() {
			}

			@Override
			public void OnReasonItemClick(String reasonId) {
			}
		};
		reasonDialog.show();
	}

	/**
	 * The dialog lists the lines loaded for the current document type. An empty selection leaves
	 * the entry unchanged, and otherwise the reason, mis-pick value and UPC are set together.
	 */
	private void OnMisPickClick(PODDeliveryLine line, final PODStockReconEntry entry, final PODCreditReason reason, String upc) {
		PODDeliveryDocument.PODDeliveryList deliveryList = new PODDeliveryDocument.PODDeliveryList(deliverylines);
		new PODMisPickDialog(this, deliveryList, line, upc) {

			@Override
			void OnSelect(String selectedUPC) {
				if (selectedUPC.length() == 0) {
					return;
				}
				entry.setReason(reason.getId(), m_CreditReasonsMap.get(reason.getId()));
				entry.setMisPick(reason.getMisPick());
				entry.setMisPickUPC(selectedUPC);
				m_Adapter.notifyDataSetChanged();
			}

			@Override
			void OnClose() {
			}

			@Override
			public void OnUPCChange(String changedUPC) {
			}
		}.show();
	}

	private void onProductCodeScanned() {

	}

	private void onMisPickUPCScanned() {

	}

	/**
	 * Status filters driven by the four filter buttons; the check for each one belongs to
	 * PODStockReconEntry.
	 */
	public enum StockReconStatus {
		AllItems, AllReturns, Done, Difference
	}

	/**
	 * The list itself holds the visible entries, and m_ComplementaryList holds the hidden ones, so
	 * each loaded entry sits in exactly one of the two. Every filter first merges them back, so
	 * filters never stack.
	 */
	private class PODStockReconEntryList extends ArrayList<PODStockReconEntry> {
		private static final long serialVersionUID = 1L;
		private List<PODStockReconEntry> m_ComplementaryList;

		public PODStockReconEntryList() {
			super();
			m_ComplementaryList = new ArrayList<PODStockReconEntry>();
		}

		public void filter(StockReconStatus filter) {
			filter(filter, m_LastSelectedCustomerId);
		}

		/**
		 * An entry stays visible only if it passes both the status check and the stop check. For
		 * example, under Difference with stop "C1", an entry for "C2" is hidden even if it has a
		 * difference.
		 */
		public void filter(StockReconStatus filter, String customerId) {
			m_LastSelectedFilter = filter;
			clearFilter();
			for (Iterator<PODStockReconEntry> it = iterator(); it.hasNext();) {
				PODStockReconEntry entry = it.next();
				boolean filterCondition = false;
				boolean customerCondition = true;

				switch (filter) {
				case AllItems:
					filterCondition = true;
					break;
				case AllReturns:
					filterCondition = entry.isEntryReturn();
					break;
				case Done:
					filterCondition = entry.isEntryDone();
					break;
				case Difference:
					filterCondition = entry.isEntryDifference();
					break;
				}

				if (!customerId.equals("")) {
					customerCondition = entry.getCustomerCode().equals(customerId);
				}

				if (!filterCondition || !customerCondition) {
					m_ComplementaryList.add(entry);
					it.remove();
					continue;
				}
			}
			// Sorting restores file order after clearFilter appended the hidden entries at the
			// end, and totals are recomputed for the new visible set.
			sort();
			updateTotals();
		}

		/**
		 * A keyword or barcode filter ignores status and stop; the search mode's ordinal tells the
		 * entry how to match.
		 */
		public void filter(String keyword, boolean isBarcodeScan) {
			clearFilter();
			PODDeliveryLine.SearchMode searchMode = isBarcodeScan ? PODDeliveryLine.SearchMode.BarcodeScan : PODDeliveryLine.SearchMode.ManualSearch;

			for (Iterator<PODStockReconEntry> it = iterator(); it.hasNext();) {
				PODStockReconEntry entry = it.next();
				if (!entry.IsContainingString(keyword, searchMode.ordinal())) {
					m_ComplementaryList.add(entry);
					it.remove();
				}
			}
			sort();
			updateTotals();
		}

		private void clearFilter() {
			if (m_ComplementaryList.size() != 0) {
				addAll(m_ComplementaryList);
				m_ComplementaryList.clear();
			}
		}

		/**
		 * Orders entries by ascending file row id.
		 */
		public void sort() {
			Collections.sort(this, new Comparator<PODStockReconEntry>() {
				public int compare(PODStockReconEntry entry1, PODStockReconEntry entry2) {
					return entry1.getFileRowID() - entry2.getFileRowID();
				}
			});
		}

		/**
		 * Returns a new list of visible entries followed by hidden ones; changing it does not
		 * change the filter state.
		 */
		public List<PODStockReconEntry> allItems() {
			List<PODStockReconEntry> returnValue = new ArrayList<PODStockReconEntry>();
			returnValue.addAll(this);
			returnValue.addAll(m_ComplementaryList);
			return returnValue;
		}
	}

	/**
	 * No action is taken when the keyboard is shown or on a tick.
	 */
	@Override
	public void SetShowAction() {

	}

	@Override
	public void SetTickActions(ProductListAdapter.ButtonType ButtonType, String NumberClicked) {

	}

	/**
	 * Subclasses supply OnItemClick. The filter reads the text box directly instead of the
	 * constraint, and keeps customers whose name or id contains the trimmed text ignoring case:
	 * "ab" matches the id "AB12".
	 */
	public abstract class CustomerAutoCompleteAdapter extends AutoGuiChangeArrayAdapter<CustomerFilter> implements Filterable {

		private List<CustomerFilter> m_FilteredCustomers;
		private Activity m_Activity;
		private Filter m_Filter;

		public abstract void OnItemClick(int position);

		public CustomerAutoCompleteAdapter(Activity Context, List<CustomerFilter> items) {
			super(Context, R.layout.item_with_2_att, items);
			m_FilteredCustomers = new ArrayList<CustomerFilter>();
			this.m_Activity = Context;
			setDropDownViewResource(R.layout.item_with_2_att);
			m_Filter = new Filter() {

				protected synchronized FilterResults performFiltering(CharSequence constraint) {

					FilterResults filterResults = new FilterResults();

					m_FilteredCustomers.clear();
					if (m_IsShowAll) {
						m_FilteredCustomers.addAll(m_CustomersCopy);
					} else {
						for (CustomerFilter item : m_CustomersCopy) {
							if (item.getName().toLowerCase().contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase())
									|| item.getId().toLowerCase().contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase())) {
								m_FilteredCustomers.add(item);
							}
						}
					}
					filterResults.values = m_FilteredCustomers;
					filterResults.count = m_FilteredCustomers.size();
					return filterResults;
				}

				@SuppressWarnings("unchecked")
				protected synchronized void publishResults(CharSequence constraint, FilterResults results) {

					List<CustomerFilter> filterList = (List<CustomerFilter>) results.values;

					// Results replace the shown customers only when at least one matched, so text
					// with no match leaves the previous suggestions in place.
					if (results != null && results.count > 0) {
						clear();
						for (CustomerFilter Cut : filterList) {
							add(Cut);
						}
						notifyDataSetChanged();
					}
				}
			};

		}

		/**
		 * Rows reuse PODStockStatusActivity's view holder and fill only Text2. The name shown and
		 * the click index both come from m_AllCustomers at the row's position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				PODStockStatusActivity.AutoCompleteViewHolder itemHolder = new PODStockStatusActivity.AutoCompleteViewHolder();
				rowView = m_Activity.getLayoutInflater().inflate(R.layout.item_with_2_att, null);

				itemHolder.m_CustomerName = (TextView) rowView.findViewById(R.id.Text2);

				rowView.setTag(itemHolder);
				AutoGuiChangeArrayAdapter.ChangeGui(rowView);
			}
			PODStockStatusActivity.AutoCompleteViewHolder holder = (PODStockStatusActivity.AutoCompleteViewHolder) rowView.getTag();
			holder.m_CustomerName.setText(m_AllCustomers.get(position).getName());

			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnItemClick(position);
				}
			});
			return rowView;
		}

		@Override
		public Filter getFilter() {
			return m_Filter;
		}
	}
}
