/*
 * Holds one customer's payment reconciliation: the calculated and actual cash and check totals,
 * plus the lines behind them. confirmAmount copies the calculated totals into the actual ones and
 * sets each line's actual amount from its payment line. ConfirmAmountFromLines rebuilds the actual
 * totals by summing line amounts by payment class. unConfirmAmount zeroes the totals and every
 * line. getLines creates the list on first use, so every method can iterate it without a null
 * check.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PODPaymenReconEntry implements Serializable{
	private String CustomerId;
	private String Name;
	
	private double CalculatedCash;
	private double CalculatedCheck;
	private double ActualCash;
	
	private double ActualCheck;
	
	private int m_NumberOfChecks;
	
	private List<PODPaymenReconLineEntry> m_PODPaymenReconLine = null;
	
	public String getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public double getCalculatedCash() {
		return CalculatedCash;
	}
	public void setCalculatedCash(double calculatedCash) {
		CalculatedCash = calculatedCash;
	}
	public double getCalculatedCheck() {
		return CalculatedCheck;
	}
	public void setCalculatedCheck(double calculatedCheck) {
		CalculatedCheck = calculatedCheck;
	}
	public double getActualCash() {
		return ActualCash;
	}
	public void setActualCash(double actualCash) {
		ActualCash = actualCash;
	}
	public double getActualCheck() {
		return ActualCheck;
	}
	public void setActualCheck(double actualCheck) {
		ActualCheck = actualCheck;
	}
	
	/**
	 * Calculated minus actual, so a shortfall is positive: calculated 100 with actual 80 gives 20,
	 * and 120 actual gives -20.
	 */
	public double getCashDifference(){
		return CalculatedCash - ActualCash;
	}
	public double getCheckDifference(){
		return CalculatedCheck - ActualCheck;
	}
	
	public void confirmAmount(){
		ActualCash = CalculatedCash;
		ActualCheck = CalculatedCheck;
		if(getLines().size() > 0){
			for(PODPaymenReconLineEntry l: getLines()){
				l.setActualAmount(l.getPaymantLine().getAmount());
			}
		}
	}
	
	/**
	 * The function get payment type and count all lines with the same payment type
	 * @param ePayment - {@link APaymentLine.ePaymentType}
	 */
	public int getNumberOfPaymentType(APaymentLine.ePaymentType ePayment){
		// If an exception is thrown part way, for example by a line with no payment line, the
		// catch swallows it and the count reached so far is returned.
		int numOfPayTypes = 0;
		try{
			for(PODPaymenReconLineEntry l: getLines()){
				if(l.getPaymantLine().getPaymentType() == ePayment){
					numOfPayTypes = numOfPayTypes + 1;
				}
			}
		}catch(Exception e){
			
		}
		return numOfPayTypes;
	}
	
	public void ConfirmAmountFromLines(){
		// Both totals restart from zero, so only the lines decide the result; with no lines both
		// stay 0.
		ActualCash = 0;
		ActualCheck = 0;
		
		if(getLines().size() > 0){
			for(PODPaymenReconLineEntry l: getLines()){
				// Check is tested before Cash. A line whose payment line is neither class adds to
				// neither total.
				if(l.getPaymantLine() instanceof Check){
					ActualCheck += l.getActualAmount();
				}
				else{
					if(l.getPaymantLine() instanceof Cash){
						ActualCash += l.getActualAmount();
					}
				}
			}
		}
	}
	
	public void unConfirmAmount(){
		ActualCash = 0;
		ActualCheck = 0;
		
		if(getLines().size() > 0){
			for(PODPaymenReconLineEntry l: getLines()){
				// The lines are cleared as well as the totals, so a later ConfirmAmountFromLines
				// also yields zero.
				l.setActualAmount(0);
			}
		}
	}
	
	public boolean isAmountConfirmed(){
		// Compares doubles with ==. It holds right after confirmAmount; totals rebuilt from lines
		// count only if their sums come out to the exact same double.
		return ActualCash == CalculatedCash && ActualCheck == CalculatedCheck;
	}
	public int getNumberOfChecks() {
		return m_NumberOfChecks;
	}
	public void setNumberOfChecks(int numberOfChecks) {
		this.m_NumberOfChecks = numberOfChecks;
	}
	public List<PODPaymenReconLineEntry> getLines() {
		// Lazy creation means callers can add lines straight into the returned list, and it
		// survives later calls.
		if(m_PODPaymenReconLine == null){
			m_PODPaymenReconLine = new ArrayList<PODPaymenReconLineEntry>();
		}
		return m_PODPaymenReconLine;
	}
	
}
