/*
 * Holds the pricing state of one document line: the condition results applied to it, the
 * conditions that requirements excluded, the subtotal and dynamic values kept in a
 * PricingConditionLineStackFields, and the discount shown for the line. Condition results are
 * added, removed or swapped as a whole list. Excluded conditions are keyed by condition code or
 * step id. FilterDuplicateCondition then drops any excluded key that also appears among the
 * applied results, so the excluded set should be filled and the applied list final before
 * filtering. SetDisplayDiscount chooses where the shown discount comes from.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricingConditionLineData implements Serializable {

	
	private PricingConditionLineStackFields stack;
	
	/**
	 * Created on the first AddUpdateRequirmentExcludedConditionData call; while null,
	 * GetRequirementExcludedConditionData returns a new empty list.
	 */
	private Map<String, PricingConditionData> requirementExcludedConditionData;
	
	private ArrayList<PricingConditionData> pricingConditionData = new ArrayList<>();
	
	private double displayDiscount;
	
	private double lastQtyInUnitsCalculated;
	
	/**
	 * Set to true only by SetDisplayDiscount when a single condition is passed and no default
	 * display condition matched; nothing in this class sets it back to false.
	 */
	private boolean HaveOneDiscount;  
	
	
	public PricingConditionLineData(List<String> subTotalsFields){
		stack = new PricingConditionLineStackFields(subTotalsFields);
		
		
	}
	
	
	public void AddPricingConditionData(PricingConditionData i_PricingConditionData)
	{
		pricingConditionData.add(i_PricingConditionData);
	}

	
	public void AddSubTotalValue(String key,double i_Value)
	{
		stack.AddSubTotalValue(key, i_Value);
	}
	
	public void AddUpdateRequirmentExcludedConditionData (ArrayList<PricingConditionData> i_PricingConditionData)
	{
		if(requirementExcludedConditionData == null)
			requirementExcludedConditionData = new HashMap<>();
		
		// The first entry for a key wins: if two results share code or step id "A", the later one
		// is ignored, not swapped in.
		for(PricingConditionData pricingData :i_PricingConditionData)
		{
			if(!requirementExcludedConditionData.containsKey(pricingData.getCondition().getConditionCodeOrStepId()))
			{
				requirementExcludedConditionData.put(pricingData.getCondition().getConditionCodeOrStepId(), pricingData);
			}
			
		}
	}
	
	public void FilterDuplicateCondition() 
	{
		if(requirementExcludedConditionData !=null)
		{
			// Only the map is changed here, so removing keys while walking the applied list is
			// fine; results stay applied and leave the excluded set.
			for(PricingConditionData pricingData :GetPricingConditionData())
			{
				if(requirementExcludedConditionData.containsKey(pricingData.getCondition().getConditionCodeOrStepId()))
				{
					requirementExcludedConditionData.remove(pricingData.getCondition().getConditionCodeOrStepId());
				}
			}
		}
	}

	public double GetDisplayDiscount() {
		return displayDiscount;
	}
	
	public String GetDisplayDiscountText() {
		return AppUtils.formatMoney(displayDiscount);
	}


	public double GetLastQtyInUnitsCalculated() {
		return lastQtyInUnitsCalculated;
	}

	/**
	 * Needs both condition code and step number to be equal, and returns the first applied result
	 * that matches, or null when none does.
	 */
	public PricingConditionData GetPricingConditionData(PricingCondition pricingCondition)
	{
		for(PricingConditionData pricingData :GetPricingConditionData())
		{
			if(pricingData.getCondition().getConditionCode().equals(pricingCondition.getConditionCode())
					&& pricingData.getCondition().getStepNumber().equals(pricingCondition.getStepNumber()))
			{
				return pricingData;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, so callers that change it change this line's results.
	 */
	public ArrayList<PricingConditionData> GetPricingConditionData() {
		return pricingConditionData;
	}

	
	public Collection<PricingConditionData> GetRequirementExcludedConditionData() {
		if(requirementExcludedConditionData != null)
		return requirementExcludedConditionData.values();
		
		return new ArrayList<PricingConditionData>();
	}

	public boolean HaveOneDiscount() {
		return HaveOneDiscount;
	}
	public void RemovePricingConditionData(PricingConditionData pricingData) {
		pricingConditionData.remove(pricingData);
	}

	/**
	 * Keeps the passed list itself, so the caller and this line share one list from here on.
	 */
	public void ResetPricingConditionData(ArrayList<PricingConditionData> i_PricingConditionData)
	{
		pricingConditionData = i_PricingConditionData;
	}
	
	public void ResetPricingSubTotalValue()
	{
		stack.ResetPricingSubTotalValue();
	}
	
	
	public void SetDisplayDiscount(DynamicDataManager dynamicDatamManager,DocumentLine docLine, PricingConditionData i_PricingConditionData) {
		
		// With a default display condition applied to this line the discount is taken from that one condition
		
		
		PricingConditionData defaultDisplayData = dynamicDatamManager.GetDefaultDisplayCondition() != null
				? GetPricingConditionData(dynamicDatamManager.GetDefaultDisplayCondition()) : null;
		if(defaultDisplayData != null)
		{
			displayDiscount = defaultDisplayData.getCurrentRateValueToEdit();
		}
		else
		{
			if(i_PricingConditionData != null)
			{
				this.displayDiscount = i_PricingConditionData.getCurrentRateValueToEdit();
				this.HaveOneDiscount = true;
			}
			else
			{
				// The total discount is scaled by 100, so 0.15 is shown as 15; HaveOneDiscount is
				// left as it was.
				this.displayDiscount = docLine.GetTotalDiscount(false, dynamicDatamManager.GetDocument()) * 100;
			}	
		}
		
			
	}
	
	public void SetDynamicValue(String key,double i_Value)
	{
		stack.SetDynamicValue(key, i_Value);
	}

	public void SetLastQtyInUnitsCalculated(double i_lastQtyInUnits) {
		this.lastQtyInUnitsCalculated = i_lastQtyInUnits;	
	}

	public double getDynamicValue(String fieldName)
	{
		return stack.getDynamicValue(fieldName);
	}
	
	public double getSubTotalValue(String fieldName)
	{
		return stack.getSubTotalValue(fieldName);
	}
}
