/*
 * Binds the pager_card layout: a ConstraintLayout with a circular progress view, an image, a check
 * box, a menu button, an action button and a ViewPager2. Either inflate overload builds the view
 * and passes it to bind. bind checks each child in turn, throws naming the first one missing, and
 * then casts the root and fills the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import at.grabner.circleprogress.CircleProgressView;

import com.google.android.material.button.MaterialButton;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class PagerCardBinding {
    /**
     * Filled from the view with id saveButton.
     */
    public final MaterialButton actionButton;

    public final CheckBox checkBox;

    public final ImageView imageView;

    public final ImageButton menuButton;

    /**
     * The ViewPager2 found by pager3.
     */
    public final ViewPager2 pager;

    /**
     * Comes from the third-party CircleProgressView widget, which the layout must declare under
     * the id progressRing.
     */
    public final CircleProgressView progressRing;

    private final ConstraintLayout root;

    private PagerCardBinding(final ConstraintLayout root, final CircleProgressView progressRing,
            final ImageView imageView, final CheckBox checkBox, final ImageButton menuButton,
            final MaterialButton actionButton, final ViewPager2 pager) {
        this.root = root;
        this.progressRing = progressRing;
        this.imageView = imageView;
        this.checkBox = checkBox;
        this.menuButton = menuButton;
        this.actionButton = actionButton;
        this.pager = pager;
    }

    public static PagerCardBinding bind(final View rootView) {
        int id;
        missingId: {
        // The progress ring is checked first, so if it is missing it is the one reported even when
        // other views are missing too.
        id = R.id.progressRing;
        final CircleProgressView progressRing = ViewBindings.findChildViewById(rootView, id);

        if (progressRing == null) {
            break missingId;
        }

        id = R.id.imageView3;
        final ImageView imageView = ViewBindings.findChildViewById(rootView, id);

        if (imageView == null) {
            break missingId;
        }

        id = R.id.checkBox8;
        final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);

        if (checkBox == null) {
            break missingId;
        }

        id = R.id.menuButton2;
        final ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);

        if (menuButton == null) {
            break missingId;
        }

        id = R.id.saveButton;
        final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);

        if (actionButton == null) {
            break missingId;
        }

        id = R.id.pager3;
        final ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);

        if (pager == null) {
            break missingId;
        }

        // A root of any type other than ConstraintLayout throws ClassCastException here, after all
        // six lookups succeed.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        return new PagerCardBinding(root, progressRing, imageView, checkBox, menuButton, actionButton, pager);
        }

        // id holds the last id assigned before the break, for example R.id.menuButton2 if the menu
        // button was not found.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent and no attach, the root gets no layout params from a container.
     */
    public static PagerCardBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerCardBinding inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        // Inflating unattached makes inflate return the ConstraintLayout root, which bind needs; a
        // true attachToParent then requires a non-null parent.
        final View root = inflater.inflate(R.layout.pager_card, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
