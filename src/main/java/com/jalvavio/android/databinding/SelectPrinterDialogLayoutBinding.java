/*
 * Binds the select_printer_dialog_layout views, two buttons and a ListView under a LinearLayout
 * root. inflate creates the tree without attaching it, optionally adds it to the parent, and then
 * calls bind. bind resolves cancelBTN, listView and okBTN in that order. The first id not found is
 * reported by name in a NullPointerException, and no instance is created.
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

import com.jalvavio.android.R;

public final class SelectPrinterDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBTN;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button okBTN;

  /**
   * Private, so only bind constructs instances, and only after confirming that all three views
   * exist.
   */
  private SelectPrinterDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBTN, @NonNull ListView listView, @NonNull Button okBTN) {
    this.rootView = rootView;
    this.cancelBTN = cancelBTN;
    this.listView = listView;
    this.okBTN = okBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPrinterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPrinterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root. If attachToParent
    // is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.select_printer_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPrinterDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancelBTN;
      Button cancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (cancelBTN == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.okBTN;
      Button okBTN = ViewBindings.findChildViewById(rootView, id);
      if (okBTN == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new SelectPrinterDialogLayoutBinding((LinearLayout) rootView, cancelBTN, listView,
          okBTN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
