/*
 * Binds the deposit screen. It takes the screen's root LinearLayout, either freshly inflated or
 * supplied by the caller, and resolves ten required children into public final fields: two
 * buttons, a list, a select-all check box, a totals table and five text views. Both inflate
 * overloads go through bind. bind checks each id in declaration order and throws on the first one
 * that is missing, so a returned instance always has every field set. The binding holds only
 * references; filling the list and totals is left to whoever holds it.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.android.R;

public final class DepositLayoutBinding implements ViewBinding {
  /**
   * Screen root returned by getRoot. It is typed LinearLayout, so bind's cast requires the
   * layout's root element to be a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button DepositsButton;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final Button SaveButton;

  @NonNull
  public final ChangeDirectionCheckBox SelectAllCheckBox;

  @NonNull
  public final TextView TotalCashAmountLabelTextView;

  @NonNull
  public final TextView TotalCashAmountTextView;

  @NonNull
  public final TextView TotalCheckAmountLabelTextView;

  @NonNull
  public final TextView TotalCheckAmountTextView;

  @NonNull
  public final TextView TotalCheckedTextView;

  @NonNull
  public final TableLayout TotalsLayout;

  private DepositLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button DepositsButton,
      @NonNull ListView ListView, @NonNull Button SaveButton,
      @NonNull ChangeDirectionCheckBox SelectAllCheckBox,
      @NonNull TextView TotalCashAmountLabelTextView, @NonNull TextView TotalCashAmountTextView,
      @NonNull TextView TotalCheckAmountLabelTextView,
      @NonNull TextView TotalCheckAmountTextView, @NonNull TextView TotalCheckedTextView,
      @NonNull TableLayout TotalsLayout) {
    this.rootView = rootView;
    this.DepositsButton = DepositsButton;
    this.ListView = ListView;
    this.SaveButton = SaveButton;
    this.SelectAllCheckBox = SelectAllCheckBox;
    this.TotalCashAmountLabelTextView = TotalCashAmountLabelTextView;
    this.TotalCashAmountTextView = TotalCashAmountTextView;
    this.TotalCheckAmountLabelTextView = TotalCheckAmountLabelTextView;
    this.TotalCheckAmountTextView = TotalCheckAmountTextView;
    this.TotalCheckedTextView = TotalCheckedTextView;
    this.TotalsLayout = TotalsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment. The returned root has no
    // container-derived layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the return value is the inflated root and not the
    // parent. Attachment, when asked for, happens through addView just below. When attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.deposit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the exception can name the view that was missing. For
    // example, if DepositsButton through SelectAllCheckBox resolve but
    // TotalCashAmountLabelTextView does not, the block exits with id =
    // R.id.TotalCashAmountLabelTextView, and the remaining five lookups are never tried.
    int id;
    missingId: {
      id = R.id.DepositsButton;
      Button DepositsButton = ViewBindings.findChildViewById(rootView, id);
      if (DepositsButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      id = R.id.SelectAllCheckBox;
      ChangeDirectionCheckBox SelectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (SelectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.TotalCashAmountLabelTextView;
      TextView TotalCashAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCashAmountLabelTextView == null) {
        break missingId;
      }

      id = R.id.TotalCashAmountTextView;
      TextView TotalCashAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCashAmountTextView == null) {
        break missingId;
      }

      id = R.id.TotalCheckAmountLabelTextView;
      TextView TotalCheckAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCheckAmountLabelTextView == null) {
        break missingId;
      }

      id = R.id.TotalCheckAmountTextView;
      TextView TotalCheckAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCheckAmountTextView == null) {
        break missingId;
      }

      id = R.id.TotalCheckedTextView;
      TextView TotalCheckedTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCheckedTextView == null) {
        break missingId;
      }

      // TotalsLayout is looked up last. A layout that lacks both it and an earlier view reports
      // only the earlier one.
      id = R.id.TotalsLayout;
      TableLayout TotalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalsLayout == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. It throws ClassCastException if rootView is not a
      // LinearLayout.
      return new DepositLayoutBinding((LinearLayout) rootView, DepositsButton, ListView, SaveButton,
          SelectAllCheckBox, TotalCashAmountLabelTextView, TotalCashAmountTextView,
          TotalCheckAmountLabelTextView, TotalCheckAmountTextView, TotalCheckedTextView,
          TotalsLayout);
    }
    // Converts the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
