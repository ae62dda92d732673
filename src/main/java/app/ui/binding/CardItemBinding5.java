/*
 * Holds typed references to the card, image and label inside the card_item5 layout, so callers
 * skip their own lookups. inflate builds the view tree and passes its root to bind. bind finds
 * each child by id in a fixed order, and it either returns a binding or throws an exception that
 * names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class CardItemBinding5 {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final CardView card;

	@NonNull
	public final ImageView image;

	@NonNull
	public final TextView label;

	private CardItemBinding5(@NonNull final FrameLayout rootView, @NonNull final CardView card,
			@NonNull final ImageView image, @NonNull final TextView label) {
		this.rootView = rootView;
		this.card = card;
		this.image = image;
		this.label = label;
	}

	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CardItemBinding5 bind(@NonNull final View rootView) {
		// Holds the id of the lookup in progress, so after a break it names the absent view. For
		// example, if the card resolves but R.id.imageView does not, the message names imageView.
		int id;
		missingId:
		{
			id = R.id.cardView2;
			final CardView card = ViewBindings.findChildViewById(rootView, id);
			if (card != null) {
				id = R.id.imageView;
				final ImageView image = ViewBindings.findChildViewById(rootView, id);
				if (image != null) {
					id = R.id.label;
					final TextView label = ViewBindings.findChildViewById(rootView, id);
					if (label != null) {
						return new CardItemBinding5((FrameLayout) rootView, card, image, label);
					}
					break missingId;
				}
				break missingId;
			}
			break missingId;
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static CardItemBinding5 inflate(@NonNull final LayoutInflater inflater,
			@NonNull final ViewGroup parent, final boolean attachToParent) {
		// Inflating with attachToRoot false returns the layout's own root rather than the parent,
		// which is what bind needs. The parent still supplies layout params, and the add to the
		// parent happens separately.
		final View root = inflater.inflate(R.layout.card_item5, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
