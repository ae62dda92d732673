/*
 * Binds the change_get_quantity_dialog_layout resource. The inflate overloads create it and pass
 * the root to bind, which finds the required children by id and returns a binding only when all
 * are present; otherwise it throws, naming the first missing id. MainLayout is the root itself
 * rather than a child, so bind takes it straight from rootView instead of looking it up.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ChangeGetQuantityDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EditText;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than from
   * a lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  private ChangeGetQuantityDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText EditText, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView ProductId, @NonNull TextView ProductName) {
    this.rootView = rootView;
    this.EditText = EditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeGetQuantityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeGetQuantityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root, which bind casts to
    // LinearLayout. When a parent is given, it only supplies LayoutParams.
    View root = inflater.inflate(R.layout.change_get_quantity_dialog_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeGetQuantityDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      // No lookup here: findChildViewById skips the root, so the root is taken directly. This step
      // cannot fail, and id keeps its previous value.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      // rootView and MainLayout are passed the same LinearLayout.
      return new ChangeGetQuantityDialogLayoutBinding((LinearLayout) rootView, EditText, MainLayout,
          OkButton, ProductId, ProductName);
    }
    // id holds the last id tried, which is the one whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
