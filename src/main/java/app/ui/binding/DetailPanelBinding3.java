/*
 * Binds the detail-panel layout, whose top view is a ConstraintLayout, to fourteen required child
 * views plus the root. inflate builds the layout detached, optionally adds it to the parent and
 * passes it to bind. bind checks the children one at a time in a fixed order, stops at the first
 * one missing and reports it in a NullPointerException. A constructed instance therefore has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class DetailPanelBinding3 {

    private final ConstraintLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final TextView firstLabel;

    /**
     * Refers to the same ConstraintLayout as root; bind casts the incoming view and passes it for
     * both parameters.
     */
    public final ConstraintLayout contentLayout;

    public final Button actionButton;

    public final LinearLayout detailsLayout;

    public final TextView detailsLabel;

    /**
     * A Barrier is a ConstraintLayout helper rather than visible content, yet bind still treats it
     * as required and fails if its id is not found.
     */
    public final Barrier barrier;

    public final View divider;

    public final TextView valueLabel;

    public final ImageView iconView;

    public final TextView titleLabel;

    public final TextView subtitleLabel;

    public final TextView statusLabel;

    public final View bottomDivider;

    private DetailPanelBinding3(
            ConstraintLayout root,
            Button firstButton,
            Button secondButton,
            TextView firstLabel,
            ConstraintLayout contentLayout,
            Button actionButton,
            LinearLayout detailsLayout,
            TextView detailsLabel,
            Barrier barrier,
            View divider,
            TextView valueLabel,
            ImageView iconView,
            TextView titleLabel,
            TextView subtitleLabel,
            TextView statusLabel,
            View bottomDivider
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstLabel = firstLabel;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.detailsLayout = detailsLayout;
        this.detailsLabel = detailsLabel;
        this.barrier = barrier;
        this.divider = divider;
        this.valueLabel = valueLabel;
        this.iconView = iconView;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.statusLabel = statusLabel;
        this.bottomDivider = bottomDivider;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DetailPanelBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the view is always created detached and
        // then added by hand, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.detail_panel3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailPanelBinding3 bind(View view) {
        // Each lookup first stores its id in id, so the final throw reports exactly the child that
        // failed; with firstButton present but secondButton absent, id is R.id.secondButton when
        // the chain falls through.
        int id = R.id.firstButton;
        Button firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = R.id.secondButton;
            Button secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = R.id.firstLabel;
                TextView firstLabel = ViewBindings.findChildViewById(view, id);
                if (firstLabel != null) {
                    // The cast sits after the first three lookups, so a root that is not a
                    // ConstraintLayout throws ClassCastException only once those three children
                    // exist; if one of them is missing, the NullPointerException below comes
                    // first.
                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                    id = R.id.actionButton3;
                    Button actionButton = ViewBindings.findChildViewById(view, id);
                    if (actionButton != null) {
                        id = R.id.detailsLayout;
                        LinearLayout detailsLayout = ViewBindings.findChildViewById(view, id);
                        if (detailsLayout != null) {
                            id = R.id.detailsLabel;
                            TextView detailsLabel = ViewBindings.findChildViewById(view, id);
                            if (detailsLabel != null) {
                                id = R.id.barrier;
                                // findChildViewById is generic and the declared type drives the
                                // cast, so a view with this id but of another class causes
                                // ClassCastException here instead of a null result.
                                Barrier barrier = ViewBindings.findChildViewById(view, id);
                                if (barrier != null) {
                                    id = R.id.divider3;
                                    View divider = ViewBindings.findChildViewById(view, id);
                                    if (divider != null) {
                                        id = R.id.valueLabel;
                                        TextView valueLabel = ViewBindings.findChildViewById(view, id);
                                        if (valueLabel != null) {
                                            id = R.id.iconView;
                                            ImageView iconView = ViewBindings.findChildViewById(view, id);
                                            if (iconView != null) {
                                                id = R.id.titleLabel;
                                                TextView titleLabel = ViewBindings.findChildViewById(view, id);
                                                if (titleLabel != null) {
                                                    id = R.id.subtitleLabel;
                                                    TextView subtitleLabel = ViewBindings.findChildViewById(view, id);
                                                    if (subtitleLabel != null) {
                                                        id = R.id.statusLabel;
                                                        TextView statusLabel = ViewBindings.findChildViewById(view, id);
                                                        if (statusLabel != null) {
                                                            id = R.id.bottomDivider;
                                                            View bottomDivider = ViewBindings.findChildViewById(view, id);
                                                            if (bottomDivider != null) {
                                                                // This cast repeats the one stored in contentLayout,
                                                                // so root and contentLayout end up as the same
                                                                // object. Arguments are positional and several
                                                                // TextView parameters sit side by side, so a swap
                                                                // would still compile but fill the wrong fields.
                                                                return new DetailPanelBinding3(
                                                                        (ConstraintLayout) view,
                                                                        firstButton,
                                                                        secondButton,
                                                                        firstLabel,
                                                                        contentLayout,
                                                                        actionButton,
                                                                        detailsLayout,
                                                                        detailsLabel,
                                                                        barrier,
                                                                        divider,
                                                                        valueLabel,
                                                                        iconView,
                                                                        titleLabel,
                                                                        subtitleLabel,
                                                                        statusLabel,
                                                                        bottomDivider
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; id still holds that child's id, and
        // getResourceName turns it into the resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
