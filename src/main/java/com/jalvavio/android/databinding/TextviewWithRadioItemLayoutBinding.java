/*
 * Holds the root ChangeDirectionLinearLayout of the textview_with_radio_item_layout layout, a
 * RadioButton named RadioButton11 and the textViewDocumentName TextView. The inflate overloads
 * inflate that layout and pass the root to bind. bind looks up both children by id and returns a
 * binding only when both exist; otherwise it throws with the first missing id's name.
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

public final class TextviewWithRadioItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final RadioButton RadioButton11;

  @NonNull
  public final TextView textViewDocumentName;

  private TextviewWithRadioItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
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
  public static TextviewWithRadioItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewWithRadioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the inflated root, which bind needs, while the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.textview_with_radio_item_layout, parent, false);
    // Calling with attachToParent true and a null parent fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewWithRadioItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.RadioButton11;
      RadioButton RadioButton11 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton11 == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      // This line is reached only after RadioButton11 was found, so id now names
      // textViewDocumentName for any failure from here on.
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      // The root has to be a ChangeDirectionLinearLayout, or this cast throws ClassCastException.
      return new TextviewWithRadioItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          RadioButton11, textViewDocumentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
