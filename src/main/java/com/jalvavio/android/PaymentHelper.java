/*
 * Holds one payment's check details, cash flag and amount in static fields shared across the
 * process.
 */
package com.jalvavio.android;

public class PaymentHelper {
	public static String CheckCode;
	public static String BankCode;
	public static String BranchCode;
	public static String AccountCode;
	public static String CheckDate;
	public static boolean PaymentIsCash;
	public static double PaymentAmount;
}
