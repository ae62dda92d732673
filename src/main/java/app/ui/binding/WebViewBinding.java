/*
 * Holds typed references to the app bar, toolbar and NonLeakingWebView of the web_view layout,
 * whose root must be a LinearLayout. inflate builds the layout and passes it to bind. bind finds
 * the three children by ID in order and throws, naming the first missing one. Loading content into
 * the web view is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.CustomControls.NonLeakingWebView;
import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {
    /**
     * Typed as LinearLayout, unlike the ConstraintLayout roots of most other bindings here, so
     * bind's cast expects a LinearLayout root.
     */
    private final LinearLayout root;

    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    /**
     * Custom web view class; bind locates it but loads nothing into it.
     */
    public final NonLeakingWebView webView;

    private WebViewBinding(LinearLayout root,
                           AppBarLayout appBar,
                           Toolbar toolbar,
                           NonLeakingWebView webView) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static WebViewBinding bind(@NonNull View rootView) {
        // id tracks the ID being searched; with only the web view absent, the message names
        // R.id.webView.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBar != null) {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                id = R.id.webView;
                NonLeakingWebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
                if (webView != null) {
                    // The root is cast only after all three lookups succeed; a root that is not a
                    // LinearLayout throws ClassCastException.
                    return new WebViewBinding((LinearLayout) rootView, appBar, toolbar, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated detached and added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
