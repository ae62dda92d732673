/*
 * Binds the return_scan_product_list_activity screen to typed fields: four buttons, a date text
 * view, an expandable list, its enclosing layout, a title row and the root itself. inflate builds
 * the tree from the layout and passes it to bind, which can also be used alone on an existing
 * tree. bind checks eight child ids in a fixed order and throws with the resource name of the
 * first absent one. The root is also stored as mainLayout, so a binding always holds nine view
 * fields plus the private root.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ReturnScanProductListActivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object as mainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelLastScan;

  @NonNull
  public final Button DynamicCommentsButton;

  @NonNull
  public final TextView LastPickupReturnDate;

  @NonNull
  public final LinearLayout ProductListListViewLayout;

  @NonNull
  public final Button SaveButton;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final ExpandableListView listView;

  /**
   * Set in bind from rootView itself, so getRoot() and mainLayout refer to one view.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ChangeDirectionLinearLayout titleRow;

  /**
   * Only bind calls this, once every looked-up view is known to be non-null.
   */
  private ReturnScanProductListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelLastScan, @NonNull Button DynamicCommentsButton,
      @NonNull TextView LastPickupReturnDate, @NonNull LinearLayout ProductListListViewLayout,
      @NonNull Button SaveButton, @NonNull Button buttonGoBackVisit,
      @NonNull ExpandableListView listView, @NonNull LinearLayout mainLayout,
      @NonNull ChangeDirectionLinearLayout titleRow) {
    this.rootView = rootView;
    this.CancelLastScan = CancelLastScan;
    this.DynamicCommentsButton = DynamicCommentsButton;
    this.LastPickupReturnDate = LastPickupReturnDate;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.SaveButton = SaveButton;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.listView = listView;
    this.mainLayout = mainLayout;
    this.titleRow = titleRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnScanProductListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnScanProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, addView below does
    // so, and parent must then be non-null.
    View root = inflater.inflate(R.layout.return_scan_product_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnScanProductListActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup breaks out of this block with id left on the view that was missing. Only a
    // full pass reaches the return.
    missingId: {
      id = R.id.CancelLastScan;
      Button CancelLastScan = ViewBindings.findChildViewById(rootView, id);
      if (CancelLastScan == null) {
        break missingId;
      }

      id = R.id.DynamicCommentsButton;
      Button DynamicCommentsButton = ViewBindings.findChildViewById(rootView, id);
      if (DynamicCommentsButton == null) {
        break missingId;
      }

      id = R.id.LastPickupReturnDate;
      TextView LastPickupReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (LastPickupReturnDate == null) {
        break missingId;
      }

      // The resource id keeps its underscores, ProductList_ListView_Layout, while the field drops
      // them. Search the layout for the underscored name.
      id = R.id.ProductList_ListView_Layout;
      LinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewLayout == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      // As above, the resource id is buttonGoBack_visit, but the field is buttonGoBackVisit.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // mainLayout is the root view itself, not a child. findChildViewById searches only the
      // root's descendants, so it would not find the root. The root is therefore taken by cast,
      // with no null check, since rootView is non-null.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.titleRow;
      ChangeDirectionLinearLayout titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      // The cast repeats the one used for mainLayout, so a non-LinearLayout root would already
      // have failed above.
      return new ReturnScanProductListActivityBinding((LinearLayout) rootView, CancelLastScan,
          DynamicCommentsButton, LastPickupReturnDate, ProductListListViewLayout, SaveButton,
          buttonGoBackVisit, listView, mainLayout, titleRow);
    }
    // Example: if only titleRow is absent, the seven earlier lookups pass and the message names
    // titleRow. If CancelLastScan is also absent, only CancelLastScan is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
