/*
 * Binds the activity_user_balance_edit layout: a LinearLayout root with a list view, two total
 * text views and two buttons. Inflation goes through the three-argument inflate, which creates the
 * tree without attaching it, adds it to the parent only on request, and passes it to bind. bind
 * finds the five children by id in field order and builds the binding only when all are present;
 * otherwise it throws with the first missing resource name.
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

public final class ActivityUserBalanceEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView totalConfirmedTV;

  @NonNull
  public final TextView totalRequiredTV;

  @NonNull
  public final Button updateBTN;

  @NonNull
  public final Button zeroingBTN;

  private ActivityUserBalanceEditBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull TextView totalConfirmedTV,
      @NonNull TextView totalRequiredTV, @NonNull Button updateBTN, @NonNull Button zeroingBTN) {
    this.rootView = rootView;
    this.listView = listView;
    this.totalConfirmedTV = totalConfirmedTV;
    this.totalRequiredTV = totalRequiredTV;
    this.updateBTN = updateBTN;
    this.zeroingBTN = zeroingBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBalanceEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBalanceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only when attachToParent is false; otherwise addView below throws.
    View root = inflater.inflate(R.layout.activity_user_balance_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBalanceEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at a break id names exactly the view that
      // was not found, e.g. R.id.totalRequiredTV when only listView and totalConfirmedTV exist.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.totalConfirmedTV;
      TextView totalConfirmedTV = ViewBindings.findChildViewById(rootView, id);
      if (totalConfirmedTV == null) {
        break missingId;
      }

      id = R.id.totalRequiredTV;
      TextView totalRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (totalRequiredTV == null) {
        break missingId;
      }

      id = R.id.updateBTN;
      Button updateBTN = ViewBindings.findChildViewById(rootView, id);
      if (updateBTN == null) {
        break missingId;
      }

      id = R.id.zeroingBTN;
      Button zeroingBTN = ViewBindings.findChildViewById(rootView, id);
      if (zeroingBTN == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root is cast, not looked up, so
      // it must be a LinearLayout.
      return new ActivityUserBalanceEditBinding((LinearLayout) rootView, listView, totalConfirmedTV,
          totalRequiredTV, updateBTN, zeroingBTN);
    }
    // getResourceName turns the stored id into its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
