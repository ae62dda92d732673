/*
 * Shows customer receipts for a payment flow, either as a flat list or as an expandable list of
 * groups, chosen by the app-wide grouping mode. Subclasses supply the row view, the item-click
 * handling, the reaction to a filter choice and the totals. The base class wires the adapters and
 * listeners. After each selection change it calls refreshAll, which recomputes totals and then
 * redraws the active adapter. Group checkboxes change receipt check state and related amounts on
 * the shared ReceiptManager, and can report a recalculated payment amount to a registered
 * listener. initiateListViews must run first, and in grouped mode setAdapter must run before
 * anything that reaches refreshAll.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.GroupReceiptMode;
import com.jalvavio.BL.PaymentDoc;
import com.jalvavio.BL.Receipt;
import com.jalvavio.BL.ReceiptManager;
import com.jalvavio.BL.ReceiptsGroup;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.DateTimeUtils.Converter;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.List;

public abstract class ReceiptsViewerCustomWindow extends PaymentFlowCustomWindow
{

	private static final long serialVersionUID = 1L;
	/**
	 * Receives the recalculated payment amount when a group checkbox changes, but only under the
	 * conditions checked in refreshPaymentAmountOnGroupCheckedChange.
	 */
	public interface OnPaymentAmountChangedListener {
		void onPaymentAmountChanged(double PaymentAmount);
	}
	/**
	 * Stays null until setOnPaymentAmountChangedListener is called; while null, no amount is
	 * reported.
	 */
	private OnPaymentAmountChangedListener onPaymentAmountChangedListener;
	
	/**
	 * Assigned here only by setAdapter in grouped mode; refreshAll and the empty branch of
	 * setAdapter call notifyDataSetChanged on it without a null check.
	 */
	protected BaseExpandableListAdapter m_ExpandableAdapter = null;
	/**
	 * Assigned here only in flat mode; setAdapter also tests it to tell whether a list was loaded
	 * before.
	 */
	protected ReceiptsAdapter m_Adapter = null;
	protected ListView m_ListView;
	protected ExpandableListView m_ReceiptsExpandableListView;
	
	protected CloseableSpinner m_ReceiptFiltersSpinner;
	
	/**
	 * In grouped mode the flat list is hidden and the expandable list shown; the filter spinner is
	 * only made visible here when receipt types are shown in payment.
	 */
	protected void initiateListViews() {
		m_ListView = (ListView) findViewById(R.id.Payment_AR_listview);
		m_ReceiptsExpandableListView = (ExpandableListView) findViewById(R.id.ReceiptsExpandableListView);
		if (AppHash.Instance().GroupReceiptsMode != GroupReceiptMode.NoGroup) {
			m_ListView.setVisibility(View.GONE);
			m_ReceiptsExpandableListView.setVisibility(View.VISIBLE);
		}
		m_ReceiptFiltersSpinner = (CloseableSpinner) findViewById(R.id.ReceiptFiltersSpinner);
		if (AppHash.Instance().IsShowARTypeInPayment) {
			m_ReceiptFiltersSpinner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing unless the receipt-type flag is on and at least one filter exists; selectedItem
	 * must be a valid index into those filters. The initial selection filters and refreshes
	 * directly, so doOnFilterSelection runs only for later user clicks.
	 */
	protected void initiateReceiptFiltersSpinner(final ReceiptManager i_ReceiptManager,int selectedItem) {
		if (AppHash.Instance().IsShowARTypeInPayment && i_ReceiptManager.getReceiptTypeFilters().size() > 0) {
			m_ReceiptFiltersSpinner.setAdapter(new SpinnerWithCheckboxAdapter(this, i_ReceiptManager.getReceiptTypeFilters(), m_ReceiptFiltersSpinner) {
					@Override
					public void OnItemClick(int i_Position) {
						// Filters by the chosen filter's display member and stores the position on
						// the manager, so the same filter can be passed back as selectedItem
						// later.
						i_ReceiptManager.FilterByGroupType("", i_ReceiptManager.getReceiptTypeFilters().get(i_Position).GetDisplayMember());
						i_ReceiptManager.LastSelectedReceiptTypeFilterPosition = i_Position;
						doOnFilterSelection(i_Position);
						refreshAll();
					}
			    });
			m_ReceiptFiltersSpinner.setSelection(selectedItem);
			i_ReceiptManager.LastSelectedReceiptTypeFilterPosition = selectedItem;
			i_ReceiptManager.FilterByGroupType("", i_ReceiptManager.getReceiptTypeFilters().get(selectedItem).GetDisplayMember());
			refreshAll();
		}
	}

	protected abstract void doOnFilterSelection(int i_Position);

	/**
	 * Expands every group that already holds a checked receipt. Index i lines up with the list
	 * rows because ExpandableAdapter reads the same getReceiptsGroups list in the same order.
	 */
	protected void expandRelatedGroups(ReceiptManager i_ReceiptManager) {
		for(int i=0 ; i<i_ReceiptManager.getReceiptsGroups().size() ; i++){
			if(PaymentDoc.IsAnyReceiptChecked(i_ReceiptManager.getReceiptsGroups().get(i).getReceipts()))
				m_ReceiptsExpandableListView.expandGroup(i);
		}
	}
	
	
	/**
	 * Holds no group list of its own and reads the manager's groups on every call, so changes
	 * there show after notifyDataSetChanged. Child rows are built by the subclass through
	 * getReceiptView.
	 */
	protected class ExpandableAdapter extends BaseExpandableListAdapter {
		public Context m_Context;
		private ReceiptManager m_ReceiptManager;

		public ExpandableAdapter(Context context, ReceiptManager i_ReceiptManager) {
			m_Context = context;
			m_ReceiptManager = i_ReceiptManager;
		}

		@Override
		public Object getChild(int i_GroupPosition, int i_ChildPosition) {
			return getReceipt(i_GroupPosition, i_ChildPosition);
		}

		public Receipt getReceipt(int i_GroupPosition, int i_ChildPosition) {
			return m_ReceiptManager.getReceiptsGroups().get(i_GroupPosition).getReceipts().get(i_ChildPosition);
		}

		@Override
		public long getChildId(int i_GroupPosition, int i_ChildPosition) {
			return i_ChildPosition;
		}

		@Override
		public View getChildView(int i_GroupPosition, int i_ChildPosition, boolean i_IsLastChild, View i_ConvertView, ViewGroup i_Parent) {
			Receipt receipt = getReceipt(i_GroupPosition, i_ChildPosition);
			return getReceiptView(i_ConvertView, receipt, m_Context);
		}

		@Override
		public int getChildrenCount(int i_GroupPosition) {
			return m_ReceiptManager.getReceiptsGroups().get(i_GroupPosition).getReceipts().size();
		}

		@Override
		public Object getGroup(int i_GroupPosition) {
			return m_ReceiptManager.getReceiptsGroups().get(i_GroupPosition).getReceipts();
		}

		@Override
		public int getGroupCount() {
			return m_ReceiptManager.getReceiptsGroups().size();
		}

		@Override
		public long getGroupId(int i_GroupPosition) {
			return i_GroupPosition;
		}

		/**
		 * Before or in the middle of payments, every receipt in the group takes i_IsChecked and
		 * its full amount as related amount, in both directions; the cash part comes from the
		 * current payment doc only inside the workflow, otherwise 0. After payments, i_IsChecked
		 * is ignored and the group toggles: if any receipt is checked, all are unchecked and
		 * cleared, else the doc relates them FIFO. A null receipt list changes nothing and skips
		 * the refresh.
		 */
		private void setCheckedStatusForChildern(int i_GroupPosition, boolean i_IsChecked) {
			List<Receipt> receipts = m_ReceiptManager.getReceiptsGroups().get(i_GroupPosition).getReceipts();
			if (receipts != null) {
				switch (m_State) {
				case BeforeAddPayments:
				case InMiddleOfPayment:
					for (Receipt receipt : receipts) {
						receipt.setChecked(i_IsChecked);
						receipt.setRelatedAmount(receipt.getAmount());
						if (IsInWorkFlow)
							receipt.setRelatedCashAmount(AppData().getCurrentPaymentDoc().CalculateRelatedCashAmount(receipt));
						else
							receipt.setRelatedCashAmount(0);
					}
					break;
				case AfterAddPayments:
					if (PaymentDoc.IsAnyReceiptChecked(receipts)) {
						ReceiptManager.Uncheck(receipts);
						ReceiptManager.RemoveRelatedAmount(receipts);
						m_ReceiptManager.getReceiptsGroups().get(i_GroupPosition).IsChecked = false;
					} else
						AppData().getCurrentPaymentDoc().RelateReceiptsFifo(receipts);
					break;
				}
				refreshAll();
			}
		}

		/**
		 * setChecked below runs before the new listener is attached. On a recycled convert view
		 * the previous binding's listener would still fire for its old group; this flag makes it
		 * ignore that call.
		 */
		private boolean isGettingGroupView = false;

		@Override
		public View getGroupView(final int groupPosition, boolean i_IsExpanded, View i_ConvertView, ViewGroup i_Parent) {
			isGettingGroupView = true;
			if (i_ConvertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				i_ConvertView = infalInflater.inflate(R.layout.account_receivable_list_group, null);
			}

			TextView dueDateTextView = (TextView) i_ConvertView.findViewById(R.id.DueDateTextView);
			TextView totalAmountTextView = (TextView) i_ConvertView.findViewById(R.id.TotalRelatedSum);
			// In NoGroup mode no branch matches, and the date text keeps whatever the inflated or
			// recycled view held.
			if (AppHash.Instance().GroupReceiptsMode == GroupReceiptMode.ByDate) {
				
				dueDateTextView.setText(Converter.ConvertDateToStringWithSystemFormat(m_ReceiptManager.getReceiptsGroups().get(groupPosition).getDate()));
			} else if (AppHash.Instance().GroupReceiptsMode == GroupReceiptMode.ByMonth) {
				
					dueDateTextView.setText(Converter.ConvertDateToStringInFormat(m_ReceiptManager.getReceiptsGroups().get(groupPosition).getDate(),
							"MM/yyyy"));
			} else if (AppHash.Instance().GroupReceiptsMode == GroupReceiptMode.ByFutureDateRange
					|| AppHash.Instance().GroupReceiptsMode == GroupReceiptMode.ByPastDateRange) {
				int days = m_ReceiptManager.getReceiptsGroups().get(groupPosition).getDays();
				// 91 stands for the open-ended range beyond 90 days
				dueDateTextView.setText(getString(R.string.Days_, (days == 91 ? "90+" : String.valueOf(days))));
			}
			// Group total comes from PaymentDoc.CalculateTotalAmount for this group position on
			// the manager.
			totalAmountTextView.setText(AppUtils.formatAmount(PaymentDoc.CalculateTotalAmount(groupPosition, m_ReceiptManager)));

			CheckBox select = (CheckBox) i_ConvertView.findViewById(R.id.CheckBox111);

			select.setChecked(isAllChildrenChecked(groupPosition));
			select.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Ignore changes raised while the group view is being bound
					if (!isGettingGroupView) {
						// Runs before the group flag is flipped, so the amount calculation sees
						// the group's previous IsChecked state.
						refreshPaymentAmountOnGroupCheckedChange(m_ReceiptManager, isChecked, groupPosition);
						// With this flag set, the group flag and all its receipts toggle through
						// SetRelationStateToAll. A group whose total is negative cannot be checked
						// and a toast is shown instead.
						if (AppHash.Instance().IsCocaCola) {

							if (m_ReceiptManager.getReceiptsGroups().get(groupPosition).IsChecked) {
								m_ReceiptManager.getReceiptsGroups().get(groupPosition).IsChecked = false;
								m_ReceiptManager.SetRelationStateToAll(groupPosition, false);
							} else if (PaymentDoc.CalculateTotalAmount(groupPosition, m_ReceiptManager) < 0)
								AppUtils.showToastMessage(ReceiptsViewerCustomWindow.this, getString(R.string.CannotRelateAmount_TotalAmountIsNegative), 150);
							else {
								m_ReceiptManager.getReceiptsGroups().get(groupPosition).IsChecked = true;
								m_ReceiptManager.SetRelationStateToAll(groupPosition, true);
							}
							refreshAll();
						} else {
							// Otherwise the group flag is flipped and pushed to the receipts;
							// setCheckedStatusForChildern already refreshes, so refreshAll runs
							// twice on this path.
							m_ReceiptManager.getReceiptsGroups().get(groupPosition).IsChecked = !m_ReceiptManager.getReceiptsGroups().get(groupPosition).IsChecked;
							setCheckedStatusForChildern(groupPosition, m_ReceiptManager.getReceiptsGroups().get(groupPosition).IsChecked);
							refreshAll();
						}
					}
				}
			});

			isGettingGroupView = false;
			return i_ConvertView;
		}

		/**
		 * Returns true for a null or empty receipt list, so such a group shows as checked.
		 */
		private boolean isAllChildrenChecked(int groupPosition) {
			boolean ret = true;
			if (m_ReceiptManager.getReceiptsGroups().get(groupPosition).getReceipts() != null) {
				for (Receipt receipt : m_ReceiptManager.getReceiptsGroups().get(groupPosition).getReceipts()) {
					if (!receipt.isChecked()) {
						ret = false;
						break;
					}
				}
			}
			return ret;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

		private static final String sf_BracketsTemplate = "(%s)";

	}

	/**
	 * In grouped mode the child click is consumed by returning true, and groups with checked
	 * receipts are expanded. In flat mode i_Position indexes getReceipts(), the same list
	 * setAdapter hands to ReceiptsAdapter.
	 */
	protected void setListeners(final ReceiptManager i_ReceiptManager) {
		if (AppHash.Instance().GroupReceiptsMode != GroupReceiptMode.NoGroup) {
			m_ReceiptsExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					doOnItemClick(i_ReceiptManager.getReceiptsGroups().get(groupPosition).getReceipts().get(childPosition));
					refreshAll();
					return true;
				}
			});
			expandRelatedGroups(i_ReceiptManager);
		} else {
			m_ListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> i_AdapterView, View i_View, int i_Position, long i_Id) {
					doOnItemClick(i_ReceiptManager.getReceipts().get(i_Position));
					refreshAll();
				}
			});
		}
	}
	
	protected abstract void doOnItemClick(Receipt receipt);

	/**
	 * The date is sent as a string in the full date pattern rather than as a date object.
	 */
	protected void goToViewInvoiceDetailActivity(Receipt receipt, String customerName) {
		Intent intent = new Intent().setClass(getBaseContext(), ViewInvoiceDetailActivity.class);
		intent.putExtra("CustomerId", receipt.getCustomerId());
		intent.putExtra("CustomerName", customerName);
		intent.putExtra("InvoiceId", receipt.getInvoiceId());
		intent.putExtra("Date", Converter.ConvertDateToStringInFormat(receipt.getDate(), AppUtils.fullDatePattern()));
		intent.putExtra("MediaFileName", receipt.getMediaFileName());
		intent.putExtra("MediaFileType", receipt.getMediaFileType());
		startActivity(intent);
	}

	protected abstract View getReceiptView(View i_ConvertView, Receipt receipt, Context context);

	/**
	 * getItem returns the boxed position, not the Receipt; callers index the manager's list
	 * instead.
	 */
	protected class ReceiptsAdapter extends BaseAdapter {

		private Context context;
		private List<Receipt> m_Receipts;

		public ReceiptsAdapter(Context context, List<Receipt> i_Receipts) {
			this.context = context;
			this.m_Receipts = i_Receipts;
		}

		@Override
		public int getCount() {
			return m_Receipts.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Receipt receipt = m_Receipts.get(position);
			return getReceiptView(convertView, receipt, context);
		}

	}

	/**
	 * When no receipts remain and a flat adapter was loaded before, the views are notified, the
	 * flat list loses its adapter, and a toast is shown. m_Adapter is only assigned in flat mode
	 * here, so in grouped mode an empty list normally takes the else branch and gets a fresh
	 * ExpandableAdapter. A first empty load in flat mode builds an empty adapter with no toast.
	 */
	protected void setAdapter(ReceiptManager i_ReceiptManager) {
		if (i_ReceiptManager.getReceipts().size() == 0 && m_Adapter != null) {
			if (AppHash.Instance().GroupReceiptsMode != GroupReceiptMode.NoGroup) {
				m_ExpandableAdapter.notifyDataSetChanged();
			} else {
				m_Adapter.notifyDataSetChanged();
				m_ListView.setAdapter(null);
			}
			AppUtils.showToastMessage(this, getString(R.string.no_account_receivables_found_), Toast.LENGTH_SHORT);
		} else {
			if (AppHash.Instance().GroupReceiptsMode != GroupReceiptMode.NoGroup) {
				m_ExpandableAdapter = new ExpandableAdapter(this, i_ReceiptManager);
				m_ReceiptsExpandableListView.setAdapter(m_ExpandableAdapter);
			} else {
				m_Adapter = new ReceiptsAdapter(this, i_ReceiptManager.getReceipts());
				m_ListView.setAdapter(m_Adapter);
			}
		}
		refreshTotals();
	}
	
	protected abstract void refreshTotals();

	/**
	 * In flat mode the adapter is read back from the list view, because setAdapter may have
	 * detached it, leaving null.
	 */
	protected void refreshAll() {
		refreshTotals();
		if (AppHash.Instance().GroupReceiptsMode != GroupReceiptMode.NoGroup) {
			m_ExpandableAdapter.notifyDataSetChanged();
		} else {
			ReceiptsAdapter adapter = (ReceiptsAdapter) m_ListView.getAdapter();
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	
	public void setOnPaymentAmountChangedListener(OnPaymentAmountChangedListener PaymentAmountChangedListener) {
		onPaymentAmountChangedListener = PaymentAmountChangedListener;

	}
	
	/**
	 * Reports only when a listener is set, the current doc type disables payment input, and the
	 * state is AfterAddPayments. The start value is the total of checked receipts. For example,
	 * with 100 checked and an unflagged group none of whose receipts is checked, checking it
	 * reports 100 plus getGroupAmount(group, false); if the group already has checked receipts,
	 * 100 minus getGroupAmount(group, true) is reported.
	 */
	private void refreshPaymentAmountOnGroupCheckedChange(ReceiptManager i_ReceiptManager, boolean isChecked, int groupPosition) {
		if (onPaymentAmountChangedListener != null
				&& AppData().getCurrentPaymentDoc().docType.DisablePaymentInput
				&& m_State.equals(eState.AfterAddPayments)) {
			double Amount = i_ReceiptManager.getCheckedReceiptsTotal();
			boolean IsAnyReceiptAlreadyChecked = PaymentDoc.IsAnyReceiptChecked(i_ReceiptManager.getReceiptsGroups().get(groupPosition).getReceipts());
			// Equals isChecked && !IsAnyReceiptAlreadyChecked.
			boolean IsChecked = isChecked &&!IsAnyReceiptAlreadyChecked ? isChecked : false;
			if(!i_ReceiptManager.getReceiptsGroups().get(groupPosition).IsChecked && IsChecked)
				Amount += i_ReceiptManager.getGroupAmount(i_ReceiptManager.getReceiptsGroups().get(groupPosition), false);
			else if(IsAnyReceiptAlreadyChecked) 
				Amount -= i_ReceiptManager.getGroupAmount(i_ReceiptManager.getReceiptsGroups().get(groupPosition), true);
			onPaymentAmountChangedListener.onPaymentAmountChanged(Amount);
		}
	}

}
