/*
 * Gives typed access to the customer_sorter_item_layout view, whose root is a
 * ChangeDirectionLinearLayout holding an ImageView and a TextView. Inflation builds that tree and
 * hands its root to bind, which finds both children by id, throws naming the first one absent, and
 * otherwise passes them to the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CustomerSorterItemLayoutBinding implements ViewBinding {
  /**
   * bind casts the received view to ChangeDirectionLinearLayout, so the layout's top element must
   * be that class or a subclass.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final ImageView Icon;

  @NonNull
  public final TextView textViewDocumentName;

  private CustomerSorterItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ImageView Icon, @NonNull TextView textViewDocumentName) {
    this.rootView = rootView;
    this.Icon = Icon;
    this.textViewDocumentName = textViewDocumentName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSorterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSorterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own top view; the method adds it to
    // parent itself, which then must be non-null.
    View root = inflater.inflate(R.layout.customer_sorter_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSorterItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // Icon is looked up before textViewDocumentName, so when both are absent the error names Icon.
    missingId: {
      id = R.id.Icon;
      ImageView Icon = ViewBindings.findChildViewById(rootView, id);
      if (Icon == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      // Reached only when both children were found; getRoot later returns this cast root
      // unchanged.
      return new CustomerSorterItemLayoutBinding((ChangeDirectionLinearLayout) rootView, Icon,
          textViewDocumentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
