/*
 * Binds a signature form layout: name and email inputs, a signature pad, terms text, captions and
 * a button, all under a LinearLayout root. Both inflate overloads lead to bind, which looks up
 * each child by ID. It stops at the first missing required view and accepts null for the five
 * views marked @Nullable. The resulting object holds every reference for the caller, and
 * mainLayout and getRoot() are the same root instance.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;
import com.williamww.silkysignature.views.SignaturePad;

public final class SignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EmailEditText;

  /**
   * May be null, because bind never checks this lookup; callers must test it before use.
   */
  @Nullable
  public final ChangeDirectionTableRow EmailRow;

  @NonNull
  public final TextView NameCaption;

  @NonNull
  public final EditText NameEditText;

  @NonNull
  public final LinearLayout SignatureLinearLayout;

  @NonNull
  public final SignaturePad SignaturePad;

  @NonNull
  public final TextView TermsTextView;

  @NonNull
  public final ChangeDirectionLinearLayout emailTheReceiptLayout;

  /**
   * Like EmailRow, this may be null; the same holds for scrollLayout, tableLayout1 and textView2.
   */
  @Nullable
  public final LinearLayout emptyLayout;

  /**
   * Refers to the root view itself, not to a child found by ID.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button reverseBtn;

  @Nullable
  public final LinearLayout scrollLayout;

  @Nullable
  public final TableLayout tableLayout1;

  @NonNull
  public final TextView textView1;

  @Nullable
  public final TextView textView2;

  private SignatureLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText EmailEditText,
      @Nullable ChangeDirectionTableRow EmailRow, @NonNull TextView NameCaption,
      @NonNull EditText NameEditText, @NonNull LinearLayout SignatureLinearLayout,
      @NonNull SignaturePad SignaturePad, @NonNull TextView TermsTextView,
      @NonNull ChangeDirectionLinearLayout emailTheReceiptLayout, @Nullable LinearLayout emptyLayout,
      @NonNull LinearLayout mainLayout, @NonNull Button reverseBtn,
      @Nullable LinearLayout scrollLayout, @Nullable TableLayout tableLayout1,
      @NonNull TextView textView1, @Nullable TextView textView2) {
    this.rootView = rootView;
    this.EmailEditText = EmailEditText;
    this.EmailRow = EmailRow;
    this.NameCaption = NameCaption;
    this.NameEditText = NameEditText;
    this.SignatureLinearLayout = SignatureLinearLayout;
    this.SignaturePad = SignaturePad;
    this.TermsTextView = TermsTextView;
    this.emailTheReceiptLayout = emailTheReceiptLayout;
    this.emptyLayout = emptyLayout;
    this.mainLayout = mainLayout;
    this.reverseBtn = reverseBtn;
    this.scrollLayout = scrollLayout;
    this.tableLayout1 = tableLayout1;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so no container layout parameters
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only provides layout parameters. When attachToParent is
    // true, the addView below attaches the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.signature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception;
    // optional views may be null.
    int id;
    // Lookups run in the order written, so when several required views are absent the exception
    // names the first one in that order. For example, a layout missing both NameCaption and
    // reverseBtn reports NameCaption.
    missingId: {
      id = R.id.EmailEditText;
      EditText EmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (EmailEditText == null) {
        break missingId;
      }

      id = R.id.EmailRow;
      // No null check: EmailRow is optional. id is overwritten by the next required lookup, so an
      // absent EmailRow never reaches the exception message.
      ChangeDirectionTableRow EmailRow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.NameCaption;
      TextView NameCaption = ViewBindings.findChildViewById(rootView, id);
      if (NameCaption == null) {
        break missingId;
      }

      id = R.id.NameEditText;
      EditText NameEditText = ViewBindings.findChildViewById(rootView, id);
      if (NameEditText == null) {
        break missingId;
      }

      id = R.id.SignatureLinearLayout;
      LinearLayout SignatureLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (SignatureLinearLayout == null) {
        break missingId;
      }

      id = R.id.SignaturePad;
      SignaturePad SignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (SignaturePad == null) {
        break missingId;
      }

      id = R.id.TermsTextView;
      TextView TermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (TermsTextView == null) {
        break missingId;
      }

      id = R.id.emailTheReceiptLayout;
      ChangeDirectionLinearLayout emailTheReceiptLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTheReceiptLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      // Optional like EmailRow; a null result is passed unchanged to the constructor.
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);

      // The root doubles as mainLayout. The cast throws ClassCastException if the root is not a
      // LinearLayout, even though the earlier lookups succeeded.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.reverseBtn;
      Button reverseBtn = ViewBindings.findChildViewById(rootView, id);
      if (reverseBtn == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      // scrollLayout, tableLayout1 and textView2 are unchecked lookups, stored as null when the
      // layout lacks them.
      LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);

      // Reached only when all nine required lookups found a view; the optional fields may still be
      // null.
      return new SignatureLayoutBinding((LinearLayout) rootView, EmailEditText, EmailRow, NameCaption,
          NameEditText, SignatureLinearLayout, SignaturePad, TermsTextView, emailTheReceiptLayout,
          emptyLayout, mainLayout, reverseBtn, scrollLayout, tableLayout1, textView1, textView2);
    }
    // id holds the ID of the first required view that was not found; getResourceName turns it into
    // a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
