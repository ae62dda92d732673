/*
 * Holds typed references to the views of receipt_book_selector_dialog_item_layout: a LinearLayout
 * root, four TextViews and an ImageView. The inflate overloads inflate the layout and pass the
 * tree to bind, which also accepts an existing tree. bind finds all five children by id in a fixed
 * order and stops with an exception at the first one missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReceiptBookSelectorDialogItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView EndNumberTextView;

  @NonNull
  public final TextView PrefixTextView;

  @NonNull
  public final TextView StartNumberTextView;

  @NonNull
  public final TextView SuffixTextView;

  @NonNull
  public final ImageView isSelectedImageView;

  private ReceiptBookSelectorDialogItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView EndNumberTextView, @NonNull TextView PrefixTextView,
      @NonNull TextView StartNumberTextView, @NonNull TextView SuffixTextView,
      @NonNull ImageView isSelectedImageView) {
    this.rootView = rootView;
    this.EndNumberTextView = EndNumberTextView;
    this.PrefixTextView = PrefixTextView;
    this.StartNumberTextView = StartNumberTextView;
    this.SuffixTextView = SuffixTextView;
    this.isSelectedImageView = isSelectedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptBookSelectorDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptBookSelectorDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below attaches the tree and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.receipt_book_selector_dialog_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptBookSelectorDialogItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order is EndNumberTextView, PrefixTextView, StartNumberTextView,
      // SuffixTextView, isSelectedImageView. Because id is set before each search, the message
      // names the first absent view.
      id = R.id.EndNumberTextView;
      TextView EndNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (EndNumberTextView == null) {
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

      // This is the last lookup. A tree lacking only this image still fails, after the four text
      // views have been found.
      id = R.id.isSelectedImageView;
      ImageView isSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (isSelectedImageView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed; any other root type throws
      // ClassCastException.
      return new ReceiptBookSelectorDialogItemLayoutBinding((LinearLayout) rootView,
          EndNumberTextView, PrefixTextView, StartNumberTextView, SuffixTextView,
          isSelectedImageView);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
