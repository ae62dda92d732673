/*
 * Loads product rows from a product data file into per-product maps keyed by field. Column N of a
 * record holds the field whose eProductField ordinal is N. getAll reads every row and get finds
 * one row by a code; both copy only the caller's requested fields, plus the Id, which is always
 * stored. Two products are equal when their Id values are equal.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetails {
	
	private static final String sf_FileName = "pda_Products_CSV.dat";
	/**
	 * Holds only the fields that were requested and present in the row.
	 */
	private Map<eProductField,String> m_Data = new HashMap<eProductField,String>();
	
	private ProductDetails(){}
	
	public ProductDetails(String pId, String pName)
	{
		m_Data.put(eProductField.Id, pId);
		m_Data.put(eProductField.Name, pName);
	}
	
	/**
	 * Declaration order is column order: Id is column 1 and ShortCode is column 5. Inserting or
	 * reordering a constant shifts every later column.
	 */
	public static enum eProductField{
		CategoryId, Id, Name, Factor, QtyPerCase, ShortCode, BarCode, TAX, Qtytype,
		PackageId, IsAllowBC,Price, OriginalItemDisc, QtyOnHand, IsNewProduct, DepositPrice,
		MinPrice, MaxDiscount, IsBonusAllowed, GroupLevel_1, GroupLevel_2, GroupLevel_3,
		GroupLevel_4, GroupLevel_5, GradedPrice, GradedPriceInx, DealBalance, CustMessage,
		CashDiscount,SortOrder,ImageFileName, MaxQty, MultiplyUOM,PromotionMode,FillColor, MinimumStock,
		CostPrice,MinimumProfitPercent, OrderMinimumProfitPercent, MinimumProfitModificationFlag,
		PurchaseTax,UpCharge,CancelAllDeals,CustomerDiscountGroupId, CustomerDiscount, NewInPreference,
		SpecialUnitPrice, MaxQtyOption, MultiTax1,MultiTax2, MultiTax3, DepositProductId, IsReadOnly,
		AverageWeight, WeightAlert, MixMatchBuyGetFlag, IsSerial, IsReturnProduct, IsHaveExtraMedia,
		ScaledMaxDiscountGroupId, DefaultPrice, MinimumQty, priceExceptionPassword, verifyData,
		MultiplyUOMType, MultiplyUOMPercent, MaxDiscountLevel2, WeightInKG, ItemRemarkBehav
	}
	
	public static Map<String,ProductDetails> getAll(EnumSet<eProductField> pFields)
	{
		Map<String,ProductDetails> result = new HashMap<String,ProductDetails>();
		
		List<String[]> records = CSVUtils.CSVReadAllBasis(sf_FileName);
		for(String[] aRecord : records)
		{
			ProductDetails product = new ProductDetails();
			for(eProductField eField : pFields)
			{
				try{
					// If the row is shorter than this field's ordinal, the put throws and the
					// field is not stored. The loop then goes on with the next field.
					product.m_Data.put(eField, aRecord[eField.ordinal()]);
				}
				catch(Exception e)
				{
					
				}
			}			
			
			product.m_Data.put(eProductField.Id, aRecord[eProductField.Id.ordinal()]);
			// Rows are keyed by Id, so when two rows share an Id the later row replaces the
			// earlier one.
			result.put(aRecord[eProductField.Id.ordinal()], product);
		}
		
		return result;
	}
	
	/**
	 * Tries the code as an Id, then as a short code, then as a barcode, and stops at the first
	 * column that yields rows. Returns null when no column matches.
	 */
	public static ProductDetails get(String pId, EnumSet<eProductField> pFields)
	{		
		List<String[]> records; 
		Map<String,String> constraints = new HashMap<String,String>();
		constraints.put("0", pId);
		
		records = CSVUtils.CSVReadBasis(sf_FileName, constraints, eProductField.Id.ordinal());
				
		if(records.size() == 0)
			// Check by Short Code
			records = CSVUtils.CSVReadBasis(sf_FileName, constraints, eProductField.ShortCode.ordinal());
		
		if(records.size() == 0)
			// Check by barcode
			records = CSVUtils.CSVReadBasis(sf_FileName, constraints, eProductField.BarCode.ordinal());
		
		ProductDetails result = null;
		for(String[] aRecord: records)
		{
			result = new ProductDetails();
			for(eProductField eField : pFields)
			{
				try{
					result.m_Data.put(eField, aRecord[eField.ordinal()]);
				}
				catch(Exception e)
				{
					
				}
			}	
			result.m_Data.put(eProductField.Id, aRecord[eProductField.Id.ordinal()]);
			// Only the first matching row is used.
			break;
		}
		
		return result;
	}
	
	public Map<eProductField,String> getData()
	{
		return m_Data;
	}
	
	@Override
	public boolean equals(Object pOther)
	{
		return pOther != null && pOther instanceof ProductDetails && ((ProductDetails)pOther).getData().get(eProductField.Id).equals(getData().get(eProductField.Id));
	}
}
