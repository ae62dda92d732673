/*
 * Binds the views of image_viewer_layout: a zoomable image, four buttons and three text views
 * under a ConstraintLayout root. Either inflate overload creates the layout and routes it through
 * bind. bind resolves each child in turn and throws on the first absent id, and it can also wrap a
 * view inflated elsewhere. The resulting object keeps no state beyond the final view references
 * set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.ZoomableImageView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ImageViewerBinding {
    private final ConstraintLayout rootView;
    public final Button backButton;
    public final TextView firstLabel;
    public final ZoomableImageView imageView;
    public final Button nextButton;
    public final TextView secondLabel;
    public final Button saveButton;
    public final TextView titleText;
    public final ImageButton zoomButton;

    private ImageViewerBinding(ConstraintLayout rootView, Button backButton, TextView firstLabel, ZoomableImageView imageView, Button nextButton, TextView secondLabel, Button saveButton, TextView titleText, ImageButton zoomButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.firstLabel = firstLabel;
        this.imageView = imageView;
        this.nextButton = nextButton;
        this.secondLabel = secondLabel;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.zoomButton = zoomButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageViewerBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no parent layout parameters and
        // root.addView is never reached with a null root.
        return inflate(inflater, null, false);
    }

    public static ImageViewerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root. If it
        // attached instead, it would return the parent, and the ConstraintLayout cast in bind
        // would then apply to the parent. Attaching is done afterwards by hand, so root must be
        // non-null when attachToRoot is true.
        View inflatedView = inflater.inflate(R.layout.image_viewer_layout, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    public static ImageViewerBinding bind(View view) {
        // backButton and nextButton are resolved from R.id.submitButton and R.id.submitButton2.
        // Which button lands in which field therefore follows those ids, not the field names.
        int id = R.id.submitButton;
        Button backButton = ViewBindings.findChildViewById(view, R.id.submitButton);
        if (backButton != null) {
            id = R.id.imageView2;
            ZoomableImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView2);
            if (imageView != null) {
                id = R.id.titleText17;
                TextView titleText = ViewBindings.findChildViewById(view, R.id.titleText17);
                if (titleText != null) {
                    id = R.id.submitButton2;
                    Button nextButton = ViewBindings.findChildViewById(view, R.id.submitButton2);
                    if (nextButton != null) {
                        id = R.id.saveButton;
                        Button saveButton = ViewBindings.findChildViewById(view, R.id.saveButton);
                        if (saveButton != null) {
                            id = R.id.zoomButton;
                            ImageButton zoomButton = ViewBindings.findChildViewById(view, R.id.zoomButton);
                            if (zoomButton != null) {
                                // firstLabel comes from R.id.firstLabel2 while secondLabel uses
                                // R.id.secondLabel. Each id must exist in the bound tree, or this
                                // step ends the chain with that id.
                                id = R.id.firstLabel2;
                                TextView firstLabel = ViewBindings.findChildViewById(view, R.id.firstLabel2);
                                if (firstLabel != null) {
                                    id = R.id.secondLabel;
                                    TextView secondLabel = ViewBindings.findChildViewById(view, R.id.secondLabel);
                                    if (secondLabel != null) {
                                        // The root must be a ConstraintLayout; the cast is applied
                                        // only after all eight children are found, and otherwise
                                        // throws ClassCastException.
                                        return new ImageViewerBinding((ConstraintLayout) view, backButton, firstLabel, imageView, nextButton, secondLabel, saveButton, titleText, zoomButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; the message names the id stored by the last assignment
        // before the failure.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
