/*
 * Immutable product entry holding a pack size, name, price and level. loadProductMap reads the
 * rows whose column 0 matches a customer ID through XmlDataReader.findRowsByKey and maps each
 * product ID to its entry.
 */
package com.jalvavio.BL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helpers.XmlDataReader;

public class ProductInfo2 {

	private final String id;
	private final int packSize;
	private final String name;
	private final double price;
	private final int level;

	public ProductInfo2(String id, int packSize, String name,
			double price, int level) {
		this.id = id;
		this.packSize = packSize;
		this.name = name;
		this.price = price;
		this.level = level;
	}

	public static HashMap loadProductMap(String path, String customerID) {

		HashMap ret = new HashMap();

		Map keyValues = new HashMap();
		keyValues.put("0", customerID);

		for (Object o : XmlDataReader.findRowsByKey(path,
				keyValues, 0)) {

			String[] row = (String[]) o;

            // Only rows with at least six columns are used. Columns 1 to 5 hold the ID, pack size,
            // name, price and level.
            if (row.length > 5) {

				String id = row[1];
				// The pack size is parsed as a double and truncated, so "12.0" gives 12. A
				// malformed number throws out of the method.
				int packSize = (int) Double.parseDouble(row[2]);
				String name = row[3];
				double price = Double.parseDouble(row[4]);
				int level = Integer.parseInt(row[5]);

				ProductInfo2 pi = new ProductInfo2(id, packSize, name, price,
						level);

				// A later row with the same ID replaces the earlier entry.
				ret.put(id, pi);

			}

		}

		return ret;

	}

	public int getLevel() {
		return level;
	}

	public int getPackSize() {
		return packSize;
	}

	public double getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

}
