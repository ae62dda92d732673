/*
 * Binds the customer detail tab layout, whose root is a TabHost, and exposes four buttons, the tab
 * strip and the tab content frame. bind looks up the buttons by app ids, then the content frame
 * and tab strip by the framework ids android.R.id.tabcontent and android.R.id.tabs, which are the
 * ids TabHost.setup() expects. The root is cast once for the tabhost field and again for rootView,
 * so tabhost and getRoot() return the same object. The first id not found is turned into its
 * resource name and thrown in a NullPointerException.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerDetailTabviewBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final Button ButtonCustomerDetailEdit;

  @NonNull
  public final Button ButtonCustomerDetailSave;

  @NonNull
  public final Button ShowRouteButton;

  @NonNull
  public final Button ShowlocationButton;

  /**
   * Found by the framework id android.R.id.tabcontent, not by an app id.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private CustomerDetailTabviewBinding(@NonNull TabHost rootView,
      @NonNull Button ButtonCustomerDetailEdit, @NonNull Button ButtonCustomerDetailSave,
      @NonNull Button ShowRouteButton, @NonNull Button ShowlocationButton,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.ButtonCustomerDetailEdit = ButtonCustomerDetailEdit;
    this.ButtonCustomerDetailSave = ButtonCustomerDetailSave;
    this.ShowRouteButton = ShowRouteButton;
    this.ShowlocationButton = ShowlocationButton;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDetailTabviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDetailTabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so inflate returns the TabHost root rather than
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.customer_detail_tabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDetailTabviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ButtonCustomerDetailEdit;
      Button ButtonCustomerDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCustomerDetailEdit == null) {
        break missingId;
      }

      id = R.id.ButtonCustomerDetailSave;
      Button ButtonCustomerDetailSave = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCustomerDetailSave == null) {
        break missingId;
      }

      id = R.id.ShowRouteButton;
      Button ShowRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (ShowRouteButton == null) {
        break missingId;
      }

      id = R.id.ShowlocationButton;
      Button ShowlocationButton = ViewBindings.findChildViewById(rootView, id);
      if (ShowlocationButton == null) {
        break missingId;
      }

      // This is a framework id rather than R.id, so the layout must declare the frame with the
      // android-namespaced id for the lookup to succeed.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a root that is not a TabHost throws
      // ClassCastException before tabs is checked.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new CustomerDetailTabviewBinding((TabHost) rootView, ButtonCustomerDetailEdit,
          ButtonCustomerDetailSave, ShowRouteButton, ShowlocationButton, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing tab strip the message reads Missing required view with ID: android:id/tabs,
    // because getResourceName includes the framework package.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
