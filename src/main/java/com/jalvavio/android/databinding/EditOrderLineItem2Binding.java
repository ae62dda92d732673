/*
 * Binds a TabHost-rooted layout that carries a tab strip, a tab content frame, a list, a search
 * field, a customer name text and two buttons. inflate and bind both end in bind, which resolves
 * the children below the root in a fixed order and stores them in final fields. The tab strip and
 * content frame are looked up by framework ids, the ones TabHost itself looks for when it is set
 * up. Renaming them in the layout would break both this binding and the tabs. The root is exposed
 * twice, through getRoot and as tabhost.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class EditOrderLineItem2Binding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final Button CategoryButtonStart;

  @NonNull
  public final LinearLayout CategoryDummyVisitLayout;

  @NonNull
  public final TextView CategoryTextViewCustName;

  @NonNull
  public final ListView EditOrderLineItemListView;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Same object as rootView, obtained by casting rather than by a lookup.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private EditOrderLineItem2Binding(@NonNull TabHost rootView,
      @NonNull Button CategoryButtonStart, @NonNull LinearLayout CategoryDummyVisitLayout,
      @NonNull TextView CategoryTextViewCustName, @NonNull ListView EditOrderLineItemListView,
      @NonNull Button buttonGoBackVisit, @NonNull AutoCompleteTextView searchText,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.CategoryButtonStart = CategoryButtonStart;
    this.CategoryDummyVisitLayout = CategoryDummyVisitLayout;
    this.CategoryTextViewCustName = CategoryTextViewCustName;
    this.EditOrderLineItemListView = EditOrderLineItemListView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static EditOrderLineItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderLineItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params and still returns the
    // TabHost root itself, which bind casts.
    View root = inflater.inflate(R.layout.edit_order_line_item2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderLineItem2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, so the exception can name it.
    int id;
    missingId: {
      // The lookups run in this order, so with several views missing the exception names the
      // earliest, for example Category_button_start before searchText.
      id = R.id.Category_button_start;
      Button CategoryButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonStart == null) {
        break missingId;
      }

      id = R.id.Category_dummyVisitLayout;
      LinearLayout CategoryDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (CategoryDummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.Category_textView_custName;
      TextView CategoryTextViewCustName = ViewBindings.findChildViewById(rootView, id);
      if (CategoryTextViewCustName == null) {
        break missingId;
      }

      id = R.id.Edit_Order_LineItem_ListView;
      ListView EditOrderLineItemListView = ViewBindings.findChildViewById(rootView, id);
      if (EditOrderLineItemListView == null) {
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

      // Uses android.R.id rather than the app's R.id, because TabHost.setup finds its content
      // frame and tab widget under these framework ids.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById only searches below the root. Placed here, it
      // throws ClassCastException for a non-TabHost root only after the seven earlier lookups have
      // passed.
      TabHost tabhost = (TabHost) rootView;

      // Like tabcontent, this must carry the framework id for TabHost to find its tab widget.
      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // This second cast of the same rootView cannot fail once the cast to tabhost above
      // succeeded.
      return new EditOrderLineItem2Binding((TabHost) rootView, CategoryButtonStart,
          CategoryDummyVisitLayout, CategoryTextViewCustName, EditOrderLineItemListView,
          buttonGoBackVisit, searchText, tabcontent, tabhost, tabs);
    }
    // Reached only by a break, with id holding either an app id or a framework id, both of which
    // getResourceName can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
