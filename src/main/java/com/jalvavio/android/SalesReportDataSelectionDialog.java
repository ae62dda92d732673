/*
 * Shows a dialog where the user picks how a sales report is split (month, category, quarter or a
 * chosen report-type entry) and what it is compared with, then hands the choice to the subclass
 * through onSelection. The constructor builds two lists: split options shown in the list view and
 * report-type entries shown in the spinner. Choosing a report type swaps that entry into the
 * category slot of the split list, so both lists meet in that slot. onCreate must run
 * initReportType before initReferences, since the split position is searched for only after that
 * swap.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.SalesReportItem;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class SalesReportDataSelectionDialog extends AskiDialog {

	private final Activity m_Activity;
	private SalesReportActivity.SplitType m_SplitType;
	private SalesReportActivity.CompareType m_CompareType;
	/**
	 * Split options shown in the list view; the adapter is built on this same list, so slot swaps
	 * made by doOnReportTypeSelected appear after notifyDataSetChanged.
	 */
	private List<SalesReportItem> m_Categories;
	/**
	 * Spinner entries: an optional leading Category item followed by the categories passed to the
	 * constructor; empty when none were passed.
	 */
	private List<SalesReportItem> m_DynamicCategories;
	private ListView m_ListView;
	private RadioButton m_CumulativeRadioButton;
	private CloseableSpinner m_ReportTypeSpinner;
	private  RadioGroup rdGrpCompare = null;
	private final SalesReportItem m_SelectedSalesReportCategory;
	private final SalesReportItem m_SelectedReportType;
	private final boolean m_IsCumulativeAmountDataExist;

	public SalesReportDataSelectionDialog(Activity activity, SalesReportActivity.SplitType splitType, SalesReportActivity.CompareType compareType,
										  List<SalesReportItem> categories, SalesReportItem selectedSalesReportCategory,
										  SalesReportItem selectedReportType, boolean isCumulativeAmountDataExist) {
		super(activity);
		
		m_SplitType = splitType;
		m_CompareType = compareType;
		m_Activity = activity;
		m_SelectedSalesReportCategory = selectedSalesReportCategory;
		m_SelectedReportType = selectedReportType;
		m_IsCumulativeAmountDataExist = isCumulativeAmountDataExist;
		initCategories(categories);
	}


	/**
	 * Bits of SalesReportAllowCategories hide entries only when the value is above zero: bit 2
	 * drops Month, bit 8 drops Quarter and bit 4 drops the spinner's leading Category item, while
	 * Category always stays in the split list. For example, a value of 10 (bits 2 and 8) leaves
	 * only Category, and a value of 0 or less shows Month, Category and Quarter.
	 */
	private void initCategories(List<SalesReportItem> categories) {
		m_Categories = new ArrayList<SalesReportItem>();
		m_DynamicCategories = new ArrayList<SalesReportItem>();

		if(AppHash.Instance().SalesReportAllowCategories > 0){
			if((AppHash.Instance().SalesReportAllowCategories & 2) != 2) {
				m_Categories.add(new SalesReportItem(null, m_Activity.getString(R.string.month), SalesReportActivity.SplitType.ByMonth));
			}
			m_Categories.add(new SalesReportItem(null, m_Activity.getString(R.string.category), SalesReportActivity.SplitType.ByCategory));
			if((AppHash.Instance().SalesReportAllowCategories & 8) != 8){
				m_Categories.add(new SalesReportItem(null, m_Activity.getString(R.string.Quarter), SalesReportActivity.SplitType.ByQuarter));
			}
		}else {
			m_Categories.add(new SalesReportItem(null, m_Activity.getString(R.string.month), SalesReportActivity.SplitType.ByMonth));
			m_Categories.add(new SalesReportItem(null, m_Activity.getString(R.string.category), SalesReportActivity.SplitType.ByCategory));
			m_Categories.add(new SalesReportItem(null, m_Activity.getString(R.string.Quarter), SalesReportActivity.SplitType.ByQuarter));
		}

		// Null or empty categories leave the spinner list empty, so no report type can be picked.
		if ( categories != null && categories.size() > 0 ) {
			if(AppHash.Instance().SalesReportAllowCategories > 0){
				if((AppHash.Instance().SalesReportAllowCategories & 4) != 4){
					m_DynamicCategories.add(new SalesReportItem(null, m_Activity.getString(R.string.category), SalesReportActivity.SplitType.ByCategory));
				}
			}else{
				m_DynamicCategories.add(new SalesReportItem(null, m_Activity.getString(R.string.category), SalesReportActivity.SplitType.ByCategory));
			}
			m_DynamicCategories.addAll(categories);
		}
	}

	protected ArrayAdapter<SalesReportItem> createAdapter() {
		return new SelectReasonAdapter(m_Activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getLayoutId lets subclasses change the layout, which must still hold every view id
		// looked up below.
		setContentView( getLayoutId() );

		// A preselected report type replaces the category slot in m_Categories here, before
		// initReferences searches that list for the given split type. m_ListView is still
		// unassigned at this point, so the notify call inside doOnReportTypeSelected throws and is
		// swallowed; the list shows the swapped item once the adapter is set two lines later.
		initReportType();
		initReferences();
		m_ListView.setAdapter(createAdapter());
	}


	private void initReportType() {
		// With this value at zero or below, the spinner stays unassigned, so the OK handler passes
		// a null report type.
		if(AppHash.Instance().SalesReportAllowCategories > 0) {
			findViewById(R.id.ReportTypeLayout).setVisibility(View.VISIBLE);

			m_ReportTypeSpinner = (CloseableSpinner) findViewById(R.id.ReportTypeSpinner);
			m_ReportTypeSpinner.setAdapter(new SpinnerWithCheckboxAdapter(m_Activity, m_DynamicCategories, m_ReportTypeSpinner) {
				@Override
				public void OnItemClick(int position) {
					doOnReportTypeSelected(position);
				}
			});

			// A given report type is matched by id, and nothing is selected if no id matches.
			// getValue() may return null, and the catch skips such entries.
			if (m_SelectedReportType != null) {
				for (int i = 0; i < m_DynamicCategories.size(); i++) {
					try {
						if (m_DynamicCategories.get(i).getValue().equals(m_SelectedReportType.getValue())) {
							doOnReportTypeSelected(i);
							m_ReportTypeSpinner.setSelection(i);
							return;
						}
					} catch (Exception e) {
					}
				}
			}else if(m_DynamicCategories.size() > 0) {
				// With no report type given, any spinner entry of type ByCategory means nothing is
				// preselected; otherwise, as when bit 4 removed the leading Category item, the
				// first entry is chosen and swapped in.
				for (int i = 0; i < m_DynamicCategories.size(); i++) {
					if(m_DynamicCategories.get(i).getReportType() == SalesReportActivity.SplitType.ByCategory){
						return;
					}
				}
				try {
					doOnReportTypeSelected(0);
					m_ReportTypeSpinner.setSelection(0);
				} catch (Exception e) {
				}
			}
		}else{
			findViewById(R.id.ReportTypeLayout).setVisibility(View.GONE);
		}
	}


	/**
	 * Replaces the first Dynamic or ByCategory slot of m_Categories with the spinner entry at
	 * position, keeping its place in the list; if no slot matches, the list is unchanged. The
	 * catch covers the call made before m_ListView exists.
	 */
	private void doOnReportTypeSelected(int position) {
		for (int i = 0; i < m_Categories.size(); i++) {
			if( m_Categories.get(i).getReportType() == SalesReportActivity.SplitType.Dynamic ||
				m_Categories.get(i).getReportType() == SalesReportActivity.SplitType.ByCategory){
				m_Categories.remove(i);
				m_Categories.add(i, m_DynamicCategories.get(position));
				break;
			}
		}
		try {
			((ArrayAdapter<SalesReportItem>) m_ListView.getAdapter()).notifyDataSetChanged();
		}catch (Exception e){}
	}


	private void initReferences() {
		rdGrpCompare = (RadioGroup) findViewById(R.id.radioGroup2);

		m_CumulativeRadioButton = (RadioButton)findViewById(R.id.CumulativeRadioButton);
		m_CumulativeRadioButton.setVisibility( m_IsCumulativeAmountDataExist ? View.VISIBLE : View.GONE );

		// Child 1 of the compare group is the last-year option, and its label becomes the current
		// year minus one. Child 0 is ToGoal and child 2 is Cumulative, the same mapping GetCompare
		// reads back; any other compare type, null included, checks child 1.
		Calendar c1 = Calendar.getInstance();
		((RadioButton)rdGrpCompare.getChildAt(1)).setText(""+(c1.get(Calendar.YEAR) - 1));

		if(m_CompareType == SalesReportActivity.CompareType.ToGoal){
			((RadioButton)rdGrpCompare.getChildAt(0)).setChecked(true);
		}else if(m_CompareType == SalesReportActivity.CompareType.Cumulative){
			((RadioButton)rdGrpCompare.getChildAt(2)).setChecked(true);
		}else{
			((RadioButton)rdGrpCompare.getChildAt(1)).setChecked(true);
		}

		// Preselects the first row whose split type matches; for Dynamic the row's value must also
		// equal the given category's value. With no match the selection stays at row 0.
		for (int i = 0; i < m_Categories.size(); i++) {
			if ( m_Categories.get( i ).getReportType() != null ) {
				if ( m_Categories.get( i ).getReportType() == m_SplitType ) {
					if ( m_SplitType != SalesReportActivity.SplitType.Dynamic ) {
						m_SelectedItemPosition = i;
						break;
					} else if ( m_SelectedSalesReportCategory != null && m_Categories.get( i ).getValue().equals( m_SelectedSalesReportCategory.getValue() ) ) {
						m_SelectedItemPosition = i;
						break;
					}
				}
			}
		}

		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SalesReportItem selectedReportType = null;
				// When the report-type spinner was never set up, this call throws and a null
				// report type is passed on.
				try {
					selectedReportType = (SalesReportItem) m_ReportTypeSpinner.getSelectedItem();
				}catch (Exception e){}

				onSelection( GetSplit() , GetCompare(), m_Categories.get(m_SelectedItemPosition), selectedReportType);
			}
		});

		m_ListView = (ListView) findViewById(R.id.ListView);
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Only the stored position changes here; notifyDataSetChanged redraws the rows so
				// getView moves the radio check to the tapped row.
				m_SelectedItemPosition = position;
				((ArrayAdapter<SalesReportItem>) m_ListView.getAdapter()).notifyDataSetChanged();
			}
		});

	}

	/**
	 * Row index in m_Categories shared by the row radio buttons, GetSplit and the OK handler;
	 * starts at row 0.
	 */
	private int m_SelectedItemPosition = 0;
	private Button m_OkButton;

	private SalesReportActivity.SplitType GetSplit() {
		SalesReportActivity.SplitType ret = null;
		
		try{
		
		 ret = m_Categories.get( (m_SelectedItemPosition) ).getReportType();
		
		}
		catch(Exception e)
		{}
		return ret;
	}

	private SalesReportActivity.CompareType GetCompare() {
		if(((RadioButton)rdGrpCompare.getChildAt(0)).isChecked()){
			return SalesReportActivity.CompareType.ToGoal;
		}else if(((RadioButton)rdGrpCompare.getChildAt(2)).isChecked()){
			return SalesReportActivity.CompareType.Cumulative;
		}else{
			return SalesReportActivity.CompareType.ToLastYear;
		}
	}

	protected int getLayoutId() {
		return R.layout.sales_report_dialog_layout;
	}

	/**
	 * Called once after OK with the chosen split, the compare type, the selected row item and the
	 * spinner's selected report type, which may be null.
	 */
	protected abstract void onSelection(SalesReportActivity.SplitType splitType, SalesReportActivity.CompareType compareType, SalesReportItem selectedAgent, SalesReportItem selectedReportType);

	/**
	 * Draws each m_Categories row with its display text and a radio button checked only for
	 * m_SelectedItemPosition.
	 */
	public class SelectReasonAdapter extends ArrayAdapter<SalesReportItem> {
		private final Activity context;
		
		public SelectReasonAdapter(Activity context) {
			super(context, R.layout.reason_item_layout, m_Categories);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ViewHolder viewHolder;
			// Recycled rows already carry their ViewHolder in the tag, so views are inflated and
			// looked up only for new rows.
			if (rowView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.sales_report_category_item, null);
				viewHolder.ReasonTextView = (TextView) rowView.findViewById(R.id.BaseOrderIdTextView);
				viewHolder.RadioButton = (RadioButton) rowView.findViewById(R.id.RadioButton);
				rowView.setTag(viewHolder);
			}

			viewHolder = (ViewHolder) rowView.getTag();

			SalesReportItem item = m_Categories.get(position);
			viewHolder.ReasonTextView.setText(item.getDisplayText());
			viewHolder.RadioButton.setChecked(m_SelectedItemPosition == position);

			return rowView;
		}

	}

	private static class ViewHolder {
		public TextView ReasonTextView;
		public RadioButton RadioButton;
	}

}
