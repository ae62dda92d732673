/*
 * An adjustable value typed as DiscountOnDiscount, labelled with a localized string and offering
 * every ValueCapability.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.EnumSet;

public class DiscountOnDiscount extends AdjustableValue {

    public DiscountOnDiscount(double value) {
        super(value, ASKIApp.getContext().getString(R.string.discount_on_discount));
    }

    @Override
    public DiscountType getDiscountType() {
        return DiscountType.DiscountOnDiscount;
    }

    @Override
    public EnumSet getCapabilities() {
        if (capabilities == null)
            capabilities = EnumSet.allOf(ValueCapability.class);
        return capabilities;
    }
}
