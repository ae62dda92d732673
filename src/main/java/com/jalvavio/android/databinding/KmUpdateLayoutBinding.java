/*
 * Binds the three text inputs of km_update_layout to fields on a LinearLayout root. inflate builds
 * the view tree and passes it to bind, which resolves the inputs in the order car number, number
 * of km, remark, and stops at the first absent one with a NullPointerException naming it. A
 * binding is only built when all three are found, so none of its fields is null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class KmUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText KmUpdateCarNumberEditText;

  @NonNull
  public final EditText KmUpdateNumberOfKmEditText;

  @NonNull
  public final EditText KmUpdateRemarkEditText;

  private KmUpdateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText KmUpdateCarNumberEditText, @NonNull EditText KmUpdateNumberOfKmEditText,
      @NonNull EditText KmUpdateRemarkEditText) {
    this.rootView = rootView;
    this.KmUpdateCarNumberEditText = KmUpdateCarNumberEditText;
    this.KmUpdateNumberOfKmEditText = KmUpdateNumberOfKmEditText;
    this.KmUpdateRemarkEditText = KmUpdateRemarkEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KmUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KmUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.km_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KmUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block lands on the throw; id then names the input that was missing, for
    // example R.id.KmUpdate_Remark_EditText when the first two were found but the remark field was
    // not.
    missingId: {
      id = R.id.KmUpdate_CarNumber_EditText;
      EditText KmUpdateCarNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (KmUpdateCarNumberEditText == null) {
        break missingId;
      }

      id = R.id.KmUpdate_NumberOfKm_EditText;
      EditText KmUpdateNumberOfKmEditText = ViewBindings.findChildViewById(rootView, id);
      if (KmUpdateNumberOfKmEditText == null) {
        break missingId;
      }

      id = R.id.KmUpdate_Remark_EditText;
      EditText KmUpdateRemarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (KmUpdateRemarkEditText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view message.
      return new KmUpdateLayoutBinding((LinearLayout) rootView, KmUpdateCarNumberEditText,
          KmUpdateNumberOfKmEditText, KmUpdateRemarkEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
