/*
 * Builds a condition's totals across document lines. AddConditionData sums each matched line
 * result's condition value, base value and rate. getRateValue reports the summed rate or, for a
 * displayed percentage condition, the percentage of summed condition value over summed base.
 * setManualRateValue checks an entered rate, stores it and pushes it to every document line,
 * repricing each one.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.DocumentIterator;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.BL.ProductCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PricingConditionTotalData
{
	
	double m_ConditionValueCalculated = 0; //im money
	/**
	 * A plain sum of line rates, so three lines at 5 give 15; it is replaced outright by a valid
	 * manual entry.
	 */
	double m_RateValue = 0;
	double m_BaseValueCalculated = 0; //im money
	
	
	PricingCondition m_pricingCondition;
	String m_SignDesc;
	boolean m_IsPercentageCondition;
	boolean m_IsDisplay;	
	Document m_document;
	
	public PricingConditionTotalData(PricingCondition pricingCondition,String i_SignDesc,boolean i_IsPercentageCondition,boolean i_IsDisplay,Document i_document)
	{
		m_pricingCondition = pricingCondition;
		m_SignDesc = i_SignDesc ;
		m_IsPercentageCondition = i_IsPercentageCondition;
		m_IsDisplay = i_IsDisplay;
		m_document = i_document;
	}
	
	private Document getCurrentDocument()
	{
		return m_document;
	}
	
	private void setDiscountToLines(final double i_manualRateValue)
	{
		final Document document = getCurrentDocument();
		
		// Load all product lines once so every product can get the header discount
		
		if(!document.getDynamicDataManager().HasAlreadyLoadAllProductsForHeaderDiscount())
		{
			// On first use, loads every product through an all-products filter and adds entries to
			// linesByProduct for products not yet there; the manager's flag stops this from
			// running again.
			List<ProductLine> productLines = document.getItemsForFilter(new ProductCategory("All","","",0,1,0,0,1,1,0,0,0, false), false);
			
			for(ProductLine productLine: productLines)
			{
				if(!document.linesByProduct.containsKey(productLine.productCode))
				{
					document.linesByProduct.put(productLine.productCode, productLine.lineData);
				}
			}
			
			document.getDynamicDataManager().setHasAlreadyLoadAllProductsForHeaderDiscount();
			
		}
		
		new DocumentIterator(document) {
			
			@Override
			protected boolean doOnIterate(DocumentLine element, boolean askBasketWhenListIsEmpty,
					Iterator<DocumentLine> iter) {
				
				java.util.EnumSet<com.jalvavio.BL.Basket.eBasketProductType> productBasket = element.getBasketTypes();
				
				// Lines with no basket type are priced first, before their condition result is
				// looked up.
				if(productBasket==null || productBasket.size()==0)
				{
					document.getDynamicDataManager().CalculatePricingForProduct(element);
				}
					
				PricingConditionData pricingData = element.GetPricingConditionData(PricingConditionTotalData.this.m_pricingCondition);
				
				// After the manual rate is set on the line's result, the line is priced again so
				// its totals take in the new rate.
				pricingData.setManualRateValue(i_manualRateValue, document.getDynamicDataManager().GetDynamicProducer(), document.getDynamicDataManager().GetPricingManager());
				
				document.getDynamicDataManager().CalculatePricingForProduct(element);
				
				return true;
			}
			

			@Override
			protected boolean doOnBasketIterate(MixMatchBasket basket,
					Iterator<MixMatchBasket> iter) {
				return false;
			}
		}.Iterate();
		
	}
	
	
	
	public void AddConditionData(PricingConditionData MatchedPricingConditionData)
	{
		m_ConditionValueCalculated = m_ConditionValueCalculated + MatchedPricingConditionData.getConditionValueCalculated();
		m_BaseValueCalculated  += MatchedPricingConditionData.getBaseValueCalculated();
		m_RateValue += MatchedPricingConditionData.getCurrentRateValue();
	}
	
	public String GetSignDesc()
	{
		return m_SignDesc;
	}
	
	public boolean IsDisplay()
	{
		return m_IsDisplay;
	}

	
	public PricingCondition getCondition() {
		return m_pricingCondition;
	}

	public String getConditionFullDescription() {
		return m_pricingCondition.getConditionFullDescription();
	}

	public double getConditionValueCalculated() {
		return m_ConditionValueCalculated;
	}


	public double getCurrentRateValueToEdit() {
		
		// Returns the magnitude, so -7 and 7 both give 7.
		return m_RateValue * (m_RateValue < 0 ? -1 : 1);
	}
		
	public double getRateValue()
	{
		// For a displayed percentage condition, condition value 30 over base 200 gives 15; a zero
		// base returns 0 rather than dividing.
		if(m_IsPercentageCondition && IsDisplay())
		{
			if(m_BaseValueCalculated == 0)
				return 0;
			else
				return (m_ConditionValueCalculated/m_BaseValueCalculated)* 100;
		}
		
		return m_RateValue;
	}
	
	
	public void setManualRateValue(double i_EnteredRate)
	{
		// An entry the condition rejects leaves the stored rate and all lines unchanged.
		if(m_pricingCondition.ValidateManualValue(i_EnteredRate))
		{
			m_RateValue = i_EnteredRate; 
			setDiscountToLines(i_EnteredRate);
		}
		

	}
	
}
