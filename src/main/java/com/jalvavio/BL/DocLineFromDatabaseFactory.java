/*
 * Reads the fields of one document line from the row an Android Cursor is currently on, by looking
 * up each column by name. The caller must hand in the cursor with setCursor before calling any
 * getter, and must position it on the wanted row, because every getter reads that row at call
 * time. The numeric and date getters wrap the read in try/catch and fall back to 0 or null when it
 * fails. The String getters and getDBRowId have no such guard, so their exceptions reach the
 * caller. getSign is derived from two other getters, and getSpecialQsalesQty, getBasedOnQtyInUnits
 * and getStock return constants without touching the cursor.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.Date;

public class DocLineFromDatabaseFactory extends ADocLineFactory {
	
	/**
	 * Shared by every getter and replaced only by setCursor. This class neither moves nor closes
	 * the cursor, so the row it reads and the cursor's lifetime stay with the caller.
	 */
	private Cursor m_Cursor;

	@Override
	public String getProductCode(){
		// Unguarded read: if the column is absent, getColumnIndex yields -1, and any exception
		// getString then throws propagates. The same holds for every String getter here.
		return m_Cursor.getString(m_Cursor.getColumnIndex("product_code"));
	}

	@Override
	public String getCategoryCode() {
		return m_Cursor.getString(m_Cursor.getColumnIndex("category_code"));
	}

	@Override
	public String getProductName(){
		return m_Cursor.getString(m_Cursor.getColumnIndex("product_name"));
	}
	
	@Override
	public String getRemark(){
		return m_Cursor.getString(m_Cursor.getColumnIndex("Remark"));
	}

    @Override
    public String getReturnReasonID() {
        return m_Cursor.getString(m_Cursor.getColumnIndex("ReturnReasonID"));
    }
    
    @Override
    public String getReturnReasonCode() {
    	return m_Cursor.getString(m_Cursor.getColumnIndex("ReturnReasonCode"));
    }

    @Override
    public String getManualDiscountType() {
        return m_Cursor.getString(m_Cursor.getColumnIndex("ManualDiscountType"));
    }

    @Override
    public String getPackageTypeId() {
        // The value comes from the column named "PackageId", not from one matching the method
        // name.
        return m_Cursor.getString(m_Cursor.getColumnIndex("PackageId"));
    }
    
	@Override
	public String getBarcode(){
		return m_Cursor.getString(m_Cursor.getColumnIndex("Barcode"));
	}
	
	@Override
	public double getUnitPrice(){
	// The local starts at 0 and the catch is empty, so a failed lookup or read returns 0 rather
	// than throwing. Every numeric getter below follows this pattern, which means a genuine 0 and
	// a missing column look the same to callers.
	double unitPrice=0;
		try{
			unitPrice= m_Cursor.getDouble(m_Cursor.getColumnIndex("unit_price"));
		}
		catch(Exception e){
			
		}
		return unitPrice;
	}
	
	@Override
	public double getOriginalBasePrice()
	{
		double tempOriginalBasePrice=0;
		try
		{
		
			tempOriginalBasePrice = m_Cursor.getDouble(m_Cursor.getColumnIndex("OriginalBasePrice"));
		}
		catch(Exception e)
		{
			
		}
		return tempOriginalBasePrice;
	}

	@Override
	public double getQtyPerCase(){
		double qtyPerCase=0;
			try{
		
				qtyPerCase = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_per_case"));
			}
			catch(Exception e){
				
			}
			
			return qtyPerCase;
	}

	@Override
	public double getQtyUnits(){
		double qtyUnits=0;
		try{
			
			qtyUnits = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_units"));
		}
		catch(Exception e){
			
		}
		return qtyUnits;
	}

	@Override
	public double getQtyCases(){
		double qtyCases=0;
		try{
			
			qtyCases = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_cases"));
		}
		catch(Exception e){
			
		}
		return qtyCases;
	}

	@Override
	public double getQtyBonus() {
		double qtyBonus = 0;
		try {
			qtyBonus = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_bonus"));
		} catch (Exception ex) {
		}
		return qtyBonus;
	}

	@Override
    public double getQtyCasesBonus() {
        double qtyCasesBonus = 0;
        try{
        	qtyCasesBonus = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_cases_bonus"));
        }catch(Exception ex) {}
        return qtyCasesBonus;
    }
	
	@Override
	public double getManualDiscounts(){
		double manualDiscounts=0;
		try{
			manualDiscounts = m_Cursor.getDouble(m_Cursor.getColumnIndex("manual_discounts"));
		}
		catch(Exception e){
			
		}
		return manualDiscounts;
	}

	@Override
	public double getDiscounts(){
		double discounts=0;
		try{
		
			discounts = m_Cursor.getDouble(m_Cursor.getColumnIndex("discounts"));
		}
		catch(Exception e){
			
		}
		return discounts;
	}

	@Override
	public double getCustomerDiscounts(){
		double customerDiscounts=0;
		try{
		
			customerDiscounts = m_Cursor.getDouble(m_Cursor.getColumnIndex("customer_discounts"));
		}
		catch(Exception e){
			
		}
		return customerDiscounts;
	}
	
	@Override
	public double getBasePrice(){
		double basePrice=0;
		try{
		
			// The column name here is "Base_Price", unlike the snake_case or PascalCase names used
			// elsewhere.
			basePrice = m_Cursor.getDouble(m_Cursor.getColumnIndex("Base_Price"));
		}
		catch(Exception e){
			
		}
		return basePrice;
	}

	@Override
	public double getTax(){
		double tax=0;
		try{
		
			// The tax rate or amount comes from the upper-case column "TAX". The computed tax
			// amount is read separately by getTaxValue.
			tax = m_Cursor.getDouble(m_Cursor.getColumnIndex("TAX"));
		}
		catch(Exception e){
			
		}
		return tax;
	}	

	@Override
	public double getQtyForGoals(){
		double qtyForGoals=0;
		try{
		
			qtyForGoals = m_Cursor.getDouble(m_Cursor.getColumnIndex("QtyForGoals"));
			
		}
		catch(Exception e){
			
		}
		return qtyForGoals;
	}

    @Override
    public int getMaxRegularQuantity(){
        // This is the one integer quantity: it is read with getInt, and 0 is the fallback.
        int maxRegularQuantity=0;
        try{
        	maxRegularQuantity = m_Cursor.getInt(m_Cursor.getColumnIndex("MaxRegularQuantity"));

        }
        catch(Exception e){

        }
        return maxRegularQuantity;
    }
    
	@Override
	public Date getReturnReasonExpiredDate() {
		// The result stays null when the column is empty, too short, missing, or when conversion
		// fails.
		Date returnReasonExpiredDate = null;
		try {
			String expiredDateStr = m_Cursor.getString(m_Cursor.getColumnIndex("ReturnReasonExpiredDate"));
			// Conversion is attempted only when AppUtils.isEmpty3 rejects the string and it has at
			// least two characters. A one-character value such as "0" therefore yields null
			// without being parsed.
			if(!AppUtils.isEmpty3(expiredDateStr) && expiredDateStr.length() > 1){
				// Any exception thrown by DateTimeUtils.Converter.Convert is swallowed by the
				// catch below, leaving the result null.
				returnReasonExpiredDate = DateTimeUtils.Converter.Convert(expiredDateStr);	
			}
		} catch (Exception e) {
		}
		return returnReasonExpiredDate;
	}
	
    @Override
    public double getExtraQtyUnits() {
        double extraQtyUnits = 0;
        try {
        	extraQtyUnits = m_Cursor.getDouble(m_Cursor.getColumnIndex("ExtraQtyUnits"));
        } catch (Exception e) {
        }
        return extraQtyUnits;
    }
    
    @Override
    public double getExtraQtyCases() {
        double extraQtyCases = 0;
        try {
        	extraQtyCases = m_Cursor.getDouble(m_Cursor.getColumnIndex("ExtraQtyCases"));
        } catch (Exception e) {
        }
        return extraQtyCases;
    }
    
    @Override
    public String getBaseDocId(){
        // The stored base-document id is returned as text with no guard. The in-memory factory
        // returns "" for the same field.
        return m_Cursor.getString(m_Cursor.getColumnIndex("BaseDocId"));
    }
    
    @Override
    public String getBaseDocDate(){
        return m_Cursor.getString(m_Cursor.getColumnIndex("BaseDocDate"));
    }
    
    @Override
    public double getLineStatus() {
        double lineStatus = 0;
        try {
        	lineStatus = m_Cursor.getDouble(m_Cursor.getColumnIndex("LineStatus"));
        } catch (Exception ex) {
        }
        return lineStatus;
    }

	/**
	 * Must run before any getter, because they all dereference m_Cursor. The same factory can be
	 * re-pointed at another cursor by calling this again.
	 */
	public void setCursor(Cursor c) {
		m_Cursor = c;		
	}

	@Override
	public double getTypedQty() {
		double typedQty = 0;
		try {
			typedQty = m_Cursor.getDouble(m_Cursor.getColumnIndex("typedQty"));
		} catch (Exception e) {
		}
		return typedQty;
	}

	@Override
	public double getTypedDealQty() {
		double typedDealQty = 0;
		try {
			typedDealQty = m_Cursor.getDouble(m_Cursor.getColumnIndex("typedDealQty"));
		} catch (Exception e) {
		}
		return typedDealQty;
	}

	@Override
	public double getQtyUnitsDeal() {
		double qtyUnitsDeal = 0;
		try {
			qtyUnitsDeal = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_units_deal"));
		} catch (Exception e) {
		}
		return qtyUnitsDeal;
	}

	@Override
	public double getQtyCasesDeal() {
		double qtyCasesDeal = 0;
		try {
			qtyCasesDeal = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_cases_deal"));
		} catch (Exception e) {
		}
		return qtyCasesDeal;
	}

	@Override
	public double getTypedBonusQty() {
		double typedBonusQty = 0;
		try {
			typedBonusQty = m_Cursor.getDouble(m_Cursor.getColumnIndex("typedBonusQty"));
		} catch (Exception e) {
		}
		return typedBonusQty;
	}

	@Override
	public double getQtyUnitsDmg() {
		double qtyUnitsDmg = 0;
		try {
			qtyUnitsDmg = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_units_dmg"));
		} catch (Exception e) {
		}
		return qtyUnitsDmg;
	}

	@Override
	public double getQtyCasesDmg() {
		double qtyCasesDmg = 0;
		try {
			qtyCasesDmg = m_Cursor.getDouble(m_Cursor.getColumnIndex("qty_cases_dmg"));
		} catch (Exception e) {
		}
		return qtyCasesDmg;
	}

    @Override
    public double getQtyCage(){
        double cageQuantity = 0;
        try {
        	cageQuantity = m_Cursor.getDouble(m_Cursor.getColumnIndex("CageQuantity"));
        } catch (Exception e) {
        }
        return cageQuantity;
    }

	@Override
	public double getWeight(){
		double totalWeight = 0;
		try {
			totalWeight = m_Cursor.getDouble(m_Cursor.getColumnIndex("TotalWeight"));
		} catch (Exception e) {
		}
		return totalWeight;
	}

	@Override
	public double getTaxValue() {
		double taxValue = 0;
		try {
			taxValue = m_Cursor.getDouble(m_Cursor.getColumnIndex("TaxValue"));
		} catch (Exception e) {
		}
		return taxValue;
	}

    @Override
    public double getUpCharge() {
        double upCharge = 0;
        try {
            upCharge = m_Cursor.getDouble(m_Cursor.getColumnIndex("UpCharge"));
        } catch (Exception e) {
        }
        return upCharge;
    }

    @Override
    public double getCashDiscount() {
        double cashDiscount = 0;
        try {
            cashDiscount = m_Cursor.getDouble(m_Cursor.getColumnIndex("CashDiscount"));
        } catch (Exception e) {
        }
        return cashDiscount;
    }

	@Override
	public double getBasedQtyInUnits() {
		double basedQtyInUnits = 0;
		try {
            basedQtyInUnits = m_Cursor.getDouble(m_Cursor.getColumnIndex("BasedQtyInUnits"));
		} catch (Exception e) {
		}
		return basedQtyInUnits;
	}

	@Override
	public double getBasedQtyDmgInUnits() {
		double basedQtyDmgInUnits = 0;
		try {
            basedQtyDmgInUnits = m_Cursor.getDouble(m_Cursor.getColumnIndex("BasedQtyDmgInUnits"));
		} catch (Exception e) {
		}
		return basedQtyDmgInUnits;
	}

	@Override
	public double getTotalDeposit() {
		double totalDeposit = 0;
		try {
            totalDeposit = m_Cursor.getDouble(m_Cursor.getColumnIndex("TotalDeposit"));
		} catch (Exception e) {
		}
		return totalDeposit;
	}

	@Override
	public String getPrintSortOrder() {
		return m_Cursor.getString(m_Cursor.getColumnIndex("PrintSortOrder"));
	}

	@Override
	public String getInsertIndex() {
		return m_Cursor.getString(m_Cursor.getColumnIndex("InsertIndex"));
	}
	
	@Override
	public double getWeightsQuantity() {
		double weightsQuantity = 0;
		try {
			weightsQuantity = m_Cursor.getDouble(m_Cursor.getColumnIndex("WeightsQuantity"));
		} catch (Exception e) {
		}
		return weightsQuantity;
	}

	@Override
	public double getOriginalCaseQty() {
		double originalCaseQty = 0;
		try {
			originalCaseQty = m_Cursor.getDouble(m_Cursor.getColumnIndex("OriginalCaseQty"));
		} catch (Exception e) {
		}
		return originalCaseQty;
	}

	@Override
	public double getOriginalUnitQty() {
		double originalUnitQty = 0;
		try {
			originalUnitQty = m_Cursor.getDouble(m_Cursor.getColumnIndex("OriginalUnitQty"));
		} catch (Exception e) {
		}
		return originalUnitQty;
	}

	@Override
	public double getOriginalDamagedCaseQty() {
		double originalDamagedCaseQty = 0;
		try {
			originalDamagedCaseQty = m_Cursor.getDouble(m_Cursor.getColumnIndex("OriginalDamagedCaseQty"));
		} catch (Exception e) {
		}
		return originalDamagedCaseQty;
	}

	@Override
	public double getOriginalDamagedUnitQty() {
		double originalDamagedUnitQty = 0;
		try {
			originalDamagedUnitQty = m_Cursor.getDouble(m_Cursor.getColumnIndex("OriginalDamagedUnitQty"));
		} catch (Exception e) {
		}
		return originalDamagedUnitQty;
	}

	@Override
	public double getTaxValueFinal() {
		double taxValueFinal = 0;
		try {
			taxValueFinal = m_Cursor.getDouble(m_Cursor.getColumnIndex("TaxValueFinal"));
		} catch (Exception e) {
		}
		return taxValueFinal;
	}

	@Override
	public double getAmountWithAllDiscountFinal() {
		double amountWithAllDiscountFinal = 0;
		try {
			amountWithAllDiscountFinal = m_Cursor.getDouble(m_Cursor.getColumnIndex("AmountWithAllDiscountFinal"));
		} catch (Exception e) {
		}
		return amountWithAllDiscountFinal;
	}

	@Override
	public int getSign() {
		// Returns -1 if either quantity is negative, otherwise 1. For example, units 3 and cases
		// -1 give -1, while units 0 and cases 0 give 1. A missing column reads as 0 through the
		// guarded getters, so it never makes the sign negative.
		return (getQtyUnits() < 0 || getQtyCases() < 0) ? -1 : 1;
	}

	@Override
	public String getSpecialQsalesQty() {
		// Always null for lines read from the database.
		return null;
	}

	@Override
	public int getDBRowId() {
        // The row id comes from the "_id" column via getInt with no try/catch, so a cursor without
        // that column raises an exception to the caller.
        return m_Cursor.getInt(m_Cursor.getColumnIndex("_id"));
	}

    @Override
    public double getDepositQtyInUnits() {
        double value = 0;
        try {
            value = m_Cursor.getDouble(m_Cursor.getColumnIndex("DepositQtyInUnits"));
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public double getBasedOnQtyInUnits() {
        // Constant 0. It is not read from the cursor, unlike getBasedQtyInUnits, which reads a
        // column.
        return 0;
    }

	@Override
	public double getStock() {
		// Constant 0. Stock is not taken from the cursor row.
		return 0;
	}

	@Override
	public String getPackageTypeName() {
		// Read from the column "PackageName", unguarded like the other String getters.
		return m_Cursor.getString(m_Cursor.getColumnIndex("PackageName"));
	}

	@Override
	public double getPlannedQtyCases() {
		double value = 0;
		try {
			value = m_Cursor.getDouble(m_Cursor.getColumnIndex("PlannedQtyCases"));
		} catch (Exception e) {
		}
		return value;
	}

	@Override
	public double getPlannedQtyUnits() {
		double value = 0;
		try {
			value = m_Cursor.getDouble(m_Cursor.getColumnIndex("PlannedQtyUnits"));
		} catch (Exception e) {
		}
		return value;
	}
}
