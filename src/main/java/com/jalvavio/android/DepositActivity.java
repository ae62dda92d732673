/*
 * Lets the user pick groups of cash and check payments to deposit, and browse or delete deposits
 * already saved. Payment groups come from the saved bundle or DepositBuilder, lose their credit
 * lines, and sit in paymentDeposits. A group's closed flag marks it as selected, and the totals,
 * the Save button and the select-all box are all derived from those flags. One button switches the
 * same list view between the payment groups and the saved deposit headers read from the database.
 * Saving opens a DepositDialogBase over the groups; confirming saves the deposit, may run a sync,
 * and closes the activity.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CashPayment;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.CreditPayment;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DepositBuilder;
import com.jalvavio.BL.ItemCollection;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import app.helpers.CommunicationResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DepositActivity extends BaseActivity {
	
	private ListView depositsListView;
	private TextView cashLabel;
	private TextView cashTotal;
	private TextView checkLabel;
	private TextView checkTotal;
	private TextView grandTotal;
	private CheckBox selectAllCheckBox;
	private Button saveButton;
	/**
	 * Payment groups (ItemCollection) shown in payment mode; null until built or restored, and set
	 * back to null when leaving deposits mode so it is reloaded.
	 */
	private List paymentDeposits;
	/**
	 * Also the source for onSaveInstanceState: it is the bundle from onCreate, or a fresh one made
	 * on the first Save click, and while it is null nothing is saved.
	 */
	protected Bundle savedInstanceState;
	/**
	 * Set once the dialog confirms, so a repeated confirmation cannot save the deposit twice.
	 */
	protected boolean saveStarted = false;
	/**
	 * True while the list shows saved deposit headers instead of payment groups; item clicks
	 * toggle selection only when this is false.
	 */
	private boolean showingDeposits = false;
	/**
	 * Read by DepositAdapter on every call, so assigning a new list and notifying the adapter is
	 * enough to show it.
	 */
	private List depositHeaders = null;
	private DepositAdapter depositAdapter = null;

	private boolean deleteStateFile() {
		return new File(DepositDialogBase.CERTIFICATE_PIC_PATH).delete();
	}

	/**
	 * Undoes a saved deposit. The UPDATE runs first because it finds the affected activities
	 * through this deposit's DepositLines rows, which the next steps delete; it clears IsDeposit
	 * on the payment headers of each activity whose mobile number appears in those lines.
	 */
	final void deleteDeposit(DepositHeader d) {
		String str = "UPDATE PaymentHeader SET IsDeposit=0 WHERE activity_id IN(SELECT _id FROM ActivityTable WHERE mobile_number IN (SELECT MobileNumber FROM DepositLines WHERE header_key="
				+ d.headerId + "))";
		com.jalvavio.DataLayer.DatabaseHelper.execSql(this, str);
		if (com.jalvavio.DataLayer.DatabaseHelper.deleteRecords(this,
						"AskiDB.db", "DepositHeader", new String[] { "_id" },
						new String[] { d.headerId }) > 0) {
			if (com.jalvavio.DataLayer.DatabaseHelper.deleteRecords(this,
					"AskiDB.db", "DepositLines",
					new String[] { "header_key" },
					new String[] { d.headerId }) > 0) {
				// The list reloads only after the header, its lines and the deposit's activity row
				// are all deleted.
				if (com.jalvavio.BL.ActivityRecord2.deleteActivity(this,
						d.activityId) > 0) {
					this.depositHeaders = loadDepositHeaders();
					this.depositAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Fills paymentDeposits, preferring groups stored in the saved bundle and falling back to
	 * DepositBuilder, then strips credit lines from each group in place. A group whose lines were
	 * all credit lines stays in the list.
	 */
	private void filterCreditLines() {
		if (this.savedInstanceState != null) {
			this.paymentDeposits = (List) this.savedInstanceState
					.getSerializable("payment_deposits");
		}
		if (this.paymentDeposits == null) {
			this.paymentDeposits = DepositBuilder.buildDepositGroups(this);
		}
		try {
			// Credit payments are not deposited, so they are dropped from every group
			if (this.paymentDeposits != null && this.paymentDeposits.size() > 0) {
				Iterator groupIterator = this.paymentDeposits.iterator();
				while (groupIterator.hasNext()) {
					ItemCollection deposit = (ItemCollection) groupIterator.next();
					if (deposit.getLines() != null
							&& deposit.getLines().size() > 0) {
						Iterator it = deposit.getLines().iterator();
						while (it.hasNext()) {
							if (((BaseValue) it.next()) instanceof CreditPayment) {
								// Iterator.remove allows removal during the loop; removing through
								// the list itself here would throw
								// ConcurrentModificationException.
								it.remove();
							}
						}
					}
				}
			}
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Joins each DepositHeader with its ActivityTable row to get the transmit flag, so a header
	 * with no matching activity row is left out. Values stay strings as the query returns them,
	 * except IsTransmit, which is parsed to int.
	 */
	private List loadDepositHeaders() {
		List headers = new ArrayList<>();
		for (Map<String, String> map : (ArrayList<Map<String, String>>) com.jalvavio.DataLayer.DatabaseHelper
				.queryRows(
						this,
						"AskiDB.db",
						"SELECT DepositHeader._id, DepositHeader.activity_id, DepositHeader.TotalCash, DepositHeader.TotalCheck, DepositHeader.FromInvoiceNumerator, DepositHeader.ToInvoiceNumerator, ActivityTable.IsTransmit FROM DepositHeader, ActivityTable WHERE ActivityTable._id=DepositHeader.activity_id")) {
			DepositHeader header = new DepositHeader();
			header.headerId = (String) map.get("_id");
			header.activityId = (String) map.get("activity_id");
			header.totalCash = (String) map.get("TotalCash");
			header.totalCheck = (String) map.get("TotalCheck");
			header.fromInvoiceNumber = (String) map
					.get("FromInvoiceNumerator");
			header.toInvoiceNumber = (String) map
					.get("ToInvoiceNumerator");
			header.isTransmitted = Integer
					.parseInt((String) map.get("IsTransmit"));
			headers.add(header);
		}
		return headers;
	}

	private void initViews() {
		this.screenHelper.getTitleView().setText(R.string.Deposits);
		this.saveButton = (Button) findViewById(R.id.saveButton);
		this.depositsListView = (ListView) findViewById(R.id.depositsListView);
		this.depositsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// A tap flips the tapped group's selection. It is ignored in deposits mode and
					// when depositApproval is 1, where every group is held selected; position
					// indexes paymentDeposits directly because PaymentAdapter shows that list in
					// order.
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!DepositActivity.this.showingDeposits
								&& AppSettings.getInstance().depositApproval != 1
								&& DepositActivity.this.paymentDeposits != null) {
							((ItemCollection) DepositActivity.this.paymentDeposits
									.get(position))
									.setClosed(!((ItemCollection) DepositActivity.this.paymentDeposits
											.get(position)).isClosed());
							// Keeps select-all in step with the rows: it is checked only when
							// every group of a non-empty list is selected.
							DepositActivity.this.selectAllCheckBox
									.setChecked(DepositActivity.this
											.areAllSelected());
							DepositActivity.this.refreshList();
						}
					}
				});
		this.cashLabel = (TextView) findViewById(R.id.cashLabel);
		this.cashLabel.setText(getString(R.string.From) + " "
				+ getString(R.string.Cash));
		this.cashTotal = (TextView) findViewById(R.id.cashTotal);
		this.checkLabel = (TextView) findViewById(R.id.checkLabel);
		this.checkLabel.setText(getString(R.string.From) + " "
				+ getString(R.string.Check));
		this.checkTotal = (TextView) findViewById(R.id.checkTotal);
		this.grandTotal = (TextView) findViewById(R.id.grandTotal);
		this.selectAllCheckBox = (CheckBox) findViewById(R.id.selectAllCheckBox);
		this.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {

			// Reads the box's state after the click, so checking it selects all groups and
			// unchecking it clears all.
			public void onClick(View view) {
				DepositActivity.this.setAllSelected(DepositActivity.this.selectAllCheckBox
						.isChecked());
			}
		});
	}

	/**
	 * Gives true only for a non-empty list with every group selected; a null or empty list gives
	 * false, so select-all stays unchecked.
	 */
	private boolean areAllSelected() {
		if (this.paymentDeposits == null) {
			return false;
		}
		Iterator it = this.paymentDeposits.iterator();
		while (it.hasNext()) {
			if (!((ItemCollection) it.next()).isClosed()) {
				return false;
			}
		}
		if (this.paymentDeposits.size() > 0) {
			return true;
		}
		return false;
	}

	// True when at least one group is selected and the selected groups follow each other without gaps
	private boolean isSelectionContiguous() {
		int firstSelected = -1;
		boolean isValid = false;
		if (this.paymentDeposits == null) {
			return false;
		}
		int i = 0;
		for (Iterator it = this.paymentDeposits.iterator(); it.hasNext();) {
			ItemCollection itemCollection = (ItemCollection) it.next();
			if (itemCollection.isClosed()) {
				// firstSelected holds the last selected index seen. Example: selected at 1, 2, 3
				// gives true; selected at 0 and 2, index 2 is not 0 + 1, so isValid turns false
				// and cannot turn true again, since the else branch runs only for the first
				// selection.
				if (firstSelected >= 0) {
					if (i == firstSelected + 1) {
						firstSelected = i;
					} else {
						isValid = false;
					}
				} else {
					isValid = true;
					firstSelected = i;
				}
			}
			i++;
		}
		return isValid;
	}

	/**
	 * After a restart with dialog_state true in the bundle, reopens the dialog through the Save
	 * path; on a fresh start with no bundle, deletes the file at
	 * DepositDialogBase.CERTIFICATE_PIC_PATH instead. A restart without the flag does neither.
	 */
	private void restoreDialogState() {
		if (this.savedInstanceState != null) {
			if (this.savedInstanceState.getBoolean("dialog_state")) {
				OnSaveButtonClick(null);
				return;
			}
			return;
		}
		deleteStateFile();
	}

	/**
	 * Notifies whichever adapter the list currently holds, then recomputes totals from
	 * paymentDeposits.
	 */
	private void refreshList() {
		((BaseAdapter) this.depositsListView.getAdapter())
				.notifyDataSetChanged();
		updateTotals();
	}

	/**
	 * Save is enabled when at least one group is selected; with a null list the button keeps its
	 * current state.
	 */
	private void updateSaveButton() {
		if (this.paymentDeposits == null) {
			return;
		}
		boolean hasSelection = false;
		Iterator it = this.paymentDeposits.iterator();
		while (it.hasNext()) {
			if (((ItemCollection) it.next()).isClosed()) {
				hasSelection = true;
				break;
			}
		}
		this.saveButton.setEnabled(hasSelection);
	}

	/**
	 * Cash and check totals pass the payment class as a filter. Ends by calling updateSaveButton,
	 * so every totals refresh also refreshes Save.
	 */
	private void updateTotals() {
		if (this.paymentDeposits == null) {
			return;
		}

		this.cashTotal
				.setText(AppUtils.formatViewDecimals(DepositBuilder
						.sumDepositAmounts(CashPayment.class, this.paymentDeposits)));
		this.checkTotal
				.setText(AppUtils.formatViewDecimals(DepositBuilder
						.sumDepositAmounts(CheckPayment.class, this.paymentDeposits)));
		// A null payment type sums all payments
		this.grandTotal
				.setText(AppUtils.formatViewDecimals(DepositBuilder
						.sumDepositAmounts(null, this.paymentDeposits)));
		updateSaveButton();
	}

	/**
	 * Sets every group's selection. The list refresh is skipped while no adapter is set, as when
	 * onCreate calls this before setupList.
	 */
	private void setAllSelected(boolean newState) {
		if (this.paymentDeposits != null) {
			Iterator it = this.paymentDeposits.iterator();
			while (it.hasNext()) {
				((ItemCollection) it.next()).setClosed(newState);
			}
			if (this.depositsListView.getAdapter() != null) {
				refreshList();
			}
		}
	}

	/**
	 * The new PaymentAdapter wraps the same list object, so later flag changes show after a notify
	 * without building another adapter.
	 */
	private void setupList() {
		if (this.paymentDeposits == null) {
			return;
		}
		// Select-all is hidden when there are no groups.
		this.selectAllCheckBox
				.setVisibility(this.paymentDeposits.size() != 0 ? View.VISIBLE : View.GONE);
		this.depositsListView
				.setAdapter(new PaymentAdapter(this, this.paymentDeposits));
		updateTotals();
	}

	/**
	 * With depositApproval equal to 1, every group is forced selected and select-all is locked
	 * checked; row checkboxes and item clicks are disabled under the same setting.
	 */
	private void applyFixedSelection() {
		if (AppSettings.getInstance().depositApproval == 1) {
			setAllSelected(true);
			this.selectAllCheckBox.setChecked(true);
			this.selectAllCheckBox.setEnabled(false);
		}
	}

	/**
	 * Switches between the two modes. Entering deposits mode relabels the cancel button, hides the
	 * payment-only controls and reloads the headers each time, reusing one DepositAdapter. Leaving
	 * it rebuilds the payment list the same way onCreate does.
	 */
	public void OnDepositsButtonClick(View view) {
		if (!this.showingDeposits) {
			((Button) findViewById(R.id.cancelButton))
					.setText(getString(R.string.Add));
			findViewById(R.id.cashHeader).setVisibility(View.GONE);
			this.selectAllCheckBox.setVisibility(View.GONE);
			// Select-all is unchecked and Save disabled so neither state carries over from payment
			// mode.
			this.selectAllCheckBox.setChecked(false);
			this.saveButton.setEnabled(false);
			this.showingDeposits = true;
			this.depositHeaders = loadDepositHeaders();
			if (this.depositAdapter == null) {
				this.depositAdapter = new DepositAdapter(this);
			}
			this.depositsListView.setAdapter(this.depositAdapter);
			// INVISIBLE rather than GONE, so Save keeps its space in the layout.
			this.saveButton.setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.cashHeader).setVisibility(View.VISIBLE);
			this.selectAllCheckBox.setVisibility(View.VISIBLE);
			this.showingDeposits = false;
			// Clearing the list makes filterCreditLines reload it: from the saved bundle when that
			// holds groups, else from DepositBuilder.
			this.paymentDeposits = null;
			filterCreditLines();
			applyFixedSelection();
			setupList();
			updateSaveButton();
			((Button) findViewById(R.id.cancelButton))
					.setText(getString(R.string.Depositing));
			this.saveButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the deposit dialog over the current groups. When consecutiveDepositsCheck is above 0
	 * the selection must be contiguous; otherwise a toast warns and no dialog opens.
	 */
	public void OnSaveButtonClick(View view) {
		if (this.paymentDeposits == null) {
			return;
		}
		if (this.savedInstanceState == null) {
			// Once this bundle exists, onSaveInstanceState, which writes nothing while it is null,
			// starts writing state.
			this.savedInstanceState = new Bundle();
		}
		boolean valid = true;
		if (AppSettings.getInstance().consecutiveDepositsCheck > 0) {
			valid = isSelectionContiguous();
		}
		if (valid) {
			new DepositDialogBase(this, this.paymentDeposits) {
				protected void onDepositConfirmed(Deposit deposit) {
					if (!DepositActivity.this.saveStarted) {
						DepositActivity.this.saveStarted = true;
						deposit.save(DepositActivity.this, true);
						// With showExpiry set, a sync runs after the save and the activity closes
						// whether it succeeds or fails; otherwise it closes at once.
						if (AppSettings.getInstance().showExpiry) {
							SyncRunner.run(
									DepositActivity.this,
									new ServerDownloadTask.ResultListener() {
										public void onSuccess(
												CommunicationResult result) {
											DepositActivity.this.finish();
										}

										public void onFailure(
												CommunicationResult result) {
											DepositActivity.this.finish();
										}
									});
						} else {
							DepositActivity.this.finish();
						}
					}
				}
			}.show();
		} else {
			AppUtils.showToastMessage(this,
					getString(R.string.DepositDialog_NonConsecutiveWarning), 0);
		}
	}

	/**
	 * A result for request code 1337 runs the Save path again, reopening the dialog; the result
	 * code and data are not read.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1337) {
			OnSaveButtonClick(null);
		}
	}

	/**
	 * Order matters: views come first because later steps use them, and the groups are built and,
	 * when required, force-selected before setupList attaches the adapter and totals.
	 * restoreDialogState runs last so a reopened dialog gets the final list.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_layout);
		this.savedInstanceState = savedInstanceState;
		initViews();
		filterCreditLines();
		applyFixedSelection();
		setupList();
		restoreDialogState();
	}

	/**
	 * clear drops what super stored, so only the dialog flag, the bank approval code and the
	 * current groups remain. The first two are copied from savedInstanceState, and nothing is
	 * written until that bundle exists.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.savedInstanceState != null) {
			outState.clear();
			outState.putBoolean("dialog_state",
					this.savedInstanceState.getBoolean("dialog_state"));
			outState.putString("BankApprovalCode",
					this.savedInstanceState.getString("BankApprovalCode"));
			outState.putSerializable("payment_deposits",
					(Serializable) this.paymentDeposits);
		}
	}

	/**
	 * One saved deposit as read by loadDepositHeaders: ids and amounts stay strings, and
	 * isTransmitted is 1 for a transmitted deposit.
	 */
	static class DepositHeader {
		public String activityId;
		public int isTransmitted;
		public List lines = null;
		public String fromInvoiceNumber;
		public String headerId;
		public String totalCash;
		public String totalCheck;
		public String toInvoiceNumber;
	}

	/**
	 * Lists the outer activity's depositHeaders, reading the field on every call rather than
	 * holding its own copy.
	 */
	class DepositAdapter extends BaseAdapter {
		private Context context;

		public DepositAdapter(Context context) {
			this.context = context;
		}

		public DepositHeader getItem(int position) {
			return (DepositHeader) DepositActivity.this.depositHeaders
					.get(position);
		}

		public int getCount() {
			return DepositActivity.this.depositHeaders.size();
		}

		public long getItemId(int position) {
			return ((DepositHeader) DepositActivity.this.depositHeaders
					.get(position)).hashCode();
		}

		/**
		 * The row button's icon and listener are set in every branch, since a reused row may still
		 * hold the previous row's values.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ((LayoutInflater) this.context
						.getSystemService("layout_inflater")).inflate(
						R.layout.deposit_row, null);
			}
			DepositHeader header = getItem(position);
			((TextView) convertView
					.findViewById(R.id.depositCashAmountTextView))
					.setText(header.totalCash);
			((TextView) convertView
					.findViewById(R.id.depositCheckAmountTextView))
					.setText(header.totalCheck);
			((TextView) convertView.findViewById(R.id.depositInvoiceRangeView))
					.setText(String.format(
							this.context
									.getString(R.string.InvoiceRangeFormat),
							new Object[] { header.fromInvoiceNumber,
									header.toInvoiceNumber }));
			ImageButton stateButton = (ImageButton) convertView
					.findViewById(R.id.depositTransmitButton);
			if (header.isTransmitted == 1) {
				stateButton.setImageResource(android.R.drawable.ic_menu_upload);
				stateButton.setVisibility(View.VISIBLE);
				stateButton.setOnClickListener(null);
			} else if (position == DepositActivity.this.depositHeaders.size() - 1) {
				// Only the most recent, not yet transmitted deposit can be deleted
				stateButton.setVisibility(View.VISIBLE);
				stateButton.setImageResource(R.drawable.ic_action_delete);
				stateButton
						.setOnClickListener(new DeleteClickListener(
								DepositActivity.this, header));
			} else {
				// A reused row view goes back to the layout's own icon, with no action
				stateButton.setImageResource(R.drawable.placeholder_action_send);
				stateButton.setVisibility(View.VISIBLE);
				stateButton.setOnClickListener(null);
			}
			return convertView;
		}
	}

	/**
	 * Shows payment groups from the list it is given, the same object as paymentDeposits.
	 */
	private static class PaymentAdapter extends BaseAdapter {
		private final Activity activity;
		private final List items;

		public PaymentAdapter(Activity activity, List items) {
			this.items = items;
			this.activity = activity;
		}

		public ItemCollection getItem(int position) {
			return (ItemCollection) this.items.get(position);
		}

		public int getCount() {
			return this.items.size();
		}

		public long getItemId(int position) {
			return ((ItemCollection) this.items.get(position)).hashCode();
		}

		/**
		 * Views are looked up once per inflated row and kept in a PaymentViewHolder tag; each call
		 * rebinds every field, since a reused row may have shown another group.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				PaymentViewHolder viewHolder = new PaymentViewHolder();
				convertView = this.activity.getLayoutInflater().inflate(
						R.layout.deposit_payment_row, null);
				viewHolder.titleText = (TextView) convertView
						.findViewById(R.id.companyTextView);
				viewHolder.subtitleText = (TextView) convertView
						.findViewById(R.id.repNumberTextView);
				viewHolder.cashText = (TextView) convertView
						.findViewById(R.id.depositCashAmountTextView);
				viewHolder.checkText = (TextView) convertView
						.findViewById(R.id.depositCheckAmountTextView);
				viewHolder.statusText = (TextView) convertView
						.findViewById(R.id.stamLabel);
				viewHolder.selectCheckBox = (CheckBox) convertView
						.findViewById(R.id.depositCheckBox);
				convertView.setTag(viewHolder);
			}
			PaymentViewHolder holder = (PaymentViewHolder) convertView.getTag();
			holder.titleText.setText(((ItemCollection) this.items
					.get(position)).getCustomerName());
			holder.subtitleText.setText(((ItemCollection) this.items
					.get(position)).getFullNumerator());
			holder.cashText.setText(AppUtils
					.formatViewDecimals(((ItemCollection) this.items
							.get(position)).totalOf(CashPayment.class)));
			holder.checkText.setText(AppUtils
					.formatViewDecimals(((ItemCollection) this.items
							.get(position)).totalOf(CheckPayment.class)));
			// Without a mobile number the status text gets a placeholder and turns INVISIBLE,
			// keeping its space in the row.
			if (AppUtils
					.isNullOrEmpty(((ItemCollection) this.items.get(position))
							.getMobileNumber())) {
				holder.statusText.setText("STAM");
				holder.statusText.setVisibility(View.INVISIBLE);
			} else {
				holder.statusText.setText(((ItemCollection) this.items
						.get(position)).getMobileNumber());
				holder.statusText.setVisibility(View.VISIBLE);
			}
			// Disabled under depositApproval 1, matching the locked select-all; the checked state
			// mirrors the group's closed flag.
			holder.selectCheckBox
					.setEnabled(AppSettings.getInstance()
							.depositApproval != 1);
			holder.selectCheckBox.setChecked(((ItemCollection) this.items
					.get(position)).isClosed());
			return convertView;
		}
	}

	public static class PaymentViewHolder {
		protected CheckBox selectCheckBox;
		protected TextView statusText;
		protected TextView checkText;
		protected TextView cashText;
		protected TextView titleText;
		protected TextView subtitleText;
	}
}
