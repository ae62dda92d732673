/*
 * Binds a signature layout for questionnaires whose LinearLayout root holds a signature pad, an
 * image view, a clear button and a layout containing it. inflate leads to bind, which requires all
 * four children and builds the instance only when each one is found, so every public field is
 * non-null. SignatureQuestionLayout is the root itself and is the same object getRoot() returns.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;
import com.williamww.silkysignature.views.SignaturePad;

public final class SignatureQuestionnaireLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ClearSignatureLayout;

  @NonNull
  public final LinearLayout SignatureQuestionLayout;

  @NonNull
  public final ImageButton signatureClearButton;

  @NonNull
  public final ImageView signatureImageView;

  @NonNull
  public final SignaturePad signaturePad;

  private SignatureQuestionnaireLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ClearSignatureLayout, @NonNull LinearLayout SignatureQuestionLayout,
      @NonNull ImageButton signatureClearButton, @NonNull ImageView signatureImageView,
      @NonNull SignaturePad signaturePad) {
    this.rootView = rootView;
    this.ClearSignatureLayout = ClearSignatureLayout;
    this.SignatureQuestionLayout = SignatureQuestionLayout;
    this.signatureClearButton = signatureClearButton;
    this.signatureImageView = signatureImageView;
    this.signaturePad = signaturePad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureQuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureQuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is used only for layout parameters, and addView
    // below attaches when asked. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.signature_questionnaire_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureQuestionnaireLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // ClearSignatureLayout is checked first, so if both it and the pad are missing, the
      // exception names ClearSignatureLayout.
      id = R.id.ClearSignatureLayout;
      LinearLayout ClearSignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (ClearSignatureLayout == null) {
        break missingId;
      }

      // The root itself serves as SignatureQuestionLayout; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout SignatureQuestionLayout = (LinearLayout) rootView;

      // Field and resource names differ here: signatureClearButton comes from
      // R.id.signature_clear_button, so a failure message shows signature_clear_button, not the
      // field name.
      id = R.id.signature_clear_button;
      ImageButton signatureClearButton = ViewBindings.findChildViewById(rootView, id);
      if (signatureClearButton == null) {
        break missingId;
      }

      id = R.id.signature_ImageView;
      ImageView signatureImageView = ViewBindings.findChildViewById(rootView, id);
      if (signatureImageView == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      return new SignatureQuestionnaireLayoutBinding((LinearLayout) rootView, ClearSignatureLayout,
          SignatureQuestionLayout, signatureClearButton, signatureImageView, signaturePad);
    }
    // Turns the ID of the missing view into its resource name, such as one ending in
    // id/signature_pad when the pad is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
