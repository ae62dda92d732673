/*
 * Holds typed references to the views of the customer_row2 layout so callers reach each child
 * without their own id lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind finds each required child by id, throws on the first one that is
 * absent, and otherwise passes all of them with the root to the private constructor. Instances
 * come only from bind, so every public field is non-null once a binding exists, and all fields are
 * final and set once.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.CustomControls.ImageViewMonoColor;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class CustomerRow2Binding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind casts the view it receives to LinearLayout, so the
   * layout's top element must be a LinearLayout or binding fails with a ClassCastException once
   * the child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton CallButton;

  @NonNull
  public final ImageButton CollectionButton;

  @NonNull
  public final TextView DebtTextView2;

  @NonNull
  public final TextView DebtTextView3;

  @NonNull
  public final TextView Description;

  @NonNull
  public final ImageButton MediaButton;

  @NonNull
  public final ImageButton MoreOptionsButton;

  @NonNull
  public final LinearLayout MoreOptionsLinearLayout;

  @NonNull
  public final ImageButton NavigateButton;

  @NonNull
  public final ImageView PictureImageView;

  @NonNull
  public final FrameLayout ProgressLayout;

  @NonNull
  public final ImageButton SendEmailButton;

  /**
   * Held as a TextView even though its name ends in Layout; bind casts the view with this id to
   * TextView, so a container under that id would not bind.
   */
  @NonNull
  public final TextView VisitTimeLayout;

  @NonNull
  public final TextView address;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxLayout;

  @NonNull
  public final TextView custIdOut;

  @NonNull
  public final ChangeDirectionTextView custName;

  @NonNull
  public final TextView custType;

  @NonNull
  public final ImageView isCanceledVisitTodayImageView;

  @NonNull
  public final ImageView isPerformedActivityTodayImageView;

  @NonNull
  public final ImageViewMonoColor messageIcon;

  @NonNull
  public final ImageButton onlineIcon;

  /**
   * Both bars use the TextProgressBar control rather than a plain ProgressBar, and bind casts the
   * views with these ids to that class.
   */
  @NonNull
  public final TextProgressBar progressbarHorizontalGreen;

  @NonNull
  public final TextProgressBar progressbarHorizontalRed;

  /**
   * Private so that only bind can create instances, which means every argument has already been
   * checked against null before it is stored.
   */
  private CustomerRow2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton CallButton,
      @NonNull ImageButton CollectionButton, @NonNull TextView DebtTextView2,
      @NonNull TextView DebtTextView3, @NonNull TextView Description,
      @NonNull ImageButton MediaButton, @NonNull ImageButton MoreOptionsButton,
      @NonNull LinearLayout MoreOptionsLinearLayout, @NonNull ImageButton NavigateButton,
      @NonNull ImageView PictureImageView, @NonNull FrameLayout ProgressLayout,
      @NonNull ImageButton SendEmailButton, @NonNull TextView VisitTimeLayout,
      @NonNull TextView address, @NonNull CheckBox checkbox, @NonNull LinearLayout checkboxLayout,
      @NonNull TextView custIdOut, @NonNull ChangeDirectionTextView custName,
      @NonNull TextView custType, @NonNull ImageView isCanceledVisitTodayImageView,
      @NonNull ImageView isPerformedActivityTodayImageView,
      @NonNull ImageViewMonoColor messageIcon, @NonNull ImageButton onlineIcon,
      @NonNull TextProgressBar progressbarHorizontalGreen,
      @NonNull TextProgressBar progressbarHorizontalRed) {
    this.rootView = rootView;
    this.CallButton = CallButton;
    this.CollectionButton = CollectionButton;
    this.DebtTextView2 = DebtTextView2;
    this.DebtTextView3 = DebtTextView3;
    this.Description = Description;
    this.MediaButton = MediaButton;
    this.MoreOptionsButton = MoreOptionsButton;
    this.MoreOptionsLinearLayout = MoreOptionsLinearLayout;
    this.NavigateButton = NavigateButton;
    this.PictureImageView = PictureImageView;
    this.ProgressLayout = ProgressLayout;
    this.SendEmailButton = SendEmailButton;
    this.VisitTimeLayout = VisitTimeLayout;
    this.address = address;
    this.checkbox = checkbox;
    this.checkboxLayout = checkboxLayout;
    this.custIdOut = custIdOut;
    this.custName = custName;
    this.custType = custType;
    this.isCanceledVisitTodayImageView = isCanceledVisitTodayImageView;
    this.isPerformedActivityTodayImageView = isPerformedActivityTodayImageView;
    this.messageIcon = messageIcon;
    this.onlineIcon = onlineIcon;
    this.progressbarHorizontalGreen = progressbarHorizontalGreen;
    this.progressbarHorizontalRed = progressbarHorizontalRed;
  }

  /**
   * Returns the same LinearLayout on every call; when inflation did not attach, this is the view a
   * caller must add to its container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container; use the
   * three-argument form when the row's target parent is known.
   */
  @NonNull
  public static CustomerRow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to LayoutInflater only so it can build layout parameters for the root; the
   * view is added by hand afterwards when attachToParent is true, and parent must then be non-null
   * or addView throws a NullPointerException.
   */
  @NonNull
  public static CustomerRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own top view; with true, LayoutInflater
    // would return parent instead and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.customer_row2, parent, false);
    // Adding comes before bind, so if a required child is missing the exception is thrown after
    // the row has already been placed in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from customer_row2 and checks children in declaration order.
   * Example: if both CallButton and address are absent, id still holds R.id.CallButton when the
   * block is left, so the error names CallButton and address is never looked up.
   */
  @NonNull
  public static CustomerRow2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.CallButton;
      // The assignment casts the found view to the local's declared type, so an id bound to a
      // different view class throws ClassCastException here instead of the missing-view error.
      ImageButton CallButton = ViewBindings.findChildViewById(rootView, id);
      if (CallButton == null) {
        break missingId;
      }

      id = R.id.CollectionButton;
      ImageButton CollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (CollectionButton == null) {
        break missingId;
      }

      id = R.id.DebtTextView2;
      TextView DebtTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (DebtTextView2 == null) {
        break missingId;
      }

      id = R.id.DebtTextView3;
      TextView DebtTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (DebtTextView3 == null) {
        break missingId;
      }

      id = R.id.Description;
      TextView Description = ViewBindings.findChildViewById(rootView, id);
      if (Description == null) {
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

      id = R.id.PictureImageView;
      ImageView PictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (PictureImageView == null) {
        break missingId;
      }

      id = R.id.ProgressLayout;
      FrameLayout ProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProgressLayout == null) {
        break missingId;
      }

      id = R.id.SendEmailButton;
      ImageButton SendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (SendEmailButton == null) {
        break missingId;
      }

      id = R.id.VisitTimeLayout;
      TextView VisitTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (VisitTimeLayout == null) {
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

      id = R.id.cust_id_out;
      TextView custIdOut = ViewBindings.findChildViewById(rootView, id);
      if (custIdOut == null) {
        break missingId;
      }

      id = R.id.cust_name;
      ChangeDirectionTextView custName = ViewBindings.findChildViewById(rootView, id);
      if (custName == null) {
        break missingId;
      }

      id = R.id.cust_type;
      TextView custType = ViewBindings.findChildViewById(rootView, id);
      if (custType == null) {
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

      id = R.id.onlineIcon;
      ImageButton onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.progressbar_horizontal_green;
      TextProgressBar progressbarHorizontalGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressbarHorizontalGreen == null) {
        break missingId;
      }

      id = R.id.progressbar_horizontal_red;
      TextProgressBar progressbarHorizontalRed = ViewBindings.findChildViewById(rootView, id);
      if (progressbarHorizontalRed == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast comes last, so a missing
      // child is reported before a wrong root type.
      return new CustomerRow2Binding((LinearLayout) rootView, CallButton, CollectionButton,
          DebtTextView2, DebtTextView3, Description, MediaButton, MoreOptionsButton,
          MoreOptionsLinearLayout, NavigateButton, PictureImageView, ProgressLayout,
          SendEmailButton, VisitTimeLayout, address, checkbox, checkboxLayout, custIdOut, custName,
          custType, isCanceledVisitTodayImageView, isPerformedActivityTodayImageView, messageIcon,
          onlineIcon, progressbarHorizontalGreen, progressbarHorizontalRed);
    }
    // getResourceName turns the failed id into its full resource name of the form
    // package:id/entry, for example ending in id/CallButton when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is kept on failure; the views found so far lived only in locals and are dropped
    // with the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
