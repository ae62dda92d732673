/*
 * Holds typed references to the views of the customer_row layout, a row with call, message, media,
 * navigation and email buttons, text fields, two progress bars with separate text views and a
 * bottom divider. Inflation builds the tree from the layout and passes its root to bind, which
 * looks up every required child by id in declaration order. The first absent child ends the lookup
 * with a NullPointerException naming it; when all are present they go to the private constructor.
 * Because bind is the only way to an instance, each public field is non-null and fixed for the
 * binding's lifetime.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ImageViewMonoColor;
import com.jalvavio.android.R;

public final class CustomerRowBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout after all child lookups succeed, so the
   * customer_row layout must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton CallButton;

  @NonNull
  public final ImageButton CustomerMessages;

  @NonNull
  public final TextView DebtTextView2;

  @NonNull
  public final ImageButton MediaButton;

  @NonNull
  public final ImageButton MoreOptionsButton;

  @NonNull
  public final LinearLayout MoreOptionsLinearLayout;

  @NonNull
  public final ImageButton NavigateButton;

  @NonNull
  public final ImageButton SendEmailButton;

  /**
   * Named after R.id.TimeLyout, the id bind looks up; unlike the time text, this field is a
   * ChangeDirectionLinearLayout container, and bind casts the view with that id to that class.
   */
  @NonNull
  public final ChangeDirectionLinearLayout TimeLyout;

  @NonNull
  public final TextView address;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxLayout;

  /**
   * A plain TextView here, whereas the customer_row2 binding holds its customer name as a
   * ChangeDirectionTextView.
   */
  @NonNull
  public final TextView custName;

  /**
   * Typed as plain View, so any view class under this id passes the cast in bind; only its absence
   * makes binding fail.
   */
  @NonNull
  public final View customerRowBottomDivider;

  @NonNull
  public final LinearLayout customerRowGoalAndOptionsLayout;

  @NonNull
  public final ImageView isCanceledVisitTodayImageView;

  @NonNull
  public final ImageView isPerformedActivityTodayImageView;

  @NonNull
  public final ImageViewMonoColor messageIcon;

  @NonNull
  public final ImageViewMonoColor messageIcon2;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView phone;

  /**
   * progressGreen and progressRed are text views held apart from the two ProgressBar fields below;
   * nothing in this class ties a label to its bar.
   */
  @NonNull
  public final TextView progressGreen;

  @NonNull
  public final TextView progressRed;

  /**
   * A plain ProgressBar, so a layout that puts a ProgressBar subclass under this id still binds.
   */
  @NonNull
  public final ProgressBar progressbarHorizontalGreen;

  @NonNull
  public final ProgressBar progressbarHorizontalRed;

  @NonNull
  public final TextView timetxt;

  /**
   * Private so instances exist only after bind has checked each argument against null; it stores
   * references and does nothing else.
   */
  private CustomerRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton CallButton,
      @NonNull ImageButton CustomerMessages, @NonNull TextView DebtTextView2,
      @NonNull ImageButton MediaButton, @NonNull ImageButton MoreOptionsButton,
      @NonNull LinearLayout MoreOptionsLinearLayout, @NonNull ImageButton NavigateButton,
      @NonNull ImageButton SendEmailButton, @NonNull ChangeDirectionLinearLayout TimeLyout,
      @NonNull TextView address, @NonNull CheckBox checkbox, @NonNull LinearLayout checkboxLayout,
      @NonNull TextView custName, @NonNull View customerRowBottomDivider,
      @NonNull LinearLayout customerRowGoalAndOptionsLayout,
      @NonNull ImageView isCanceledVisitTodayImageView,
      @NonNull ImageView isPerformedActivityTodayImageView,
      @NonNull ImageViewMonoColor messageIcon, @NonNull ImageViewMonoColor messageIcon2,
      @NonNull TextView note, @NonNull TextView phone, @NonNull TextView progressGreen,
      @NonNull TextView progressRed, @NonNull ProgressBar progressbarHorizontalGreen,
      @NonNull ProgressBar progressbarHorizontalRed, @NonNull TextView timetxt) {
    this.rootView = rootView;
    this.CallButton = CallButton;
    this.CustomerMessages = CustomerMessages;
    this.DebtTextView2 = DebtTextView2;
    this.MediaButton = MediaButton;
    this.MoreOptionsButton = MoreOptionsButton;
    this.MoreOptionsLinearLayout = MoreOptionsLinearLayout;
    this.NavigateButton = NavigateButton;
    this.SendEmailButton = SendEmailButton;
    this.TimeLyout = TimeLyout;
    this.address = address;
    this.checkbox = checkbox;
    this.checkboxLayout = checkboxLayout;
    this.custName = custName;
    this.customerRowBottomDivider = customerRowBottomDivider;
    this.customerRowGoalAndOptionsLayout = customerRowGoalAndOptionsLayout;
    this.isCanceledVisitTodayImageView = isCanceledVisitTodayImageView;
    this.isPerformedActivityTodayImageView = isPerformedActivityTodayImageView;
    this.messageIcon = messageIcon;
    this.messageIcon2 = messageIcon2;
    this.note = note;
    this.phone = phone;
    this.progressGreen = progressGreen;
    this.progressRed = progressRed;
    this.progressbarHorizontalGreen = progressbarHorizontalGreen;
    this.progressbarHorizontalRed = progressbarHorizontalRed;
    this.timetxt = timetxt;
  }

  /**
   * Always hands back the same LinearLayout given to the constructor, which is the view to place
   * into a container when inflation did not attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout parameters declared on the root are not turned into real parameters
   * by a container; the three-argument overload avoids that when a parent is known.
   */
  @NonNull
  public static CustomerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the method calls parent.addView
   * itself; a null parent with false is allowed.
   */
  @NonNull
  public static CustomerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root rather
    // than parent, which bind needs in order to search and cast the right view.
    View root = inflater.inflate(R.layout.customer_row, parent, false);
    // The view is attached before bind runs, so a missing child throws only after the row has
    // already joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view built from customer_row, not only one from inflate. Example: if
   * message_icon2 and timetxt are both absent, the lookups up to message_icon succeed, id is then
   * set to R.id.message_icon2, its lookup returns null, and the error names message_icon2 without
   * timetxt being checked.
   */
  @NonNull
  public static CustomerRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.CallButton;
      // The found view is cast to the local's declared type on assignment, so a layout that uses
      // another class for this id raises ClassCastException rather than the missing-view message.
      ImageButton CallButton = ViewBindings.findChildViewById(rootView, id);
      if (CallButton == null) {
        break missingId;
      }

      id = R.id.CustomerMessages;
      ImageButton CustomerMessages = ViewBindings.findChildViewById(rootView, id);
      if (CustomerMessages == null) {
        break missingId;
      }

      id = R.id.DebtTextView2;
      TextView DebtTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (DebtTextView2 == null) {
        break missingId;
      }

      id = R.id.MediaButton;
      ImageButton MediaButton = ViewBindings.findChildViewById(rootView, id);
      if (MediaButton == null) {
        break missingId;
      }

      id = R.id.MoreOptionsButton;
      ImageButton MoreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (MoreOptionsButton == null) {
        break missingId;
      }

      id = R.id.MoreOptionsLinearLayout;
      LinearLayout MoreOptionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (MoreOptionsLinearLayout == null) {
        break missingId;
      }

      id = R.id.NavigateButton;
      ImageButton NavigateButton = ViewBindings.findChildViewById(rootView, id);
      if (NavigateButton == null) {
        break missingId;
      }

      id = R.id.SendEmailButton;
      ImageButton SendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (SendEmailButton == null) {
        break missingId;
      }

      id = R.id.TimeLyout;
      ChangeDirectionLinearLayout TimeLyout = ViewBindings.findChildViewById(rootView, id);
      if (TimeLyout == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxLayout;
      LinearLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.cust_name;
      TextView custName = ViewBindings.findChildViewById(rootView, id);
      if (custName == null) {
        break missingId;
      }

      id = R.id.customer_row_bottom_divider;
      View customerRowBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (customerRowBottomDivider == null) {
        break missingId;
      }

      id = R.id.customer_row_goal_and_options_layout;
      LinearLayout customerRowGoalAndOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerRowGoalAndOptionsLayout == null) {
        break missingId;
      }

      id = R.id.isCanceledVisitTodayImageView;
      ImageView isCanceledVisitTodayImageView = ViewBindings.findChildViewById(rootView, id);
      if (isCanceledVisitTodayImageView == null) {
        break missingId;
      }

      id = R.id.isPerformedActivityTodayImageView;
      ImageView isPerformedActivityTodayImageView = ViewBindings.findChildViewById(rootView, id);
      if (isPerformedActivityTodayImageView == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageViewMonoColor messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_icon2;
      ImageViewMonoColor messageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon2 == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.progress_green;
      TextView progressGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressGreen == null) {
        break missingId;
      }

      id = R.id.progress_red;
      TextView progressRed = ViewBindings.findChildViewById(rootView, id);
      if (progressRed == null) {
        break missingId;
      }

      id = R.id.progressbar_horizontal_green;
      ProgressBar progressbarHorizontalGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressbarHorizontalGreen == null) {
        break missingId;
      }

      id = R.id.progressbar_horizontal_red;
      ProgressBar progressbarHorizontalRed = ViewBindings.findChildViewById(rootView, id);
      if (progressbarHorizontalRed == null) {
        break missingId;
      }

      id = R.id.timetxt;
      TextView timetxt = ViewBindings.findChildViewById(rootView, id);
      if (timetxt == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the root is cast last, so absent children
      // are reported before a wrong root class is.
      return new CustomerRowBinding((LinearLayout) rootView, CallButton, CustomerMessages,
          DebtTextView2, MediaButton, MoreOptionsButton, MoreOptionsLinearLayout, NavigateButton,
          SendEmailButton, TimeLyout, address, checkbox, checkboxLayout, custName,
          customerRowBottomDivider, customerRowGoalAndOptionsLayout, isCanceledVisitTodayImageView,
          isPerformedActivityTodayImageView, messageIcon, messageIcon2, note, phone, progressGreen,
          progressRed, progressbarHorizontalGreen, progressbarHorizontalRed, timetxt);
    }
    // Converts the failed id to its full resource name, package:id/entry, such as one ending in
    // id/TimeLyout when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure leaves nothing behind: views found so far were only locals and no binding object was
    // made.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
