/*
 * Binds the views of tree_list_item_wrapper to public fields. These are two frames, an image, the
 * layout holding that image, a ChangeDirectionLinearLayout, and a spacer layout. inflate builds
 * the tree and hands it to bind, which can also bind a tree inflated by other code. bind looks up
 * six views below the root in a fixed order and throws NullPointerException naming the first one
 * missing. No field aliases the root; it is reachable only through getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class TreeListItemWrapperBinding implements ViewBinding {
  /**
   * Root of the wrapper, returned by getRoot. bind casts it to LinearLayout at construction time.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout treeviewListItemFrame;

  @NonNull
  public final ImageView treeviewListItemImage;

  @NonNull
  public final LinearLayout treeviewListItemImageLayout;

  @NonNull
  public final FrameLayout treeviewListItemSubFrame;

  /**
   * Typed as ChangeDirectionLinearLayout, so the view found under
   * treeview_list_item_sub_frame_Parent must be of that class or a subclass.
   */
  @NonNull
  public final ChangeDirectionLinearLayout treeviewListItemSubFrameParent;

  @NonNull
  public final LinearLayout treeviewListItemSubFrameSpacer;

  private TreeListItemWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout treeviewListItemFrame, @NonNull ImageView treeviewListItemImage,
      @NonNull LinearLayout treeviewListItemImageLayout,
      @NonNull FrameLayout treeviewListItemSubFrame,
      @NonNull ChangeDirectionLinearLayout treeviewListItemSubFrameParent,
      @NonNull LinearLayout treeviewListItemSubFrameSpacer) {
    this.rootView = rootView;
    this.treeviewListItemFrame = treeviewListItemFrame;
    this.treeviewListItemImage = treeviewListItemImage;
    this.treeviewListItemImageLayout = treeviewListItemImageLayout;
    this.treeviewListItemSubFrame = treeviewListItemSubFrame;
    this.treeviewListItemSubFrameParent = treeviewListItemSubFrameParent;
    this.treeviewListItemSubFrameSpacer = treeviewListItemSubFrameSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeListItemWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeListItemWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root and not the parent. bind's root
    // cast depends on that.
    View root = inflater.inflate(R.layout.tree_list_item_wrapper, parent, false);
    // addView is called on the parent, so this branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeListItemWrapperBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Six lookups, each of which must yield a view before the next runs. A null from any of them
    // skips the constructor and reaches the exception.
    missingId: {
      id = R.id.treeview_list_item_frame;
      FrameLayout treeviewListItemFrame = ViewBindings.findChildViewById(rootView, id);
      if (treeviewListItemFrame == null) {
        break missingId;
      }

      id = R.id.treeview_list_item_image;
      ImageView treeviewListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (treeviewListItemImage == null) {
        break missingId;
      }

      id = R.id.treeview_list_item_image_layout;
      // Unlike some bindings, this image layout is a child found by id, not the root cast to
      // LinearLayout.
      LinearLayout treeviewListItemImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (treeviewListItemImageLayout == null) {
        break missingId;
      }

      id = R.id.treeview_list_item_sub_frame;
      FrameLayout treeviewListItemSubFrame = ViewBindings.findChildViewById(rootView, id);
      if (treeviewListItemSubFrame == null) {
        break missingId;
      }

      id = R.id.treeview_list_item_sub_frame_Parent;
      // findChildViewById is generic, so the cast to ChangeDirectionLinearLayout happens on
      // assignment. A view of another class under this id throws ClassCastException rather than
      // reaching the null check.
      ChangeDirectionLinearLayout treeviewListItemSubFrameParent = ViewBindings.findChildViewById(rootView, id);
      if (treeviewListItemSubFrameParent == null) {
        break missingId;
      }

      id = R.id.treeview_list_item_sub_frame_Spacer;
      LinearLayout treeviewListItemSubFrameSpacer = ViewBindings.findChildViewById(rootView, id);
      if (treeviewListItemSubFrameSpacer == null) {
        break missingId;
      }

      // All six views are non-null at this point. The root is cast here, so a root that is not a
      // LinearLayout fails only after every lookup has succeeded.
      return new TreeListItemWrapperBinding((LinearLayout) rootView, treeviewListItemFrame,
          treeviewListItemImage, treeviewListItemImageLayout, treeviewListItemSubFrame,
          treeviewListItemSubFrameParent, treeviewListItemSubFrameSpacer);
    }
    // Resolves the last id set before the break, for example treeview_list_item_sub_frame_Spacer
    // if only the spacer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
