/*
 * Gives typed access to one row of the remark picker list: a LinearLayout root with a CheckBox and
 * a TextView. Rows come either from inflate, which builds the tree and calls bind, or from bind on
 * a root inflated elsewhere. bind throws a NullPointerException naming the first missing child.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class RemarkPickerListrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView commTxt;

  private RemarkPickerListrowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView commTxt) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.commTxt = commTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkPickerListrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkPickerListrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the row itself even when a parent is
    // given.
    View root = inflater.inflate(R.layout.remark_picker_listrow, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkPickerListrowBinding bind(@NonNull View rootView) {
    int id;
    // checkbox is looked up before commTxt, so if both are absent the error names checkbox.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.commTxt;
      TextView commTxt = ViewBindings.findChildViewById(rootView, id);
      if (commTxt == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root that is not a LinearLayout
      // throws a ClassCastException.
      return new RemarkPickerListrowBinding((LinearLayout) rootView, checkbox, commTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
