/*
 * A Period subtype for a blocked promotion date range; both constructors simply call Period's.
 */
package com.jalvavio.BL;

import java.util.Date;

public class BlockedPromotionPeriod extends Period {
	private static final long serialVersionUID = 1L;

	public BlockedPromotionPeriod(Date startDate, Date endDate) {
		super(startDate, endDate);
	}

	public BlockedPromotionPeriod(Period other) {
		super(other);
	}

}
