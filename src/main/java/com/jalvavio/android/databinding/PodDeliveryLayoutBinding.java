/*
 * Binds a LinearLayout root that holds ten required children: three LinearLayouts, a ListView, two
 * TextViews, a Keyboard, a ChangeDirectionLinearLayout and two TextProgressBars. It also exposes
 * mainLayout. Inflation always goes through bind, which resolves each child by ID in declaration
 * order and builds the binding only after every lookup succeeds. mainLayout is the root itself, so
 * mainLayout, rootView and getRoot all refer to the same view. Field names do not always match the
 * resource IDs; for example, GoalLayout is found under Goal_layout, so look up the ID used in bind
 * when searching for a view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class PodDeliveryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout DummyLayout;

  @NonNull
  public final ChangeDirectionLinearLayout GoalLayout;

  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final LinearLayout ProductListListViewLayout;

  @NonNull
  public final ListView ProductListview;

  @NonNull
  public final TextView ProductRowQuantitCaseText;

  @NonNull
  public final TextView ProductRowQuantityUnitText;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextProgressBar podDeliveryProgressAll;

  @NonNull
  public final TextProgressBar podDeliveryProgressView;

  private PodDeliveryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DummyLayout, @NonNull ChangeDirectionLinearLayout GoalLayout,
      @NonNull Keyboard MyKeyboard, @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull LinearLayout ProductListListViewLayout, @NonNull ListView ProductListview,
      @NonNull TextView ProductRowQuantitCaseText, @NonNull TextView ProductRowQuantityUnitText,
      @NonNull LinearLayout mainLayout, @NonNull TextProgressBar podDeliveryProgressAll,
      @NonNull TextProgressBar podDeliveryProgressView) {
    this.rootView = rootView;
    this.DummyLayout = DummyLayout;
    this.GoalLayout = GoalLayout;
    this.MyKeyboard = MyKeyboard;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.ProductListview = ProductListview;
    this.ProductRowQuantitCaseText = ProductRowQuantitCaseText;
    this.ProductRowQuantityUnitText = ProductRowQuantityUnitText;
    this.mainLayout = mainLayout;
    this.podDeliveryProgressAll = podDeliveryProgressAll;
    this.podDeliveryProgressView = podDeliveryProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodDeliveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodDeliveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent only provides layout parameters.
    // attachToParent set to true with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.pod_delivery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodDeliveryLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // This is the break target. Any failed check below jumps past the constructor call, so a
    // binding with a null field is never built.
    missingId: {
      LinearLayout DummyLayout = ViewBindings.findChildViewById(rootView, R.id.DummyLayout);
      if (DummyLayout == null) {
        id = R.id.DummyLayout;
        break missingId;
      }

      // The field and the ID are spelled differently here, as with the product list fields below.
      // Renaming an ID in the layout means changing the R.id reference on both the lookup line and
      // the assignment line of its check.
      ChangeDirectionLinearLayout GoalLayout = ViewBindings.findChildViewById(rootView, R.id.Goal_layout);
      if (GoalLayout == null) {
        id = R.id.Goal_layout;
        break missingId;
      }

      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, R.id.MyKeyboard);
      if (MyKeyboard == null) {
        id = R.id.MyKeyboard;
        break missingId;
      }

      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, R.id.ProductList_ListViewK_Layout2);
      if (ProductListListViewKLayout2 == null) {
        id = R.id.ProductList_ListViewK_Layout2;
        break missingId;
      }

      LinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, R.id.ProductList_ListView_Layout);
      if (ProductListListViewLayout == null) {
        id = R.id.ProductList_ListView_Layout;
        break missingId;
      }

      ListView ProductListview = ViewBindings.findChildViewById(rootView, R.id.Product_listview);
      if (ProductListview == null) {
        id = R.id.Product_listview;
        break missingId;
      }

      TextView ProductRowQuantitCaseText = ViewBindings.findChildViewById(rootView, R.id.Product_row_quantitCase_text);
      if (ProductRowQuantitCaseText == null) {
        id = R.id.Product_row_quantitCase_text;
        break missingId;
      }

      TextView ProductRowQuantityUnitText = ViewBindings.findChildViewById(rootView, R.id.Product_row_quantityUnit_text);
      if (ProductRowQuantityUnitText == null) {
        id = R.id.Product_row_quantityUnit_text;
        break missingId;
      }

      // mainLayout is taken from the root rather than looked up, so it cannot fail, and its place
      // between the lookups does not change which ID is reported. The order of the checks around
      // it still decides that; for example, with both progress bars absent, the message names
      // pod_delivery_progress_all.
      LinearLayout mainLayout = (LinearLayout) rootView;

      TextProgressBar podDeliveryProgressAll = ViewBindings.findChildViewById(rootView, R.id.pod_delivery_progress_all);
      if (podDeliveryProgressAll == null) {
        id = R.id.pod_delivery_progress_all;
        break missingId;
      }

      TextProgressBar podDeliveryProgressView = ViewBindings.findChildViewById(rootView, R.id.pod_delivery_progress_view);
      if (podDeliveryProgressView == null) {
        id = R.id.pod_delivery_progress_view;
        break missingId;
      }

      // The argument order must match the private constructor. The two TextViews share a type, and
      // so do the two TextProgressBars, so swapping neighbours would still compile but would
      // assign the wrong views.
      return new PodDeliveryLayoutBinding((LinearLayout) rootView, DummyLayout, GoalLayout, MyKeyboard,
          ProductListListViewKLayout2, ProductListListViewLayout, ProductListview,
          ProductRowQuantitCaseText, ProductRowQuantityUnitText, mainLayout, podDeliveryProgressAll,
          podDeliveryProgressView);
    }
    // This resolves the stored ID to its resource name for the message. The exception type is
    // NullPointerException, so a caller that catches that type also catches a missing-view error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
