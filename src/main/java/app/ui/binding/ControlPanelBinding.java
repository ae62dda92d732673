/*
 * Gathers the 22 required views of a control panel layout rooted in a ConstraintLayout into one
 * holder with final fields. Both inflate overloads funnel into bind, which looks up each child by
 * ID in a fixed order and records the ID before every lookup, so a failed lookup can be reported
 * by resource name. The holder is built only when every lookup returns a view; otherwise bind
 * throws and no partially filled object escapes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ControlPanelBinding {

    /**
     * Private, so the root is reached only through getRoot; bind fills it by casting the passed
     * view, which must therefore be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.submitButton rather than an ID matching the field name, so a change to
     * that ID in the layout affects this field.
     */
    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final ConstraintLayout topPanel;

    public final ConstraintLayout bottomPanel;

    public final TextView titleText;

    public final TextView subtitleText;

    public final EditText inputField;

    /**
     * A Group is a ConstraintLayout helper and still a View, so the same generic lookup returns it
     * like any other child.
     */
    public final Group contentGroup;

    public final Button fourthButton;

    public final Button fifthButton;

    /**
     * Bound from R.id.progressBar. Like every field here, it is never null once construction
     * succeeds, because bind calls the constructor only after all 22 lookups have passed.
     */
    public final ProgressBar loadingBar;

    public final Button sixthButton;

    public final Button seventhButton;

    public final Button eighthButton;

    public final TextView statusText;

    public final Button ninthButton;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView footerText;

    public final Button tenthButton;

    public final Button eleventhButton;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null. The
     * parameter order must match the argument list in bind exactly, since several adjacent
     * parameters share a type and a swap would still compile.
     */
    private ControlPanelBinding(ConstraintLayout rootView, Button firstButton,
        Button secondButton, Button thirdButton, ConstraintLayout topPanel,
        ConstraintLayout bottomPanel, TextView titleText, TextView subtitleText,
        EditText inputField, Group contentGroup, Button fourthButton, Button fifthButton,
        ProgressBar loadingBar, Button sixthButton, Button seventhButton, Button eighthButton,
        TextView statusText, Button ninthButton, TextView labelText, TextView valueText,
        TextView footerText, Button tenthButton, Button eleventhButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.contentGroup = contentGroup;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.loadingBar = loadingBar;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.statusText = statusText;
        this.ninthButton = ninthButton;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.tenthButton = tenthButton;
        this.eleventhButton = eleventhButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No-parent form: the layout is inflated without parent layout parameters and is never
     * attached, which leaves the caller to add getRoot to a container.
     */
    public static ControlPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the panel's own root instead of
        // parent. Attaching is done by hand below, so bind always receives the inflated root. With
        // attachToParent true and a null parent, addView fails with NullPointerException.
        View root = inflater.inflate(R.layout.control_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControlPanelBinding bind(View rootView) {
        // Holds the ID of the lookup in progress. When a lookup yields null, the labeled break
        // leaves the block with id still set to that ID, so the error names the first missing
        // view. For example, a layout lacking R.id.progressBar is reported under that name even if
        // later views are also absent.
        int id;
        missingId: {
            id = R.id.submitButton;
            // findChildViewById searches beneath rootView and returns its result as the declared
            // type. A view of a different class under this ID therefore throws ClassCastException
            // at this assignment instead of returning null.
            Button firstButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.secondButton3;
            Button secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton3);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.thirdButton2;
            Button thirdButton = ViewBindings.findChildViewById(rootView, R.id.thirdButton2);
            if (thirdButton == null) {
                break missingId;
            }
            id = R.id.topPanel;
            ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
            if (topPanel == null) {
                break missingId;
            }
            id = R.id.bottomPanel2;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, R.id.bottomPanel2);
            if (bottomPanel == null) {
                break missingId;
            }
            id = R.id.titleText18;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText18);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText9;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText9);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.inputField;
            EditText inputField = ViewBindings.findChildViewById(rootView, R.id.inputField);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.contentGroup2;
            Group contentGroup = ViewBindings.findChildViewById(rootView, R.id.contentGroup2);
            if (contentGroup == null) {
                break missingId;
            }
            id = R.id.fourthButton4;
            Button fourthButton = ViewBindings.findChildViewById(rootView, R.id.fourthButton4);
            if (fourthButton == null) {
                break missingId;
            }
            id = R.id.fifthButton2;
            Button fifthButton = ViewBindings.findChildViewById(rootView, R.id.fifthButton2);
            if (fifthButton == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (loadingBar == null) {
                break missingId;
            }
            id = R.id.sixthButton3;
            Button sixthButton = ViewBindings.findChildViewById(rootView, R.id.sixthButton3);
            if (sixthButton == null) {
                break missingId;
            }
            id = R.id.seventhButton2;
            Button seventhButton = ViewBindings.findChildViewById(rootView, R.id.seventhButton2);
            if (seventhButton == null) {
                break missingId;
            }
            id = R.id.eighthButton2;
            Button eighthButton = ViewBindings.findChildViewById(rootView, R.id.eighthButton2);
            if (eighthButton == null) {
                break missingId;
            }
            id = R.id.statusText7;
            TextView statusText = ViewBindings.findChildViewById(rootView, R.id.statusText7);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.ninthButton;
            Button ninthButton = ViewBindings.findChildViewById(rootView, R.id.ninthButton);
            if (ninthButton == null) {
                break missingId;
            }
            id = R.id.labelText4;
            TextView labelText = ViewBindings.findChildViewById(rootView, R.id.labelText4);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.valueText6;
            TextView valueText = ViewBindings.findChildViewById(rootView, R.id.valueText6);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.tenthButton;
            Button tenthButton = ViewBindings.findChildViewById(rootView, R.id.tenthButton);
            if (tenthButton == null) {
                break missingId;
            }
            id = R.id.eleventhButton;
            Button eleventhButton = ViewBindings.findChildViewById(rootView, R.id.eleventhButton);
            if (eleventhButton == null) {
                break missingId;
            }
            // Reached only after every lookup has succeeded. The root cast happens here, after all
            // children were found, so a root of the wrong type surfaces as ClassCastException
            // rather than as the missing-view error.
            return new ControlPanelBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    thirdButton, topPanel, bottomPanel, titleText, subtitleText, inputField,
                    contentGroup, fourthButton, fifthButton, loadingBar, sixthButton, seventhButton,
                    eighthButton, statusText, ninthButton, labelText, valueText, footerText,
                    tenthButton, eleventhButton);
        }
        // getResourceName turns the numeric ID into its "package:type/entry" form so the message
        // is readable. The NullPointerException reports a layout that lacks a required view, not a
        // null argument.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
