/*
 * Gives typed access to the views of the product weight layout. Both inflate overloads build the
 * tree from the layout resource and hand it to bind. bind looks up eight children by id in a fixed
 * order and casts the root to LinearLayout for MainLayout. It then builds the binding through the
 * private constructor, or throws naming the first id it could not find. Every field is final and
 * set once.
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

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class PodProductWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final TextView CreditCalculationTextView;

  /**
   * The field is named the same as its type. Java resolves each use by context, and where both a
   * variable and a type could fit, the variable is chosen.
   */
  @NonNull
  public final Keyboard Keyboard;

  @NonNull
  public final LinearLayout KeyboardLayout;

  @NonNull
  public final ListView ListView;

  /**
   * Set to the root itself in bind, so it is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView ProductCode;

  @NonNull
  public final TextView ProductName;

  /**
   * Only bind calls this, and only once every argument has been found.
   */
  private PodProductWeightBinding(@NonNull LinearLayout rootView, @NonNull Button CancelButton,
      @NonNull TextView CreditCalculationTextView, @NonNull Keyboard Keyboard,
      @NonNull LinearLayout KeyboardLayout, @NonNull ListView ListView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton, @NonNull TextView ProductCode,
      @NonNull TextView ProductName) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.CreditCalculationTextView = CreditCalculationTextView;
    this.Keyboard = Keyboard;
    this.KeyboardLayout = KeyboardLayout;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.ProductCode = ProductCode;
    this.ProductName = ProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodProductWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's XML layout params are not applied and
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodProductWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the inflater returns the new root, not parent. parent, when given,
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.pod_product_weight, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodProductWeightBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CreditCalculationTextView;
      TextView CreditCalculationTextView = ViewBindings.findChildViewById(rootView, id);
      if (CreditCalculationTextView == null) {
        break missingId;
      }

      id = R.id.Keyboard;
      // If a view with this id exists but has another type, this assignment throws
      // ClassCastException rather than reaching the missing-id path.
      Keyboard Keyboard = ViewBindings.findChildViewById(rootView, id);
      if (Keyboard == null) {
        break missingId;
      }

      id = R.id.KeyboardLayout;
      LinearLayout KeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (KeyboardLayout == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // If all five earlier lookups succeed but the root is not a LinearLayout, this cast throws
      // ClassCastException. A missing earlier id is reported first.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ProductCode;
      TextView ProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductCode == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      return new PodProductWeightBinding((LinearLayout) rootView, CancelButton,
          CreditCalculationTextView, Keyboard, KeyboardLayout, ListView, MainLayout, OkButton,
          ProductCode, ProductName);
    }
    // Converts the failing id to its full resource name, made of package, type and entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
