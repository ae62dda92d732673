/*
 * Lets the user search extra customers by text of at least three characters, pick one from the
 * results, confirm, and download its data. onSearchAction runs a SearchExtraCustomerTask, whose
 * response replaces m_ExtraCustomers and rebuilds the list adapter. A list click opens a yes/no
 * prompt, and Yes records m_SelectedExtraCustomer and then requests that customer's data from the
 * server. On a successful download, or on AfterSyncEvent, onCustomerDataReceived may insert AR
 * data, dismisses the dialog and passes the selected customer to the subclass through
 * OnDownloadComplete.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DownloadMainDataFromServer;
import com.jalvavio.Utilities.ExtraCustomerManager;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses decide what happens with the downloaded customer by implementing OnDownloadComplete.
 */
public abstract class CustomerDownloadDialog extends AskiDialog  implements ISyncRequester {

	/**
	 * Shared by the button-enabling watcher and onSearchAction, so both paths apply the same
	 * three-character limit.
	 */
	private static final int sf_MinimumSearchTextAllowed = 3;
	private ListView m_ListView;
	private EditText m_SearchEditText;
	private Button m_SearchButton;

	/**
	 * Latest search results, null until the first search returns; the adapter and item clicks both
	 * index into it by list position.
	 */
	private List<ExtraCustomerManager.ExtraCust> m_ExtraCustomers = null;
	/**
	 * Read by onCustomerDataReceived after the download, so it must be set before the download
	 * starts.
	 */
	private ExtraCustomerManager.ExtraCust m_SelectedExtraCustomer = null;
	private Activity m_Activity;

	public CustomerDownloadDialog(Activity i_Activity) {
		super(i_Activity);
		m_Activity = i_Activity;
		// The window feature has to be requested before setContentView, and initReferences needs
		// the inflated layout before it can call findViewById.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_download_dialog_layout);
		initReferences();

	}

	private void setAdapter() {
		// A new adapter is built for each result set and wraps the m_ExtraCustomers list current
		// at that moment.
		ExtraCustomersAdapter adapter = new ExtraCustomersAdapter(m_Activity);
		m_ListView.setAdapter(adapter);
	}

	private void initReferences() {
		LinearLayout lLayout = (LinearLayout) findViewById(R.id.MainLayout);
		Utils.ColorAndDesigneGui(lLayout);
		DisplayMetrics dm = AppUtils.getDisplayMetrics(m_Activity);
		// The minimum width is about 10% of the screen width and the minimum height about 90% of
		// the screen height, e.g. 1080x1920 gives roughly 108 by 1728 pixels.
		lLayout.setMinimumWidth((int) (dm.widthPixels - dm.widthPixels * 0.9));
		lLayout.setMinimumHeight((int) (dm.heightPixels - dm.heightPixels * 0.1));

		m_SearchEditText = (EditText) findViewById(R.id.SearchEditText);
		m_SearchButton = (Button) findViewById(R.id.SearchButton);
		m_ListView = (ListView) findViewById(R.id.ListView);

		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a_Parent, View a_View, int a_Position, long a_Id) {
				// The position maps straight into m_ExtraCustomers because the adapter is backed
				// by that same list.
				askIfDownload(m_ExtraCustomers.get(a_Position));
			}
		});
		m_SearchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSearchAction();
			}
		});

		m_SearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A search runs on the keyboard's search or done action, or on a hardware Enter
				// key-down. Returning true consumes every editor action, including ones that start
				// no search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					onSearchAction();
				}
				return true;
			}
		});
		m_SearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button turns on only at three or more characters, e.g. "ab" leaves it
				// disabled and "abc" enables it.
				m_SearchButton.setEnabled(s.toString().length() >= sf_MinimumSearchTextAllowed);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void askIfDownload(final ExtraCustomerManager.ExtraCust i_ExtraCustomers) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Activity);

		// The prompt names the customer by ID and name and cannot be cancelled, so the user has to
		// answer Yes or No.
		builder.setMessage(m_Activity.getString(R.string.DoYouWantToDownloadCustomer) + " " + i_ExtraCustomers.ID
				+ " " + i_ExtraCustomers.Name + "?").setCancelable(false)
				.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Stored before the download begins so that the success callback and
						// AfterSyncEvent both see the chosen customer.
						m_SelectedExtraCustomer = i_ExtraCustomers;
						downloadData(i_ExtraCustomers);
					}
				}).setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void downloadData(ExtraCustomerManager.ExtraCust i_ExtraCustomers) {
		CommunicationManager.GetExtraCustDataFromServer(m_Activity, i_ExtraCustomers.ID,
				new ADownloadServerDataManager.IOnDownloadServerDataResult() {

					@Override
					public void OnDownloadFailed(ACommunicationResult result) {

					}

					@Override
					public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {
						onCustomerDataReceived();
					}
				});
	}

	private void onSearchAction() {

		String text = m_SearchEditText.getText().toString();
		// The length is checked again here because the keyboard action path ignores whether the
		// button is enabled.
		if (text.length() >= sf_MinimumSearchTextAllowed) {
			AppUtils.hideKeyboard(m_Activity, m_SearchEditText);
			searchCustomer(getContext(), text);
		} else {
			// The toast shows the localized message followed by the limit, e.g. "... 3".
			AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.MinimumSearchLength) + " "
					+ sf_MinimumSearchTextAllowed, 100);
		}
	}

	private void searchCustomer(Context context, String text) {
		// The task's response is routed to onCustomersReceived, which replaces the list and
		// rebuilds the adapter.
		ExtraCustomerManager.SearchExtraCustomerTask searchCustTask = new ExtraCustomerManager.SearchExtraCustomerTask(getContext()) {

			@Override
			protected void onSearchResponse(ArrayList<ExtraCustomerManager.ExtraCust> result) {
				onCustomersReceived(result);
			}
		};

		searchCustTask.search(text);

	}

	/**
	 * Called after the dialog is dismissed, with the customer whose data was just downloaded.
	 */
	public abstract void OnDownloadComplete(ExtraCustomerManager.ExtraCust i_ExtraCustomers);

	

	private void onCustomerDataReceived() {
		// AR rows are inserted only when balance calculation is not None. An insert failure is
		// shown to the user, but the dialog still dismisses and OnDownloadComplete still runs.
		if (AppHash.Instance().CalculateCustomerBalance != AppHash.eCalculateCustomerBalance.None) {
			try { CustomerARManager.insertArForCustomer(m_Activity, m_SelectedExtraCustomer.ID); } catch (CustomerARManager.InsertArException e) {
				DownloadMainDataFromServer.showArError(m_Activity, e);
			}
		}
		dismiss();
		OnDownloadComplete(m_SelectedExtraCustomer);
	}

	private void onCustomersReceived(final List<ExtraCustomerManager.ExtraCust> i_List) {
		m_ExtraCustomers = i_List;
		setAdapter();
	}

	/* Adapter rendering the customer download list */
	public class ExtraCustomersAdapter extends ArrayAdapter<ExtraCustomerManager.ExtraCust> {
		/**
		 * Activity used to get the layout inflater for new rows.
		 */
		private final Activity context;

		public ExtraCustomersAdapter(Activity i_Context) {
			// The superclass holds the same list reference as m_ExtraCustomers, so its item count
			// matches the indices getView reads.
			super(i_Context, R.layout.customer_download_item_layout, m_ExtraCustomers);
			this.context = i_Context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// Rows are inflated only when none is recycled, and the ViewHolder is stored as the
			// tag to avoid repeated findViewById calls. ChangeGui is applied once, to newly
			// inflated rows only.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = context.getLayoutInflater();
				convertView = inflater.inflate(R.layout.customer_download_item_layout, null);
				viewHolder.CustomerId = (TextView) convertView.findViewById(R.id.CustomerIdTextView);
				viewHolder.CustomerName = (TextView) convertView.findViewById(R.id.CustomerNameTextView);
				viewHolder.ExtraDetail = (TextView) convertView.findViewById(R.id.ExtraDetailTextView);
				convertView.setTag(viewHolder);
				AutoGuiChangeArrayAdapter.ChangeGui(convertView);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.CustomerId.setText(m_ExtraCustomers.get(position).ID);
			viewHolder.CustomerName.setText(m_ExtraCustomers.get(position).Name);

			// Visibility is set in both branches because a recycled row may still carry the state
			// from the previous customer.
			if (AppUtils.isEmpty3(m_ExtraCustomers.get(position).ExtraDetail)) {
				viewHolder.ExtraDetail.setVisibility(View.GONE);
			} else {
				viewHolder.ExtraDetail.setVisibility(View.VISIBLE);
				viewHolder.ExtraDetail.setText(m_ExtraCustomers.get(position).ExtraDetail);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's three text views, stored as the row's tag.
	 */
	private static class ViewHolder {
		public TextView CustomerId;
		public TextView CustomerName;
		public TextView ExtraDetail;
	}

	/**
	 * A completed sync ends through the same path as a direct download success.
	 */
	@Override
	public void AfterSyncEvent() {
		onCustomerDataReceived();
	}
	
	@Override
	public void AfterSyncFailed() {

	}

}
