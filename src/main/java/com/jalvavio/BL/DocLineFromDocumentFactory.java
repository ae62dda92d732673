/*
 * Serves the same ADocLineFactory getters from an in-memory DocumentLine and its owning ADocument
 * instead of a database row. setSource must be called first with both objects, because getters
 * dereference m_DocumentLine and several also use m_Document. Most getters pass a field or method
 * of the line straight through. Some compute a value by passing either m_Document or the app-wide
 * current document from ASKIApp.Data(), and those two need not be the same object. Base-document
 * id and date come back as "", stock as 0, and the special quantity as null.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;

import java.util.Date;

public class DocLineFromDocumentFactory extends ADocLineFactory {

	/**
	 * The line whose values are exposed, set together with m_Document by setSource.
	 */
	private DocumentLine m_DocumentLine;
	/**
	 * The document that owns the line. It supplies docType and the cash-discount, deposit and
	 * print-order calculations.
	 */
	private ADocument m_Document;

	@Override
	public String getProductCode() {
		return m_DocumentLine.ProductId;
	}

	@Override
	public String getCategoryCode() {
		return m_DocumentLine.CategoryId;
	}

	@Override
	public String getProductName() {		
		return m_DocumentLine.ProductName;
	}

	@Override
	public String getRemark(){
		return m_DocumentLine.Remark;
	}
	
    @Override
    public String getReturnReasonID() {
        return m_DocumentLine.getReturnReason();
    }
    @Override
    public String getReturnReasonCode() {
        return m_DocumentLine.ReturnReasonCode;
    }

    @Override
    public String getManualDiscountType() {
        // The int field is turned into text, so type 2 becomes "2", which matches the String the
        // database factory reads.
        return Integer.toString(m_DocumentLine.ManualDiscountType);
    }

    @Override
    public String getPackageTypeId() {
        return m_DocumentLine.PackageId;
    }

    @Override
	public String getBarcode(){
		return m_DocumentLine.BarCode;
	}
	
	@Override
	public double getUnitPrice() {
		// The net price is computed against ASKIApp's current document, not m_Document, with false
		// as the first argument.
		return m_DocumentLine.GetNetPrice(false, ASKIApp.Data()
				.getCurrentDocument());
	}

	@Override
	public double getOriginalBasePrice() {
		return m_DocumentLine.OriginalBasePrice;
	}
	
	@Override
	public double getQtyPerCase() {
		return m_DocumentLine.QtyPerCase;
	}

	@Override
	public double getQtyUnits() {
		return m_DocumentLine.getQtyUnits();
	}

	@Override
	public double getQtyCases() {
		return m_DocumentLine.getQtyCases();
	}

	@Override
	public double getQtyBonus() {
		return m_DocumentLine.GetQtyUnitsBonus();
	}

	@Override
    public double getQtyCasesBonus() {
        return m_DocumentLine.GetQtyCasesBonus();
    }

	@Override
	public double getManualDiscounts() {
		return m_DocumentLine.ManualDiscount;
	}

	@Override
	public double getDiscounts() {
		return m_DocumentLine.Discounts;
	}

	@Override
	public double getCustomerDiscounts() {
		return m_DocumentLine.CustomerDiscounts;
	}
	
	@Override
	public double getBasePrice() {
		return m_DocumentLine.Price;
	}

	@Override
	public double getTax() {
		return m_DocumentLine.TAX;
	}

    @Override
    public double getQtyForGoals() {
        // The quantity in units is scaled by the line's Factor. For example, 12 units with Factor
        // 0.5 give 6.
        return m_DocumentLine.GetQtyInUnits()*(m_DocumentLine.Factor);
    }

    @Override
    public int getMaxRegularQuantity() {
        return m_DocumentLine.getMaxRegularQuantity();
    }

	@Override
	public Date getReturnReasonExpiredDate() {
		return m_DocumentLine.getReturnReasonExpiredDate();
	}
	
    @Override
    public double getExtraQtyUnits() {
        return m_DocumentLine.getExtraQtyUnits();
    }

    @Override
    public double getExtraQtyCases() {
        return m_DocumentLine.getExtraQtyCases();
    }
    
    @Override
	public String getBaseDocId() {
		// An empty string rather than null, so callers that use the value as text get "" for lines
		// built in memory.
		return "";
	}
	
	@Override
	public String getBaseDocDate() {
		return "";
	}

    @Override
    public double getLineStatus() {
    	return m_DocumentLine.LineStatus;
    }
    
	/**
	 * Both references are stored without checks. Passing null for either one makes the getters
	 * that use it throw.
	 */
	public void setSource(ADocument document, DocumentLine documentLine) {
		m_DocumentLine = documentLine;
		m_Document = document;
    }

	@Override
	public double getTypedQty() {
		// The result depends on m_Document's docType and also on the app's current document.
		return m_DocumentLine.getTypedQtyByParameters(m_Document.docType, ASKIApp.Data().getCurrentDocument());
    }

	@Override
	public double getTypedDealQty() {
		return m_DocumentLine.getFromTypedDealQtyByParameters(m_Document.docType);
	}

	@Override
	public double getQtyUnitsDeal() {
		return m_DocumentLine.GetFromDealQtyUnits();
	}

	@Override
	public double getQtyCasesDeal() {
		return m_DocumentLine.GetFromDealQtyCase();
	}

	@Override
	public double getTypedBonusQty() {
		return m_DocumentLine.getTypedBonusQtyByParameters(m_Document.docType);
	}

	@Override
	public double getQtyUnitsDmg() {
		return m_DocumentLine.QtyDmgUnits;
	}

	@Override
	public double getQtyCasesDmg() {
		return m_DocumentLine.QtyDmgCases;
	}

    @Override
    public double getQtyCage(){
        return m_DocumentLine.CageQuantity;
    }
	
	@Override
	public double getWeight(){
		return m_DocumentLine.TotalWeight;
	}

	@Override
	public double getTaxValue() {
		return m_DocumentLine.getTaxValue(ASKIApp.Data().getCurrentDocument());
	}

    @Override
    public double getUpCharge() {
        return m_DocumentLine.getUpCharge();
    }

    @Override
    public double getCashDiscount() {
        // The cash discount is worked out by the owning document for this line, not read from a
        // stored field.
        double cashDiscount = m_Document.getCashDiscountByParameter(m_DocumentLine);
        return cashDiscount;
    }

	@Override
	public double getBasedQtyInUnits() {
		return m_DocumentLine.BasedQtyInUnits;
	}

	@Override
	public double getBasedQtyDmgInUnits() {
		return m_DocumentLine.BasedQtyDmgInUnits;
	}

    @Override
    public double getTotalDeposit() {
        return m_DocumentLine.CalculateDeposit(m_Document);
    }

	@Override
	public String getPrintSortOrder() {
		String sortOrder = "";
		try{
			// If the document lookup throws, the exception is swallowed and "" is returned.
			sortOrder = m_Document.getPrintSortOrder(m_DocumentLine);
		}catch(Exception e){}
		return sortOrder;
	}
	
	@Override
	public double getWeightsQuantity() {
		return m_DocumentLine.getWeightsQuantity();
	}
	
	@Override
	public double getOriginalCaseQty() {
		return m_DocumentLine.getOriginalCaseQty();
	}
	
	@Override
	public double getOriginalUnitQty() {
		return m_DocumentLine.getOriginalUnitQty();
	}
	
	@Override
	public double getOriginalDamagedCaseQty() {
		return m_DocumentLine.getOriginalDamagedCaseQty();
	}
	
	@Override
	public double getOriginalDamagedUnitQty() {
		return m_DocumentLine.getOriginalDamagedUnitQty();
	}
	
	@Override
	public double getTaxValueFinal() {
		return m_DocumentLine.getTaxValueFinal();
	}
	
	@Override
	public double getAmountWithAllDiscountFinal() {
		return m_DocumentLine.getAmountWithAllDiscountFinal();
	}
	
	@Override
	public int getSign() {
		return m_DocumentLine.getSign();
	}

	@Override
	public String getInsertIndex() {
		// Concatenation turns the int insert index into text, so 7 becomes "7". getDBRowId returns
		// the same number as an int.
		return ""+m_DocumentLine.getInsertIndex();
	}

	@Override
	public String getSpecialQsalesQty() {
		return null;
	}

	@Override
	public int getDBRowId() {
		// With no database row behind the line, its insert index serves as the row id.
		return m_DocumentLine.getInsertIndex();
	}

    @Override
    public double getDepositQtyInUnits() {
        return m_DocumentLine.GetDepositQtyInUnits(m_Document);
    }

    @Override
    public double getBasedOnQtyInUnits() {
        return m_DocumentLine.getBasedOnQtyInUnits();
    }

	@Override
	public double getStock() {
		// Constant 0, the same as in the database factory.
		return 0;
	}

	@Override
	public String getPackageTypeName() {
		return m_DocumentLine.PackageName;
	}

	@Override
	public double getPlannedQtyCases() {
		return m_DocumentLine.PlannedQtyCases;
	}

	@Override
	public double getPlannedQtyUnits() {
		return m_DocumentLine.PlannedQtyUnits;
	}
}
