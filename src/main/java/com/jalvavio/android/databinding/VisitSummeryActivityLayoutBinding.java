/*
 * Binds the visit summary screen, which has back, add-comments, approve and reject buttons, a
 * NonLeakingWebView, a SignaturePad, an ImageView for a signature and an inner LinearLayout.
 * inflate produces the tree and passes it to bind, which finds the eight children by ID in turn
 * and throws naming the first missing one. The returned holder exposes them as final fields.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.android.R;
import com.williamww.silkysignature.views.SignaturePad;

/**
 * A holder exists only after all eight lookups in bind succeeded, so none of its fields is null.
 */
public final class VisitSummeryActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final Button addComments;

  @NonNull
  public final Button approve;

  @NonNull
  public final NonLeakingWebView erpWebView;

  /**
   * Unlike in the visit layout binding, mainLayout here is a descendant found by ID, not the root,
   * so it and getRoot return different views.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button reject;

  @NonNull
  public final ImageView signatureImage;

  /**
   * SignaturePad comes from the imported signature library; its lookup works like the others, with
   * the type taken from the assignment.
   */
  @NonNull
  public final SignaturePad signaturePad;

  private VisitSummeryActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BackButton, @NonNull Button addComments, @NonNull Button approve,
      @NonNull NonLeakingWebView erpWebView, @NonNull LinearLayout mainLayout,
      @NonNull Button reject, @NonNull ImageView signatureImage,
      @NonNull SignaturePad signaturePad) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.addComments = addComments;
    this.approve = approve;
    this.erpWebView = erpWebView;
    this.mainLayout = mainLayout;
    this.reject = reject;
    this.signatureImage = signatureImage;
    this.signaturePad = signaturePad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitSummeryActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes stay unapplied until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitSummeryActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind needs for its
    // LinearLayout cast; parent.addView does the attach when asked.
    View root = inflater.inflate(R.layout.visit_summery_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitSummeryActivityLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Checking stops at the first absent child; for example, if approve and reject are both
    // missing, only approve's ID is reported because it is checked earlier.
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.addComments;
      Button addComments = ViewBindings.findChildViewById(rootView, id);
      if (addComments == null) {
        break missingId;
      }

      id = R.id.approve;
      Button approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.erpWebView;
      NonLeakingWebView erpWebView = ViewBindings.findChildViewById(rootView, id);
      if (erpWebView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.reject;
      Button reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.signatureImage;
      ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureImage == null) {
        break missingId;
      }

      id = R.id.signaturePad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      return new VisitSummeryActivityLayoutBinding((LinearLayout) rootView, BackButton, addComments,
          approve, erpWebView, mainLayout, reject, signatureImage, signaturePad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
