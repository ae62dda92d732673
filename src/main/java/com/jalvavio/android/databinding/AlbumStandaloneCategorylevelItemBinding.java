/*
 * Holds typed references into the album_standalone_categorylevel_item resource: an ImageView Icon,
 * a TextView Name, a plain View PaddingView, and the ChangeDirectionLinearLayout root, which
 * doubles as Layout. inflate inflates the resource and passes the root to bind. bind looks up
 * Icon, Name and PaddingView by id and throws on the first one missing, so a constructed instance
 * has no null fields.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Binding for the {@code album_standalone_categorylevel_item.xml} layout resource.
 */
public final class AlbumStandaloneCategorylevelItemBinding implements ViewBinding {

  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final ImageView Icon;

  @NonNull
  public final ChangeDirectionLinearLayout Layout;

  @NonNull
  public final TextView Name;

  @NonNull
  public final View PaddingView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private AlbumStandaloneCategorylevelItemBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ImageView Icon, @NonNull ChangeDirectionLinearLayout Layout,
      @NonNull TextView Name, @NonNull View PaddingView) {
    this.rootView = rootView;
    this.Icon = Icon;
    this.Layout = Layout;
    this.Name = Name;
    this.PaddingView = PaddingView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumStandaloneCategorylevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumStandaloneCategorylevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so only the addView below attaches; with attachToParent true a null
    // parent throws there.
    View root = inflater.inflate(R.layout.album_standalone_categorylevel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumStandaloneCategorylevelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Icon is checked first, so a layout missing both Icon and Name reports Icon.
    missingId: {
      id = R.id.Icon;
      ImageView Icon = ViewBindings.findChildViewById(rootView, id);
      if (Icon == null) {
        break missingId;
      }

      // Layout needs no lookup since it is the root itself; the cast throws ClassCastException if
      // the root is another type.
      ChangeDirectionLinearLayout Layout = (ChangeDirectionLinearLayout) rootView;

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      id = R.id.PaddingView;
      View PaddingView = ViewBindings.findChildViewById(rootView, id);
      if (PaddingView == null) {
        break missingId;
      }

      return new AlbumStandaloneCategorylevelItemBinding((ChangeDirectionLinearLayout) rootView,
          Icon, Layout, Name, PaddingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the missing view's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
