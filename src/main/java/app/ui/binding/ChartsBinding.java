/*
 * Gives typed access to the views of the charts layout. These are two charts, a recycler list, two
 * text inputs with their layouts, three buttons, a toggle group, and a legend whose views are
 * bound by a nested MotionProgressBinding. Instances come only from bind, called directly or
 * through inflate. bind looks up each view by id in a fixed order and throws, naming the first id
 * it cannot find, so a binding exists only when every view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ChartsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final AutoCompleteTextView periodInput;

  @NonNull
  public final TextInputLayout periodLayout;

  /**
   * Found under chart_cancel_button; confirmButton likewise comes from chart_confirm_button.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final Button helpButton;

  /**
   * Built from the view with id legend, so the legend's inner views are reached through this
   * object rather than as fields here.
   */
  @NonNull
  public final MotionProgressBinding legendBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AutoCompleteTextView amountInput;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * Private so that every instance comes from bind with all lookups already passed.
   */
  private ChartsBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChart,
      @NonNull AutoCompleteTextView periodInput, @NonNull TextInputLayout periodLayout,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull LineChart lineChart,
      @NonNull Button helpButton, @NonNull MotionProgressBinding legendBinding,
      @NonNull RecyclerView recyclerView, @NonNull AutoCompleteTextView amountInput,
      @NonNull TextInputLayout amountLayout, @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.periodInput = periodInput;
    this.periodLayout = periodLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.lineChart = lineChart;
    this.helpButton = helpButton;
    this.legendBinding = legendBinding;
    this.recyclerView = recyclerView;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.toggleGroup = toggleGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach; the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static ChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because attaching would make it return parent rather
    // than the new root that bind must receive. With attachToParent true, parent must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.periodInput;
      AutoCompleteTextView periodInput = ViewBindings.findChildViewById(rootView, id);
      if (periodInput == null) {
        break missingId;
      }

      id = R.id.periodLayout;
      TextInputLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.chart_cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chart_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // The legend is looked up as a plain View and null-checked before MotionProgressBinding.bind
      // wraps it, so a missing legend produces this method's message.
      id = R.id.legend;
      View legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }
      MotionProgressBinding legendBinding = MotionProgressBinding.bind(legend);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.amountInput;
      AutoCompleteTextView amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      // The cast needs the charts layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new ChartsBinding((ConstraintLayout) rootView, barChart, periodInput, periodLayout,
          cancelButton, confirmButton, lineChart, helpButton, legendBinding, recyclerView,
          amountInput, amountLayout, toggleGroup);
    }
    // Example: with barChart through helpButton present but no legend, id is R.id.legend when the
    // break runs. The thrown message ends in id/legend, and recyclerView, amountInput and the rest
    // go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
