/*
 * Binds the stock_loading_dialog_layout tree to typed fields: a LinearLayout root holding two
 * buttons, a list and a search field. inflate builds the tree with attachToRoot false, adds it to
 * the parent itself when asked, then calls bind. bind looks up each child by ID in turn and
 * throws, naming the first one that is absent; otherwise it builds the binding through the private
 * constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class StockLoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ListView ListView;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching, since the
   * child search skips the root itself.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final EditText search;

  private StockLoadingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull ListView ListView, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull EditText search) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static StockLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockLoadingDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID written just before it, so the exception below names the
    // first missing view. The order checked is CancelButton, ListView, OkButton, then search.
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

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new StockLoadingDialogLayoutBinding((LinearLayout) rootView, CancelButton, ListView,
          MainLayout, OkButton, search);
    }
    // getResourceName gives the full package:id/name form; for example, the name ends in id/search
    // when only that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
