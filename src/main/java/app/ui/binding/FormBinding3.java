/*
 * Binds a scrolling form whose root is a ScrollView holding two Guidelines and nine
 * TextInputLayout and AutoCompleteTextView pairs, each exposed as a final field. bind resolves the
 * views one at a time in a fixed order: both guidelines, then the nine tietInputTitle views, then
 * the nine tilInputTitle layouts. It stops at the first lookup that returns null and throws a
 * NullPointerException naming that id. inflate inflates form3 unattached, adds it to the parent
 * only when attach is true, and hands the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.jalvavio.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a scrolling form of auto-complete inputs.
 */
public final class FormBinding3 {
	/** Root scroll view of the form. */
	@NonNull
	private final ScrollView root;

	/** First guideline of the form. */
	@NonNull
	public final Guideline startGuideline;

	/** Second guideline of the form. */
	@NonNull
	public final Guideline endGuideline;

	/** Text input layouts of the form. */
	@NonNull
	public final TextInputLayout inputLayout1;

	/**
	 * Bound from the tilInputTitle2 id; like every field here it is non-null once bind returns.
	 */
	@NonNull
	public final TextInputLayout inputLayout2;

	/**
	 * Bound from tilInputTitle3; the number in each field name matches the number in its id.
	 */
	@NonNull
	public final TextInputLayout inputLayout3;

	@NonNull
	public final TextInputLayout inputLayout4;

	@NonNull
	public final TextInputLayout inputLayout5;

	@NonNull
	public final TextInputLayout inputLayout6;

	@NonNull
	public final TextInputLayout inputLayout7;

	@NonNull
	public final TextInputLayout inputLayout8;

	@NonNull
	public final TextInputLayout inputLayout9;

	/** Auto-complete text views of the form. */
	@NonNull
	public final AutoCompleteTextView dropdown1;

	/**
	 * Bound from tietInputTitle2; the dropdowns are resolved before any input layout.
	 */
	@NonNull
	public final AutoCompleteTextView dropdown2;

	@NonNull
	public final AutoCompleteTextView dropdown3;

	@NonNull
	public final AutoCompleteTextView dropdown4;

	@NonNull
	public final AutoCompleteTextView dropdown5;

	@NonNull
	public final AutoCompleteTextView dropdown6;

	@NonNull
	public final AutoCompleteTextView dropdown7;

	@NonNull
	public final AutoCompleteTextView dropdown8;

	@NonNull
	public final AutoCompleteTextView dropdown9;

	/**
	 * Parameter order differs from field order: the nine dropdowns come before the nine input
	 * layouts. Arguments of the same type are matched only by position, so swapping two of them
	 * still compiles and binds the wrong views.
	 */
	private FormBinding3(
			@NonNull ScrollView root,
			@NonNull Guideline startGuideline,
			@NonNull Guideline endGuideline,
			@NonNull AutoCompleteTextView dropdown1,
			@NonNull AutoCompleteTextView dropdown2,
			@NonNull AutoCompleteTextView dropdown3,
			@NonNull AutoCompleteTextView dropdown4,
			@NonNull AutoCompleteTextView dropdown5,
			@NonNull AutoCompleteTextView dropdown6,
			@NonNull AutoCompleteTextView dropdown7,
			@NonNull AutoCompleteTextView dropdown8,
			@NonNull AutoCompleteTextView dropdown9,
			@NonNull TextInputLayout inputLayout1,
			@NonNull TextInputLayout inputLayout2,
			@NonNull TextInputLayout inputLayout3,
			@NonNull TextInputLayout inputLayout4,
			@NonNull TextInputLayout inputLayout5,
			@NonNull TextInputLayout inputLayout6,
			@NonNull TextInputLayout inputLayout7,
			@NonNull TextInputLayout inputLayout8,
			@NonNull TextInputLayout inputLayout9) {
		// Each parameter is assigned to its same-named field, so the different orders of
		// parameters and fields have no effect here.
		this.root = root;
		this.startGuideline = startGuideline;
		this.endGuideline = endGuideline;
		this.inputLayout1 = inputLayout1;
		this.inputLayout2 = inputLayout2;
		this.inputLayout3 = inputLayout3;
		this.inputLayout4 = inputLayout4;
		this.inputLayout5 = inputLayout5;
		this.inputLayout6 = inputLayout6;
		this.inputLayout7 = inputLayout7;
		this.inputLayout8 = inputLayout8;
		this.inputLayout9 = inputLayout9;
		this.dropdown1 = dropdown1;
		this.dropdown2 = dropdown2;
		this.dropdown3 = dropdown3;
		this.dropdown4 = dropdown4;
		this.dropdown5 = dropdown5;
		this.dropdown6 = dropdown6;
		this.dropdown7 = dropdown7;
		this.dropdown8 = dropdown8;
		this.dropdown9 = dropdown9;
	}

	/**
	 * Returns the same ScrollView that was passed to bind, the top of the bound hierarchy.
	 */
	@NonNull
	public ScrollView getRoot() {
		return root;
	}

	/**
	 * Binds a view hierarchy to a new {@link FormBinding3} instance.
	 *
	 * @param rootView
	 *            root view of the layout to bind
	 * @return the bound binding instance
	 */
	@NonNull
	public static FormBinding3 bind(@NonNull View rootView) {
		// Holds the id of the most recent lookup, which the final throw reads to name the missing
		// view.
		int id;
		// The guidelines are checked first, so a layout without them fails here before any input
		// is looked up.
		id = R.id.startGuideline;
		Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
		if (startGuideline != null) {
			id = R.id.endGuideline;
			Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
			if (endGuideline != null) {
				// dropdownN is read from tietInputTitleN, for N from 1 to 9, in ascending order.
				id = R.id.tietInputTitle1;
				AutoCompleteTextView dropdown1 = ViewBindings.findChildViewById(rootView, id);
				if (dropdown1 != null) {
					id = R.id.tietInputTitle2;
					AutoCompleteTextView dropdown2 = ViewBindings.findChildViewById(rootView, id);
					if (dropdown2 != null) {
						id = R.id.tietInputTitle3;
						AutoCompleteTextView dropdown3 = ViewBindings.findChildViewById(rootView, id);
						if (dropdown3 != null) {
							id = R.id.tietInputTitle4;
							AutoCompleteTextView dropdown4 = ViewBindings.findChildViewById(rootView, id);
							if (dropdown4 != null) {
								id = R.id.tietInputTitle5;
								AutoCompleteTextView dropdown5 = ViewBindings.findChildViewById(rootView, id);
								if (dropdown5 != null) {
									id = R.id.tietInputTitle6;
									AutoCompleteTextView dropdown6 = ViewBindings.findChildViewById(rootView, id);
									if (dropdown6 != null) {
										id = R.id.tietInputTitle7;
										AutoCompleteTextView dropdown7 = ViewBindings.findChildViewById(rootView, id);
										if (dropdown7 != null) {
											id = R.id.tietInputTitle8;
											AutoCompleteTextView dropdown8 = ViewBindings.findChildViewById(rootView, id);
											if (dropdown8 != null) {
												id = R.id.tietInputTitle9;
												AutoCompleteTextView dropdown9 = ViewBindings.findChildViewById(rootView, id);
												if (dropdown9 != null) {
													// inputLayoutN is read from tilInputTitleN. These
													// are checked only after all nine dropdowns, so a
													// layout missing both tietInputTitle3 and
													// tilInputTitle1 reports tietInputTitle3.
													id = R.id.tilInputTitle1;
													TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
													if (inputLayout1 != null) {
														id = R.id.tilInputTitle2;
														TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
														if (inputLayout2 != null) {
															id = R.id.tilInputTitle3;
															TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
															if (inputLayout3 != null) {
																id = R.id.tilInputTitle4;
																TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
																if (inputLayout4 != null) {
																	id = R.id.tilInputTitle5;
																	TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
																	if (inputLayout5 != null) {
																		id = R.id.tilInputTitle6;
																		TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
																		if (inputLayout6 != null) {
																			id = R.id.tilInputTitle7;
																			TextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
																			if (inputLayout7 != null) {
																				id = R.id.tilInputTitle8;
																				TextInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, id);
																				if (inputLayout8 != null) {
																					id = R.id.tilInputTitle9;
																					TextInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, id);
																					if (inputLayout9 != null) {
																						// Reached only after all 20 lookups (2 guidelines, 9
																						// dropdowns, 9 layouts) succeed; the cast throws
																						// ClassCastException if the root is not a
																						// ScrollView.
																						return new FormBinding3(
																								(ScrollView) rootView,
																								startGuideline,
																								endGuideline,
																								dropdown1,
																								dropdown2,
																								dropdown3,
																								dropdown4,
																								dropdown5,
																								dropdown6,
																								dropdown7,
																								dropdown8,
																								dropdown9,
																								inputLayout1,
																								inputLayout2,
																								inputLayout3,
																								inputLayout4,
																								inputLayout5,
																								inputLayout6,
																								inputLayout7,
																								inputLayout8,
																								inputLayout9);
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returned null; getResourceName turns the int id into its
		// package:type/entry name for the message.
		throw new NullPointerException(
				"Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}

	/**
	 * Inflates the layout and optionally attaches it to the provided parent.
	 *
	 * @param inflater
	 *            used to inflate the layout
	 * @param parent
	 *            parent view to attach to, or {@code null}
	 * @param attach
	 *            whether to attach the inflated view to the parent
	 * @return the newly created binding instance
	 */
	@NonNull
	public static FormBinding3 inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attach) {
		// attachToRoot is false, so the inflater returns the inflated root itself rather than the
		// parent, while the parent, if given, still supplies layout parameters.
		View root = inflater.inflate(R.layout.form3, parent, false);
		if (attach) {
			// parent must be non-null whenever attach is true, since addView is called on it
			// directly.
			parent.addView(root);
		}
		// bind fails with NullPointerException if the inflated form lacks any of the 20 required
		// views.
		return bind(root);
	}
}
