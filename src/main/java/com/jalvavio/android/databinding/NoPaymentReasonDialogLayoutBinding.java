/*
 * Binds the no_payment_reason_dialog_layout tree, giving typed access to a CloseableSpinner, a
 * ListView, OK and Cancel buttons and a title TextView under a LinearLayout root. inflate builds
 * the tree from the layout resource and passes it to bind. bind looks up each child by id in a
 * fixed order and either returns a fully populated instance or throws, so a returned binding never
 * has a null field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class NoPaymentReasonDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CloseableSpinner ApproveSpinner;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ListView ListView;

  /**
   * Refers to the root view itself, so MainLayout and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView TitleTextView;

  private NoPaymentReasonDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CloseableSpinner ApproveSpinner, @NonNull Button CancelButton,
      @NonNull ListView ListView, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView TitleTextView) {
    this.rootView = rootView;
    this.ApproveSpinner = ApproveSpinner;
    this.CancelButton = CancelButton;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.TitleTextView = TitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPaymentReasonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no container from which to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoPaymentReasonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and the add happens below. A null parent with
    // attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.no_payment_reason_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPaymentReasonDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was last looked up.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both CancelButton and OkButton
      // are absent, the message names CancelButton.
      id = R.id.ApproveSpinner;
      CloseableSpinner ApproveSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ApproveSpinner == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      // The root is cast twice, once for MainLayout and once for rootView, and both give the same
      // reference.
      return new NoPaymentReasonDialogLayoutBinding((LinearLayout) rootView, ApproveSpinner,
          CancelButton, ListView, MainLayout, OkButton, TitleTextView);
    }
    // getResourceName turns the int id into its full resource name. The message then ends in
    // something like id/OkButton rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
