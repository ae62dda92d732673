/*
 * Binds the receipt_book_modify_dialog_layout tree to typed fields: a LinearLayout root, cancel
 * and OK buttons, one EditText and four TextViews. The inflate overloads create the tree and pass
 * it to bind; callers holding an existing tree call bind directly. bind looks up seven children in
 * a fixed order. It throws at the first that is absent, so a holder is returned only when all
 * seven exist.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReceiptBookModifyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final EditText CurrentNumberEditText;

  @NonNull
  public final TextView EndNumberTextView;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView PrefixTextView;

  @NonNull
  public final TextView StartNumberTextView;

  @NonNull
  public final TextView SuffixTextView;

  private ReceiptBookModifyDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull EditText CurrentNumberEditText,
      @NonNull TextView EndNumberTextView, @NonNull Button OkButton,
      @NonNull TextView PrefixTextView, @NonNull TextView StartNumberTextView,
      @NonNull TextView SuffixTextView) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.CurrentNumberEditText = CurrentNumberEditText;
    this.EndNumberTextView = EndNumberTextView;
    this.OkButton = OkButton;
    this.PrefixTextView = PrefixTextView;
    this.StartNumberTextView = StartNumberTextView;
    this.SuffixTextView = SuffixTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as it was passed to bind.
    return rootView;
  }

  @NonNull
  public static ReceiptBookModifyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptBookModifyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the parent affects only layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.receipt_book_modify_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptBookModifyDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There are seven lookups, taken in the order the id assignments appear. For example, if the
      // first six succeed and SuffixTextView is missing, id still equals R.id.SuffixTextView when
      // the break leaves the block.
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // A missing CurrentNumberEditText stops the search here, and the message names it; the views
      // after it are not searched.
      id = R.id.CurrentNumberEditText;
      EditText CurrentNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (CurrentNumberEditText == null) {
        break missingId;
      }

      id = R.id.EndNumberTextView;
      TextView EndNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (EndNumberTextView == null) {
        break missingId;
      }

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.PrefixTextView;
      TextView PrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (PrefixTextView == null) {
        break missingId;
      }

      id = R.id.StartNumberTextView;
      TextView StartNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (StartNumberTextView == null) {
        break missingId;
      }

      id = R.id.SuffixTextView;
      TextView SuffixTextView = ViewBindings.findChildViewById(rootView, id);
      if (SuffixTextView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ReceiptBookModifyDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          CurrentNumberEditText, EndNumberTextView, OkButton, PrefixTextView, StartNumberTextView,
          SuffixTextView);
    }
    // getResourceName maps the failing id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
