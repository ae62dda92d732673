/*
 * Binds a calendar picker layout under a LinearLayout root. The layout holds a grid of days, month
 * navigation images and buttons, a row of day labels, a time picker, a title and OK and Cancel
 * buttons. inflate leads to bind, which requires all ten children by ID and constructs the binding
 * only when every lookup succeeds, so each public field is non-null. MainLayout is the root
 * itself, the same object getRoot() returns.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionOfCalendarDaysLabelsLayout;
import com.jalvavio.CustomControls.CustomTimePicker;
import com.jalvavio.android.R;

public final class SimpleCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ChangeDirectionOfCalendarDaysLabelsLayout DaysLayout;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Title;

  @NonNull
  public final GridView calendar;

  @NonNull
  public final Button currentMonth;

  @NonNull
  public final CustomTimePicker myCustomTimePicker;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final ImageView prevMonth;

  @NonNull
  public final Button selectedDayMonthYear;

  private SimpleCalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton,
      @NonNull ChangeDirectionOfCalendarDaysLabelsLayout DaysLayout,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton, @NonNull TextView Title,
      @NonNull GridView calendar, @NonNull Button currentMonth,
      @NonNull CustomTimePicker myCustomTimePicker, @NonNull ImageView nextMonth,
      @NonNull ImageView prevMonth, @NonNull Button selectedDayMonthYear) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.DaysLayout = DaysLayout;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.Title = Title;
    this.calendar = calendar;
    this.currentMonth = currentMonth;
    this.myCustomTimePicker = myCustomTimePicker;
    this.nextMonth = nextMonth;
    this.prevMonth = prevMonth;
    this.selectedDayMonthYear = selectedDayMonthYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only supplies layout parameters, and addView
    // below attaches when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCalendarViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    // Lookups run in the order written, so the exception names the first absent view in that
    // order; for example, a layout lacking both Title and prevMonth reports Title.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.DaysLayout;
      // findChildViewById is generic, so the result is cast to
      // ChangeDirectionOfCalendarDaysLabelsLayout at this assignment; a view with this ID but
      // another class throws ClassCastException instead of the missing-view exception.
      ChangeDirectionOfCalendarDaysLabelsLayout DaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (DaysLayout == null) {
        break missingId;
      }

      // The root is cast only after CancelButton and DaysLayout were found; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.calendar;
      GridView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.currentMonth;
      Button currentMonth = ViewBindings.findChildViewById(rootView, id);
      if (currentMonth == null) {
        break missingId;
      }

      // Like DaysLayout, this is a custom control type, so a mismatched view class under this ID
      // fails at the assignment.
      id = R.id.myCustomTimePicker;
      CustomTimePicker myCustomTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (myCustomTimePicker == null) {
        break missingId;
      }

      id = R.id.nextMonth;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.prevMonth;
      ImageView prevMonth = ViewBindings.findChildViewById(rootView, id);
      if (prevMonth == null) {
        break missingId;
      }

      id = R.id.selectedDayMonthYear;
      Button selectedDayMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayMonthYear == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new SimpleCalendarViewBinding((LinearLayout) rootView, CancelButton, DaysLayout,
          MainLayout, OkButton, Title, calendar, currentMonth, myCustomTimePicker, nextMonth,
          prevMonth, selectedDayMonthYear);
    }
    // Converts the ID of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
