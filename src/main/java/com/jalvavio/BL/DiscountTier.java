package com.jalvavio.BL;

import java.io.Serializable;

/**
 * One step of a graded discount: from the quantity in first, a line's discount may reach the
 * value in second.
 */
public class DiscountTier implements Serializable {

	private static final long serialVersionUID = 1L;

	public double first;
	public double second;

	public DiscountTier(double first, double second) {
		this.first = first;
		this.second = second;
	}
}
