/*
 * Binds the return_scan_child_layout tree to five typed fields: a delete image button, three text
 * views and a ChangeDirectionTextView. inflate builds the tree from the layout and at once calls
 * bind, while bind can also be used alone on a view inflated elsewhere. bind checks the five ids
 * in a fixed order and stops at the first one that is absent, throwing with its resource name, so
 * no partly filled binding is returned. The root must be a LinearLayout, because bind casts it to
 * one.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class ReturnScanChildLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteLineBtn;

  @NonNull
  public final TextView issueDate;

  @NonNull
  public final TextView rejectedQty;

  @NonNull
  public final ChangeDirectionTextView rejectionDesc;

  @NonNull
  public final TextView validQty;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of these
   * arguments is null.
   */
  private ReturnScanChildLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deleteLineBtn, @NonNull TextView issueDate,
      @NonNull TextView rejectedQty, @NonNull ChangeDirectionTextView rejectionDesc,
      @NonNull TextView validQty) {
    this.rootView = rootView;
    this.deleteLineBtn = deleteLineBtn;
    this.issueDate = issueDate;
    this.rejectedQty = rejectedQty;
    this.rejectionDesc = rejectionDesc;
    this.validQty = validQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnScanChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnScanChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches. When attachToParent is true,
    // addView below does the attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.return_scan_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnScanChildLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup leaves id set to that view's id and jumps past the return to the exception.
    missingId: {
      id = R.id.deleteLineBtn;
      ImageButton deleteLineBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteLineBtn == null) {
        break missingId;
      }

      id = R.id.issueDate;
      TextView issueDate = ViewBindings.findChildViewById(rootView, id);
      if (issueDate == null) {
        break missingId;
      }

      id = R.id.rejectedQty;
      TextView rejectedQty = ViewBindings.findChildViewById(rootView, id);
      if (rejectedQty == null) {
        break missingId;
      }

      id = R.id.rejectionDesc;
      // The lookup yields the type declared on the left. A view with this id but of another class
      // fails with ClassCastException at this assignment.
      ChangeDirectionTextView rejectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (rejectionDesc == null) {
        break missingId;
      }

      id = R.id.validQty;
      TextView validQty = ViewBindings.findChildViewById(rootView, id);
      if (validQty == null) {
        break missingId;
      }

      return new ReturnScanChildLayoutBinding((LinearLayout) rootView, deleteLineBtn, issueDate,
          rejectedQty, rejectionDesc, validQty);
    }
    // Example: if rejectedQty and validQty are both absent, id was last set to rejectedQty, so
    // that resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
