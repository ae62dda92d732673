/*
 * Presents the row a database Cursor currently points at as an ActivityBase line, looking up each
 * value by column name. setCursor must be called before any getter. Moving the cursor changes what
 * every getter returns, and this class never moves or closes it. Numeric getters wrap the read in
 * a try and fall back to 0 when the column is missing or the read throws. The String getters and
 * getRowId have no guard, so their exceptions reach the caller. Nothing is cached: each call does
 * a fresh column lookup.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.Date;

public class CursorLineRow extends ActivityBase {
	/**
	 * Shared with the caller through setCursor. This class keeps no row position of its own.
	 */
	private Cursor cursor;
    @Override
    public double getCashDiscount() {
    	 // The 0 default covers a query that didn't select this column. getColumnIndex then gives
    	 // -1, and the read throws into the empty catch.
    	 double ret=0;
         try {
             ret =  cursor.getDouble(cursor.getColumnIndex("CashDiscount")); 
             }
         catch (Exception e) {
         }
     return ret;
    }
    @Override
    public String getScannedBarcode() {
        // A missing column isn't caught here, unlike in the numeric getters. A NULL field comes
        // back as null.
        return cursor.getString(cursor.getColumnIndex("ScannedBarcode"));
    }
    @Override
    public double getOriginalBasePrice() {
    	double ret = 0;
        try {
        	ret  = cursor.getDouble(cursor.getColumnIndex("OriginalBasePrice"));
        }
        catch (Exception e) {
        }
        return ret;
    }
    @Override
    public String getPackageName() {
        return cursor.getString(cursor.getColumnIndex("PackageName"));
    }
    @Override
    public double getDamagedUnits() {
    	// Damaged quantities sit in separate unit and case columns, qty_units_dmg here and
    	// qty_cases_dmg in getDamagedQtyCases. No conversion between them happens in this class.
    	double dDmg = 0;
		 try {
			 dDmg = cursor.getDouble(cursor.getColumnIndex("qty_units_dmg"));
        }
        catch (Exception e) {
        }
		 return dDmg;
    }
    @Override
    public String getProductName() {
        return cursor.getString(cursor.getColumnIndex("product_name"));
    }
    @Override
    public double getQtyForGoals(){
    	 	double ret=0;
    	 try {
    	 ret = cursor.getDouble(cursor.getColumnIndex("QtyForGoals"));
    	 }
    	 catch (Exception e) {
         }
       return ret;
    }
    @Override
    public String getReturnReasonId() {
        return cursor.getString(cursor.getColumnIndex("ReturnReasonID"));
    }
    @Override
    public double getDiscounts() {
		double dDiscounts = 0;
		try {
			dDiscounts = cursor.getDouble(cursor.getColumnIndex("discounts"));
        }
        catch (Exception e) {
        }
		return dDiscounts;
	}
    @Override
    public double getOriginalDamagedUnitQty() {
    	  // The Original* getters read their own stored columns. Nothing here derives them from,
    	  // or compares them with, the current quantities.
    	  double ret=0;
      	 try {
      	 ret = cursor.getDouble(cursor.getColumnIndex("OriginalDamagedUnitQty"));
      	 }
      	 catch (Exception e) {
             }
          return ret;
	}
	@Override
	public double getTypedBonusQty() {
		// The typed* columns are read independently of the qty_* columns, with no derivation
		// between them.
		double dQty = 0;
        try {
            dQty = cursor.getDouble(cursor.getColumnIndex("typedBonusQty"));
        }
        catch (Exception e) {
        }
        return dQty;
	}
	@Override
	public double getManualDiscounts() {
		double dManualDiscounts = 0;
		try {
			dManualDiscounts = cursor.getDouble(cursor.getColumnIndex("manual_discounts"));
        }
        catch (Exception e) {
        }
		return dManualDiscounts;
	}
	@Override
	public double getTax() {
	     double ret=0;
       try {
           ret =  cursor.getDouble(cursor.getColumnIndex("TAX")); 
           }
       catch (Exception e) {
       }
   return ret;
	}
	@Override
	public double getOriginalCaseQty() {
	    double ret=0;
     	 try {
     	 ret = cursor.getDouble(cursor.getColumnIndex("OriginalCaseQty"));
     	 }
     	 catch (Exception e) {
            }
         return ret;
	}
	@Override
	public double getBonusQty() {
        double dQty = 0;
        try {
            dQty = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
        }
        catch (Exception e) {
        }
        return dQty;
	}
	@Override
	public double getUnitsQty() {
        // getLineState also calls this, so there a missing qty_units column counts as 0.
        double dQty = 0;
        try {
            dQty = cursor.getDouble(cursor.getColumnIndex("qty_units"));
        }
        catch (Exception e) {
        }
        return dQty;
	}

	@Override
	public String getReturnReasonCode() {
        return cursor.getString(cursor.getColumnIndex("ReturnReasonCode"));
    }

    @Override
    public double getUpCharge() {
        double ret=0;
        try {
        ret =  cursor.getDouble(cursor.getColumnIndex("UpCharge"));
        }
        catch (Exception e) {
        }
        return ret;
    }

    @Override
    public double getTaxValueFinal() {
        // Returned as stored. No tax is computed here from getTax or getTaxValue.
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("TaxValueFinal"));
        }
        catch (Exception e) {
        }
        return ret;
    }

    @Override
    public String getBaseDocId() {
        return cursor.getString(cursor.getColumnIndex("BaseDocId"));
    }

	@Override
	public double getCageQuantity() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("CageQuantity"));
        }
        catch (Exception e) {
        }
        return ret;
	}
	@Override
	public double getBasePrice() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("Base_Price"));
        }
        catch (Exception e) {
        }
        return ret;
	}
	@Override
	public String getBaseDocDate() {
        return cursor.getString(cursor.getColumnIndex("BaseDocDate"));
    }
	@Override
	public Date getReturnReasonExpiredDate(){
        try {
            // Returns null for an empty or one-character value, for a missing column, or for text
            // DateUtils.DateFormatter.parseCompact rejects. Only strings of two or more characters
            // reach the parser.
            String returnReasonExpiredDate = cursor.getString(cursor.getColumnIndex("ReturnReasonExpiredDate"));
            if(!AppUtils.isEmpty3(returnReasonExpiredDate) && returnReasonExpiredDate.length()>1)
                return DateUtils.DateFormatter.parseCompact(returnReasonExpiredDate);
        }
        catch (Exception e) {
        }
		return null;
	}
    @Override
    public int getMaxRegularQuantity() {
        int ret=0;
        try {
            // getInt is used here and in getRowId only. Every other quantity is read with
            // getDouble.
            ret =  cursor.getInt(cursor.getColumnIndex("MaxRegularQuantity"));
        }
        catch (Exception e) {
        }
        return ret;
    }


    @Override
    public double getAmountWithAllDiscountFinal() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("AmountWithAllDiscountFinal"));
        }
        catch (Exception e) {
        }
        return ret;
    }
	@Override
	public double getPlannedQtyCases() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("PlannedQtyCases"));
        }
        catch (Exception e) {
        }
        return ret;
	}
	@Override
	public double getOriginalUnitQty() {
		  double ret=0;
       	 try {
       	 ret = cursor.getDouble(cursor.getColumnIndex("OriginalUnitQty"));
       	 }
       	 catch (Exception e) {
              }
           return ret;
	}
	@Override
	public String getCategoryCode() {
        return cursor.getString(cursor.getColumnIndex("category_code"));
    }
	@Override
	public String getManualDiscountType() {
        return cursor.getString(cursor.getColumnIndex("ManualDiscountType"));
    }

	@Override
	public double getBonusQtyCases() {
        double dQty = 0;
        try {
            // Bonus, deal and regular quantities each have their own case and unit columns, read
            // separately.
            dQty = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
        }
        catch (Exception e) {
        }
        return dQty;
	}

    @Override
    public double getBasedQtyDmgInUnits() {
        double basedQty = 0;

        try {
            basedQty = cursor.getDouble(cursor.getColumnIndex("BasedQtyDmgInUnits"));
        }
        catch (Exception e) {
        }

        return basedQty;
    }

	@Override
	public double getDamagedQtyCases() {
		  double ret=0;
     	 try {
     	 ret = cursor.getDouble(cursor.getColumnIndex("qty_cases_dmg"));
     	 }
     	 catch (Exception e) {
            }
         return ret;
	}
	@Override
	public double getQtyPerCase() {
        // Returned as stored. The case and unit getters don't multiply or divide by it.
        double dQty = 0;
		 try {
			 dQty = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));
        }
        catch (Exception e) {
        }
		 return dQty;
	}
	@Override
	public String getBarcode() {
		return cursor.getString(cursor.getColumnIndex("Barcode"));
	}
	@Override
	public double getDealQtyCases() {
        double dQty = 0;
        try {
            dQty = cursor.getDouble(cursor.getColumnIndex("qty_cases_deal"));
        }
        catch (Exception e) {
        }
        return dQty;
	}
	@Override
	public double getTypedQty() {
		double dQty = 0;
		try {
			dQty = cursor.getDouble(cursor.getColumnIndex("typedQty"));
        }
        catch (Exception e) {
        }
		 return dQty;
	}
	// -1 when the line holds negative unit or case quantities, otherwise 1
	@Override
	public int getLineState() {
        // Example: units 3 with cases -1 gives -1. Units 0 with cases 0 gives 1, and so does a
        // cursor lacking both columns, since both getters then return 0.
        if(getUnitsQty()<0 || getQtyCases()<0)
            return -1;

        return 1;
    }
	@Override
	public double getTaxValue() {
	     double ret=0;
       try {
           ret =  cursor.getDouble(cursor.getColumnIndex("TaxValue")); 
           }
       catch (Exception e) {
       }
   return ret;
	}
	@Override
	public double getOriginalDamagedCaseQty() {
		  double ret=0;
       	 try {
       	 ret = cursor.getDouble(cursor.getColumnIndex("OriginalDamagedCaseQty"));
       	 }
       	 catch (Exception e) {
              }
           return ret;
	}
	@Override
	public double getExtraQtyCases() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("ExtraQtyCases"));
        }
        catch (Exception e) {
        }
        return ret;
	}
	@Override
	public double getCustomerDiscounts() {
		  double ret=0;
     	 try {
     	 ret = cursor.getDouble(cursor.getColumnIndex("customer_discounts"));
     	 }
     	 catch (Exception e) {
            }
         return ret;
	}

	@Override
	public double getDepositQtyInUnits() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("DepositQtyInUnits"));
        }
        catch (Exception e) {
        }
        return ret;
	}

	@Override
	public int getRowId() {
		// With no catch, a cursor without an _id column makes this throw.
		return (cursor.getInt(cursor.getColumnIndex("_id")));
	}

    @Override
    public double getPlannedQtyUnits() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("PlannedQtyUnits"));
        }
        catch (Exception e) {
        }
        return ret;
    }
	@Override
	public double getTypedDealQty() {
		   double ret=0;
      	 try {
      	 ret = cursor.getDouble(cursor.getColumnIndex("typedDealQty"));
      	 }
      	 catch (Exception e) {
             }
          return ret;
	}
	public void setCursor(Cursor cursor) {
		// Keeps only the reference. The caller still owns the cursor and must place it on a row
		// before reading.
		this.cursor = cursor;	
	}

	@Override
	public double getDealUnitsQty() {
		double dQty = 0;
		 try {
			 dQty = cursor.getDouble(cursor.getColumnIndex("qty_units_deal"));
        }
        catch (Exception e) {
        }
		 return dQty;
	}
	@Override
	public double getQtyCases() {
        double dQty = 0;
	
		 try {
			 dQty = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
        }
        catch (Exception e) {
        }
		 return dQty;
	}
	@Override
	public String getRemark() {
		return cursor.getString(cursor.getColumnIndex("Remark"));
	}
	
	@Override
	public String getPackageId() {
		return cursor.getString(cursor.getColumnIndex("PackageId"));		
	}
	@Override
	public String getPrintSortOrder() {		
		return cursor.getString(cursor.getColumnIndex("PrintSortOrder"));
	}
	@Override
	public String getProductCode() {
		return cursor.getString(cursor.getColumnIndex("product_code"));
	}
	@Override
	public double getZeroAmount() {
		// A constant that never touches the cursor, so it works even before setCursor.
		return 0;
	}
	@Override
	public String getInsertIndex() {
		return cursor.getString(cursor.getColumnIndex("InsertIndex"));
	}
    @Override
    public double getTotalDeposit() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("TotalDeposit"));
        }
        catch (Exception e) {
        }
        return ret;
    }

    @Override
    public double getUnitPrice() {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("unit_price"));
        }
        catch (Exception e) {
        }
        return ret;
    }

    @Override
    public double getLineStatus() {
        double lineStatus = 0;
        try {
            // The stored number is returned as a double, with 0 when the column is absent.
            lineStatus =  cursor.getDouble(cursor.getColumnIndex("LineStatus"));
        }
        catch (Exception e) {
        }
        return lineStatus;
    }
    @Override
    public double getWeightsQuantity()
    {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("WeightsQuantity"));
        }
        catch (Exception e) {
        }
        return ret;

    }

    @Override
    public double getExtraQtyUnits()
    {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("ExtraQtyUnits"));
        }
        catch (Exception e) {
        }
        return ret;

    }

    @Override
    public double getTotalWeight()
    {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("TotalWeight"));
        }
        catch (Exception e) {
        }
        return ret;

    }

    @Override
    public double getBasedQtyInUnits()
    {
        double ret=0;
        try {
            ret =  cursor.getDouble(cursor.getColumnIndex("BasedQtyInUnits"));
        }
        catch (Exception e) {
        }
        return ret;

    }
}
