/*
 * Gives typed access to the views of the temperature dialog layout. Either inflate overload builds
 * the view tree from its layout resource and hands it to bind. bind finds each required child by
 * id and passes them all to the private constructor. If any required child is absent, bind throws
 * instead of returning a partial binding, and names the first absent id. The root LinearLayout is
 * stored twice, as rootView and as MainLayout, so both names refer to one object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class PodProductTemperatureDialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). This is what a caller adds to a window or parent when inflate did not
   * attach it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind fills it with the root itself, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView MaximumTemperature;

  @NonNull
  public final TextView MinimumTemperature;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView ProductCode;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final ChangeDirectionTableRow ReasonLayout;

  @NonNull
  public final CloseableSpinner ReasonSpinner;

  @NonNull
  public final EditText TemperatureEditText;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private PodProductTemperatureDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull TextView MaximumTemperature,
      @NonNull TextView MinimumTemperature, @NonNull Button OkButton,
      @NonNull TextView ProductCode, @NonNull TextView ProductName,
      @NonNull ChangeDirectionTableRow ReasonLayout, @NonNull CloseableSpinner ReasonSpinner,
      @NonNull EditText TemperatureEditText) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.MaximumTemperature = MaximumTemperature;
    this.MinimumTemperature = MinimumTemperature;
    this.OkButton = OkButton;
    this.ProductCode = ProductCode;
    this.ProductName = ProductName;
    this.ReasonLayout = ReasonLayout;
    this.ReasonSpinner = ReasonSpinner;
    this.TemperatureEditText = TemperatureEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodProductTemperatureDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's XML layout params are not applied and
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodProductTemperatureDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, because attaching here would make the inflater
    // return parent rather than the new tree that bind needs. parent is still passed so the root
    // gets layout params suited to it.
    View root = inflater.inflate(R.layout.pod_product_temperature_dialog_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The view is added before bind
      // runs, so if bind then throws, the tree stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodProductTemperatureDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing id can be reported.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // Lookups run in this order, so if both OkButton and ProductCode are absent, only OkButton
      // is named in the exception.
      id = R.id.MaximumTemperature;
      TextView MaximumTemperature = ViewBindings.findChildViewById(rootView, id);
      if (MaximumTemperature == null) {
        break missingId;
      }

      id = R.id.MinimumTemperature;
      TextView MinimumTemperature = ViewBindings.findChildViewById(rootView, id);
      if (MinimumTemperature == null) {
        break missingId;
      }

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ProductCode;
      TextView ProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductCode == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.ReasonLayout;
      ChangeDirectionTableRow ReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ReasonLayout == null) {
        break missingId;
      }

      id = R.id.ReasonSpinner;
      CloseableSpinner ReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ReasonSpinner == null) {
        break missingId;
      }

      id = R.id.TemperatureEditText;
      EditText TemperatureEditText = ViewBindings.findChildViewById(rootView, id);
      if (TemperatureEditText == null) {
        break missingId;
      }

      return new PodProductTemperatureDialogLayoutBinding((LinearLayout) rootView, MainLayout,
          MaximumTemperature, MinimumTemperature, OkButton, ProductCode, ProductName,
          ReasonLayout, ReasonSpinner, TemperatureEditText);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
