/*
 * Binds print_dialog_list_row, a ChangeDirectionLinearLayout row holding a CheckBox, a nested
 * ChangeDirectionLinearLayout and six TextViews. inflate builds the tree and passes the root to
 * bind. bind looks up eight children in field order and uses the root itself as ParentLayout. The
 * first missing child aborts with a NullPointerException naming its id; otherwise every field of
 * the returned binding is non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PrintDialogListRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView Date;

  @NonNull
  public final TextView DocID;

  @NonNull
  public final TextView DocNameLabel;

  @NonNull
  public final ChangeDirectionLinearLayout DocumentAmountLayout;

  /**
   * DueDate and dueDateTxt are separate views with separate ids, R.id.DueDate and R.id.dueDateTxt,
   * and bind requires both.
   */
  @NonNull
  public final TextView DueDate;

  @NonNull
  public final ChangeDirectionLinearLayout ParentLayout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView dueDateTxt;

  /**
   * Private; ParentLayout and rootView are the same object, both passed in by bind.
   */
  private PrintDialogListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView Amount, @NonNull TextView Date, @NonNull TextView DocID,
      @NonNull TextView DocNameLabel, @NonNull ChangeDirectionLinearLayout DocumentAmountLayout,
      @NonNull TextView DueDate, @NonNull ChangeDirectionLinearLayout ParentLayout,
      @NonNull CheckBox checkbox, @NonNull TextView dueDateTxt) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.Date = Date;
    this.DocID = DocID;
    this.DocNameLabel = DocNameLabel;
    this.DocumentAmountLayout = DocumentAmountLayout;
    this.DueDate = DueDate;
    this.ParentLayout = ParentLayout;
    this.checkbox = checkbox;
    this.dueDateTxt = dueDateTxt;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintDialogListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintDialogListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row's own root as the value handed to bind; with attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.print_dialog_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintDialogListRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.Date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.DocID;
      TextView DocID = ViewBindings.findChildViewById(rootView, id);
      if (DocID == null) {
        break missingId;
      }

      id = R.id.DocNameLabel;
      TextView DocNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (DocNameLabel == null) {
        break missingId;
      }

      id = R.id.DocumentAmountLayout;
      // Assigning to the custom type casts the result, so a view of another class under this id
      // throws ClassCastException rather than the missing-view message.
      ChangeDirectionLinearLayout DocumentAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (DocumentAmountLayout == null) {
        break missingId;
      }

      id = R.id.DueDate;
      TextView DueDate = ViewBindings.findChildViewById(rootView, id);
      if (DueDate == null) {
        break missingId;
      }

      // ParentLayout needs no lookup or null check because it is the row root itself; a root of
      // another type fails at this cast.
      ChangeDirectionLinearLayout ParentLayout = (ChangeDirectionLinearLayout) rootView;

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.dueDateTxt;
      TextView dueDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dueDateTxt == null) {
        break missingId;
      }

      // Six arguments share the TextView type, so their order must follow the constructor's
      // parameters; a swap would still compile but mix up the fields.
      return new PrintDialogListRowBinding((ChangeDirectionLinearLayout) rootView, Amount, Date,
          DocID, DocNameLabel, DocumentAmountLayout, DueDate, ParentLayout, checkbox, dueDateTxt);
    }
    // id holds the lookup that failed, and getResourceName turns it into text such as
    // "com.jalvavio.android:id/dueDateTxt" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
