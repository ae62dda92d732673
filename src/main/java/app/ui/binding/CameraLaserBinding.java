/*
 * Ties the five child views of the camera_laser layout to typed fields. The inflate methods build
 * the tree from that layout and pass its root to bind. bind finds each child in turn, casts the
 * root to ConstraintLayout and returns an immutable holder. The first missing child stops the
 * search and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.ViewfinderCheckLaserView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class CameraLaserBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ViewfinderCheckLaserView laserView;

    private CameraLaserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton imageButton, @NonNull MaterialButton actionButton, @NonNull ProgressBar progressBar, @NonNull PreviewView previewView, @NonNull ViewfinderCheckLaserView laserView) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.previewView = previewView;
        this.laserView = laserView;
    }

    /**
     * Lookups run in field order, so a layout missing both previewView and laserView is reported
     * as missing previewView: the break fires at the first null, and laserView is never searched.
     */
    @NonNull
    public static CameraLaserBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // The ImageButton field is filled from the id imageOne, and actionButton below is
            // filled from actionButton5.
            id = R.id.imageOne;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.actionButton5;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.laserView;
            ViewfinderCheckLaserView laserView = ViewBindings.findChildViewById(rootView, id);
            if (laserView == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException
            // after all five children were found.
            return new CameraLaserBinding((ConstraintLayout) rootView, imageButton, actionButton,
                    progressBar, previewView, laserView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached and without a parent, so the root carries no container layout parameters.
     */
    @NonNull
    public static CameraLaserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraLaserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only lets the inflater build layout parameters for the root. The view
        // is added by addView below when attachToParent is true, which then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.camera_laser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
