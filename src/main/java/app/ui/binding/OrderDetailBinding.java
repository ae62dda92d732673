/*
 * Binds the order-detail layout, a ConstraintLayout with plain child views, one OrderBottomPanel
 * and six included sub-layouts that are each wrapped in their own binding type. inflate builds the
 * layout detached, optionally adds it to the parent and calls bind. bind walks twenty-nine lookups
 * in a fixed order and passes each included view to its binding's bind as soon as it is found. The
 * first missing child stops the walk and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.OrderBottomPanel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class OrderDetailBinding {

    /**
     * The view handed to bind after its cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout root;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView totalText;

    public final LinearLayout headerLayout;

    /**
     * Alias of root; bind casts the given view once and passes the result for both fields.
     */
    public final ConstraintLayout contentLayout;

    public final LinearLayout footerLayout;

    public final TextView quantityText;

    public final TextView priceText;

    public final TextView discountText;

    public final LinearLayout summaryLayout;

    public final TextView noteText;

    public final TextView taxText;

    public final TextView shippingText;

    public final View divider;

    /**
     * Holds a binding for an included sub-layout rather than a raw view; the five section fields
     * below are the same kind of field, each built by its own type's bind from the view found
     * under its id.
     */
    public final SummaryRowBinding itemInfo;

    public final AppBarLayout appBar;

    public final LinearLayout buttonLayout;

    public final OrderBottomPanel bottomPanel;

    public final LinearLayout extraLayout;

    public final FormBinding4 firstSection;

    public final ListLinearBinding secondSection;

    public final ListContainerBinding thirdSection;

    public final FrameLayout listContainer;

    public final WebPanelBinding fourthSection;

    public final IconTextBinding fifthSection;

    public final RelativeLayout detailsLayout;

    public final FrameLayout bodyContainer;

    public final TabLayout tabLayout;

    /**
     * Found by R.id.toolbar, an id other bindings in this package also use; the search is confined
     * to beneath this layout's view, so each layout's toolbar is found separately.
     */
    public final Toolbar toolbar;

    public final View footerDivider;

    private OrderDetailBinding(
            ConstraintLayout root,
            TextView titleText,
            TextView subtitleText,
            TextView totalText,
            LinearLayout headerLayout,
            ConstraintLayout contentLayout,
            LinearLayout footerLayout,
            TextView quantityText,
            TextView priceText,
            TextView discountText,
            LinearLayout summaryLayout,
            TextView noteText,
            TextView taxText,
            TextView shippingText,
            View divider,
            SummaryRowBinding itemInfo,
            AppBarLayout appBar,
            LinearLayout buttonLayout,
            OrderBottomPanel bottomPanel,
            LinearLayout extraLayout,
            FormBinding4 firstSection,
            ListLinearBinding secondSection,
            ListContainerBinding thirdSection,
            FrameLayout listContainer,
            WebPanelBinding fourthSection,
            IconTextBinding fifthSection,
            RelativeLayout detailsLayout,
            FrameLayout bodyContainer,
            TabLayout tabLayout,
            Toolbar toolbar,
            View footerDivider
    ) {
        // Stores references only; every null check happens in bind, the sole caller of this
        // private constructor, so the fields are non-null whenever an instance exists.
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.totalText = totalText;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.quantityText = quantityText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.summaryLayout = summaryLayout;
        this.noteText = noteText;
        this.taxText = taxText;
        this.shippingText = shippingText;
        this.divider = divider;
        this.itemInfo = itemInfo;
        this.appBar = appBar;
        this.buttonLayout = buttonLayout;
        this.bottomPanel = bottomPanel;
        this.extraLayout = extraLayout;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.listContainer = listContainer;
        this.fourthSection = fourthSection;
        this.fifthSection = fifthSection;
        this.detailsLayout = detailsLayout;
        this.bodyContainer = bodyContainer;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.footerDivider = footerDivider;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static OrderDetailBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the view comes back unattached and the inflater has no parent
        // from which to build the root's layout params.
        return inflate(inflater, null, false);
    }

    public static OrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attachment happens by addView below, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable directly on a view inflated elsewhere: it does not inflate, it only searches, casts
     * and wraps what it finds.
     */
    public static OrderDetailBinding bind(View view) {
        // id is reassigned before each of the twenty-nine lookups so the final throw names the one
        // that failed; if totalText is absent, the walk stops with id equal to R.id.totalText and
        // nothing after it is looked up.
        int id = R.id.titleView3;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.subtitleText5;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = R.id.totalText;
                TextView totalText = ViewBindings.findChildViewById(view, id);
                if (totalText != null) {
                    id = R.id.headerLayout3;
                    LinearLayout headerLayout = ViewBindings.findChildViewById(view, id);
                    if (headerLayout != null) {
                        // The cast comes after four lookups, so a root of the wrong type is
                        // reported as ClassCastException only when titleText through headerLayout
                        // exist; a missing one of those produces the missing-view exception
                        // instead.
                        ConstraintLayout contentLayout = (ConstraintLayout) view;
                        id = R.id.footerLayout2;
                        LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
                        if (footerLayout != null) {
                            id = R.id.quantityText;
                            TextView quantityText = ViewBindings.findChildViewById(view, id);
                            if (quantityText != null) {
                                id = R.id.priceText;
                                TextView priceText = ViewBindings.findChildViewById(view, id);
                                if (priceText != null) {
                                    id = R.id.discountText;
                                    TextView discountText = ViewBindings.findChildViewById(view, id);
                                    if (discountText != null) {
                                        id = R.id.summaryLayout;
                                        LinearLayout summaryLayout = ViewBindings.findChildViewById(view, id);
                                        if (summaryLayout != null) {
                                            id = R.id.noteText;
                                            TextView noteText = ViewBindings.findChildViewById(view, id);
                                            if (noteText != null) {
                                                id = R.id.taxText;
                                                TextView taxText = ViewBindings.findChildViewById(view, id);
                                                if (taxText != null) {
                                                    id = R.id.shippingText;
                                                    TextView shippingText = ViewBindings.findChildViewById(view, id);
                                                    if (shippingText != null) {
                                                        id = R.id.divider;
                                                        View divider = ViewBindings.findChildViewById(view, id);
                                                        if (divider != null) {
                                                            id = R.id.itemInfo;
                                                            // The included layout is first found as a plain View
                                                            // and only then handed to SummaryRowBinding.bind; a
                                                            // null here still takes the missing-view path with
                                                            // id set to R.id.itemInfo.
                                                            View itemInfoView = ViewBindings.findChildViewById(view, id);
                                                            if (itemInfoView != null) {
                                                                // Runs before the remaining lookups, so any
                                                                // exception SummaryRowBinding.bind throws propagates
                                                                // unchanged and is raised ahead of any sibling
                                                                // missing later in this chain.
                                                                SummaryRowBinding itemInfo = SummaryRowBinding.bind(itemInfoView);
                                                                id = R.id.appBar;
                                                                AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                                                                if (appBar != null) {
                                                                    id = R.id.buttonLayout;
                                                                    LinearLayout buttonLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (buttonLayout != null) {
                                                                        id = R.id.bottomPanel;
                                                                        // Declared as OrderBottomPanel, so the generic
                                                                        // lookup casts to that type; a different view class
                                                                        // under this id throws ClassCastException instead of
                                                                        // returning null.
                                                                        OrderBottomPanel bottomPanel = ViewBindings.findChildViewById(view, id);
                                                                        if (bottomPanel != null) {
                                                                            id = R.id.extraLayout;
                                                                            LinearLayout extraLayout = ViewBindings.findChildViewById(view, id);
                                                                            if (extraLayout != null) {
                                                                                id = R.id.firstSection;
                                                                                // The five sections follow the same two-step pattern
                                                                                // as itemInfo: a View lookup that can fail here with
                                                                                // this method's message, then a nested bind call
                                                                                // whose own exceptions leave the method directly.
                                                                                View firstSectionView = ViewBindings.findChildViewById(view, id);
                                                                                if (firstSectionView != null) {
                                                                                    // Each section is bound as soon as its view is
                                                                                    // found, so earlier nested bindings are already
                                                                                    // built when a later lookup fails; on that failure
                                                                                    // they are dropped together with the other partial
                                                                                    // results.
                                                                                    FormBinding4 firstSection = FormBinding4.bind(firstSectionView);
                                                                                    id = R.id.secondSection;
                                                                                    View secondSectionView = ViewBindings.findChildViewById(view, id);
                                                                                    if (secondSectionView != null) {
                                                                                        // ListLinearBinding.bind receives only the included
                                                                                        // view found under R.id.secondSection, not the whole
                                                                                        // order-detail layout.
                                                                                        ListLinearBinding secondSection = ListLinearBinding.bind(secondSectionView);
                                                                                        id = R.id.thirdSection;
                                                                                        View thirdSectionView = ViewBindings.findChildViewById(view, id);
                                                                                        if (thirdSectionView != null) {
                                                                                            ListContainerBinding thirdSection = ListContainerBinding.bind(thirdSectionView);
                                                                                            id = R.id.listContainer;
                                                                                            // A plain FrameLayout looked up directly between
                                                                                            // thirdSection and fourthSection; unlike the
                                                                                            // sections it gets no nested binding.
                                                                                            FrameLayout listContainer = ViewBindings.findChildViewById(view, id);
                                                                                            if (listContainer != null) {
                                                                                                id = R.id.fourthSection;
                                                                                                View fourthSectionView = ViewBindings.findChildViewById(view, id);
                                                                                                if (fourthSectionView != null) {
                                                                                                    WebPanelBinding fourthSection = WebPanelBinding.bind(fourthSectionView);
                                                                                                    id = R.id.fifthSection;
                                                                                                    View fifthSectionView = ViewBindings.findChildViewById(view, id);
                                                                                                    if (fifthSectionView != null) {
                                                                                                        // Last nested binding; with every view present
                                                                                                        // except detailsLayout3, the walk ends at the next
                                                                                                        // check with id set to R.id.detailsLayout3 and all
                                                                                                        // six nested bindings already built.
                                                                                                        IconTextBinding fifthSection = IconTextBinding.bind(fifthSectionView);
                                                                                                        id = R.id.detailsLayout3;
                                                                                                        RelativeLayout detailsLayout = ViewBindings.findChildViewById(view, id);
                                                                                                        if (detailsLayout != null) {
                                                                                                            id = R.id.bodyContainer;
                                                                                                            // bodyContainer and listContainer are both
                                                                                                            // FrameLayouts found by separate ids; nothing in
                                                                                                            // bind relates one to the other.
                                                                                                            FrameLayout bodyContainer = ViewBindings.findChildViewById(view, id);
                                                                                                            if (bodyContainer != null) {
                                                                                                                id = R.id.tabLayout2;
                                                                                                                TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                if (tabLayout != null) {
                                                                                                                    id = R.id.toolbar;
                                                                                                                    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (toolbar != null) {
                                                                                                                        id = R.id.footerDivider2;
                                                                                                                        // Last check before construction: getting past it
                                                                                                                        // means all twenty-nine lookups succeeded and all
                                                                                                                        // six nested bindings were built.
                                                                                                                        View footerDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (footerDivider != null) {
                                                                                                                            // Arguments are positional and many neighbours share
                                                                                                                            // a type, such as the TextView parameters, so a
                                                                                                                            // reordering would still compile but put views in
                                                                                                                            // the wrong fields; this list has to stay in step
                                                                                                                            // with the constructor.
                                                                                                                            return new OrderDetailBinding(
                                                                                                                                    (ConstraintLayout) view,
                                                                                                                                    titleText,
                                                                                                                                    subtitleText,
                                                                                                                                    totalText,
                                                                                                                                    headerLayout,
                                                                                                                                    contentLayout,
                                                                                                                                    footerLayout,
                                                                                                                                    quantityText,
                                                                                                                                    priceText,
                                                                                                                                    discountText,
                                                                                                                                    summaryLayout,
                                                                                                                                    noteText,
                                                                                                                                    taxText,
                                                                                                                                    shippingText,
                                                                                                                                    divider,
                                                                                                                                    itemInfo,
                                                                                                                                    appBar,
                                                                                                                                    buttonLayout,
                                                                                                                                    bottomPanel,
                                                                                                                                    extraLayout,
                                                                                                                                    firstSection,
                                                                                                                                    secondSection,
                                                                                                                                    thirdSection,
                                                                                                                                    listContainer,
                                                                                                                                    fourthSection,
                                                                                                                                    fifthSection,
                                                                                                                                    detailsLayout,
                                                                                                                                    bodyContainer,
                                                                                                                                    tabLayout,
                                                                                                                                    toolbar,
                                                                                                                                    footerDivider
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
        // id holds the child that was not found and getResourceName gives its full resource name;
        // exceptions from the nested bind calls leave the method before this point and never reach
        // it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
