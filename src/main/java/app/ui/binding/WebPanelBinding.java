package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvavio.CustomControls.NonLeakingWebView;

import views.ViewFinder;

/**
 * View binding for a layout with a web view, a row of image buttons and a progress bar.
 */
public final class WebPanelBinding {

    /**
     * Fields sit above and below the constructor, but all are final and set only there. rootLayout
     * and progressLayout hold the same object, the LinearLayout passed to bind.
     */
    @NonNull public final LinearLayout toolbarLayout;
    @NonNull public final TextView titleText;
    @NonNull public final ImageButton backButton;
    @NonNull public final ImageButton forwardButton;
    @NonNull public final ImageButton reloadButton;
    @NonNull public final ImageButton stopButton;
    @NonNull public final ImageButton homeButton;
    @NonNull public final ImageButton menuButton;

    @NonNull public final TextView urlText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final LinearLayout progressLayout;
    @NonNull public final ImageButton shareButton;

    /**
     * Looks up thirteen children in order. Each step sets id first, so the NullPointerException
     * names the first missing view, and later ones are not checked.
     */
    @NonNull
    public static WebPanelBinding bind(@NonNull View rootView) {
        int id = 0;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = 2131296546;
            LinearLayout toolbarLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296546);
            if (toolbarLayout == null) break lookup;
            id = 2131296547;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, 2131296547);
            if (titleText == null) break lookup;
            id = 2131298382;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131298382);
            if (backButton == null) break lookup;
            id = 2131298416;
            ImageButton forwardButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131298416);
            if (forwardButton == null) break lookup;
            id = 2131298595;
            ImageButton reloadButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131298595);
            if (reloadButton == null) break lookup;
            id = 2131299086;
            ImageButton stopButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131299086);
            if (stopButton == null) break lookup;
            id = 2131299112;
            ImageButton homeButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131299112);
            if (homeButton == null) break lookup;
            // The root is cast midway through the lookups. A root that is not a LinearLayout
            // throws ClassCastException only after the seven earlier lookups succeed, and before
            // the later ones are checked.
            LinearLayout progressLayout = (LinearLayout) rootView;
            id = 2131299161;
            TextView urlText = (TextView) ViewFinder.findChildViewById(rootView, 2131299161);
            if (urlText == null) break lookup;
            id = 2131299188;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, 2131299188);
            if (progressBar == null) break lookup;
            id = 2131299524;
            ImageButton menuButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131299524);
            if (menuButton == null) break lookup;
            id = 2131300027;
            ImageButton shareButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131300027);
            if (shareButton == null) break lookup;
            id = 2131300078;
            NonLeakingWebView webView = (NonLeakingWebView) ViewFinder.findChildViewById(rootView, 2131300078);
            if (webView == null) break lookup;
            id = 2131300088;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131300088);
            if (closeButton == null) break lookup;
            // progressLayout is passed twice: once as the root returned by getRoot and once as the
            // public progressLayout field.
            return new WebPanelBinding(progressLayout, toolbarLayout, titleText, backButton, forwardButton, reloadButton, stopButton, homeButton, progressLayout, urlText, progressBar, menuButton, shareButton, webView, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The constructor is private and this class has no inflate, so bind is the only factory. The
     * caller must inflate the layout first.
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

    @NonNull public final NonLeakingWebView webView;

    @NonNull public final ImageButton closeButton;
    @NonNull private final LinearLayout rootLayout;

    @NonNull
    public LinearLayout getRoot() { return rootLayout; }
}
