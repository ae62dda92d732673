/*
 * Represents one product of an activity, read from the pda_TechActivityProducts.dat CSV file,
 * whose columns follow eFields. getActivityProducts selects an activity's rows and parses them
 * into objects. TechActivity keeps one such list per item status and adds up getTotalPrice over it
 * for the activity's price.
 */
package com.jalvavio.BL.techCall;

import com.jalvavio.BL.techCall.TechAction.eItemStatus;
import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechActivityProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TECH_CALL_ACTIVITY_PRODUCT_FILE = "pda_TechActivityProducts.dat";
	private String activityId;
	/**
	 * Holds the TECH_TYPE column text, which getActivityProducts compares with an eItemStatus
	 * ordinal.
	 */
	private String techTypeId;
	private String productId;
	private double productPrice;
	/**
	 * TechAction.insertIntoStock writes this quantity negated as the Stock UnitQty.
	 */
	private double productQTY;
	private String productName;
	private double qtyPerCase;

	public TechActivityProduct(String activityId, String techTypeId,
			String productId, double productPrice, double productQTY,
			String productName, double qtyPerCase) {
		super();
		this.activityId = activityId;
		this.techTypeId = techTypeId;
		this.productId = productId;
		this.productPrice = productPrice;
		this.productQTY = productQTY;
		this.productName = productName;
		this.qtyPerCase = qtyPerCase;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getProductId() {
		return productId;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public double getProductQTY() {
		return productQTY;
	}

	public String getTechTypeId() {
		return techTypeId;
	}

	public String getProductName() {
		return productName;
	}

	public double getQtyPerCase() {
		return qtyPerCase;
	}

	/**
	 * Example: a price of 12.5 and a quantity of 4 give 50.0.
	 */
	public double getTotalPrice() {
		return productPrice * productQTY;
	}

	@Override
	public String toString() {
		return "TechActivityProduct [activityId=" + activityId + ", techType="
				+ techTypeId + ", productId=" + productId + ", productPrice="
				+ productPrice + ", productQTY=" + productQTY + "]";
	}

	/**
	 * Column positions in the product file, in order; every row is parsed by these ordinals.
	 */
	private enum eFields {
		ACTIVITY_ID, TECH_TYPE, PRODUCT_ID, PRODUCT_PRICE, PRODUCT_QTY, PRODUCT_NAME, QTY_PER_CASE
	}

	/**
	 * With a non-null status, only rows whose TECH_TYPE parses to that status's ordinal are kept,
	 * so "0" rows are NEW and "1" rows are REFURBISHED. A null status keeps all of the activity's
	 * rows. A non-numeric TECH_TYPE, price, quantity or per-case value throws
	 * NumberFormatException. Returns an empty list when no row matches.
	 */
	public static List<TechActivityProduct> getActivityProducts(
			String activityId, eItemStatus eItemStatus) {
		List<TechActivityProduct> techActivityProductList = new ArrayList<TechActivityProduct>();
		Map<String, String> criteria = new HashMap<String, String>();
		criteria.put("" + eFields.ACTIVITY_ID.ordinal(), activityId);
		List<String[]> list = CSVUtils.CSVReadBasis(
				TechActivityProduct.getTechCallActivityProductFile(), criteria,
				eFields.ACTIVITY_ID.ordinal());
		if (list.size() > 0) {
			for (String[] line : list) {
				if (eItemStatus != null) {
					if (Integer.parseInt(line[eFields.TECH_TYPE.ordinal()]) != eItemStatus
							.ordinal())
						continue;
				}
				techActivityProductList.add(new TechActivityProduct(
						line[eFields.ACTIVITY_ID.ordinal()],
						line[eFields.TECH_TYPE.ordinal()],
						line[eFields.PRODUCT_ID.ordinal()], Double
								.parseDouble(line[eFields.PRODUCT_PRICE
										.ordinal()]), Double
								.parseDouble(line[eFields.PRODUCT_QTY
										.ordinal()]),
						line[eFields.PRODUCT_NAME.ordinal()], Double
								.parseDouble(line[eFields.QTY_PER_CASE
										.ordinal()])));
			}
		}
		return techActivityProductList;
	}

	public static String getTechCallActivityProductFile() {
		return TECH_CALL_ACTIVITY_PRODUCT_FILE;
	}
}
