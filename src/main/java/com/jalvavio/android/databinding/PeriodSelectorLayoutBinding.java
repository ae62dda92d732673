/*
 * Binds the period_selector_layout views into an existing container. inflate adds the layout's
 * views to the given parent and then binds against that parent, so the binding's root is the
 * caller's ViewGroup rather than a newly created view. bind finds five required buttons by id. If
 * any is absent, it throws an exception naming the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PeriodSelectorLayoutBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind. It is stored without any cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonSalesFromDate;

  @NonNull
  public final Button buttonSalesThisMounth;

  @NonNull
  public final Button buttonSalesThisWeek;

  @NonNull
  public final Button buttonSalesToDate;

  @NonNull
  public final Button buttonSalesToday;

  private PeriodSelectorLayoutBinding(@NonNull View rootView,
      @NonNull Button buttonSalesFromDate, @NonNull Button buttonSalesThisMounth,
      @NonNull Button buttonSalesThisWeek, @NonNull Button buttonSalesToDate,
      @NonNull Button buttonSalesToday) {
    this.rootView = rootView;
    this.buttonSalesFromDate = buttonSalesFromDate;
    this.buttonSalesThisMounth = buttonSalesThisMounth;
    this.buttonSalesThisWeek = buttonSalesThisWeek;
    this.buttonSalesToDate = buttonSalesToDate;
    this.buttonSalesToday = buttonSalesToday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation happens. This class offers no inflate overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent. That is
    // why parent, not a separate root, is passed to bind.
    inflater.inflate(R.layout.period_selector_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PeriodSelectorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id holds the id currently being looked up, so a break can report it. For example, if
      // buttonSalesThisWeek is missing, the message names it and the two lookups after it are
      // skipped.
      id = R.id.buttonSalesFromDate;
      Button buttonSalesFromDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesFromDate == null) {
        break missingId;
      }

      id = R.id.buttonSalesThisMounth;
      Button buttonSalesThisMounth = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesThisMounth == null) {
        break missingId;
      }

      id = R.id.buttonSalesThisWeek;
      Button buttonSalesThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesThisWeek == null) {
        break missingId;
      }

      id = R.id.buttonSalesToDate;
      Button buttonSalesToDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesToDate == null) {
        break missingId;
      }

      id = R.id.buttonSalesToday;
      Button buttonSalesToday = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesToday == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so bind accepts any View under which the five
      // buttons can be found.
      return new PeriodSelectorLayoutBinding(rootView, buttonSalesFromDate, buttonSalesThisMounth,
          buttonSalesThisWeek, buttonSalesToDate, buttonSalesToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
