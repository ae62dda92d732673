/*
 * Binds a layout whose LinearLayout root holds a web view, a toolbar row with title and URL text,
 * eight image buttons and a progress bar. The static bind looks up thirteen child ids in a fixed
 * order. It then either constructs the binding, storing the root both as the private rootLayout
 * and as progressLayout, or throws naming the first id not found. getRoot returns the root
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvavio.CustomControls.NonLeakingWebView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a web view, a row of image buttons and a progress bar.
 */
public final class WebPanelBinding {

    @NonNull public final LinearLayout toolbarLayout;
    /**
     * Bound from titleText6; likewise backButton uses backButton3, menuButton uses menuButton3 and
     * closeButton uses closeButton4.
     */
    @NonNull public final TextView titleText;
    @NonNull public final ImageButton backButton;
    @NonNull public final ImageButton forwardButton;
    @NonNull public final ImageButton reloadButton;
    @NonNull public final ImageButton stopButton;
    @NonNull public final ImageButton homeButton;
    @NonNull public final ImageButton menuButton;

    @NonNull public final TextView urlText;
    @NonNull public final ProgressBar progressBar;
    /**
     * The root view itself, cast to LinearLayout, not a child found by id; it is the same object
     * as rootLayout.
     */
    @NonNull public final LinearLayout progressLayout;
    @NonNull public final ImageButton shareButton;

    @NonNull
    public static WebPanelBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it holds the id that failed.
        int id = 0;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = R.id.toolbarLayout;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbarLayout);
            if (toolbarLayout == null) break lookup;
            id = R.id.titleText6;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText6);
            if (titleText == null) break lookup;
            id = R.id.backButton3;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton3);
            if (backButton == null) break lookup;
            id = R.id.forwardButton;
            ImageButton forwardButton = ViewBindings.findChildViewById(rootView, R.id.forwardButton);
            if (forwardButton == null) break lookup;
            id = R.id.reloadButton;
            ImageButton reloadButton = ViewBindings.findChildViewById(rootView, R.id.reloadButton);
            if (reloadButton == null) break lookup;
            id = R.id.stopButton;
            ImageButton stopButton = ViewBindings.findChildViewById(rootView, R.id.stopButton);
            if (stopButton == null) break lookup;
            id = R.id.homeButton;
            ImageButton homeButton = ViewBindings.findChildViewById(rootView, R.id.homeButton);
            if (homeButton == null) break lookup;
            // The cast sits mid-sequence: after the first seven lookups succeed, a root that is
            // not a LinearLayout throws ClassCastException here, before urlText is looked up.
            LinearLayout progressLayout = (LinearLayout) rootView;
            id = R.id.urlText;
            TextView urlText = ViewBindings.findChildViewById(rootView, R.id.urlText);
            if (urlText == null) break lookup;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar == null) break lookup;
            id = R.id.menuButton3;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, R.id.menuButton3);
            if (menuButton == null) break lookup;
            id = R.id.shareButton;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, R.id.shareButton);
            if (shareButton == null) break lookup;
            id = R.id.webView;
            // Typed as NonLeakingWebView, so a view of another class under the id webView fails
            // this assignment with ClassCastException instead of breaking out of the block.
            NonLeakingWebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
            if (webView == null) break lookup;
            id = R.id.closeButton4;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton4);
            if (closeButton == null) break lookup;
            // progressLayout is passed twice, first as the root and again for the progressLayout
            // field.
            return new WebPanelBinding(progressLayout, toolbarLayout, titleText, backButton, forwardButton, reloadButton, stopButton, homeButton, progressLayout, urlText, progressBar, menuButton, shareButton, webView, closeButton);
        }
        // Example: if only shareButton is missing, the message ends in id/shareButton, and the web
        // view and close button are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Declared after bind and called only from it. The parameters follow lookup order, except that
     * the root comes first and progressLayout sits after homeButton, where its cast happens.
     */
    private WebPanelBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout toolbarLayout,
            @NonNull TextView titleText,
            @NonNull ImageButton backButton,
            @NonNull ImageButton forwardButton,
            @NonNull ImageButton reloadButton,
            @NonNull ImageButton stopButton,
            @NonNull ImageButton homeButton,
            @NonNull LinearLayout progressLayout,
            @NonNull TextView urlText,
            @NonNull ProgressBar progressBar,
            @NonNull ImageButton menuButton,
            @NonNull ImageButton shareButton,
            @NonNull NonLeakingWebView webView,
            @NonNull ImageButton closeButton) {

        this.rootLayout     = rootLayout;
        this.toolbarLayout  = toolbarLayout;
        this.titleText      = titleText;
        this.backButton     = backButton;
        this.forwardButton  = forwardButton;
        this.reloadButton   = reloadButton;
        this.stopButton     = stopButton;
        this.homeButton     = homeButton;
        this.progressLayout = progressLayout;
        this.urlText        = urlText;
        this.progressBar    = progressBar;
        this.menuButton     = menuButton;
        this.shareButton    = shareButton;
        this.webView        = webView;
        this.closeButton    = closeButton;
    }

    /**
     * Declared after the constructor, like closeButton and rootLayout; all three are final and set
     * there.
     */
    @NonNull public final NonLeakingWebView webView;

    @NonNull public final ImageButton closeButton;
    /**
     * The same object as progressLayout; getRoot returns it.
     */
    @NonNull private final LinearLayout rootLayout;

    @NonNull
    public LinearLayout getRoot() { return rootLayout; }
}
