/*
 * Exposes the views of the detail_screen layout as thirty public final fields. The layout is a
 * ConstraintLayout tree of header, content and footer blocks, numbered rows, a list, a guideline,
 * a group and an overlay. inflate builds the layout detached and passes it to bind. bind searches
 * for each required child by ID in one fixed nested chain, stops at the first one absent and
 * throws an exception naming it. The binding is constructed only when every lookup succeeds.
 * Afterwards the views are reached through the fields and the whole tree through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding {
    /**
     * Returned by getRoot; it is the same object as contentRoot, because bind passes the one cast
     * root view for both constructor parameters.
     */
    private final ConstraintLayout root;

    /**
     * Typed only as View, so callers get no text or layout methods from it; it comes from
     * R.id.dividerView4.
     */
    public final View dividerView;
    public final TextView bottomLabelView;
    public final TextView totalView;
    public final TextView amountView;
    public final TextView captionView;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Filled from the view with ID R.id.subtitleText.
     */
    public final TextView detailView;
    public final TextView noteView;
    public final TextView statusView;
    public final TextView summaryView;
    public final TextView valueView;
    public final TextView infoView;
    public final TextView rowLabelView;
    public final TextView row2LabelView;
    /**
     * The third row exposes only its value text, with no label field, while row4Layout below
     * exposes no text fields at all.
     */
    public final TextView row3ValueView;
    public final TextView rowValueView;
    public final TextView row2ValueView;
    /**
     * Looked up last in bind, so it is found only after every other view has been found.
     */
    public final View overlayView;
    /**
     * A ConstraintLayout Group found under R.id.group3; like every field here, bind requires it to
     * be present.
     */
    public final Group group;
    public final LinearLayout footerLayout;
    /**
     * Same reference as root; it is taken by cast rather than found by ID, so it can never be the
     * cause of the missing-view exception.
     */
    public final ConstraintLayout contentRoot;
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout rowLayout;
    public final LinearLayout row4Layout;
    public final LinearLayout row2Layout;
    public final LinearLayout row3Layout;
    /**
     * The only ListView in this binding; bind requires it but sets no adapter on it, so filling it
     * is left to the caller.
     */
    public final ListView listView;
    /**
     * Found under R.id.guideline; a layout without it fails binding just as if a text view were
     * missing.
     */
    public final Guideline guideline;

    /**
     * The parameter order follows the lookup order in bind, not the order the fields are declared
     * in. Most parameters share the TextView or LinearLayout type, so swapping two in a call would
     * still compile but would silently bind the wrong views.
     */
    private DetailScreenBinding(ConstraintLayout root,
                                TextView titleView,
                                TextView subtitleView,
                                TextView detailView,
                                TextView summaryView,
                                TextView valueView,
                                TextView statusView,
                                LinearLayout headerLayout,
                                LinearLayout contentLayout,
                                TextView noteView,
                                TextView captionView,
                                LinearLayout footerLayout,
                                TextView amountView,
                                TextView totalView,
                                LinearLayout rowLayout,
                                TextView rowLabelView,
                                TextView rowValueView,
                                LinearLayout row2Layout,
                                TextView row2LabelView,
                                TextView row2ValueView,
                                LinearLayout row3Layout,
                                TextView row3ValueView,
                                LinearLayout row4Layout,
                                Guideline guideline,
                                TextView bottomLabelView,
                                View dividerView,
                                TextView infoView,
                                ConstraintLayout contentRoot,
                                ListView listView,
                                Group group,
                                View overlayView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.summaryView = summaryView;
        this.valueView = valueView;
        this.statusView = statusView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.noteView = noteView;
        this.captionView = captionView;
        this.footerLayout = footerLayout;
        this.amountView = amountView;
        this.totalView = totalView;
        this.rowLayout = rowLayout;
        this.rowLabelView = rowLabelView;
        this.rowValueView = rowValueView;
        this.row2Layout = row2Layout;
        this.row2LabelView = row2LabelView;
        this.row2ValueView = row2ValueView;
        this.row3Layout = row3Layout;
        this.row3ValueView = row3ValueView;
        this.row4Layout = row4Layout;
        this.guideline = guideline;
        this.bottomLabelView = bottomLabelView;
        this.dividerView = dividerView;
        this.infoView = infoView;
        this.contentRoot = contentRoot;
        this.listView = listView;
        this.group = group;
        this.overlayView = overlayView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each lookup sits inside the previous one's null check. Lookups after the first missing view
     * never run, and a full pass makes twenty-nine ID searches.
     */
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // id is rewritten before every lookup to the ID about to be searched. When the chain
        // breaks, id still names the view that was missing.
        int id = R.id.titleView;
        TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
        if (titleView != null) {
            id = R.id.subtitleView2;
            // The subtitle comes from R.id.subtitleView2, so editing that ID in the layout means
            // editing this lookup too.
            TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitleView2);
            if (subtitleView != null) {
                id = R.id.subtitleText;
                TextView detailView = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
                if (detailView != null) {
                    id = R.id.summaryView;
                    TextView summaryView = ViewBindings.findChildViewById(rootView, R.id.summaryView);
                    if (summaryView != null) {
                        id = R.id.valueView2;
                        TextView valueView = ViewBindings.findChildViewById(rootView, R.id.valueView2);
                        if (valueView != null) {
                            id = R.id.statusView;
                            TextView statusView = ViewBindings.findChildViewById(rootView, R.id.statusView);
                            if (statusView != null) {
                                id = R.id.headerLayout2;
                                // The header, content and footer blocks use the suffixed IDs
                                // headerLayout2, contentLayout3 and footerLayout3; each of these
                                // must exist in the layout under exactly that name.
                                LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.headerLayout2);
                                if (headerLayout != null) {
                                    id = R.id.contentLayout3;
                                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout3);
                                    if (contentLayout != null) {
                                        id = R.id.noteView;
                                        TextView noteView = ViewBindings.findChildViewById(rootView, R.id.noteView);
                                        if (noteView != null) {
                                            id = R.id.captionView;
                                            TextView captionView = ViewBindings.findChildViewById(rootView, R.id.captionView);
                                            if (captionView != null) {
                                                id = R.id.footerLayout3;
                                                LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout3);
                                                if (footerLayout != null) {
                                                    id = R.id.amountView;
                                                    TextView amountView = ViewBindings.findChildViewById(rootView, R.id.amountView);
                                                    if (amountView != null) {
                                                        id = R.id.totalView;
                                                        TextView totalView = ViewBindings.findChildViewById(rootView, R.id.totalView);
                                                        if (totalView != null) {
                                                            id = R.id.rowLayout;
                                                            // Rows are searched one at a time: first the row
                                                            // layout, then its label, then its value. A missing
                                                            // view in row one is therefore reported before
                                                            // anything in row two is searched.
                                                            LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, R.id.rowLayout);
                                                            if (rowLayout != null) {
                                                                id = R.id.rowLabelView;
                                                                TextView rowLabelView = ViewBindings.findChildViewById(rootView, R.id.rowLabelView);
                                                                if (rowLabelView != null) {
                                                                    id = R.id.rowValueView;
                                                                    TextView rowValueView = ViewBindings.findChildViewById(rootView, R.id.rowValueView);
                                                                    if (rowValueView != null) {
                                                                        id = R.id.row2Layout;
                                                                        LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, R.id.row2Layout);
                                                                        if (row2Layout != null) {
                                                                            id = R.id.row2LabelView;
                                                                            TextView row2LabelView = ViewBindings.findChildViewById(rootView, R.id.row2LabelView);
                                                                            if (row2LabelView != null) {
                                                                                id = R.id.row2ValueView;
                                                                                TextView row2ValueView = ViewBindings.findChildViewById(rootView, R.id.row2ValueView);
                                                                                if (row2ValueView != null) {
                                                                                    id = R.id.row3Layout;
                                                                                    LinearLayout row3Layout = ViewBindings.findChildViewById(rootView, R.id.row3Layout);
                                                                                    if (row3Layout != null) {
                                                                                        id = R.id.row3ValueView;
                                                                                        TextView row3ValueView = ViewBindings.findChildViewById(rootView, R.id.row3ValueView);
                                                                                        if (row3ValueView != null) {
                                                                                            id = R.id.row4Layout;
                                                                                            LinearLayout row4Layout = ViewBindings.findChildViewById(rootView, R.id.row4Layout);
                                                                                            if (row4Layout != null) {
                                                                                                id = R.id.guideline;
                                                                                                // From here on the lookups move past the rows to the
                                                                                                // guideline, bottom label, divider and info text, in
                                                                                                // that order.
                                                                                                Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
                                                                                                if (guideline != null) {
                                                                                                    id = R.id.bottomLabelView;
                                                                                                    TextView bottomLabelView = ViewBindings.findChildViewById(rootView, R.id.bottomLabelView);
                                                                                                    if (bottomLabelView != null) {
                                                                                                        id = R.id.dividerView4;
                                                                                                        View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView4);
                                                                                                        if (dividerView != null) {
                                                                                                            id = R.id.infoView2;
                                                                                                            TextView infoView = ViewBindings.findChildViewById(rootView, R.id.infoView2);
                                                                                                            if (infoView != null) {
                                                                                                                // The root is cast here, in the middle of the chain.
                                                                                                                // A root that is not a ConstraintLayout fails with
                                                                                                                // ClassCastException only after the first twenty-six
                                                                                                                // lookups succeed, and before listView is searched.
                                                                                                                ConstraintLayout contentRoot = (ConstraintLayout) rootView;
                                                                                                                id = R.id.listView;
                                                                                                                ListView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
                                                                                                                if (listView != null) {
                                                                                                                    id = R.id.group3;
                                                                                                                    // The group comes from R.id.group3; if it is
                                                                                                                    // missing, id names group3 in the exception even
                                                                                                                    // though the list was found.
                                                                                                                    Group group = ViewBindings.findChildViewById(rootView, R.id.group3);
                                                                                                                    if (group != null) {
                                                                                                                        id = R.id.overlayView;
                                                                                                                        View overlayView = ViewBindings.findChildViewById(rootView, R.id.overlayView);
                                                                                                                        if (overlayView != null) {
                                                                                                                            // contentRoot is passed twice, as root and as
                                                                                                                            // contentRoot, so both fields refer to the same
                                                                                                                            // ConstraintLayout.
                                                                                                                            return new DetailScreenBinding(contentRoot, titleView, subtitleView, detailView, summaryView, valueView, statusView, headerLayout, contentLayout, noteView, captionView, footerLayout, amountView, totalView, rowLayout, rowLabelView, rowValueView, row2Layout, row2LabelView, row2ValueView, row3Layout, row3ValueView, row4Layout, guideline, bottomLabelView, dividerView, infoView, contentRoot, listView, group, overlayView);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID in id
        // into a full name of the form package:id/entry, so a missing amount view gives a message
        // ending in id/amountView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience overload that inflates with no parent and no attachment; the caller must add
     * getRoot to a hierarchy itself.
     */
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false keeps the inflater from adding the view, so it is added at most once, by
        // the addView call below, while a non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so when a required view is missing the exception is
        // thrown while the root is already inside parent.
        return bind(root);
    }
}
