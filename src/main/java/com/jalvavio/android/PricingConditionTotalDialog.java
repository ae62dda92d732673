/*
 * Shows a dialog that lists the pricing conditions of a PricingTotalData with the overall amount
 * in its header; conditions whose IsDisplay() is false get an editable rate field, and the others
 * show a read-only rate and calculated value. The adapter's getView, its touch, editor-action and
 * text listeners, and SetNewConditionValue share the selection and edit state kept in the dialog's
 * fields. An edit is committed when the user presses Done or Enter, or selects another row.
 * SetNewConditionValue validates the typed value, applies it inside a progress-dialog task, then
 * refreshes the total and the list. The back button dismisses the dialog and reports through the
 * subclass's onEnd whether any manual value was applied.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Pricing.PricingConditionTotalData;
import com.jalvavio.BL.Pricing.PricingTotalData;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class PricingConditionTotalDialog extends AutoFitDialog
{
	private Context m_context;	
    private PricingTotalData totalPricingData;
	private ListView m_listview;
	private PricingConditionsAdapter m_adapter;
	/**
	 * Index of the selected row, with -1 meaning none; doOnItemClick sets it and the Done handler
	 * resets it.
	 */
	private int m_lastPos = -1;
	/**
	 * Last number parsed from the selected row's field; it is committed only while
	 * m_valueWasChanged is true.
	 */
	private double m_valueForLastPos = 0;
	/**
	 * True when the typed value differs from m_lastOriginalValue; it gates SetNewConditionValue
	 * and makes getView show the typed value instead of the stored one.
	 */
	private boolean m_valueWasChanged = false;
	/**
	 * Rate of the selected condition when editing began, used as the baseline by the text watcher.
	 */
	double m_lastOriginalValue = 0;
	/**
	 * Set once a manual rate has been applied, and passed to onEnd.
	 */
	boolean HasChanged = false;
	private boolean HaveDisplayConditions;

	public PricingConditionTotalDialog(Context context, PricingTotalData i_PricingTotalData)
	{
		super(context);
		m_context = context;
		totalPricingData = i_PricingTotalData;
		// Stops at the first displayed condition; with an empty list or no displayed conditions
		// the flag stays false.
		for (PricingConditionTotalData PricingTotalData : i_PricingTotalData.get_ConditionsTotalData()) {
            if (PricingTotalData.IsDisplay()) {
                HaveDisplayConditions = true;
                break;
            }
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// initReferences has to run first, because setListeners and refreshAdapter both use
		// m_listview, which it assigns.
		initReferences();
		setListeners();
		refreshAdapter();
	} 
	@Override
	protected int getLayoutId()
	{
		return R.layout.pricing_condition_layout;
	}
	
	@Override
	protected int getMainLayoutId()
	{
		return R.id.pricingConditionDialog_main;
	}
	
	@Override
	protected double getMinimumHeight()
	{
		return 0.2;
	}
	
	private void initReferences() 
	{
		LinearLayout parentLayout = (LinearLayout) findViewById(getMainLayoutId());
		Utils.ColorAndDesigneGui(parentLayout);
		((TextView)findViewById(R.id.txt_pricingConditionDialog_title))
		.setText(getContext().getString(R.string.PricingConditions));
		((TextView)findViewById(R.id.txt_pricingConditionDialog_total))
		.setText(AppUtils.formatMoney(totalPricingData.getTotalAmount()));
		
		m_listview = (ListView)findViewById(R.id.lv_pricingConditionDialog);
		// The quantity layout is hidden in every case in this dialog.
		findViewById(R.id.pricingConditionQtyLayout).setVisibility(View.GONE);
		
		// With no displayed conditions the total caption and value are removed, and the header
		// value column is made INVISIBLE, so it still takes up its space.
		if(!HaveDisplayConditions){
			findViewById(R.id.txt_pricingConditionDialog_totalCaption).setVisibility(View.GONE);
			findViewById(R.id.txt_pricingConditionDialog_total).setVisibility(View.GONE);
			findViewById(R.id.pricingConditionHeaderValue).setVisibility(View.INVISIBLE);
		}
		((Button)findViewById(R.id.btn_pricingConditionDialog_back))
		.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// Closing this way calls onEnd with HasChanged without committing a pending,
				// uncommitted edit.
				dismiss();
				onEnd(HasChanged);
			}
		});
	}
	
	protected abstract void onEnd(boolean i_HasChanged);
	
	private void setListeners()
	{
		m_listview.setOnScrollListener(new AbsListView.OnScrollListener()
		{			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1)
			{
				// Any change in scroll state hides the soft keyboard.
				InputMethodManager imm =  (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    	imm.hideSoftInputFromWindow(m_listview.getWindowToken(),0);	
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				
			}
		});		
	}
	
	private void refreshAdapter()
	{
		// The first call wraps the live condition list; later calls only notify, so rows redraw
		// from the current data and the shared edit fields.
		if( m_adapter == null )
		{
			m_adapter = new PricingConditionsAdapter(getContext(), totalPricingData.get_ConditionsTotalData());
			m_listview.setAdapter(m_adapter);
		}
		else
		{
			m_adapter.notifyDataSetChanged();
		}
	}
	
	
	private class PricingConditionsAdapter extends ArrayAdapter<PricingConditionTotalData>
	{				
		public PricingConditionsAdapter(Context context, List<PricingConditionTotalData> data)
		{
			// Passes resource id 0 because getView inflates the row layout itself.
			super(context, 0, data);		    
		}

		@Override
		public View getView(final int i_pos, View convertView, ViewGroup parent)
		{
			final PricingConditionViewHolder holder;
			if( convertView == null  )
			{
				holder = new PricingConditionViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.pricing_condition_row, null);
				
				holder.condition	= (TextView)convertView.findViewById(R.id.txt_pricingConditionRow_condition);
				holder.rate_tv	= (TextView)convertView.findViewById(R.id.txt_pricingConditionRow_rate);
				holder.rate_et	= (ExtendedEditText)convertView.findViewById(R.id.editTxt_pricingConditionRow_rate);
				holder.calculatedValue	= (TextView)convertView.findViewById(R.id.txt_pricingConditionRow_calculated);
				holder.EditType		= (TextView)convertView.findViewById(R.id.txt_pricingConditionEditType);
				holder.FirstColumnLayout		= (LinearLayout)convertView.findViewById(R.id.pricingFirstColumnLayout);
				holder.SecondColumnLayout		= (LinearLayout)convertView.findViewById(R.id.pricingSecondColumnLayout);
				holder.mainLayout	= (LinearLayout)convertView.findViewById(R.id.pricingConditionRow_mainLayout);			
				holder.cancelImg	= (ImageView)convertView.findViewById(R.id.pricingConditionRow_cancel_ImageView);
				holder.mainLayout.setBackgroundResource(R.drawable.list_selector_background);
				holder.cancelImg.setVisibility(View.INVISIBLE);
				convertView.setTag(holder);
			}
			else
			{
				holder =  (PricingConditionViewHolder)convertView.getTag();
			}
		
			final PricingConditionTotalData d = getItem(i_pos);

			// Runs before setText below and before setViewHolderListeners adds this bind's
			// watcher.
			holder.rate_et.clearWatchers();
			setDefaultVisibilityLayouts(holder, d, convertView);
			holder.rate_tv.setText(AppUtils.formatMoney(d.getRateValue()) + d.GetSignDesc());		
			holder.calculatedValue.setText(AppUtils.formatMoney(d.getConditionValueCalculated()));
			holder.condition.setText(d.getConditionFullDescription());
			// The selected row keeps its unsaved value across redraws: if row 2 is selected and 5
			// was typed over an original 3, it shows 5; every other row shows
			// getCurrentRateValueToEdit().
			holder.rate_et.setText(AppUtils.formatSmartNumber((m_valueWasChanged && m_lastPos == i_pos) ? m_valueForLastPos : d.getCurrentRateValueToEdit()));

			if(!d.IsDisplay()){
				holder.EditType.setText(m_context.getString(R.string.DiscountTypeDesc));
			}

			setViewHolderListeners(convertView, holder, i_pos);
			
			// Only the selected row, and only if its field is visible, gets focus with all text
			// selected so that typing replaces it.
			if ( m_lastPos == i_pos){
				if(holder.rate_et.getVisibility() == View.VISIBLE) {
					holder.rate_et.requestFocus();
					holder.rate_et.selectAll();
				} else {
					holder.rate_et.clearFocus();
				}
			}
			else {
				holder.rate_et.clearFocus();
			}

			return convertView;
		}

		private void setViewHolderListeners(View convertView, final PricingConditionViewHolder i_viewHolder, final int i_pos) {
			i_viewHolder.rate_et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Returning true consumes every touch on the field; only ACTION_UP runs the
					// selection logic.
					if (event.getAction() == MotionEvent.ACTION_UP)
						doOnItemClick(i_viewHolder, i_pos);

					return true;
				}
			});


			i_viewHolder.rate_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					// Either the IME Done action or an Enter key-down commits the edit.
					if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

						AppUtils.hideKeyboard((Activity)m_context, i_viewHolder.rate_et);
						// Commits this row's pending value first, then clears the selection and
						// redraws.
						SetNewConditionValue(totalPricingData.get_ConditionsTotalData().get(i_pos));
						m_lastPos = -1;
						m_valueWasChanged = false;
						refreshAdapter();
						handled = true;

					}
					return handled;
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doOnItemClick(i_viewHolder, i_pos);
				}
			});

			i_viewHolder.rate_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence i_s, int start, int before, int count) {
					try {
						// Only text in the selected row updates the pending value; text that fails
						// to parse, such as "" or "-", throws and is swallowed, leaving the
						// previous value.
						if (m_lastPos == i_pos) {
							Log.e("check", "in if m_lastPos == i_pos");
							m_valueForLastPos = Double.parseDouble(i_s.toString());
							// For example, with an original value of 3, typing "3.0" parses to 3.0
							// and counts as unchanged.
							m_valueWasChanged = m_valueForLastPos != m_lastOriginalValue;


						}
						Log.w("check", "i_pos = " + i_pos);
						Log.v("check", "i_s = " + i_s.toString());
						Log.v("check", "m_valueForLastPos = " + m_valueForLastPos);
						Log.v("check", "m_lastPos = " + m_lastPos);
					} catch (Exception e) {
					}
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
		}

		private void doOnItemClick(PricingConditionViewHolder i_viewHolder, int i_pos) {
			// With nothing selected, the clicked row becomes the selection and falls into the
			// same-row branch below.
			if (m_lastPos == -1)
				m_lastPos = i_pos;

			// Clicking a different row commits the previous row's pending edit, then selects the
			// new row.
			if (m_lastPos != i_pos) {
				SetNewConditionValue(totalPricingData.get_ConditionsTotalData().get(m_lastPos));
				m_valueWasChanged = false;
				m_lastPos = i_pos;
				refreshAdapter();
			} else {
				// On a repeated click of the selected row, only editable (non-display) conditions
				// open the keyboard.
				boolean IsDisplay = totalPricingData.get_ConditionsTotalData().get(m_lastPos).IsDisplay();

				if (!IsDisplay) {
					// If the field was not yet focused, any earlier change flag is discarded so
					// that a stale value is not committed.
					if (!i_viewHolder.rate_et.isFocused())
						m_valueWasChanged = false;
					AppUtils.showKeyboardDelayed(m_context, i_viewHolder.rate_et, true);
					// Records the baseline that the text watcher compares typed values against.
					m_lastOriginalValue = totalPricingData.get_ConditionsTotalData().get(m_lastPos).getCurrentRateValueToEdit();
					i_viewHolder.rate_et.requestFocus();
				}
			}
		}

		/**
		 * Resets every visual property on each bind because row views are recycled: non-display
		 * rows show the edit field and edit type, and display rows show the read-only rate and
		 * calculated value.
		 */
		private void setDefaultVisibilityLayouts(PricingConditionViewHolder i_ViewHolder, PricingConditionTotalData i_XmlTag, View i_convertView)
    	{
    		i_ViewHolder.condition.setVisibility(View.VISIBLE);
    		// ----------------------------  FirstColumnLayout ----------------------------
    		LinearLayout.LayoutParams economyparams = (LinearLayout.LayoutParams)i_ViewHolder.FirstColumnLayout.getLayoutParams();
    		economyparams.weight=1.4f;
    		i_ViewHolder.FirstColumnLayout.setLayoutParams(economyparams);
    		// ----------------------------  SecondColumnLayout ----------------------------
    		economyparams = (LinearLayout.LayoutParams)i_ViewHolder.SecondColumnLayout.getLayoutParams();
    		economyparams.weight=1.1f;
    		i_ViewHolder.SecondColumnLayout.setLayoutParams(economyparams);
    		
    		i_ViewHolder.condition.setTextColor(m_context.getResources().getColor(R.color.white));
    		i_ViewHolder.EditType.setTextColor(m_context.getResources().getColor(R.color.white));
    		i_ViewHolder.calculatedValue.setTextColor(m_context.getResources().getColor(R.color.white));

			if(!i_XmlTag.IsDisplay())
			{
				i_ViewHolder.EditType.setVisibility(View.VISIBLE); 
				i_ViewHolder.rate_tv.setVisibility(View.GONE); 
				i_ViewHolder.rate_et.setVisibility(View.VISIBLE); 
				i_ViewHolder.calculatedValue.setVisibility(View.INVISIBLE); 
			}
			else
			{
				i_ViewHolder.rate_tv.setVisibility(View.VISIBLE); 
				i_ViewHolder.rate_et.setVisibility(View.GONE); 
				i_ViewHolder.EditType.setVisibility(View.GONE); 
				i_ViewHolder.calculatedValue.setVisibility(View.VISIBLE); 
			}
    		
    		
    		
			Utils.ColorReplacer.tryReplaceColor(i_ViewHolder.condition);
			Utils.ColorReplacer.tryReplaceColor(i_ViewHolder.EditType);
			Utils.ColorReplacer.tryReplaceColor(i_ViewHolder.calculatedValue);
    	}
		
		
		private class PricingConditionViewHolder
		{
			TextView condition;
			TextView rate_tv;
			ExtendedEditText rate_et;
			TextView calculatedValue;
			TextView EditType;
			LinearLayout FirstColumnLayout;
			LinearLayout SecondColumnLayout;
			
			LinearLayout mainLayout;
			ImageView cancelImg;
		}		
	}
	
	private void SetNewConditionValue(final PricingConditionTotalData PricingConditionTotalData)
	{		
		// Does nothing unless the text watcher recorded a value that differs from the original.
		if(!m_valueWasChanged)
			return;
		// The condition checks the value against its limits before it is applied.
		if(PricingConditionTotalData.getCondition().ValidateManualValue(m_valueForLastPos))
		{
			new AsyncTaskWithProgressDialog<Void, Void, Void>(m_context, false, m_context.getString(R.string.CalculatingDiscount))
			{

				@Override
				protected Void doInBackground(Void... params)
				{
					// Reads m_valueForLastPos at the time the task runs, not when it was started.
					PricingConditionTotalData.setManualRateValue(m_valueForLastPos);
					HasChanged = true;
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) 
				{
					// After the value is applied, the header total and the list are redrawn from
					// the updated data.
					super.onPostExecute(result);
					((TextView)findViewById(R.id.txt_pricingConditionDialog_total))
					.setText(AppUtils.formatMoney(totalPricingData.getTotalAmount()));
					refreshAdapter();
				}
			}.execute();
		}
		else
		{
			// A rejected value is dropped, and redrawing restores the stored rate; the alert shows
			// the condition's allowed limits.
			m_valueWasChanged = false;
			refreshAdapter();
			AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
			builder.setMessage(m_context.getString(R.string.value_should_be_between) + " " + PricingConditionTotalData.getCondition().GetLimitDesc());
			builder.setPositiveButton(m_context.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
