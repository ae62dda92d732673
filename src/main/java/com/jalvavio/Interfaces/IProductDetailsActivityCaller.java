/*
 * Callback through which ProductDetailsCallsReceiver hands a command type and a map of product
 * fields to an activity.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.connect.eCommandType;

import java.util.HashMap;

public interface IProductDetailsActivityCaller {
	void DoOnCallProductDetailsActivity(eCommandType i_CommandType , HashMap<String, String> i_ProductData) ;
}
