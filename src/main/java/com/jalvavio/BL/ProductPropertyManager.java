/*
 * Reads product property definitions, their values and the products carrying each value, and turns
 * the user's checked values into a list of product ids. Checked values within one property are
 * combined as a union, and different properties are combined as an intersection. Each product
 * lookup binary-searches an index file with fixed-width keys to find where matching rows start in
 * the profile file.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductPropertyManager {
	private static final String sf_FileNameProductPropertyDescription = "pda_ProductPropertyDescription.dat";
	private static final String sf_FileNameProductProperty = "pda_ProductProperty.dat";
	private static final String sf_FileNameProductProfileIdx = "pda_ProductProfile_Idx.dat";
	private static final String sf_FileNameProductProfile = "pda_ProductProfile.dat";
	/**
	 * Profile file column indexes: DescriptionId 0, ValueId 1, ProductCode 2.
	 */
	private static enum eProductProfileField{DescriptionId, ValueId, ProductCode};
	/**
	 * Widths, in characters, of the key fields in the index file.
	 */
	private static enum eProductProfileIdxLineOrder{
		DescriptionId(10), ValueId(10), LineNumber(10);

		private int m_Size;
		private eProductProfileIdxLineOrder (int pSize)
		{
			m_Size = pSize;
		}
		
		public int getSize()
		{
			return m_Size;
		}
		
	};
	
	public static List<ProductPropertyDescription> getProperties()
	{
		List<String[]> lines =  CSVUtils.CSVReadAllBasis(sf_FileNameProductPropertyDescription);
		List<ProductPropertyDescription> result = new ArrayList<ProductPropertyDescription>();
		for(String[] aLine : lines)
		{
			// Rows with fewer than two columns are skipped.
			if(aLine.length >= ProductPropertyDescription.eProductPropertyDescriptionField.values().length)
			{
				result.add(new ProductPropertyDescription(aLine));
			}
		}
		
		return result;
	}
	
	public static List<ProductPropertyValue> getValues(ProductPropertyDescription pPropertyDescription)
	{
		List<ProductPropertyValue> result = new ArrayList<ProductPropertyValue>();
		List<String[]> records;
		Map<String,String> constraints = new HashMap<String,String>();
		constraints.put("0", pPropertyDescription.getId());
		
		// Selects rows whose PropertyId column equals the description's id. Rows with fewer than
		// three columns are then dropped.
		records = CSVUtils.CSVReadBasis(sf_FileNameProductProperty, constraints, ProductPropertyValue.eProductPropertyValueField.PropertyId.ordinal());
					
		for(String[] aRecord: records)
		{
			if(aRecord.length >= ProductPropertyValue.eProductPropertyValueField.values().length)
			{
				result.add(new ProductPropertyValue(aRecord));
			}
		}
		
		return result;
	}
	
	/**
	 * Joins the property id and the value id, each padded with spaces to width 10. The result is a
	 * 20-character key, the length that getProductIdsForProperty passes as the key length.
	 */
	private static String createSearchKey(ProductPropertyValue pProductPropertyValue)
	{
		return AppUtils.padLeft(pProductPropertyValue.getPropertyId(), eProductProfileIdxLineOrder.DescriptionId.getSize(), ' ') +
				AppUtils.padLeft(pProductPropertyValue.getId(), eProductProfileIdxLineOrder.ValueId.getSize(), ' ');
	}
	
	private static List<String> getProductIdsForProperty(ProductPropertyValue pProductPropertyValue)
	{
		int searchKeyLength = eProductProfileIdxLineOrder.DescriptionId.getSize()+eProductProfileIdxLineOrder.ValueId.getSize();
		List<String> result = new ArrayList<String>();
		
		try {
			// The index gives the line where profile rows for this property and value begin.
			// Reading starts there and keeps rows whose first two columns match both ids.
			long firstLineRecord = CSVUtils.FindLineWithBinarySearch(sf_FileNameProductProfileIdx, searchKeyLength, createSearchKey(pProductPropertyValue));
			List<String[]> lines =  CSVUtils.CSVReadBasisMultipleSearch(sf_FileNameProductProfile,new String[]{pProductPropertyValue.getPropertyId(), pProductPropertyValue.getId()}, 
					new int[]{eProductProfileField.DescriptionId.ordinal(), eProductProfileField.ValueId.ordinal()},(int)firstLineRecord);
			for(String[] aLine : lines)
			{
				if(aLine.length >= eProductProfileField.values().length)
				{
					result.add(aLine[eProductProfileField.ProductCode.ordinal()]);
				}
			}
		} catch (Exception e) {
		}

		// If either read throws, the exception is dropped and the list comes back empty.
		return result;
	}
	
	public static List<String> getProductIdsIntersectionForUserSelection(List<ProductPropertyDescription> pPropertyDescriptions)
	{
		List<String> productIds = new ArrayList<String>();
		Map<String, Integer> productIdsCounts = new HashMap<String, Integer>();
		
		if(pPropertyDescriptions != null && pPropertyDescriptions.size() > 0)
		{
			String[] lastLine = null;
			
			try {
				// The index file must be readable and non-empty; otherwise the result is an empty
				// list.
				lastLine = CSVUtils.readFileLineToArray(sf_FileNameProductProfileIdx);
			} catch (Exception e) {
			}
			
			if(lastLine != null && lastLine.length > 0)
			{
				for(ProductPropertyDescription aPropertyDescription : pPropertyDescriptions)
				{
					// Union of products over this property's checked values. Using a set counts
					// each product at most once per property.
					Set<String> propertyProductIds = new HashSet<String>();
					for(ProductPropertyValue aCheckedProperty : aPropertyDescription.getCheckedValues())
					{
						for(String aProductId : getProductIdsForProperty(aCheckedProperty))
						{
							if(!propertyProductIds.contains(aProductId))
							{
								propertyProductIds.add(aProductId);
							}
						}
					}
					
					for(String aProductId : propertyProductIds)
					{
						if(!productIdsCounts.containsKey(aProductId))
							productIdsCounts.put(aProductId, 0);
						productIdsCounts.put(aProductId, productIdsCounts.get(aProductId)+1);
					}
				}
				
				for(Map.Entry<String, Integer> aProductCount : productIdsCounts.entrySet())
				{
					// Keeps only products found under every property. For example, Red gives {A,
					// B} and Blue gives {B, C} under Color, and L gives {B, C} under Size. The
					// counts are A 1, B 2, C 2, so B and C are returned. A property with no
					// checked values adds nothing, so in that case the result is empty.
					if(aProductCount.getValue() == pPropertyDescriptions.size())
					{
						productIds.add(aProductCount.getKey());
					}
				}
			}
		}
			
		return productIds;
	}
}
