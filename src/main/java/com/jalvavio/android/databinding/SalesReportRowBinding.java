/*
 * Inflates the sales_report_row resource and binds its eleven views into one immutable object.
 * Four of the views are TextProgressBar instances, and the rest are text, image and layout views.
 * inflate inflates the layout, optionally adds it to a parent and then calls bind. bind searches
 * for each id in turn and either builds the object or throws, naming the first id it could not
 * find. Because bind is public, an existing view with this layout can be wrapped without inflating
 * it again.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class SalesReportRowBinding implements ViewBinding {
  /**
   * Root of the inflated row, set by casting the view passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Achieved;

  @NonNull
  public final TextView CatName;

  @NonNull
  public final RelativeLayout CumRelativeLy;

  @NonNull
  public final TextView Goal;

  @NonNull
  public final ImageView Icon;

  /**
   * Filled from the ProductList_ListView_Layout id, whose underscores are dropped in the field
   * name.
   */
  @NonNull
  public final ChangeDirectionLinearLayout ProductListListViewLayout;

  /**
   * All four TextProgressBar views, including the two Cum variants, are required; bind throws if
   * any of them is absent.
   */
  @NonNull
  public final TextProgressBar ProgressGreen;

  @NonNull
  public final TextProgressBar ProgressGreenCum;

  @NonNull
  public final TextProgressBar ProgressRed;

  @NonNull
  public final TextProgressBar ProgressRedCum;

  @NonNull
  public final TextView Rank;

  /**
   * Private, so bind is the only caller, and bind supplies only non-null views.
   */
  private SalesReportRowBinding(@NonNull LinearLayout rootView, @NonNull TextView Achieved,
      @NonNull TextView CatName, @NonNull RelativeLayout CumRelativeLy, @NonNull TextView Goal,
      @NonNull ImageView Icon, @NonNull ChangeDirectionLinearLayout ProductListListViewLayout,
      @NonNull TextProgressBar ProgressGreen, @NonNull TextProgressBar ProgressGreenCum,
      @NonNull TextProgressBar ProgressRed, @NonNull TextProgressBar ProgressRedCum,
      @NonNull TextView Rank) {
    this.rootView = rootView;
    this.Achieved = Achieved;
    this.CatName = CatName;
    this.CumRelativeLy = CumRelativeLy;
    this.Goal = Goal;
    this.Icon = Icon;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.ProgressGreen = ProgressGreen;
    this.ProgressGreenCum = ProgressGreenCum;
    this.ProgressRed = ProgressRed;
    this.ProgressRedCum = ProgressRedCum;
    this.Rank = Rank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the row's own root, not the parent; a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.sales_report_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves it on the failed view. For example, if
    // Achieved, CatName and CumRelativeLy are found but Goal is not, the fourth check breaks and
    // Goal's name goes into the message.
    missingId: {
      id = R.id.Achieved;
      // findChildViewById searches below rootView only and yields null when the id is not there.
      TextView Achieved = ViewBindings.findChildViewById(rootView, id);
      if (Achieved == null) {
        break missingId;
      }

      id = R.id.CatName;
      TextView CatName = ViewBindings.findChildViewById(rootView, id);
      if (CatName == null) {
        break missingId;
      }

      id = R.id.CumRelativeLy;
      RelativeLayout CumRelativeLy = ViewBindings.findChildViewById(rootView, id);
      if (CumRelativeLy == null) {
        break missingId;
      }

      id = R.id.Goal;
      TextView Goal = ViewBindings.findChildViewById(rootView, id);
      if (Goal == null) {
        break missingId;
      }

      id = R.id.Icon;
      ImageView Icon = ViewBindings.findChildViewById(rootView, id);
      if (Icon == null) {
        break missingId;
      }

      id = R.id.ProductList_ListView_Layout;
      ChangeDirectionLinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewLayout == null) {
        break missingId;
      }

      id = R.id.ProgressGreen;
      TextProgressBar ProgressGreen = ViewBindings.findChildViewById(rootView, id);
      if (ProgressGreen == null) {
        break missingId;
      }

      id = R.id.ProgressGreenCum;
      TextProgressBar ProgressGreenCum = ViewBindings.findChildViewById(rootView, id);
      if (ProgressGreenCum == null) {
        break missingId;
      }

      id = R.id.ProgressRed;
      TextProgressBar ProgressRed = ViewBindings.findChildViewById(rootView, id);
      if (ProgressRed == null) {
        break missingId;
      }

      id = R.id.ProgressRedCum;
      TextProgressBar ProgressRedCum = ViewBindings.findChildViewById(rootView, id);
      if (ProgressRedCum == null) {
        break missingId;
      }

      id = R.id.Rank;
      TextView Rank = ViewBindings.findChildViewById(rootView, id);
      if (Rank == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so binding a view of another class throws
      // ClassCastException.
      return new SalesReportRowBinding((LinearLayout) rootView, Achieved, CatName, CumRelativeLy,
          Goal, Icon, ProductListListViewLayout, ProgressGreen, ProgressGreenCum, ProgressRed,
          ProgressRedCum, Rank);
    }
    // The id left over from the failed check is turned into a resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
