/*
 * Reports whether multi-select is allowed, a transmit status and a selected position.
 */
package app.callbacks;

import com.jalvavio.BL.ActivityRecord2;

public interface StatusProvider {
    boolean allowsMultiSelect();

    ActivityRecord2.TransmitStatus getTransmitStatus();

    int getSelectedPosition();
}
