/*
 * Accumulates quantity, amount and two counts for one item identified by a name and a key, and
 * lets a text search find it. Callers only add to the totals; nothing here resets them.
 */
package com.jalvavio.BL;

import app.callbacks.StringContainsChecker;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class SearchableItemTotals implements Serializable, StringContainsChecker {



	private String name;
	private String key;

	private double totalQuantity = 0, totalAmount = 0;
	private int lineCount = 0;
	private boolean m_Flag1 = false;
	private boolean m_Flag2 = false;
    private boolean m_Flag3 = false;

    private int m_iOtherCount = 0;

	@Override
	public boolean IsContainString(String sText) {
		// Case-insensitive substring match on name or key. The search text, name and key each
		// first go through AppUtils.matchesExpectedValue. When it returns true for the text, the
		// result is false; a name or key for which it returns true is not searched.
		return (!AppUtils.matchesExpectedValue(sText)) && ((!AppUtils.matchesExpectedValue(getName()) && getName().toLowerCase().contains(sText.toLowerCase()))
				|| (!AppUtils.matchesExpectedValue(getKey()) && getKey().toLowerCase().contains(sText.toLowerCase())));
	}

	/**
	 * Name of object for searching
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void addQuantity(double quantity) {
		this.totalQuantity += quantity;
	}

	public void addAmount(double amount) {
		this.totalAmount += amount;
	}

	public void incrementLineCount() {
		this.lineCount++;
	}

    public void incrementOtherCount() {
        this.m_iOtherCount++;
    }

	public int getLineCount() {
		return lineCount;
	}

    public int getOtherCount() {
        return m_iOtherCount;
    }

	public double getTotalQuantity() {
		return totalQuantity;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	/**
	 * Key of object for searching
	 * 
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
