/*
 * Binds the pod_stock_status_layout layout, exposing its ClearableAutoCompleteTextView, ListView
 * and PrintButton plus its LinearLayout root. inflate builds the tree from that layout and calls
 * bind. bind looks up the three children in order and throws with the first missing id's name.
 * mainLayout and getRoot both refer to the root.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.android.R;

public final class PodStockStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final Button PrintButton;

  /**
   * The root itself, not a child; it is set from the cast rootView.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private PodStockStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteTextView, @NonNull ListView ListView,
      @NonNull Button PrintButton, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.ListView = ListView;
    this.PrintButton = PrintButton;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodStockStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodStockStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Inflating unattached makes the return value
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.pod_stock_status_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodStockStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here to the throw, with id still set to the missing view's id.
    missingId: {
      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.PrintButton;
      Button PrintButton = ViewBindings.findChildViewById(rootView, id);
      if (PrintButton == null) {
        break missingId;
      }

      // The root needs no lookup. The cast fails with ClassCastException if the layout's root is
      // not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new PodStockStatusLayoutBinding((LinearLayout) rootView, AutoCompleteTextView,
          ListView, PrintButton, mainLayout);
    }
    // Resource name of the missing id, in "package:type/entry" form, used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
