/*
 * Binds the customer_extented_details layout, a LinearLayout root holding a LinearLayout with id
 * ButtonLayout and a NonLeakingWebView with id webview. The inflate overloads build the tree and
 * call bind. bind resolves ButtonLayout, then webview, and throws NullPointerException with the
 * resource name of the first one absent; otherwise it casts the root and returns the binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.android.R;

public final class CustomerExtentedDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ButtonLayout;

  @NonNull
  public final NonLeakingWebView webview;

  private CustomerExtentedDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ButtonLayout, @NonNull NonLeakingWebView webview) {
    this.rootView = rootView;
    this.ButtonLayout = ButtonLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerExtentedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerExtentedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this returns the layout root itself; addView attaches it
    // afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_extented_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerExtentedDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ButtonLayout;
      // ButtonLayout is a child found by id, a different view from the LinearLayout root.
      LinearLayout ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      // The lookup's generic result is checked against NonLeakingWebView at this assignment, so a
      // view with this id of another class would throw ClassCastException here.
      NonLeakingWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after both lookups succeed.
      return new CustomerExtentedDetailsBinding((LinearLayout) rootView, ButtonLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
