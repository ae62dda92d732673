/*
 * Binds the views of the kit_products_dialog_layout resource to typed final fields, so callers
 * reach them without their own ID lookups. Both inflate overloads build the view tree and end in
 * bind, and bind can also take a root inflated elsewhere. bind resolves each child by ID in field
 * order and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding has every field set. The root must be a LinearLayout, and MainLayout holds that same
 * root object.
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

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class KitProductsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final CloseableSpinner DocumentsSpinner;

  @NonNull
  public final ListView ListView;

  /**
   * Not a separate child: bind stores the root view here too, so MainLayout and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final EditText QuantitiyEditText;

  @NonNull
  public final LinearLayout QuantitiyLayout;

  @NonNull
  public final TextView Title;

  @NonNull
  public final LinearLayout TopLayout;

  private KitProductsDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button BackButton,
      @NonNull CloseableSpinner DocumentsSpinner, @NonNull ListView ListView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull EditText QuantitiyEditText, @NonNull LinearLayout QuantitiyLayout,
      @NonNull TextView Title, @NonNull LinearLayout TopLayout) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.DocumentsSpinner = DocumentsSpinner;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.QuantitiyEditText = QuantitiyEditText;
    this.QuantitiyLayout = QuantitiyLayout;
    this.Title = Title;
    this.TopLayout = TopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KitProductsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root's own
    // layout attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KitProductsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout parameters here and
    // addView below does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kit_products_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KitProductsDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and falls through to the throw, with id still holding the ID not
    // found; for example a layout without OkButton leaves id as R.id.OkButton and the message
    // names that resource.
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.DocumentsSpinner;
      CloseableSpinner DocumentsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (DocumentsSpinner == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // Cast rather than searched for, because MainLayout is the root itself; a root of another
      // type fails here with ClassCastException.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.QuantitiyEditText;
      EditText QuantitiyEditText = ViewBindings.findChildViewById(rootView, id);
      if (QuantitiyEditText == null) {
        break missingId;
      }

      id = R.id.QuantitiyLayout;
      LinearLayout QuantitiyLayout = ViewBindings.findChildViewById(rootView, id);
      if (QuantitiyLayout == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.TopLayout;
      LinearLayout TopLayout = ViewBindings.findChildViewById(rootView, id);
      if (TopLayout == null) {
        break missingId;
      }

      return new KitProductsDialogLayoutBinding((LinearLayout) rootView, BackButton,
          DocumentsSpinner, ListView, MainLayout, OkButton, QuantitiyEditText, QuantitiyLayout,
          Title, TopLayout);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
