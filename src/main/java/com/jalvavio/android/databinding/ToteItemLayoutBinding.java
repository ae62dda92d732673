/*
 * Binds five views of tote_item_layout, a Confirm button and four text views, to public final
 * fields. inflate builds the tree and passes it to bind. bind checks each view in turn and throws
 * NullPointerException naming the first absent one, so callers get either a complete binding or an
 * exception.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ToteItemLayoutBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind. No public field exposes it, so getRoot is the
   * only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Confirm;

  @NonNull
  public final TextView Id;

  @NonNull
  public final TextView Value;

  @NonNull
  public final TextView Zone;

  @NonNull
  public final TextView ZoneLabel;

  private ToteItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button Confirm,
      @NonNull TextView Id, @NonNull TextView Value, @NonNull TextView Zone,
      @NonNull TextView ZoneLabel) {
    this.rootView = rootView;
    this.Confirm = Confirm;
    this.Id = Id;
    this.Value = Value;
    this.Zone = Zone;
    this.ZoneLabel = ZoneLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToteItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form, equal to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToteItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so the returned view is the inflated root
    // that bind requires.
    View root = inflater.inflate(R.layout.tote_item_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToteItemLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups follow the order Confirm, Id, Value, Zone, ZoneLabel. For example, a tree lacking Id
    // and Zone fails on Id.
    missingId: {
      id = R.id.Confirm;
      Button Confirm = ViewBindings.findChildViewById(rootView, id);
      if (Confirm == null) {
        break missingId;
      }

      id = R.id.Id;
      TextView Id = ViewBindings.findChildViewById(rootView, id);
      if (Id == null) {
        break missingId;
      }

      id = R.id.Value;
      TextView Value = ViewBindings.findChildViewById(rootView, id);
      if (Value == null) {
        break missingId;
      }

      id = R.id.Zone;
      TextView Zone = ViewBindings.findChildViewById(rootView, id);
      if (Zone == null) {
        break missingId;
      }

      id = R.id.ZoneLabel;
      TextView ZoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (ZoneLabel == null) {
        break missingId;
      }

      // Only reached when all five lookups returned views. The root cast happens here, after the
      // lookups.
      return new ToteItemLayoutBinding((LinearLayout) rootView, Confirm, Id, Value, Zone,
          ZoneLabel);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
