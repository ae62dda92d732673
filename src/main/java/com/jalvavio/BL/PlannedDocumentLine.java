/*
 * One line of a planned document, holding the product, case and unit quantities, bonus quantities,
 * price, discount and modification permissions. It is built either from a positional string array
 * indexed by ePlannedDocumentLineField ordinals, where each field falls back to a default, or from
 * a map of planned-stock values. Edits made during a visit are kept apart in a PlannedLineChanges
 * object instead of overwriting the loaded quantities.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.PlannedDocumentsManager.ePlannedDocumentLineField;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Map;

public class PlannedDocumentLine implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Read from the field array by ordinal position, so reordering these constants changes how
	 * stored numbers map to flags.
	 */
	public enum eModificationFlag {
		AllAllowed, AddOnly, DecreaseOnly, ElapseOnly, NothingAlloed, DecreaseOnlyWithPasscode
	}

	private String m_ProductId;
	private double m_QtyCases;
	private double m_QtyUnits;
	private double m_QOS;
	/**
	 * Held as a double despite the name; it is parsed with Double.parseDouble and defaults to 0.
	 */
	private double m_DiscountModificationFlag;
	private double m_Discount;
	private eModificationFlag m_ModificationFlag;
	private double m_QtyCasesBonus;
	private double m_QtyUnitsBonus;
	private eModificationFlag m_BonusModificationFlag;
	private DocumentLine.eDocumentLineType m_PlannedDocumentLineType;
	private String m_BaseOrderId;
	private double m_ReccomendedQtyCases;

	private double m_Price;
	private double m_DefaultWeight;

	private boolean m_IsActiveOnStart;

	/**
	 * Starts as an empty string rather than null. CreateFromPlannedStock never assigns it, so
	 * lines built that way return "" from getRowID.
	 */
	private String m_RowID = "";
	
	
	private String m_CustomerId ="";
	//for saving changes of a planned document on the fly
	private PlannedLineChanges m_PlannedLineChanges = null;
	/**
	 * Stays null for lines from CreateFromPlannedStock, but becomes "" when the array is too short
	 * to hold it.
	 */
	private String m_ReturnReasonCode = null;


	/**
	 * Qty and QtyBonus become case quantities, while units, bonus units and discount are set to
	 * zero. QOS is set to 1, and both modification flags are set to AllAllowed. The price is
	 * looked up in the product's details, not read from the map. DefaultWeight and IsActiveOnStart
	 * keep Java's defaults of 0 and false.
	 */
	public static PlannedDocumentLine CreateFromPlannedStock(Map<String, String> map) {
		PlannedDocumentLine line = new PlannedDocumentLine();

		line.m_ProductId = map.get("product_code");
		line.m_BaseOrderId = map.get("BaseOrderId");
		line.m_QtyCases = AppUtils.parseLocaleDouble(map.get("Qty"));
		line.m_QtyUnits = 0;
		line.m_QtyCasesBonus = AppUtils.parseLocaleDouble(map.get("QtyBonus"));
		line.m_QtyUnitsBonus = 0;
		line.m_Discount = 0;
		line.m_DiscountModificationFlag = 0;
		line.m_Price = AppUtils.parseLocaleDouble(ProductDetails.get(line.m_ProductId, EnumSet.of(ProductDetails.eProductField.Price)).getData().get(
				ProductDetails.eProductField.Price));
		line.m_QOS = 1;
		line.m_ReccomendedQtyCases = 0;
		line.m_ModificationFlag = eModificationFlag.AllAllowed;
		line.m_BonusModificationFlag = eModificationFlag.AllAllowed;
		line.m_PlannedDocumentLineType = DocumentLine.eDocumentLineType.Normal;

		return line;
	}
	
	/**
	 * Private, so other classes create lines only through the array constructor or
	 * CreateFromPlannedStock.
	 */
	private PlannedDocumentLine()
	{		
	}

	public PlannedDocumentLine(String[] i_PlannedDocumentLineFields) {
		initiate(i_PlannedDocumentLineFields);
	}

	/**
	 * Each field is parsed in its own try block, so one missing or bad value resets only that
	 * field. For example, an array too short to reach the RowID index still gets its quantities,
	 * and m_RowID becomes "". ProductId is read outside any try, so an array too short for it
	 * throws out of the constructor.
	 */
	private void initiate(String[] i_PlannedDocumentLineFields) {

		m_ProductId = i_PlannedDocumentLineFields[ePlannedDocumentLineField.ProductId.ordinal()];
		try {
			// Double.parseDouble throws NullPointerException on null and NumberFormatException on
			// text such as "abc", and both land in the catch and give 0.
			m_QtyCases = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.QtyCases.ordinal()]);
		} catch (Exception e) {
			m_QtyCases = 0;
		}

		try {
			m_QtyUnits = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.QtyUnits.ordinal()]);
		} catch (Exception e) {
			m_QtyUnits = 0;
		}

		try {
			m_Discount = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.Discount.ordinal()]);
		} catch (Exception e) {
			m_Discount = 0;
		}

		try {
			m_DiscountModificationFlag = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.DiscountModificationFlag.ordinal()]);
		} catch (Exception e) {
			m_DiscountModificationFlag = 0;
		}

		try {
			m_Price = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.Price.ordinal()]);
		} catch (Exception e) {
			m_Price = 0;
		}

		try {
			// The parsed number is used as an ordinal, so "1" gives AddOnly and "5" gives
			// DecreaseOnlyWithPasscode. An out-of-range number such as "9" throws
			// ArrayIndexOutOfBoundsException and falls back to AllAllowed.
			m_ModificationFlag = eModificationFlag.values()[Integer.parseInt(i_PlannedDocumentLineFields[ePlannedDocumentLineField.ModificationFlag
					.ordinal()])];
		} catch (Exception e) {
			m_ModificationFlag = eModificationFlag.AllAllowed;
		}

		try {
			m_QtyCasesBonus = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.CasesBonus.ordinal()]);
		} catch (Exception e) {
			m_QtyCasesBonus = 0;
		}

		try {
			m_QtyUnitsBonus = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.UnitsBonus.ordinal()]);
		} catch (Exception e) {
			m_QtyUnitsBonus = 0;
		}
		
		try{
			// Uses the same ordinal lookup against eDocumentLineType, and anything unparsable or
			// out of range falls back to Normal.
			m_PlannedDocumentLineType = DocumentLine.eDocumentLineType.values()[Integer.parseInt(i_PlannedDocumentLineFields[ePlannedDocumentLineField.Type.ordinal()])];
		}catch(Exception e){
			m_PlannedDocumentLineType = DocumentLine.eDocumentLineType.Normal;
		}
		
		try{
			// QOS falls back to 1.0, unlike the other numeric fields, which fall back to 0.
			setQOS(Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.QOS.ordinal()]));
		}catch(Exception e){
			setQOS(1.0);
		}
		
		try{
			// A plain string copy can fail only when the index is past the end of the array, which
			// is the one case this catch handles.
			m_BaseOrderId = i_PlannedDocumentLineFields[ePlannedDocumentLineField.BaseOrderId.ordinal()];
		}catch(Exception e){
			m_BaseOrderId = "";
		}
		
		try{
			m_BonusModificationFlag = eModificationFlag.values()[Integer.parseInt(i_PlannedDocumentLineFields[ePlannedDocumentLineField.BonusModificationFlag.ordinal()])];
		}catch(Exception e){
			m_BonusModificationFlag = eModificationFlag.AllAllowed;
		}
		
		try{
			m_ReccomendedQtyCases = Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.RecommendedQtyCases.ordinal()]);
		}catch(Exception e){
			m_ReccomendedQtyCases = 0;
		}
		
		try {
			m_DefaultWeight =  Double.parseDouble(i_PlannedDocumentLineFields[ePlannedDocumentLineField.DefaultWeight.ordinal()]);
		} catch (Exception e) {
			m_DefaultWeight = 0;
		}
		
		try{
			m_RowID =  i_PlannedDocumentLineFields[ePlannedDocumentLineField.RowID.ordinal()];
		}catch(Exception e){
			m_RowID = "";
		}
		
		try{
			m_ReturnReasonCode =  i_PlannedDocumentLineFields[ePlannedDocumentLineField.ReturnReasonCode.ordinal()];
		}catch(Exception e){
			m_ReturnReasonCode = "";
		}
	}		
	
	public String getReturnReasonCode() 
	{
		return m_ReturnReasonCode;
	}

	public String getProductId() {
		return m_ProductId;
	}

	public double getQtyCases() 
	{
		return m_QtyCases;
	}

	//For changes that user might have made on the fly (during visit) on this line, we return the changed qty cases
	public double getQtyCasesWithChanges()
	{
		// An attached change wins even when its quantity is 0, so an edit down to zero cases is
		// honoured.
		if (m_PlannedLineChanges != null)
			return m_PlannedLineChanges.getQtyCases();
		return  this.getQtyCases();
	}
	
	public double getQtyUnits() {
		return m_QtyUnits;
	}

	public double getDiscount() {
		return m_Discount;
	}
	
	public double getPrice() {
		return m_Price;
	}

	public double getDiscountModificationFlag() {
		return m_DiscountModificationFlag;
	}

	public eModificationFlag getModificationFlag() {
		return m_ModificationFlag;
	}

	public double getQtyCasesBonus() {
		return m_QtyCasesBonus;
	}

	public double getQtyUnitsBonus() {
		return m_QtyUnitsBonus;
	}
	
	public DocumentLine.eDocumentLineType getPlannedDocumentLineType() {
		return m_PlannedDocumentLineType;
	}
	
	public double getQOS() {
		return m_QOS;
	}

	public void setQOS(double m_QOS) {
		this.m_QOS = m_QOS;
	}
	
	public String getBaseOrderId() {
		return m_BaseOrderId;
	}
	
	public void setBaseOrderId(String m_BaseOrderId) {
		this.m_BaseOrderId = m_BaseOrderId;
	}

	public void setModificationFlag(eModificationFlag m_ModificationFlag) {
		this.m_ModificationFlag = m_ModificationFlag;
	}
	
	public eModificationFlag getBonusModificationFlag() {
		return m_BonusModificationFlag;
	}
	
	public void setBonusModificationFlag(
			eModificationFlag m_BonusModificationFlag) {
		this.m_BonusModificationFlag = m_BonusModificationFlag;
	}
	
	public double getReccomendedQtyCases() {
		return m_ReccomendedQtyCases;
	}

	public void setReccomendedQtyCases(double m_ReccomendedQtyCases) {
		this.m_ReccomendedQtyCases = m_ReccomendedQtyCases;
	}
	
	/**
	 * Overwrites the loaded quantity itself, unlike setChanges, which keeps the original beside
	 * the edit.
	 */
	public void setQtyCases(double i_QtyCases) 
	{
		m_QtyCases = i_QtyCases;
	}
	/**
	 * Passing null drops the edits: isChanged becomes false and getQtyCasesWithChanges falls back
	 * to m_QtyCases.
	 */
	public void setChanges(PlannedLineChanges changes) 
	{
		m_PlannedLineChanges = changes;
	}
	public boolean isChanged() 
	{
		return m_PlannedLineChanges != null;
	}

	public PlannedLineChanges getChanges() 
	{
		return  m_PlannedLineChanges;
	}

	public double getDefaultWeight() 
	{
		return m_DefaultWeight;
	}

	
	/**
	 * Neither constructor sets this value, so it stays false until setIsActiveOnStart is called.
	 */
	public boolean IsActiveOnStart() {
		return m_IsActiveOnStart;
	}

	public void setIsActiveOnStart(boolean isActiveOnStart) {
		this.m_IsActiveOnStart = isActiveOnStart;
	}

	public String getRowID() {
		return m_RowID;
	}
	
	public String getCustomerId() {
		return m_CustomerId;
	}
	
	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(String customerId) {
		m_CustomerId = customerId;
	}
}
