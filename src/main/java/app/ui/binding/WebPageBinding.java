package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the web page layout.
 */
public final class WebPageBinding {

    /** Root constraint layout of the screen. */
    @NonNull
    private final ConstraintLayout root;

    /** Button of the screen. */
    @NonNull
    public final Button btnWebBack;

    /** WebView used to display web content. */
    @NonNull
    public final WebView webWebView;

    /**
     * Private, so instances come only from bind(), after both children are found.
     */
    private WebPageBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button btnWebBack,
            @NonNull WebView webWebView) {
        this.root = root;
        this.btnWebBack = btnWebBack;
        this.webWebView = webWebView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds a view hierarchy to a new {@link WebPageBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup. The exception then names whichever of btnWebBack or
        // webWebView is missing first, in that order.
        int id;
        id = R.id.btnWebBack;
        Button btnWebBack = ViewBindings.findChildViewById(rootView, id);
        if (btnWebBack != null) {
            id = R.id.webWebView;
            WebView webWebView = ViewBindings.findChildViewById(rootView, id);
            if (webWebView != null) {
                // The ConstraintLayout cast runs only once both children are found. A root of
                // another type throws ClassCastException here.
                return new WebPageBinding((ConstraintLayout) rootView, btnWebBack, webWebView);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the layout and returns a new binding instance.
     *
     * @param inflater used to inflate the layout
     * @return the newly created binding instance
     */
    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to the provided parent.
     *
     * @param inflater used to inflate the layout
     * @param parent   parent view to attach to, or {@code null}
     * @param attach   whether to attach the inflated view to the parent
     * @return the newly created binding instance
     */
    @NonNull
    public static WebPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        // Inflated without attaching so bind() gets the layout root, not the parent. When attach
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
