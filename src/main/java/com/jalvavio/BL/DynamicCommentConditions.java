/*
 * Serializable holder for one condition between dynamic details. It stores a detail item, a
 * DynamicDetailsFactory.ValidationEffect and three strings naming the influencing field, its value
 * and the influenced field. All five are set and read independently, and nothing checks them here.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DynamicCommentConditions implements Serializable {

	/**
	 * The detail item object itself, kept alongside the string field names.
	 */
	private ADynamicDetailItem influenceDynamicDetailItem;

	private DynamicDetailsFactory.ValidationEffect influenceType;

	private String influencingField;

	private String influencingFieldValue;

	private String influencedField;

	public ADynamicDetailItem getInfluenceDynamicDetailItem() {
		return influenceDynamicDetailItem;
	}

	public void setInfluenceDynamicDetailItem(ADynamicDetailItem influenceDynamicDetailItem) {
		this.influenceDynamicDetailItem = influenceDynamicDetailItem;
	}

	public DynamicDetailsFactory.ValidationEffect getInfluenceType() {
		return influenceType;
	}

	public String getInfluencingField() {
		return influencingField;
	}

	public void setInfluenceType(DynamicDetailsFactory.ValidationEffect influenceType) {
		this.influenceType = influenceType;
	}

	public void setInfluencingField(String influencingField) {
		this.influencingField = influencingField;
	}

	public void setInfluencingFieldValue(String influencingFieldValue) {
		this.influencingFieldValue = influencingFieldValue;
	}

	public void setInfluencedField(String influencedField) {
		this.influencedField = influencedField;
	}

	public String getInfluencingFieldValue() {
		return influencingFieldValue;
	}

	public String getInfluencedField() {
		return influencedField;
	}

}
