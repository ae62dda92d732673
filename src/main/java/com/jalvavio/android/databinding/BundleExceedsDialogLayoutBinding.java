/*
 * Holds the views of the bundle exceeds dialog: four text views, an OK button and a ListView,
 * under a LinearLayout root that also serves as MainLayout. inflate creates the tree from
 * R.layout.bundle_exceeds_dialog_layout and passes it to bind. bind checks each required child in
 * order and builds the holder only when all are found.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class BundleExceedsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CalculatedDiscount;

  @NonNull
  public final TextView ExceedTitle;

  @NonNull
  public final TextView GroupName;

  /**
   * The same object as rootView, because bind casts the root rather than looking up a child.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button Ok;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView maxDiscountText;

  private BundleExceedsDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CalculatedDiscount, @NonNull TextView ExceedTitle,
      @NonNull TextView GroupName, @NonNull LinearLayout MainLayout, @NonNull Button Ok,
      @NonNull ListView listView, @NonNull TextView maxDiscountText) {
    this.rootView = rootView;
    this.CalculatedDiscount = CalculatedDiscount;
    this.ExceedTitle = ExceedTitle;
    this.GroupName = GroupName;
    this.MainLayout = MainLayout;
    this.Ok = Ok;
    this.listView = listView;
    this.maxDiscountText = maxDiscountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleExceedsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleExceedsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attachToParent true attaches via addView and
    // throws NullPointerException when the parent is null.
    View root = inflater.inflate(R.layout.bundle_exceeds_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleExceedsDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // A new lookup must assign id before its break, or the code after this block that reads id no
    // longer compiles.
    missingId: {
      id = R.id.CalculatedDiscount;
      TextView CalculatedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedDiscount == null) {
        break missingId;
      }

      id = R.id.ExceedTitle;
      TextView ExceedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ExceedTitle == null) {
        break missingId;
      }

      id = R.id.GroupName;
      TextView GroupName = ViewBindings.findChildViewById(rootView, id);
      if (GroupName == null) {
        break missingId;
      }

      // This step does no lookup and cannot break; a root that is not a LinearLayout throws
      // ClassCastException before Ok is searched for.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Ok;
      Button Ok = ViewBindings.findChildViewById(rootView, id);
      if (Ok == null) {
        break missingId;
      }

      id = R.id.listView;
      // The binding only holds the ListView; its rows come from whatever adapter callers attach.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.maxDiscountText;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      return new BundleExceedsDialogLayoutBinding((LinearLayout) rootView, CalculatedDiscount,
          ExceedTitle, GroupName, MainLayout, Ok, listView, maxDiscountText);
    }
    // Example: when CalculatedDiscount and ExceedTitle exist but GroupName does not, id holds
    // R.id.GroupName, the other four lookups are skipped, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
