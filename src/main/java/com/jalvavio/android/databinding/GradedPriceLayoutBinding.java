/*
 * Binds the graded price screen by inflating R.layout.graded_price_layout. bind collects the
 * ProdIdTxt and ProdNameTxt TextViews, a back Button, a ListView and a price TextView. MainLayout
 * is not looked up by id; it is the root itself, so MainLayout and getRoot return the same
 * LinearLayout. bind throws on the first missing id, or earlier with ClassCastException if the
 * root is not a LinearLayout.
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

public final class GradedPriceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child, so changes made through it apply to the whole
   * layout.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView ProdIdTxt;

  @NonNull
  public final TextView ProdNameTxt;

  @NonNull
  public final Button backBTN;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final TextView price;

  private GradedPriceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull TextView ProdIdTxt,
      @NonNull TextView ProdNameTxt, @NonNull Button backBTN, @NonNull ListView listView1,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.ProdIdTxt = ProdIdTxt;
    this.ProdNameTxt = ProdNameTxt;
    this.backBTN = backBTN;
    this.listView1 = listView1;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradedPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradedPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the screen's own root is returned and bound.
    View root = inflater.inflate(R.layout.graded_price_layout, parent, false);
    // A null parent with true throws NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradedPriceLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even if child ids are also missing. No null check is needed, because
      // this is the root view itself.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.ProdIdTxt;
      TextView ProdIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (ProdIdTxt == null) {
        break missingId;
      }

      id = R.id.ProdNameTxt;
      TextView ProdNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (ProdNameTxt == null) {
        break missingId;
      }

      id = R.id.backBTN;
      Button backBTN = ViewBindings.findChildViewById(rootView, id);
      if (backBTN == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      // price is the last lookup; when it alone is missing, the message ends in id/price.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // rootView and MainLayout are passed as the same object.
      return new GradedPriceLayoutBinding((LinearLayout) rootView, MainLayout, ProdIdTxt,
          ProdNameTxt, backBTN, listView1, price);
    }
    // id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
