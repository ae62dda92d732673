/*
 * Models one step of a condition record's scale: a threshold quantity and a rate, both kept as
 * strings from the cursor and parsed on first use. PricingConditionRecord.GetRate compares
 * quantities with GetScaleQty and takes GetScaleRate from the step it lands on. ProcessCursor
 * reads ScaleValue and Rate by position, as given by eOutKONScaleFields, and closes the cursor.
 */
package com.jalvavio.BL.Pricing;

import app.callbacks.SourceNameAnnotation;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

public class PricingConditionScaleRecord implements Serializable{

	private static final long serialVersionUID = 1L;

	
	/**
	 * Only Rate and ScaleValue are filled; the other annotated fields stay null. An empty cursor
	 * gives an empty list.
	 */
	public static ArrayList<PricingConditionScaleRecord> ProcessCursor(Cursor c)
	{
		ArrayList<PricingConditionScaleRecord> pricingConditionScaleRecords = new ArrayList<PricingConditionScaleRecord>(); 
		
		c.moveToFirst();
		while (!c.isAfterLast()) 
		{			
			PricingConditionScaleRecord pricingConditionScaleRecord = new PricingConditionScaleRecord();
			
			pricingConditionScaleRecord.Rate = c.getString(eOutKONScaleFields.Rate.ordinal());
			pricingConditionScaleRecord.ScaleValue = c.getString(eOutKONScaleFields.ScaleValue.ordinal());

			
			pricingConditionScaleRecords.add(pricingConditionScaleRecord);
		
			c.moveToNext();
		}

		c.close();
		
		return pricingConditionScaleRecords;
	}
	
	/**
	 * Declaration order gives the positions read by ProcessCursor: ScaleValue is column 4 and Rate
	 * column 5 of the selected row.
	 */
	enum eOutKONScaleFields 
	{
		ConditionRecordNumber,
		SequentialNumber,
		LineNumber, 
		ScaleType, 
		ScaleValue, 
		Rate
		};
	
	@SourceNameAnnotation(SourceName = "ConditionRecordNumber")
	private String ConditionRecordNumber;	
	@SourceNameAnnotation(SourceName = "SequentialNumber")
	private String SequentialNumber;
	@SourceNameAnnotation(SourceName = "LineNumber")
	private String LineNumber;
	@SourceNameAnnotation(SourceName = "ScaleType")
	private String ScaleType;
	@SourceNameAnnotation(SourceName = "ScaleValue")
	private String ScaleValue;
	@SourceNameAnnotation(SourceName = "Rate")
	private String Rate;
	
	/**
	 * 0 means not yet parsed, so a step whose threshold is 0 is parsed again on each call.
	 */
	private double ScaleQty; 
	
	/**
	 * Cached on first call with that condition's divide flag; later calls reuse it whatever
	 * condition is passed.
	 */
	private double ScaleRate; 
	

	public double GetScaleQty() 
	{
		if (ScaleQty == 0)
			ScaleQty = Double.parseDouble(ScaleValue);
		
		return ScaleQty;
	}

		
	public double GetScaleRate(PricingCondition pricingCondition)
	{
		if(ScaleRate == 0)
		{
			ScaleRate = PricingManager.deFormatRate(Rate, pricingCondition.NeedToDivideRate());
		}
		return ScaleRate;
	}
	
	/**
	 * Negates the cached rate, so 3 becomes -3.
	 */
	public double GetScaleRateOpositeSign(PricingCondition pricingCondition)
	{
		return GetScaleRate(pricingCondition) * -1;
	}

	
	
}
