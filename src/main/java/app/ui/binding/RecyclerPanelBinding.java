/*
 * Binds the recycler_panel layout's root ConstraintLayout and its children to typed fields. The
 * children include a title, a close button, a recycler, a coordinator container, three material
 * buttons and their Group, a TouchyWebView, a guideline and a nested header binding. Each inflate
 * overload inflates unattached, optionally adds the root to a parent, and calls bind. bind looks
 * up ids in a fixed order; for the header it finds the included view and hands it to
 * IncludedRowBinding.bind. Any missing id stops the walk with a NullPointerException naming that
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.TouchyWebView;
import com.google.android.material.button.MaterialButton;
import com.jalvavio.android.R;

public final class RecyclerPanelBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageButton buttonClose;

	@NonNull
	public final Group buttonGroup;

	@NonNull
	public final MaterialButton buttonPrimary;

	@NonNull
	public final MaterialButton buttonSecondary;

	@NonNull
	public final MaterialButton buttonTertiary;

	/**
	 * Filled from R.id.coordinatorLayout, not from an id named content.
	 */
	@NonNull
	public final CoordinatorLayout content;

	/**
	 * A nested binding over the view found at R.id.header2, built by IncludedRowBinding.bind
	 * rather than stored as a raw view.
	 */
	@NonNull
	public final IncludedRowBinding header;

	/**
	 * Filled from R.id.recyclerView.
	 */
	@NonNull
	public final RecyclerView recycler;

	@NonNull
	public final TextView title;

	@NonNull
	public final TouchyWebView txtWebview;

	@NonNull
	public final Guideline verticalGuideline;

	private RecyclerPanelBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final ImageButton buttonClose,
			@NonNull final Group buttonGroup,
			@NonNull final MaterialButton buttonPrimary,
			@NonNull final MaterialButton buttonSecondary,
			@NonNull final MaterialButton buttonTertiary,
			@NonNull final CoordinatorLayout content, @NonNull final IncludedRowBinding header,
			@NonNull final RecyclerView recycler, @NonNull final TextView title,
			@NonNull final TouchyWebView txtWebview, @NonNull final Guideline verticalGuideline) {
		this.rootView = rootView;
		this.buttonClose = buttonClose;
		this.buttonGroup = buttonGroup;
		this.buttonPrimary = buttonPrimary;
		this.buttonSecondary = buttonSecondary;
		this.buttonTertiary = buttonTertiary;
		this.content = content;
		this.header = header;
		this.recycler = recycler;
		this.title = title;
		this.txtWebview = txtWebview;
		this.verticalGuideline = verticalGuideline;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RecyclerPanelBinding bind(@NonNull final View rootView) {
		// Holds the id being searched. If the title, guideline and close button resolve but
		// R.id.recyclerView does not, the exception names recyclerView and nothing after it is
		// examined.
		int id;
		missingId:
		{
			id = R.id.title;
			final TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title != null) {
				id = R.id.verticalGuideline;
				final Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
				if (verticalGuideline != null) {
					id = R.id.buttonClose;
					final ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
					if (buttonClose != null) {
						id = R.id.recyclerView;
						final RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
						if (recycler != null) {
							id = R.id.coordinatorLayout;
							final CoordinatorLayout content = ViewBindings.findChildViewById(rootView, id);
							if (content != null) {
								id = R.id.header2;
								// Only the presence of the header container is checked here; its
								// inner views are handled by IncludedRowBinding.bind.
								final View headerView = ViewBindings.findChildViewById(rootView, id);
								if (headerView != null) {
									// Runs before the remaining lookups, so any exception it
									// raises surfaces ahead of a missing txtWebview or button id.
									final IncludedRowBinding header = IncludedRowBinding.bind(headerView);
									id = R.id.txtWebview;
									final TouchyWebView txtWebview = ViewBindings.findChildViewById(rootView, id);
									if (txtWebview != null) {
										id = R.id.buttonPrimary;
										final MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
										if (buttonPrimary != null) {
											id = R.id.buttonSecondary;
											final MaterialButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
											if (buttonSecondary != null) {
												id = R.id.buttonTertiary;
												final MaterialButton buttonTertiary = ViewBindings.findChildViewById(rootView, id);
												if (buttonTertiary != null) {
													// The Group is resolved from R.id.buttonGroup2 and
													// is the last lookup, so it is reported only when
													// every earlier child exists.
													id = R.id.buttonGroup2;
													final Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
													if (buttonGroup != null) {
														// The root must be a ConstraintLayout, or this cast
														// throws ClassCastException after all lookups
														// succeed.
														return new RecyclerPanelBinding((ConstraintLayout) rootView,
																buttonClose,
																buttonGroup,
																buttonPrimary,
																buttonSecondary,
																buttonTertiary,
																content, header,
																recycler, title,
																txtWebview, verticalGuideline);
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
		// Converts the recorded id to its resource name so the message identifies the absent view.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static RecyclerPanelBinding inflate(@NonNull final LayoutInflater inflater) {
		// Delegates with a null parent and false, so no addView call is made and the root is
		// returned detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static RecyclerPanelBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// attachToRoot stays false so that bind receives the panel's own root rather than the
		// parent. A true attachToParent then requires a non-null parent for addView.
		final View root = inflater.inflate(R.layout.recycler_panel, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
