/*
 * Adds, subtracts and multiplies doubles through BigDecimal built from Double.toString, so each
 * operand acts as its shortest decimal form and binary rounding noise is avoided.
 */
package app.helpers;

import java.math.BigDecimal;

public abstract class DecimalMath {
    public static double subtract2(double doc_total, final double diffPrice) {
        BigDecimal doc_total_bd = new BigDecimal(Double.toString(doc_total));
        BigDecimal diffPrice_bd = new BigDecimal(Double.toString(diffPrice));
        // E.g. 0.3 - 0.1 gives 0.2 here, where plain doubles give 0.19999999999999998. NaN or
        // infinite inputs throw NumberFormatException because their strings are not decimal
        // numbers.
        BigDecimal result = doc_total_bd.subtract(diffPrice_bd);
        doc_total = result.doubleValue();
        return doc_total;
    }

    public static double multiply2(double doc_total, final double diffPrice) {
        BigDecimal doc_total_bd = new BigDecimal(Double.toString(doc_total));
        BigDecimal diffPrice_bd = new BigDecimal(Double.toString(diffPrice));
        BigDecimal result = doc_total_bd.multiply(diffPrice_bd);
        doc_total = result.doubleValue();
        return doc_total;
    }

    public static double add2(final double val1, final double val2) {
        BigDecimal val1_bd = new BigDecimal(Double.toString(val1));
        BigDecimal val2_bd = new BigDecimal(Double.toString(val2));
        BigDecimal result = val1_bd.add(val2_bd);
        return result.doubleValue();
    }
}
