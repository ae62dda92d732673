/*
 * Binds a view tree holding a title TextView and three ImageViews, each looked up by resource ID
 * under the given root, into one object with a field per view. Lookups run in a fixed order and
 * stop at the first missing one. The exception thrown after the labeled block then names that ID's
 * resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ConstraintIconsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  private ConstraintIconsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
  }

  @NonNull
  public static ConstraintIconsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup. For example, if image_view_info is absent, id still equals
    // R.id.image_view_info at the break, and that name goes into the message.
    int id;
    missingId: {
      id = R.id.title_view_constraint;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view_constraint);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.image_view_favorite;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view_favorite);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_info;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.image_view_info);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view_setting;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.image_view_setting);
      if (imageView3 == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root of the wrong type therefore
      // surfaces as ClassCastException only when every child was found.
      return new ConstraintIconsBinding((ConstraintLayout) rootView, titleView, imageView,
          imageView2, imageView3);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
