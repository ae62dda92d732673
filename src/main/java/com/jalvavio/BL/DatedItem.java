package com.jalvavio.BL;

import java.util.Date;

/**
 * Base for payment values that also carry a date, returned by getDate.
 */
public abstract class DatedItem extends BaseValue {

	public DatedItem(double amount) {
		super(amount);
	}

	public abstract Date getDate();
}
