/*
 * Binds the material_card layout, whose root is a card showing name, date, amount, status, note
 * and footer text with a divider between them. inflate creates the layout and passes it to bind.
 * bind checks the seven children in a fixed order, reports the first missing one by resource name,
 * and only then casts the root. The resulting fields hold the views, and getRoot returns the card
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class MaterialCardBinding {
    public final TextView amountText;

    public final TextView dateText;

    /**
     * Typed as plain View, so any view class with id divider7 satisfies the lookup.
     */
    public final View divider;

    public final TextView footerText;

    public final TextView nameText;

    public final TextView noteText;

    public final TextView statusText;

    /**
     * The card is itself the root, so there is no separate card field as in the FrameLayout-based
     * cards.
     */
    private final MaterialCardView root;

    private MaterialCardBinding(final MaterialCardView root, final TextView nameText,
            final TextView dateText, final TextView amountText, final TextView statusText,
            final View divider, final TextView noteText, final TextView footerText) {
        this.root = root;
        this.nameText = nameText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.divider = divider;
        this.noteText = noteText;
        this.footerText = footerText;
    }

    public static MaterialCardBinding bind(final View rootView) {
        int id;
        missingId: {
        // Every id here carries a number suffix, such as nameText2 or statusText3; bind must be
        // updated if the layout ids change.
        id = R.id.nameText2;
        final TextView nameText = ViewBindings.findChildViewById(rootView, id);

        if (nameText == null) {
            break missingId;
        }

        id = R.id.dateText2;
        final TextView dateText = ViewBindings.findChildViewById(rootView, id);

        if (dateText == null) {
            break missingId;
        }

        id = R.id.amountText2;
        final TextView amountText = ViewBindings.findChildViewById(rootView, id);

        if (amountText == null) {
            break missingId;
        }

        id = R.id.statusText3;
        final TextView statusText = ViewBindings.findChildViewById(rootView, id);

        if (statusText == null) {
            break missingId;
        }

        id = R.id.divider7;
        final View divider = ViewBindings.findChildViewById(rootView, id);

        if (divider == null) {
            break missingId;
        }

        id = R.id.noteText3;
        final TextView noteText = ViewBindings.findChildViewById(rootView, id);

        if (noteText == null) {
            break missingId;
        }

        id = R.id.footerText3;
        final TextView footerText = ViewBindings.findChildViewById(rootView, id);

        if (footerText == null) {
            break missingId;
        }

        // Reached only after all seven lookups succeed; a root that is not a MaterialCardView then
        // throws ClassCastException.
        final MaterialCardView root = (MaterialCardView) rootView;
        return new MaterialCardBinding(root, nameText, dateText, amountText, statusText, divider, noteText, footerText);
        }

        // For example, with noteText3 absent, id still equals R.id.noteText3, and the footer
        // lookup is skipped.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MaterialCardBinding inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        // attachToRoot is false so that the result is the MaterialCardView itself; adding to
        // parent afterwards needs a non-null parent.
        final View root = inflater.inflate(R.layout.material_card, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public MaterialCardView getRoot() {
        return root;
    }
}
