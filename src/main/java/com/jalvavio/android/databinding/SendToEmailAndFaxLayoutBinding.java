/*
 * Binds the send_to_email_and_fax_layout resource to typed final fields, so callers can reach its
 * views without their own lookups. Both inflate overloads end in bind. bind looks up each required
 * child by resource id in a fixed order and hands them all to the private constructor. A caller
 * holding an already inflated view can call bind directly. The root must be a LinearLayout, and it
 * backs both getRoot and llChkboxSendToEmailAndFaxMain. Any absent child makes bind throw instead
 * of returning a partial binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ClearableEditText;
import com.jalvavio.android.R;

/**
 * The constructor is private, so instances come only from bind. Every field is final and set once,
 * so a binding points at the same view objects for its whole life.
 */
public final class SendToEmailAndFaxLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot. It is the same object as
   * llChkboxSendToEmailAndFaxMain, because bind passes the one cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSendToEmailAndFaxAddEmail;

  @NonNull
  public final ImageButton btnSendToEmailAndFaxAddFax;

  @NonNull
  public final Button btnSendToEmailAndFaxCancel;

  @NonNull
  public final Button btnSendToEmailAndFaxSend;

  @NonNull
  public final ChangeDirectionCheckBox chkboxSendToEmailAndFaxEmail;

  @NonNull
  public final ChangeDirectionCheckBox chkboxSendToEmailAndFaxFax;

  @NonNull
  public final ChangeDirectionCheckBox chkboxSendToEmailAndFaxFile;

  @NonNull
  public final ChangeDirectionCheckBox chkboxSendToEmailAndFaxPrint;

  @NonNull
  public final ClearableEditText etSendToEmailAndFaxAddEmail;

  @NonNull
  public final ClearableEditText etSendToEmailAndFaxAddFax;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it aliases rootView and any
   * change made through it changes getRoot's view.
   */
  @NonNull
  public final LinearLayout llChkboxSendToEmailAndFaxMain;

  @NonNull
  public final ChangeDirectionLinearLayout llSendToEmailAndFaxAddEmailParent;

  @NonNull
  public final ChangeDirectionLinearLayout llSendToEmailAndFaxAddFaxParent;

  @NonNull
  public final ListView lvSendToEmailAndFaxEmail;

  @NonNull
  public final ListView lvSendToEmailAndFaxFax;

  @NonNull
  public final LinearLayout sendToEmailLayout;

  @NonNull
  public final LinearLayout sendToFaxLayout;

  @NonNull
  public final ChangeDirectionLinearLayout sendToPrinterLayout;

  private SendToEmailAndFaxLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSendToEmailAndFaxAddEmail,
      @NonNull ImageButton btnSendToEmailAndFaxAddFax, @NonNull Button btnSendToEmailAndFaxCancel,
      @NonNull Button btnSendToEmailAndFaxSend,
      @NonNull ChangeDirectionCheckBox chkboxSendToEmailAndFaxEmail,
      @NonNull ChangeDirectionCheckBox chkboxSendToEmailAndFaxFax,
      @NonNull ChangeDirectionCheckBox chkboxSendToEmailAndFaxFile,
      @NonNull ChangeDirectionCheckBox chkboxSendToEmailAndFaxPrint,
      @NonNull ClearableEditText etSendToEmailAndFaxAddEmail,
      @NonNull ClearableEditText etSendToEmailAndFaxAddFax,
      @NonNull LinearLayout llChkboxSendToEmailAndFaxMain,
      @NonNull ChangeDirectionLinearLayout llSendToEmailAndFaxAddEmailParent,
      @NonNull ChangeDirectionLinearLayout llSendToEmailAndFaxAddFaxParent,
      @NonNull ListView lvSendToEmailAndFaxEmail, @NonNull ListView lvSendToEmailAndFaxFax,
      @NonNull LinearLayout sendToEmailLayout, @NonNull LinearLayout sendToFaxLayout,
      @NonNull ChangeDirectionLinearLayout sendToPrinterLayout) {
    this.rootView = rootView;
    this.btnSendToEmailAndFaxAddEmail = btnSendToEmailAndFaxAddEmail;
    this.btnSendToEmailAndFaxAddFax = btnSendToEmailAndFaxAddFax;
    this.btnSendToEmailAndFaxCancel = btnSendToEmailAndFaxCancel;
    this.btnSendToEmailAndFaxSend = btnSendToEmailAndFaxSend;
    this.chkboxSendToEmailAndFaxEmail = chkboxSendToEmailAndFaxEmail;
    this.chkboxSendToEmailAndFaxFax = chkboxSendToEmailAndFaxFax;
    this.chkboxSendToEmailAndFaxFile = chkboxSendToEmailAndFaxFile;
    this.chkboxSendToEmailAndFaxPrint = chkboxSendToEmailAndFaxPrint;
    this.etSendToEmailAndFaxAddEmail = etSendToEmailAndFaxAddEmail;
    this.etSendToEmailAndFaxAddFax = etSendToEmailAndFaxAddFax;
    this.llChkboxSendToEmailAndFaxMain = llChkboxSendToEmailAndFaxMain;
    this.llSendToEmailAndFaxAddEmailParent = llSendToEmailAndFaxAddEmailParent;
    this.llSendToEmailAndFaxAddFaxParent = llSendToEmailAndFaxAddFaxParent;
    this.lvSendToEmailAndFaxEmail = lvSendToEmailAndFaxEmail;
    this.lvSendToEmailAndFaxFax = lvSendToEmailAndFaxFax;
    this.sendToEmailLayout = sendToEmailLayout;
    this.sendToFaxLayout = sendToFaxLayout;
    this.sendToPrinterLayout = sendToPrinterLayout;
  }

  /**
   * Meets the ViewBinding contract with the narrower LinearLayout type, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a hierarchy
   * itself. With no parent, the inflater has none to build the root's layout params from.
   */
  @NonNull
  public static SendToEmailAndFaxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params suited to it. Attaching is
   * left to the explicit addView below. If attachToParent is true, parent must not be null, or
   * addView fails with a NullPointerException.
   */
  @NonNull
  public static SendToEmailAndFaxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than the
    // parent, and that root is the view bind has to search.
    View root = inflater.inflate(R.layout.send_to_email_and_fax_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches the views under
   * rootView, not rootView itself, and the generic result is cast to the declared type on
   * assignment. id is set before every lookup, so when a lookup returns null and the block is
   * left, id holds exactly the failing view's id. Example: if both add buttons are found but
   * btn_sendToEmailAndFax_cancel is not, id names cancel and the later lookups never run.
   */
  @NonNull
  public static SendToEmailAndFaxLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_sendToEmailAndFax_add_email;
      ImageButton btnSendToEmailAndFaxAddEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToEmailAndFaxAddEmail == null) {
        break missingId;
      }

      id = R.id.btn_sendToEmailAndFax_add_fax;
      ImageButton btnSendToEmailAndFaxAddFax = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToEmailAndFaxAddFax == null) {
        break missingId;
      }

      id = R.id.btn_sendToEmailAndFax_cancel;
      Button btnSendToEmailAndFaxCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToEmailAndFaxCancel == null) {
        break missingId;
      }

      id = R.id.btn_sendToEmailAndFax_send;
      Button btnSendToEmailAndFaxSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToEmailAndFaxSend == null) {
        break missingId;
      }

      id = R.id.chkbox_sendToEmailAndFax_email;
      ChangeDirectionCheckBox chkboxSendToEmailAndFaxEmail = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSendToEmailAndFaxEmail == null) {
        break missingId;
      }

      id = R.id.chkbox_sendToEmailAndFax_fax;
      ChangeDirectionCheckBox chkboxSendToEmailAndFaxFax = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSendToEmailAndFaxFax == null) {
        break missingId;
      }

      id = R.id.chkbox_sendToEmailAndFax_File;
      ChangeDirectionCheckBox chkboxSendToEmailAndFaxFile = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSendToEmailAndFaxFile == null) {
        break missingId;
      }

      id = R.id.chkbox_sendToEmailAndFax_print;
      ChangeDirectionCheckBox chkboxSendToEmailAndFaxPrint = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSendToEmailAndFaxPrint == null) {
        break missingId;
      }

      id = R.id.et_sendToEmailAndFax_add_email;
      ClearableEditText etSendToEmailAndFaxAddEmail = ViewBindings.findChildViewById(rootView, id);
      if (etSendToEmailAndFaxAddEmail == null) {
        break missingId;
      }

      id = R.id.et_sendToEmailAndFax_add_fax;
      ClearableEditText etSendToEmailAndFaxAddFax = ViewBindings.findChildViewById(rootView, id);
      if (etSendToEmailAndFaxAddFax == null) {
        break missingId;
      }

      // The root stands in for this view instead of a lookup. The cast throws ClassCastException
      // if the inflated root is not a LinearLayout, and that happens before the remaining lookups
      // run.
      LinearLayout llChkboxSendToEmailAndFaxMain = (LinearLayout) rootView;

      id = R.id.ll_sendToEmailAndFax_add_email_parent;
      ChangeDirectionLinearLayout llSendToEmailAndFaxAddEmailParent = ViewBindings.findChildViewById(rootView, id);
      if (llSendToEmailAndFaxAddEmailParent == null) {
        break missingId;
      }

      id = R.id.ll_sendToEmailAndFax_add_fax_parent;
      ChangeDirectionLinearLayout llSendToEmailAndFaxAddFaxParent = ViewBindings.findChildViewById(rootView, id);
      if (llSendToEmailAndFaxAddFaxParent == null) {
        break missingId;
      }

      id = R.id.lv_sendToEmailAndFax_email;
      ListView lvSendToEmailAndFaxEmail = ViewBindings.findChildViewById(rootView, id);
      if (lvSendToEmailAndFaxEmail == null) {
        break missingId;
      }

      id = R.id.lv_sendToEmailAndFax_fax;
      ListView lvSendToEmailAndFaxFax = ViewBindings.findChildViewById(rootView, id);
      if (lvSendToEmailAndFaxFax == null) {
        break missingId;
      }

      id = R.id.sendToEmailLayout;
      LinearLayout sendToEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendToEmailLayout == null) {
        break missingId;
      }

      id = R.id.sendToFaxLayout;
      LinearLayout sendToFaxLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendToFaxLayout == null) {
        break missingId;
      }

      id = R.id.sendToPrinterLayout;
      ChangeDirectionLinearLayout sendToPrinterLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendToPrinterLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // which gives the same object as llChkboxSendToEmailAndFaxMain.
      return new SendToEmailAndFaxLayoutBinding((LinearLayout) rootView, btnSendToEmailAndFaxAddEmail,
          btnSendToEmailAndFaxAddFax, btnSendToEmailAndFaxCancel, btnSendToEmailAndFaxSend,
          chkboxSendToEmailAndFaxEmail, chkboxSendToEmailAndFaxFax, chkboxSendToEmailAndFaxFile,
          chkboxSendToEmailAndFaxPrint, etSendToEmailAndFaxAddEmail, etSendToEmailAndFaxAddFax,
          llChkboxSendToEmailAndFaxMain, llSendToEmailAndFaxAddEmailParent,
          llSendToEmailAndFaxAddFaxParent, lvSendToEmailAndFaxEmail, lvSendToEmailAndFaxFax,
          sendToEmailLayout, sendToFaxLayout, sendToPrinterLayout);
    }
    // getResourceName gives the qualified form package:id/entry, so the message names the view's
    // XML id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // If a layout edit drops or renames any of these ids, the failure shows up here on the first
    // bind, not later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
