/*
 * Reads, for one customer, which promotions apply to which products, using a pair of files. The
 * first is a fixed-width index that maps a customer id to a starting line. The second is a
 * '~'-separated indicators file whose rows hold customer, product, start index, group, promotion
 * id, name and buy type. Both public readers first find the customer's start line in the index,
 * then read the indicators file from that line, keeping rows whose first column equals the
 * customer. GetStartLinesForCustomer returns the sorted start indexes, and
 * LoadPromotionIndexesToProductId groups PromotionIndex objects by product id.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.BinarySearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String sf_PromotionCustomerProductIndicators = "pda_PromotionCustomerProductIndicators.dat";
	private static final String sf_PromotionCustomerProductIndicatorsINX = "pda_PromotionCustomerProductIndicators_INX.dat";

	private int m_StartLineIndex;
	private String m_GroupId;
	private String m_PromotionId;
	private String m_PromotionName;
	private ePromotionBuyType m_PromotionBuyType;

	/**
	 * When the by-doc-type setting is on and a doc type is given, "_" plus the doc type goes
	 * before the extension. For example, "pda_PromotionCustomerProductIndicators.dat" with doc
	 * type "7" becomes "pda_PromotionCustomerProductIndicators_7.dat". The last four characters
	 * are cut off without a check, so the name must end in ".dat".
	 */
	public static String getFileNameByParameters(String i_FileName, String i_DocType) {
		String fileName =  i_FileName;
		if (AppHash.Instance().IsBuyGetPromotionsByDocType && !AppUtils.isEmpty3(i_DocType)) {
			String fileNameWithoiutExtension = fileName.substring(0, fileName.length() - ".dat".length());
			fileName = fileNameWithoiutExtension + "_";
			fileName += i_DocType;
			fileName += ".dat";
		}

		return fileName;
	}
	

	public PromotionIndex(int i_StartLineIndex, String i_GroupId, String i_PromotionId, String i_PromotionName,int i_PromotionBuyType) {
		m_StartLineIndex = i_StartLineIndex;
		m_GroupId = i_GroupId;
		m_PromotionId = i_PromotionId;
		m_PromotionName = i_PromotionName;
		// Maps 0 to BuyFromQuantity and 1 to BuyFromAmount; any other value throws
		// ArrayIndexOutOfBoundsException.
		m_PromotionBuyType = ePromotionBuyType.values()[i_PromotionBuyType];
	}

	public enum ePromotionBuyType {
		BuyFromQuantity, BuyFromAmount
	}

	public int getStartLineIndex() {
		return m_StartLineIndex;
	}
	
	public String getGroupId() {
		// A null group id is returned as an empty string.
		return AppUtils.nullToEmpty(m_GroupId);
	}
	public String getPromotionId()
	{
		return m_PromotionId;
	}
	
	public String getPromotionName()
	{
		return m_PromotionName;
	}
	
	public ePromotionBuyType getPromotionBuyType()
	{
		return m_PromotionBuyType;
	}

	public static List<Integer> GetStartLinesForCustomer(String i_CustomerId, String i_DocType) {
		List<Integer> startLines = new ArrayList<Integer>();

		try {

			// A result of -1 means the customer is not in the index or the index could not be
			// read, and the list is then empty.
			int startLine = getStartLineForCustomerInIndexFile(i_CustomerId, i_DocType);

			if (startLine != -1) {

				Map<String, String> searchObjectNamesValuesMap = new HashMap<String, String>();
				searchObjectNamesValuesMap.put("0", i_CustomerId);
				
				String fileName = getFileNameByParameters(sf_PromotionCustomerProductIndicators, i_DocType);
				List<Map<String, String>> indexes = CSVUtils.CSVReadExtraDetailsUTF(fileName, "~", searchObjectNamesValuesMap, startLine, 0);
				if (indexes.size() > 0) {

					for (Map<String, String> index : indexes) {
						// Parses each row's Index column (key "2"). A non-numeric value stops the
						// loop, and the indexes parsed before it are kept.
						startLines.add(Integer.parseInt(index.get(getStringIndex(ePromotionIndexField.Index))));
					}
				}
			}
		} catch (Exception e) {
			
		}
		
		if (startLines.size() > 0) {
			// Sorts in ascending order, e.g. 40, 5, 12 becomes 5, 12, 40.
			Collections.sort(startLines, new Comparator<Integer>() {
				
				@Override
				public int compare(Integer lhs, Integer rhs) {
					return lhs - rhs;
				}
			});
		}

		return startLines;
	}

	private static int getStartLineForCustomerInIndexFile(String i_CustomerId, String i_DocType) {
		int startLineToReturn = -1;

		try {
			String[] startLinesIndexes = CSVUtils.readFileLineToArray(getFileNameByParameters(sf_PromotionCustomerProductIndicatorsINX, i_DocType));
			
			// Index rows hold the customer id in a fixed-width field of 30 characters, followed by the start line
			int ckeckIndex = BinarySearch.getFixedWidthMatchLocation(startLinesIndexes, 30, i_CustomerId);
			if(ckeckIndex !=  -1){
				String row = startLinesIndexes[ckeckIndex];
				// The rest of the row after the 30-character field, trimmed, is the start line; a
				// non-numeric rest leaves -1.
				startLineToReturn = Integer
						.parseInt(row.substring(30).trim());
			}
		} catch (Exception e) {
			
		}

		return startLineToReturn;
	}

	public static Map<String, List<PromotionIndex>> LoadPromotionIndexesToProductId(String i_CustomerId, String i_DocType) {
		Map<String, List<PromotionIndex>> promotionIndexes = new HashMap<String, List<PromotionIndex>>();
		try {

			int startLine = getStartLineForCustomerInIndexFile(i_CustomerId, i_DocType);

			if (startLine == -1)
				return promotionIndexes;

			Map<String, String> searchObjectNamesValuesMap = new HashMap<String, String>();
			searchObjectNamesValuesMap.put("0", i_CustomerId);

			List<Map<String, String>> customersPromotionIndicators;
			
			String fileName = getFileNameByParameters(sf_PromotionCustomerProductIndicators,i_DocType);
				
			// Column 0 (CustomerId) is the search column, the same value GetStartLinesForCustomer
			// passes as 0.
			customersPromotionIndicators = CSVUtils.CSVReadExtraDetailsUTF(fileName,
					"~", searchObjectNamesValuesMap, startLine, ePromotionIndexField.CustomerId.ordinal());
			for (Map<String, String> promotions : customersPromotionIndicators) {
				// Rows without a product id are skipped.
				if (promotions.containsKey(getStringIndex(ePromotionIndexField.ProductId))) {

					try {

						// The product's list is created before the row is parsed. A non-numeric
						// index or a buy type outside 0..1 drops the row, but the list stays in
						// the map and may be empty.
						if (!promotionIndexes.containsKey(promotions.get(getStringIndex(ePromotionIndexField.ProductId))))
							promotionIndexes.put(promotions.get(getStringIndex(ePromotionIndexField.ProductId)), new ArrayList<PromotionIndex>());
						int startIndex = Integer.parseInt(promotions.get(getStringIndex(ePromotionIndexField.Index)));
						
						// A missing group, promotion id or name becomes an empty string, and a
						// missing or non-numeric buy type becomes 0 (BuyFromQuantity).
						String groupId = promotions.containsKey(getStringIndex(ePromotionIndexField.GroupId)) ? promotions.get(getStringIndex(ePromotionIndexField.GroupId)) : "";
												
						String promotionId = "";
						try {
							promotionId = promotions.get(getStringIndex(ePromotionIndexField.PromotionId));
						}catch(Exception e) {
							
						}
						promotionId = AppUtils.nullToEmpty(promotionId);
						
						String promotionName = "";
						try {
							promotionName = promotions.get(getStringIndex(ePromotionIndexField.PromotionName));
						}catch(Exception e) {
							
						}
						promotionName = AppUtils.nullToEmpty(promotionName);
						
						
						int promotionBuyType = 0;
						 try {
						     promotionBuyType = Integer.parseInt(promotions.get(getStringIndex(ePromotionIndexField.PromotionBuyType)));
						 }catch(Exception e) {
							 
						 }
						
						promotionIndexes.get(promotions.get(getStringIndex(ePromotionIndexField.ProductId))).add(
								new PromotionIndex(startIndex, groupId,promotionId,promotionName,promotionBuyType));
					} catch (Exception e) {
						
					}
				}
			}

		} catch (Exception e) {
			
		}
		return promotionIndexes;
	}
	
	/**
	 * Row maps are keyed by column position as text, e.g. Index gives "2" and PromotionBuyType
	 * gives "6".
	 */
	private static String getStringIndex(ePromotionIndexField promotionIndexField) {
		return Integer.toString(promotionIndexField.ordinal());
	}

	/**
	 * Column order of an indicators row.
	 */
	private enum ePromotionIndexField {
		CustomerId, ProductId, Index,GroupId, PromotionId, PromotionName, PromotionBuyType
	}

}
