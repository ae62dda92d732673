/*
 * Declares coin and bill amounts as doubles, each with a getter and a setter.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public interface AVendingMachinePayment extends Serializable
{
	double getCoins();

	void setCoins(double newCoins);

	double getBills();

	void setBills(double newBills);
}
