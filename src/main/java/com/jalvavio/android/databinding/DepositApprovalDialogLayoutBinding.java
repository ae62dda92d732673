/*
 * Gives typed access to the views of R.layout.deposit_approval_dialog_layout. These are two
 * EditTexts, Cancel and OK buttons, a picture button, an ImageView with its own LinearLayout
 * container and a ProgressBar, a TextView, and the root LinearLayout. inflate builds the tree and
 * calls bind, which resolves each child by id and throws a NullPointerException naming the first
 * one missing. bind returns only after every lookup succeeds, so each public field of a returned
 * binding is non-null. The fields are final, so a binding stays tied to the one view tree it was
 * built from, and a new inflate needs a new binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class DepositApprovalDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText BankApprovalEditText;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ImageView CertificatePicture;

  @NonNull
  public final LinearLayout CertificatePictureLayout;

  @NonNull
  public final ProgressBar CertificateProgressBar;

  @NonNull
  public final EditText DepositAmountEditText;

  /**
   * This is the same object as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final Button TakePictureCertificateButton;

  @NonNull
  public final TextView TotalChecksTextView;

  /**
   * The constructor is private, so it is reached only from bind once all eight lookups have
   * passed.
   */
  private DepositApprovalDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText BankApprovalEditText, @NonNull Button CancelButton,
      @NonNull ImageView CertificatePicture,
      @NonNull LinearLayout CertificatePictureLayout,
      @NonNull ProgressBar CertificateProgressBar,
      @NonNull EditText DepositAmountEditText, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull Button TakePictureCertificateButton,
      @NonNull TextView TotalChecksTextView) {
    this.rootView = rootView;
    this.BankApprovalEditText = BankApprovalEditText;
    this.CancelButton = CancelButton;
    this.CertificatePicture = CertificatePicture;
    this.CertificatePictureLayout = CertificatePictureLayout;
    this.CertificateProgressBar = CertificateProgressBar;
    this.DepositAmountEditText = DepositAmountEditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.TakePictureCertificateButton = TakePictureCertificateButton;
    this.TotalChecksTextView = TotalChecksTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositApprovalDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the returned root has no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositApprovalDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters, and addView
    // attaches the root when asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.deposit_approval_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositApprovalDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There are eight lookups by id, and the first miss jumps out of the block with id still
    // holding that view's id.
    missingId: {
      id = R.id.BankApprovalEditText;
      EditText BankApprovalEditText = ViewBindings.findChildViewById(rootView, id);
      if (BankApprovalEditText == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CertificatePicture;
      ImageView CertificatePicture = ViewBindings.findChildViewById(rootView, id);
      if (CertificatePicture == null) {
        break missingId;
      }

      id = R.id.CertificatePictureLayout;
      LinearLayout CertificatePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (CertificatePictureLayout == null) {
        break missingId;
      }

      id = R.id.CertificateProgressBar;
      ProgressBar CertificateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (CertificateProgressBar == null) {
        break missingId;
      }

      id = R.id.DepositAmountEditText;
      EditText DepositAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (DepositAmountEditText == null) {
        break missingId;
      }

      // Because MainLayout comes from the root and not from a lookup, it cannot trigger the
      // missing-view error. id still holds R.id.DepositAmountEditText here, but the next lookup
      // overwrites it before it could be reported.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.TakePicture_CertificateButton;
      Button TakePictureCertificateButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureCertificateButton == null) {
        break missingId;
      }

      id = R.id.TotalChecksTextView;
      TextView TotalChecksTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalChecksTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DepositApprovalDialogLayoutBinding((LinearLayout) rootView,
          BankApprovalEditText, CancelButton, CertificatePicture, CertificatePictureLayout,
          CertificateProgressBar, DepositAmountEditText, MainLayout, OkButton,
          TakePictureCertificateButton, TotalChecksTextView);
    }
    // For example, if only TakePicture_CertificateButton is absent, seven lookups pass and id ends
    // as R.id.TakePicture_CertificateButton. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
