/*
 * Shows a customer's open receipts either as an expandable list grouped by DueItem or as a flat
 * list, chosen by AppSettings.groupingMode. findViews must run first, because bindData,
 * refreshList and the click setup all use the views it finds. bindData builds the adapter for the
 * active mode, and setItemClickListener sends row taps to onItemSelected. refreshList recomputes
 * totals and then notifies whichever adapter is shown, so every change to selection ends with a
 * call to it. Group checkboxes select or clear all receipts in a group, and what that does depends
 * on autoPrint and paymentStage. Subclasses supply row views, totals, item selection and filter
 * handling.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.SpinnerRadioAdapter;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AppSettings.GroupingMode;
import com.jalvavio.BL.CustomerOpenItems;
import com.jalvavio.BL.DisplayItem;
import com.jalvavio.BL.DueItem;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.BL.Receipt;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.List;

public abstract class GroupedListActivity extends BaseListActivity {

	/**
	 * Each group is a DueItem from model.getGroups(), and its children are that DueItem's Receipt
	 * items.
	 */
	protected class GroupedListAdapter extends BaseExpandableListAdapter {
		public Context context;
		private CustomerOpenItems model;
		/**
		 * Set while getGroupView binds a row. Calling setChecked on a recycled checkbox fires the
		 * listener left from its previous binding, and that listener returns early instead of
		 * changing any selection.
		 */
		private boolean updating = false;

		public GroupedListAdapter(Context context, CustomerOpenItems model) {
			this.context = context;
			this.model = model;
		}

		/**
		 * An empty or null receipt list counts as fully selected.
		 */
		private boolean isGroupFullySelected(int index) {
			if (((DueItem) model.getGroups().get(index)).getItems() != null) {
				for (Receipt document : (List<Receipt>) ((DueItem) model.getGroups().get(index)).getItems()) {
					if (!document.isChecked())
						return false;
				}
			}
			return true;
		}

		/**
		 * In the first two stages, selected is applied to every receipt and the amounts are reset.
		 * After payments, selected is ignored and the group toggles instead: if any line is
		 * selected, everything is cleared; otherwise the remaining payment is allocated over the
		 * items. A group whose items are null is left alone and not refreshed.
		 */
		private void setGroupSelected(int index, boolean selected) {
			List<Receipt> items = ((DueItem) model.getGroups().get(index)).getItems();
			if (items != null) {
				switch (paymentStage) {
				case BeforeAddPayments:
				case InMiddleOfPayment:
					for (Receipt document : items) {

						document.setChecked(selected);
						// Related amount is reset to the full amount; paid amount becomes the cash
						// credit only when calcCashCredit is set, and zero otherwise.
						document.setRelatedAmount(document.getAmount());
						if (calcCashCredit)
							document.setPaidAmount(getSession().getCurrentPaymentDocument().calculateCashCredit(document));
						else
							document.setPaidAmount(0);
					}
					break;
				case AfterAddPayments:
					if (PaymentDocument.hasSelectedLine(items)) {
						CustomerOpenItems.deselectItems(items);
						CustomerOpenItems.resetAmounts(items);
						((DueItem) model.getGroups().get(index)).selected = false;
					} else {
						getSession().getCurrentPaymentDocument().allocateRemaining(items);
					}
					break;

				}
				refreshList();
			}
		}

		public Receipt getChildItem(int groupPosition, int childPosition) {
			return (Receipt) ((DueItem) model.getGroups().get(groupPosition)).getItems().get(childPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getChildItem(groupPosition, childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// A child's id is its position within its group.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {

			return getItemView(convertView, getChildItem(groupPosition, childPosition), context);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ((DueItem) model.getGroups().get(groupPosition)).getItems().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the group's receipt list, not the DueItem itself.
			return ((DueItem) model.getGroups().get(groupPosition)).getItems();
		}

		@Override
		public int getGroupCount() {
			return model.getGroups().size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			updating = true;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.grouped_list_item, null);
			}
			TextView header = (TextView) convertView.findViewById(R.id.groupped_list_item_day);
			TextView balance = (TextView) convertView.findViewById(R.id.groupped_list_item_date);

			// The header label depends on the grouping mode. ByDate shows the short date, and
			// ByMonth shows the month and four-digit year separated by a slash. The two range
			// modes show the group's count, where 91 is rendered as "90+": a count of 30 shows
			// "30" and 91 shows "90+".
			if (AppSettings.getInstance().groupingMode == GroupingMode.ByDate) {
				String day = DateUtils.DateFormatter.formatShort(((DueItem) model.getGroups().get(groupPosition)).getDate());

				header.setText(day);
			} else if (AppSettings.getInstance().groupingMode == GroupingMode.ByMonth) {
				String yearMonth = DateUtils.DateFormatter.formatWithPattern(((DueItem) model.getGroups().get(groupPosition)).getDate(),
						"MM/yyyy");

				header.setText(yearMonth);
			} else if (AppSettings.getInstance().groupingMode == GroupingMode.ByFutureDateRange
					|| AppSettings.getInstance().groupingMode == GroupingMode.ByPastDateRange) {
				int days = ((DueItem) model.getGroups().get(groupPosition)).getCount();

				header.setText(getString(R.string.GroupItemTotal, (days == 91) ? "90+" : String.valueOf(days)));
			}

			balance.setText(AppUtils.formatAmount(PaymentDocument.sumGroupAmount(groupPosition, model)));

			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.groupped_list_item_check_box);

			// The checkbox reflects whether every receipt in the group is checked, not the group's
			// own selected flag.
			checkBox.setChecked(isGroupFullySelected(groupPosition));

			// A new listener is attached on each bind, so it always captures the current
			// groupPosition.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (updating)
						return;

					onGroupChecked(model, isChecked, groupPosition);

					// With autoPrint the group flag toggles through model.selectGroupItems.
					// Selecting is refused with a toast when the group total is below zero, and
					// the flag then stays false.
					if (AppSettings.getInstance().autoPrint) {
						if (((DueItem) model.getGroups().get(groupPosition)).selected) {
							((DueItem) model.getGroups().get(groupPosition)).selected = false;
							model.selectGroupItems(groupPosition, false);
						} else if (PaymentDocument.sumGroupAmount(groupPosition, model) < 0)
							AppUtils.showToastMessage(GroupedListActivity.this, getString(R.string.selected_docs_total_under_zero), 150);
						else {
							((DueItem) model.getGroups().get(groupPosition)).selected = true;
							model.selectGroupItems(groupPosition, true);
						}
						// Rebinding rows resets each checkbox from the receipts' real state, so a
						// refused selection shows as unchecked again.
						refreshList();
					} else {
						((DueItem) model.getGroups().get(groupPosition)).selected = !((DueItem) model.getGroups().get(groupPosition)).selected;
						setGroupSelected(groupPosition, ((DueItem) model.getGroups().get(groupPosition)).selected);
						refreshList();
					}
				}
			});

			updating = false;
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Expand Groups that have selected items
	 */
	protected void expandNonEmptyGroups(final CustomerOpenItems openItems) {
		for (int i = 0; i < openItems.getGroups().size(); i++) {
			List<Receipt> logs = ((DueItem) openItems.getGroups().get(i)).getItems();
			if (PaymentDocument.hasSelectedLine(logs))
				groupList.expandGroup(i);
		}
	}

	/**
	 * Opens the invoice detail screen. The receipt's date is passed as a string formatted with the
	 * full date pattern.
	 */
	protected void openInvoiceDetail(Receipt receipt, String customerName) {
		Intent intent = new Intent().setClass(getBaseContext(), ViewInvoiceDetailActivity.class);
		intent.putExtra("CustomerId", receipt.getCustomerId());
		intent.putExtra("CustomerName", customerName);
		intent.putExtra("InvoiceId", receipt.getInvoiceId());
		intent.putExtra("Date", DateUtils.DateFormatter.formatWithPattern(receipt.getDate(), AppUtils.fullDatePattern()));
		intent.putExtra("MediaFileName",receipt.getMediaFileName());
		intent.putExtra("MediaFileType",receipt.getMediaFileType());
		startActivity(intent);
	}

	protected class FlatListAdapter extends BaseAdapter {
		private Context context;
		private List<Receipt> items;

		public FlatListAdapter(Context context, List<Receipt> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position itself rather than the receipt; the flat click listener reads
			// the receipt from openItems.getItems() instead.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			Receipt dto = items.get(position);
			return getItemView(convertView, dto, context);
		}

	}

	protected ExpandableListView groupList;
	protected ListView flatList;
	protected CloseableSpinner categorySpinner;

	/**
	 * Stays null until bindData runs in a grouped mode.
	 */
	protected BaseExpandableListAdapter groupAdapter = null;
	protected FlatListAdapter flatAdapter = null;

	protected void findViews() {
		flatList = (ListView) findViewById(R.id.flat_list);
		groupList = (ExpandableListView) findViewById(R.id.group_list);
		// In grouped modes the flat list is hidden and the expandable list is shown; in NoGroup
		// the visibility is left as the layout defines it.
		if (AppSettings.getInstance().groupingMode != GroupingMode.NoGroup) {
			flatList.setVisibility(View.GONE);
			groupList.setVisibility(View.VISIBLE);
		}

		categorySpinner = (CloseableSpinner) findViewById(R.id.categorySpinner);
		if (AppSettings.getInstance().keepOpen) {
			categorySpinner.setVisibility(View.VISIBLE);
		}
	}

	protected abstract void refreshTotals();

	protected void setupCategorySpinner(final CustomerOpenItems openItems, int defaultIndex) {
		// The spinner is populated only with keepOpen and at least one display group.
		if (AppSettings.getInstance().keepOpen && openItems.getDisplayGroups().size() > 0) {
			categorySpinner.setAdapter(new SpinnerRadioAdapter(this, openItems.getDisplayGroups(), categorySpinner) {
				@Override
				public void onItemSelected(int index) {
					// Each pick records a grouping value with an empty key and the group's display
					// member, stores the index, and lets the subclass filter before the list is
					// refreshed.
					openItems.addGroupingValue("", ((DisplayItem) openItems.getDisplayGroups().get(index)).GetDisplayMember());
					openItems.selectedGroupIndex = index;
					onFilterSelected(index);
					refreshList();
				}
			});

			// defaultIndex must be a valid index into getDisplayGroups(). The state is also set
			// directly here, without calling onFilterSelected.
			categorySpinner.setSelection(defaultIndex);
			openItems.selectedGroupIndex = defaultIndex;

			openItems.addGroupingValue("", ((DisplayItem) openItems.getDisplayGroups().get(defaultIndex)).GetDisplayMember());
			refreshList();
		}
	}

	/**
	 * Totals are recomputed before the adapter is notified. In NoGroup mode, flatList must already
	 * hold a FlatListAdapter.
	 */
	protected void refreshList() {
		refreshTotals();
		if (AppSettings.getInstance().groupingMode != GroupingMode.NoGroup) {
			groupAdapter.notifyDataSetChanged();
		} else {
			((FlatListAdapter) flatList.getAdapter()).notifyDataSetChanged();
		}
	}

	protected void bindData(final CustomerOpenItems openItems) {
		// The empty branch runs only when there are no items and a flat adapter already exists. On
		// a first load with no items, a new adapter is built over the empty data and no toast is
		// shown.
		if (openItems.getItems().size() == 0 && flatAdapter != null) {
			if (AppSettings.getInstance().groupingMode != GroupingMode.NoGroup) {
				groupAdapter.notifyDataSetChanged();
			} else {
				flatAdapter.notifyDataSetChanged();
				// In flat mode the adapter is detached, so the old rows disappear.
				flatList.setAdapter(null);
			}
			AppUtils.showToastMessage(this, getString(R.string.no_records_for_criteria), Toast.LENGTH_SHORT);
		} else {
			if (AppSettings.getInstance().groupingMode != GroupingMode.NoGroup) {
				groupAdapter = new GroupedListAdapter(this, openItems);
				groupList.setAdapter(groupAdapter);
			} else {
				flatAdapter = new FlatListAdapter(this, openItems.getItems());
				flatList.setAdapter(flatAdapter);
			}
		}
		refreshTotals();
	}

	protected void setItemClickListener(final CustomerOpenItems openItems) {
		if (AppSettings.getInstance().groupingMode != GroupingMode.NoGroup) {
			// The receipt is resolved from the group and child positions, and returning true marks
			// the click as handled.
			groupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
						int childPosition, long index) {
					onItemSelected((Receipt) ((DueItem) openItems.getGroups().get(groupPosition)).getItems().get(childPosition));
					refreshList();
					return true;
				}
			});
			// Groups holding selected lines are expanded once the listener is set up.
			expandNonEmptyGroups(openItems);

		} else {
			flatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// The position indexes openItems.getItems() directly, matching the
					// FlatListAdapter's rows.
					onItemSelected((Receipt) openItems.getItems().get(i));
					refreshList();
				}
			});
		}
	}

	private void onGroupChecked(CustomerOpenItems openItems, boolean isChecked, int groupPosition) {

	}

	/**
	 * Used by both adapters to draw a receipt row, whether the row is recycled or new.
	 */
	protected abstract View getItemView(View convertView, Receipt dto, Context context);

	protected abstract void onItemSelected(Receipt receipt);

	protected abstract void onFilterSelected(int index);
}
