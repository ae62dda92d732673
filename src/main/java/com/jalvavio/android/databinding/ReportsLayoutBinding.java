/*
 * Binds the reports_layout resource, a LinearLayout root with a back button, a layout named
 * pbLayout, a CloseableSpinner and a NonLeakingWebViewWithInteraction, to typed fields. inflate
 * creates the tree and calls bind, which checks the four children in order and throws for the
 * first one absent. The root is cast only once every child is found.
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

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.NonLeakingWebViewWithInteraction;
import com.jalvavio.android.R;

public final class ReportsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final LinearLayout pbLayout;

  @NonNull
  public final CloseableSpinner spinner;

  /**
   * Typed as the custom web view class, so a view with this id of another class fails the generic
   * lookup in bind with a ClassCastException.
   */
  @NonNull
  public final NonLeakingWebViewWithInteraction webView;

  private ReportsLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonGoBack,
      @NonNull LinearLayout pbLayout, @NonNull CloseableSpinner spinner, @NonNull NonLeakingWebViewWithInteraction webView) {
    this.rootView = rootView;
    this.buttonGoBack = buttonGoBack;
    this.pbLayout = pbLayout;
    this.spinner = spinner;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching, if
    // asked, is done below.
    View root = inflater.inflate(R.layout.reports_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run buttonGoBack, pbLayout, spinner, webView; id keeps the id of the first one not
    // found.
    missingId: {
      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.pbLayout;
      LinearLayout pbLayout = ViewBindings.findChildViewById(rootView, id);
      if (pbLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      CloseableSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.webView;
      NonLeakingWebViewWithInteraction webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ReportsLayoutBinding((LinearLayout) rootView, buttonGoBack, pbLayout, spinner,
          webView);
    }
    // Example: with no webView child, id is R.id.webView and the message ends with
    // package:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
