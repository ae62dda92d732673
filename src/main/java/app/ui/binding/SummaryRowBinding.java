package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;

/**
 * Holds a summary row rooted in a LinearLayout with three labels and two values. It has no getRoot
 * or inflate and is bound only from an existing view, as OrderListBinding does.
 */
public final class SummaryRowBinding {
    public final TextView labelOne;
    public final TextView labelThree;
    public final TextView labelTwo;
    private final LinearLayout rootView;
    public final LinearLayout rowLayout;
    public final TextView valueOne;
    public final TextView valueTwo;

    private SummaryRowBinding(LinearLayout rootView, TextView labelOne, TextView labelTwo, TextView labelThree, LinearLayout rowLayout, TextView valueOne, TextView valueTwo) {
        this.rootView = rootView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.rowLayout = rowLayout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
    }

    /**
     * Fails on the first missing child, with id naming it in the exception.
     */
    public static SummaryRowBinding bind(View view) {
        int id = 2131296721;
        TextView labelOne = (TextView) ViewFinder.findChildViewById(view, 2131296721);
        if (labelOne != null) {
            id = 2131297880;
            TextView labelTwo = (TextView) ViewFinder.findChildViewById(view, 2131297880);
            if (labelTwo != null) {
                id = 2131297881;
                TextView labelThree = (TextView) ViewFinder.findChildViewById(view, 2131297881);
                if (labelThree != null) {
                    // The root is cast before the value lookups. A root that is not a LinearLayout
                    // throws ClassCastException even when children are also missing.
                    LinearLayout linearLayout = (LinearLayout) view;
                    id = 2131299980;
                    TextView valueOne = (TextView) ViewFinder.findChildViewById(view, 2131299980);
                    if (valueOne != null) {
                        id = 2131299981;
                        TextView valueTwo = (TextView) ViewFinder.findChildViewById(view, 2131299981);
                        if (valueTwo != null) {
                            // linearLayout fills both rootView and rowLayout, so the two fields
                            // refer to the same view.
                            return new SummaryRowBinding(linearLayout, labelOne, labelTwo, labelThree, linearLayout, valueOne, valueTwo);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
