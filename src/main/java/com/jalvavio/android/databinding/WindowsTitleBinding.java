/*
 * Binds the window title layout, rooted in a RelativeLayout, to eleven typed fields: buttons,
 * image buttons, text views and nested layouts. bind takes CustomWindowLayout from the root itself
 * and looks up the other ten by ID in a fixed order. It throws a NullPointerException naming the
 * first one it cannot find. Several resource IDs use underscores while their fields use camel
 * case, for example custom_title_top maps to customTitleTop, so searching the layout for a field
 * means using the underscored form.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class WindowsTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout CustomWindowLayout;

  @NonNull
  public final ImageButton MsgBtn;

  /**
   * This field is declared as ChangeDirectionLinearLayout, not RelativeLayout, and the view with
   * this ID must be of that declared type or lookup fails with ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout TitleRelativeLayout;

  @NonNull
  public final Button UnreadMessagesCountButton;

  @NonNull
  public final TextView customTitleBottomLeft;

  @NonNull
  public final TextView customTitleBottomRight;

  @NonNull
  public final TextView customTitleBottomRight2;

  @NonNull
  public final TextView customTitleTop;

  @NonNull
  public final RelativeLayout customTitleTopLayout;

  @NonNull
  public final ImageButton hamburgerBtn;

  @NonNull
  public final FrameLayout unreadMessagesLayout;

  /**
   * The constructor is private, so instances exist only after bind has resolved every child.
   */
  private WindowsTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout CustomWindowLayout, @NonNull ImageButton MsgBtn,
      @NonNull ChangeDirectionLinearLayout TitleRelativeLayout,
      @NonNull Button UnreadMessagesCountButton, @NonNull TextView customTitleBottomLeft,
      @NonNull TextView customTitleBottomRight, @NonNull TextView customTitleBottomRight2,
      @NonNull TextView customTitleTop, @NonNull RelativeLayout customTitleTopLayout,
      @NonNull ImageButton hamburgerBtn, @NonNull FrameLayout unreadMessagesLayout) {
    this.rootView = rootView;
    this.CustomWindowLayout = CustomWindowLayout;
    this.MsgBtn = MsgBtn;
    this.TitleRelativeLayout = TitleRelativeLayout;
    this.UnreadMessagesCountButton = UnreadMessagesCountButton;
    this.customTitleBottomLeft = customTitleBottomLeft;
    this.customTitleBottomRight = customTitleBottomRight;
    this.customTitleBottomRight2 = customTitleBottomRight2;
    this.customTitleTop = customTitleTop;
    this.customTitleTopLayout = customTitleTopLayout;
    this.hamburgerBtn = hamburgerBtn;
    this.unreadMessagesLayout = unreadMessagesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added afterwards only if asked, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.windows_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowsTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails here with
      // ClassCastException. id is still unassigned at this point, which is allowed because no
      // break comes before its first assignment.
      RelativeLayout CustomWindowLayout = (RelativeLayout) rootView;

      id = R.id.MsgBtn;
      ImageButton MsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (MsgBtn == null) {
        break missingId;
      }

      id = R.id.TitleRelativeLayout;
      ChangeDirectionLinearLayout TitleRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (TitleRelativeLayout == null) {
        break missingId;
      }

      id = R.id.UnreadMessagesCountButton;
      Button UnreadMessagesCountButton = ViewBindings.findChildViewById(rootView, id);
      if (UnreadMessagesCountButton == null) {
        break missingId;
      }

      // The resource ID here is underscored while the local and field are camel case, so renaming
      // either side must keep this mapping in step.
      id = R.id.custom_title_bottom_left;
      TextView customTitleBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBottomLeft == null) {
        break missingId;
      }

      id = R.id.custom_title_bottom_right;
      TextView customTitleBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBottomRight == null) {
        break missingId;
      }

      id = R.id.custom_title_bottom_right2;
      TextView customTitleBottomRight2 = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBottomRight2 == null) {
        break missingId;
      }

      id = R.id.custom_title_top;
      TextView customTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (customTitleTop == null) {
        break missingId;
      }

      id = R.id.custom_title_top_layout;
      RelativeLayout customTitleTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTitleTopLayout == null) {
        break missingId;
      }

      id = R.id.hamburgerBtn;
      ImageButton hamburgerBtn = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerBtn == null) {
        break missingId;
      }

      id = R.id.unreadMessagesLayout;
      FrameLayout unreadMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as the view returned by getRoot and once as
      // CustomWindowLayout.
      return new WindowsTitleBinding((RelativeLayout) rootView, CustomWindowLayout, MsgBtn,
          TitleRelativeLayout, UnreadMessagesCountButton, customTitleBottomLeft,
          customTitleBottomRight, customTitleBottomRight2, customTitleTop, customTitleTopLayout,
          hamburgerBtn, unreadMessagesLayout);
    }
    // If custom_title_top is missing, the message carries that resource name, not the field name
    // customTitleTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
