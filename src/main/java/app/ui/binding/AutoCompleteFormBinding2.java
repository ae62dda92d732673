/*
 * Gives typed access to the two buttons and two autocomplete inputs of the autocomplete_form
 * layout, under a LinearLayout root. inflate creates the layout and passes its root to bind. bind
 * can also take an existing root. bind resolves each view by id in a fixed order and throws a
 * NullPointerException that names the first id it cannot find. When all four views are found, it
 * casts the root and stores every view in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class AutoCompleteFormBinding2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final AutoCompleteTextView firstInput;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final AutoCompleteTextView secondInput;

    /**
     * The two Buttons share a type, and so do the two AutoCompleteTextViews. Swapping either pair
     * in a call would still compile but would silently attach each field to the wrong view.
     */
    private AutoCompleteFormBinding2(@NonNull LinearLayout rootView, @NonNull Button firstButton,
            @NonNull AutoCompleteTextView firstInput, @NonNull Button secondButton,
            @NonNull AutoCompleteTextView secondInput) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.firstInput = firstInput;
        this.secondButton = secondButton;
        this.secondInput = secondInput;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoCompleteFormBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoCompleteFormBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout parameters from
        // parent. The explicit addView then runs only on request, and it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.autocomplete_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoCompleteFormBinding2 bind(@NonNull View rootView) {
        // The lookups run in this order, so when several views are missing, the exception reports
        // only the first one, starting with first_button.
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            id = R.id.first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.first_input;
            AutoCompleteTextView firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.second_input;
            AutoCompleteTextView secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // four lookups have succeeded.
            return new AutoCompleteFormBinding2((LinearLayout) rootView, firstButton, firstInput,
                    secondButton, secondInput);
        }
        // Reached only through a break, so id holds the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
