/*
 * Binds the pod_driver_cash_report_item layout's views to typed fields, so callers reach them
 * without repeated lookups. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id and hands them to the private constructor. The resulting
 * object only holds final references and keeps no other state. If a required child is absent,
 * binding stops with a NullPointerException that names the missing id, so a layout edit that drops
 * or renames one of these ids shows up when the view is bound.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class PodDriverCashReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button InputButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final ChangeDirectionTextView Quantity;

  @NonNull
  public final ChangeDirectionTextView Total;

  @NonNull
  public final ChangeDirectionTextView TypeName;

  private PodDriverCashReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button InputButton, @NonNull LinearLayout MainLayout,
      @NonNull ChangeDirectionTextView Quantity, @NonNull ChangeDirectionTextView Total,
      @NonNull ChangeDirectionTextView TypeName) {
    this.rootView = rootView;
    this.InputButton = InputButton;
    this.MainLayout = MainLayout;
    this.Quantity = Quantity;
    this.Total = Total;
    this.TypeName = TypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodDriverCashReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodDriverCashReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
    // Attaching is done separately below, so the view returned here is the item itself and not the
    // parent.
    View root = inflater.inflate(R.layout.pod_driver_cash_report_item, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodDriverCashReportItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id holding the first
    // child that was not found; the code after the block reports that id.
    missingId: {
      id = R.id.InputButton;
      Button InputButton = ViewBindings.findChildViewById(rootView, id);
      if (InputButton == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root itself is taken by a cast
      // instead. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Quantity;
      ChangeDirectionTextView Quantity = ViewBindings.findChildViewById(rootView, id);
      if (Quantity == null) {
        break missingId;
      }

      id = R.id.Total;
      ChangeDirectionTextView Total = ViewBindings.findChildViewById(rootView, id);
      if (Total == null) {
        break missingId;
      }

      id = R.id.TypeName;
      ChangeDirectionTextView TypeName = ViewBindings.findChildViewById(rootView, id);
      if (TypeName == null) {
        break missingId;
      }

      return new PodDriverCashReportItemBinding((LinearLayout) rootView, InputButton, MainLayout,
          Quantity, Total, TypeName);
    }
    // Turns the numeric id into its resource name for the message, for example a name of the form
    // package:id/Total when the Total view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
