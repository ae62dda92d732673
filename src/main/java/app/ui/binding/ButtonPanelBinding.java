/*
 * Binds a panel of four MaterialButtons and an optional Flow helper inside a MotionLayout root.
 * bind is the only way to build an instance, since the constructor is private. It looks up each
 * child by resource ID and fails fast with a NullPointerException naming the first required ID it
 * cannot find. It then casts the root and hands every view to the constructor. Callers keep the
 * returned object and read its public fields, and getRoot returns the same view that was passed to
 * bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalvavio.R;

public final class ButtonPanelBinding {
    @NonNull public final MaterialButton buttonOne;
    @NonNull public final MaterialButton buttonThree;
    @NonNull public final MaterialButton buttonFour;
    public final Flow flow;
    @NonNull public final MaterialButton buttonTwo;
    @NonNull private final MotionLayout root;

    /**
     * Parameter order is root, one, three, four, flow, two, not the field order; all buttons share
     * one type, so a swapped argument still compiles and binds the wrong view.
     */
    private ButtonPanelBinding(@NonNull MotionLayout root, @NonNull MaterialButton buttonOne,
            @NonNull MaterialButton buttonThree, @NonNull MaterialButton buttonFour,
            Flow flow, @NonNull MaterialButton buttonTwo) {
        this.root = root;
        this.buttonOne = buttonOne;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.flow = flow;
        this.buttonTwo = buttonTwo;
    }

    @NonNull
    public MotionLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, R.id.directoryButton);
        if (buttonOne == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.directoryButton));
        }
        MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, R.id.albumButton);
        if (buttonTwo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.albumButton));
        }
        // The flow helper is optional and may be null
        Flow flow = ViewBindings.findChildViewById(rootView, R.id.btn_flow);
        MaterialButton buttonThree = ViewBindings.findChildViewById(rootView, R.id.sync);
        if (buttonThree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.sync));
        }
        MaterialButton buttonFour = ViewBindings.findChildViewById(rootView, R.id.activityLog);
        if (buttonFour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.activityLog));
        }
        // The bound view itself must be a MotionLayout; any other root throws ClassCastException
        // here, and only after every button lookup has passed.
        return new ButtonPanelBinding((MotionLayout) rootView, 
                buttonOne, buttonThree, buttonFour, flow,
                buttonTwo);
    }
}
