/*
 * Binds a layout holding one NonLeakingWebViewWithInteraction under a LinearLayout root. inflate
 * builds the tree and bind finds the web view, throwing NullPointerException with its resource
 * name if it is absent. Callers use the WebView field for content and getRoot() for placement.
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

import com.jalvavio.CustomControls.NonLeakingWebViewWithInteraction;
import com.jalvavio.android.R;

public final class CreditTransactionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound here. The layout must hold a NonLeakingWebViewWithInteraction, or a
   * subclass, under id WebView, and the field is non-null whenever an instance exists.
   */
  @NonNull
  public final NonLeakingWebViewWithInteraction WebView;

  private CreditTransactionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NonLeakingWebViewWithInteraction WebView) {
    this.rootView = rootView;
    this.WebView = WebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditTransactionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditTransactionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives correct layout parameters without attaching. Attaching happens only
    // through the branch below, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.credit_transaction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditTransactionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the error path can only name WebView. A view under that id with
    // another class throws ClassCastException at the assignment instead.
    missingId: {
      id = R.id.WebView;
      NonLeakingWebViewWithInteraction WebView = ViewBindings.findChildViewById(rootView, id);
      if (WebView == null) {
        break missingId;
      }

      // The root is cast here, so a top element that is not a LinearLayout throws
      // ClassCastException even though the web view was found.
      return new CreditTransactionLayoutBinding((LinearLayout) rootView, WebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
