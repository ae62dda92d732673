/*
 * Binds one invoice line row by inflating its layout and keeping nine required children, eight
 * text views and a discount button, in final fields. Both inflate overloads end in bind, the
 * single place where lookups happen. bind either returns a complete binding or throws, naming the
 * first id it could not find. Because every field is set once in the private constructor, a caller
 * can keep one binding per inflated row and read its views without further lookups.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ViewInvoiceDetailRow2Binding implements ViewBinding {
  /**
   * Root of the row as given to bind; getRoot returns it, and the nine view fields are all its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView InvoiceItemDiscount;

  @NonNull
  public final TextView InvoiceItemNewPrice;

  @NonNull
  public final TextView InvoiceItemPrice;

  @NonNull
  public final TextView InvoiceItemProductCode;

  @NonNull
  public final TextView InvoiceItemProductName;

  @NonNull
  public final TextView InvoiceItemQty;

  @NonNull
  public final TextView InvoiceItemTotal;

  @NonNull
  public final TextView ReasonTextView;

  @NonNull
  public final Button btnDiscount;

  /**
   * Reached only from bind once every lookup succeeded, so each field holds a real view from this
   * row's tree.
   */
  private ViewInvoiceDetailRow2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView InvoiceItemDiscount, @NonNull TextView InvoiceItemNewPrice,
      @NonNull TextView InvoiceItemPrice, @NonNull TextView InvoiceItemProductCode,
      @NonNull TextView InvoiceItemProductName, @NonNull TextView InvoiceItemQty,
      @NonNull TextView InvoiceItemTotal, @NonNull TextView ReasonTextView,
      @NonNull Button btnDiscount) {
    this.rootView = rootView;
    this.InvoiceItemDiscount = InvoiceItemDiscount;
    this.InvoiceItemNewPrice = InvoiceItemNewPrice;
    this.InvoiceItemPrice = InvoiceItemPrice;
    this.InvoiceItemProductCode = InvoiceItemProductCode;
    this.InvoiceItemProductName = InvoiceItemProductName;
    this.InvoiceItemQty = InvoiceItemQty;
    this.InvoiceItemTotal = InvoiceItemTotal;
    this.ReasonTextView = ReasonTextView;
    this.btnDiscount = btnDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceDetailRow2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), yielding a detached row whose layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceDetailRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself here; attaching happens only through the addView
    // below, and that call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_invoice_detail_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceDetailRow2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block while id still holds the id just tried, which the
    // code after the block turns into the exception message.
    missingId: {
      id = R.id.InvoiceItemDiscount;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id; the result is cast to the declared type, so a view of another type under this id fails
      // with ClassCastException.
      TextView InvoiceItemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceItemDiscount == null) {
        break missingId;
      }

      id = R.id.InvoiceItemNewPrice;
      TextView InvoiceItemNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceItemNewPrice == null) {
        break missingId;
      }

      id = R.id.InvoiceItemPrice;
      TextView InvoiceItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceItemPrice == null) {
        break missingId;
      }

      id = R.id.InvoiceItemProductCode;
      TextView InvoiceItemProductCode = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceItemProductCode == null) {
        break missingId;
      }

      id = R.id.InvoiceItemProductName;
      TextView InvoiceItemProductName = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceItemProductName == null) {
        break missingId;
      }

      id = R.id.InvoiceItemQty;
      TextView InvoiceItemQty = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceItemQty == null) {
        break missingId;
      }

      id = R.id.InvoiceItemTotal;
      TextView InvoiceItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceItemTotal == null) {
        break missingId;
      }

      id = R.id.ReasonTextView;
      TextView ReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (ReasonTextView == null) {
        break missingId;
      }

      id = R.id.btnDiscount;
      Button btnDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top element is another type fails at this
      // cast even if all nine children were found.
      return new ViewInvoiceDetailRow2Binding((LinearLayout) rootView, InvoiceItemDiscount,
          InvoiceItemNewPrice, InvoiceItemPrice, InvoiceItemProductCode, InvoiceItemProductName,
          InvoiceItemQty, InvoiceItemTotal, ReasonTextView, btnDiscount);
    }
    // getResourceName yields the full "package:type/entry" form, e.g.
    // "com.jalvavio.android:id/btnDiscount", so the message names the exact view absent from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message is the fixed prefix followed by the
    // resource name, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
