/*
 * One reconciliation line: a payment line paired with the actual amount entered for it, that
 * amount's starting value, header and line ids, and a payment type string. PODPaymenReconEntry
 * reads the payment line's amount when confirming, and sums getActualAmount by the payment line's
 * class (Check or Cash) rather than by the paymentType string.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class PODPaymenReconLineEntry implements Serializable{
	private APaymentLine m_PaymantLine;
	private double m_ActualAmount;
	private double m_ActualAmountOnStart;
	private int m_HeaderId;
	private int m_LineId;
	private String paymentType;
	
	public APaymentLine getPaymantLine() {
		return m_PaymantLine;
	}
	public void setPaymantLine(APaymentLine paymantLine) {
		this.m_PaymantLine = paymantLine;
	}
	public double getActualAmount() {
		return m_ActualAmount;
	}
	public void setActualAmount(double actualAmount) {
		this.m_ActualAmount = actualAmount;
	}
	public double getActualAmountOnStart() {
		return m_ActualAmountOnStart;
	}
	public void setActualAmountOnStart(double actualAmountOnStart) {
		this.m_ActualAmountOnStart = actualAmountOnStart;
	}
	public int getHeaderId() {
		return m_HeaderId;
	}
	public void setHeaderId(int headerId) {
		this.m_HeaderId = headerId;
	}
	public int getLineId() {
		return m_LineId;
	}
	public void setLineId(int lineId) {
		this.m_LineId = lineId;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
}
