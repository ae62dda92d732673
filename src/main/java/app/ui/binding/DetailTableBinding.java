/*
 * Binds a details screen laid out as a ConstraintLayout with a title, seven LinearLayout rows, six
 * value TextViews and eight detail TextViews. bind is the single factory. It searches for every
 * child by resource ID in a fixed order and aborts with a NullPointerException that names the
 * first absent ID. Only when all twenty-two lookups succeed does it cast the root and call the
 * private constructor. The resulting object is a plain holder of final references, and nothing is
 * computed or cached beyond those lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class DetailTableBinding {
    /**
     * Holds the same ConstraintLayout as container; bind passes one cast reference for both.
     */
    @NonNull private final ConstraintLayout root;
    /**
     * Public reference to the bound root view itself, so callers can reach the layout directly.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView detailEight;
    @NonNull public final TextView detailFive;
    @NonNull public final TextView detailFour;
    /**
     * detailOne through detailEight map to tv_details_1 through tv_details_8, while value1 through
     * value6 map to the IDs looked up right after each matching row in bind.
     */
    @NonNull public final TextView detailOne;
    @NonNull public final TextView detailSeven;
    @NonNull public final TextView detailSix;
    @NonNull public final TextView detailThree;
    @NonNull public final TextView detailTwo;
    @NonNull public final TextView title;
    /**
     * row1 to row7 come from layout_detaills1 to layout_detaills7; rows 1 to 6 each have a paired
     * value field in this holder, row 7 does not.
     */
    @NonNull public final LinearLayout row1;
    @NonNull public final LinearLayout row2;
    @NonNull public final LinearLayout row3;
    @NonNull public final LinearLayout row4;
    @NonNull public final LinearLayout row5;
    @NonNull public final LinearLayout row6;
    @NonNull public final LinearLayout row7;
    @NonNull public final TextView value1;
    @NonNull public final TextView value2;
    @NonNull public final TextView value3;
    @NonNull public final TextView value4;
    @NonNull public final TextView value5;
    @NonNull public final TextView value6;

    /**
     * The twenty-four parameters are not in field order: the detail views come first, in the order
     * eight, five, four, one, seven, six, three, two. Every TextView shares one type, so
     * misordered arguments compile and silently bind the wrong view; keep the call in bind in step
     * with this list.
     */
    private DetailTableBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
            @NonNull TextView detailEight,
            @NonNull TextView detailFive, @NonNull TextView detailFour, @NonNull TextView detailOne,
            @NonNull TextView detailSeven, @NonNull TextView detailSix, @NonNull TextView detailThree,
            @NonNull TextView detailTwo, @NonNull TextView title, @NonNull LinearLayout row1,
            @NonNull LinearLayout row2, @NonNull LinearLayout row3, @NonNull LinearLayout row4,
            @NonNull LinearLayout row5, @NonNull LinearLayout row6, @NonNull LinearLayout row7,
            @NonNull TextView value1, @NonNull TextView value2, @NonNull TextView value3,
            @NonNull TextView value4, @NonNull TextView value5, @NonNull TextView value6) {
        this.root = root;
        this.container = container;
        this.detailEight = detailEight;
        this.detailFive = detailFive;
        this.detailFour = detailFour;
        this.detailOne = detailOne;
        this.detailSeven = detailSeven;
        this.detailSix = detailSix;
        this.detailThree = detailThree;
        this.detailTwo = detailTwo;
        this.title = title;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
    }

    /**
     * rootView must be a ConstraintLayout whose descendants include every ID below; the method
     * neither inflates nor modifies views, it only finds and collects them.
     */
    @NonNull
    public static DetailTableBinding bind(@NonNull View rootView) {
        // Each lookup is followed at once by its null check, so a layout lacking tv_details_title
        // fails here before any row is searched for.
        TextView title = ViewBindings.findChildViewById(rootView, R.id.tv_details_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_title));
        }
        // Rows and their values alternate from here: row1 then value1 (tv_router_kind), row2 then
        // value2 (tv_router_type), and so on up to row6 and value6 (tv_diagnose).
        LinearLayout row1 = ViewBindings.findChildViewById(rootView, R.id.layout_detaills1);
        if (row1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_detaills1));
        }
        TextView value1 = ViewBindings.findChildViewById(rootView, R.id.tv_router_kind);
        if (value1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_router_kind));
        }
        LinearLayout row2 = ViewBindings.findChildViewById(rootView, R.id.layout_detaills2);
        if (row2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_detaills2));
        }
        // Worked case: if tv_router_type is absent, the title, row1, value1 and row2 lookups
        // succeed. The check below then throws with the resource name of tv_router_type in
        // package:id/entry form, and none of the later views is looked up.
        TextView value2 = ViewBindings.findChildViewById(rootView, R.id.tv_router_type);
        if (value2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_router_type));
        }
        LinearLayout row3 = ViewBindings.findChildViewById(rootView, R.id.layout_detaills3);
        if (row3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_detaills3));
        }
        TextView value3 = ViewBindings.findChildViewById(rootView, R.id.tv_admin_website);
        if (value3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_admin_website));
        }
        LinearLayout row4 = ViewBindings.findChildViewById(rootView, R.id.layout_detaills4);
        if (row4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_detaills4));
        }
        TextView value4 = ViewBindings.findChildViewById(rootView, R.id.tv_other_user_name);
        if (value4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_other_user_name));
        }
        LinearLayout row5 = ViewBindings.findChildViewById(rootView, R.id.layout_detaills5);
        if (row5 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_detaills5));
        }
        TextView value5 = ViewBindings.findChildViewById(rootView, R.id.tv_other_user_pwd);
        if (value5 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_other_user_pwd));
        }
        LinearLayout row6 = ViewBindings.findChildViewById(rootView, R.id.layout_detaills6);
        if (row6 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_detaills6));
        }
        TextView value6 = ViewBindings.findChildViewById(rootView, R.id.tv_diagnose);
        if (value6 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_diagnose));
        }
        // The first six detail views are found before row7, even though row7 sits among the rows
        // in the field list; this sequence only decides which missing ID gets reported first.
        TextView detailOne = ViewBindings.findChildViewById(rootView, R.id.tv_details_1);
        if (detailOne == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_1));
        }
        TextView detailTwo = ViewBindings.findChildViewById(rootView, R.id.tv_details_2);
        if (detailTwo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_2));
        }
        TextView detailThree = ViewBindings.findChildViewById(rootView, R.id.tv_details_3);
        if (detailThree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_3));
        }
        TextView detailFour = ViewBindings.findChildViewById(rootView, R.id.tv_details_4);
        if (detailFour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_4));
        }
        TextView detailFive = ViewBindings.findChildViewById(rootView, R.id.tv_details_5);
        if (detailFive == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_5));
        }
        TextView detailSix = ViewBindings.findChildViewById(rootView, R.id.tv_details_6);
        if (detailSix == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_6));
        }
        // row7 and the last two detail views close the sequence, so a layout missing only
        // tv_details_8 passes twenty-one lookups before failing.
        LinearLayout row7 = ViewBindings.findChildViewById(rootView, R.id.layout_detaills7);
        if (row7 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_detaills7));
        }
        TextView detailSeven = ViewBindings.findChildViewById(rootView, R.id.tv_details_7);
        if (detailSeven == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_7));
        }
        TextView detailEight = ViewBindings.findChildViewById(rootView, R.id.tv_details_8);
        if (detailEight == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_details_8));
        }
        // Because the cast comes after every lookup, a wrong root type surfaces as
        // ClassCastException only for layouts that contain all required IDs.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // container is passed twice, filling both root and the public container field with the
        // same view.
        return new DetailTableBinding(container, container,
                detailEight, detailFive, detailFour, detailOne, detailSeven, detailSix,
                detailThree, detailTwo, title, row1, row2, row3, row4, row5, row6, row7,
                value1, value2, value3, value4, value5, value6);
    }
}
