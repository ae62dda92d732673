/*
 * Binds each stock reconciliation entry to a row that shows calculated quantities, tappable
 * actual-quantity buttons, differences, a confirm checkbox and a credit or skip reason line.
 * Tapping an actual button records which row and which button were tapped, refreshes the list so
 * that one button is drawn disabled, and passes the click to the activity. The checkbox confirms
 * the entry or undoes the confirmation, then asks the activity to recompute totals. The credit
 * button passes the row's entry to the activity. Some state lasts across getView calls: the tapped
 * line index and button id, and the holder of the row bound most recently.
 */
package com.jalvavio.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODSkipVisitReason;
import com.jalvavio.BL.PODStockReconEntry;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PODStockReconActivity;
import com.jalvavio.android.R;

import java.util.List;

public class PODStockReconAdapter extends BaseAdapter {
	private PODStockReconActivity m_Context=null;
	private List<PODStockReconEntry> m_Entries=null;
	/**
	 * Reassigned on every getView call, so at any moment it refers to the row that was bound last,
	 * not to a particular position.
	 */
	private ViewHolder holder	=	null;
	/**
	 * -1 matches no position, because positions start at 0, so no actual button is disabled until
	 * the first tap.
	 */
	private int currentLineIndex = -1;
	/**
	 * Paired with currentLineIndex to pick the single actual button drawn disabled; only read when
	 * the index matches the row being bound.
	 */
	private int currentLineButtonId;
	/**
	 * Gives the anonymous listeners a reference to this adapter.
	 */
	private PODStockReconAdapter instance;

	/**
	 * Looked up by reason code to get the display name of a skipped entry.
	 */
	List<PODSkipVisitReason> reasonList;
	
	private class ViewHolder
	{
		TextView serialTextView;
		TextView productTextView;
		TextView idTextView;
		
		TextView calculatedTitle;
		TextView calculatedCSTextView;
		TextView calculatedBCTextView;
		TextView calculatedWeightTextView;
		
		TextView actualTitle;
		Button actualCSButton;
		Button actualBCButton;
		Button actualWeightButton;
		
		TextView differenceTitle;
		TextView csDiffTextView;
		TextView bcDiffTextView;
		TextView weightDiffTextView;

		CheckBox confirmCheckbox;
		
		View creditRowLayout;
		TextView creditText;
		Button creditButton;
		
	}

	public PODStockReconAdapter(PODStockReconActivity context,List<PODStockReconEntry> entries)
	{
		m_Context=context;
		m_Entries=entries;
		
		instance = this;

        // Fetched once per adapter and reused for every skipped row.
        reasonList = PODSkipVisitReason.GetSkipVisitReasons();
	}
	
	
	@Override
	public int getCount() {
		return m_Entries.size();
	}

	@Override
	public PODStockReconEntry getItem(int position) {
		return m_Entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null)
        {
			// A view is inflated only when no recycled view is offered; the holder caches the
			// lookups and is stored in the view's tag for reuse.
			view = m_Context.getLayoutInflater().inflate(R.layout.pod_stock_recon_row, null);
			
			holder	=	new ViewHolder();
			holder.serialTextView 				=	(TextView)view.findViewById(R.id.SerialCodeTextView);
			holder.productTextView				=	(TextView)view.findViewById(R.id.ProductCodeTextView);
			holder.idTextView					=	(TextView)view.findViewById(R.id.ProductIdTextView);
			
			holder.calculatedTitle				=	(TextView)view.findViewById(R.id.CalculatedTitle);
			holder.calculatedCSTextView			=	(TextView)view.findViewById(R.id.CalculatedCSTextView);
			holder.calculatedBCTextView			=	(TextView)view.findViewById(R.id.CalculatedBCTextView);
			holder.calculatedWeightTextView		=	(TextView)view.findViewById(R.id.CalculatedWeightTextView);
			
			holder.actualTitle					=	(TextView)view.findViewById(R.id.ActualTitle);
			holder.actualCSButton				=	(Button)view.findViewById(R.id.ActualCSButton);
			holder.actualBCButton				=	(Button)view.findViewById(R.id.ActualBCButton);
			holder.actualWeightButton			=	(Button)view.findViewById(R.id.ActualWeightButton);
			
			holder.differenceTitle				=	(TextView)view.findViewById(R.id.DifferenceTitleTextView);
			holder.csDiffTextView				=	(TextView)view.findViewById(R.id.CSDifferenceTextView);
			holder.bcDiffTextView				=	(TextView)view.findViewById(R.id.BCDifferenceTextView);
			holder.weightDiffTextView			=	(TextView)view.findViewById(R.id.weightDifferenceTextView);
			
			holder.confirmCheckbox				=	(CheckBox)view.findViewById(R.id.ConfirmCheckBox);
			
			holder.creditRowLayout				=	(View)view.findViewById(R.id.CreditRowLayout);
			holder.creditButton					= 	(Button)view.findViewById(R.id.CreditButton);
			holder.creditText					=	(TextView)view.findViewById(R.id.CreditTextView);
			
			view.setTag(holder);
		}
		else
			holder	=	(ViewHolder)view.getTag();
		
		final PODStockReconEntry entry	=	getItem(position);
	
		// Shared by the three actual buttons of this row and captures this row's position.
		View.OnClickListener onClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				holder.actualCSButton.setEnabled(true);
				holder.actualBCButton.setEnabled(true);
				holder.actualWeightButton.setEnabled(true);
				
				// The index and id set next are what the rebind reads to disable the tapped button
				// and enable every other one.
				instance.notifyDataSetChanged();
				
				currentLineIndex = position;
				currentLineButtonId = v.getId();
				
				// The activity gets the tapped button, whose tag carries this row's entry.
				m_Context.OnButtonClick(v);
			}
		};
		
		holder.serialTextView.setText(entry.getSerialCode());
		holder.productTextView.setText("[ "+entry.getProductCode()+" ]");
		holder.idTextView.setText(entry.getProductDescription());
		
		holder.calculatedTitle.setText(m_Context.getString(R.string.calc).toUpperCase());
		holder.calculatedCSTextView.setText(Utils.GetFormatedNum(entry.getCalculatedQty_CS()));
		holder.calculatedBCTextView.setText(Utils.GetFormatedNum(entry.getCalculatedQty_BC()));
		// The calculated weight is the credited weight for a delivery or the missing weight for a
		// pickup, and only for catch-weight lines; every other line shows 0.
		double hiddenRealWeight = 0;
		if(entry.getLine().isCatchWeight()){
			switch(entry.getLine().PODDocumentType){
				case Delivery:
					hiddenRealWeight = entry.getLine().getCreditedWeight();
					break;
				case Pickup:
					hiddenRealWeight = entry.getLine().getMissingWeight();
					break;				
			}
		}
		 
		holder.calculatedWeightTextView.setText(AppUtils.formatSmartNumber(hiddenRealWeight));
		
		holder.actualTitle.setText(m_Context.getString(R.string.actual).toUpperCase());
		
		// With decimals allowed, non-empty temporary cases text is shown as typed, otherwise the
		// formatted decimal; without decimals the value is truncated, so 2.7 shows as 2.
		if(AppHash.Instance().IsAllowDeliveryDecimal){
			if (!AppUtils.isEmpty3(entry.TempCasesText))
				holder.actualCSButton.setText(entry.TempCasesText);
			else
				holder.actualCSButton.setText(Utils.GetFormatedNum(entry.getActualQty_CS()));
		}
		else
			holder.actualCSButton.setText(Utils.GetFormatedNum((int)entry.getActualQty_CS()));
		holder.actualCSButton.setOnClickListener(onClick);
		holder.actualCSButton.setTag(entry);
		
		// Each button's enabled state is set on every bind because a recycled view keeps the state
		// from the row it showed before.
		if ((currentLineIndex == position)&&(holder.actualCSButton.getId()==currentLineButtonId))
			holder.actualCSButton.setEnabled(false);
		else
			holder.actualCSButton.setEnabled(true);
		
		
		// Bottles are always truncated to an int, whatever the decimal setting.
		holder.actualBCButton.setText(Utils.GetFormatedNum((int)entry.getActualQty_BC()));
		holder.actualBCButton.setOnClickListener(onClick);
		holder.actualBCButton.setTag(entry);

		if ((currentLineIndex == position)&&(holder.actualBCButton.getId()==currentLineButtonId))
			holder.actualBCButton.setEnabled(false);
		else
			holder.actualBCButton.setEnabled(true);
		
		holder.actualWeightButton.setText(Utils.GetFormatedNum(entry.getActualQty_Weight()));
		holder.actualWeightButton.setOnClickListener(onClick);
		holder.actualWeightButton.setTag(entry);

		if ((currentLineIndex == position)&&(holder.actualWeightButton.getId()==currentLineButtonId))
			holder.actualWeightButton.setEnabled(false);
		else
			holder.actualWeightButton.setEnabled(true);
		
		holder.differenceTitle.setText(m_Context.getString(R.string.Diff).toUpperCase());
		// The difference title and its three values are removed from layout (GONE) when the entry
		// has no difference.
		holder.differenceTitle.setVisibility(entry.isEntryDifference()?View.VISIBLE:View.GONE);
		holder.csDiffTextView.setText(Utils.GetFormatedNum(entry.getDifference_CS()));
		holder.csDiffTextView.setVisibility(entry.isEntryDifference()?View.VISIBLE:View.GONE);
		holder.bcDiffTextView.setText(Utils.GetFormatedNum(entry.getDifference_BC()));
		holder.bcDiffTextView.setVisibility(entry.isEntryDifference()?View.VISIBLE:View.GONE);
		holder.weightDiffTextView.setText(Utils.GetFormatedNum(entry.getDifference_Weight()));
		holder.weightDiffTextView.setVisibility(entry.isEntryDifference()?View.VISIBLE:View.GONE);
		
		holder.confirmCheckbox.setTag(entry);
		// The listener is cleared before setChecked so that restoring the state on a recycled view
		// does not fire the listener left from its previous entry.
		holder.confirmCheckbox.setOnCheckedChangeListener(null);
		holder.confirmCheckbox.setChecked(entry.isEntryDone());
		
		holder.confirmCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// The entry is read from the tag, so it is the one this checkbox was last bound
				// to.
				PODStockReconEntry entry = (PODStockReconEntry)buttonView.getTag();
				
				boolean existsDifference = entry.isEntryDifference();
				
				// Only checking with a difference present confirms, and only unchecking with no
				// difference present undoes; the other two combinations return without touching
				// the entry.
				if (isChecked && !existsDifference)
					return;
				if (!isChecked && existsDifference)
					return;
				
				if (isChecked)
					entry.confirmStockRecon();
				else
					entry.undoStockReconConfirmation();

				// Totals are recomputed first, then the list is redrawn so the row reads the new
				// done state and difference visibility.
				m_Context.updateTotals();
				notifyDataSetChanged();
				
			}
			});
		

		// Confirmation is disabled only when the calculated cases, bottles and weight are all
		// zero.
		if ((entry.getCalculatedQty_CS()==0)&&(entry.getCalculatedQty_BC()==0)&&(entry.getCalculatedQty_Weight()==0))
			holder.confirmCheckbox.setEnabled(false);
		else
			holder.confirmCheckbox.setEnabled(true);
		
		// The row is shown for delivery credits and for skipped entries; when both apply, the
		// skipped branch below wins.
		holder.creditRowLayout.setVisibility((entry.isDeliveryCredit() || entry.isSkipped()) ? View.VISIBLE : View.GONE);
		
		if(entry.isSkipped()){

            PODSkipVisitReason reason = PODSkipVisitReason.getReasonDescription(entry.getReasonCode(), reasonList);
            // Falls back to the literal "skipped" when no reason in the list matches the code.
            holder.creditText.setText(reason == null ? "skipped" : reason.getName());
            holder.creditButton.setVisibility(View.GONE);
			
		}else if(entry.isDeliveryCredit()){
			// The reason code is turned into a string key; a missing reason becomes empty text,
			// and a non-empty mis-pick UPC is appended, so reason "X" with UPC "123" reads "X UPC:
			// 123".
			String creditReason = m_Context.m_CreditReasonsMap.get(""+ entry.getReasonCode());
			creditReason = (creditReason == null) ? "" : creditReason;
			
			holder.creditText.setText(creditReason + (!AppUtils.isEmpty3(entry.getMisPickUPC()) ? " UPC: " + entry.getMisPickUPC() : ""));
			holder.creditButton.setVisibility(View.VISIBLE);
		}

		// Set on every bind, even when the button is hidden, and captures this row's entry.
		holder.creditButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_Context.OnCreditButtonClick(entry);
			}
		});
		
		return view;
		
	}
}
