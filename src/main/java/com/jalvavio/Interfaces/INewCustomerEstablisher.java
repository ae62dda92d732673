package com.jalvavio.Interfaces;

import android.content.Context;

import com.jalvavio.BL.NewCustomerEstablishment;

public interface INewCustomerEstablisher {
	/**
	 * 
	 * @param context used for showing toast messages in case data isn't valid
	 * @return vaild data status
	 */
	boolean IsInsertedDataValid(Context context);

	/**
	 * Writes into the passed customer instead of returning a new one.
	 */
	void FillCustomer(NewCustomerEstablishment customer);

	boolean IsActivityCreated();

}
