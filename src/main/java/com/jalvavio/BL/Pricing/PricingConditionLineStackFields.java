/*
 * Keeps two name-to-value maps for a line. Subtotals get a fixed set of names at construction,
 * each starting at 0.0. Dynamic values can be set under any name. Reading an unknown name from
 * either map returns 0.
 */
package com.jalvavio.BL.Pricing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricingConditionLineStackFields implements Serializable {
	
	private Map<String, Double> SubTotalStack = new HashMap<>();
	private Map<String, Double> DynamicStack = new HashMap<>();
	
	
	public PricingConditionLineStackFields(List<String> subTotalsFields){
		
		if(subTotalsFields != null)
		{
			for(String fieldName : subTotalsFields)
			{
				SubTotalStack.put(fieldName, 0.0);
			}
		}
	}
	
	/**
	 * A missing name gives 0 rather than null, so callers cannot tell an unset name from a stored
	 * 0.
	 */
	private double getValue(Map<String,Double> stackMap,String fieldName)
	{
		if(stackMap.containsKey(fieldName))
			return stackMap.get(fieldName);
		
		return 0;
		
	}
	
	private void setValue(Map<String,Double> stackMap,String fieldName,double i_Value)
	{
		stackMap.put(fieldName, i_Value);
	}
	
	public void AddSubTotalValue(String fieldName,double i_Value)
	{
		// Unboxing the stored value means a name not given to the constructor throws
		// NullPointerException here instead of being added.
		double currentStackValue = SubTotalStack.get(fieldName);
		setValue(SubTotalStack, fieldName, currentStackValue + i_Value);
	}
	
	public void ResetPricingSubTotalValue()
	{
		// Zeroes every subtotal but keeps the names; dynamic values are not touched.
		for(String key : SubTotalStack.keySet())
			SubTotalStack.put(key, 0.0);
	}
	
	public void SetDynamicValue(String fieldName,double i_Value)
	{
		setValue(DynamicStack, fieldName, i_Value);
	}
	
	public double getDynamicValue(String fieldName)
	{
		return getValue(DynamicStack,fieldName);
	}
	
	public double getSubTotalValue(String fieldName)
	{
		return getValue(SubTotalStack,fieldName);
	}
	
	
}
