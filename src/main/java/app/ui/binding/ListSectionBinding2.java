/*
 * Holds typed references to a ConstraintLayout tree containing a NonScrollListView and header and
 * footer texts. bind is the only way to create an instance. The caller supplies an already built
 * view tree. bind casts it to ConstraintLayout and then resolves three children by id, throwing a
 * NullPointerException that names the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.NonScrollListView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListSectionBinding2 {
    /**
     * Private, with no accessor in this class. The same object is exposed publicly through
     * container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final NonScrollListView listView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView footerText;

    private ListSectionBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull NonScrollListView listView,
            @NonNull TextView headerText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.listView = listView;
        this.headerText = headerText;
        this.footerText = footerText;
    }

    @NonNull
    public static ListSectionBinding2 bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        missingId: {
            // The root is cast first. A root of another type fails with a ClassCastException
            // before any child lookup.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Each id is stored before its lookup. If listView10 and footerText5 are both missing,
            // the message names listView10.
            id = R.id.listView10;
            NonScrollListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.headerText4;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.footerText5;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ListSectionBinding2((ConstraintLayout) rootView, container, listView,
                    headerText, footerText);
        }
        // Converts the numeric id to its resource name for the message, for example one ending in
        // id/headerText4.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
