/*
 * Carries one field definition of an access step, its fields bound to same-named source columns
 * through SourceNameAnnotation, and derives the flags and keys that step query building uses.
 * getAFieldMedataID gives both the key looked up in the caller's value maps and the column joined
 * on the pricing metadata table.
 */
package com.jalvavio.BL.Pricing;

import app.callbacks.SourceNameAnnotation;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class PricingAccessSequenceField implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@SourceNameAnnotation(SourceName="ConditionCounter")
	private String ConditionCounter;
	@SourceNameAnnotation(SourceName="AccessSequence")
	private String AccessSequence;
	@SourceNameAnnotation(SourceName="AccessNumber")
	private String AccessNumber;
	@SourceNameAnnotation(SourceName="AFieldName")
	private String AFieldName;
	@SourceNameAnnotation(SourceName="ATableName")
	private String ATableName;
	@SourceNameAnnotation(SourceName="ASKIField")
	private String ASKIField;
	@SourceNameAnnotation(SourceName="ASKITable")
	private String ASKITable;
	@SourceNameAnnotation(SourceName="AccessNumberRequirement")
	private String AccessNumberRequirement;
	@SourceNameAnnotation(SourceName="AccessDataType")
	private String AccessDataType;
	@SourceNameAnnotation(SourceName="AccessNumberIsExclusive")
	private String AccessNumberIsExclusive;
	@SourceNameAnnotation(SourceName="IsConstant")
	private String IsConstant;
	@SourceNameAnnotation(SourceName="ConstantValue")
	private String ConstantValue;
	/**
	 * Caches IsConstant: -1 not yet computed, 0 false, 1 true; it is not transient, so a
	 * serialized object keeps the computed value.
	 */
	private int m_IsContantCache = -1;

	public boolean IsConstant()
	{
		if (m_IsContantCache == -1)
		{
			// When AppUtils.matchesExpectedValue accepts the raw value the field is not constant;
			// otherwise only exactly "X" makes it constant, so "x" or " X" do not.
			if (AppUtils.matchesExpectedValue(IsConstant))
				m_IsContantCache = 0;
			else
				m_IsContantCache = IsConstant.equals("X")? 1 : 0;
		}

		return m_IsContantCache == 1;
	}
	
	public boolean IsExclusive()
	{
		// Any non-blank value counts as exclusive; a null value throws NullPointerException.
		return !AccessNumberIsExclusive.trim().equals("");
	}
	
	public String getAFieldMedataID()
	{
		// Table T and field F give T_F.
		return ASKITable + "_" + ASKIField; 
	}

	public String getAFieldName() {
		return AFieldName;
	}

	public String getASKIField() {
		return ASKIField;
	}
	
	public String getASKITable() {
		return ASKITable;
	}

	public String getATableName() {
		return ATableName;
	}

	public eMapFieldAccessDataType getAccessDataType()
	{
		return eMapFieldAccessDataType.GetMapFieldAccessDataType(AccessDataType); 
	}
	
	public String getAccessNumber() {
		return AccessNumber;
	}
	
	public String getAccessNumberRequirement() {
		return AccessNumberRequirement;
	}

	public String getAccessSequence() {
		return AccessSequence;
	}
	
	public String getConditionCounter() {
		return ConditionCounter;
	}

	public String getConstantValue()
	{
		return ConstantValue;
	}
}
