/*
 * Lazily loads product-to-group assignments from the manual change rows and serves them both ways:
 * the group of a product and the products of a group.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.helpers.XmlDataReader;

public class ManualChangeProductGroups {

	public static class ManualChangeItem implements Serializable {
		private final String name;
		private int quantity;
		private Double price;
		
		public ManualChangeItem(String name) {
			this.name = name;
		}
		
		public int getQuantity() {
			return quantity;
		}
		
		public String getName() {
			return name;
		}

		public Double getPrice() {
			return price;
		}
		
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public void setPrice(Double price) {
			this.price = price;
			
		}
	}

	private HashMap productToGroup;
	private HashMap groupToProducts;

	public String getGroupOf(String productCode) {
		// A null code returns null without loading.
		if (productCode != null) {
			return (String) getProductToGroup().get(productCode);
		}
		return null;
	}

	public HashMap getGroupToProducts() {
		ensureLoaded();
		return groupToProducts;
	}

	public HashMap getProductToGroup() {
		ensureLoaded();
		return productToGroup;
	}

	/**
	 * Loads once, or again if either map is null. Column 0 is the group and column 1 the product,
	 * and a product's first row wins: rows [G1,P1], [G2,P1], [G1,P2] map P1 and P2 to G1 and give
	 * G1 the list [P1, P2].
	 */
	public void ensureLoaded() {
		if (productToGroup == null || groupToProducts == null) {
			productToGroup = new HashMap();
			groupToProducts = new HashMap();
			List<String[]> manualChangeProductGroups = XmlDataReader.readRows("pda_ManualChangesProductGroups.dat");

			for (String[] line : manualChangeProductGroups) {
				if (!productToGroup.containsKey(line[1])) {
					productToGroup.put(line[1], line[0]);
					List<String> temp = (List<String>) groupToProducts.get(line[0]);
					if (temp == null) {
						temp = new ArrayList<String>();
						groupToProducts.put(line[0], temp);
					}
					temp.add(line[1]);
				}
			}

		}
	}

}
