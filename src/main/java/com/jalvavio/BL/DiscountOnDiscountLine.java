/*
 * Adjustable discount for a line that already has a promotion: the current value is the given
 * discount with a localized label, the original value is the first promotion's discount rate, and
 * the only capability is decreasing.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.EnumSet;

public class DiscountOnDiscountLine extends AdjustableValue {

	public DiscountOnDiscountLine(double discount, DocumentLine docLine, Document doc) {
	    super(discount, ASKIApp.getAppContext().getString(R.string.discount_on_discount_disc));
		ArrayList<PromotionLevel2> promotionItems = new ArrayList<PromotionLevel2>(doc.getPromotionsForLine(docLine).values());
		// Needs at least one promotion for the line; an empty result makes get(0) throw.
		PromotionLevel2 promotionLevel = promotionItems.get(0);
		this.originalValue = promotionLevel.getDiscountRate();		
	}


	@Override
	public EnumSet getCapabilities() {
		if (capabilities == null) {
			capabilities = EnumSet.noneOf(ValueCapability.class);
			capabilities.add(ValueCapability.CanDecrease);
		}
		return capabilities;
	}

	@Override
	public DiscountType getDiscountType() {
        return DiscountType.DiscountOnDiscount;
	}

}
