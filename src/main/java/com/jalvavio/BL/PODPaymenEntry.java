/*
 * Holds a customer's expected cash and check totals next to the amounts actually counted, and
 * reports the differences and whether they agree. Confirming copies the totals into the actual
 * amounts; unconfirming resets the actual amounts to zero.
 */
package com.jalvavio.BL;

public class PODPaymenEntry {
	private String CustomerId;
	private String Name;
	private double TotalCash;
	private double TotalCheck;
	private double ActualCash;
	private double ActualCheck;

	public String getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(String aCustomerId) {
		CustomerId = aCustomerId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String aName) {
		Name = aName;
	}

	public double getTotalCash() {
		return TotalCash;
	}

	public void setTotalCash(double aTotalCash) {
		TotalCash = aTotalCash;
	}

	public double getTotalCheck() {
		return TotalCheck;
	}

	public void setTotalCheck(double aTotalCheck) {
		TotalCheck = aTotalCheck;
	}

	public double getActualCash() {
		return ActualCash;
	}

	public void setActualCash(double aActualCash) {
		ActualCash = aActualCash;
	}

	public double getActualCheck() {
		return ActualCheck;
	}

	public void setActualCheck(double aActualCheck) {
		ActualCheck = aActualCheck;
	}
	
	/**
	 * Expected minus counted, so a positive value means a shortfall; total 100 and actual 80 give
	 * 20.
	 */
	public double getCashDifference(){
		return this.TotalCash - this.ActualCash;
	}
	
	public double getCheckDifference(){
		return this.TotalCheck - this.ActualCheck;
	}

	public void confirmAmount() {
		this.ActualCash = this.TotalCash;
		this.ActualCheck = this.TotalCheck;
		
	}

	public void unConfirmAmount() {
		this.ActualCash = 0;
		this.ActualCheck = 0;
	}
	
	public boolean isAmountConfirmed(){
		// Uses exact double equality, which holds after confirmAmount copies the values. Totals of
		// 0 also count as confirmed after unConfirmAmount, since both sides are then 0.
		return ((this.ActualCash == this.TotalCash) && (this.ActualCheck == this.TotalCheck));
	}
	
}
