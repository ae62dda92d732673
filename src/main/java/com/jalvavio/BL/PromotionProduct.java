/*
 * A product offered by a promotion, built either from a data row or from a product code with group
 * ids. Two instances are equal when product code, group id and sub group id match, with blank ids
 * treated as missing. A parsed row and a key built from ids therefore land on the same entry in
 * sets and maps.
 */
package com.jalvavio.BL;

import com.jalvavio.android.PromotionGetProductActivity;

import java.io.Serializable;

public class PromotionProduct implements Serializable, PromotionGetProductActivity.PromotionItem {
	public String productCode, productName;
	public double quantity, discountPercent;
	public boolean isDefault;
	private String groupId;
	private String groupName;
	private String subGroupId;
	private String subGroupName;

	public PromotionProduct(String productCode, String groupId, String subGroupId) {
		this.productName = "";
		this.quantity = 0.0;
		this.discountPercent = 0.0;
		this.isDefault = false;
		this.productCode = productCode;
		// Blank ids become null so they compare equal to a missing id. parseFields keeps ids as
		// read; equals and hashCode treat a blank id as a missing one.
		this.groupId = groupId != null && groupId.trim().length() == 0 ? null : groupId;
		this.subGroupId = subGroupId != null && subGroupId.trim().length() == 0 ? null : subGroupId;
	}

	/**
	 * Column order of a promotion row; each ordinal is the array index, so ProductCode is index 1
	 * and SubGroupName index 10.
	 */
	private enum PromotionColumn {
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
		SubGroupName
	}

	public PromotionProduct(String[] line) {
		this.productCode = "";
		this.productName = "";
		this.quantity = 0.0;
		this.discountPercent = 0.0;
		this.isDefault = false;
		parseFields(line);
	}

	private void parseFields(String[] line) {
		// Rows with fewer than five columns are ignored and keep the constructor defaults, with
		// all group fields null.
		if (line.length >= PromotionColumn.IsDefault.ordinal()) {
			productCode = line[PromotionColumn.ProductCode.ordinal()];
			productName = line[PromotionColumn.ProductName.ordinal()];
			try {
				// A quantity or discount that isn't a number becomes 0.0.
				quantity = Double.parseDouble(line[PromotionColumn.Quantity.ordinal()]);
			} catch (Exception e) {
				quantity = 0.0;
			}

			try {
				discountPercent = Double.parseDouble(line[PromotionColumn.DiscountPercent.ordinal()]);
			} catch (Exception e) {
				discountPercent = 0.0;
			}

			try {
				// Only the exact strings "1" and "True" count; "true" or "yes" give false.
				isDefault = line[PromotionColumn.IsDefault.ordinal()].equals("1")
						|| line[PromotionColumn.IsDefault.ordinal()].equals("True");
			} catch (Exception e) {
				isDefault = false;
			}

			// Trailing group columns are optional: a nine-column row gets groupId and groupName
			// but null sub group fields.
			groupId = line.length > PromotionColumn.GroupId.ordinal() ? line[PromotionColumn.GroupId.ordinal()] : null;
			groupName = line.length > PromotionColumn.GroupName.ordinal() ? line[PromotionColumn.GroupName.ordinal()] : null;
			subGroupId = line.length > PromotionColumn.SubGroupId.ordinal() ? line[PromotionColumn.SubGroupId.ordinal()] : null;
			subGroupName = line.length > PromotionColumn.SubGroupName.ordinal() ? line[PromotionColumn.SubGroupName.ordinal()] : null;
		}
	}

	@Override
	public boolean isDefault() {
		return isDefault;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getSubGroupId() {
		return subGroupId;
	}

	public String getSubGroupName() {
		return subGroupName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PromotionProduct that = (PromotionProduct) o;
		// Product codes compare directly, with two nulls equal; ids go through id first, so "" and
		// null match.
		if (productCode != null ? !productCode.equals(that.productCode) : that.productCode != null) return false;
		if (id(groupId) != null ? !id(groupId).equals(id(that.groupId)) : id(that.groupId) != null) return false;
		return id(subGroupId) != null ? id(subGroupId).equals(id(that.subGroupId)) : id(that.subGroupId) == null;
	}

	// A blank id counts as missing, as in the id constructor.
	private static String id(String value) {
		return value != null && value.trim().length() == 0 ? null : value;
	}

	@Override
	public int hashCode() {
		// Uses the same normalized fields as equals, so equal objects share a hash code.
		int result = productCode != null ? productCode.hashCode() : 0;
		result = 31 * result + (id(groupId) != null ? id(groupId).hashCode() : 0);
		result = 31 * result + (id(subGroupId) != null ? id(subGroupId).hashCode() : 0);
		return result;
	}
}
