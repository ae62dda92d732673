/*
 * Holds one stock movement for a product: regular, damaged and extra quantities, each split into
 * cases and units, plus the case size, a customer-document flag, a date and customer details.
 * getActivityType classifies the movement from the flag and from whether any quantity is above
 * zero. getQuantityByParameters picks one quantity group, drops its sign and renders it as text
 * according to the AppHash stock display settings, using the case size to convert cases into
 * units.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.Date;

public class ProductStockActivity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public enum eStockQtyType
	{
		Regular,
		Damaged,
		Extra,	
	}
	
	/**
	 * Each label is read from the app context once, when the enum is first loaded, so it stays in
	 * the language active at that moment.
	 */
	public enum eStockActivityType {
		
		Sold(ASKIApp.getContext().getString(R.string.Selling)), 
		Return(ASKIApp.getContext().getString(R.string.Returning)), 
		Load(ASKIApp.getContext().getString(R.string.StockLoading)), 
		Download(ASKIApp.getContext().getString(R.string.StockDownloading));
		
		private String m_Text;
		
		eStockActivityType(String Text) {
			m_Text = Text;
		}
		
		public String getText() {
			return m_Text;
		}
	}
	
	private double m_QtyCase ;
	private double m_QtyUnit ;
	
	private double m_DamagedQtyCase ;
	private double m_DamagedQtyUnit ;
	
	private double m_ExtraQtyCase ;
	private double m_ExtraQtyUnit ;
	
	private double m_QtyPerCase ;
	private int    m_CustDocFlag ;
	private Date m_Date ;
	
	private String m_CustomerName ;
	private String m_CustomerId ;
	
	
	public double getQtyCase() {
		return m_QtyCase;
	}
	
	public double getQtyUnit() {
		return m_QtyUnit;
	}
	
	public double getDamagedQtyCase() {
		return m_DamagedQtyCase;
	}
	
	public double getDamagedQtyUnit() {
		return m_DamagedQtyUnit;
	}
	
	public double getExtraQtyCase() {
		return m_ExtraQtyCase;
	}
	
	public double getExtraQtyUnit() {
		return m_ExtraQtyUnit;
	}
		
	public double getQtyPerCase() {
		return m_QtyPerCase;
	}
	
	public int getCustDocFlag() {
		return m_CustDocFlag;
	}
	
	public Date getDate() {
		return m_Date;
	}
	
	public void setQtyCase(double qtyCase) {
		this.m_QtyCase = qtyCase;
	}
	
	public void setQtyUnit(double qtyUnit) {
		this.m_QtyUnit = qtyUnit;
	}

	public void setDamagedQtyCase(double damagedQtyCase) {
		this.m_DamagedQtyCase = damagedQtyCase;
	}

	public void setDamagedQtyUnit(double damagedQtyUnit) {
		this.m_DamagedQtyUnit = damagedQtyUnit;
	}
	
	public void setExtraQtyCase(double ExtraQtyCase) {
		this.m_ExtraQtyCase = ExtraQtyCase;
	}

	public void setExtraQtyUnit(double ExtraQtyUnit) {
		this.m_ExtraQtyUnit = ExtraQtyUnit;
	}
	
	public void setQtyPerCase(double qtyPerCase) {
		this.m_QtyPerCase = qtyPerCase;
	}
	
	public void setCustDocFlag(int custDocFlag) {
		this.m_CustDocFlag = custDocFlag;
	}

	public void setDate(Date date) {
		this.m_Date = date;
	}

	public String getCustomerId() {
		return m_CustomerId;
	}

	public void setCustomerId(String customerId) {
		this.m_CustomerId = customerId;
	}
	
	/**
	 * True if any of the six quantities is above zero; all-zero or all-negative quantities give
	 * false.
	 */
	private boolean isPositive() {
		return getQtyCase() > 0 || getQtyUnit() > 0
				|| getDamagedQtyCase() > 0 || getDamagedQtyUnit() > 0
				|| getExtraQtyCase() > 0 || getExtraQtyUnit() > 0;
	}

	/**
	 * Flag 1 gives Return or Sold, any other flag gives Load or Download; a movement with every
	 * quantity zero counts as not positive, so it becomes Sold or Download.
	 */
	public eStockActivityType getActivityType() {
		boolean isPositive = isPositive();

		if (getCustDocFlag() == 1)
			return isPositive ? eStockActivityType.Return : eStockActivityType.Sold;
		else
			return isPositive ? eStockActivityType.Load : eStockActivityType.Download;
	}

	public void setCustomerName(String customerName) {
		this.m_CustomerName = customerName;
	}

	public String getCustomerName() {
		return m_CustomerName;
	}
	
	/**
	 * Example with cases -2, units -3 and 12 per case: the signs are dropped, giving 27 units.
	 * Display mode 1 gives 27 / 12 = 2.25, shown as "2" when StockDecimalView is 0; mode 2 gives
	 * "2 (+3.0)", since the unit double keeps its decimal; any other mode gives "27".
	 */
	public String getQuantityByParameters(eStockQtyType stockQtyType, int productIndex)
	{
		double qtyCase, qtyUnit, qEst;
		
		switch(stockQtyType)
		{
			case Regular:
				qtyCase = getQtyCase();
				qtyUnit = getQtyUnit();
				break;
			case Damaged:
				qtyCase = getDamagedQtyCase();
				qtyUnit = getDamagedQtyUnit();	
				break;
				
			case Extra:
				qtyCase = getExtraQtyCase();
				qtyUnit = getExtraQtyUnit();
				break;
				
			default:
				qtyCase = 0;
				qtyUnit = 0;
				break;
		}
		
		// Signs are dropped so that outgoing and incoming movements display the same way.
		qtyCase = Math.abs(qtyCase);
		qtyUnit = Math.abs(qtyUnit);
		
		double inQuan = getQuantityInUnits(qtyCase, qtyUnit);		
		String result;
		
		if (AppHash.Instance().StockTypeDisplay == 1){
			
			
			// A case size of zero or less yields 0 rather than dividing by it.
			qEst = (getQtyPerCase() > 0 ? (inQuan / getQtyPerCase()) : 0);		
		}
		else{
			if(AppHash.Instance().StockTypeDisplay == 2)
			{
				// Cases are cut to an integer unless the product is weighed in decimals; units are
				// always printed as a double.
				if(StockManager.IsDecimalWeight(productIndex)) // decimal
					result = qtyCase + " (+" + qtyUnit  + ")";
				else // Integer
					result = (int)qtyCase + " (+" + qtyUnit  + ")";
				
				return result;
			}
			else
			{
				qEst = inQuan;	
			}
		}	
		
		if(AppHash.Instance().StockDecimalView > 0)
			result = AppUtils.formatDecimals(qEst, AppHash.Instance().StockDecimalView);
		else
			result = Integer.toString((int)qEst);
		
		return result;
	}
	
	/**
	 * Total in units: cases times case size plus loose units, e.g. 2 * 12 + 3 = 27.
	 */
	private double getQuantityInUnits(double qtyCase, double qtyUnit) {
		return qtyCase * getQtyPerCase() + qtyUnit;
	}
}
