/*
 * Groups a dialog's root ConstraintLayout with its title text and three buttons so callers can
 * reach them as fields. The static bind searches the given view for the four children in order and
 * keeps in id the ID of the search that came back empty. It throws a NullPointerException naming
 * that ID, and when all four are found it calls the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class DialogButtonsBinding {
    private final ConstraintLayout root;
    public final Button firstButton;
    public final ConstraintLayout layout;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextView titleText;

    private DialogButtonsBinding(ConstraintLayout root, ConstraintLayout layout, TextView titleText, Button firstButton, Button secondButton, Button thirdButton) {
        this.root = root;
        this.layout = layout;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    public static DialogButtonsBinding bind(View view) {
        int id = R.id.titleText21;
        // This cast runs before any search, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists. root and layout both end up holding
        // this same view.
        ConstraintLayout layout = (ConstraintLayout) view;
        TextView titleText = ViewBindings.findChildViewById(view, R.id.titleText21);
        if (titleText != null) {
            Button firstButton = ViewBindings.findChildViewById(view, R.id.firstButton6);
            if (firstButton != null) {
                Button secondButton = ViewBindings.findChildViewById(view, R.id.secondButton8);
                if (secondButton != null) {
                    Button thirdButton = ViewBindings.findChildViewById(view, R.id.thirdButton6);
                    if (thirdButton != null) {
                        return new DialogButtonsBinding((ConstraintLayout) view, layout, titleText, firstButton, secondButton, thirdButton);
                    }
                    id = R.id.thirdButton6;
                } else {
                    id = R.id.secondButton8;
                }
            } else {
                id = R.id.firstButton6;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
