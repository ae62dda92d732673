/*
 * List adapter for daily sales rows that fills a five-column row layout and sums the records it
 * shows. Each Get* total loops over m_DataRecords from the base adapter. setViewHolderTexts binds
 * one record into a holder whose views initiateViewsReferances looked up. Display switches come
 * from AppHash and DailySalesReportActivity.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.ADataRecordWithFourColumns;
import com.jalvavio.BL.AppHash;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class SalesDataRecordArrayAdapter extends ADataRecordWithFourColumnsArrayAdapter
{

	SalesDataRecordArrayAdapter(Activity activity, List<ADataRecordWithFourColumns> dataRecords) 
	{ 
		super(activity, R.layout.sails_details_record_layout, dataRecords);
		changeGUI = false ; 
	}
	
	int GetTotalUnits() 
	{
		int countUnits = 0;
		for (ADataRecordWithFourColumns dataRecord : m_DataRecords) 
		{
			countUnits += dataRecord.Sum1;
		}
		return countUnits;
	}

	Double GetTotalSum()
	{
		Double sum = 0.0;
		for (ADataRecordWithFourColumns dataRecord : m_DataRecords)
		{
			sum += dataRecord.Sum2;
		}
		return sum;
	}

    /**
     * A TotalWeight of -1.0 marks an unknown weight and is left out; weights 2.5, -1.0 and 1.5
     * give 4.0.
     */
    Double GetTotalWeights()
    {
        Double sum = 0.0;
        for (ADataRecordWithFourColumns dataRecord : m_DataRecords)
            if (dataRecord.TotalWeight != -1.0)
                sum += dataRecord.TotalWeight;

        return sum;
    }
	
	int GetTotalCases()
	{
		int countCase = 0;
		for (ADataRecordWithFourColumns dataRecord : m_DataRecords)
		{
			countCase += dataRecord.Sum3;
		}
		return countCase;
	}

	@Override
	protected void setViewHolderTexts(RecordsDataViewHolder holder, int index,boolean isShowNumbers) {
		
		try
		{
			holder.m_TextView1.setText(m_DataRecords.get(index).Name);
		}
		catch(Exception e)
		{
			holder.m_TextView1.setText("");
		}
		
		// The number column is blanked rather than hidden when isShowNumbers is false.
		holder.m_TextView2.setText(isShowNumbers ? m_DataRecords.get(index).Number : "");
		holder.m_TextView3.setText(AppUtils.formatSmartNumber(m_DataRecords.get(index).Sum1));

        String sWeight = "";
        // The weight suffix appears only when the AppHash flag is on and the weight is known; a
        // weight of 2.5 appends " (<weight label>:2.5)" after the formatted sum.
        if(AppHash.Instance().IsDailySalesReportWeight && m_DataRecords.get(index).TotalWeight != -1.0)
            sWeight = " (" + getContext().getString(R.string.weight) + ":" + m_DataRecords.get(index).TotalWeight + ")";

		holder.m_TextView4.setText(m_Formater.format(m_DataRecords.get(index).Sum2) + sWeight);
		holder.m_TextView5.setText(AppUtils.formatSmartNumber(m_DataRecords.get(index).Sum3));
		// Holders are reused across rows, so the deal layout is reset to hidden and shown only for
		// records with positive deal cases or units.
		holder.DealLayout.setVisibility(View.GONE);
		if ((m_DataRecords.get(index).DealCases >0) || (m_DataRecords.get(index).DealUnits > 0))
		{
			holder.DealLayout.setVisibility(View.VISIBLE);
			holder.DealCases.setText(AppUtils.formatSmartNumber(m_DataRecords.get(index).DealCases));
			holder.DealUnits.setText(AppUtils.formatSmartNumber(m_DataRecords.get(index).DealUnits));
		}

		// When amounts are hidden for the daily sales report, the row's total layout is hidden.
		if(DailySalesReportActivity.hideAmounts())
		{
			holder.totalLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initiateViewsReferances(RecordsDataViewHolder holder, View view) {
		holder.m_TextView1 = (TextView)view.findViewById(R.id.textViewDataName);
		holder.m_TextView2 = (TextView)view.findViewById(R.id.textViewDataNumber);
		holder.m_TextView3 = (TextView)view.findViewById(R.id.textViewDataUnits);
		holder.m_TextView4 = (TextView)view.findViewById(R.id.textViewDataSum);
		holder.m_TextView5 = (TextView)view.findViewById(R.id.textView333);
		holder.DealLayout = (LinearLayout)view.findViewById(R.id.DealLayout);
		holder.DealCases = (TextView)view.findViewById(R.id.DealCases);
		holder.DealUnits = (TextView)view.findViewById(R.id.DealUnits);

		holder.totalLayout = view.findViewById(R.id.totalLayout);
	}
}
