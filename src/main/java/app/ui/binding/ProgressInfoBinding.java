/*
 * Binds eleven children of a ConstraintLayout-rooted layout to typed fields: one progress bar, two
 * images and eight text views. Only bind is offered, so a caller passes a view it has already
 * inflated. bind resolves the ids in a fixed order and throws NullPointerException naming the
 * first id whose lookup returns null. Several fields take ids whose names differ from the field
 * names, so the mapping in bind is the reference for which view each field holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class ProgressInfoBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView caption;

	@NonNull
	public final TextView detail;

	@NonNull
	public final TextView footer;

	/**
	 * Filled from R.id.imageView, not from an id matching the field name.
	 */
	@NonNull
	public final ImageView imgPin;

	/**
	 * Typed as AppCompatImageView, so the view under R.id.imageView28 must be that class or a
	 * subclass.
	 */
	@NonNull
	public final AppCompatImageView imageView28;

	@NonNull
	public final TextView note;

	/**
	 * Resolved from R.id.progressBar3.
	 */
	@NonNull
	public final ProgressBar progressBar;

	/**
	 * Resolved from R.id.titleText3.
	 */
	@NonNull
	public final TextView progressLabel;

	/**
	 * Resolved from R.id.textView23.
	 */
	@NonNull
	public final TextView progressTitle;

	@NonNull
	public final TextView summary;

	@NonNull
	public final TextView title;

	private ProgressInfoBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final TextView caption, @NonNull final TextView detail,
			@NonNull final TextView footer, @NonNull final ImageView imgPin,
			@NonNull final AppCompatImageView imageView28, @NonNull final TextView note,
			@NonNull final ProgressBar progressBar, @NonNull final TextView progressLabel,
			@NonNull final TextView progressTitle, @NonNull final TextView summary,
			@NonNull final TextView title) {
		this.rootView = rootView;
		this.caption = caption;
		this.detail = detail;
		this.footer = footer;
		this.imgPin = imgPin;
		this.imageView28 = imageView28;
		this.note = note;
		this.progressBar = progressBar;
		this.progressLabel = progressLabel;
		this.progressTitle = progressTitle;
		this.summary = summary;
		this.title = title;
	}

	@NonNull
	public static ProgressInfoBinding bind(@NonNull final View rootView) {
		// Tracks the id in progress through eleven lookups. If the progress bar and both labels
		// resolve but R.id.imageView28 does not, the break leaves id there and the exception names
		// imageView28.
		int id;
		missingId:
		{
			id = R.id.progressBar3;
			final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar != null) {
				id = R.id.textView23;
				final TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
				if (progressTitle != null) {
					id = R.id.titleText3;
					final TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
					if (progressLabel != null) {
						id = R.id.imageView28;
						final AppCompatImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
						if (imageView28 != null) {
							id = R.id.detail;
							final TextView detail = ViewBindings.findChildViewById(rootView, id);
							if (detail != null) {
								id = R.id.title3;
								// The title field is looked up by R.id.title3.
								final TextView title = ViewBindings.findChildViewById(rootView, id);
								if (title != null) {
									id = R.id.caption;
									final TextView caption = ViewBindings.findChildViewById(rootView, id);
									if (caption != null) {
										id = R.id.footer;
										final TextView footer = ViewBindings.findChildViewById(rootView, id);
										if (footer != null) {
											id = R.id.note;
											final TextView note = ViewBindings.findChildViewById(rootView, id);
											if (note != null) {
												id = R.id.summary;
												final TextView summary = ViewBindings.findChildViewById(rootView, id);
												if (summary != null) {
													// The last lookup; the pin image is reported missing
													// only when all ten earlier children resolve.
													id = R.id.imageView;
													final ImageView imgPin = ViewBindings.findChildViewById(rootView, id);
													if (imgPin != null) {
														// The root must be a ConstraintLayout, or this cast
														// throws ClassCastException once all children are
														// found.
														return new ProgressInfoBinding((ConstraintLayout) rootView,
																caption,
																detail,
																footer,
																imgPin,
																imageView28,
																note,
																progressBar,
																progressLabel,
																progressTitle,
																summary,
																title);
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
				break missingId;
			}
			break missingId;
		}
		// Turns the recorded id into its resource name for the exception text.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
