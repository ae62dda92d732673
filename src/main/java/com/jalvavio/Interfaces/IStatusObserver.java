package com.jalvavio.Interfaces;

import java.io.Serializable;

/**
 * Serializable source of customer list state: debt per customer id, sort flags, the current
 * visited customer and a status string.
 */
public interface IStatusObserver extends Serializable {
	double getCalculatedDebt(String customerId);

	boolean isCustomersListSorted();

	boolean IsAscendingOrderInCurrentSort();

	String getCurrentVisitedCustomerId();

	String getStatus();
}
