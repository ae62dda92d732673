/*
 * Binds the activity_user_balance layout, a LinearLayout root with a list, a search text field, a
 * spinner, an image button and an image view. The inflate overloads funnel into bind, which looks
 * up all five children by id before constructing anything, so a returned binding has every field
 * set; the first missing id aborts with a NullPointerException naming that resource.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ActivityUserBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editedIV;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageButton removeSearchIB;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final Spinner searchSpinner;

  private ActivityUserBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView editedIV, @NonNull ListView listView,
      @NonNull ImageButton removeSearchIB, @NonNull EditText searchET,
      @NonNull Spinner searchSpinner) {
    this.rootView = rootView;
    this.editedIV = editedIV;
    this.listView = listView;
    this.removeSearchIB = removeSearchIB;
    this.searchET = searchET;
    this.searchSpinner = searchSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; with attachToParent true it must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_user_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBalanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: with editedIV present and listView missing, the break
      // leaves id at R.id.listView, which the message then reports.
      id = R.id.editedIV;
      ImageView editedIV = ViewBindings.findChildViewById(rootView, id);
      if (editedIV == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.removeSearchIB;
      ImageButton removeSearchIB = ViewBindings.findChildViewById(rootView, id);
      if (removeSearchIB == null) {
        break missingId;
      }

      id = R.id.searchET;
      EditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.searchSpinner;
      Spinner searchSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchSpinner == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root of another type throws
      // ClassCastException.
      return new ActivityUserBalanceBinding((LinearLayout) rootView, editedIV, listView,
          removeSearchIB, searchET, searchSpinner);
    }
    // getResourceName converts the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
