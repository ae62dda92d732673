/*
 * Binds the account_receivable_list_row layout: a LinearLayout row with a CheckBox and seven
 * TextViews that must exist, plus a TableLayout and a ChangeDirectionTableRow that may be absent.
 * The inflate overloads create the row and pass it to bind. bind throws on the first missing
 * required id but never on the two optional ones. Code that reads tableLayout1 or tableRow1 must
 * therefore check them for null, while the other fields can be used directly.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class AccountReceivableListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView col4;

  @NonNull
  public final TextView col5;

  @NonNull
  public final TextView col6;

  /**
   * Null when the bound layout has no view with R.id.tableLayout1, and it is set once from the
   * lookup in bind.
   */
  @Nullable
  public final TableLayout tableLayout1;

  @Nullable
  public final ChangeDirectionTableRow tableRow1;

  private AccountReceivableListRowBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView col11, @NonNull TextView col12,
      @NonNull TextView col21, @NonNull TextView col22, @NonNull TextView col4,
      @NonNull TextView col5, @NonNull TextView col6, @Nullable TableLayout tableLayout1,
      @Nullable ChangeDirectionTableRow tableRow1) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.col11 = col11;
    this.col12 = col12;
    this.col21 = col21;
    this.col22 = col22;
    this.col4 = col4;
    this.col5 = col5;
    this.col6 = col6;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountReceivableListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountReceivableListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation and only when attachToParent is true, so
    // the root of the returned binding is the row itself, never the parent.
    View root = inflater.inflate(R.layout.account_receivable_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountReceivableListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Required lookups come first, and a failure here skips both the optional lookups and the
      // constructor. The exception names the first missing id, for example col5 when checkbox
      // through col4 were all found.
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

      id = R.id.col4;
      TextView col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      id = R.id.col5;
      TextView col5 = ViewBindings.findChildViewById(rootView, id);
      if (col5 == null) {
        break missingId;
      }

      id = R.id.col6;
      TextView col6 = ViewBindings.findChildViewById(rootView, id);
      if (col6 == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, R.id.tableLayout1);

      // These lookups pass the id directly and leave the id variable alone. A missing optional
      // view therefore never reaches the exception path and is simply stored as null.
      ChangeDirectionTableRow tableRow1 = ViewBindings.findChildViewById(rootView, R.id.tableRow1);

      // Casts the root to LinearLayout, so a different root class throws ClassCastException even
      // when every view was found.
      return new AccountReceivableListRowBinding((LinearLayout) rootView, checkbox, col11, col12,
          col21, col22, col4, col5, col6, tableLayout1, tableRow1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
