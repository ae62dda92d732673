/*
 * Holds typed references to the views of the fund_report_dialog_layout layout: one TextView, four
 * Buttons, and the root LinearLayout, which is exposed both through getRoot and as MainLayout.
 * inflate builds the tree and passes its root to bind, and bind can also wrap an existing tree.
 * bind returns a binding only when all five child lookups succeed. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class FundReportDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelBtn;

  @NonNull
  public final Button FromDateButton;

  /**
   * Not found by id: bind stores the root itself here, so MainLayout and getRoot are the same
   * object.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button PrintBtn;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Button ToDateButton;

  /**
   * Private, so instances are built only by bind after every lookup has succeeded.
   */
  private FundReportDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button CancelBtn,
      @NonNull Button FromDateButton, @NonNull LinearLayout MainLayout, @NonNull Button PrintBtn,
      @NonNull TextView Title, @NonNull Button ToDateButton) {
    this.rootView = rootView;
    this.CancelBtn = CancelBtn;
    this.FromDateButton = FromDateButton;
    this.MainLayout = MainLayout;
    this.PrintBtn = PrintBtn;
    this.Title = Title;
    this.ToDateButton = ToDateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundReportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundReportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view while the parent supplies layout params.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fund_report_dialog_layout, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundReportDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block, leaving id at that view's id for the message
    // below.
    missingId: {
      id = R.id.CancelBtn;
      Button CancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (CancelBtn == null) {
        break missingId;
      }

      id = R.id.FromDateButton;
      Button FromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (FromDateButton == null) {
        break missingId;
      }

      // The root itself is cast in the middle of the lookups. A root that is not a LinearLayout
      // throws ClassCastException here, once CancelBtn and FromDateButton have been found and
      // before PrintBtn is tried.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.PrintBtn;
      Button PrintBtn = ViewBindings.findChildViewById(rootView, id);
      if (PrintBtn == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.ToDateButton;
      Button ToDateButton = ViewBindings.findChildViewById(rootView, id);
      if (ToDateButton == null) {
        break missingId;
      }

      return new FundReportDialogLayoutBinding((LinearLayout) rootView, CancelBtn, FromDateButton,
          MainLayout, PrintBtn, Title, ToDateButton);
    }
    // Converts the failing id to its resource name so the message shows a name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
