/*
 * Binds the three text views creditTV, doneTV and totalTV of customs_progress_row_layout. Unlike
 * the other bindings here, it has no parentless inflate: the layout's views are inflated straight
 * into a parent supplied by the caller, and that parent becomes the binding's root.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomsProgressRowLayoutBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind received, rather than a root view
   * belonging to this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView creditTV;

  @NonNull
  public final TextView doneTV;

  @NonNull
  public final TextView totalTV;

  private CustomsProgressRowLayoutBinding(@NonNull View rootView, @NonNull TextView creditTV,
      @NonNull TextView doneTV, @NonNull TextView totalTV) {
    this.rootView = rootView;
    this.creditTV = creditTV;
    this.doneTV = doneTV;
    this.totalTV = totalTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomsProgressRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time; without a parent there is
    // nothing to inflate into and nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to a non-null parent, so the three text views
    // become descendants of parent, and bind then looks for them under parent.
    inflater.inflate(R.layout.customs_progress_row_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomsProgressRowLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.creditTV;
      TextView creditTV = ViewBindings.findChildViewById(rootView, id);
      if (creditTV == null) {
        break missingId;
      }

      id = R.id.doneTV;
      TextView doneTV = ViewBindings.findChildViewById(rootView, id);
      if (doneTV == null) {
        break missingId;
      }

      id = R.id.totalTV;
      TextView totalTV = ViewBindings.findChildViewById(rootView, id);
      if (totalTV == null) {
        break missingId;
      }

      return new CustomsProgressRowLayoutBinding(rootView, creditTV, doneTV, totalTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
