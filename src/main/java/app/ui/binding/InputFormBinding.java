/*
 * Binds thirteen required children of the input_form layout, plus its ConstraintLayout root, to
 * typed fields: an edit text, an autocomplete field, two text-input wrappers, a toolbar, an app
 * bar, a web view, a Group, two guidelines and three text views. Both inflate overloads inflate
 * without attaching, optionally add the root to a parent, and then call bind. bind checks the ids
 * one by one in a fixed order and throws NullPointerException naming the first one absent. Several
 * fields are filled from ids whose names differ from the field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvavio.android.R;

public final class InputFormBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final AutoCompleteTextView autoCompleteTextView;

	@NonNull
	public final TextInputLayout autocompleteLayout;

	/**
	 * A ConstraintLayout Group found by R.id.buttons; it is looked up like any other child.
	 */
	@NonNull
	public final Group buttons;

	@NonNull
	public final TextInputEditText editText;

	@NonNull
	public final Guideline guidelineMaxValue;

	@NonNull
	public final Guideline guidelineMinValue;

	/**
	 * Filled from R.id.status, not from an id sharing the field name.
	 */
	@NonNull
	public final TextView hintBoxADeterminer;

	/**
	 * Filled from R.id.subtitle, while the field named subtitle comes from R.id.subtitle2.
	 */
	@NonNull
	public final TextView labelBox;

	@NonNull
	public final TextInputLayout nameLayout;

	@NonNull
	public final TextView subtitle;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final WebView web;

	private InputFormBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final TextInputEditText editText,
			@NonNull final TextView labelBox, @NonNull final TextView hintBoxADeterminer,
			@NonNull final TextInputLayout nameLayout, @NonNull final Group buttons,
			@NonNull final Guideline guidelineMinValue,
			@NonNull final Guideline guidelineMaxValue, @NonNull final AppBarLayout appBar,
			@NonNull final TextView subtitle,
			@NonNull final AutoCompleteTextView autoCompleteTextView,
			@NonNull final TextInputLayout autocompleteLayout, @NonNull final Toolbar toolbar,
			@NonNull final WebView web) {
		this.rootView = rootView;
		this.editText = editText;
		this.labelBox = labelBox;
		this.hintBoxADeterminer = hintBoxADeterminer;
		this.nameLayout = nameLayout;
		this.buttons = buttons;
		this.guidelineMinValue = guidelineMinValue;
		this.guidelineMaxValue = guidelineMaxValue;
		this.appBar = appBar;
		this.subtitle = subtitle;
		this.autoCompleteTextView = autoCompleteTextView;
		this.autocompleteLayout = autocompleteLayout;
		this.toolbar = toolbar;
		this.web = web;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static InputFormBinding bind(@NonNull final View rootView) {
		// Holds the id currently searched across thirteen lookups. If the first four succeed but
		// R.id.buttons is missing, the break leaves id at buttons and the exception names it.
		int id;
		missingId:
		{
			id = R.id.editText;
			final TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
			if (editText != null) {
				// Field and id names cross here: labelBox takes R.id.subtitle, and the subtitle
				// field waits for R.id.subtitle2 further down. Swapping either id changes which
				// view each field points at.
				id = R.id.subtitle;
				final TextView labelBox = ViewBindings.findChildViewById(rootView, id);
				if (labelBox != null) {
					id = R.id.status;
					final TextView hintBoxADeterminer = ViewBindings.findChildViewById(rootView, id);
					if (hintBoxADeterminer != null) {
						id = R.id.nameLayout;
						final TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
						if (nameLayout != null) {
							id = R.id.buttons;
							final Group buttons = ViewBindings.findChildViewById(rootView, id);
							if (buttons != null) {
								// guidelineMinValue comes from R.id.startGuideline2 and
								// guidelineMaxValue from R.id.guidelineStart. Renaming either
								// guideline in the layout makes bind throw at that step.
								id = R.id.startGuideline2;
								final Guideline guidelineMinValue = ViewBindings.findChildViewById(rootView, id);
								if (guidelineMinValue != null) {
									id = R.id.guidelineStart;
									final Guideline guidelineMaxValue = ViewBindings.findChildViewById(rootView, id);
									if (guidelineMaxValue != null) {
										id = R.id.appBar;
										final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
										if (appBar != null) {
											id = R.id.subtitle2;
											final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
											if (subtitle != null) {
												id = R.id.autoCompleteTextView3;
												final AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
												if (autoCompleteTextView != null) {
													id = R.id.autocompleteLayout;
													final TextInputLayout autocompleteLayout = ViewBindings.findChildViewById(rootView, id);
													if (autocompleteLayout != null) {
														id = R.id.toolbar;
														final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
														if (toolbar != null) {
															id = R.id.web;
															final WebView web = ViewBindings.findChildViewById(rootView, id);
															if (web != null) {
																// The root must be a ConstraintLayout, or this cast
																// throws ClassCastException once all thirteen
																// children have been found.
																return new InputFormBinding((ConstraintLayout) rootView,
																		editText,
																		labelBox,
																		hintBoxADeterminer,
																		nameLayout,
																		buttons,
																		guidelineMinValue,
																		guidelineMaxValue,
																		appBar,
																		subtitle,
																		autoCompleteTextView,
																		autocompleteLayout,
																		toolbar,
																		web);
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
				break missingId;
			}
			break missingId;
		}
		// Converts the recorded id to its resource name for the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static InputFormBinding inflate(@NonNull final LayoutInflater inflater) {
		// Delegates with a null parent and false, so the parent's addView is never reached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static InputFormBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// attachToRoot stays false so that the returned view is the form's own root, which bind
		// casts. Attaching, when requested, is done by addView and needs a non-null parent.
		final View root = inflater.inflate(R.layout.input_form, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
