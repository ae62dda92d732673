/*
 * Binds the activity_convert_documents layout: a LinearLayout root with a Button, a ListView and a
 * ChangeDirectionCheckBox, all of them required. inflate builds the view tree and calls bind,
 * which returns a binding only when all three ids are present and throws otherwise.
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

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.android.R;

public final class ActivityConvertDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button convertBTN;

  @NonNull
  public final ListView listView;

  /**
   * Typed as ChangeDirectionCheckBox, so the view with id selectAllCB must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ChangeDirectionCheckBox selectAllCB;

  private ActivityConvertDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull Button convertBTN, @NonNull ListView listView,
      @NonNull ChangeDirectionCheckBox selectAllCB) {
    this.rootView = rootView;
    this.convertBTN = convertBTN;
    this.listView = listView;
    this.selectAllCB = selectAllCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only after inflation so that the inflater returns this layout's
    // root, and when it is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_convert_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertDocumentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of lookups decides which id the exception reports when several are missing:
      // convertBTN first, then listView, then selectAllCB.
      id = R.id.convertBTN;
      Button convertBTN = ViewBindings.findChildViewById(rootView, id);
      if (convertBTN == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.selectAllCB;
      ChangeDirectionCheckBox selectAllCB = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCB == null) {
        break missingId;
      }

      return new ActivityConvertDocumentsBinding((LinearLayout) rootView, convertBTN, listView,
          selectAllCB);
    }
    // Reached only through a break, with id still holding the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
