/*
 * A LevelSourcesHolder subtype that adds nothing; its constructor passes every argument to the
 * base.
 */
package com.jalvavio.BL;

public class VariancePromotion extends LevelSourcesHolder
{
	private static final long serialVersionUID = 1L;

	public VariancePromotion(boolean i_AddStandardLevel,
			DataSourcesHolder.eSource i_Source, AskiActivity.eTransmitStatus i_Status)
	{
		super(i_AddStandardLevel, i_Source, i_Status);
	}
}
