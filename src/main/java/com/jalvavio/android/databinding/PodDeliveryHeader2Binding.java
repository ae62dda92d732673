/*
 * Binds a layout with five required Buttons under a LinearLayout root. Both inflate overloads
 * inflate without attaching, add the root to the parent if asked, and hand it to bind. bind
 * resolves the buttons one by one and stops at the first absent one. The id variable then carries
 * that ID to a resource-name lookup used in the thrown message. No binding is created in that
 * case, so callers never receive a partly filled instance.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodDeliveryHeader2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAll;

  @NonNull
  public final Button buttonCredits;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonNotDone;

  @NonNull
  public final Button buttonSearch;

  private PodDeliveryHeader2Binding(@NonNull LinearLayout rootView, @NonNull Button buttonAll,
      @NonNull Button buttonCredits, @NonNull Button buttonDone, @NonNull Button buttonNotDone,
      @NonNull Button buttonSearch) {
    this.rootView = rootView;
    this.buttonAll = buttonAll;
    this.buttonCredits = buttonCredits;
    this.buttonDone = buttonDone;
    this.buttonNotDone = buttonNotDone;
    this.buttonSearch = buttonSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodDeliveryHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodDeliveryHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching. The parent is added to below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pod_delivery_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodDeliveryHeader2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past the return to the lines after this block. Only a run in which all five
    // lookups succeed reaches the constructor call.
    missingId: {
      Button buttonAll = ViewBindings.findChildViewById(rootView, R.id.buttonAll);
      if (buttonAll == null) {
        id = R.id.buttonAll;
        break missingId;
      }

      Button buttonCredits = ViewBindings.findChildViewById(rootView, R.id.buttonCredits);
      if (buttonCredits == null) {
        id = R.id.buttonCredits;
        break missingId;
      }

      Button buttonDone = ViewBindings.findChildViewById(rootView, R.id.buttonDone);
      if (buttonDone == null) {
        id = R.id.buttonDone;
        break missingId;
      }

      Button buttonNotDone = ViewBindings.findChildViewById(rootView, R.id.buttonNotDone);
      if (buttonNotDone == null) {
        id = R.id.buttonNotDone;
        break missingId;
      }

      // This is checked last. If buttonDone and buttonSearch are both absent, the error names
      // buttonDone, the earlier of the two.
      Button buttonSearch = ViewBindings.findChildViewById(rootView, R.id.buttonSearch);
      if (buttonSearch == null) {
        id = R.id.buttonSearch;
        break missingId;
      }

      return new PodDeliveryHeader2Binding((LinearLayout) rootView, buttonAll, buttonCredits,
          buttonDone, buttonNotDone, buttonSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
