/*
 * Binds the linear_text_pair layout, a LinearLayout root with a title TextView and a value
 * TextView, to typed fields. inflate creates the layout detached and passes the root to bind,
 * which finds both ids and throws at the first absent one before casting the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

public final class LinearTextPairBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from pair_title_text, and valueText from pair_value_text.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    private LinearTextPairBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearTextPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; the explicit addView does. attachToParent true therefore
     * requires a non-null parent.
     */
    @NonNull
    public static LinearTextPairBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.linear_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both ids are searched below the root's children through ViewBindings.findChildViewById. With
     * both absent, only pair_title_text is reported, since the first failure throws.
     */
    @NonNull
    public static LinearTextPairBinding bind(@NonNull View rootView) {
        final int titleTextId = R.id.pair_title_text;
        final TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            return missingId(rootView, titleTextId);
        }

        final int valueTextId = R.id.pair_value_text;
        final TextView valueText = ViewBindings.findChildViewById(rootView, valueTextId);
        if (valueText == null) {
            return missingId(rootView, valueTextId);
        }

        // The LinearLayout cast comes after both lookups, so an absent id is reported before a
        // wrong root type.
        return new LinearTextPairBinding((LinearLayout) rootView, titleText, valueText);
    }

    /**
     * Never returns; it throws a NullPointerException naming the absent id's resource.
     */
    @NonNull
    private static LinearTextPairBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
