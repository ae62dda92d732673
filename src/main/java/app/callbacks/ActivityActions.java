package app.callbacks;

import android.app.Activity;

import com.jalvavio.BL.VisitActivity;

public interface ActivityActions {
    /**
     * Has two abstract methods, so it cannot be implemented as a lambda.
     */
    void open(Activity activity, String aPlannedCode);
    void beginCheckout(Activity activity, VisitActivity data);
}
