/*
 * Sort option for StockEntity lists whose display text is its name; being built name-only, its
 * filter type stays null.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public abstract class AStockEntitySort extends ASorter<StockEntity> implements IDisplayMemberPublisher
{
	private static final long serialVersionUID = 1L;

	public AStockEntitySort(String p_Name)
	{
		super(p_Name);
	}

	@Override
	public String GetDisplayMember()
	{
		return m_Name;
	}

}
