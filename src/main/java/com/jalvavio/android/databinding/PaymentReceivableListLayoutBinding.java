/*
 * Binds a list screen layout, rooted at a LinearLayout, to fourteen typed child views. These
 * include spinners, list views, edit fields, buttons and two custom control classes. inflate
 * builds the tree and passes its root to bind, which searches for each child in declaration order.
 * On the first miss it jumps past the constructor to throw with that view's resource name. Only a
 * fully populated binding is ever returned, so callers can use every public field without null
 * checks.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PaymentReceivableListLayoutBinding implements ViewBinding {
  /**
   * Stored as LinearLayout so getRoot returns that type without a cast at call sites.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner CommentSpinner;

  @NonNull
  public final ChangeDirectionLinearLayout CommentSpinnerLayout;

  @NonNull
  public final LinearLayout DynamicComment;

  @NonNull
  public final Button DynamicCommentBTN;

  @NonNull
  public final EditText PONumberEditText;

  @NonNull
  public final LinearLayout PONumberLinearLayout;

  @NonNull
  public final TextView PONumberTitle;

  @NonNull
  public final LinearLayout PaymentARDummyLayout;

  @NonNull
  public final ListView PaymentARListview;

  @NonNull
  public final CloseableSpinner ReceiptFiltersSpinner;

  @NonNull
  public final ExpandableListView ReceiptsExpandableListView;

  @NonNull
  public final Button RelateAutomaticallyButton;

  @NonNull
  public final Button SaveButton;

  @NonNull
  public final EditText commentBox;

  /**
   * Private; bind is its only caller and passes views already checked for null, so the constructor
   * assigns without checks.
   */
  private PaymentReceivableListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner CommentSpinner,
      @NonNull ChangeDirectionLinearLayout CommentSpinnerLayout,
      @NonNull LinearLayout DynamicComment,
      @NonNull Button DynamicCommentBTN, @NonNull EditText PONumberEditText,
      @NonNull LinearLayout PONumberLinearLayout,
      @NonNull TextView PONumberTitle,
      @NonNull LinearLayout PaymentARDummyLayout,
      @NonNull ListView PaymentARListview,
      @NonNull CloseableSpinner ReceiptFiltersSpinner,
      @NonNull ExpandableListView ReceiptsExpandableListView,
      @NonNull Button RelateAutomaticallyButton,
      @NonNull Button SaveButton,
      @NonNull EditText commentBox) {
    this.rootView = rootView;
    this.CommentSpinner = CommentSpinner;
    this.CommentSpinnerLayout = CommentSpinnerLayout;
    this.DynamicComment = DynamicComment;
    this.DynamicCommentBTN = DynamicCommentBTN;
    this.PONumberEditText = PONumberEditText;
    this.PONumberLinearLayout = PONumberLinearLayout;
    this.PONumberTitle = PONumberTitle;
    this.PaymentARDummyLayout = PaymentARDummyLayout;
    this.PaymentARListview = PaymentARListview;
    this.ReceiptFiltersSpinner = ReceiptFiltersSpinner;
    this.ReceiptsExpandableListView = ReceiptsExpandableListView;
    this.RelateAutomaticallyButton = RelateAutomaticallyButton;
    this.SaveButton = SaveButton;
    this.commentBox = commentBox;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReceivableListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReceivableListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by addView below, which keeps the layout's own root as
    // the returned view; when attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.payment_receivable_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReceivableListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and goes to the throw below, where id holds the
    // last value assigned, the view whose lookup just failed. The fourteen required lookups run in
    // sequence, so a layout missing both SaveButton and commentBox reports only SaveButton, since
    // it is checked first.
    missingId: {
      id = R.id.CommentSpinner;
      Spinner CommentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (CommentSpinner == null) {
        break missingId;
      }

      id = R.id.CommentSpinnerLayout;
      // The result is assigned straight to the custom type, so a view of another class under this
      // id throws ClassCastException instead of reaching the null check.
      ChangeDirectionLinearLayout CommentSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (CommentSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.DynamicComment;
      LinearLayout DynamicComment = ViewBindings.findChildViewById(rootView, id);
      if (DynamicComment == null) {
        break missingId;
      }

      id = R.id.DynamicCommentBTN;
      Button DynamicCommentBTN = ViewBindings.findChildViewById(rootView, id);
      if (DynamicCommentBTN == null) {
        break missingId;
      }

      id = R.id.PONumberEditText;
      EditText PONumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (PONumberEditText == null) {
        break missingId;
      }

      id = R.id.PONumberLinearLayout;
      LinearLayout PONumberLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (PONumberLinearLayout == null) {
        break missingId;
      }

      id = R.id.PONumberTitle;
      TextView PONumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (PONumberTitle == null) {
        break missingId;
      }

      // The resource id is spelled differently from the field name, and the error message uses the
      // resource name, not the field name.
      id = R.id.Payment_AR_dummyLayout;
      LinearLayout PaymentARDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (PaymentARDummyLayout == null) {
        break missingId;
      }

      id = R.id.Payment_AR_listview;
      ListView PaymentARListview = ViewBindings.findChildViewById(rootView, id);
      if (PaymentARListview == null) {
        break missingId;
      }

      id = R.id.ReceiptFiltersSpinner;
      CloseableSpinner ReceiptFiltersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ReceiptFiltersSpinner == null) {
        break missingId;
      }

      id = R.id.ReceiptsExpandableListView;
      ExpandableListView ReceiptsExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ReceiptsExpandableListView == null) {
        break missingId;
      }

      id = R.id.RelateAutomaticallyButton;
      Button RelateAutomaticallyButton = ViewBindings.findChildViewById(rootView, id);
      if (RelateAutomaticallyButton == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      id = R.id.commentBox;
      EditText commentBox = ViewBindings.findChildViewById(rootView, id);
      if (commentBox == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException here
      // even after all fourteen lookups succeeded.
      return new PaymentReceivableListLayoutBinding((LinearLayout) rootView, CommentSpinner,
          CommentSpinnerLayout, DynamicComment, DynamicCommentBTN, PONumberEditText,
          PONumberLinearLayout, PONumberTitle, PaymentARDummyLayout, PaymentARListview,
          ReceiptFiltersSpinner, ReceiptsExpandableListView, RelateAutomaticallyButton, SaveButton,
          commentBox);
    }
    // getResourceName yields the id's package, type and entry. For example, a missing SaveButton
    // is reported under its entry name SaveButton rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
