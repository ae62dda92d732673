/*
 * Wraps one calendar day cell: a RelativeLayout root holding a day button and a text view for the
 * day's event count. Both inflate overloads end in bind, which finds the two children by id and
 * throws, naming the missing one, if either is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CalendarDayGridcellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button calendarDayGridcell;

  @NonNull
  public final TextView numEventsPerDay;

  private CalendarDayGridcellBinding(@NonNull RelativeLayout rootView,
      @NonNull Button calendarDayGridcell, @NonNull TextView numEventsPerDay) {
    this.rootView = rootView;
    this.calendarDayGridcell = calendarDayGridcell;
    this.numEventsPerDay = numEventsPerDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayGridcellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayGridcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; it is added manually only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayGridcellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar_day_gridcell;
      Button calendarDayGridcell = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayGridcell == null) {
        break missingId;
      }

      // Checked only after the day button is found, so when both are missing the error names
      // calendar_day_gridcell.
      id = R.id.num_events_per_day;
      TextView numEventsPerDay = ViewBindings.findChildViewById(rootView, id);
      if (numEventsPerDay == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      return new CalendarDayGridcellBinding((RelativeLayout) rootView, calendarDayGridcell,
          numEventsPerDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
