/*
 * Binds the visit screen layout, which has start, stop, upload, appeal and containers buttons, a
 * back ImageButton, an ExpandableListView, a NonLeakingWebView and several LinearLayouts, thirteen
 * typed fields in all. inflate creates the tree, and bind finds twelve of them by ID in a fixed
 * order, throwing with the first absent ID. mainLayout needs no lookup because it is the root view
 * itself. The holder keeps these references fixed, so callers reach each view through a field
 * rather than searching again.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.android.R;

/**
 * Every public field is final and non-null once bind returns, since bind throws before
 * construction if any lookup fails.
 */
public final class VisitLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ContainersButton;

  @NonNull
  public final ExpandableListView VisitsExpandableListView;

  @NonNull
  public final ImageButton buttonGoBackVisit;

  @NonNull
  public final LinearLayout dummyVisitLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Holds the same object as the private rootView, so getRoot and mainLayout give one and the same
   * view.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button newAppealButton;

  @NonNull
  public final Button uploadDataButton;

  @NonNull
  public final Button visitButtonStart;

  @NonNull
  public final Button visitButtonStop;

  @NonNull
  public final LinearLayout visitButtonSyncLayout;

  @NonNull
  public final NonLeakingWebView webview;

  @NonNull
  public final LinearLayout webviewLayout;

  /**
   * When called from bind, rootView and mainLayout are the same reference.
   */
  private VisitLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button ContainersButton,
      @NonNull ExpandableListView VisitsExpandableListView, @NonNull ImageButton buttonGoBackVisit,
      @NonNull LinearLayout dummyVisitLayout, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout mainLayout, @NonNull Button newAppealButton,
      @NonNull Button uploadDataButton, @NonNull Button visitButtonStart,
      @NonNull Button visitButtonStop, @NonNull LinearLayout visitButtonSyncLayout,
      @NonNull NonLeakingWebView webview, @NonNull LinearLayout webviewLayout) {
    this.rootView = rootView;
    this.ContainersButton = ContainersButton;
    this.VisitsExpandableListView = VisitsExpandableListView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.dummyVisitLayout = dummyVisitLayout;
    this.linearLayout1 = linearLayout1;
    this.mainLayout = mainLayout;
    this.newAppealButton = newAppealButton;
    this.uploadDataButton = uploadDataButton;
    this.visitButtonStart = visitButtonStart;
    this.visitButtonStop = visitButtonStop;
    this.visitButtonSyncLayout = visitButtonSyncLayout;
    this.webview = webview;
    this.webviewLayout = webviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are ignored until it is placed in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent, which keeps
    // bind's root cast valid; parent.addView attaches it when requested.
    View root = inflater.inflate(R.layout.visit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The error reports the earliest missing ID in this sequence; for example, with both the stop
    // button and the web view absent, the stop button's ID appears because it is checked first.
    missingId: {
      id = R.id.ContainersButton;
      Button ContainersButton = ViewBindings.findChildViewById(rootView, id);
      if (ContainersButton == null) {
        break missingId;
      }

      id = R.id.VisitsExpandableListView;
      ExpandableListView VisitsExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (VisitsExpandableListView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      ImageButton buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.dummyVisitLayout;
      LinearLayout dummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The root itself supplies this reference, so there is no ID, no lookup and no null check;
      // id keeps the previous lookup's value, and no break follows here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.newAppealButton;
      Button newAppealButton = ViewBindings.findChildViewById(rootView, id);
      if (newAppealButton == null) {
        break missingId;
      }

      id = R.id.uploadDataButton;
      Button uploadDataButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadDataButton == null) {
        break missingId;
      }

      id = R.id.visit_button_start;
      Button visitButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (visitButtonStart == null) {
        break missingId;
      }

      id = R.id.visit_button_stop;
      Button visitButtonStop = ViewBindings.findChildViewById(rootView, id);
      if (visitButtonStop == null) {
        break missingId;
      }

      id = R.id.visit_button_sync_layout;
      LinearLayout visitButtonSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitButtonSyncLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      // The NonLeakingWebView type is checked only by the cast the generic call implies; a view of
      // another class with this ID throws ClassCastException here.
      NonLeakingWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webviewLayout;
      LinearLayout webviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }

      return new VisitLayoutBinding((LinearLayout) rootView, ContainersButton,
          VisitsExpandableListView, buttonGoBackVisit, dummyVisitLayout, linearLayout1, mainLayout,
          newAppealButton, uploadDataButton, visitButtonStart, visitButtonStop, visitButtonSyncLayout,
          webview, webviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id names the failed lookup, and getResourceName turns it into the package-qualified resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
