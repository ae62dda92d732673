/*
 * Serializable holder for a name, a currency, a paid flag that starts false, and an amount, each
 * with its own getter and setter.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.List;

public class PrinterDesignType  implements Serializable
{

	private String name;
	private String currency;
	private boolean paid = false;
	private double amount;
	private List items = null;
	
	public boolean isPaid()
	{
		return paid;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getCurrency()
	{
		return currency;
	}
	
	public double getAmount()
	{
		return amount;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}
	
	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}
	
	public void setAmount(double amount)
	{
		this.amount = amount;
	}
	
}
