/*
 * A user-entered discount named by the ManualDiscount string resource. It applies as discount on
 * discount and allows every change option; the option set is created once and cached.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.EnumSet;

public class ProductManualDiscountLine extends AProductDiscountLine {
	private static final long serialVersionUID = 1L;
	
	public ProductManualDiscountLine(double pDiscount)
	{
		super(pDiscount, ASKIApp.getContext().getString(R.string.ManualDiscount) );
	}

	@Override
	public eDiscountInfluence getInfluence() {
		return eDiscountInfluence.DiscountOnDiscount;
	}

	@Override
	public EnumSet<eDiscountChangeUserOption> getChangeUserOptions() 
	{
		if(m_ChangeUserOptions == null)
		{
			m_ChangeUserOptions = EnumSet.allOf(eDiscountChangeUserOption.class);
		}
		return m_ChangeUserOptions;
	}
}
