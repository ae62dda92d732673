/*
 * Represents one line of a past invoice or order, parsed from a row of strings whose layout
 * depends on the detail type. The first constructor reads each field at the index given by a
 * constant's ordinal in ePastInvoiceLine or ePastOrdersLine. The second constructor creates a
 * search-only entry holding just a product id and name. Values are read back through getters, and
 * IsContainString lets lists of these lines be filtered as ISearchableRecord entries.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.android.ViewInvoiceDetailActivity;

import java.util.Locale;

public class PastInvoiceLine implements ISearchableRecord{



	/**
	 * Ordinals are array indices into an invoice row, so inserting or reordering constants changes
	 * which column each field reads. Indices 0 to 11 are required; PrintDetails1–5 (12–16) and
	 * InvoiceColor (17) are optional.
	 */
	public enum ePastInvoiceLine {
		Customer_IDOut, SaleInvoiceLine_ID, SaleInvoiceLine_ProducIDOut, Product_Name,
		SaleInvoiceLine_Qt, SaleInvoiceLine_Price, SaleInvoiceLine_Amount, SaleInvoiceLine_Discount,
		SaleInvoice_Date, Blank, SaleInvoiceLine_Comment, SaleInvoiceLine_LineID,
		PrintDetails1, PrintDetails2, PrintDetails3, PrintDetails4, PrintDetails5,
		InvoiceColor
	}

	/**
	 * Order rows add Status after Blank, and Color and MatrixLineID after the comment. This puts
	 * the comment at 11, PrintDetails1–5 at 14–18 and InvoiceColor at 19. Status, Color and
	 * MatrixLineID are not stored in any field.
	 */
	public enum ePastOrdersLine {
		Customer_IDOut, SaleInvoiceLine_ID, SaleInvoiceLine_ProducIDOut,
		Product_Name, SaleInvoiceLine_Qt, SaleInvoiceLine_Price,
		SaleInvoiceLine_Amount, SaleInvoiceLine_Discount, SaleInvoice_Date,
		Blank, Status, SaleInvoiceLine_Comment, Color, MatrixLineID, PrintDetails1, PrintDetails2, PrintDetails3, PrintDetails4, PrintDetails5,
		InvoiceColor

	}
	
	/**
	 * Every value is kept as the raw string from the row; no number or date parsing happens here.
	 */
	private String Customer_IDOut;
	private String SaleInvoiceLine_ID;
	private String SaleInvoiceLine_ProducIDOut;
	private String Product_Name;
	private String SaleInvoiceLine_Qt;
	private String SaleInvoiceLine_Price;
	private String SaleInvoiceLine_Amount;
	private String SaleInvoiceLine_Discount;
	private String SaleInvoice_Date;
	private String Blank;
	private String SaleInvoiceLine_Comment;
	private String SaleInvoiceLine_LineID;	
	private String PrintDetails1;
	private String PrintDetails2;
	private String PrintDetails3;
	private String PrintDetails4;
	private String PrintDetails5;
	private String InvoiceColor;
	
	
	/**
	 * Any type other than Invoice, including null, uses the orders layout.
	 */
	public PastInvoiceLine(String[] strings, ViewInvoiceDetailActivity.DetailType type) {
		if(type == ViewInvoiceDetailActivity.DetailType.Invoice) {
			// Required columns are read without bounds checks, so a row shorter than 12 entries
			// throws ArrayIndexOutOfBoundsException.
			Customer_IDOut = strings[ePastInvoiceLine.Customer_IDOut.ordinal()];
			SaleInvoiceLine_ID = strings[ePastInvoiceLine.SaleInvoiceLine_ID.ordinal()];
			SaleInvoiceLine_ProducIDOut = strings[ePastInvoiceLine.SaleInvoiceLine_ProducIDOut.ordinal()];
			Product_Name = strings[ePastInvoiceLine.Product_Name.ordinal()];
			SaleInvoiceLine_Qt = strings[ePastInvoiceLine.SaleInvoiceLine_Qt.ordinal()];
			SaleInvoiceLine_Price = strings[ePastInvoiceLine.SaleInvoiceLine_Price.ordinal()];
			SaleInvoiceLine_Amount = strings[ePastInvoiceLine.SaleInvoiceLine_Amount.ordinal()];
			SaleInvoiceLine_Discount = strings[ePastInvoiceLine.SaleInvoiceLine_Discount.ordinal()];
			SaleInvoice_Date = strings[ePastInvoiceLine.SaleInvoice_Date.ordinal()];
			Blank = strings[ePastInvoiceLine.Blank.ordinal()];
			SaleInvoiceLine_Comment = strings[ePastInvoiceLine.SaleInvoiceLine_Comment.ordinal()];
			SaleInvoiceLine_LineID = strings[ePastInvoiceLine.SaleInvoiceLine_LineID.ordinal()];
            // Trailing columns may be missing. With a 14-entry row, PrintDetails1 and
            // PrintDetails2 get columns 12 and 13, and the rest, including InvoiceColor, become
            // empty strings rather than null.
            PrintDetails1 = (strings.length > ePastInvoiceLine.PrintDetails1.ordinal())? strings[ePastInvoiceLine.PrintDetails1.ordinal()] : "";
            PrintDetails2 = (strings.length > ePastInvoiceLine.PrintDetails2.ordinal())? strings[ePastInvoiceLine.PrintDetails2.ordinal()] : "";
            PrintDetails3 = (strings.length > ePastInvoiceLine.PrintDetails3.ordinal())? strings[ePastInvoiceLine.PrintDetails3.ordinal()] : "";
            PrintDetails4 = (strings.length > ePastInvoiceLine.PrintDetails4.ordinal())? strings[ePastInvoiceLine.PrintDetails4.ordinal()] : "";
            PrintDetails5 = (strings.length > ePastInvoiceLine.PrintDetails5.ordinal())? strings[ePastInvoiceLine.PrintDetails5.ordinal()] : "";
			InvoiceColor = (strings.length > ePastInvoiceLine.InvoiceColor.ordinal())? strings[ePastInvoiceLine.InvoiceColor.ordinal()] : "";
		}else {
			// SaleInvoiceLine_LineID is not assigned in this branch and stays null for order
			// lines. The required columns again end at index 11, the comment.
			Customer_IDOut = strings[ePastOrdersLine.Customer_IDOut.ordinal()];
			SaleInvoiceLine_ID = strings[ePastOrdersLine.SaleInvoiceLine_ID.ordinal()];
			SaleInvoiceLine_ProducIDOut = strings[ePastOrdersLine.SaleInvoiceLine_ProducIDOut.ordinal()];
			Product_Name = strings[ePastOrdersLine.Product_Name.ordinal()];
			SaleInvoiceLine_Qt = strings[ePastOrdersLine.SaleInvoiceLine_Qt.ordinal()];
			SaleInvoiceLine_Price = strings[ePastOrdersLine.SaleInvoiceLine_Price.ordinal()];
			SaleInvoiceLine_Amount = strings[ePastOrdersLine.SaleInvoiceLine_Amount.ordinal()];
			SaleInvoiceLine_Discount = strings[ePastOrdersLine.SaleInvoiceLine_Discount.ordinal()];
			SaleInvoice_Date = strings[ePastOrdersLine.SaleInvoice_Date.ordinal()];
			Blank = strings[ePastOrdersLine.Blank.ordinal()];
			SaleInvoiceLine_Comment = strings[ePastOrdersLine.SaleInvoiceLine_Comment.ordinal()];
            // An order row needs at least 15 entries before PrintDetails1 is filled, because Color
            // and MatrixLineID occupy columns 12 and 13.
            PrintDetails1 = (strings.length > ePastOrdersLine.PrintDetails1.ordinal())? strings[ePastOrdersLine.PrintDetails1.ordinal()] : "";
            PrintDetails2 = (strings.length > ePastOrdersLine.PrintDetails2.ordinal())? strings[ePastOrdersLine.PrintDetails2.ordinal()] : "";
            PrintDetails3 = (strings.length > ePastOrdersLine.PrintDetails3.ordinal())? strings[ePastOrdersLine.PrintDetails3.ordinal()] : "";
            PrintDetails4 = (strings.length > ePastOrdersLine.PrintDetails4.ordinal())? strings[ePastOrdersLine.PrintDetails4.ordinal()] : "";
            PrintDetails5 = (strings.length > ePastOrdersLine.PrintDetails5.ordinal())? strings[ePastOrdersLine.PrintDetails5.ordinal()] : "";
            InvoiceColor = (strings.length > ePastOrdersLine.InvoiceColor.ordinal())? strings[ePastOrdersLine.InvoiceColor.ordinal()] : "";
		}
	}

    /**
     * Only the product id and name are set; every other getter returns null for such an entry.
     */
    public PastInvoiceLine(String id, String name){
        SaleInvoiceLine_ProducIDOut = id;
        Product_Name = name;
    }

    public String getCustomer_IDOut() {
		return Customer_IDOut;
	}

	public String getSaleInvoiceLine_ID() {
		return SaleInvoiceLine_ID;
	}

	public String getSaleInvoiceLine_ProducIDOut() {
		return SaleInvoiceLine_ProducIDOut;
	}

	public String getProduct_Name() {
		return Product_Name;
	}

	public String getSaleInvoiceLine_Qt() {
		return SaleInvoiceLine_Qt;
	}

	public String getSaleInvoiceLine_Price() {
		return SaleInvoiceLine_Price;
	}

	public String getSaleInvoiceLine_Amount() {
		return SaleInvoiceLine_Amount;
	}

	public String getSaleInvoiceLine_Discount() {
		return SaleInvoiceLine_Discount;
	}

	public String getSaleInvoice_Date() {
		return SaleInvoice_Date;
	}

	public String getBlank() {
		return Blank;
	}

	public String getSaleInvoiceLine_Comment() {
		return SaleInvoiceLine_Comment;
	}

	public String getSaleInvoiceLine_LineID() {
		return SaleInvoiceLine_LineID;
	}

    public String getPrintDetails1() {
        return PrintDetails1;
    }

    public String getPrintDetails2() {
        return PrintDetails2;
    }

    public String getPrintDetails3() {
        return PrintDetails3;
    }

    public String getPrintDetails4() {
        return PrintDetails4;
    }

    public String getPrintDetails5() {
        return PrintDetails5;
    }
	public String getInvoiceColor() {
		return InvoiceColor;
	}

	/**
	 * Matches case-insensitively on product id or name. Both sides are lower-cased with
	 * Locale.ENGLISH, so the result does not change with the device locale. An empty search
	 * matches every line. Both fields must be non-null, or the call throws NullPointerException.
	 */
	@Override
	public boolean IsContainString(String search) {
		return  SaleInvoiceLine_ProducIDOut.toLowerCase(Locale.ENGLISH).contains(search.toLowerCase(Locale.ENGLISH)) ||
				Product_Name.toLowerCase(Locale.ENGLISH).contains(search.toLowerCase(Locale.ENGLISH));
	}
}
