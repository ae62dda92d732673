/*
 * Binds one row of the graded price list by inflating R.layout.graded_price_row. bind finds three
 * ChangeDirectionTextView children, PriceTxt, fromTxt and toText, under a LinearLayout root. The
 * binding only holds references and sets no text. A missing child makes bind throw with the id's
 * resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class GradedPriceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only checks that a view with this id exists and casts it to ChangeDirectionTextView. A
   * view of another class under that id throws ClassCastException.
   */
  @NonNull
  public final ChangeDirectionTextView PriceTxt;

  @NonNull
  public final ChangeDirectionTextView fromTxt;

  @NonNull
  public final ChangeDirectionTextView toText;

  private GradedPriceRowBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionTextView PriceTxt, @NonNull ChangeDirectionTextView fromTxt,
      @NonNull ChangeDirectionTextView toText) {
    this.rootView = rootView;
    this.PriceTxt = PriceTxt;
    this.fromTxt = fromTxt;
    this.toText = toText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradedPriceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradedPriceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row's own root is returned.
    View root = inflater.inflate(R.layout.graded_price_row, parent, false);
    // true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradedPriceRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // PriceTxt is checked first, then fromTxt, then toText; only the first missing id is reported.
    missingId: {
      id = R.id.PriceTxt;
      ChangeDirectionTextView PriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (PriceTxt == null) {
        break missingId;
      }

      id = R.id.fromTxt;
      ChangeDirectionTextView fromTxt = ViewBindings.findChildViewById(rootView, id);
      if (fromTxt == null) {
        break missingId;
      }

      id = R.id.toText;
      ChangeDirectionTextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      // The root cast runs after all three lookups succeed.
      return new GradedPriceRowBinding((LinearLayout) rootView, PriceTxt, fromTxt, toText);
    }
    // id is the lookup that failed; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
