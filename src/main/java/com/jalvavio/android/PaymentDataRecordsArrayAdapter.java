/*
 * A list adapter that fills payment rows from four-column data records and shows the cash, check,
 * credit and transfer parts of each row according to a set of payment types given at construction.
 * initiateViewsReferances binds the holder fields to the row layout, and setViewHolderTexts then
 * writes Name, Number and the four sums into them. The total and filter methods read the same
 * record list, pairing Cash with Sum1, Check with Sum2, Credit with Sum3 and Transfer with Sum4.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.ADataRecordWithFourColumns;
import com.jalvavio.BL.APaymentLine.ePaymentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PaymentDataRecordsArrayAdapter extends
		ADataRecordWithFourColumnsArrayAdapter {

    /**
     * Stored by reference, so a later change the caller makes to this set shows up the next time
     * rows are bound.
     */
    private Set<ePaymentType> m_PaymentsFilterRequest;
	public PaymentDataRecordsArrayAdapter(Activity activity,
			List<ADataRecordWithFourColumns> customers, Set<ePaymentType> paymentsFilterRequest) {
		super(activity, R.layout.payment_details_record_layout, customers);
		m_PaymentsFilterRequest=paymentsFilterRequest;
		changeGUI=false;
	}
	
	@Override
	protected void setViewHolderTexts(RecordsDataViewHolder holder,
			int position, boolean isStyked) {
		holder.m_TextView1.setText(m_DataRecords.get(position).Name);
		holder.m_TextView2.setText(m_DataRecords.get(position).Number);
		holder.m_TextView3.setText(m_Formater
				.format(m_DataRecords.get(position).Sum1));
		holder.m_TextView4.setText(m_Formater
				.format(m_DataRecords.get(position).Sum2));
		holder.m_TextView6.setText(m_Formater
				.format(m_DataRecords.get(position).Sum3));

		// The transfer amount is written only when positive; for a Sum4 of 0 the text is not set,
		// and the transfer layout below also stays hidden.
		double sum4 = m_DataRecords.get(position).Sum4;
		if(sum4 > 0) {
		    holder.m_TextView7.setText(m_Formater.format(sum4));
		}
		
		// Every part is hidden first so a reused row view keeps no visibility from an earlier
		// position, and the loop then shows only the requested types. The first three use
		// INVISIBLE and keep their space, while transfer uses GONE and takes none.
		holder.m_CheckLayout.setVisibility(View.INVISIBLE);
		holder.m_CashLayout.setVisibility(View.INVISIBLE);
		holder.m_CreditLayout.setVisibility(View.INVISIBLE);
		holder.bankTransferLayout.setVisibility(View.GONE);
		
		for (ePaymentType paymentType : m_PaymentsFilterRequest) {
			if(paymentType == ePaymentType.Cash) {
				holder.m_CashLayout.setVisibility(View.VISIBLE);
			}
			if(paymentType == ePaymentType.Check) {
				holder.m_CheckLayout.setVisibility(View.VISIBLE);
			}
			if(paymentType == ePaymentType.Credit) {
				holder.m_CreditLayout.setVisibility(View.VISIBLE);
			}
			if(paymentType == ePaymentType.Transfer && sum4 > 0) {
				holder.bankTransferLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// A filter of exactly {Transfer} hides the first row; a set such as {Transfer, Cash} keeps
		// it.
		if (m_PaymentsFilterRequest.size() == 1 && m_PaymentsFilterRequest.contains(ePaymentType.Transfer)) {
			holder.firstRowData.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adds Sum1 over all records; an empty list gives 0. The boxed Double is unboxed and reboxed
	 * on each step.
	 */
	public Double GetTotalCashSum() {
		Double resault = 0d;
		for (ADataRecordWithFourColumns ADataRecord : m_DataRecords) {
			resault += ADataRecord.Sum1;
		}
		return resault;
	}
	
	
	public Double GetTotalCheckSum() {
		Double resault = 0d;
		for (ADataRecordWithFourColumns ADataRecord : m_DataRecords) {
			resault += ADataRecord.Sum2;
		}
		return resault;
	}
	
	public Double GetTotalCreditSum() {
		Double resault = 0d;
		for (ADataRecordWithFourColumns ADataRecord : m_DataRecords) {
			resault += ADataRecord.Sum3;
		}
		return resault;
	}
	
	/**
	 * Accumulates in a primitive double and boxes it only on return.
	 */
	public Double GetTotalTransferSum() {
		double resault = 0d;
		for (ADataRecordWithFourColumns ADataRecord : m_DataRecords) {
			resault += ADataRecord.Sum4;
		}
		return resault;
	}

    /**
     * Keeps the records that pass IsContainString and have a value in at least one column whose
     * type is in the set. For example, with {Cash, Transfer}, a record holding only a Sum2 value
     * is dropped and one with a Sum4 value is kept.
     */
    public List<ADataRecordWithFourColumns> GetRecordsByRequestFilterModeThatContainsString(Set<ePaymentType> paymentType, String filterString) {
        List<ADataRecordWithFourColumns> filterDataRecords = new ArrayList<ADataRecordWithFourColumns>();
        for (ADataRecordWithFourColumns ADataRecord : m_DataRecords) {
            if(ADataRecord.IsContainString(filterString)){
                // The empty branch skips the record and the else branch adds it, so a record is
                // kept exactly when the set is non-empty and one type/column pair matches; an
                // empty set returns an empty list.
                if (!(paymentType.size() > 0 &&
                        ((paymentType.contains(ePaymentType.Cash) && ADataRecord.Sum1HaveValue()) ||
                                (paymentType.contains(ePaymentType.Check) && ADataRecord.Sum2HaveValue()) ||
                                (paymentType.contains(ePaymentType.Credit) && ADataRecord.Sum3HaveValue()) ||
                                (paymentType.contains(ePaymentType.Transfer) && ADataRecord.Sum4HaveValue())))){
                } else {
                    filterDataRecords.add(ADataRecord);
                }
            }
        }
        return filterDataRecords;
    }

    /**
     * Same type test as the method above, without the text match.
     */
    public List<ADataRecordWithFourColumns> GetRecordsByRequestFilterMode(Set<ePaymentType> paymentType) {
        List<ADataRecordWithFourColumns> filterDataRecords = new ArrayList<ADataRecordWithFourColumns>();
        for (ADataRecordWithFourColumns ADataRecord : m_DataRecords) {
            if (!(paymentType.size() > 0 &&
                    ((paymentType.contains(ePaymentType.Cash) && ADataRecord.Sum1HaveValue()) ||
                            (paymentType.contains(ePaymentType.Check) && ADataRecord.Sum2HaveValue()) ||
                            (paymentType.contains(ePaymentType.Credit) && ADataRecord.Sum3HaveValue()) ||
                            (paymentType.contains(ePaymentType.Transfer) && ADataRecord.Sum4HaveValue())))) {
            } else {
                filterDataRecords.add(ADataRecord);
            }
        }
        return filterDataRecords;
    }
	/**
	 * setViewHolderTexts dereferences every field set here, so a holder must pass through this
	 * first; an id missing from the layout would leave that field null.
	 */
	@Override
	protected void initiateViewsReferances(RecordsDataViewHolder holder,
			View v) {
		holder.m_TextView1 = (TextView) v.findViewById(R.id.textViewDataName);
		holder.m_TextView2 = (TextView) v.findViewById(R.id.textViewDataNumber);
		holder.m_TextView3 = (TextView) v.findViewById(R.id.textViewDataUnits);
		holder.m_TextView4 = (TextView) v.findViewById(R.id.textViewDataSum);
		holder.m_TextView6 = (TextView) v.findViewById(R.id.CreditUnitsTextView);
        holder.m_TextView7 = (TextView) v.findViewById(R.id.bankTransferSum);

		holder.m_CheckLayout = (LinearLayout) v.findViewById(R.id.CheckLayoutId);
		holder.m_CashLayout = (LinearLayout) v.findViewById(R.id.CashLayoutId);
		holder.m_CreditLayout = (LinearLayout) v.findViewById(R.id.CreditLinearLayout);
        holder.bankTransferLayout = (LinearLayout)v.findViewById(R.id.bankTransferLayout);

		holder.firstRowData = (LinearLayout) v.findViewById(R.id.firstRowData);

	}


}
