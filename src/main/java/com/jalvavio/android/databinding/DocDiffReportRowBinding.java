/*
 * Binds one doc_diff_report_row layout, a LinearLayout root with four text views and one
 * ChangeDirectionTextView, to typed final fields. inflate always passes its result to bind. bind
 * checks each child by id in a fixed order and throws naming the first absent one, so a binding is
 * only built when all five are present.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class DocDiffReportRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView diff;

  @NonNull
  public final TextView ordered;

  /**
   * Typed as ChangeDirectionTextView, so the view under R.id.productId must be that class or bind
   * throws ClassCastException at the lookup.
   */
  @NonNull
  public final ChangeDirectionTextView productId;

  @NonNull
  public final TextView productName;

  private DocDiffReportRowBinding(@NonNull LinearLayout rootView, @NonNull TextView current,
      @NonNull TextView diff, @NonNull TextView ordered,
      @NonNull ChangeDirectionTextView productId, @NonNull TextView productName) {
    this.rootView = rootView;
    this.current = current;
    this.diff = diff;
    this.ordered = ordered;
    this.productId = productId;
    this.productName = productName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocDiffReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocDiffReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the row's root, not the parent, comes back; with attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.doc_diff_report_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocDiffReportRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // current is checked first and productName last; that order decides which id is named when
    // several are missing.
    missingId: {
      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.diff;
      TextView diff = ViewBindings.findChildViewById(rootView, id);
      if (diff == null) {
        break missingId;
      }

      id = R.id.ordered;
      TextView ordered = ViewBindings.findChildViewById(rootView, id);
      if (ordered == null) {
        break missingId;
      }

      id = R.id.productId;
      // The generic lookup casts on assignment, so a plain TextView under this id fails here
      // rather than being reported as missing.
      ChangeDirectionTextView productId = ViewBindings.findChildViewById(rootView, id);
      if (productId == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // Parameter order matters: current, diff, ordered and productName are all TextView, so
      // swapping two would compile but bind the wrong fields.
      return new DocDiffReportRowBinding((LinearLayout) rootView, current, diff, ordered, productId,
          productName);
    }
    // Example: with current and diff present but ordered absent, id holds R.id.ordered and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
