/*
 * Binds the number editor layout: a minus button, a plus button and an edit field inside a root
 * LinearLayout. inflate and bind fill three public final fields once, so holders can reuse the
 * same references instead of searching the tree again. bind succeeds only when all three ids
 * resolve below the root, and it reports the first one that does not.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class EditNumberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Btnminus;

  @NonNull
  public final Button Btnplus;

  @NonNull
  public final EditText btnToEdit;

  private EditNumberLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button Btnminus,
      @NonNull Button Btnplus, @NonNull EditText btnToEdit) {
    this.rootView = rootView;
    this.Btnminus = Btnminus;
    this.Btnplus = Btnplus;
    this.btnToEdit = btnToEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNumberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root, while
    // the return value stays the inflated root rather than parent.
    View root = inflater.inflate(R.layout.edit_number_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNumberLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, so the exception can name it.
    int id;
    missingId: {
      // Checked in this order. With every child missing, the exception names Btnminus.
      id = R.id.Btnminus;
      Button Btnminus = ViewBindings.findChildViewById(rootView, id);
      if (Btnminus == null) {
        break missingId;
      }

      id = R.id.Btnplus;
      Button Btnplus = ViewBindings.findChildViewById(rootView, id);
      if (Btnplus == null) {
        break missingId;
      }

      id = R.id.btnToEdit;
      EditText btnToEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnToEdit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException even
      // after all three lookups succeeded.
      return new EditNumberLayoutBinding((LinearLayout) rootView, Btnminus, Btnplus, btnToEdit);
    }
    // Only reached by a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
