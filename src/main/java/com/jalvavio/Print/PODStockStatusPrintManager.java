/*
 * Builds the data for a stock-status printout laid out by PODStockReport.xml. The constructor
 * fills the inherited print fields from the cart session, and prepareData loads the stock rows for
 * the given customer id. Each public getter then returns one column as a list of strings, with one
 * entry per row in the same order, so entries from different columns line up by index. Quantity
 * columns switch between cases and units and between decimal and whole-number text using app-wide
 * settings. Extra product details come from a per-product cache that is filled on first use.
 * prepareData must run before any column getter, because the rows are null until then.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODProductStock;
import com.jalvavio.BL.PODStockManager;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PODStockStatusPrintManager extends APrintManager{

	/**
	 * Layout file name handed to PrintParameters together with the print number.
	 */
	private final static String sf_XMLFileName = "PODStockReport.xml";

    /**
     * Used both as the filter for the stock query and as the inherited customer field.
     */
    private final String m_OptionalCustomerId;
	/**
	 * Stock rows in query order; null until prepareData runs.
	 */
	private List<PODProductStock> m_Data;
	/**
	 * Maps product code to its detail list; built once from the rows present at first use and not
	 * rebuilt if prepareData runs again.
	 */
	private Map<String, List<String>> m_ProductDetailsMap; 
    
    public PODStockStatusPrintManager(String optionalCustomerId,int printNumber) {
        super(new PrintParameters(sf_XMLFileName, printNumber));
        m_OptionalCustomerId = optionalCustomerId;
        // Runs after super so that the inherited fields it sets already exist.
        init();
    }

    @Override
    protected void prepareData() {
    	m_Data = PODStockManager.GetStockStatus(ASKIApp.getContext(), m_OptionalCustomerId);
    }
    
    private void init()
    {
        // Copies the acting user and user code from the current cart, and uses the customer id as
        // the outgoing customer field.
        m_ActualUser = Cart.Instance().getActualUser();
        m_CustIDout = m_OptionalCustomerId;
        m_UserId = Cart.Instance().getUserCode();
        // Output name is fixed and does not depend on the customer.
        FinalFileName = "PODStockStatus";
    }
    
    public List<String> GET_PRODUCT_CODE()
    {
    	List<String> result = new ArrayList<String>();
    	// Adds one entry per row, keeping the row order that every other column getter also uses.
    	for (PODProductStock stock : m_Data) {
    	    result.add(stock.getProductCode());
    	}
    	return result;
    }
    
    public List<String> GET_PRODUCT_NAME()
    {
    	List<String> result = new ArrayList<String>();
    	for (PODProductStock stock : m_Data) {
    	    result.add(stock.getProductName());
    	}
    	return result;
    }
    
    public List<String> GET_CUSTOMER_ID()
    {
    	List<String> result = new ArrayList<String>();
    	for (PODProductStock stock : m_Data) {
    	    result.add(stock.getCustomerId());
    	}
    	return result;
    }
    
    public List<String> GET_SHIPPED_QTY()
    {
    	List<String> result = new ArrayList<String>();
    	for (PODProductStock stock : m_Data) {
    	    // StockTypeDisplay 1 selects cases and any other value selects units;
    	    // IsAllowDeliveryDecimal selects formatSmartNumber on the decimal value instead of
    	    // Integer.toString. Math.abs drops the sign, so -3 shipped cases print as 3. In the
    	    // whole-unit branch the units are cast to int before abs, so -2.7 becomes -2 and
    	    // prints as 2.
    	    result.add(AppHash.Instance().StockTypeDisplay == 1 ?
    	    		(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(Math.abs(stock.getShipped().getQuantityInCasesDouble())) :
    	    					Integer.toString(Math.abs(stock.getShipped().getQuantityInCases())))
    	    				: 
    	    			(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(Math.abs(stock.getShipped().getQuantityInUnits())) :
    	    					Integer.toString(Math.abs((int)stock.getShipped().getQuantityInUnits()))));
    	}
    	return result;
    }
    
    public List<String> GET_DELIVERED_QTY()
    {
    	List<String> result = new ArrayList<String>();
    	for (PODProductStock stock : m_Data) {
    	    // Same four-way choice and sign removal as the shipped column, applied to the
    	    // delivered quantity.
    	    result.add(AppHash.Instance().StockTypeDisplay == 1 ?
    	    		(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(Math.abs(stock.getDelivered().getQuantityInCasesDouble())) :
    	    					Integer.toString(Math.abs(stock.getDelivered().getQuantityInCases())))
    	    				: 
    	    			(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(Math.abs(stock.getDelivered().getQuantityInUnits())) :
    	    					Integer.toString(Math.abs((int)stock.getDelivered().getQuantityInUnits()))));
    	}
    	return result;
    }
    
    public List<String> GET_PICKEDUP_QTY()
    {
    	List<String> result = new ArrayList<String>();
    	for (PODProductStock stock : m_Data) {
    	    // Same four-way choice and sign removal as the shipped column, applied to the
    	    // picked-up quantity.
    	    result.add(AppHash.Instance().StockTypeDisplay == 1 ?
    	    		(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(Math.abs(stock.getPickuped().getQuantityInCasesDouble())) :
    	    					Integer.toString(Math.abs(stock.getPickuped().getQuantityInCases())))
    	    				: 
    	    			(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(Math.abs(stock.getPickuped().getQuantityInUnits())) :
    	    					Integer.toString(Math.abs((int)stock.getPickuped().getQuantityInUnits()))));
    	}
    	return result;
    }
    
    /**
     * Unlike the other quantity columns, both the decimal and the whole-number branches here
     * keep the sign.
     */
    public List<String> GET_ON_TRUCK_QTY()
    {
    	List<String> result = new ArrayList<String>();
    	for (PODProductStock stock : m_Data) {
    	    // Same cases/units and decimal choice as the other quantity columns; in the whole-unit
    	    // branch the int cast truncates toward zero, so -1.5 prints as -1.
    	    result.add(AppHash.Instance().StockTypeDisplay == 1 ?
    	    		(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(stock.getOnTruck().getQuantityInCasesDouble()) :
    	    					Integer.toString(stock.getOnTruck().getQuantityInCases()))
    	    				: 
    	    			(AppHash.Instance().IsAllowDeliveryDecimal ? 
    	    				AppUtils.formatSmartNumber(stock.getOnTruck().getQuantityInUnits()) :
    	    					Integer.toString((int)stock.getOnTruck().getQuantityInUnits())));
    	}
    	return result;
    }
    
    /**
     * Thirty fixed accessors, each returning one detail slot for every row; slot n reads index
     * n-1, so GETVSITEMDETAIL1 reads index 0 and GETVSITEMDETAIL30 reads index 29.
     */
    public List<String> GETVSITEMDETAIL1()   {return getExtraProductDetail(0);}
	public List<String> GETVSITEMDETAIL2()   {return getExtraProductDetail(1);}
	public List<String> GETVSITEMDETAIL3()   {return getExtraProductDetail(2);}
	public List<String> GETVSITEMDETAIL4()   {return getExtraProductDetail(3);}
	public List<String> GETVSITEMDETAIL5()   {return getExtraProductDetail(4);}
	public List<String> GETVSITEMDETAIL6()   {return getExtraProductDetail(5);}
	public List<String> GETVSITEMDETAIL7()   {return getExtraProductDetail(6);}
	public List<String> GETVSITEMDETAIL8()   {return getExtraProductDetail(7);}
	public List<String> GETVSITEMDETAIL9()   {return getExtraProductDetail(8);}
	public List<String> GETVSITEMDETAIL10()   {return getExtraProductDetail(9);}
	public List<String> GETVSITEMDETAIL11()   {return getExtraProductDetail(10);}
	public List<String> GETVSITEMDETAIL12()   {return getExtraProductDetail(11);}
	public List<String> GETVSITEMDETAIL13()   {return getExtraProductDetail(12);}
	public List<String> GETVSITEMDETAIL14()   {return getExtraProductDetail(13);}
	public List<String> GETVSITEMDETAIL15()   {return getExtraProductDetail(14);}
	public List<String> GETVSITEMDETAIL16()   {return getExtraProductDetail(15);}
	public List<String> GETVSITEMDETAIL17()   {return getExtraProductDetail(16);}
	public List<String> GETVSITEMDETAIL18()   {return getExtraProductDetail(17);}
	public List<String> GETVSITEMDETAIL19()   {return getExtraProductDetail(18);}
	public List<String> GETVSITEMDETAIL20()   {return getExtraProductDetail(19);}
	
	public List<String> GETVSITEMDETAIL21()   {return getExtraProductDetail(20);}
	public List<String> GETVSITEMDETAIL22()   {return getExtraProductDetail(21);}
	public List<String> GETVSITEMDETAIL23()   {return getExtraProductDetail(22);}
	public List<String> GETVSITEMDETAIL24()   {return getExtraProductDetail(23);}
	public List<String> GETVSITEMDETAIL25()   {return getExtraProductDetail(24);}
	public List<String> GETVSITEMDETAIL26()   {return getExtraProductDetail(25);}
	public List<String> GETVSITEMDETAIL27()   {return getExtraProductDetail(26);}
	public List<String> GETVSITEMDETAIL28()   {return getExtraProductDetail(27);}
	public List<String> GETVSITEMDETAIL29()   {return getExtraProductDetail(28);}
	public List<String> GETVSITEMDETAIL30()   {return getExtraProductDetail(29);}
	
	/**
	 * A row whose product has no loaded detail list gets an empty string. A row that has a list
	 * needs at least index+1 entries in it, or get throws IndexOutOfBoundsException.
	 */
	private List<String> getExtraProductDetail(int index)
	{
    	List<String> result = new ArrayList<String>();
    	for (PODProductStock stock : m_Data) {
    	    // The first call builds the whole cache, so the detail loads for all rows happen on
    	    // the first detail column that is read.
    	    List<String> Details = getProductDetailsMap().get(stock.getProductCode());
    		if(Details != null)
	    	    result.add(Details.get(index));
    		else
    			result.add("");
    	}
    	return result;
	}
	
    private Map<String, List<String>> getProductDetailsMap()
    {
    	// Built only while the field is null, so later calls reuse the same map.
    	if(m_ProductDetailsMap == null)
    	{
    		m_ProductDetailsMap = new HashMap<String,List<String>>();
    		for (PODProductStock stock : m_Data) {
    			// A product code that appears in several rows is loaded once per row, and the last
    			// load is kept in the map.
    			List<String> Details = ProductLine.loadDetails(ProductLine.getProductDetailsIndex(), stock.getProductCode(), null);
    			m_ProductDetailsMap.put(stock.getProductCode(), Details);
    	    }
    	}
    	return m_ProductDetailsMap;
    }

	/**
	 * Nothing is done after printing, and the print state passed in is ignored.
	 */
	@Override
	protected void EndPrintEvent(boolean bPrnStateOK) {
	}
}
