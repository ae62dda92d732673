/*
 * Holds typed references to seven views of the fragment_left_order_input layout so callers can use
 * them without their own lookups. The root of that layout must be a LinearLayout. inflate builds
 * the tree and passes its root to bind, and bind can also be called on a tree that already exists.
 * bind either returns a binding with all seven fields set or throws a NullPointerException naming
 * the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.android.R;

public final class FragmentLeftOrderInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBTN;

  @NonNull
  public final Button clearBTN;

  @NonNull
  public final EditText customerET;

  @NonNull
  public final Button doneBTN;

  @NonNull
  public final Spinner packageSpinner;

  /**
   * Declared with the project's ClearableAutoCompleteTextView type. If the view under this id is
   * of another class, bind fails with a ClassCastException when it assigns the lookup result, not
   * with the missing-view exception.
   */
  @NonNull
  public final ClearableAutoCompleteTextView productAutoComplete;

  @NonNull
  public final EditText quantityET;

  /**
   * Private: instances come only from bind, after every lookup has returned a view.
   */
  private FragmentLeftOrderInputBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBTN,
      @NonNull Button clearBTN, @NonNull EditText customerET, @NonNull Button doneBTN,
      @NonNull Spinner packageSpinner,
      @NonNull ClearableAutoCompleteTextView productAutoComplete, @NonNull EditText quantityET) {
    this.rootView = rootView;
    this.cancelBTN = cancelBTN;
    this.clearBTN = clearBTN;
    this.customerET = customerET;
    this.doneBTN = doneBTN;
    this.packageSpinner = packageSpinner;
    this.productAutoComplete = productAutoComplete;
    this.quantityET = quantityET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeftOrderInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeftOrderInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given. The
    // parent then only supplies layout params, and attaching is done in the next step.
    View root = inflater.inflate(R.layout.fragment_left_order_input, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeftOrderInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block and leaves id at that view's id. Because the lookups
    // run in field order, the first absent view in that order is the one reported.
    missingId: {
      id = R.id.cancelBTN;
      Button cancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (cancelBTN == null) {
        break missingId;
      }

      id = R.id.clearBTN;
      Button clearBTN = ViewBindings.findChildViewById(rootView, id);
      if (clearBTN == null) {
        break missingId;
      }

      id = R.id.customerET;
      EditText customerET = ViewBindings.findChildViewById(rootView, id);
      if (customerET == null) {
        break missingId;
      }

      id = R.id.doneBTN;
      Button doneBTN = ViewBindings.findChildViewById(rootView, id);
      if (doneBTN == null) {
        break missingId;
      }

      id = R.id.packageSpinner;
      Spinner packageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (packageSpinner == null) {
        break missingId;
      }

      id = R.id.productAutoComplete;
      ClearableAutoCompleteTextView productAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (productAutoComplete == null) {
        break missingId;
      }

      id = R.id.quantityET;
      EditText quantityET = ViewBindings.findChildViewById(rootView, id);
      if (quantityET == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new FragmentLeftOrderInputBinding((LinearLayout) rootView, cancelBTN, clearBTN,
          customerET, doneBTN, packageSpinner, productAutoComplete, quantityET);
    }
    // Reached only after a break. The message carries the id's resource name rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
