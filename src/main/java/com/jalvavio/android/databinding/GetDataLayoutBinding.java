/*
 * Holds typed references to a layout whose root LinearLayout contains a title text view, an edit
 * field and a save button. inflate creates the view tree and passes it to bind. bind checks the
 * three children in order and throws with the resource name of the first one missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class GetDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView TitleTxt;

  @NonNull
  public final EditText editTxt;

  @NonNull
  public final Button savebtn;

  private GetDataLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout MainLayout,
      @NonNull TextView TitleTxt, @NonNull EditText editTxt, @NonNull Button savebtn) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.TitleTxt = TitleTxt;
    this.editTxt = editTxt;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static GetDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.get_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any child is looked up.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.TitleTxt;
      TextView TitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (TitleTxt == null) {
        break missingId;
      }

      id = R.id.editTxt;
      EditText editTxt = ViewBindings.findChildViewById(rootView, id);
      if (editTxt == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      return new GetDataLayoutBinding((LinearLayout) rootView, MainLayout, TitleTxt, editTxt,
          savebtn);
    }
    // Reached only through a break. For example, a layout without savebtn passes the TitleTxt and
    // editTxt checks and then reports savebtn's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
