/*
 * Binds an information dialog laid out in a LinearLayout. It has fourteen required children: a
 * title TextView, a close ImageButton, a TableLayout container and eleven more TextViews for
 * route, counts, amounts, date, weight, user name and version. inflate and a direct bind call
 * share one lookup path. That path walks the ids in a fixed order and throws on the first missing
 * one, so every public field is non-null on a returned instance. The binding only holds
 * references; setting the texts and reacting to the close button are up to the caller.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class DialogPodAppInfoBinding implements ViewBinding {
  /**
   * Dialog root returned by getRoot. bind casts the supplied view to LinearLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Title;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final TextView infoBcCount;

  @NonNull
  public final TextView infoCaseCount;

  @NonNull
  public final TextView infoInvoiceAmount;

  @NonNull
  public final TextView infoManifest;

  @NonNull
  public final TextView infoPickupAmount;

  /**
   * Kept as its own field beside the text views. The binding stores a flat set of references and
   * records nothing about which views sit inside this table.
   */
  @NonNull
  public final TableLayout infoRouteInfoContainer;

  @NonNull
  public final TextView infoRouteNotSynchedLabel;

  @NonNull
  public final TextView infoRouteNumber;

  @NonNull
  public final TextView infoShipDate;

  @NonNull
  public final TextView infoTotalWeight;

  @NonNull
  public final TextView infoUserName;

  @NonNull
  public final TextView infoVersionNumber;

  /**
   * Private, so instances come only from bind, which passes only views it has already found to be
   * non-null.
   */
  private DialogPodAppInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView Title,
      @NonNull ImageButton buttonClose, @NonNull TextView infoBcCount,
      @NonNull TextView infoCaseCount, @NonNull TextView infoInvoiceAmount,
      @NonNull TextView infoManifest, @NonNull TextView infoPickupAmount,
      @NonNull TableLayout infoRouteInfoContainer, @NonNull TextView infoRouteNotSynchedLabel,
      @NonNull TextView infoRouteNumber, @NonNull TextView infoShipDate,
      @NonNull TextView infoTotalWeight, @NonNull TextView infoUserName,
      @NonNull TextView infoVersionNumber) {
    this.rootView = rootView;
    this.Title = Title;
    this.buttonClose = buttonClose;
    this.infoBcCount = infoBcCount;
    this.infoCaseCount = infoCaseCount;
    this.infoInvoiceAmount = infoInvoiceAmount;
    this.infoManifest = infoManifest;
    this.infoPickupAmount = infoPickupAmount;
    this.infoRouteInfoContainer = infoRouteInfoContainer;
    this.infoRouteNotSynchedLabel = infoRouteNotSynchedLabel;
    this.infoRouteNumber = infoRouteNumber;
    this.infoShipDate = infoShipDate;
    this.infoTotalWeight = infoTotalWeight;
    this.infoUserName = infoUserName;
    this.infoVersionNumber = infoVersionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPodAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPodAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog root and not parent. With
    // attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pod_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPodAppInfoBinding bind(@NonNull View rootView) {
    // id is rewritten before each of the fourteen lookups, so on a break it names the view that
    // failed. For example, if Title through infoPickupAmount are found but
    // info_route_info_container is missing, id = R.id.info_route_info_container when the block
    // exits, and the six lookups after it are skipped.
    int id;
    missingId: {
      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      // This lookup and the container lookup are the only ones not typed as TextView. Changing
      // either element's class in the layout needs the matching field type changed here.
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.info_bc_count;
      TextView infoBcCount = ViewBindings.findChildViewById(rootView, id);
      if (infoBcCount == null) {
        break missingId;
      }

      id = R.id.info_case_count;
      TextView infoCaseCount = ViewBindings.findChildViewById(rootView, id);
      if (infoCaseCount == null) {
        break missingId;
      }

      id = R.id.info_invoice_amount;
      TextView infoInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (infoInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.info_manifest;
      TextView infoManifest = ViewBindings.findChildViewById(rootView, id);
      if (infoManifest == null) {
        break missingId;
      }

      id = R.id.info_pickup_amount;
      TextView infoPickupAmount = ViewBindings.findChildViewById(rootView, id);
      if (infoPickupAmount == null) {
        break missingId;
      }

      id = R.id.info_route_info_container;
      TableLayout infoRouteInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoRouteInfoContainer == null) {
        break missingId;
      }

      id = R.id.info_route_not_synched_label;
      TextView infoRouteNotSynchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoRouteNotSynchedLabel == null) {
        break missingId;
      }

      id = R.id.info_route_number;
      TextView infoRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (infoRouteNumber == null) {
        break missingId;
      }

      id = R.id.info_ship_date;
      TextView infoShipDate = ViewBindings.findChildViewById(rootView, id);
      if (infoShipDate == null) {
        break missingId;
      }

      id = R.id.info_total_weight;
      TextView infoTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (infoTotalWeight == null) {
        break missingId;
      }

      id = R.id.info_user_name;
      TextView infoUserName = ViewBindings.findChildViewById(rootView, id);
      if (infoUserName == null) {
        break missingId;
      }

      id = R.id.info_version_number;
      TextView infoVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (infoVersionNumber == null) {
        break missingId;
      }

      // Runs only once every lookup has returned non-null. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogPodAppInfoBinding((LinearLayout) rootView, Title, buttonClose, infoBcCount,
          infoCaseCount, infoInvoiceAmount, infoManifest, infoPickupAmount, infoRouteInfoContainer,
          infoRouteNotSynchedLabel, infoRouteNumber, infoShipDate, infoTotalWeight, infoUserName,
          infoVersionNumber);
    }
    // Turns the first missing id into its full resource name for the message. It throws
    // Resources.NotFoundException if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
