/*
 * Gives typed access to nine required children of the detail_card layout under a FrameLayout root:
 * title, price and description text, three images, a divider, an image button and a CardView.
 * inflate creates the tree unattached, optionally adds it to the parent, then calls bind. bind
 * resolves each child by id in a fixed sequence and builds the binding only when all nine are
 * found; otherwise it throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class DetailCardBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final TextView description;

	@NonNull
	public final View divider;

	/**
	 * Filled from R.id.imageButton22, an id that differs from the field name.
	 */
	@NonNull
	public final ImageButton imageButton2;

	@NonNull
	public final ImageView leftIcon;

	@NonNull
	public final CardView materialCardView;

	@NonNull
	public final TextView price;

	/**
	 * Resolved from R.id.rightIcon2.
	 */
	@NonNull
	public final ImageView rightIcon;

	/**
	 * An ImageView rather than text, resolved from R.id.status2.
	 */
	@NonNull
	public final ImageView status;

	/**
	 * Resolved from R.id.title4.
	 */
	@NonNull
	public final TextView title;

	private DetailCardBinding(@NonNull final FrameLayout rootView, @NonNull final TextView title,
			@NonNull final View divider, @NonNull final TextView price,
			@NonNull final ImageView leftIcon, @NonNull final ImageView rightIcon,
			@NonNull final TextView description, @NonNull final ImageButton imageButton2,
			@NonNull final CardView materialCardView, @NonNull final ImageView status) {
		this.rootView = rootView;
		this.title = title;
		this.divider = divider;
		this.price = price;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.description = description;
		this.imageButton2 = imageButton2;
		this.materialCardView = materialCardView;
		this.status = status;
	}

	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DetailCardBinding bind(@NonNull final View rootView) {
		// Keeps the last id tried, so a break leaves it pointing at the view that came back null.
		// For example, if title4 through description resolve but imageButton22 does not, the
		// exception names imageButton22 and later ids are never searched.
		int id;
		missingId:
		{
			id = R.id.title4;
			final TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title != null) {
				// The divider is typed as a plain View, so any widget class carrying
				// R.id.divider10 is accepted.
				id = R.id.divider10;
				final View divider = ViewBindings.findChildViewById(rootView, id);
				if (divider != null) {
					id = R.id.price;
					final TextView price = ViewBindings.findChildViewById(rootView, id);
					if (price != null) {
						id = R.id.leftIcon;
						final ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
						if (leftIcon != null) {
							id = R.id.rightIcon2;
							final ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
							if (rightIcon != null) {
								id = R.id.description;
								final TextView description = ViewBindings.findChildViewById(rootView, id);
								if (description != null) {
									id = R.id.imageButton22;
									final ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
									if (imageButton2 != null) {
										id = R.id.materialCardView;
										final CardView materialCardView = ViewBindings.findChildViewById(rootView, id);
										if (materialCardView != null) {
											id = R.id.status2;
											final ImageView status = ViewBindings.findChildViewById(rootView, id);
											if (status != null) {
												// The root must be a FrameLayout, or this cast
												// throws ClassCastException after every lookup has
												// succeeded.
												return new DetailCardBinding((FrameLayout) rootView,
														title,
														divider,
														price,
														leftIcon,
														rightIcon,
														description,
														imageButton2,
														materialCardView,
														status);
											}
											break missingId;
										}
										break missingId;
									}
									break missingId;
								}
								break missingId;
							}
							break missingId;
						}
						break missingId;
					}
					break missingId;
				}
				break missingId;
			}
			break missingId;
		}
		// Reached only through a break, so id holds a real resource id whose name can be resolved
		// for the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static DetailCardBinding inflate(@NonNull final LayoutInflater inflater,
			@NonNull final ViewGroup parent, final boolean attachToParent) {
		// Passing false here means bind receives the inflated card root rather than the parent.
		// The parent only contributes layout params until addView runs.
		final View root = inflater.inflate(R.layout.detail_card, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
