/*
 * Binds the checkable_row layout to typed fields: title, subtitle, date, time and status text, a
 * checkbox, and the root ConstraintLayout. Either inflate overload builds the layout and passes
 * its root to bind. bind looks up six children by id in order and throws NullPointerException
 * naming the first one that is missing. The one-argument overload inflates with no parent and
 * never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class CheckableRowBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final CheckBox checkbox;

	/**
	 * Refers to the same object as rootView: bind fills it by casting the root, not by an id
	 * lookup.
	 */
	@NonNull
	public final ConstraintLayout content;

	@NonNull
	public final TextView date;

	@NonNull
	public final TextView status;

	@NonNull
	public final TextView subtitle;

	@NonNull
	public final TextView time;

	@NonNull
	public final TextView title;

	private CheckableRowBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final TextView title, @NonNull final TextView subtitle,
			@NonNull final TextView date, @NonNull final TextView time,
			@NonNull final TextView status, @NonNull final CheckBox checkbox,
			@NonNull final ConstraintLayout content) {
		this.rootView = rootView;
		this.title = title;
		this.subtitle = subtitle;
		this.date = date;
		this.time = time;
		this.status = status;
		this.checkbox = checkbox;
		this.content = content;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CheckableRowBinding bind(@NonNull final View rootView) {
		// Tracks the id being searched, so the message after the labeled block names the first
		// absent view. With title and subtitle present but no R.id.date, the message names date.
		int id;
		missingId:
		{
			id = R.id.title2;
			final TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title != null) {
				id = R.id.subtitle;
				final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
				if (subtitle != null) {
					id = R.id.date;
					final TextView date = ViewBindings.findChildViewById(rootView, id);
					if (date != null) {
						id = R.id.time;
						final TextView time = ViewBindings.findChildViewById(rootView, id);
						if (time != null) {
							id = R.id.status;
							final TextView status = ViewBindings.findChildViewById(rootView, id);
							if (status != null) {
								id = R.id.checkbox;
								final CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
								if (checkbox != null) {
									// Throws ClassCastException if the root passed in is not a
									// ConstraintLayout; content and rootView then end up as the
									// same instance.
									final ConstraintLayout content = (ConstraintLayout) rootView;

									return new CheckableRowBinding((ConstraintLayout) rootView,
											title,
											subtitle,
											date,
											time,
											status,
											checkbox,
											content);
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
		// getResourceName turns the numeric id into its package:type/name form for the exception
		// text.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static CheckableRowBinding inflate(@NonNull final LayoutInflater inflater) {
		// A null parent gives the root no layout params from a parent, and the false flag leaves
		// the root detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CheckableRowBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(R.layout.checkable_row, parent, false);
		// A true flag needs a non-null parent, because addView is called on it directly.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
