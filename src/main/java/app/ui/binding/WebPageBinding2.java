/*
 * Binds a web page screen: a ConstraintLayout root with an app bar, a toolbar, a title text, a
 * progress bar, a button and a WebView. Both inflate overloads end in bind. bind finds each child
 * by ID, stops with a NullPointerException naming the first missing one, and hands the views to
 * the private constructor. The holder only stores references to the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavio.R;

public final class WebPageBinding2 {
    private final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final ProgressBar progressBar;
    /**
     * Typed as Button although its ID is tv_back; the lookup result is cast to Button on
     * assignment, so the layout must use a Button or subclass for that ID.
     */
    public final Button actionButton;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final WebView webView;

    /**
     * Parameter order puts titleText and toolbar before actionButton, unlike the field order; bind
     * must follow this order.
     */
    private WebPageBinding2(ConstraintLayout root, AppBarLayout appBar, 
            ProgressBar progressBar, TextView titleText, Toolbar toolbar, Button actionButton, 
            WebView webView) {
        this.root = root;
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static WebPageBinding2 inflate(LayoutInflater inflater) {
        // A null parent gives the inflated root no parent-derived layout parameters, and
        // attachToParent false skips addView.
        return inflate(inflater, null, false);
    }

    public static WebPageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root, which is what bind
        // needs; the manual addView follows only when asked.
        View root = inflater.inflate(R.layout.activity_webpage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding2 bind(View rootView) {
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.app_bar_layout));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.progress_bar));
        }
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_title));
        }
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.toolbar));
        }
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.tv_back);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_back));
        }
        // The WebView is looked up last, so a layout missing only temp_web_view fails after the
        // five other views were found.
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.temp_web_view);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.temp_web_view));
        }
        // rootView must be a ConstraintLayout; otherwise the cast throws ClassCastException.
        return new WebPageBinding2((ConstraintLayout) rootView, appBar, 
                progressBar, titleText, toolbar, actionButton, webView);
    }
}
