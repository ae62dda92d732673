/*
 * Collects twenty child views of a customer target list item, under a FrameLayout root, into
 * public typed fields. The static bind method is the only way to build an instance. It searches
 * for each view by id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. Because every lookup must succeed before the private constructor runs,
 * each field is non-null afterwards. SwipeItemBinding calls bind on its content child, so a
 * failure here surfaces from that call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.jalvavio.CustomControls.CustomerTargetProgressBar;
import com.jalvavio.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class CustomerTargetItemBinding {
    /**
     * The bound view itself, cast to FrameLayout in bind. Unlike every other field, it is never
     * looked up by id.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    /**
     * A MaterialCardView found among the root's descendants by R.id.cardView. It is distinct from
     * the FrameLayout root.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView amount;

    /**
     * Typed only as View, so a view of any class carrying R.id.divider satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView status;

    /**
     * This is the one ImageButton among the fields; icon, arrow, avatar, thumbnail, badge and
     * chevron are plain ImageView.
     */
    @NonNull
    public final ImageButton deleteButton;

    @NonNull
    public final ImageView avatar;

    /**
     * Looked up with R.id.targetCheckBox rather than an id matching the field name, so the layout
     * must use that id.
     */
    @NonNull
    public final MaterialCheckBox checkBox;

    /**
     * A custom progress bar class. The element with R.id.targetProgress must be that class or a
     * subclass, otherwise the typed assignment in bind throws ClassCastException instead of
     * returning null.
     */
    @NonNull
    public final CustomerTargetProgressBar targetProgress;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView detail;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView badge;

    /**
     * Guideline is a ConstraintLayout helper, but it is still found by id like any other child.
     * Both startGuide and endGuide must be present for bind to succeed.
     */
    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final ImageView chevron;

    @NonNull
    public final TextView footer;

    /**
     * Only stores the references it receives and performs no checks of its own. It relies on bind
     * having verified that each one is non-null.
     */
    private CustomerTargetItemBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView icon,
                                      @NonNull final TextView name, @NonNull final MaterialCardView cardView,
                                      @NonNull final TextView amount, @NonNull final View divider,
                                      @NonNull final TextView label, @NonNull final ImageView arrow,
                                      @NonNull final TextView status, @NonNull final ImageButton deleteButton,
                                      @NonNull final ImageView avatar,
                                      @NonNull final MaterialCheckBox checkBox,
                                      @NonNull final CustomerTargetProgressBar targetProgress,
                                      @NonNull final ImageView thumbnail, @NonNull final TextView detail,
                                      @NonNull final View separator, @NonNull final ImageView badge,
                                      @NonNull final Guideline startGuide, @NonNull final Guideline endGuide,
                                      @NonNull final ImageView chevron, @NonNull final TextView footer) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.cardView = cardView;
        this.amount = amount;
        this.divider = divider;
        this.label = label;
        this.arrow = arrow;
        this.status = status;
        this.deleteButton = deleteButton;
        this.avatar = avatar;
        this.checkBox = checkBox;
        this.targetProgress = targetProgress;
        this.thumbnail = thumbnail;
        this.detail = detail;
        this.separator = separator;
        this.badge = badge;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.chevron = chevron;
        this.footer = footer;
    }

    @NonNull
    public static CustomerTargetItemBinding bind(@NonNull final View view) {
        // id always holds the id of the lookup in progress. For example, if every view up to
        // status is found but R.id.deleteButton is missing, control falls out of the nested ifs
        // with id still equal to R.id.deleteButton, the message names that resource, and no later
        // view is searched.
        int id = R.id.icon;
        // findChildViewById is generic and returns the view typed as the declared local. A layout
        // element of the wrong class therefore fails with ClassCastException at this assignment
        // rather than yielding null.
        final ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            id = R.id.name;
            final TextView name = ViewBindings.findChildViewById(view, R.id.name);
            if (name != null) {
                id = R.id.cardView;
                final MaterialCardView cardView = ViewBindings.findChildViewById(view, R.id.cardView);
                if (cardView != null) {
                    id = R.id.amount;
                    final TextView amount = ViewBindings.findChildViewById(view, R.id.amount);
                    if (amount != null) {
                        id = R.id.divider;
                        final View divider = ViewBindings.findChildViewById(view, R.id.divider);
                        if (divider != null) {
                            id = R.id.label;
                            final TextView label = ViewBindings.findChildViewById(view, R.id.label);
                            if (label != null) {
                                id = R.id.arrow;
                                final ImageView arrow = ViewBindings.findChildViewById(view, R.id.arrow);
                                if (arrow != null) {
                                    id = R.id.status;
                                    final TextView status = ViewBindings.findChildViewById(view, R.id.status);
                                    if (status != null) {
                                        id = R.id.deleteButton;
                                        final ImageButton deleteButton = ViewBindings.findChildViewById(view, R.id.deleteButton);
                                        if (deleteButton != null) {
                                            id = R.id.avatar;
                                            final ImageView avatar = ViewBindings.findChildViewById(view, R.id.avatar);
                                            if (avatar != null) {
                                                // The MaterialCheckBox found here is stored in the
                                                // field checkBox, so the id and the field name
                                                // differ.
                                                id = R.id.targetCheckBox;
                                                final MaterialCheckBox checkBox = ViewBindings.findChildViewById(view, R.id.targetCheckBox);
                                                if (checkBox != null) {
                                                    id = R.id.targetProgress;
                                                    final CustomerTargetProgressBar targetProgress = ViewBindings.findChildViewById(view, R.id.targetProgress);
                                                    if (targetProgress != null) {
                                                        id = R.id.thumbnail;
                                                        final ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.thumbnail);
                                                        if (thumbnail != null) {
                                                            id = R.id.detail;
                                                            final TextView detail = ViewBindings.findChildViewById(view, R.id.detail);
                                                            if (detail != null) {
                                                                id = R.id.separator;
                                                                // Like divider, separator accepts any View subclass.
                                                                final View separator = ViewBindings.findChildViewById(view, R.id.separator);
                                                                if (separator != null) {
                                                                    id = R.id.badge;
                                                                    final ImageView badge = ViewBindings.findChildViewById(view, R.id.badge);
                                                                    if (badge != null) {
                                                                        // The two guideline lookups sit near the end of the
                                                                        // chain, so a missing guide is reported only after
                                                                        // all earlier views were found.
                                                                        id = R.id.startGuide;
                                                                        final Guideline startGuide = ViewBindings.findChildViewById(view, R.id.startGuide);
                                                                        if (startGuide != null) {
                                                                            id = R.id.endGuide;
                                                                            final Guideline endGuide = ViewBindings.findChildViewById(view, R.id.endGuide);
                                                                            if (endGuide != null) {
                                                                                id = R.id.chevron;
                                                                                final ImageView chevron = ViewBindings.findChildViewById(view, R.id.chevron);
                                                                                if (chevron != null) {
                                                                                    id = R.id.footer;
                                                                                    final TextView footer = ViewBindings.findChildViewById(view, R.id.footer);
                                                                                    if (footer != null) {
                                                                                        // Arguments are passed positionally in constructor
                                                                                        // order. Because many of them share a type, such as
                                                                                        // the TextView and ImageView ones, reordering one
                                                                                        // side without the other would still compile but
                                                                                        // would silently swap fields.
                                                                                        return new CustomerTargetItemBinding((FrameLayout) view, icon,
                                                                                                name, cardView, amount, divider, label, arrow, status,
                                                                                                deleteButton, avatar, checkBox, targetProgress, thumbnail,
                                                                                                detail, separator, badge, startGuide, endGuide, chevron,
                                                                                                footer);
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package, type and entry name, which
        // is the text the message carries.
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // NullPointerException is unchecked, so it propagates through callers such as
        // SwipeItemBinding.bind without any throws clause.
        throw new NullPointerException(message);
    }
}
