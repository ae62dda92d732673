/*
 * A boolean test applied to a Customer that returns whether it matches.
 */
package app.callbacks;

import com.jalvavio.BL.Customer;

public interface ItemPredicate {
    boolean matches(Customer customer);
}
