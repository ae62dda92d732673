/*
 * A serializable callback that computes a double debt from a customer id string.
 */
package app.callbacks;

import java.io.Serializable;

public interface DebtCalculator extends Serializable {
    double getCalculatedDebt(String customerId);
}
