/*
 * Gives typed access to the cash report screen's views: a list, a total text and three buttons.
 * inflate creates the tree from pod_driver_cash_report_layout and passes its root to bind. bind
 * resolves the five children in declaration order and constructs the binding, whose final fields
 * are set once. If any child id is absent, bind throws a NullPointerException carrying that id's
 * resource name and returns no binding. Unlike layouts that also expose the root as a field, this
 * one exposes the root only through getRoot.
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

import com.jalvavio.android.R;

public final class PodDriverCashReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final TextView TotalTextView;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonShowDuties;

  private PodDriverCashReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListView, @NonNull TextView TotalTextView, @NonNull Button buttonGoBack,
      @NonNull Button buttonSave, @NonNull Button buttonShowDuties) {
    this.rootView = rootView;
    this.ListView = ListView;
    this.TotalTextView = TotalTextView;
    this.buttonGoBack = buttonGoBack;
    this.buttonSave = buttonSave;
    this.buttonShowDuties = buttonShowDuties;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodDriverCashReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodDriverCashReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given; the parent only shapes layout
    // parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.pod_driver_cash_report_layout, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodDriverCashReportLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups decides which id is reported when several are missing. For example,
    // if both buttonSave and buttonShowDuties are absent, only buttonSave is named.
    missingId: {
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.TotalTextView;
      TextView TotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalTextView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonShowDuties;
      Button buttonShowDuties = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDuties == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; otherwise a ClassCastException is
      // thrown even though all five lookups succeeded.
      return new PodDriverCashReportLayoutBinding((LinearLayout) rootView, ListView, TotalTextView,
          buttonGoBack, buttonSave, buttonShowDuties);
    }
    // id still holds the value from the failed lookup, because every break happens right after the
    // id is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
