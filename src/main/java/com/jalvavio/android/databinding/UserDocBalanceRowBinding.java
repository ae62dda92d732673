/*
 * Holds the views of one inflated user_doc_balance_row: its LinearLayout root plus six required
 * children, which are two ChangeDirectionTextView, three TextView and one ImageView. Each inflate
 * overload creates the tree and hands it to bind, which can also adopt a row inflated elsewhere.
 * bind finds every child by id below the root and only then constructs the binding. The first
 * absent id ends the search with a NullPointerException.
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

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class UserDocBalanceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeDirectionTextView codeTV;

  @NonNull
  public final TextView confirmedTV;

  @NonNull
  public final TextView deltaTV;

  @NonNull
  public final ImageView editedIV;

  @NonNull
  public final ChangeDirectionTextView nameTV;

  @NonNull
  public final TextView requestTV;

  /**
   * Private, so an instance cannot be created without going through bind's checks.
   */
  private UserDocBalanceRowBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionTextView codeTV, @NonNull TextView confirmedTV,
      @NonNull TextView deltaTV, @NonNull ImageView editedIV,
      @NonNull ChangeDirectionTextView nameTV, @NonNull TextView requestTV) {
    this.rootView = rootView;
    this.codeTV = codeTV;
    this.confirmedTV = confirmedTV;
    this.deltaTV = deltaTV;
    this.editedIV = editedIV;
    this.nameTV = nameTV;
    this.requestTV = requestTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDocBalanceRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDocBalanceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is applied by addView below. A true flag with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.user_doc_balance_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDocBalanceRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so after a break id names exactly the child that was
    // missing, for example editedIV when only the image is absent.
    missingId: {
      id = R.id.codeTV;
      ChangeDirectionTextView codeTV = ViewBindings.findChildViewById(rootView, id);
      if (codeTV == null) {
        break missingId;
      }

      id = R.id.confirmedTV;
      TextView confirmedTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmedTV == null) {
        break missingId;
      }

      id = R.id.deltaTV;
      TextView deltaTV = ViewBindings.findChildViewById(rootView, id);
      if (deltaTV == null) {
        break missingId;
      }

      id = R.id.editedIV;
      ImageView editedIV = ViewBindings.findChildViewById(rootView, id);
      if (editedIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      ChangeDirectionTextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.requestTV;
      TextView requestTV = ViewBindings.findChildViewById(rootView, id);
      if (requestTV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type fails here with
      // ClassCastException.
      return new UserDocBalanceRowBinding((LinearLayout) rootView, codeTV, confirmedTV, deltaTV,
          editedIV, nameTV, requestTV);
    }
    // The label and this local can share a name because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
