/*
 * Holds typed references to the incomplete-deliveries screen: a list, a select-all check box, a
 * layout named DummyLayout and the root layout. inflate builds pod_incomplete_deliveries_layout
 * and passes its root to bind. bind resolves the three child ids in order and takes mainLayout
 * from the root by a cast. A missing child causes a NullPointerException naming the first absent
 * id, so no partly filled binding is ever returned.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodIncompleteDeliveriesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout DummyLayout;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CheckBox toggleButtonSelectAll;

  private PodIncompleteDeliveriesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DummyLayout, @NonNull ListView ListView,
      @NonNull LinearLayout mainLayout, @NonNull CheckBox toggleButtonSelectAll) {
    this.rootView = rootView;
    this.DummyLayout = DummyLayout;
    this.ListView = ListView;
    this.mainLayout = mainLayout;
    this.toggleButtonSelectAll = toggleButtonSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodIncompleteDeliveriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodIncompleteDeliveriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters only; attaching waits for the flag check below.
    View root = inflater.inflate(R.layout.pod_incomplete_deliveries_layout, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodIncompleteDeliveriesLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and id always holds the last one tried, which is the id
    // reported if the block is left by break.
    missingId: {
      id = R.id.DummyLayout;
      LinearLayout DummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (DummyLayout == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // The root is not a child of itself, so it cannot be found by id and is cast instead; a
      // non-LinearLayout root throws ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.toggleButtonSelectAll;
      CheckBox toggleButtonSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSelectAll == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and mainLayout end up as the
      // same reference.
      return new PodIncompleteDeliveriesLayoutBinding((LinearLayout) rootView, DummyLayout,
          ListView, mainLayout, toggleButtonSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
