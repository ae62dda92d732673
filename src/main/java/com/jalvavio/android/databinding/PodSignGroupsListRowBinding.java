/*
 * Gives typed access to the views of one sign-groups list row: two text views, a signature image,
 * and sign and view buttons. The inflate overloads build the row from its layout resource and pass
 * it to bind. bind looks up all five children by id in a fixed order and returns a binding, or
 * throws naming the first absent id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class PodSignGroupsListRowBinding implements ViewBinding {
  /**
   * The row's root LinearLayout. bind fills it by casting rootView, not by a child lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView NameTextView;

  @NonNull
  public final Button SignButton;

  @NonNull
  public final ImageView SignatureImage;

  @NonNull
  public final TextView SignerNameTextView;

  @NonNull
  public final Button ViewButton;

  private PodSignGroupsListRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView NameTextView, @NonNull Button SignButton,
      @NonNull ImageView SignatureImage, @NonNull TextView SignerNameTextView,
      @NonNull Button ViewButton) {
    this.rootView = rootView;
    this.NameTextView = NameTextView;
    this.SignButton = SignButton;
    this.SignatureImage = SignatureImage;
    this.SignerNameTextView = SignerNameTextView;
    this.ViewButton = ViewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSignGroupsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row's root layout params from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSignGroupsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the row rather than parent, and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.pod_sign_groups_list_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSignGroupsListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Order matters for the message: if both NameTextView and ViewButton are absent, only
      // NameTextView is named.
      id = R.id.NameTextView;
      TextView NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (NameTextView == null) {
        break missingId;
      }

      id = R.id.SignButton;
      Button SignButton = ViewBindings.findChildViewById(rootView, id);
      if (SignButton == null) {
        break missingId;
      }

      id = R.id.SignatureImage;
      ImageView SignatureImage = ViewBindings.findChildViewById(rootView, id);
      if (SignatureImage == null) {
        break missingId;
      }

      id = R.id.SignerNameTextView;
      TextView SignerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (SignerNameTextView == null) {
        break missingId;
      }

      id = R.id.ViewButton;
      Button ViewButton = ViewBindings.findChildViewById(rootView, id);
      if (ViewButton == null) {
        break missingId;
      }

      // The rootView cast runs last, so a root that is not a LinearLayout fails only after all
      // five lookups succeed.
      return new PodSignGroupsListRowBinding((LinearLayout) rootView, NameTextView, SignButton,
          SignatureImage, SignerNameTextView, ViewButton);
    }
    // Reports the full resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
