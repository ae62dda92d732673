/*
 * Holds a deposit amount and its bank approval text as public fields.
 */
package com.jalvavio.BL;

public class DepositDetails {
   public DepositDetails(Double amount, String bankApproval){
	   Amount = amount;
	   BankApproval = bankApproval;
   }
	public Double Amount;
	public String BankApproval;

}
