/*
 * A product offered by a promotion, built either from ids or from a split text row. equals and
 * hashCode use only the product id, group id and sub-group id, so two entries that differ only in
 * name, quantity, discount or selection count as equal. isDefault reports the selection flag.
 */
package com.jalvavio.BL;

import com.jalvavio.android.PromotionGetProductActivity;

import java.io.Serializable;

public class GetProduct implements Serializable, PromotionGetProductActivity.GroupItem {
	private static final long serialVersionUID = 1L;
	
	public String ProductId;
	private String groupId;
	private String subGroupId;
	private String groupName;
	private String subGroupName;
	public String ProductName = "";
	public double Qty = 0;
	public double Disc = 0;
	public boolean IsSelected = false;

	/**
	 * Ordinals are column positions in the row: ProductCode 1, ProductName 2, Quantity 3,
	 * DiscountPercent 4, IsDefault 5, SortOrder 6, GroupId 7, GroupName 8, SubGroupId 9,
	 * SubGroupName 10.
	 */
	private enum eGetProductField
	{
		PromotionCode,
		ProductCode,
		ProductName,
		Quantity,
		DiscountPercent,
		IsDefault,
		SortOrder,
		GroupId,
		GroupName,
		SubGroupId,
		SubGroupName;
	}

	public GetProduct(String productId,String _groupId,String _subGroupId) {
		ProductId = productId;

		// Empty or whitespace-only ids become null, so they compare equal to entries that have no
		// group.
		if (_groupId != null && _groupId.trim().length() == 0) {
			_groupId = null;
		}

		if (_subGroupId != null && _subGroupId.trim().length() == 0) {
			_subGroupId = null;
		}

		this.groupId = _groupId;
		this.subGroupId = _subGroupId;
	}

	private void initiate(String[] fields) {
		// Rows shorter than 5 fields are ignored, leaving every field at its default. A row of
		// exactly 5 fields passes this check, but reading index 5 throws inside the try, so
		// IsSelected stays false.
		if (fields.length >= eGetProductField.IsDefault.ordinal() ) {

			ProductId = fields[eGetProductField.ProductCode.ordinal()];
			ProductName = fields[eGetProductField.ProductName.ordinal()];
			try {
				// An unparseable quantity or discount becomes 0.
				Qty = Double
						.parseDouble(fields[eGetProductField.Quantity.ordinal()]);
			} catch (Exception e) {
				Qty = 0;
			}
			try {
				Disc = Double.parseDouble(fields[eGetProductField.DiscountPercent.ordinal()]);
			} catch (Exception e) {
				Disc = 0;
			}
			try {
				// Only "1" or "True" mark the entry as default; "true" does not.
				IsSelected = fields[eGetProductField.IsDefault.ordinal()].equals("1")
						|| fields[eGetProductField.IsDefault.ordinal()].equals("True");
			} catch (Exception e) {
				IsSelected = false;
			}

			// Group columns are optional trailing fields and are null when absent. Unlike the id
			// constructor, values present here are stored as given, so an empty string stays an
			// empty string.
			if( fields.length > eGetProductField.GroupId.ordinal() ) {
				groupId = fields[eGetProductField.GroupId.ordinal()];
			} else {
				groupId = null;
			}

			if( fields.length > eGetProductField.GroupName.ordinal() ) {
				groupName = fields[eGetProductField.GroupName.ordinal()];
			} else {
				groupName = null;
			}

			if( fields.length > eGetProductField.SubGroupId.ordinal() ) {
				subGroupId = fields[eGetProductField.SubGroupId.ordinal()];
			} else {
				subGroupId = null;
			}

			if( fields.length > eGetProductField.SubGroupName.ordinal() ) {
				subGroupName = fields[eGetProductField.SubGroupName.ordinal()];
			} else {
				subGroupName = null;
			}

		}
	}

	public GetProduct(String[] fields) {
		// The id starts as empty text so a row rejected by initiate still has a non-null id.
		ProductId = "";
		initiate(fields);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getSubGroupId() {
		return subGroupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getSubGroupName() {
		return subGroupName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetProduct that = (GetProduct) o;

		// Null-safe comparisons: two null ids count as equal.
		if (ProductId != null ? !ProductId.equals(that.ProductId) : that.ProductId != null)
			return false;
		if (groupId != null ? !groupId.equals(that.groupId) : that.groupId != null) return false;
		return subGroupId != null ? subGroupId.equals(that.subGroupId) : that.subGroupId == null;

	}

	@Override
	public int hashCode() {
		// Combines the same three fields as equals, so equal entries get equal hashes.
		int result = ProductId != null ? ProductId.hashCode() : 0;
		result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
		result = 31 * result + (subGroupId != null ? subGroupId.hashCode() : 0);
		return result;
	}

	@Override
	public boolean isDefault() {
		return IsSelected;
	}
}
