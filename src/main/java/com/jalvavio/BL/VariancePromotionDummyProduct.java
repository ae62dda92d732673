/*
 * Product entry whose levels are VariancePromotion objects. The create override supplies that type
 * to the base class, and getVariance returns the first level from getLevels.
 */
package com.jalvavio.BL;

import android.content.Context;

public class VariancePromotionDummyProduct extends PromotionRequestProduct
{
	private static final long serialVersionUID = 1L;

	public VariancePromotionDummyProduct(String i_ProductId, int i_Quantity, DataSourcesHolder.eSource i_Source,  AskiActivity.eTransmitStatus i_Status)
	{
		// Passes null as the first base argument, with only the product id and quantity.
		super(null, i_ProductId, i_Quantity, i_Source, i_Status);
	}
	
	public VariancePromotionDummyProduct(DataSourcesHolder.eSource i_Source,  AskiActivity.eTransmitStatus i_Status)
	{
		super(i_Source, i_Status);
	}

	@Override
	protected LevelSourcesHolder create(boolean i_AddStandardLevel, DataSourcesHolder.eSource i_Source, AskiActivity.eTransmitStatus i_Status)
	{
		return new VariancePromotion(i_AddStandardLevel, i_Source, i_Status);
	}

	public VariancePromotion getVariance(Context i_Context)
	{
		// The cast expects the first level to be one built by create above.
		return (VariancePromotion)getLevels(i_Context, true).get(0);
	}
}
