/*
 * Binds the account_receivable_list_layout screen: a LinearLayout root holding ten required views,
 * among them two ListViews, an ExpandableListView, two Buttons, an AutoCompleteTextView and a
 * CloseableSpinner from the app's own controls package. The inflate overloads create the views and
 * delegate to bind, which checks the ten ids one after another and stops at the first one that is
 * absent. A successful bind therefore guarantees that all ten public fields are non-null for the
 * life of the binding, so callers can use them without null checks.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class AccountReceivableListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids with the underscores removed and the next letter
   * capitalized. This field comes from R.id.AR_dummyLayout, ARListview comes from R.id.AR_listview
   * and buttonGoBackVisit comes from R.id.buttonGoBack_visit, so search the layout by the
   * underscored form.
   */
  @NonNull
  public final LinearLayout ARDummyLayout;

  @NonNull
  public final ListView ARListview;

  @NonNull
  public final TextView ARTotalAmountTextView;

  @NonNull
  public final TextView AccumulateDateTxt;

  @NonNull
  public final ListView PaymentARListview;

  @NonNull
  public final Button PrintButton;

  /**
   * Declared as CloseableSpinner, so the view under this id in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final CloseableSpinner ReceiptFiltersSpinner;

  @NonNull
  public final ExpandableListView ReceiptsExpandableListView;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final AutoCompleteTextView searchText;

  private AccountReceivableListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ARDummyLayout, @NonNull ListView ARListview,
      @NonNull TextView ARTotalAmountTextView, @NonNull TextView AccumulateDateTxt,
      @NonNull ListView PaymentARListview, @NonNull Button PrintButton,
      @NonNull CloseableSpinner ReceiptFiltersSpinner,
      @NonNull ExpandableListView ReceiptsExpandableListView, @NonNull Button buttonGoBackVisit,
      @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.ARDummyLayout = ARDummyLayout;
    this.ARListview = ARListview;
    this.ARTotalAmountTextView = ARTotalAmountTextView;
    this.AccumulateDateTxt = AccumulateDateTxt;
    this.PaymentARListview = PaymentARListview;
    this.PrintButton = PrintButton;
    this.ReceiptFiltersSpinner = ReceiptFiltersSpinner;
    this.ReceiptsExpandableListView = ReceiptsExpandableListView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountReceivableListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountReceivableListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind receives this
    // layout's own root. Had the inflater attached it, inflate would have returned the parent
    // instead.
    View root = inflater.inflate(R.layout.account_receivable_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountReceivableListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, and the first null jumps past the constructor call with id
      // still set to the id that failed.
      id = R.id.AR_dummyLayout;
      LinearLayout ARDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ARDummyLayout == null) {
        break missingId;
      }

      id = R.id.AR_listview;
      ListView ARListview = ViewBindings.findChildViewById(rootView, id);
      if (ARListview == null) {
        break missingId;
      }

      id = R.id.AR_TotalAmount_TextView;
      TextView ARTotalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (ARTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.AccumulateDateTxt;
      TextView AccumulateDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (AccumulateDateTxt == null) {
        break missingId;
      }

      id = R.id.Payment_AR_listview;
      ListView PaymentARListview = ViewBindings.findChildViewById(rootView, id);
      if (PaymentARListview == null) {
        break missingId;
      }

      id = R.id.PrintButton;
      Button PrintButton = ViewBindings.findChildViewById(rootView, id);
      if (PrintButton == null) {
        break missingId;
      }

      id = R.id.ReceiptFiltersSpinner;
      // findChildViewById is generic, so a view of another class under this id fails here with
      // ClassCastException rather than returning null.
      CloseableSpinner ReceiptFiltersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ReceiptFiltersSpinner == null) {
        break missingId;
      }

      id = R.id.ReceiptsExpandableListView;
      ExpandableListView ReceiptsExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ReceiptsExpandableListView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which is what the NonNull fields promise.
      return new AccountReceivableListLayoutBinding((LinearLayout) rootView, ARDummyLayout,
          ARListview, ARTotalAmountTextView, AccumulateDateTxt, PaymentARListview, PrintButton,
          ReceiptFiltersSpinner, ReceiptsExpandableListView, buttonGoBackVisit, searchText);
    }
    // getResourceName gives the full resource name of the id, so the message can be matched
    // against the layout. For example, a missing searchText yields a message ending in
    // id/searchText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
