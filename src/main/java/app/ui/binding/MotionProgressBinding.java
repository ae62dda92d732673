/*
 * Binds seventeen children found by id, plus the MotionLayout root, to typed fields. The children
 * are progress bars, guideline, logo image, line views and a set of text views. The class offers
 * only bind, so a caller hands in a view it has already inflated. bind walks the ids in a fixed
 * order that differs from the constructor's parameter order; the first id whose lookup returns
 * null ends the walk and is reported in a NullPointerException. The root itself is exposed twice,
 * through getRoot and through motionLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class MotionProgressBinding {
	@NonNull
	private final MotionLayout rootView;

	/**
	 * Typed as a TextView although the name suggests a button; bind looks it up with that type.
	 */
	@NonNull
	public final TextView btnSecondary;

	@NonNull
	public final Guideline guidelineAppLogo;

	/**
	 * Filled from R.id.imageView rather than an id sharing the field name.
	 */
	@NonNull
	public final ImageView imgAppLogo;

	@NonNull
	public final View linePrimary;

	@NonNull
	public final View lineSecondary;

	@NonNull
	public final View lineText;

	/**
	 * Same instance as rootView, obtained by casting the root, not through a child lookup.
	 */
	@NonNull
	public final MotionLayout motionLayout;

	@NonNull
	public final ProgressBar progressBarPrimary;

	@NonNull
	public final ProgressBar progressBarSecondary;

	@NonNull
	public final TextView stepLabel;

	@NonNull
	public final TextView stepPercent;

	@NonNull
	public final TextView stepPercentOverall;

	@NonNull
	public final TextView txtInventNumber;

	@NonNull
	public final TextView txtInventNumberTarget;

	@NonNull
	public final TextView txtSelectedCustomerOrSupplier;

	@NonNull
	public final TextView txtSelectedSite;

	@NonNull
	public final TextView txtTextInfo;

	/**
	 * Resolved from R.id.txtTextInfo1, separately from txtTextInfo.
	 */
	@NonNull
	public final TextView txtTextInfo1;

	private MotionProgressBinding(@NonNull final MotionLayout rootView,
			@NonNull final TextView btnSecondary,
			@NonNull final MotionLayout motionLayout, @NonNull final ProgressBar progressBarPrimary,
			@NonNull final ProgressBar progressBarSecondary, @NonNull final View linePrimary,
			@NonNull final View lineSecondary, @NonNull final Guideline guidelineAppLogo,
			@NonNull final ImageView imgAppLogo, @NonNull final View lineText,
			@NonNull final TextView stepPercent, @NonNull final TextView stepPercentOverall,
			@NonNull final TextView txtInventNumber, @NonNull final TextView txtInventNumberTarget,
			@NonNull final TextView txtSelectedCustomerOrSupplier,
			@NonNull final TextView txtSelectedSite, @NonNull final TextView txtTextInfo,
			@NonNull final TextView txtTextInfo1, @NonNull final TextView stepLabel) {
		this.rootView = rootView;
		this.btnSecondary = btnSecondary;
		this.motionLayout = motionLayout;
		this.progressBarPrimary = progressBarPrimary;
		this.progressBarSecondary = progressBarSecondary;
		this.linePrimary = linePrimary;
		this.lineSecondary = lineSecondary;
		this.guidelineAppLogo = guidelineAppLogo;
		this.imgAppLogo = imgAppLogo;
		this.lineText = lineText;
		this.stepPercent = stepPercent;
		this.stepPercentOverall = stepPercentOverall;
		this.txtInventNumber = txtInventNumber;
		this.txtInventNumberTarget = txtInventNumberTarget;
		this.txtSelectedCustomerOrSupplier = txtSelectedCustomerOrSupplier;
		this.txtSelectedSite = txtSelectedSite;
		this.txtTextInfo = txtTextInfo;
		this.txtTextInfo1 = txtTextInfo1;
		this.stepLabel = stepLabel;
	}

	@NonNull
	public MotionLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static MotionProgressBinding bind(@NonNull final View rootView) {
		// Records which id is being searched. Lookups run txtInventNumber, txtInventNumberTarget,
		// txtSelectedCustomerOrSupplier, txtSelectedSite, txtTextInfo and then the progress bars.
		// So if both txtSelectedSite and stepLabel are missing, the exception names
		// txtSelectedSite, because the walk stops there.
		int id;
		missingId:
		{
			id = R.id.txtInventNumber;
			final TextView txtInventNumber = ViewBindings.findChildViewById(rootView, id);
			if (txtInventNumber != null) {
				id = R.id.txtInventNumberTarget;
				final TextView txtInventNumberTarget = ViewBindings.findChildViewById(rootView, id);
				if (txtInventNumberTarget != null) {
					id = R.id.txtSelectedCustomerOrSupplier;
					final TextView txtSelectedCustomerOrSupplier = ViewBindings.findChildViewById(rootView, id);
					if (txtSelectedCustomerOrSupplier != null) {
						id = R.id.txtSelectedSite;
						final TextView txtSelectedSite = ViewBindings.findChildViewById(rootView, id);
						if (txtSelectedSite != null) {
							id = R.id.txtTextInfo;
							final TextView txtTextInfo = ViewBindings.findChildViewById(rootView, id);
							if (txtTextInfo != null) {
								// The root is cast to MotionLayout midway through the chain, after
								// five text views are found. If the root is some other class, a
								// ClassCastException is thrown here instead of the missing-id
								// exception, and the later children are never looked up.
								final MotionLayout motionLayout = (MotionLayout) rootView;
								id = R.id.progressBarPrimary;
								final ProgressBar progressBarPrimary = ViewBindings.findChildViewById(rootView, id);
								if (progressBarPrimary != null) {
									id = R.id.progressBarSecondary;
									final ProgressBar progressBarSecondary = ViewBindings.findChildViewById(rootView, id);
									if (progressBarSecondary != null) {
										id = R.id.linePrimary;
										final View linePrimary = ViewBindings.findChildViewById(rootView, id);
										if (linePrimary != null) {
											id = R.id.lineSecondary;
											final View lineSecondary = ViewBindings.findChildViewById(rootView, id);
											if (lineSecondary != null) {
												id = R.id.guidelineAppLogo;
												final Guideline guidelineAppLogo = ViewBindings.findChildViewById(rootView, id);
												if (guidelineAppLogo != null) {
													// The logo image is matched by the generic
													// R.id.imageView; a different view carrying that id
													// would be bound in its place.
													id = R.id.imageView;
													final ImageView imgAppLogo = ViewBindings.findChildViewById(rootView, id);
													if (imgAppLogo != null) {
														id = R.id.lineText;
														final View lineText = ViewBindings.findChildViewById(rootView, id);
														if (lineText != null) {
															id = R.id.txtTextInfo1;
															final TextView txtTextInfo1 = ViewBindings.findChildViewById(rootView, id);
															if (txtTextInfo1 != null) {
																id = R.id.stepLabel;
																final TextView stepLabel = ViewBindings.findChildViewById(rootView, id);
																if (stepLabel != null) {
																	id = R.id.stepPercent;
																	final TextView stepPercent = ViewBindings.findChildViewById(rootView, id);
																	if (stepPercent != null) {
																		id = R.id.stepPercentOverall;
																		final TextView stepPercentOverall = ViewBindings.findChildViewById(rootView, id);
																		if (stepPercentOverall != null) {
																			// btnSecondary is the last lookup, so it is reported
																			// only when all sixteen earlier ids resolve.
																			id = R.id.btnSecondary;
																			final TextView btnSecondary = ViewBindings.findChildViewById(rootView, id);
																			if (btnSecondary != null) {
																				// Casts the root again for the rootView field; by
																				// this point the earlier cast has already confirmed
																				// its type.
																				return new MotionProgressBinding((MotionLayout) rootView,
																						btnSecondary,
																						motionLayout,
																						progressBarPrimary,
																						progressBarSecondary,
																						linePrimary,
																						lineSecondary,
																						guidelineAppLogo,
																						imgAppLogo,
																						lineText,
																						stepPercent,
																						stepPercentOverall,
																						txtInventNumber,
																						txtInventNumberTarget,
																						txtSelectedCustomerOrSupplier,
																						txtSelectedSite,
																						txtTextInfo,
																						txtTextInfo1,
																						stepLabel);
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
						break missingId;
					}
					break missingId;
				}
				break missingId;
			}
			break missingId;
		}
		// Resolves the recorded id to a resource name so the message identifies the absent view.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
