package app.callbacks;

import android.app.Activity;

import com.jalvavio.BL.VisitActivity;

public interface ActivityActions {
    /**
     * Has several abstract methods, so it cannot be implemented as a lambda.
     */
    void open(Activity activity, String aPlannedCode);
    void beginCheckout(Activity activity, VisitActivity data);

    /**
     * Saves the document of the given DocHeader row without user interaction.
     */
    void saveAutomatically(Activity activity, String docHeaderId);
}
