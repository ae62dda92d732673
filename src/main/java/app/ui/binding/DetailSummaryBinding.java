/*
 * Gives typed access to a summary view built on a ConstraintLayout: six text views, an action
 * button, a Group and the root itself. Only bind exists here, so the caller must inflate the
 * layout elsewhere and pass its root in. bind checks the children one at a time in a fixed order,
 * records the id being tried, and throws on the first one missing. The root is stored twice, as
 * rootView and as container, so both names point to the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class DetailSummaryBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final ConstraintLayout container;
    public final TextView fifthText;
    public final TextView firstText;
    public final TextView fourthText;
    public final Group summaryGroup;
    public final TextView secondText;
    public final TextView sixthText;
    public final TextView thirdText;

    /**
     * Private, so bind is the only way an instance is created, and only after every required view
     * has been found non-null.
     */
    private DetailSummaryBinding(ConstraintLayout rootView, Button actionButton, ConstraintLayout container, TextView fifthText, TextView firstText, TextView fourthText, Group summaryGroup, TextView secondText, TextView sixthText, TextView thirdText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.fifthText = fifthText;
        this.firstText = firstText;
        this.fourthText = fourthText;
        this.summaryGroup = summaryGroup;
        this.secondText = secondText;
        this.sixthText = sixthText;
        this.thirdText = thirdText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order is firstText, secondText2, thirdText, fourthText, fifthText, sixthText,
     * actionButton2, then summaryGroup. The first null in this sequence decides which id the
     * exception reports, and nothing after it is looked up.
     */
    public static DetailSummaryBinding bind(View view) {
        int id = R.id.firstText;
        TextView firstText = ViewBindings.findChildViewById(view, R.id.firstText);
        if (firstText != null) {
            id = R.id.secondText2;
            TextView secondText = ViewBindings.findChildViewById(view, R.id.secondText2);
            if (secondText != null) {
                id = R.id.thirdText;
                TextView thirdText = ViewBindings.findChildViewById(view, R.id.thirdText);
                if (thirdText != null) {
                    id = R.id.fourthText;
                    TextView fourthText = ViewBindings.findChildViewById(view, R.id.fourthText);
                    if (fourthText != null) {
                        id = R.id.fifthText;
                        TextView fifthText = ViewBindings.findChildViewById(view, R.id.fifthText);
                        if (fifthText != null) {
                            id = R.id.sixthText;
                            TextView sixthText = ViewBindings.findChildViewById(view, R.id.sixthText);
                            if (sixthText != null) {
                                id = R.id.actionButton2;
                                Button actionButton = ViewBindings.findChildViewById(view, R.id.actionButton2);
                                if (actionButton != null) {
                                    // The cast runs before summaryGroup is looked up. A root that
                                    // is not a ConstraintLayout therefore fails here with
                                    // ClassCastException, even if summaryGroup would also have
                                    // been missing.
                                    ConstraintLayout container = (ConstraintLayout) view;
                                    id = R.id.summaryGroup;
                                    Group summaryGroup = ViewBindings.findChildViewById(view, R.id.summaryGroup);
                                    if (summaryGroup != null) {
                                        // container is passed for both rootView and container, so
                                        // getRoot() and the container field return the same
                                        // object.
                                        return new DetailSummaryBinding(container, actionButton, container, fifthText, firstText, fourthText, summaryGroup, secondText, sixthText, thirdText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup; id still holds the failed one, which is turned into its
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
