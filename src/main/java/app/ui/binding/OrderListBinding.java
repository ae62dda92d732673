/*
 * Binds order_list: a list view, a tree list, a bottom panel, a progress bar, an app bar with a
 * toolbar, a content layout and a summary row, all under a ConstraintLayout. inflate creates the
 * tree and calls bind, which checks eight ids in sequence and throws on the first one missing. The
 * summary row is kept as a nested SummaryRowBinding, built by passing the found subview to
 * SummaryRowBinding.bind. That nested bind runs its own checks, so this method can also fail with
 * an id from the row's children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.ExpendableTree.TreeViewList;
import com.jalvavio.CustomControls.OrderBottomPanel;
import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class OrderListBinding {
    public final OrderBottomPanel bottomPanel;
    public final LinearLayout contentLayout;
    public final ListView listView;
    private final ConstraintLayout rootView;
    public final TreeViewList treeView;
    public final AppBarLayout appBar;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    /**
     * Holds a nested binding, not a view, so the row's children are reached as
     * summaryRow.labelOne, summaryRow.valueOne and so on.
     */
    public final SummaryRowBinding summaryRow;

    private OrderListBinding(ConstraintLayout rootView, ListView listView, LinearLayout contentLayout, ProgressBar progressBar, com.google.android.material.appbar.AppBarLayout appBar, TreeViewList treeView, OrderBottomPanel bottomPanel, Toolbar toolbar, SummaryRowBinding summaryRow) {
        this.rootView = rootView;
        this.listView = listView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.appBar = appBar;
        this.treeView = treeView;
        this.bottomPanel = bottomPanel;
        this.toolbar = toolbar;
        this.summaryRow = summaryRow;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated detached so bind gets the layout's own root. root must be non-null when
        // attachToRoot is true, because addView is called on it.
        View inflatedView = inflater.inflate(R.layout.order_list, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    public static OrderListBinding bind(View view) {
        // id tracks the current lookup. For example, if listView9 and seventhLayout resolve but
        // progressBar4 does not, the exception names progressBar4.
        int id = R.id.listView9;
        ListView listView = ViewBindings.findChildViewById(view, R.id.listView9);
        if (listView != null) {
            id = R.id.seventhLayout;
            // contentLayout is resolved from R.id.seventhLayout, so edits to the layout must keep
            // that id.
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.seventhLayout);
            if (contentLayout != null) {
                id = R.id.progressBar4;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar4);
                if (progressBar != null) {
                    id = R.id.appBar;
                    com.google.android.material.appbar.AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
                    if (appBar != null) {
                        id = R.id.treeView;
                        TreeViewList treeView = ViewBindings.findChildViewById(view, R.id.treeView);
                        if (treeView != null) {
                            id = R.id.bottomPanel;
                            OrderBottomPanel bottomPanel = ViewBindings.findChildViewById(view, R.id.bottomPanel);
                            if (bottomPanel != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    id = R.id.summaryRow;
                                    // Looked up as a plain View because it only anchors the nested
                                    // binding. SummaryRowBinding.bind then requires it to be a
                                    // LinearLayout containing labelOne, labelTwo, labelThree,
                                    // valueOne2 and valueTwo2.
                                    View summaryRowView = ViewBindings.findChildViewById(view, R.id.summaryRow);
                                    if (summaryRowView != null) {
                                        // If a row child is missing, the exception comes from
                                        // SummaryRowBinding.bind with that child's id, not from
                                        // the throw at the end of this method.
                                        SummaryRowBinding summaryRow = SummaryRowBinding.bind(summaryRowView);
                                        // The root cast runs only after every lookup and the
                                        // nested bind succeed; a non-ConstraintLayout root throws
                                        // ClassCastException.
                                        return new OrderListBinding((ConstraintLayout) view, listView, contentLayout, progressBar, appBar, treeView, bottomPanel, toolbar, summaryRow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of this method's own eight lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
