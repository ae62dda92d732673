/*
 * Binds the customer_media_layout screen: a LinearLayout root holding an AutoMeasureGridView, a
 * ListView, two Buttons, two ChangeDirectionLinearLayout containers, two plain View children and a
 * TextView. bind resolves the nine children in a fixed sequence and builds the binding only when
 * every one is found. The inflate overloads create the tree first and then hand it to bind.
 * Holders keep the binding and reach the views through its public final fields.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AutoMeasureGridView;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CustomerMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoMeasureGridView MediaGrid;

  @NonNull
  public final ListView PlanList;

  @NonNull
  public final Button btnCustomerMediaSharedFolder;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final ChangeDirectionLinearLayout llMediaButton;

  @NonNull
  public final ChangeDirectionLinearLayout llPlanogramButton;

  /**
   * Typed as plain View, so the binding promises nothing beyond the base View API for this child.
   */
  @NonNull
  public final View mediaSelectState;

  @NonNull
  public final TextView mediaTabTV;

  @NonNull
  public final View planogramSelectState;

  private CustomerMediaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoMeasureGridView MediaGrid, @NonNull ListView PlanList,
      @NonNull Button btnCustomerMediaSharedFolder, @NonNull Button buttonGoBack,
      @NonNull ChangeDirectionLinearLayout llMediaButton,
      @NonNull ChangeDirectionLinearLayout llPlanogramButton, @NonNull View mediaSelectState,
      @NonNull TextView mediaTabTV, @NonNull View planogramSelectState) {
    this.rootView = rootView;
    this.MediaGrid = MediaGrid;
    this.PlanList = PlanList;
    this.btnCustomerMediaSharedFolder = btnCustomerMediaSharedFolder;
    this.buttonGoBack = buttonGoBack;
    this.llMediaButton = llMediaButton;
    this.llPlanogramButton = llPlanogramButton;
    this.mediaSelectState = mediaSelectState;
    this.mediaTabTV = mediaTabTV;
    this.planogramSelectState = planogramSelectState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is what bind must receive. The manual addView below then attaches it.
    View root = inflater.inflate(R.layout.customer_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMediaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one id variable, and whichever returns null first leaves its ID there for
    // the message. A layout missing both ll_planogram_button and mediaTabTV therefore reports only
    // ll_planogram_button, the earlier of the two.
    missingId: {
      id = R.id.MediaGrid;
      AutoMeasureGridView MediaGrid = ViewBindings.findChildViewById(rootView, id);
      if (MediaGrid == null) {
        break missingId;
      }

      id = R.id.PlanList;
      ListView PlanList = ViewBindings.findChildViewById(rootView, id);
      if (PlanList == null) {
        break missingId;
      }

      id = R.id.btn_customer_media_shared_folder;
      Button btnCustomerMediaSharedFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerMediaSharedFolder == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.ll_media_button;
      ChangeDirectionLinearLayout llMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (llMediaButton == null) {
        break missingId;
      }

      id = R.id.ll_planogram_button;
      ChangeDirectionLinearLayout llPlanogramButton = ViewBindings.findChildViewById(rootView, id);
      if (llPlanogramButton == null) {
        break missingId;
      }

      id = R.id.media_select_state;
      // findChildViewById is generic, so the plain View type here accepts whatever widget carries
      // the media_select_state ID.
      View mediaSelectState = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectState == null) {
        break missingId;
      }

      id = R.id.mediaTabTV;
      TextView mediaTabTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaTabTV == null) {
        break missingId;
      }

      id = R.id.planogram_select_state;
      View planogramSelectState = ViewBindings.findChildViewById(rootView, id);
      if (planogramSelectState == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Anything else throws
      // ClassCastException here even after all children were found.
      return new CustomerMediaLayoutBinding((LinearLayout) rootView, MediaGrid, PlanList,
          btnCustomerMediaSharedFolder, buttonGoBack, llMediaButton, llPlanogramButton,
          mediaSelectState, mediaTabTV, planogramSelectState);
    }
    // A missing view is thrown as NullPointerException rather than returned, so a layout and
    // binding that do not match fail at bind time instead of at the first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
