/*
 * Archive row for a payment, filled from a string map and then drawn into a list ViewHolder.
 * loadFromMap parses the payment-specific columns after the base class has read its own.
 * fillViewHolder picks either a vending layout showing machine, bag, replenishment and refund
 * figures or a normal layout whose icon depends on the payment type. The enableSound setting gates
 * both the parsing of payment type and supply date and the normal layout's date and icon.
 */
package com.jalvavio.BL;

import android.view.View;

import app.adapters.ViewHolder;
import app.payment.PaymentFragment2;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;

import java.util.Map;

public class PaymentArchive extends AArchiveRecord {

	private int paymentType = 0;
	private String machineId;
	private int bagNumber;
	private double replenishment;
	private double refund;
	private int printCount;

	private Document.CancelState  stornoStatus = null; //Storno status
	private boolean vending = false;

	@Override
	public void loadFromMap(Map values) {
		super.loadFromMap( values );

		// With the setting off, supplyDate is forced to null, overwriting any value from the base
		// load.
		if( AppSettings.getInstance().enableSound ){
			try {
				paymentType = Integer.parseInt((String) values.get("payment_type"));
			}catch (Exception ex){
			}
			try {
				supplyDate = DateUtils.DateFormatter.parseCompact((String) values.get("supply_date"));
			}catch (Exception ex){
			}
		}else{
			supplyDate = null;
		}

		int stornoStatusCode = 0;
		// Each optional column is parsed in its own try, so a missing or malformed value leaves
		// only that field at its default.
		try{
			vending = ((String) values.get("IsVending")).equals("1");
		}catch (Exception ex){}
		try{
			machineId = (String) values.get("MachineId");
		}catch (Exception ex){}
		try{
			bagNumber = Integer.parseInt( (String) values.get("BagNumber"));
		}catch (Exception ex){}
		try{
			replenishment = Double.parseDouble( (String) values.get("Replenishment"));
		}catch (Exception ex){}
		try{
			refund = Double.parseDouble( (String) values.get("Refund"));
		}catch (Exception ex){}
		try{
			stornoStatusCode = Integer.parseInt((String) values.get("StornoStatus"));
		}catch (Exception ex){}
		// Printed is parsed outside any try, so a missing or non-numeric value makes the whole
		// load throw; the storno code picks a CancelState by ordinal, the first constant when
		// StornoStatus is absent.
		printCount = Integer.parseInt( (String) values.get("Printed"));
		stornoStatus = Document.CancelState.values()[stornoStatusCode];
	}

	@Override
	public void fillViewHolder(ViewHolder viewHolder) {
		super.fillViewHolder(viewHolder);
		// Vending rows reuse the discount and net views for the bag number and amounts, then
		// return before the normal layout runs.
		if( vending ){
			viewHolder.separatorView.setVisibility( View.VISIBLE );
			viewHolder.primaryText.setVisibility( View.INVISIBLE );
			viewHolder.thumbnail.setVisibility(View.GONE);
			viewHolder.dateText.setVisibility( View.VISIBLE );
			viewHolder.priceText.setVisibility( View.VISIBLE );
			viewHolder.priceText.setText( R.string.machine_name );
			try {
				viewHolder.dateText.setText(machineId);
			}catch (Exception ex){ex.printStackTrace();}
			try {
				viewHolder.discountLabel.setText(""+bagNumber);
			}catch (Exception ex){ex.printStackTrace();}
			try {
				viewHolder.discountText.setText(AppUtils.formatMoney(replenishment));
			}catch (Exception ex){ex.printStackTrace();}
			try {
				viewHolder.netText.setText(AppUtils.formatMoney(refund));
			}catch (Exception ex){ex.printStackTrace();}
			return;
		}
		if(AppSettings.getInstance().enableSound){
			viewHolder.dateText.setVisibility( View.VISIBLE );
			viewHolder.dateText.setText( DateUtils.DateFormatter.formatShort(supplyDate));
			viewHolder.thumbnail.setVisibility(View.VISIBLE);

			// CashPayment is the fallback icon when the code matches none of the four payment
			// types.
			Class ArchiveRecordType = CashPayment.class;
			if (paymentType == BaseValue.PaymentType.Check.getCode()) {
				ArchiveRecordType =  CheckPayment.class;
			} else if (paymentType == BaseValue.PaymentType.Cash.getCode()) {
				ArchiveRecordType =  CashPayment.class;
			} else if (paymentType == BaseValue.PaymentType.Credit.getCode()) {
				ArchiveRecordType =  CreditPayment.class;
			} else if (paymentType == BaseValue.PaymentType.Transfer.getCode()) {
				ArchiveRecordType =  BankTransfer.class;
			}
			viewHolder.thumbnail.setImageResource(  PaymentFragment2.iconFor(ArchiveRecordType )     );
			viewHolder.priceText.setVisibility( View.VISIBLE );
		}else{
			viewHolder.thumbnail.setVisibility(View.GONE);
			viewHolder.dateText.setVisibility( View.INVISIBLE );
			viewHolder.priceText.setVisibility( View.INVISIBLE );
		}

	}

	public boolean isVending() {
		return vending;
	}

	public Document.CancelState getStornoStatus() {
		return stornoStatus;
	}

	/**
	 * Reports the printed count as the record type.
	 */
	@Override
	public int getType(){
		return printCount;
	}
}
