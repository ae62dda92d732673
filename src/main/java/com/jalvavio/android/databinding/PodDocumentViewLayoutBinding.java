/*
 * Binds a layout with a ListView, three LinearLayouts and two TextViews under a LinearLayout root,
 * plus mainLayout, which is the root itself. Both inflate overloads inflate without attaching, add
 * the view to the parent if asked, and pass it to bind. bind resolves the six children by ID in a
 * fixed order. It either returns a fully populated binding or throws a NullPointerException naming
 * the first absent ID. Several IDs here, such as DummyLayout and ProductList_ListView_Layout, are
 * also looked up in PodDeliveryLayoutBinding, so the two classes share those R.id constants.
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

import com.jalvavio.android.R;

public final class PodDocumentViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ButtonsLayout;

  @NonNull
  public final LinearLayout DummyLayout;

  @NonNull
  public final ListView Listview;

  @NonNull
  public final LinearLayout ProductListListViewLayout;

  @NonNull
  public final TextView ProductRowQuantitCaseText;

  @NonNull
  public final TextView ProductRowQuantityUnitText;

  @NonNull
  public final LinearLayout mainLayout;

  private PodDocumentViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ButtonsLayout, @NonNull LinearLayout DummyLayout,
      @NonNull ListView Listview, @NonNull LinearLayout ProductListListViewLayout,
      @NonNull TextView ProductRowQuantitCaseText, @NonNull TextView ProductRowQuantityUnitText,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.ButtonsLayout = ButtonsLayout;
    this.DummyLayout = DummyLayout;
    this.Listview = Listview;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.ProductRowQuantitCaseText = ProductRowQuantitCaseText;
    this.ProductRowQuantityUnitText = ProductRowQuantityUnitText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodDocumentViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodDocumentViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The addView below attaches only when
    // requested, and it requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.pod_document_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodDocumentViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This is first in the check order, so it is named whenever it is absent. If only Listview
      // and the two TextViews are missing, Listview is reported.
      LinearLayout ButtonsLayout = ViewBindings.findChildViewById(rootView, R.id.ButtonsLayout);
      if (ButtonsLayout == null) {
        id = R.id.ButtonsLayout;
        break missingId;
      }

      LinearLayout DummyLayout = ViewBindings.findChildViewById(rootView, R.id.DummyLayout);
      if (DummyLayout == null) {
        id = R.id.DummyLayout;
        break missingId;
      }

      ListView Listview = ViewBindings.findChildViewById(rootView, R.id.Listview);
      if (Listview == null) {
        id = R.id.Listview;
        break missingId;
      }

      LinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, R.id.ProductList_ListView_Layout);
      if (ProductListListViewLayout == null) {
        id = R.id.ProductList_ListView_Layout;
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

      // The root doubles as mainLayout. The cast throws ClassCastException before the constructor
      // runs if the inflated or supplied root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // This is reached only if all six lookups returned views, so every @NonNull field is filled.
      // The two TextViews are adjacent parameters of the same type, so their order here must match
      // the constructor.
      return new PodDocumentViewLayoutBinding((LinearLayout) rootView, ButtonsLayout, DummyLayout,
          Listview, ProductListListViewLayout, ProductRowQuantitCaseText, ProductRowQuantityUnitText,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
