package app.callbacks;

import com.jalvavio.BL.ActivityRecord2;

/**
 * Has three abstract methods, so it cannot be implemented as a lambda.
 */
public interface StatusProvider {
    boolean isActive();

    ActivityRecord2.TransmitStatus getStatus();

    int getStatusCode();
}
