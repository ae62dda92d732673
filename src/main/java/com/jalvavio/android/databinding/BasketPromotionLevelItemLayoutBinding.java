/*
 * Binds the views of basket_promotion_level_item_layout to typed fields: seven text views and a
 * ChangeDirectionTableRow under a LinearLayout root. Callers either inflate the layout or pass an
 * existing tree to bind. bind resolves each id in turn and builds the binding only if all eight
 * views are present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class BasketPromotionLevelItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Buy;

  @NonNull
  public final TextView Get;

  /**
   * The only field typed as ChangeDirectionTableRow; if the view under the MaxSplitLayout id is of
   * another type, its assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ChangeDirectionTableRow MaxSplitLayout;

  @NonNull
  public final TextView Message;

  @NonNull
  public final TextView MessageGet;

  @NonNull
  public final TextView MessageMaxSplit;

  @NonNull
  public final TextView MessageMin;

  @NonNull
  public final TextView Min;

  /**
   * Private, so only bind creates instances, and only after checking every view; the constructor
   * just stores them.
   */
  private BasketPromotionLevelItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Buy, @NonNull TextView Get,
      @NonNull ChangeDirectionTableRow MaxSplitLayout, @NonNull TextView Message,
      @NonNull TextView MessageGet, @NonNull TextView MessageMaxSplit,
      @NonNull TextView MessageMin, @NonNull TextView Min) {
    this.rootView = rootView;
    this.Buy = Buy;
    this.Get = Get;
    this.MaxSplitLayout = MaxSplitLayout;
    this.Message = Message;
    this.MessageGet = MessageGet;
    this.MessageMaxSplit = MessageMaxSplit;
    this.MessageMin = MessageMin;
    this.Min = Min;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketPromotionLevelItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketPromotionLevelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, comes back for bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.basket_promotion_level_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketPromotionLevelItemLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the throw after a break reports the view that
    // failed.
    int id;
    missingId: {
      // Buy is checked first and Min last; if both Message and Min are absent, the message names
      // Message.
      id = R.id.Buy;
      TextView Buy = ViewBindings.findChildViewById(rootView, id);
      if (Buy == null) {
        break missingId;
      }

      id = R.id.Get;
      TextView Get = ViewBindings.findChildViewById(rootView, id);
      if (Get == null) {
        break missingId;
      }

      id = R.id.MaxSplitLayout;
      ChangeDirectionTableRow MaxSplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (MaxSplitLayout == null) {
        break missingId;
      }

      id = R.id.Message;
      TextView Message = ViewBindings.findChildViewById(rootView, id);
      if (Message == null) {
        break missingId;
      }

      id = R.id.MessageGet;
      TextView MessageGet = ViewBindings.findChildViewById(rootView, id);
      if (MessageGet == null) {
        break missingId;
      }

      id = R.id.MessageMaxSplit;
      TextView MessageMaxSplit = ViewBindings.findChildViewById(rootView, id);
      if (MessageMaxSplit == null) {
        break missingId;
      }

      id = R.id.MessageMin;
      TextView MessageMin = ViewBindings.findChildViewById(rootView, id);
      if (MessageMin == null) {
        break missingId;
      }

      id = R.id.Min;
      TextView Min = ViewBindings.findChildViewById(rootView, id);
      if (Min == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout, or the cast
      // throws.
      return new BasketPromotionLevelItemLayoutBinding((LinearLayout) rootView, Buy, Get,
          MaxSplitLayout, Message, MessageGet, MessageMaxSplit, MessageMin, Min);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name of the missing id is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
