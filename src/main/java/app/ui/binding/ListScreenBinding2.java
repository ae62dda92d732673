/*
 * Binds the list_screen2 layout: a ConstraintLayout screen with an app bar and toolbar, a title, a
 * list, a progress bar, a check box and six buttons. Callers use either inflate overload, both of
 * which pass the new root to bind; bind also works on an existing view. bind casts the root early,
 * then checks twelve required children in order and throws on the first one missing. The holder it
 * returns keeps the root twice, once as root and once as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 {
    public final Button actionButton;

    public final Button cancelButton;

    public final CheckBox checkBox;

    /**
     * Never looked up by id, so there is no separate child view behind it.
     */
    public final ConstraintLayout contentLayout;

    public final Button primaryButton;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final Button secondaryButton;

    public final Button submitButton;

    public final Button tertiaryButton;

    /**
     * Filled from the id titleView6.
     */
    public final TextView titleView;

    public final Toolbar toolbar;

    /**
     * Returned by getRoot; bind sets it from the same cast value as contentLayout.
     */
    private final ConstraintLayout root;

    public final AppBarLayout appBar;

    private ListScreenBinding2(final ConstraintLayout root, final TextView titleView,
            final ConstraintLayout contentLayout, final RecyclerView recyclerView,
            final AppBarLayout appBar, final Button primaryButton, final Button secondaryButton,
            final Button tertiaryButton, final ProgressBar progressBar, final Button actionButton,
            final CheckBox checkBox, final Button cancelButton, final Toolbar toolbar,
            final Button submitButton) {
        this.root = root;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.cancelButton = cancelButton;
        this.toolbar = toolbar;
        this.submitButton = submitButton;
    }

    public static ListScreenBinding2 bind(final View rootView) {
        int id;
        missingId: {
        // The title lookup comes before the cast, so a missing title is reported even when the
        // root has the wrong type.
        id = R.id.titleView6;
        final TextView titleView = ViewBindings.findChildViewById(rootView, id);

        if (titleView == null) {
            break missingId;
        }

        // Cast before the remaining lookups, so a root that is not a ConstraintLayout fails with
        // ClassCastException before recyclerView6 is checked.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        id = R.id.recyclerView6;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

        if (recyclerView == null) {
            break missingId;
        }

        // appBar and toolbar use the same ids as in AppBarListBinding, and each lookup searches
        // only within this binding's rootView.
        id = R.id.appBar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

        if (appBar == null) {
            break missingId;
        }

        id = R.id.primaryButton3;
        final Button primaryButton = ViewBindings.findChildViewById(rootView, id);

        if (primaryButton == null) {
            break missingId;
        }

        id = R.id.secondaryButton2;
        final Button secondaryButton = ViewBindings.findChildViewById(rootView, id);

        if (secondaryButton == null) {
            break missingId;
        }

        id = R.id.tertiaryButton;
        final Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);

        if (tertiaryButton == null) {
            break missingId;
        }

        id = R.id.progressBar;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

        if (progressBar == null) {
            break missingId;
        }

        // Buttons are found by numbered ids, for example actionButton11 and cancelButton6; the
        // fields drop the numbers.
        id = R.id.actionButton11;
        final Button actionButton = ViewBindings.findChildViewById(rootView, id);

        if (actionButton == null) {
            break missingId;
        }

        id = R.id.checkBox14;
        final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);

        if (checkBox == null) {
            break missingId;
        }

        id = R.id.cancelButton6;
        final Button cancelButton = ViewBindings.findChildViewById(rootView, id);

        if (cancelButton == null) {
            break missingId;
        }

        id = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);

        if (toolbar == null) {
            break missingId;
        }

        id = R.id.submitButton6;
        final Button submitButton = ViewBindings.findChildViewById(rootView, id);

        if (submitButton == null) {
            break missingId;
        }

        // The root layout doubles as the content layout.
        return new ListScreenBinding2(root, titleView, root, recyclerView, appBar,
                primaryButton, secondaryButton, tertiaryButton, progressBar, actionButton, checkBox,
                cancelButton, toolbar, submitButton);
        }

        // getResourceName maps id back to its name. If the progress bar is absent, the message
        // names the progressBar resource, and the lookups after it never run.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent no layout params are generated for the root, and nothing is attached.
     */
    public static ListScreenBinding2 inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding2 inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        // Passing false keeps the returned view as the ConstraintLayout root that bind casts; the
        // add below attaches it when asked, and needs a non-null parent then.
        final View root = inflater.inflate(R.layout.list_screen2, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
