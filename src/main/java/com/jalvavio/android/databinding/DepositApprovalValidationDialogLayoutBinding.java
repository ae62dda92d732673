/*
 * Gives typed access to the views of R.layout.deposit_approval_validation_dialog_layout. These are
 * three EditTexts, Cancel and OK buttons, a picture button, an ImageView with its LinearLayout
 * container and a ProgressBar, two TextViews, and the root LinearLayout. inflate builds the tree
 * and calls bind, which looks up ten children by id and throws a NullPointerException naming the
 * first one missing. The class has the same shape as DepositApprovalDialogLayoutBinding and uses
 * several of the same ids, such as R.id.BankApprovalEditText and R.id.OkButton. Where a
 * DepositAmountEditText appears there, this class adds CashAmountEditText, CheckAmountEditText and
 * invoiceRangeText.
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

public final class DepositApprovalValidationDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText BankApprovalEditText;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final EditText CashAmountEditText;

  @NonNull
  public final ImageView CertificatePicture;

  @NonNull
  public final LinearLayout CertificatePictureLayout;

  @NonNull
  public final ProgressBar CertificateProgressBar;

  @NonNull
  public final EditText CheckAmountEditText;

  /**
   * This is the same object as rootView, filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final Button TakePictureCertificateButton;

  @NonNull
  public final TextView TotalChecksTextView;

  @NonNull
  public final TextView invoiceRangeText;

  /**
   * The constructor is private, so an instance comes only from bind after every lookup has found
   * its view.
   */
  private DepositApprovalValidationDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText BankApprovalEditText, @NonNull Button CancelButton,
      @NonNull EditText CashAmountEditText, @NonNull ImageView CertificatePicture,
      @NonNull LinearLayout CertificatePictureLayout,
      @NonNull ProgressBar CertificateProgressBar, @NonNull EditText CheckAmountEditText,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull Button TakePictureCertificateButton, @NonNull TextView TotalChecksTextView,
      @NonNull TextView invoiceRangeText) {
    this.rootView = rootView;
    this.BankApprovalEditText = BankApprovalEditText;
    this.CancelButton = CancelButton;
    this.CashAmountEditText = CashAmountEditText;
    this.CertificatePicture = CertificatePicture;
    this.CertificatePictureLayout = CertificatePictureLayout;
    this.CertificateProgressBar = CertificateProgressBar;
    this.CheckAmountEditText = CheckAmountEditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.TakePictureCertificateButton = TakePictureCertificateButton;
    this.TotalChecksTextView = TotalChecksTextView;
    this.invoiceRangeText = invoiceRangeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositApprovalValidationDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositApprovalValidationDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. When attachToParent
    // is true, addView attaches the root, and parent must not be null or that call throws.
    View root = inflater.inflate(R.layout.deposit_approval_validation_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositApprovalValidationDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ten lookups run in the order listed, and the first one that returns null leaves the
    // block with id still set to its id. Views after it are not searched.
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

      id = R.id.CashAmountEditText;
      EditText CashAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (CashAmountEditText == null) {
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

      id = R.id.CheckAmountEditText;
      EditText CheckAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (CheckAmountEditText == null) {
        break missingId;
      }

      // No id is involved, so this step cannot fail with the missing-view error. id keeps
      // R.id.CheckAmountEditText until the OkButton lookup replaces it.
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

      id = R.id.invoiceRangeText;
      TextView invoiceRangeText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceRangeText == null) {
        break missingId;
      }

      // All ten children are non-null here. The cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new DepositApprovalValidationDialogLayoutBinding((LinearLayout) rootView,
          BankApprovalEditText, CancelButton, CashAmountEditText, CertificatePicture,
          CertificatePictureLayout, CertificateProgressBar, CheckAmountEditText, MainLayout,
          OkButton, TakePictureCertificateButton, TotalChecksTextView, invoiceRangeText);
    }
    // For example, if CashAmountEditText is absent, the two lookups before it pass and id is
    // R.id.CashAmountEditText. The message ends with that id's resource name, of the form
    // package:id/CashAmountEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
