/*
 * Copies the implementer's input values into a given NewCustomerData object.
 */
package app.callbacks;

import com.jalvavio.BL.NewCustomerData;

public interface ResultConsumer {
    void copyInputsTo(NewCustomerData data);
}
