/*
 * Holds typed references to the views of the layout total_net_amount_for_suppliers_dialog_layout,
 * so callers reach its buttons, list and text views without their own lookups. Callers either use
 * inflate, which builds the view tree and passes it to bind, or call bind on a tree inflated
 * elsewhere. bind searches the tree for each required view and throws if one is absent, so a
 * returned instance never holds a null view. The root view is used twice: it is getRoot's result
 * and it is also the MainLayout field.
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

public final class TotalNetAmountForSuppliersDialogLayoutBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts it to LinearLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ListView ListView;

  /**
   * Refers to the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView TitleTextView;

  @NonNull
  public final TextView TotalAmount;

  private TotalNetAmountForSuppliersDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull ListView ListView, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull TextView TitleTextView, @NonNull TextView TotalAmount) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.TitleTextView = TitleTextView;
    this.TotalAmount = TotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalNetAmountForSuppliersDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the new root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalNetAmountForSuppliersDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params here. Attach is always false so that the
    // inflater returns the new root and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.total_net_amount_for_suppliers_dialog_layout, parent, false);
    // With attachToParent true the parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalNetAmountForSuppliersDialogLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The five lookups run in a fixed order, and the first null ends the block. If OkButton and
    // TotalAmount were both absent, the message would name only OkButton.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      id = R.id.TotalAmount;
      TextView TotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (TotalAmount == null) {
        break missingId;
      }

      return new TotalNetAmountForSuppliersDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          ListView, MainLayout, OkButton, TitleTextView, TotalAmount);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
