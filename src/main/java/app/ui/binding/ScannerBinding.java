/*
 * Holds typed references to the views of the scanner layout: a back image button, a title, a
 * divider, a camera PreviewView and a ViewfinderLaserView. inflate builds the layout and passes it
 * to bind. bind finds the five children by ID in a fixed order and throws, naming the first
 * missing one. bind only locates the preview and laser views; nothing here starts a camera or sets
 * anything on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.ViewfinderLaserView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ScannerBinding {
    private final ConstraintLayout root;

    /**
     * A plain View found under R.id.dividerView6.
     */
    public final View dividerView;
    /**
     * Found under R.id.imageOne, which is the first lookup in bind.
     */
    public final ImageButton backButton;
    public final PreviewView previewView;
    public final TextView titleView;
    /**
     * Custom view class; bind only locates it by ID.
     */
    public final ViewfinderLaserView laserView;

    private ScannerBinding(ConstraintLayout root,
                           ImageButton backButton,
                           TextView titleView,
                           View dividerView,
                           PreviewView previewView,
                           ViewfinderLaserView laserView) {
        this.root = root;
        this.backButton = backButton;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.previewView = previewView;
        this.laserView = laserView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScannerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception can name the failing view. With the
        // preview missing, it names R.id.previewView even though three earlier views were found.
        int id = R.id.imageOne;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.imageOne);
        if (backButton != null) {
            id = R.id.titleView7;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView7);
            if (titleView != null) {
                id = R.id.dividerView6;
                View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView6);
                if (dividerView != null) {
                    id = R.id.previewView;
                    PreviewView previewView = ViewBindings.findChildViewById(rootView, R.id.previewView);
                    if (previewView != null) {
                        id = R.id.laserView;
                        ViewfinderLaserView laserView = ViewBindings.findChildViewById(rootView, R.id.laserView);
                        if (laserView != null) {
                            // The root is cast only after all five lookups succeed; any other root
                            // type throws ClassCastException.
                            return new ScannerBinding((ConstraintLayout) rootView, backButton, titleView, dividerView, previewView, laserView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot to a hierarchy.
        return inflate(inflater, null, false);
    }

    public static ScannerBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated without attaching so the view is added to parent at most once, below.
        View root = inflater.inflate(R.layout.scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
