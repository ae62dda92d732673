/*
 * Binds print_label_dialog_layout, a LinearLayout root, to typed fields for two buttons, two
 * product text views, two ChangeDirectionRadioButton views and two CloseableSpinner views. Both
 * inflate overloads end in bind, which checks nine children in a fixed order and throws on the
 * first one that is absent. MainLayout is the root cast to LinearLayout rather than a searched
 * child, so it shares its object with getRoot(). A binding therefore exists only when the layout
 * still carries every one of these ids with views of the declared classes.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PrintLabelDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button ExitButton;

    /**
     * Bound separately from ProductRadioButton under its own id, and both are required.
     */
    @NonNull
    public final ChangeDirectionRadioButton GroupRadioButton;

    /**
     * Bound like any other child, so the view under this id must be a CloseableSpinner or a
     * subclass of it.
     */
    @NonNull
    public final CloseableSpinner GroupsForLabelSpinner;

    @NonNull
    public final CloseableSpinner LabelsLayoutsSpinner;

    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Button PrintButton;

    @NonNull
    public final TextView ProductIdTextView;

    @NonNull
    public final TextView ProductNameTextView;

    @NonNull
    public final ChangeDirectionRadioButton ProductRadioButton;

    /**
     * Private, and reached only from bind, once every argument has been found.
     */
    private PrintLabelDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button ExitButton, @NonNull ChangeDirectionRadioButton GroupRadioButton,
            @NonNull CloseableSpinner GroupsForLabelSpinner,
            @NonNull CloseableSpinner LabelsLayoutsSpinner, @NonNull LinearLayout MainLayout,
            @NonNull Button PrintButton, @NonNull TextView ProductIdTextView,
            @NonNull TextView ProductNameTextView,
            @NonNull ChangeDirectionRadioButton ProductRadioButton) {
        this.rootView = rootView;
        this.ExitButton = ExitButton;
        this.GroupRadioButton = GroupRadioButton;
        this.GroupsForLabelSpinner = GroupsForLabelSpinner;
        this.LabelsLayoutsSpinner = LabelsLayoutsSpinner;
        this.MainLayout = MainLayout;
        this.PrintButton = PrintButton;
        this.ProductIdTextView = ProductIdTextView;
        this.ProductNameTextView = ProductNameTextView;
        this.ProductRadioButton = ProductRadioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintLabelDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is not attached and has no parent to take layout parameters from. Use the
        // three-argument form when a container should supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrintLabelDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then calls addView itself, so bind always sees the layout
        // root. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.print_label_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PrintLabelDialogLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id and fail below.
        int id;
        missingId: {
            Button ExitButton = ViewBindings.findChildViewById(rootView, R.id.ExitButton);
            if (ExitButton == null) {
                id = R.id.ExitButton;
                break missingId;
            }

            // The lookup result is cast to ChangeDirectionRadioButton when it is assigned. A view
            // of another class under this id throws ClassCastException instead of reaching the
            // missing-view path.
            ChangeDirectionRadioButton GroupRadioButton = ViewBindings.findChildViewById(rootView, R.id.GroupRadioButton);
            if (GroupRadioButton == null) {
                id = R.id.GroupRadioButton;
                break missingId;
            }

            CloseableSpinner GroupsForLabelSpinner = ViewBindings.findChildViewById(rootView, R.id.GroupsForLabelSpinner);
            if (GroupsForLabelSpinner == null) {
                id = R.id.GroupsForLabelSpinner;
                break missingId;
            }

            CloseableSpinner LabelsLayoutsSpinner = ViewBindings.findChildViewById(rootView, R.id.LabelsLayoutsSpinner);
            if (LabelsLayoutsSpinner == null) {
                id = R.id.LabelsLayoutsSpinner;
                break missingId;
            }

            // MainLayout is the root's id, and the root is not among the searched children, so it
            // is taken directly. The same cast also guards the constructor call below.
            LinearLayout MainLayout = (LinearLayout) rootView;

            Button PrintButton = ViewBindings.findChildViewById(rootView, R.id.PrintButton);
            if (PrintButton == null) {
                id = R.id.PrintButton;
                break missingId;
            }

            TextView ProductIdTextView = ViewBindings.findChildViewById(rootView, R.id.ProductIdTextView);
            if (ProductIdTextView == null) {
                id = R.id.ProductIdTextView;
                break missingId;
            }

            TextView ProductNameTextView = ViewBindings.findChildViewById(rootView, R.id.ProductNameTextView);
            if (ProductNameTextView == null) {
                id = R.id.ProductNameTextView;
                break missingId;
            }

            ChangeDirectionRadioButton ProductRadioButton = ViewBindings.findChildViewById(rootView, R.id.ProductRadioButton);
            if (ProductRadioButton == null) {
                id = R.id.ProductRadioButton;
                break missingId;
            }

            // The arguments follow the constructor's parameter order, and rootView and MainLayout
            // are the same object.
            return new PrintLabelDialogLayoutBinding((LinearLayout) rootView, ExitButton, GroupRadioButton, GroupsForLabelSpinner, LabelsLayoutsSpinner, MainLayout, PrintButton, ProductIdTextView, ProductNameTextView, ProductRadioButton);
        }
        // For example, if both spinners are present but PrintButton is absent, id is
        // R.id.PrintButton and the message ends in ":id/PrintButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
