/*
 * Binds the pod_skip_visit_layout layout, whose LinearLayout root holds a clear button, a reason
 * Spinner and a remark EditText. inflate builds the tree and passes its root to bind. bind
 * resolves each child by id in order and returns the binding, or throws an exception naming the
 * first id not found.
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

import com.jalvavio.android.R;

public final class PodSkipVisitLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button SkipVisitClearButton;

  @NonNull
  public final Spinner SkipVisitReasonSpinner;

  @NonNull
  public final EditText SkipVisitRemarkEditText;

  /**
   * Same object as rootView; bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private PodSkipVisitLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button SkipVisitClearButton, @NonNull Spinner SkipVisitReasonSpinner,
      @NonNull EditText SkipVisitRemarkEditText, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.SkipVisitClearButton = SkipVisitClearButton;
    this.SkipVisitReasonSpinner = SkipVisitReasonSpinner;
    this.SkipVisitRemarkEditText = SkipVisitRemarkEditText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSkipVisitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSkipVisitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than the parent. Attaching is done by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pod_skip_visit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSkipVisitLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run clear button, spinner, remark. For example, with the remark field absent the
    // block exits holding R.id.SkipVisit_Remark_EditText.
    missingId: {
      id = R.id.SkipVisit_Clear_Button;
      Button SkipVisitClearButton = ViewBindings.findChildViewById(rootView, id);
      if (SkipVisitClearButton == null) {
        break missingId;
      }

      // Looked up only within this rootView's descendants, so the id is matched in this tree
      // alone.
      id = R.id.SkipVisit_Reason_Spinner;
      Spinner SkipVisitReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (SkipVisitReasonSpinner == null) {
        break missingId;
      }

      id = R.id.SkipVisit_Remark_EditText;
      EditText SkipVisitRemarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (SkipVisitRemarkEditText == null) {
        break missingId;
      }

      // Taken from the root instead of being looked up. Because it comes after the child checks, a
      // missing child is reported before the root's cast can throw a ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new PodSkipVisitLayoutBinding((LinearLayout) rootView, SkipVisitClearButton,
          SkipVisitReasonSpinner, SkipVisitRemarkEditText, mainLayout);
    }
    // Converts the id to its package:type/entry name for the message, for example ending in
    // id/SkipVisit_Clear_Button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
