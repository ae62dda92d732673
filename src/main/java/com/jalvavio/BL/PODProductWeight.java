/*
 * Holds the weight-editing state for one delivery line, seeded from a PODDeliveryLine. Setting the
 * delivered weight with a fromXml flag goes through a new PODWeightVisitor, which receives this
 * object through the IPODWeightVisitor interface. The plain setters store values directly.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class PODProductWeight implements Serializable, PODWeightVisitor.IPODWeightVisitor
{
	private static final long serialVersionUID = 1L;

	private double m_ShippedWeight;
	private double m_Delivered;
	private String m_TempDeliveredWeight;
	private String m_CreditReasonCode;
	private int m_ConfirmType;
	private double m_DeliveredCases;
	
	public PODProductWeight(PODDeliveryLine pdl)
	{
		super();
		
		// These placeholders are replaced just below. m_ShippedWeight is assigned before
		// setDeliveredWeight, so it already holds the line's unit weight when the visitor receives
		// this object.
		m_ShippedWeight = -1;
		m_Delivered = -1;
		m_TempDeliveredWeight = "0";
		m_CreditReasonCode = "";
		m_ConfirmType = 0;
		
		m_ShippedWeight = pdl.getUnitWeight();
		// fromXml is true here because the value comes from the stored line, not from user entry.
		setDeliveredWeight(pdl.getDeliveredWeight(), true);
		m_CreditReasonCode = pdl.getReasonCode();
		m_ConfirmType = pdl.getConfirmType();
		m_DeliveredCases = pdl.getDeliveredQty_Case();
	}
	
	@Override
	public double getShippedWeight()
	{
		return m_ShippedWeight;
	}
	
	public double getDelivered()
	{
		return m_Delivered;
	}
	
	public String getCreditReasonCode()
	{
		return m_CreditReasonCode;
	}
	
	public int getConfirmType()
	{
		return m_ConfirmType;
	}
	
	// The line's delivered cases when the pending edit began, which Cancel puts back.
	public double getDeliveredCases()
	{
		return m_DeliveredCases;
	}
	
	public void setShippedWeight(double shippedWeight)
	{
		m_ShippedWeight = shippedWeight;
	}
	
	@Override
	public String setDeliveredWeight(double delivered, boolean fromXml)
	{
		PODWeightVisitor visitor = new PODWeightVisitor();
		return visitor.setDeliveredWeight(this, delivered, fromXml);
	}

	@Override
	public void setDeliveredWeight(double deliveredWeight)
	{
		m_Delivered = deliveredWeight;
	}

	@Override
	public void setTempDeliveredWeight(String tempDeliveredWeight)
	{
		m_TempDeliveredWeight = tempDeliveredWeight;
	}
	
	public String getTempDeliveredWeight()
	{
		return m_TempDeliveredWeight;
	}
}
