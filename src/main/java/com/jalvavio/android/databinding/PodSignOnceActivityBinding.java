/*
 * Holds direct references to the views of the pod_sign_once_activity layout: a RelativeLayout root
 * around a TabHost with two ScrollView tabs, remark fields, a payments ListView and a sign button.
 * Callers get an instance from inflate, which builds the layout and hands its root to bind, or
 * call bind directly on a view tree built elsewhere. bind looks up every required child by id in a
 * fixed order. It either returns a binding whose fields are all non-null or throws an exception
 * naming the first id it could not find. getRoot then gives the top view, for example to set as
 * the screen content.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

/**
 * Instances never change: each view reference is set once in the private constructor and is never
 * reassigned.
 */
public final class PodSignOnceActivityBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and reachable only through getRoot, whose return
   * type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView creditTV;

  @NonNull
  public final ScrollView deliveryTab;

  @NonNull
  public final ScrollView pickupTab;

  @NonNull
  public final LinearLayout podSopoDeliveryColumnContainer;

  @NonNull
  public final EditText podSopoDeliveryRemark;

  @NonNull
  public final EditText podSopoPaymentRemark;

  @NonNull
  public final TextView podSopoPaymentShortText;

  @NonNull
  public final ListView podSopoPaymentsList;

  @NonNull
  public final LinearLayout podSopoPickupColumnContainer;

  @NonNull
  public final EditText podSopoPickupRemark;

  @NonNull
  public final Button podTotalSignButton;

  /**
   * Matched by the framework id android.R.id.tabcontent rather than an app id, because that is the
   * id a TabHost looks for when finding the frame that holds its tab bodies.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Also bound by a framework id. It is found among rootView's descendants, so the TabHost sits
   * below the RelativeLayout root, not at it.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  /**
   * Private, so bind is the only way to build one, and bind passes only references it has already
   * checked for null.
   */
  private PodSignOnceActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView creditTV, @NonNull ScrollView deliveryTab, @NonNull ScrollView pickupTab,
      @NonNull LinearLayout podSopoDeliveryColumnContainer,
      @NonNull EditText podSopoDeliveryRemark, @NonNull EditText podSopoPaymentRemark,
      @NonNull TextView podSopoPaymentShortText, @NonNull ListView podSopoPaymentsList,
      @NonNull LinearLayout podSopoPickupColumnContainer, @NonNull EditText podSopoPickupRemark,
      @NonNull Button podTotalSignButton, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.creditTV = creditTV;
    this.deliveryTab = deliveryTab;
    this.pickupTab = pickupTab;
    this.podSopoDeliveryColumnContainer = podSopoDeliveryColumnContainer;
    this.podSopoDeliveryRemark = podSopoDeliveryRemark;
    this.podSopoPaymentRemark = podSopoPaymentRemark;
    this.podSopoPaymentShortText = podSopoPaymentShortText;
    this.podSopoPaymentsList = podSopoPaymentsList;
    this.podSopoPickupColumnContainer = podSopoPickupColumnContainer;
    this.podSopoPickupRemark = podSopoPickupRemark;
    this.podTotalSignButton = podTotalSignButton;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static PodSignOnceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSignOnceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_* attributes become params of the parent's type.
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.pod_sign_once_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSignOnceActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves that id behind. For example,
    // if creditTV is found but deliveryTab is not, the block exits at the second check with id =
    // R.id.deliveryTab, and later views are never searched.
    missingId: {
      id = R.id.creditTV;
      // findChildViewById searches only below rootView, never rootView itself. A view of the wrong
      // class under this id fails with a ClassCastException at the assignment instead of breaking
      // out.
      TextView creditTV = ViewBindings.findChildViewById(rootView, id);
      if (creditTV == null) {
        break missingId;
      }

      id = R.id.deliveryTab;
      ScrollView deliveryTab = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTab == null) {
        break missingId;
      }

      id = R.id.pickupTab;
      ScrollView pickupTab = ViewBindings.findChildViewById(rootView, id);
      if (pickupTab == null) {
        break missingId;
      }

      id = R.id.pod_sopo_delivery_column_container;
      LinearLayout podSopoDeliveryColumnContainer = ViewBindings.findChildViewById(rootView, id);
      if (podSopoDeliveryColumnContainer == null) {
        break missingId;
      }

      id = R.id.pod_sopo_delivery_remark;
      EditText podSopoDeliveryRemark = ViewBindings.findChildViewById(rootView, id);
      if (podSopoDeliveryRemark == null) {
        break missingId;
      }

      id = R.id.pod_sopo_payment_remark;
      EditText podSopoPaymentRemark = ViewBindings.findChildViewById(rootView, id);
      if (podSopoPaymentRemark == null) {
        break missingId;
      }

      id = R.id.pod_sopo_payment_short_text;
      TextView podSopoPaymentShortText = ViewBindings.findChildViewById(rootView, id);
      if (podSopoPaymentShortText == null) {
        break missingId;
      }

      id = R.id.pod_sopo_payments_list;
      ListView podSopoPaymentsList = ViewBindings.findChildViewById(rootView, id);
      if (podSopoPaymentsList == null) {
        break missingId;
      }

      id = R.id.pod_sopo_pickup_column_container;
      LinearLayout podSopoPickupColumnContainer = ViewBindings.findChildViewById(rootView, id);
      if (podSopoPickupColumnContainer == null) {
        break missingId;
      }

      id = R.id.pod_sopo_pickup_remark;
      EditText podSopoPickupRemark = ViewBindings.findChildViewById(rootView, id);
      if (podSopoPickupRemark == null) {
        break missingId;
      }

      id = R.id.pod_total_sign_button;
      Button podTotalSignButton = ViewBindings.findChildViewById(rootView, id);
      if (podTotalSignButton == null) {
        break missingId;
      }

      // The last three lookups use android.R ids, so the layout must declare these views with the
      // framework ids that TabHost relies on.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast requires the layout's root to be
      // a RelativeLayout; otherwise it throws a ClassCastException here.
      return new PodSignOnceActivityBinding((RelativeLayout) rootView, creditTV, deliveryTab,
          pickupTab, podSopoDeliveryColumnContainer, podSopoDeliveryRemark, podSopoPaymentRemark,
          podSopoPaymentShortText, podSopoPaymentsList, podSopoPickupColumnContainer,
          podSopoPickupRemark, podTotalSignButton, tabcontent, tabhost, tabs);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // ends in, for example, id/deliveryTab instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
