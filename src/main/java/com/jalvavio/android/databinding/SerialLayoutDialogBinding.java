/*
 * Binds the serial_layout_dialog resource to typed fields for its buttons, text views, EditText
 * and ListView. Both inflate overloads feed the new view tree to bind. bind checks ten children by
 * id in a fixed order and builds the binding only if every one exists. The root must be a
 * LinearLayout and doubles as MainLayout. Fields are final and set once by the private
 * constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SerialLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ApplyButton;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final TextView CapacityTextView;

  @NonNull
  public final EditText EditText;

  @NonNull
  public final ListView ListView;

  /**
   * Alias of rootView: bind passes the cast root for this field as well.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView Remark;

  @NonNull
  public final Button RemarksButton;

  /**
   * Private, so bind is the only way to get an instance. It stores the references bind has already
   * checked against null.
   */
  private SerialLayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull Button ApplyButton,
      @NonNull Button CancelButton, @NonNull TextView CapacityTextView, @NonNull EditText EditText,
      @NonNull ListView ListView, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView ProductId, @NonNull TextView ProductName, @NonNull TextView Remark,
      @NonNull Button RemarksButton) {
    this.rootView = rootView;
    this.ApplyButton = ApplyButton;
    this.CancelButton = CancelButton;
    this.CapacityTextView = CapacityTextView;
    this.EditText = EditText;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.Remark = Remark;
    this.RemarksButton = RemarksButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind searches.
    // Attaching happens afterwards only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.serial_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialLayoutDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Lookups run in the order below and the first null stops them, so only the first missing id
    // is reported. Example: with ApplyButton and CancelButton present but CapacityTextView absent,
    // id is R.id.CapacityTextView when the block is left.
    missingId: {
      id = R.id.ApplyButton;
      Button ApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (ApplyButton == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CapacityTextView;
      TextView CapacityTextView = ViewBindings.findChildViewById(rootView, id);
      if (CapacityTextView == null) {
        break missingId;
      }

      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // Cast rather than looked up, and after ListView's check. So a root of another type throws
      // ClassCastException only once the first five children have been found.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.Remark;
      TextView Remark = ViewBindings.findChildViewById(rootView, id);
      if (Remark == null) {
        break missingId;
      }

      id = R.id.RemarksButton;
      Button RemarksButton = ViewBindings.findChildViewById(rootView, id);
      if (RemarksButton == null) {
        break missingId;
      }

      // Runs only when all ten lookups returned views.
      return new SerialLayoutDialogBinding((LinearLayout) rootView, ApplyButton, CancelButton,
          CapacityTextView, EditText, ListView, MainLayout, OkButton, ProductId, ProductName,
          Remark, RemarksButton);
    }
    // The resource name is package-qualified, such as package:id/OkButton, so the message points
    // at the layout's XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
