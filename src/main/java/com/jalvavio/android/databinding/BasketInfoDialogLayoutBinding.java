/*
 * Binds the views of basket_info_dialog_layout to typed fields: a text view, a list view and a
 * go-back button, plus the root LinearLayout, which is also exposed as mainLayout. inflate builds
 * the tree and calls bind. bind finds each child by id in order and throws on the first one
 * missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class BasketInfoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BasketDescText;

  @NonNull
  public final ListView basketLevelsList;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final LinearLayout mainLayout;

  private BasketInfoDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BasketDescText, @NonNull ListView basketLevelsList,
      @NonNull Button buttonGoBack, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.BasketDescText = BasketDescText;
    this.basketLevelsList = basketLevelsList;
    this.buttonGoBack = buttonGoBack;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so the returned view is the layout root that bind needs; attaching, if asked
    // for, happens right after via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.basket_info_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketInfoDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the block to the throw with id still set to that view; if
    // buttonGoBack is absent, for example, the message names buttonGoBack.
    missingId: {
      id = R.id.BasketDescText;
      TextView BasketDescText = ViewBindings.findChildViewById(rootView, id);
      if (BasketDescText == null) {
        break missingId;
      }

      id = R.id.basketLevelsList;
      ListView basketLevelsList = ViewBindings.findChildViewById(rootView, id);
      if (basketLevelsList == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      // mainLayout is the root view itself, cast without any lookup, so it can never be the
      // missing view.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // rootView and mainLayout end up as the same object; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new BasketInfoDialogLayoutBinding((LinearLayout) rootView, BasketDescText,
          basketLevelsList, buttonGoBack, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
