/*
 * Binds a single row layout: a LinearLayout root with a name text and four value texts. inflate
 * builds the row from its layout and passes it to bind. bind finds each TextView by ID in order,
 * throws a NullPointerException naming the first missing ID, and returns a holder of the five
 * views plus the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class StatsRowBinding {
    private final LinearLayout root;
    public final TextView nameText;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView valueFour;

    /**
     * All five text parameters share one type; the order here, name then values one to four, must
     * match the call in bind.
     */
    private StatsRowBinding(LinearLayout root, TextView nameText, TextView valueOne, 
            TextView valueTwo, TextView valueThree, TextView valueFour) {
        this.root = root;
        this.nameText = nameText;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static StatsRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the row root, which bind needs; parent still
        // provides layout parameters, and the row is added to it only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_speedtest_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatsRowBinding bind(View rootView) {
        // Lookups run name, one, two, three, four: with tv_two absent, tv_name and tv_one are
        // found and the exception then names tv_two.
        TextView nameText = ViewBindings.findChildViewById(rootView, R.id.tv_name);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_name));
        }
        TextView valueOne = ViewBindings.findChildViewById(rootView, R.id.tv_one);
        if (valueOne == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_one));
        }
        TextView valueTwo = ViewBindings.findChildViewById(rootView, R.id.tv_two);
        if (valueTwo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_two));
        }
        TextView valueThree = ViewBindings.findChildViewById(rootView, R.id.tv_three);
        if (valueThree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_three));
        }
        TextView valueFour = ViewBindings.findChildViewById(rootView, R.id.tv_four);
        if (valueFour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_four));
        }
        // rootView must be a LinearLayout, or the cast throws ClassCastException after all five
        // lookups succeeded.
        return new StatsRowBinding((LinearLayout) rootView, 
                nameText, valueOne, valueTwo, valueThree, valueFour);
    }
}
