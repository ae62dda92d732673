/*
 * Turns one already-split row of an ERP answer file into a typed line, reading each column at the
 * position given by the ordinal of its enum constant. Numbers and flags are parsed leniently, so
 * unreadable text becomes 0 or false. The stock columns and, under the global NewView answer type,
 * the money columns are optional and fall back to 0 when the row is too short. A static helper
 * reorders a list of parsed lines so rejected ones come first.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;

public class ErpAnswerLine
{
    /**
     * Constant order is the column layout: each ordinal is an index into the row, so Qty reads
     * column 4 and NetTotal column 22. Inserting or reordering a constant shifts every later
     * column.
     */
    public static enum eErpAnswerLineField
    {
        RowId,
        HeaderRowId,
        ProductIDOut,
        ProductName,
        Qty,
        DiscPercent,
        DiscFlag,
        PromotionIDOut,
        BonusFlag,
        DepositFlag,
        BrutTotal,
        RejectedFlag,
        Comment,
        StockQtyCase,
        StockQtyUnit,
        StockQtyCaseDmg,
        StockQtyUnitDmg,
        QtyPerCase,
        DepositValue,
        PurchaseVaxValue, 
        VaxValue,
        PackageType,
        NetTotal
    }

    /**
     * Starts as "" so a row with no Comment column (fewer than 13 entries) still yields a non-null
     * comment.
     */
    private String m_Comment = "";

    private String m_RowId;
    private String m_HeaderRowId;
    private String m_ProductIDOut;
    private String m_ProductName;
    private int m_Qty;
    private String m_PromotionIDOut;
    private double m_DiscountPercent;
    private double m_BrutTotal;
    private boolean m_IsContainsDiscount;
    private boolean m_IsContainsBonus;
    private boolean m_IsContainsDeposit;
    private boolean m_IsRejected;

    private double m_StockQtyCase;
    private double m_StockQtyUnit;
    private double m_StockQtyCaseDmg;
    private double m_StockQtyUnitDmg;
    private double m_QtyPerCase;
    private double m_DepositValue;
    private double m_PurchaseVaxValue;
    private double m_VaxValue;
    private double m_NetTotal;
    
    /**
     * Stable in-place partition: rejected lines keep their relative order and move ahead of the
     * others. For [A ok, B rejected, C ok, D rejected] the list becomes [B, D, A, C]. The list
     * must support clear and add.
     */
    public static void SortByRejectedFlagFirst(List<ErpAnswerLine> i_LinesList)
    {
    	List<ErpAnswerLine> passedLines = new ArrayList<ErpAnswerLine>();
    	List<ErpAnswerLine> notPassedLines = new ArrayList<ErpAnswerLine>();
    	
    	for (ErpAnswerLine erpAnswerLine : i_LinesList)
		{
			if(erpAnswerLine.isRejected())
			{
				notPassedLines.add(erpAnswerLine);
			}
			else
			{
				passedLines.add(erpAnswerLine);
			}
		}
    	
    	// The lines are already held in the two buckets, so emptying the caller's list loses
    	// nothing before it is refilled.
    	i_LinesList.clear();
    	
    	for (ErpAnswerLine erpAnswerLine : notPassedLines)
		{
			i_LinesList.add(erpAnswerLine);
		}
    	
    	for (ErpAnswerLine erpAnswerLine : passedLines)
		{
			i_LinesList.add(erpAnswerLine);
		}
    }

    public ErpAnswerLine(String[] i_LineInFile)
    {
        initiate(i_LineInFile);
    }
    
    /**
     * Columns up to RejectedFlag (index 11) are read unguarded, so the row needs at least 12
     * entries, and the flag columns must be non-null for tryParseBoolean.
     */
    private void initiate(String[] i_LineInFile)
    {
        this.m_RowId = i_LineInFile[eErpAnswerLineField.RowId.ordinal()];
        this.m_HeaderRowId = i_LineInFile[eErpAnswerLineField.HeaderRowId.ordinal()];
        this.m_ProductIDOut = i_LineInFile[eErpAnswerLineField.ProductIDOut.ordinal()];
        this.m_ProductName = i_LineInFile[eErpAnswerLineField.ProductName.ordinal()];
        try
        {
            // Parsed as a double and then cast, so a fractional quantity is truncated toward zero:
            // "3.7" gives 3 and "-2.5" gives -2.
            this.m_Qty = (int) Double.parseDouble(i_LineInFile[eErpAnswerLineField.Qty.ordinal()].trim());
        }
        catch (Exception e)
        {
            // Covers unparseable text, a null column and a missing column alike.
            this.m_Qty = 0;
        }
        
        this.m_PromotionIDOut = i_LineInFile[eErpAnswerLineField.PromotionIDOut.ordinal()];
        this.m_DiscountPercent = tryParseDouble(i_LineInFile[eErpAnswerLineField.DiscPercent.ordinal()]);
        this.m_BrutTotal = tryParseDouble(i_LineInFile[eErpAnswerLineField.BrutTotal.ordinal()]);

        this.m_IsContainsDiscount = tryParseBoolean(i_LineInFile[eErpAnswerLineField.DiscFlag.ordinal()]);
        this.m_IsContainsBonus = tryParseBoolean(i_LineInFile[eErpAnswerLineField.BonusFlag.ordinal()]);
        this.m_IsContainsDeposit = tryParseBoolean(i_LineInFile[eErpAnswerLineField.DepositFlag.ordinal()]);
        this.m_IsRejected = tryParseBoolean(i_LineInFile[eErpAnswerLineField.RejectedFlag.ordinal()]);
        if (i_LineInFile.length > eErpAnswerLineField.Comment.ordinal()) this.m_Comment = i_LineInFile[eErpAnswerLineField.Comment.ordinal()];
        
        // One try covers all five stock reads, so the first missing column stops the rest. With 16
        // entries, indices 13 to 15 are read and StockQtyUnitDmg and QtyPerCase stay 0.
        try
        {
            this.m_StockQtyCase = tryParseDouble(i_LineInFile[eErpAnswerLineField.StockQtyCase.ordinal()]);
            this.m_StockQtyUnit = tryParseDouble(i_LineInFile[eErpAnswerLineField.StockQtyUnit.ordinal()]);
            this.m_StockQtyCaseDmg = tryParseDouble(i_LineInFile[eErpAnswerLineField.StockQtyCaseDmg.ordinal()]);
            this.m_StockQtyUnitDmg = tryParseDouble(i_LineInFile[eErpAnswerLineField.StockQtyUnitDmg.ordinal()]);
            this.m_QtyPerCase = tryParseDouble(i_LineInFile[eErpAnswerLineField.QtyPerCase.ordinal()]);
        }
        catch(Exception e) {}
        
        // Columns 18 to 22 are read only under the NewView answer type. Each gets its own try, so
        // one missing column does not zero the others. Index 21, PackageType, is skipped.
        if(AppHash.Instance().ErpAnswerType == AppHash.eErpAnswerType.NewView)
        {
            try
            {
                this.m_DepositValue = tryParseDouble(i_LineInFile[eErpAnswerLineField.DepositValue.ordinal()]);
            }
            catch(Exception e)
            {
                this.m_DepositValue = 0;
            }
            try
            {
                this.m_PurchaseVaxValue = tryParseDouble(i_LineInFile[eErpAnswerLineField.PurchaseVaxValue.ordinal()]);
            }
            catch(Exception e)
            {
                this.m_PurchaseVaxValue = 0;
            }
            try
            {
                this.m_VaxValue = tryParseDouble(i_LineInFile[eErpAnswerLineField.VaxValue.ordinal()]);
            }
            catch(Exception e)
            {
                this.m_VaxValue = 0;
            }
            try
            {
                this.m_NetTotal= tryParseDouble(i_LineInFile[eErpAnswerLineField.NetTotal.ordinal()]);
            }
            catch(Exception e)
            {
                this.m_NetTotal = 0;
            }
        }
        
    }

    /**
     * Case-insensitive "true" or exactly "1" gives true. Anything else, such as "yes", "0" or "
     * 1", gives false. A null argument throws.
     */
    private static boolean tryParseBoolean(String i_StringValue)
    {
	return i_StringValue.equalsIgnoreCase("True") || i_StringValue.equals("1");
    }

    /**
     * Any parse failure, including a null argument, returns 0.0, so a missing value and a real
     * zero look the same to callers.
     */
    private static double tryParseDouble(String i_StringValue)
    {
	double result = 0.0d;
	try
	{
	    result = Double.parseDouble(i_StringValue);
	}
	catch (Exception e)
	{
	    return result;
	}

	return result;
    }

    public String getRowId() {
        return m_RowId;
    }
    
    public String getHeaderRowId() {
        return m_HeaderRowId;
    }

    public String getProductIDOut() {
        return m_ProductIDOut;
    }

    public String getProductName() {
        return m_ProductName;
    }

    public int getQty() {
        return m_Qty;
    }
    
    public String getPromotionIDOut() {
        return m_PromotionIDOut;
    }

    public double getDiscountPercent() {
        return m_DiscountPercent;
    }

    public double getBrutTotal() {
        return m_BrutTotal;
    }

    public boolean isContainsDiscount() {
        return m_IsContainsDiscount;
    }

    public boolean isContainsBonus() {
        return m_IsContainsBonus;
    }

    public boolean isContainsDeposit() {
        return m_IsContainsDeposit;
    }

    public boolean isRejected() {
        return m_IsRejected;
    }

    public String getComment()
    {
	return m_Comment;
    }
    
    public double get_StockQtyCase() { return m_StockQtyCase; }
    public double get_StockQtyUnit() { return m_StockQtyUnit; }
    public double get_StockQtyCaseDmg() { return m_StockQtyCaseDmg; }
    public double get_StockQtyUnitDmg() { return m_StockQtyUnitDmg; }
    public double get_QtyPerCase() { return m_QtyPerCase; }
    public double getDepositValue() { return m_DepositValue; }
    public double getPurchaseVaxValue() { return m_PurchaseVaxValue; }
    public double getVaxValue() { return m_VaxValue; }
    public double getNetTotal() { return m_NetTotal; }
}
