/*
 * Loads per-customer promotion indicators from tilde-separated data files. findIndicatorRow looks
 * up the customer in an index file to get a starting row number. The two public readers then read
 * rows from the main indicator file starting there, keyed on the customer in column 0. One returns
 * the sorted promotion indexes; the other groups PromotionIndicator objects by product id. When
 * settings flag52 is on and a suffix is given, both file names get the suffix, and read or parse
 * errors are swallowed, so callers get empty or partial results.
 */
package com.jalvavio.BL;

import app.ui.SortedSearch;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helpers.XmlDataReader;

public class PromotionIndicator implements Serializable {

	public enum PromotionBuyType
	{
		BuyFromQuantity,
		BuyFromAmount
	}
	
	private String groupId;
	private String promotionId;
	private String promotionName;
	private PromotionBuyType buyType;
	private int index;

	/**
	 * The ordinals of these constants, as strings, are the column keys in the row maps. Reordering
	 * the constants changes which column each one reads.
	 */
	private static enum IndicatorColumn
	{
		CustomerId,
		ProductId,
		Index,
		GroupId,
		PromotionId,
		PromotionName,
		PromotionBuyType,
	}

	public PromotionIndicator(int index, String groupId, String promotionId,
							  String promotionName, int buyType) {
		this.index = index;
		this.groupId = groupId;
		this.promotionId = promotionId;
		this.promotionName = promotionName;
		// 0 gives BuyFromQuantity and 1 gives BuyFromAmount. Any other value throws
		// ArrayIndexOutOfBoundsException.
		this.buyType = PromotionBuyType.values()[buyType];
	}

	public static List getPromotionProductIndexes(String customerId, String suffix) {
		List<Integer> promotionIndexes = new ArrayList<>();

		try {

			int indexFileLineNum = findIndicatorRow(customerId, suffix);
			if(indexFileLineNum != -1)
			{
				Map keyMap = new HashMap();
				keyMap.put("0", customerId);
				String filename = getIndicatorFileName("pda_PromotionCustomerProductIndicators.dat", suffix);
				List promotionIndicators = XmlDataReader.readRowMapsByKey(filename , "~", keyMap, indexFileLineNum, 0);
				if(promotionIndicators.size() > 0)
				{
					for (Object promotionIndicator : promotionIndicators) {
						// A bad Index value ends the loop through the outer catch. The indexes
						// read before it are still sorted and returned.
						int index = Integer.parseInt((String) ((Map) promotionIndicator)
								.get(columnKey(IndicatorColumn.Index)));
						promotionIndexes.add(index);
					}
				}
			}
		} catch (Exception e) {
		}
		if (promotionIndexes.size() > 0)
			Collections.sort(promotionIndexes, new Comparator() {

				public int compareValues(Integer arg0, Integer arg1) {
					// Sorts in ascending numeric order.
					return arg0 - arg1;
				}

				@Override
				public int compare(Object object1, Object object2) {
					return compareValues((Integer) object1, (Integer) object2);
				}
			});
		return promotionIndexes;

	}

	public static Map getPromotionsByProduct(String customerId, String suffix) {

		Map<String, List<PromotionIndicator>> promotionIndicators = new HashMap<>();

		try {
			int indexFileLineNum = findIndicatorRow(customerId, suffix);

			if(indexFileLineNum == -1)
				return promotionIndicators;

			Map keyMap = new HashMap();
			keyMap.put("0", customerId);
			String filename = getIndicatorFileName("pda_PromotionCustomerProductIndicators.dat", suffix);

			List indicators = XmlDataReader.readRowMapsByKey(
					filename, "~", keyMap, indexFileLineNum, 0);
			for (Object indicator : indicators) {
				try {
					if(((Map)indicator).containsKey(columnKey(IndicatorColumn.ProductId)))
					{
						// A list is created the first time a product id appears. Each product then
						// collects its indicators in file order, and a product whose rows all fail
						// keeps an empty list.
						if(!promotionIndicators.containsKey(((Map)indicator).get(columnKey(IndicatorColumn.ProductId))))
						{
							promotionIndicators.put((String) ((Map)indicator).get(columnKey(IndicatorColumn.ProductId)), new ArrayList<>());
						}
						try {
							int promotionIndex = Integer
									.parseInt((String) ((Map)indicator).get(columnKey(IndicatorColumn.Index)));
							// A missing group id, promotion id or name becomes "", and an
							// unparsable buy type becomes 0 (BuyFromQuantity). A bad Index skips
							// only that row, through the inner catch.
							String groupId = ((Map)indicator).containsKey(columnKey(IndicatorColumn.GroupId)) ? (String) ((Map)indicator).get(columnKey(IndicatorColumn.GroupId)) : "";

							String id;
							try {
							    id = (String) ((Map)indicator).get(columnKey(IndicatorColumn.PromotionId));
								id = AppUtils.nullToEmpty(id);
							} catch (Exception e) {
								id = "";
							}

							String name;
							try {
							    name = (String) ((Map)indicator).get(columnKey(IndicatorColumn.PromotionName));
								name = AppUtils.nullToEmpty(name);
							} catch (Exception e) {
								name = "";
							}

							int buyType;
							try {
							    buyType = Integer.parseInt((String) ((Map)indicator).get(columnKey(IndicatorColumn.PromotionBuyType)));
							} catch (Exception e) {
							    buyType = 0;
							}

							promotionIndicators.get(((Map)indicator).get(columnKey(IndicatorColumn.ProductId))).add(
									new PromotionIndicator(promotionIndex, groupId, id, name, buyType));
						} catch (Exception ex) {
						}
					}

				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return promotionIndicators;
	}

	public static String getIndicatorFileName(String filename, String suffix){
		if (AppSettings.getInstance().flag52 && !AppUtils.isEmpty3(suffix)){
			// Example: "pda_PromotionCustomerProductIndicators.dat" with suffix "B" becomes
			// "pda_PromotionCustomerProductIndicators_B.dat". The last four characters are dropped
			// as the extension.
			String cleanFilename = filename.substring(0 ,filename.length() - 4) + "_";
			cleanFilename += suffix;
			filename = cleanFilename + ".dat";
		}
		return filename;
	}

	private static int findIndicatorRow(String customerId, String suffix)
	{
		try {
			final String filename = getIndicatorFileName("pda_PromotionCustomerProductIndicators_INX.dat",suffix);
			String[] indicatorsLines = XmlDataReader.readLinesArray(filename);
			// The customer token is matched within the first 30 characters of each line. The rest
			// of the line, trimmed, is the row number: a customer padded to 30 characters followed
			// by " 125" gives 125. -1 is returned when the customer is not found or any step
			// fails.
			int indexFileLineNum = SortedSearch.indexOfToken(indicatorsLines, 30, customerId);
			if (indexFileLineNum != -1) {
				String line = indicatorsLines[indexFileLineNum];
				String indexStr = line.substring(30).trim();
				return Integer.parseInt(indexStr);
			}
		} catch (Exception e) {}
		return -1;
	}

	private static String columnKey(final IndicatorColumn column)
	{
		return Integer.toString(column.ordinal());
	}

	public String getGroupId() {
		return AppUtils.nullToEmpty(groupId);
	}
	
	public PromotionBuyType getBuyType() {
		return buyType;
	}
	
	public String getPromotionId()
	{
		return promotionId;
	}
	
	public String getPromotionName() {
		return promotionName;
	}
	
	public int getIndex()
	{
		return index;
	}
	
}
