/*
 * Binds the route_planned_document_item row, whose root is a ChangeDirectionLinearLayout, to five
 * text views and a done-state image view. inflate builds the tree from the layout and hands it to
 * bind, and bind can also be called directly on a tree that already exists. bind checks the six
 * ids in a fixed order and throws NullPointerException naming the first one that is absent. Only
 * when all six are found does it construct the binding, so a binding never holds a null field.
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

public final class RoutePlannedDocumentItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as the narrower ChangeDirectionLinearLayout type, so callers
   * need no cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView BaseOrderIdTextView;

  @NonNull
  public final TextView CustomerIdTextView;

  @NonNull
  public final TextView CustomerNameTextView;

  @NonNull
  public final TextView DocTypeNameTextView;

  @NonNull
  public final TextView SumTextView;

  @NonNull
  public final ImageView isDoneImageView;

  /**
   * Private; bind calls it only after all six lookups returned views.
   */
  private RoutePlannedDocumentItemBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView BaseOrderIdTextView, @NonNull TextView CustomerIdTextView,
      @NonNull TextView CustomerNameTextView, @NonNull TextView DocTypeNameTextView,
      @NonNull TextView SumTextView, @NonNull ImageView isDoneImageView) {
    this.rootView = rootView;
    this.BaseOrderIdTextView = BaseOrderIdTextView;
    this.CustomerIdTextView = CustomerIdTextView;
    this.CustomerNameTextView = CustomerNameTextView;
    this.DocTypeNameTextView = DocTypeNameTextView;
    this.SumTextView = SumTextView;
    this.isDoneImageView = isDoneImageView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannedDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannedDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below through addView
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.route_planned_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannedDocumentItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each absent view breaks out of this block with id left on it, so the code after the block
    // knows which view failed.
    missingId: {
      id = R.id.BaseOrderIdTextView;
      TextView BaseOrderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (BaseOrderIdTextView == null) {
        break missingId;
      }

      id = R.id.CustomerIdTextView;
      TextView CustomerIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerIdTextView == null) {
        break missingId;
      }

      id = R.id.CustomerNameTextView;
      TextView CustomerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerNameTextView == null) {
        break missingId;
      }

      id = R.id.DocTypeNameTextView;
      TextView DocTypeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (DocTypeNameTextView == null) {
        break missingId;
      }

      id = R.id.SumTextView;
      TextView SumTextView = ViewBindings.findChildViewById(rootView, id);
      if (SumTextView == null) {
        break missingId;
      }

      id = R.id.isDoneImageView;
      ImageView isDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (isDoneImageView == null) {
        break missingId;
      }

      // The root must be a ChangeDirectionLinearLayout; otherwise this cast throws
      // ClassCastException, even though every child was found.
      return new RoutePlannedDocumentItemBinding((ChangeDirectionLinearLayout) rootView,
          BaseOrderIdTextView, CustomerIdTextView, CustomerNameTextView, DocTypeNameTextView,
          SumTextView, isDoneImageView);
    }
    // Example: if SumTextView and isDoneImageView are both absent, id was last set to SumTextView,
    // so that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
