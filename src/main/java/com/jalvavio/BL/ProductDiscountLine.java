/*
 * Builds a discount line from one record whose columns follow the eDiscountDetailsField order. The
 * constructor passes the parsed percent and the matched type name to the base class. initiate then
 * parses influence, order, change flag and type id as integers, so a non-numeric value in those
 * columns throws NumberFormatException.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.EnumSet;
import java.util.List;

public class ProductDiscountLine extends AProductDiscountLine
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Record column indexes: ProductId 0, Discount 1, DOD 2, Order 3, ChangeFlag 4, TypeId 5.
	 */
	private static enum eDiscountDetailsField{ProductId,Discount,DOD,Order,ChangeFlag, TypeId};
	private eDiscountInfluence m_Influence = null;
	private int m_Order = 0;
	private int m_IsUserCanChangeFlag = 0;
	private int m_DiscountTypeId;
	
	public ProductDiscountLine(List<ProductDiscountType> pDiscountTypes, String[] pLineDetails)
	{
		super(getDiscountPercent(pLineDetails), getDiscountName(pDiscountTypes, pLineDetails));
		initiate(pLineDetails);
	}
	
	private void initiate(String[] pLineDetails)
	{
		m_Influence = eDiscountInfluence.get(Integer.parseInt(pLineDetails[eDiscountDetailsField.DOD.ordinal()]));
		m_Order = Integer.parseInt(pLineDetails[eDiscountDetailsField.Order.ordinal()]);
		m_IsUserCanChangeFlag = Integer.parseInt(pLineDetails[eDiscountDetailsField.ChangeFlag.ordinal()]);
		m_DiscountTypeId = Integer.parseInt(pLineDetails[eDiscountDetailsField.TypeId.ordinal()]);
	}

	private static double getDiscountPercent(String[] pLineDetails)
	{
		return AppUtils.parseLocaleDouble(pLineDetails[eDiscountDetailsField.Discount.ordinal()]);
	}
	
	private static String getDiscountName(List<ProductDiscountType> pTypes, String[] pLineDetails)
	{
		// Returns the name of the first type whose id equals the record's TypeId column. The name
		// is empty when there are no types, when the record has fewer than six columns, or when
		// nothing matches.
		if(pTypes != null && pTypes.size() > 0 && pLineDetails != null && pLineDetails.length >= eDiscountDetailsField.values().length)
		{
			for(ProductDiscountType aType : pTypes)
			{
				if(pLineDetails[eDiscountDetailsField.TypeId.ordinal()].equals(aType.getId()))
				{
					return aType.getName(); 
				}
			}
		}
		
		return "";
	}
	
	@Override
	public EnumSet<eDiscountChangeUserOption> getChangeUserOptions() {
		// Built once from the bit flags and then cached. Bit 1 allows decrease, bit 2 allows
		// increase and bit 4 allows reset, so a flag of 5 gives CanDecrease and CanReset.
		if(m_ChangeUserOptions == null)
		{
			m_ChangeUserOptions = EnumSet.noneOf(eDiscountChangeUserOption.class);
			if(m_IsUserCanChangeFlag != 0)
			{
				if((m_IsUserCanChangeFlag & 1) == 1)
					m_ChangeUserOptions.add(eDiscountChangeUserOption.CanDecrease);
				if((m_IsUserCanChangeFlag & 2) == 2)
					m_ChangeUserOptions.add(eDiscountChangeUserOption.CanIncrease);
				if((m_IsUserCanChangeFlag & 4) == 4)
					m_ChangeUserOptions.add(eDiscountChangeUserOption.CanReset);
			}
		}
		return m_ChangeUserOptions;
	}

	@Override
	public eDiscountInfluence getInfluence() {
		return m_Influence;
	}
	
	public int getOrder()
	{
		return m_Order;
	}
	
	public int getDiscountTypeId()
	{
		return m_DiscountTypeId;
	}

}
