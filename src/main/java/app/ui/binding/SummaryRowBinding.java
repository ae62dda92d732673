/*
 * Binds a row of three labels and two values whose root is a LinearLayout. It has only bind, which
 * in the shown code is called by OrderListBinding on a found subview. bind resolves the labels,
 * casts the root, resolves the values, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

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
     * If labelOne, labelTwo and labelThree are found but valueOne2 is not, id equals
     * R.id.valueOne2 at the throw, and valueTwo2 is never looked up.
     */
    public static SummaryRowBinding bind(View view) {
        int id = R.id.labelOne;
        TextView labelOne = ViewBindings.findChildViewById(view, R.id.labelOne);
        if (labelOne != null) {
            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(view, R.id.labelTwo);
            if (labelTwo != null) {
                id = R.id.labelThree;
                TextView labelThree = ViewBindings.findChildViewById(view, R.id.labelThree);
                if (labelThree != null) {
                    // The cast sits between the label and value lookups. A root that is not a
                    // LinearLayout fails with ClassCastException only after all three labels were
                    // found, and before valueOne2 is checked.
                    LinearLayout rowLayout = (LinearLayout) view;
                    id = R.id.valueOne2;
                    TextView valueOne = ViewBindings.findChildViewById(view, R.id.valueOne2);
                    if (valueOne != null) {
                        id = R.id.valueTwo2;
                        TextView valueTwo = ViewBindings.findChildViewById(view, R.id.valueTwo2);
                        if (valueTwo != null) {
                            // rowLayout fills both rootView and rowLayout, so the two fields
                            // refer to the same view.
                            return new SummaryRowBinding(rowLayout, labelOne, labelTwo, labelThree, rowLayout, valueOne, valueTwo);
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup. An exception from here propagates through callers such as
        // OrderListBinding.bind.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
