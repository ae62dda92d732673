/*
 * Binds one list row layout, whose root is the custom ChangeDirectionLinearLayout, to thirteen
 * typed children. inflate turns the row resource into a view tree and optionally adds it to a
 * parent. bind then looks up each child by id and returns the binding only when all are found. Any
 * missing child stops binding with a NullPointerException naming that id, so a row binding either
 * has every field set or is never created.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ImageViewMonoColor;
import com.jalvavio.android.R;

public final class PaymentReceivableListRowBinding implements ViewBinding {
  /**
   * Kept as the custom root type so getRoot returns it without a cast; bind supplies it by casting
   * the view it receives.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final ImageButton DetailsButton;

  @NonNull
  public final TextView RemainTxt;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView col11;

  @NonNull
  public final TextView col12;

  @NonNull
  public final TextView col21;

  @NonNull
  public final TextView col22;

  @NonNull
  public final TextView commentAR;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final LinearLayout editly;

  @NonNull
  public final ImageView mediaFile;

  /**
   * Bound as ImageViewMonoColor, so a view of another class under this id fails in bind with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageViewMonoColor relationCommentButton;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View rowStateIndicator;

  /**
   * Private; only bind calls it, after every lookup returned non-null.
   */
  private PaymentReceivableListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ImageButton DetailsButton, @NonNull TextView RemainTxt, @NonNull CheckBox checkbox,
      @NonNull TextView col11, @NonNull TextView col12, @NonNull TextView col21,
      @NonNull TextView col22, @NonNull TextView commentAR, @NonNull ImageButton editBtn,
      @NonNull LinearLayout editly, @NonNull ImageView mediaFile,
      @NonNull ImageViewMonoColor relationCommentButton, @NonNull View rowStateIndicator) {
    this.rootView = rootView;
    this.DetailsButton = DetailsButton;
    this.RemainTxt = RemainTxt;
    this.checkbox = checkbox;
    this.col11 = col11;
    this.col12 = col12;
    this.col21 = col21;
    this.col22 = col22;
    this.commentAR = commentAR;
    this.editBtn = editBtn;
    this.editly = editly;
    this.mediaFile = mediaFile;
    this.relationCommentButton = relationCommentButton;
    this.rowStateIndicator = rowStateIndicator;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReceivableListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the row root's layout_ attributes are not applied until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReceivableListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params, then added by
    // hand when requested, so the binding is rooted at the row, not the parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.payment_receivable_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReceivableListRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from any check jumps to the throw after this block, with id naming the failed
    // lookup. Order matters for diagnosis: if both editBtn and mediaFile are missing, only editBtn
    // is reported, since it is looked up first.
    missingId: {
      id = R.id.DetailsButton;
      ImageButton DetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (DetailsButton == null) {
        break missingId;
      }

      id = R.id.RemainTxt;
      TextView RemainTxt = ViewBindings.findChildViewById(rootView, id);
      if (RemainTxt == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.col11;
      TextView col11 = ViewBindings.findChildViewById(rootView, id);
      if (col11 == null) {
        break missingId;
      }

      id = R.id.col12;
      TextView col12 = ViewBindings.findChildViewById(rootView, id);
      if (col12 == null) {
        break missingId;
      }

      id = R.id.col21;
      TextView col21 = ViewBindings.findChildViewById(rootView, id);
      if (col21 == null) {
        break missingId;
      }

      id = R.id.col22;
      TextView col22 = ViewBindings.findChildViewById(rootView, id);
      if (col22 == null) {
        break missingId;
      }

      id = R.id.commentAR;
      TextView commentAR = ViewBindings.findChildViewById(rootView, id);
      if (commentAR == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.editly;
      LinearLayout editly = ViewBindings.findChildViewById(rootView, id);
      if (editly == null) {
        break missingId;
      }

      id = R.id.mediaFile;
      ImageView mediaFile = ViewBindings.findChildViewById(rootView, id);
      if (mediaFile == null) {
        break missingId;
      }

      id = R.id.relationCommentButton;
      ImageViewMonoColor relationCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (relationCommentButton == null) {
        break missingId;
      }

      id = R.id.rowStateIndicator;
      View rowStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rowStateIndicator == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ChangeDirectionLinearLayout; a different root
      // class throws ClassCastException even when all children exist.
      return new PaymentReceivableListRowBinding((ChangeDirectionLinearLayout) rootView,
          DetailsButton, RemainTxt, checkbox, col11, col12, col21, col22, commentAR, editBtn, editly,
          mediaFile, relationCommentButton, rowStateIndicator);
    }
    // Reached only via a break; the resource name makes the error readable instead of a raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
