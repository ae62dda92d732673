/*
 * A promotion discount named by the PromotionDiscount string resource. It applies as discount on
 * discount and lets the user only decrease it.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.EnumSet;

public class ProductPromotionDiscountLine extends AProductDiscountLine {
	private static final long serialVersionUID = 1L;
	public ProductPromotionDiscountLine(double pDiscount, DocumentLine pLine, Document pDocument)
	{
		super(pDiscount, ASKIApp.getContext().getString(R.string.PromotionDiscount) );
		// Takes the starting percent from the first promotion listed for the line. If the line has
		// no promotions, the list is empty and get(0) throws IndexOutOfBoundsException.
		m_DiscountPercentsOnStart = new ArrayList<PromotionLevel2>(pDocument.getPromotionsForLine(pLine).values()).get(0).getDiscountRate();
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
			m_ChangeUserOptions = EnumSet.noneOf(eDiscountChangeUserOption.class);
			m_ChangeUserOptions.add(eDiscountChangeUserOption.CanDecrease);
		}
		return m_ChangeUserOptions;
	}

}
