/*
 * A dialog for choosing how a sales report is split and compared. The constructor builds the split
 * options and the category options from AppSettings.salesReportAllowCat and the given categories.
 * onCreate then sets up the category spinner, then the view state, and attaches the option list
 * adapter last. Picking a category in the spinner swaps that item into the split list in place of
 * its category-type entry. Confirm dismisses the dialog and passes the chosen split type,
 * comparison mode, option and spinner item to onOptionConfirmed.
 */
package com.jalvavio.android;

import static com.jalvavio.android.SalesReportActivity.CompareType.Cumulative;
import static com.jalvavio.android.SalesReportActivity.CompareType.ToGoal;
import static com.jalvavio.android.SalesReportActivity.CompareType.ToLastYear;
import static com.jalvavio.android.SalesReportActivity.SplitType.ByCategory;
import static com.jalvavio.android.SalesReportActivity.SplitType.ByMonth;
import static com.jalvavio.android.SalesReportActivity.SplitType.ByQuarter;
import static com.jalvavio.android.SalesReportActivity.SplitType.Dynamic;

import android.app.Activity;
import android.os.Bundle;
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

import app.adapters.SpinnerRadioAdapter;
import app.dialogs.BaseDialog;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.SalesReportItem;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.SalesReportActivity.CompareType;
import com.jalvavio.android.SalesReportActivity.SplitType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class ReportOptionsDialog extends BaseDialog
{
	/**
	 * Caches a row's radio and label so recycled rows skip the view lookups.
	 */
	private static class OptionViewHolder
	{
		public RadioButton radio;
		public TextView label;
	}
	
	public class OptionListAdapter extends ArrayAdapter
	{
		private final Activity activity;
		
		public OptionListAdapter(Activity activity)
		{
			// Backed by the dialog's options list itself, so replacements made by
			// replaceCategoryOption appear after a notify.
			super(activity, R.layout.report_option_line, options);
			this.activity = activity;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			OptionViewHolder holder;
			
			if (convertView == null)
			{
				holder = new OptionViewHolder();
				convertView = activity.getLayoutInflater().inflate(R.layout.report_option_line, null);
				
				holder.label = (TextView)convertView.findViewById(R.id.option_label);
				holder.radio = (RadioButton)convertView.findViewById(R.id.option_radio);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (OptionViewHolder)convertView.getTag();
			}
			
			holder.label.setText(((SalesReportItem)options.get(position)).getDisplayText());
			// Only the row at selectedIndex shows as checked.
			holder.radio.setChecked(selectedIndex == position);
			
			return convertView;
		}
	}
	
	private final Activity activity;
	
	private final boolean showPreviousYear;

	private final SalesReportItem savedOption;
	
	private final SalesReportItem defaultOption;

	private Button confirmButton;
	
	private CloseableSpinner categorySpinner;
	
	private ListView optionsList;
	
	private RadioButton previousYearRadio;
	
	private RadioGroup periodGroup = null;
	
	private List options;
	
	private List categoryOptions;
	
	/**
	 * An index into options; it stays 0 when no option matches reportType.
	 */
	private int selectedIndex = 0;
	
	private SplitType reportType;
	
	private CompareType comparisonMode;
	
	public ReportOptionsDialog(Activity activity, SplitType reportType, CompareType comparisonMode, List categories, SalesReportItem defaultOption, SalesReportItem savedOption, boolean showPreviousYear)
	{
		super(activity);
		
		this.reportType = reportType;
		this.comparisonMode = comparisonMode;
		this.activity = activity;
		this.defaultOption = defaultOption;
		this.savedOption = savedOption;
		this.showPreviousYear = showPreviousYear;
		buildOptions(categories);
	}
	
	protected abstract void onOptionConfirmed(SplitType reportType, CompareType compareMode, SalesReportItem option, SalesReportItem categoryOption);
	
	/**
	 * The children of period_group are read by position: 0 means ToGoal and 2 means Cumulative.
	 * Any other state gives ToLastYear.
	 */
	private CompareType getSelectedMode()
	{
		if (((RadioButton)periodGroup.getChildAt(0)).isChecked())
			return ToGoal;
		if (((RadioButton)periodGroup.getChildAt(2)).isChecked())
			return Cumulative;
		else
			return ToLastYear;
	}
	
	private SplitType getSelectedReportType()
	{
		try
		{
			// Yields null if options has no entry at selectedIndex, since the exception is
			// swallowed.
			return ((SalesReportItem)options.get(selectedIndex)).getReportType();
		}
		catch (Exception ignore)
		{
			return null;
		}
	}
	
	/**
	 * Finds the first entry of type Dynamic or ByCategory and replaces it in place with the chosen
	 * category item. If no such entry exists, options is unchanged.
	 */
	private void replaceCategoryOption(int selectedPosition)
	{
		int i;
		
		for (i = 0; i < options.size(); i++)
		{
			if (((SalesReportItem)options.get(i)).getReportType() == Dynamic || ((SalesReportItem)options.get(i)).getReportType() == ByCategory )
			{
				options.remove(i);
				options.add(i, categoryOptions.get(selectedPosition));
				break;
			}
		}
		
		// When called from setupCategorySpinner during onCreate, optionsList is not yet assigned,
		// so the notify fails and is ignored.
		try
		{
			((ArrayAdapter)optionsList.getAdapter()).notifyDataSetChanged();
		}
		catch (Exception ignore) { }
	}
	
	private void buildOptions(List categories)
	{
		options = new ArrayList();
		categoryOptions = new ArrayList();
		
		// salesReportAllowCat acts as a bitmask when positive. Bit 2 hides the month split and bit
		// 8 hides the quarterly split, while the category split is always kept. For example, 10
		// leaves only the category split, and 0 or less keeps all three.
		if (AppSettings.getInstance().salesReportAllowCat > 0)
		{
			if ((AppSettings.getInstance().salesReportAllowCat & 2) != 2)
				options.add(new SalesReportItem(null, activity.getString(R.string.month_split), ByMonth));
			
			options.add(new SalesReportItem(null, activity.getString(R.string.category_split), ByCategory));
			
			if ((AppSettings.getInstance().salesReportAllowCat & 8) != 8)
				options.add(new SalesReportItem(null, activity.getString(R.string.quarterly_split), ByQuarter));
		}
		else
		{
			options.add(new SalesReportItem(null, activity.getString(R.string.month_split), ByMonth));
			options.add(new SalesReportItem(null, activity.getString(R.string.category_split), ByCategory));
			options.add(new SalesReportItem(null, activity.getString(R.string.quarterly_split), ByQuarter));
		}
		
		// With null or empty categories, categoryOptions stays empty; the generic category entry
		// is not added either.
		if (categories != null && categories.size() > 0)
		{
			if (AppSettings.getInstance().salesReportAllowCat > 0)
			{
				// Bit 4 leaves out the generic category entry, so the spinner starts directly with
				// the supplied categories.
				if ((AppSettings.getInstance().salesReportAllowCat & 4) != 4)
					categoryOptions.add(new SalesReportItem(null, activity.getString(R.string.category_split), ByCategory));
			}
			else
				categoryOptions.add(new SalesReportItem(null, activity.getString(R.string.category_split), ByCategory));
			
			categoryOptions.addAll(categories);
		}
	}
	
	private void setupViews()
	{
		periodGroup = (RadioGroup)findViewById(R.id.period_group);
		previousYearRadio = (RadioButton)findViewById(R.id.three_month_option_radio);
		previousYearRadio.setVisibility(showPreviousYear ? View.VISIBLE : View.GONE);
		((RadioButton)periodGroup.getChildAt(1)).setText("" + (Calendar.getInstance().get(Calendar.YEAR) - 1));
		
		// Any comparisonMode other than ToGoal or Cumulative checks the second child.
		if (comparisonMode == ToGoal)
			((RadioButton)periodGroup.getChildAt(0)).setChecked(true);
		else if (comparisonMode == Cumulative)
			((RadioButton)periodGroup.getChildAt(2)).setChecked(true);
		else
			((RadioButton)periodGroup.getChildAt(1)).setChecked(true);
		
		int i;
		
		// Preselects the first option whose type equals reportType. A Dynamic option must also
		// match defaultOption's value. Options built here are never Dynamic, so a Dynamic entry
		// can only come from a swap that setupCategorySpinner already made.
		for (i = 0; i < options.size(); i++)
		{
			if (((SalesReportItem)options.get(i)).getReportType() != null)
			{
				if (((SalesReportItem)options.get(i)).getReportType() == reportType)
				{
					if (reportType == Dynamic)
					{
						if (defaultOption != null && ((SalesReportItem)options.get(i)).getValue().equals(defaultOption.getValue()))
						{
							selectedIndex = i;
							break;
						}
					}
					else
					{
						selectedIndex = i;
						break;
					}
				}
			}
		}
		
		confirmButton = (Button)findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Dismissing first is fine, since the views and fields are still readable
						// afterwards.
						dismiss();
						SalesReportItem categoryOption = null;
						
						try
						{
							// categorySpinner is null when categories are not allowed; the
							// exception is caught and categoryOption stays null.
							categoryOption = (SalesReportItem)categorySpinner.getSelectedItem();
						}
						catch (Exception ignore) { }
						
						onOptionConfirmed(
								getSelectedReportType(), 
								getSelectedMode(), 
								(SalesReportItem)options.get(selectedIndex), 
								categoryOption);
					}
				});
		
		optionsList = (ListView)findViewById(R.id.reports_options_list);
		optionsList.setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Only the index changes here; the notify redraws the radios.
						selectedIndex = position;
						((ArrayAdapter)optionsList.getAdapter()).notifyDataSetChanged();
					}
				});
	}
	
	private void setupCategorySpinner()
	{
		// The spinner section is shown only when salesReportAllowCat is positive.
		if (AppSettings.getInstance().salesReportAllowCat > 0)
		{
			findViewById(R.id.categorySpinnerSection).setVisibility(View.VISIBLE);
			
			categorySpinner = (CloseableSpinner)findViewById(R.id.categorySpinner);
			categorySpinner.setAdapter(new SpinnerRadioAdapter(activity, categoryOptions, categorySpinner)
			{
				@Override
				public void onItemSelected(int index)
				{
					replaceCategoryOption(index);
				}
			});
			
			// A saved option is restored by matching values. Entries whose value comparison throws
			// are skipped.
			if (savedOption != null)
			{
				for (int i = 0; i < categoryOptions.size(); i++)
				{
					try
					{
						if (((SalesReportItem)categoryOptions.get(i)).getValue().equals(savedOption.getValue()))
						{
							replaceCategoryOption(i);
							categorySpinner.setSelection(i);
							break;
						}	
					}
					catch (Exception ignore) { }
				}
			}
			else
			{
				if (categoryOptions.size() > 0)
				{
					// If categoryOptions holds the generic ByCategory entry, nothing is swapped.
					// Otherwise, for example with bit 4 set, the first supplied category replaces
					// the category split.
					boolean categoryUsed = false;
					
					for (int i = 0; i < categoryOptions.size(); i++)
					{
						if (((SalesReportItem)categoryOptions.get(i)).getReportType() == ByCategory)
						{
							categoryUsed = true;
							break;
						}
					}
					
					if (!categoryUsed)
					{
						try
						{
							replaceCategoryOption(0);
							categorySpinner.setSelection(0);
						}
						catch (Exception ignore) { }
					}
				}
			}
		}
		else
		{
			findViewById(R.id.categorySpinnerSection).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Subclasses can override this to supply a different option list adapter.
	 */
	protected ArrayAdapter createAdapter()
	{
		return new OptionListAdapter(activity);
	}
	
	/**
	 * Subclasses can override this to use a different layout.
	 */
	protected int getLayoutResId()
	{
		return R.layout.report_options_dialog;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView for the feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutResId());
		// The spinner is set up before setupViews so that the Dynamic matching sees any swap, and
		// the adapter is attached last, once optionsList exists.
		setupCategorySpinner();
		setupViews();
		optionsList.setAdapter(createAdapter());
	}
}
