/*
 * Wraps a layout whose root is itself a MaterialButton, so there are no children to look up and
 * bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.jalvavio.android.R;

public final class MaterialButtonBinding {
    public final MaterialButton button;
    private final MaterialButton rootView;

    private MaterialButtonBinding(MaterialButton rootView, MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    public MaterialButton getRoot() {
        return this.rootView;
    }

    public static MaterialButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View inflate = layoutInflater.inflate(R.layout.material_button, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static MaterialButtonBinding bind(View view) {
        // An explicit null check throws a NullPointerException with the message "rootView" before
        // the cast. A non-null view that is not a MaterialButton throws ClassCastException
        // instead.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        MaterialButton button = (MaterialButton) view;
        // The same button is passed twice, so getRoot() and the button field refer to one object.
        return new MaterialButtonBinding(button, button);
    }
}
