/*
 * Binds the views of the pod_total layout to typed fields: a RelativeLayout root holding a tab
 * host, a list, a text view and two buttons. Inflate builds the tree and passes its root to bind.
 * bind resolves each view by id in a fixed order and either constructs the binding with all of
 * them or throws, naming the first id it could not find. Three of the ids come from the platform's
 * android.R rather than the app's R.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTotalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView podTotalExtraFeesList;

  @NonNull
  public final Button podTotalFinishButton;

  @NonNull
  public final Button podTotalSignButton;

  @NonNull
  public final TextView tabWidgetCredit;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  /**
   * Private; bind is its only caller, so no binding exists with a null view field.
   */
  private PodTotalBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView podTotalExtraFeesList, @NonNull Button podTotalFinishButton,
      @NonNull Button podTotalSignButton, @NonNull TextView tabWidgetCredit,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.podTotalExtraFeesList = podTotalExtraFeesList;
    this.podTotalFinishButton = podTotalFinishButton;
    this.podTotalSignButton = podTotalSignButton;
    this.tabWidgetCredit = tabWidgetCredit;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets the parent supply layout params without adding the root; the addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pod_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodTotalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.pod_total_extra_fees_list;
      // The generic result type is inferred from the variable, so a view with this id but of
      // another class fails with ClassCastException at this assignment rather than with the
      // missing-view error.
      ListView podTotalExtraFeesList = ViewBindings.findChildViewById(rootView, id);
      if (podTotalExtraFeesList == null) {
        break missingId;
      }

      id = R.id.pod_total_finish_button;
      Button podTotalFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (podTotalFinishButton == null) {
        break missingId;
      }

      id = R.id.pod_total_sign_button;
      Button podTotalSignButton = ViewBindings.findChildViewById(rootView, id);
      if (podTotalSignButton == null) {
        break missingId;
      }

      id = R.id.tabWidgetCredit;
      TextView tabWidgetCredit = ViewBindings.findChildViewById(rootView, id);
      if (tabWidgetCredit == null) {
        break missingId;
      }

      // Platform ids: TabHost expects android.R.id.tabs and android.R.id.tabcontent for its tab
      // strip and content area, so these must keep those ids in the layout.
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

      // Unchecked cast of the root; it must be a RelativeLayout, or a ClassCastException is thrown
      // after all seven lookups have passed.
      return new PodTotalBinding((RelativeLayout) rootView, podTotalExtraFeesList,
          podTotalFinishButton, podTotalSignButton, tabWidgetCredit, tabcontent, tabhost, tabs);
    }
    // For a platform id the resource name carries the android package, so a layout without the tab
    // strip gives "Missing required view with ID: android:id/tabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
