/*
 * Binds the stock_planning_item_layout views to typed final fields so callers reach them without
 * their own lookups. Both inflate overloads build the view tree and pass its root to bind, which
 * finds twelve child views by ID, reuses the root itself as MainLayout, and hands everything to
 * the private constructor. When a lookup comes back null, bind throws a NullPointerException
 * naming that ID, so a binding is only ever returned with every field set.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Instances exist only through bind, since the constructor is private; getRoot satisfies the
 * ViewBinding contract.
 */
public final class StockPlanningItemLayoutBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout object as MainLayout, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AskiEditButton AlternativeToSupplyEditNumber;

  @NonNull
  public final TextView Available;

  @NonNull
  public final TextView Bonus;

  @NonNull
  public final TextView Channel;

  @NonNull
  public final TextView Classification;

  @NonNull
  public final ChangeDirectionLinearLayout ExtraLineLayout;

  /**
   * Not looked up by ID: bind assigns the root view here, so MainLayout and getRoot always return
   * the same object.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView Planned;

  @NonNull
  public final TextView Recommended;

  @NonNull
  public final TextView TitleIdTextView;

  @NonNull
  public final TextView TitleNameTextView;

  @NonNull
  public final AskiEditButton ToSupplyEditNumber;

  @NonNull
  public final TextView ToSupplyTextView;

  /**
   * Only stores references; bind has already checked each of them for null before calling this.
   */
  private StockPlanningItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AskiEditButton AlternativeToSupplyEditNumber, @NonNull TextView Available,
      @NonNull TextView Bonus, @NonNull TextView Channel, @NonNull TextView Classification,
      @NonNull ChangeDirectionLinearLayout ExtraLineLayout, @NonNull LinearLayout MainLayout,
      @NonNull TextView Planned, @NonNull TextView Recommended, @NonNull TextView TitleIdTextView,
      @NonNull TextView TitleNameTextView, @NonNull AskiEditButton ToSupplyEditNumber,
      @NonNull TextView ToSupplyTextView) {
    this.rootView = rootView;
    this.AlternativeToSupplyEditNumber = AlternativeToSupplyEditNumber;
    this.Available = Available;
    this.Bonus = Bonus;
    this.Channel = Channel;
    this.Classification = Classification;
    this.ExtraLineLayout = ExtraLineLayout;
    this.MainLayout = MainLayout;
    this.Planned = Planned;
    this.Recommended = Recommended;
    this.TitleIdTextView = TitleIdTextView;
    this.TitleNameTextView = TitleNameTextView;
    this.ToSupplyEditNumber = ToSupplyEditNumber;
    this.ToSupplyTextView = ToSupplyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockPlanningItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockPlanningItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, because with attaching it would return the parent
    // instead of the layout's root, and bind needs the root; the parent is still passed so the
    // root's XML layout params are built for that parent.
    View root = inflater.inflate(R.layout.stock_planning_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockPlanningItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw below, leaving id
    // set to the ID that was just tried.
    missingId: {
      // Lookups run in field order, which decides the message: if Available and Bonus are both
      // absent, Available is reported.
      id = R.id.AlternativeToSupplyEditNumber;
      // findChildViewById searches below rootView, not rootView itself, and returns the view typed
      // as the variable; a view of another class with this ID throws ClassCastException here
      // instead of taking the missing-ID path.
      AskiEditButton AlternativeToSupplyEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (AlternativeToSupplyEditNumber == null) {
        break missingId;
      }

      id = R.id.Available;
      TextView Available = ViewBindings.findChildViewById(rootView, id);
      if (Available == null) {
        break missingId;
      }

      id = R.id.Bonus;
      TextView Bonus = ViewBindings.findChildViewById(rootView, id);
      if (Bonus == null) {
        break missingId;
      }

      id = R.id.Channel;
      TextView Channel = ViewBindings.findChildViewById(rootView, id);
      if (Channel == null) {
        break missingId;
      }

      id = R.id.Classification;
      TextView Classification = ViewBindings.findChildViewById(rootView, id);
      if (Classification == null) {
        break missingId;
      }

      id = R.id.ExtraLineLayout;
      ChangeDirectionLinearLayout ExtraLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExtraLineLayout == null) {
        break missingId;
      }

      // No lookup or null check here, and id is left unchanged; the cast throws ClassCastException
      // if the root is not a LinearLayout, before the remaining lookups run.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Planned;
      TextView Planned = ViewBindings.findChildViewById(rootView, id);
      if (Planned == null) {
        break missingId;
      }

      id = R.id.Recommended;
      TextView Recommended = ViewBindings.findChildViewById(rootView, id);
      if (Recommended == null) {
        break missingId;
      }

      id = R.id.TitleIdTextView;
      TextView TitleIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleIdTextView == null) {
        break missingId;
      }

      id = R.id.TitleNameTextView;
      TextView TitleNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleNameTextView == null) {
        break missingId;
      }

      id = R.id.ToSupplyEditNumber;
      AskiEditButton ToSupplyEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (ToSupplyEditNumber == null) {
        break missingId;
      }

      id = R.id.ToSupplyTextView;
      TextView ToSupplyTextView = ViewBindings.findChildViewById(rootView, id);
      if (ToSupplyTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view.
      return new StockPlanningItemLayoutBinding((LinearLayout) rootView,
          AlternativeToSupplyEditNumber, Available, Bonus, Channel, Classification,
          ExtraLineLayout, MainLayout, Planned, Recommended, TitleIdTextView, TitleNameTextView,
          ToSupplyEditNumber, ToSupplyTextView);
    }
    // getResourceName gives the ID in package:type/entry form, so a missing Bonus produces a
    // message ending in id/Bonus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
