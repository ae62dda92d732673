/*
 * Binds activity_keyboard_list, a ConstraintLayout screen with two guidelines, a Keyboard view, a
 * RecyclerView, a ProgressBar, an app bar with a toolbar, and several text views, plain views and
 * LinearLayouts. Both inflate methods produce the layout and hand its root to bind. bind looks up
 * fifteen child ids in a fixed order and builds the binding only when all are found. Otherwise it
 * throws a NullPointerException naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;

public final class KeyboardListBinding {
    /**
     * Kept private and returned by getRoot; typed as ConstraintLayout because bind casts the
     * supplied root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Keyboard keyboard;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final View viewOne;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final View viewTwo;

    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Takes fifteen views plus the root. Several neighbours share a type, such as the three
     * TextViews and the three LinearLayouts, so arguments swapped among them would compile and
     * bind the wrong widget to a field.
     */
    private KeyboardListBinding(@NonNull ConstraintLayout rootView,
        @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
        @NonNull Keyboard keyboard, @NonNull AppBarLayout appBar,
        @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView textOne,
        @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull View viewOne,
        @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo, @NonNull View viewTwo,
        @NonNull LinearLayout layoutThree, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.keyboard = keyboard;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.viewOne = viewOne;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.viewTwo = viewTwo;
        this.layoutThree = layoutThree;
        this.progressBar = progressBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Behaves like the three-argument form with no parent, so the root receives no parent layout
     * parameters and is not attached.
     */
    @NonNull
    public static KeyboardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the addView below handles attachToParent, and parent must not
        // be null when that flag is true.
        View root = inflater.inflate(R.layout.activity_keyboard_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is independent of the field and constructor order and only decides which id
     * appears in the error. With both keyboard and recycler_view missing, id holds keyboard's id
     * when the break happens, because keyboard is checked earlier, and recycler_view is never
     * reached.
     */
    @NonNull
    public static KeyboardListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.keyboard_text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.keyboard_text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.keyboard_view_one;
            View viewOne = ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.keyboard_text_three;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            // The result is assigned to a Keyboard variable, so a view under this id of another
            // class throws ClassCastException here instead of breaking out with a named id.
            id = R.id.keyboard;
            Keyboard keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.layout_one;
            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.layout_two;
            LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.keyboard_view_two;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.layout_three;
            LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and runs only after all fifteen lookups
            // succeed.
            return new KeyboardListBinding((ConstraintLayout) rootView, guidelineStart, guidelineEnd,
                keyboard, appBar, recyclerView, toolbar, textOne, textTwo, textThree, viewOne,
                layoutOne, layoutTwo, viewTwo, layoutThree, progressBar);
        }
        // id still holds the failed lookup's id here, for example progress_bar if that was the
        // first one missing, and getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
