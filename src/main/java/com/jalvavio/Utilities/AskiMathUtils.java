/*
 * Routes double arithmetic through BigDecimal built from Double.toString, so each operand is taken
 * at its shortest decimal form, and the result is then converted back to double. For example,
 * Plus(0.1, 0.2) gives 0.3 rather than 0.30000000000000004. Minus, Plus and Mult are exact until
 * that final conversion.
 */
package com.jalvavio.Utilities;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class AskiMathUtils
{

	public static double Minus(final double amount1, final double amount2) {
		// A NaN or infinite argument makes the BigDecimal constructor throw NumberFormatException.
		BigDecimal bigAmount1 = new BigDecimal(Double.toString(amount1));
		BigDecimal bigAmount2 = new BigDecimal(Double.toString(amount2));
		return bigAmount1.subtract(bigAmount2).doubleValue();
	}

	public static double Plus(final double amount1, final double amount2) {
		BigDecimal bigAmount1 = new BigDecimal(Double.toString(amount1));
		BigDecimal bigAmount2 = new BigDecimal(Double.toString(amount2));
		return bigAmount1.add(bigAmount2).doubleValue();
	}

	public static double Mult(final double amount1, final double amount2) {
		BigDecimal bigAmount1 = new BigDecimal(Double.toString(amount1));
		BigDecimal bigAmount2 = new BigDecimal(Double.toString(amount2));
		return bigAmount1.multiply(bigAmount2).doubleValue();
	}

	public static double Divide(final double amount1, final double amount2) {
		BigDecimal bigAmount1 = new BigDecimal(Double.toString(amount1));
		BigDecimal bigAmount2 = new BigDecimal(Double.toString(amount2));

		// The quotient is rounded half-even to 34 significant digits, then to double: Divide(1.0, 8.0)
		// gives 0.125. A zero divisor throws ArithmeticException.
		return bigAmount1.divide(bigAmount2, MathContext.DECIMAL128).doubleValue();

	}

}
