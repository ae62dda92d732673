package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a panel of check boxes and buttons.
 */
public final class CheckBoxPanelBinding {

    /** Root linear layout containing the check boxes and buttons. */
    @NonNull
    private final LinearLayout root;

    /** First check box. */
    @NonNull
    public final CheckBox checkBox1;

    /** Second check box. */
    @NonNull
    public final CheckBox checkBox2;

    /** Third check box. */
    @NonNull
    public final CheckBox checkBox3;

    /** Fourth check box. */
    @NonNull
    public final CheckBox checkBox4;

    /** First button. */
    @NonNull
    public final Button button1;

    /** Second button. */
    @NonNull
    public final Button button2;

    /** First image button. */
    @NonNull
    public final ImageButton imageButton1;

    /** Second image button. */
    @NonNull
    public final ImageButton imageButton2;

    /** Third button. */
    @NonNull
    public final Button button3;

    /** Fourth button. */
    @NonNull
    public final Button button4;

    /** The root {@link LinearLayout}, also exposed as a public field. */
    @NonNull
    public final LinearLayout innerLayout;

    /**
     * Parameters follow the lookup order in bind(), not the field order above. With four CheckBox
     * and four Button parameters, a swap among them compiles and silently binds the wrong view.
     */
    private CheckBoxPanelBinding(
            @NonNull LinearLayout root,
            @NonNull CheckBox checkBox1,
            @NonNull Button button1,
            @NonNull CheckBox checkBox2,
            @NonNull CheckBox checkBox3,
            @NonNull ImageButton imageButton1,
            @NonNull ImageButton imageButton2,
            @NonNull Button button2,
            @NonNull LinearLayout innerLayout,
            @NonNull CheckBox checkBox4,
            @NonNull Button button3,
            @NonNull Button button4) {
        this.root = root;
        this.checkBox1 = checkBox1;
        this.button1 = button1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.imageButton1 = imageButton1;
        this.imageButton2 = imageButton2;
        this.button2 = button2;
        this.innerLayout = innerLayout;
        this.checkBox4 = checkBox4;
        this.button3 = button3;
        this.button4 = button4;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Binds a view hierarchy to a new {@link CheckBoxPanelBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static CheckBoxPanelBinding bind(@NonNull View rootView) {
        // Lookup order is checkBox1, button1, checkBox2, checkBox3, imageButton1, imageButton2,
        // button2, checkBox4, button3, button4. The first ID missing in that order is the one the
        // exception names.
        int id;
        id = R.id.checkBox1;
        CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
        if (checkBox1 != null) {
            id = R.id.button1;
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 != null) {
                id = R.id.checkBox2;
                CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
                if (checkBox2 != null) {
                    id = R.id.checkBox3;
                    CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
                    if (checkBox3 != null) {
                        id = R.id.imageButton1;
                        ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
                        if (imageButton1 != null) {
                            id = R.id.imageButton2;
                            ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
                            if (imageButton2 != null) {
                                id = R.id.button2;
                                Button button2 = ViewBindings.findChildViewById(rootView, id);
                                if (button2 != null) {
                                    // innerLayout is not looked up by ID; it is the root cast to
                                    // LinearLayout, so it is the same object as root. Because the
                                    // cast runs here, midway, a root of another type throws
                                    // ClassCastException even when checkBox4, button3 or button4
                                    // is missing.
                                    LinearLayout innerLayout = (LinearLayout) rootView;
                                    id = R.id.checkBox4;
                                    CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
                                    if (checkBox4 != null) {
                                        id = R.id.button3;
                                        Button button3 = ViewBindings.findChildViewById(rootView, id);
                                        if (button3 != null) {
                                            id = R.id.button4;
                                            Button button4 = ViewBindings.findChildViewById(rootView, id);
                                            if (button4 != null) {
                                                // This second cast of rootView yields the same
                                                // object already held in innerLayout.
                                                return new CheckBoxPanelBinding(
                                                        (LinearLayout) rootView,
                                                        checkBox1,
                                                        button1,
                                                        checkBox2,
                                                        checkBox3,
                                                        imageButton1,
                                                        imageButton2,
                                                        button2,
                                                        innerLayout,
                                                        checkBox4,
                                                        button3,
                                                        button4);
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
        // Reached only when a lookup returned null, and id holds that view's ID.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the layout and returns a new binding instance.
     *
     * @param inflater used to inflate the layout
     * @return the newly created binding instance
     */
    @NonNull
    public static CheckBoxPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied. The view is returned
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to the provided parent.
     *
     * @param inflater used to inflate the layout
     * @param parent   parent view to attach to, or {@code null}
     * @param attach   whether to attach the inflated view to the parent
     * @return the newly created binding instance
     */
    @NonNull
    public static CheckBoxPanelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        // attachToRoot is false so bind() gets the layout root, not the parent. When attach is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.check_box_panel, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
