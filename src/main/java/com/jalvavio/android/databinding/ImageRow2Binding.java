/*
 * Binds the image_row2 item by inflating R.layout.image_row2. bind gathers ten child views by id
 * and also stores the root as MainLayout. The children include the BtnminusHours, BtnplusHours and
 * QuantityButton Buttons, an ImageView, and the name, description, Comment and QuantityTypeLabel
 * TextViews. bind fails on the first missing id in its fixed order, and the root must be a
 * LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.SquareGridViewItemLayout;
import com.jalvavio.android.R;

public final class ImageRow2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnminusHours;

  @NonNull
  public final Button BtnplusHours;

  @NonNull
  public final TextView Comment;

  /**
   * Typed as SquareGridViewItemLayout, not LinearLayout; bind casts the view found at
   * R.id.LinearLayout1 to that class.
   */
  @NonNull
  public final SquareGridViewItemLayout LinearLayout1;

  /**
   * Same object as rootView, not a looked-up child.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button QuantityButton;

  /**
   * Typed as ChangeDirectionLinearLayout; a view of another class under R.id.QuantityLayout makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout QuantityLayout;

  @NonNull
  public final TextView QuantityTypeLabel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ImageRow2Binding(@NonNull LinearLayout rootView, @NonNull Button BtnminusHours,
      @NonNull Button BtnplusHours, @NonNull TextView Comment,
      @NonNull SquareGridViewItemLayout LinearLayout1, @NonNull LinearLayout MainLayout,
      @NonNull Button QuantityButton, @NonNull ChangeDirectionLinearLayout QuantityLayout,
      @NonNull TextView QuantityTypeLabel, @NonNull TextView description, @NonNull ImageView image,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.BtnminusHours = BtnminusHours;
    this.BtnplusHours = BtnplusHours;
    this.Comment = Comment;
    this.LinearLayout1 = LinearLayout1;
    this.MainLayout = MainLayout;
    this.QuantityButton = QuantityButton;
    this.QuantityLayout = QuantityLayout;
    this.QuantityTypeLabel = QuantityTypeLabel;
    this.description = description;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the item's own root is returned; parent only supplies layout params.
    View root = inflater.inflate(R.layout.image_row2, parent, false);
    // true with a null parent throws NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRow2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow the field order and stop at the first null, so only one missing id is ever
    // reported.
    missingId: {
      id = R.id.BtnminusHours;
      Button BtnminusHours = ViewBindings.findChildViewById(rootView, id);
      if (BtnminusHours == null) {
        break missingId;
      }

      id = R.id.BtnplusHours;
      Button BtnplusHours = ViewBindings.findChildViewById(rootView, id);
      if (BtnplusHours == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextView Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.LinearLayout1;
      SquareGridViewItemLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing BtnminusHours, BtnplusHours, Comment or
      // LinearLayout1 is reported before a wrong root type, while later ids are looked up only
      // after the root passes the cast.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.QuantityButton;
      Button QuantityButton = ViewBindings.findChildViewById(rootView, id);
      if (QuantityButton == null) {
        break missingId;
      }

      id = R.id.QuantityLayout;
      ChangeDirectionLinearLayout QuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (QuantityLayout == null) {
        break missingId;
      }

      id = R.id.QuantityTypeLabel;
      TextView QuantityTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTypeLabel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Repeats the earlier cast on the same object, so it cannot fail here; rootView and
      // MainLayout end up identical.
      return new ImageRow2Binding((LinearLayout) rootView, BtnminusHours, BtnplusHours, Comment,
          LinearLayout1, MainLayout, QuantityButton, QuantityLayout, QuantityTypeLabel, description,
          image, name);
    }
    // id holds the failed lookup, for example R.id.image, whose full resource name ends in
    // id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
