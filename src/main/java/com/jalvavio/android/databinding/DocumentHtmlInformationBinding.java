/*
 * Binds the document_html_information layout, a LinearLayout root holding a single
 * NonLeakingWebView, to typed final fields. inflate passes its result to bind. bind finds the web
 * view by id and either builds the binding or throws naming that id.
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

@SuppressWarnings("ALL")
public final class DocumentHtmlInformationBinding implements ViewBinding {
  /**
   * Cast from the bound view, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NonLeakingWebView documentHtmlInformationWebview;

  private DocumentHtmlInformationBinding(@NonNull LinearLayout rootView,
      @NonNull NonLeakingWebView documentHtmlInformationWebview) {
    this.rootView = rootView;
    this.documentHtmlInformationWebview = documentHtmlInformationWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentHtmlInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentHtmlInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the root comes back for bind; attaching by hand below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.document_html_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentHtmlInformationBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the code after the block can name it; with one lookup, the
    // only id ever reported is the web view's.
    int id;
    missingId: {
      id = R.id.document_html_information_webview;
      // The generic lookup casts to NonLeakingWebView, so a view of another class under this id
      // throws ClassCastException here.
      NonLeakingWebView documentHtmlInformationWebview = ViewBindings.findChildViewById(rootView, id);
      if (documentHtmlInformationWebview == null) {
        break missingId;
      }

      // Reached only when the web view was found.
      return new DocumentHtmlInformationBinding((LinearLayout) rootView,
          documentHtmlInformationWebview);
    }
    // Example: a layout without document_html_information_webview lands here, and the message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
