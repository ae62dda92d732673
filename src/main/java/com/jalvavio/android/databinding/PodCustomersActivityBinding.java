/*
 * Holds typed references to a screen made of a spinner, a RecyclerView, a search EditText and a
 * ChangeDirectionLinearLayout, all found under a LinearLayout root. Both inflate overloads end in
 * bind. bind checks the four children in a fixed order and builds the object only when all of them
 * are present. If one is absent, bind throws a NullPointerException that names its resource.
 * mainLayout is not looked up, because it is the root itself, so mainLayout and getRoot return the
 * same view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PodCustomersActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CloseableSpinner Filter;

  @NonNull
  public final RecyclerView customerList;

  @NonNull
  public final EditText customerSearchbox;

  @NonNull
  public final ChangeDirectionLinearLayout editLayout;

  @NonNull
  public final LinearLayout mainLayout;

  private PodCustomersActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CloseableSpinner Filter, @NonNull RecyclerView customerList,
      @NonNull EditText customerSearchbox, @NonNull ChangeDirectionLinearLayout editLayout,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.Filter = Filter;
    this.customerList = customerList;
    this.customerSearchbox = customerSearchbox;
    this.editLayout = editLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodCustomersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodCustomersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still supplies layout
    // parameters. Attaching happens below only when it is requested, and it then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pod_customers_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodCustomersActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. If both Filter and customerList are absent,
      // the message names Filter, because the first failed check breaks out.
      CloseableSpinner Filter = ViewBindings.findChildViewById(rootView, R.id.Filter);
      if (Filter == null) {
        id = R.id.Filter;
        break missingId;
      }

      RecyclerView customerList = ViewBindings.findChildViewById(rootView, R.id.customerList);
      if (customerList == null) {
        id = R.id.customerList;
        break missingId;
      }

      EditText customerSearchbox = ViewBindings.findChildViewById(rootView, R.id.customer_searchbox);
      if (customerSearchbox == null) {
        id = R.id.customer_searchbox;
        break missingId;
      }

      ChangeDirectionLinearLayout editLayout = ViewBindings.findChildViewById(rootView, R.id.editLayout);
      if (editLayout == null) {
        id = R.id.editLayout;
        break missingId;
      }

      // This needs no null check, since the root is already known. A root that is not a
      // LinearLayout throws ClassCastException on this cast.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new PodCustomersActivityBinding((LinearLayout) rootView, Filter, customerList,
          customerSearchbox, editLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
