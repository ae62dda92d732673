/*
 * Checks a delivered weight against the shipped weight before writing it to any object
 * implementing IPODWeightVisitor.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

public class PODWeightVisitor {

	public interface IPODWeightVisitor {

		double getShippedWeight();
		
		void setDeliveredWeight(double deliveredWeight);

		void setTempDeliveredWeight(String valueOf);

		String setDeliveredWeight(double deliveredWeight, boolean canExcceed);
	}
	
	/**
	 * Accepts a weight not above the shipped one, or any weight when IsAllowExceedDeliveredQty is
	 * 1 or 2; shipped 10 and delivered 12 with the flag at 0 returns the localized error and
	 * changes nothing. Returns null on success.
	 */
	public String setDeliveredWeight(IPODWeightVisitor iPODWeightVisitor, double deliveredWeight, boolean isValidate) {
		String errMsg = null;
		if(deliveredWeight <= iPODWeightVisitor.getShippedWeight() || AppHash.Instance().IsAllowExceedDeliveredQty == 1 || AppHash.Instance().IsAllowExceedDeliveredQty == 2) {
			iPODWeightVisitor.setDeliveredWeight(deliveredWeight);
			if(isValidate)
				iPODWeightVisitor.setTempDeliveredWeight(AppUtils.formatSmartNumber(deliveredWeight));
		} else
			errMsg = ASKIApp.getContext().getString(R.string.TheWeightCannotBeBiggerThanTheShippedWeight); 
		return errMsg;
    }

	
}
