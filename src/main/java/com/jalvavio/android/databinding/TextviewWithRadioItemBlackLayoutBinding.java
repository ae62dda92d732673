/*
 * Holds the root ChangeDirectionLinearLayout of the textview_with_radio_item_black_layout layout,
 * a RadioButton named RadioButton11 and the textViewDocumentName TextView. The inflate overloads
 * inflate that layout and give the root to bind. bind resolves both children by id and either
 * returns a binding with non-null fields or throws, naming the first id it did not find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class TextviewWithRadioItemBlackLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final RadioButton RadioButton11;

  @NonNull
  public final TextView textViewDocumentName;

  private TextviewWithRadioItemBlackLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull RadioButton RadioButton11, @NonNull TextView textViewDocumentName) {
    this.rootView = rootView;
    this.RadioButton11 = RadioButton11;
    this.textViewDocumentName = textViewDocumentName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewWithRadioItemBlackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewWithRadioItemBlackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back rather than the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.textview_with_radio_item_black_layout, parent, false);
    // parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewWithRadioItemBlackLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.RadioButton11;
      // RadioButton11 is checked first, so a layout missing both views reports only RadioButton11.
      RadioButton RadioButton11 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton11 == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a
      // ChangeDirectionLinearLayout.
      return new TextviewWithRadioItemBlackLayoutBinding((ChangeDirectionLinearLayout) rootView,
          RadioButton11, textViewDocumentName);
    }
    // getResourceName converts id into its package, type and entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
