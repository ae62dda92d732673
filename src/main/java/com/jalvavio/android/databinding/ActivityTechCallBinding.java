/*
 * Holds typed references to the views of the activity_tech_call layout, resolved once so callers
 * need no findViewById casts. inflate builds the layout and hands its root to bind. bind looks up
 * every required child id in a fixed order and either builds the binding or throws naming the
 * first id it could not find. The footerChargeLayout child is wrapped in its own nested
 * TechChargeLayoutBinding rather than exposed as a plain view. Every public field is final and set
 * only by the private constructor, so a binding that exists always has all of its views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

@Keep
public final class ActivityTechCallBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the given view to RelativeLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView TechniciaActionsLV;

  @NonNull
  public final FrameLayout addActionBTN;

  @NonNull
  public final ChangeDirectionLinearLayout barcodeLayout;

  @NonNull
  public final TextView barcodeTV;

  @NonNull
  public final TextView descriptionTV;

  /**
   * A nested binding for an included layout, so its inner views are reached as footerChargeLayout
   * plus that binding's fields.
   */
  @NonNull
  public final TechChargeLayoutBinding footerChargeLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ChangeDirectionLinearLayout footerTotalLayout;

  @NonNull
  public final TextView insuranceTV;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button loadMoreBTN;

  @NonNull
  public final ChangeDirectionLinearLayout originalReasonLayout;

  @NonNull
  public final TextView originalReasonTV;

  @NonNull
  public final ChangeDirectionLinearLayout reasonLayout;

  @NonNull
  public final AutoCompleteTextView reasonsACTV;

  @NonNull
  public final Button saveBTN;

  @NonNull
  public final ChangeDirectionLinearLayout serialLayout;

  @NonNull
  public final TextView serialTV;

  @NonNull
  public final ChangeDirectionLinearLayout servicePlaceLayout;

  @NonNull
  public final TextView servicePlaceTV;

  @NonNull
  public final Button signatureBTN;

  @NonNull
  public final LinearLayout techCallDetailesLayout;

  @NonNull
  public final TextView totalTV;

  @NonNull
  public final TextView userIdTV;

  @NonNull
  public final ChangeDirectionLinearLayout versionLayout;

  @NonNull
  public final TextView versionTV;

  /**
   * Private so the only way to build one is through bind, which guarantees every argument has
   * already been checked as non-null.
   */
  private ActivityTechCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView TechniciaActionsLV, @NonNull FrameLayout addActionBTN,
      @NonNull ChangeDirectionLinearLayout barcodeLayout, @NonNull TextView barcodeTV,
      @NonNull TextView descriptionTV, @NonNull TechChargeLayoutBinding footerChargeLayout,
      @NonNull LinearLayout footerLayout, @NonNull ChangeDirectionLinearLayout footerTotalLayout,
      @NonNull TextView insuranceTV, @NonNull LinearLayout linearLayout1,
      @NonNull Button loadMoreBTN, @NonNull ChangeDirectionLinearLayout originalReasonLayout,
      @NonNull TextView originalReasonTV, @NonNull ChangeDirectionLinearLayout reasonLayout,
      @NonNull AutoCompleteTextView reasonsACTV, @NonNull Button saveBTN,
      @NonNull ChangeDirectionLinearLayout serialLayout, @NonNull TextView serialTV,
      @NonNull ChangeDirectionLinearLayout servicePlaceLayout, @NonNull TextView servicePlaceTV,
      @NonNull Button signatureBTN, @NonNull LinearLayout techCallDetailesLayout,
      @NonNull TextView totalTV, @NonNull TextView userIdTV,
      @NonNull ChangeDirectionLinearLayout versionLayout, @NonNull TextView versionTV) {
    this.rootView = rootView;
    this.TechniciaActionsLV = TechniciaActionsLV;
    this.addActionBTN = addActionBTN;
    this.barcodeLayout = barcodeLayout;
    this.barcodeTV = barcodeTV;
    this.descriptionTV = descriptionTV;
    this.footerChargeLayout = footerChargeLayout;
    this.footerLayout = footerLayout;
    this.footerTotalLayout = footerTotalLayout;
    this.insuranceTV = insuranceTV;
    this.linearLayout1 = linearLayout1;
    this.loadMoreBTN = loadMoreBTN;
    this.originalReasonLayout = originalReasonLayout;
    this.originalReasonTV = originalReasonTV;
    this.reasonLayout = reasonLayout;
    this.reasonsACTV = reasonsACTV;
    this.saveBTN = saveBTN;
    this.serialLayout = serialLayout;
    this.serialTV = serialTV;
    this.servicePlaceLayout = servicePlaceLayout;
    this.servicePlaceTV = servicePlaceTV;
    this.signatureBTN = signatureBTN;
    this.techCallDetailesLayout = techCallDetailesLayout;
    this.totalTV = totalTV;
    this.userIdTV = userIdTV;
    this.versionLayout = versionLayout;
    this.versionTV = versionTV;
  }

  /**
   * Returns the RelativeLayout type itself rather than plain View, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root is returned
   * detached.
   */
  @NonNull
  public static ActivityTechCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTechCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching is requested, so the returned view is
    // the layout root and not the parent; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_tech_call, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
      // is true, otherwise this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTechCallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed.
    missingId: {
      // id is set before every lookup so that, after a break, it names exactly the view that was
      // not found.
      id = R.id.TechniciaActionsLV;
      ListView TechniciaActionsLV = ViewBindings.findChildViewById(rootView, id);
      if (TechniciaActionsLV == null) {
        break missingId;
      }

      id = R.id.addActionBTN;
      FrameLayout addActionBTN = ViewBindings.findChildViewById(rootView, id);
      if (addActionBTN == null) {
        break missingId;
      }

      id = R.id.barcodeLayout;
      ChangeDirectionLinearLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.barcodeTV;
      TextView barcodeTV = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTV == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.footerChargeLayout;
      // Looked up as a plain View first, because only after the null check is it safe to bind its
      // own children.
      View footerChargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerChargeLayout == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks and throws for any child missing inside
      // the included layout, before the outer checks continue.
      TechChargeLayoutBinding binding_footerChargeLayout = TechChargeLayoutBinding.bind(footerChargeLayout);

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerTotalLayout;
      ChangeDirectionLinearLayout footerTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerTotalLayout == null) {
        break missingId;
      }

      id = R.id.insuranceTV;
      TextView insuranceTV = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTV == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.loadMoreBTN;
      Button loadMoreBTN = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreBTN == null) {
        break missingId;
      }

      id = R.id.originalReasonLayout;
      ChangeDirectionLinearLayout originalReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalReasonLayout == null) {
        break missingId;
      }

      id = R.id.originalReasonTV;
      TextView originalReasonTV = ViewBindings.findChildViewById(rootView, id);
      if (originalReasonTV == null) {
        break missingId;
      }

      id = R.id.reasonLayout;
      ChangeDirectionLinearLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.reasonsACTV;
      AutoCompleteTextView reasonsACTV = ViewBindings.findChildViewById(rootView, id);
      if (reasonsACTV == null) {
        break missingId;
      }

      id = R.id.saveBTN;
      Button saveBTN = ViewBindings.findChildViewById(rootView, id);
      if (saveBTN == null) {
        break missingId;
      }

      id = R.id.serialLayout;
      ChangeDirectionLinearLayout serialLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialLayout == null) {
        break missingId;
      }

      id = R.id.serialTV;
      TextView serialTV = ViewBindings.findChildViewById(rootView, id);
      if (serialTV == null) {
        break missingId;
      }

      id = R.id.servicePlaceLayout;
      ChangeDirectionLinearLayout servicePlaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicePlaceLayout == null) {
        break missingId;
      }

      id = R.id.servicePlaceTV;
      TextView servicePlaceTV = ViewBindings.findChildViewById(rootView, id);
      if (servicePlaceTV == null) {
        break missingId;
      }

      id = R.id.signatureBTN;
      Button signatureBTN = ViewBindings.findChildViewById(rootView, id);
      if (signatureBTN == null) {
        break missingId;
      }

      id = R.id.techCallDetailesLayout;
      LinearLayout techCallDetailesLayout = ViewBindings.findChildViewById(rootView, id);
      if (techCallDetailesLayout == null) {
        break missingId;
      }

      id = R.id.totalTV;
      TextView totalTV = ViewBindings.findChildViewById(rootView, id);
      if (totalTV == null) {
        break missingId;
      }

      id = R.id.userIdTV;
      TextView userIdTV = ViewBindings.findChildViewById(rootView, id);
      if (userIdTV == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      ChangeDirectionLinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.versionTV;
      TextView versionTV = ViewBindings.findChildViewById(rootView, id);
      if (versionTV == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast to RelativeLayout is the last
      // requirement on the root.
      return new ActivityTechCallBinding((RelativeLayout) rootView, TechniciaActionsLV,
          addActionBTN, barcodeLayout, barcodeTV, descriptionTV, binding_footerChargeLayout,
          footerLayout, footerTotalLayout, insuranceTV, linearLayout1, loadMoreBTN,
          originalReasonLayout, originalReasonTV, reasonLayout, reasonsACTV, saveBTN, serialLayout,
          serialTV, servicePlaceLayout, servicePlaceTV, signatureBTN, techCallDetailesLayout,
          totalTV, userIdTV, versionLayout, versionTV);
    }
    // Turns the numeric id into its resource name so the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails fast at bind time instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
