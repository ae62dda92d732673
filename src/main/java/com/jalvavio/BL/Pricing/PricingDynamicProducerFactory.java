/*
 * Chooses the dynamic producer implementation from the pricingRequirmentType setting. Values 1 to
 * 5 each give one producer class, and any other value gives PricingDynamicProducerNoIntegration.
 * Each producer gets the same DynamicDataManager. The setting is read again for each comparison.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.AppSettings;

public class PricingDynamicProducerFactory
{
	public static APricingDynamicProducer Create(DynamicDataManager i_DynamicDataManager)
	{
		if(AppSettings.getInstance().pricingRequirmentType == 1)
			return new PricingDynamicProducerZoglobek(i_DynamicDataManager);
		
		else if(AppSettings.getInstance().pricingRequirmentType == 2)
			return new PricingDynamicProducerLoreal(i_DynamicDataManager);
		
		else if(AppSettings.getInstance().pricingRequirmentType == 3)
			return new PricingDynamicProducerNestle(i_DynamicDataManager);
		
		else if(AppSettings.getInstance().pricingRequirmentType == 4)
			return new PricingDynamicProducerTempo(i_DynamicDataManager);
		
		else if(AppSettings.getInstance().pricingRequirmentType == 5)
			return new PricingDynamicProducerWizotsky(i_DynamicDataManager);
		
		else 	
			return new PricingDynamicProducerNoIntegration(i_DynamicDataManager);
	}
	
}
