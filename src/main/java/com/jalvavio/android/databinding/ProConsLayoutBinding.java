/*
 * Wraps an inflated pro_cons_layout in a holder with a LinearLayout root and twenty required
 * children. These are sixteen table rows and labels in four groups, two AutoMeasureGridViews, a
 * Button and a LinearLayout. Both inflate overloads create the root detached and then call bind.
 * bind searches for each child in a fixed order, one nested lookup per view, and builds the holder
 * only when every lookup succeeds. The first view not found is named in a NullPointerException,
 * and the root is cast to LinearLayout only at the very end.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AutoMeasureGridView;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

/**
 * Each instance is tied to the one view passed to bind. There is no way to point an existing
 * instance at another view.
 */
public final class ProConsLayoutBinding implements ViewBinding {
    /**
     * Sixteen fields form four groups, BadGoals, BadSales, GoodGoals and GoodSales. Each group has
     * two ChangeDirectionTableRow rows and two TextView labels, numbered 1 and 2.
     */
    public final ChangeDirectionTableRow BadGoals1;
    public final ChangeDirectionTableRow BadGoals2;
    public final TextView BadGoalsLabel1;
    public final TextView BadGoalsLabel2;
    public final ChangeDirectionTableRow BadSales1;
    public final ChangeDirectionTableRow BadSales2;
    public final TextView BadSalesLabel1;
    public final TextView BadSalesLabel2;
    public final ChangeDirectionTableRow GoodGoals1;
    public final ChangeDirectionTableRow GoodGoals2;
    public final TextView GoodGoalsLabel1;
    public final TextView GoodGoalsLabel2;
    public final ChangeDirectionTableRow GoodSales1;
    public final ChangeDirectionTableRow GoodSales2;
    public final TextView GoodSalesLabel1;
    public final TextView GoodSalesLabel2;
    /**
     * badGrid and goodGrid are not adjacent in bind's search order: badGrid is sought before
     * buttonGoBack and dummyLayout, and goodGrid is sought last.
     */
    public final AutoMeasureGridView badGrid;
    public final Button buttonGoBack;
    /**
     * dummyLayout is required like every other child, so removing it from the layout makes bind
     * throw even if nothing reads this field.
     */
    public final LinearLayout dummyLayout;
    public final AutoMeasureGridView goodGrid;
    /**
     * Private and reached only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Takes the root first and then the twenty children in the same order as the fields. bind must
     * pass its arguments in that order, because many neighbouring parameters share a type and a
     * swap would still compile.
     */
    private ProConsLayoutBinding(LinearLayout rootView, ChangeDirectionTableRow BadGoals1, ChangeDirectionTableRow BadGoals2, TextView BadGoalsLabel1, TextView BadGoalsLabel2, ChangeDirectionTableRow BadSales1, ChangeDirectionTableRow BadSales2, TextView BadSalesLabel1, TextView BadSalesLabel2, ChangeDirectionTableRow GoodGoals1, ChangeDirectionTableRow GoodGoals2, TextView GoodGoalsLabel1, TextView GoodGoalsLabel2, ChangeDirectionTableRow GoodSales1, ChangeDirectionTableRow GoodSales2, TextView GoodSalesLabel1, TextView GoodSalesLabel2, AutoMeasureGridView badGrid, Button buttonGoBack, LinearLayout dummyLayout, AutoMeasureGridView goodGrid) {
        this.rootView = rootView;
        this.BadGoals1 = BadGoals1;
        this.BadGoals2 = BadGoals2;
        this.BadGoalsLabel1 = BadGoalsLabel1;
        this.BadGoalsLabel2 = BadGoalsLabel2;
        this.BadSales1 = BadSales1;
        this.BadSales2 = BadSales2;
        this.BadSalesLabel1 = BadSalesLabel1;
        this.BadSalesLabel2 = BadSalesLabel2;
        this.GoodGoals1 = GoodGoals1;
        this.GoodGoals2 = GoodGoals2;
        this.GoodGoalsLabel1 = GoodGoalsLabel1;
        this.GoodGoalsLabel2 = GoodGoalsLabel2;
        this.GoodSales1 = GoodSales1;
        this.GoodSales2 = GoodSales2;
        this.GoodSalesLabel1 = GoodSalesLabel1;
        this.GoodSalesLabel2 = GoodSalesLabel2;
        this.badGrid = badGrid;
        this.buttonGoBack = buttonGoBack;
        this.dummyLayout = dummyLayout;
        this.goodGrid = goodGrid;
    }

    /**
     * Returns the same object bind received, now typed as LinearLayout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for a detached inflate with no parent, so the caller must add getRoot to a
     * hierarchy itself.
     */
    public static ProConsLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches by hand, so the binding always wraps the new
     * root and never the parent. Passing attachToParent as true with a null viewGroup throws
     * NullPointerException at addView.
     */
    public static ProConsLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pro_cons_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the new view whether or not it was attached, so an attached root is
        // searched in place.
        return bind(inflate);
    }

    public static ProConsLayoutBinding bind(View view) {
        // id is overwritten before each lookup, so on failure it holds the ID of the first view not
        // found. For example, if BadGoals1 exists but BadGoals2 does not, the message names
        // BadGoals2 even if later views are also absent.
        int id = R.id.BadGoals1;
        // Each lookup sits inside the previous one's success branch, so the search stops at the
        // first null and later IDs are never queried.
        ChangeDirectionTableRow BadGoals1 = ViewBindings.findChildViewById(view, R.id.BadGoals1);
        if (BadGoals1 != null) {
            id = R.id.BadGoals2;
            ChangeDirectionTableRow BadGoals2 = ViewBindings.findChildViewById(view, R.id.BadGoals2);
            if (BadGoals2 != null) {
                id = R.id.BadGoalsLabel1;
                TextView BadGoalsLabel1 = ViewBindings.findChildViewById(view, R.id.BadGoalsLabel1);
                if (BadGoalsLabel1 != null) {
                    id = R.id.BadGoalsLabel2;
                    TextView BadGoalsLabel2 = ViewBindings.findChildViewById(view, R.id.BadGoalsLabel2);
                    if (BadGoalsLabel2 != null) {
                        id = R.id.BadSales1;
                        ChangeDirectionTableRow BadSales1 = ViewBindings.findChildViewById(view, R.id.BadSales1);
                        if (BadSales1 != null) {
                            id = R.id.BadSales2;
                            ChangeDirectionTableRow BadSales2 = ViewBindings.findChildViewById(view, R.id.BadSales2);
                            if (BadSales2 != null) {
                                id = R.id.BadSalesLabel1;
                                TextView BadSalesLabel1 = ViewBindings.findChildViewById(view, R.id.BadSalesLabel1);
                                if (BadSalesLabel1 != null) {
                                    id = R.id.BadSalesLabel2;
                                    TextView BadSalesLabel2 = ViewBindings.findChildViewById(view, R.id.BadSalesLabel2);
                                    if (BadSalesLabel2 != null) {
                                        id = R.id.GoodGoals1;
                                        ChangeDirectionTableRow GoodGoals1 = ViewBindings.findChildViewById(view, R.id.GoodGoals1);
                                        if (GoodGoals1 != null) {
                                            id = R.id.GoodGoals2;
                                            ChangeDirectionTableRow GoodGoals2 = ViewBindings.findChildViewById(view, R.id.GoodGoals2);
                                            if (GoodGoals2 != null) {
                                                id = R.id.GoodGoalsLabel1;
                                                TextView GoodGoalsLabel1 = ViewBindings.findChildViewById(view, R.id.GoodGoalsLabel1);
                                                if (GoodGoalsLabel1 != null) {
                                                    id = R.id.GoodGoalsLabel2;
                                                    TextView GoodGoalsLabel2 = ViewBindings.findChildViewById(view, R.id.GoodGoalsLabel2);
                                                    if (GoodGoalsLabel2 != null) {
                                                        id = R.id.GoodSales1;
                                                        ChangeDirectionTableRow GoodSales1 = ViewBindings.findChildViewById(view, R.id.GoodSales1);
                                                        if (GoodSales1 != null) {
                                                            id = R.id.GoodSales2;
                                                            ChangeDirectionTableRow GoodSales2 = ViewBindings.findChildViewById(view, R.id.GoodSales2);
                                                            if (GoodSales2 != null) {
                                                                id = R.id.GoodSalesLabel1;
                                                                TextView GoodSalesLabel1 = ViewBindings.findChildViewById(view, R.id.GoodSalesLabel1);
                                                                if (GoodSalesLabel1 != null) {
                                                                    id = R.id.GoodSalesLabel2;
                                                                    TextView GoodSalesLabel2 = ViewBindings.findChildViewById(view, R.id.GoodSalesLabel2);
                                                                    if (GoodSalesLabel2 != null) {
                                                                        // After the sixteen group views, the last four are
                                                                        // sought in the order badGrid, buttonGoBack,
                                                                        // dummyLayout, goodGrid.
                                                                        id = R.id.badGrid;
                                                                        AutoMeasureGridView badGrid = ViewBindings.findChildViewById(view, R.id.badGrid);
                                                                        if (badGrid != null) {
                                                                            id = R.id.buttonGoBack;
                                                                            Button buttonGoBack = ViewBindings.findChildViewById(view, R.id.buttonGoBack);
                                                                            if (buttonGoBack != null) {
                                                                                id = R.id.dummyLayout;
                                                                                LinearLayout dummyLayout = ViewBindings.findChildViewById(view, R.id.dummyLayout);
                                                                                if (dummyLayout != null) {
                                                                                    id = R.id.goodGrid;
                                                                                    AutoMeasureGridView goodGrid = ViewBindings.findChildViewById(view, R.id.goodGrid);
                                                                                    if (goodGrid != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null. A root that is not a LinearLayout
                                                                                        // therefore shows up as ClassCastException only when
                                                                                        // every child exists.
                                                                                        return new ProConsLayoutBinding((LinearLayout) view, BadGoals1, BadGoals2, BadGoalsLabel1, BadGoalsLabel2, BadSales1, BadSales2, BadSalesLabel1, BadSalesLabel2, GoodGoals1, GoodGoals2, GoodGoalsLabel1, GoodGoalsLabel2, GoodSales1, GoodSales2, GoodSalesLabel1, GoodSalesLabel2, badGrid, buttonGoBack, dummyLayout, goodGrid);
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
        // Every failed branch falls through to this one throw. getResourceName turns the int ID
        // into its full resource name, for example one ending in id/BadSales1 when that was the
        // first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
