/*
 * Ties the views of the calendar_radio layout to typed fields so callers can reach them without
 * searching the tree themselves. Both inflate methods build the tree from that layout and pass its
 * root to bind, which can also be called on a tree built elsewhere. bind looks up thirteen child
 * views in a fixed order. Only once every lookup has succeeded does it cast the root to
 * ConstraintLayout and store all of them in one immutable instance. A missing view ends the search
 * at the first gap with a NullPointerException naming that id, so bind never returns a half-filled
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.CustomControls.MultichoiceCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

/**
 * All references are final and are set once by the private constructor, which only bind calls, so
 * every instance holds a complete set of non-null views.
 */
public final class CalendarRadioBinding {
    /**
     * This is the same object that was passed to bind; it is kept private and reached through
     * getRootView.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    /**
     * This view is found under the id calendarView2; the lookup in bind, not the field name,
     * decides which view this is.
     */
    @NonNull
    public final MultichoiceCalendarView calendarView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AutoCompleteTextView searchInput;

    @NonNull
    public final TextInputLayout searchLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private CalendarRadioBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioGroup radioGroup, @NonNull RadioButton firstRadio,
            @NonNull RadioButton secondRadio, @NonNull MultichoiceCalendarView calendarView,
            @NonNull View dividerView, @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout contentLayout, @NonNull AutoCompleteTextView searchInput,
            @NonNull TextInputLayout searchLayout, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.calendarView = calendarView;
        this.dividerView = dividerView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Every lookup stores its id before searching, so when a search returns null the break leaves
     * the labeled block with id still naming that view. The return below runs only after all
     * thirteen checks pass. For example, if secondRadio is absent, radioGroup and firstRadio are
     * found, id is set to secondRadio's id and the search yields null. Control then skips the
     * remaining ten lookups and goes straight to the error message.
     */
    @NonNull
    public static CalendarRadioBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.firstRadio;
            RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = R.id.secondRadio;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            id = R.id.calendarView2;
            MultichoiceCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            // findChildViewById casts its result to the declared type, so the view with this id in
            // this layout must be a ConstraintLayout or the assignment throws ClassCastException.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.searchInput;
            AutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.titleText22;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText3;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast requires the root itself to be a ConstraintLayout; any other root fails
            // here with ClassCastException even though every child was found.
            return new CalendarRadioBinding((ConstraintLayout) rootView, radioGroup, firstRadio,
                    secondRadio, calendarView, dividerView, appBar, contentLayout, searchInput,
                    searchLayout, recyclerView, toolbar, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is left
     * detached.
     */
    @NonNull
    public static CalendarRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarRadioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can create matching layout parameters for
        // the root. Attaching stays off here and is done by addView below, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.calendar_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
