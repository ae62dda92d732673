/*
 * Binds a CRM message list item. inflate builds the row from crm_message_item_layout, and bind
 * finds twenty child views under a LinearLayout root. Their names use three prefixes, CRM message,
 * general message and turn message, each with its own container, plus StarImageView and
 * VImageView. Every one of the twenty is required at once. A layout missing any of them makes bind
 * throw, even if that part would never be shown for a given item. The object keeps only these
 * references, so callers decide which parts to fill and which to hide.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CrmMessageItemLayoutBinding implements ViewBinding {
  /**
   * Top of the row. No field holds the root apart from this one, because every public layout field
   * is found below it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CRMMessageDate;

  /**
   * A plain LinearLayout, while the turn-message containers are ChangeDirectionLinearLayout. The
   * layout's declared classes must match these field types or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout CRMMessageLinearLayout;

  @NonNull
  public final ImageView CRMMessageReplyImageView;

  @NonNull
  public final TextView CRMMessageStatus;

  @NonNull
  public final TextView CRMMessageTextView;

  /**
   * Container for the general-message text, title and time views. It is looked up independently of
   * them, so bind does not check that they are nested inside it.
   */
  @NonNull
  public final LinearLayout GeneralMessageLinearLayout;

  @NonNull
  public final TextView GeneralMessageTextView;

  @NonNull
  public final TextView GeneralMessageTimeTextView;

  @NonNull
  public final TextView GeneralMessageTitleTextView;

  /**
   * Required like every other field. It is found by its own id and has no link in code to any of
   * the three prefixed groups.
   */
  @NonNull
  public final ImageView StarImageView;

  @NonNull
  public final TextView TurnMessageCaptionTextView;

  @NonNull
  public final TextView TurnMessageComments;

  @NonNull
  public final TextView TurnMessageDateTime;

  @NonNull
  public final ImageView TurnMessageImageView;

  /**
   * This field and the two response layouts below use ChangeDirectionLinearLayout. A layout that
   * declares a plain LinearLayout under these ids fails the typed lookup.
   */
  @NonNull
  public final ChangeDirectionLinearLayout TurnMessageLinearLayout;

  @NonNull
  public final TextView TurnMessageResponseMessage;

  @NonNull
  public final ChangeDirectionLinearLayout TurnMessageResponseMessageLayout;

  @NonNull
  public final TextView TurnMessageResponseStatus;

  @NonNull
  public final ChangeDirectionLinearLayout TurnMessageResponseStatusLayout;

  /**
   * Found last. Reaching the return in bind therefore means all nineteen earlier lookups
   * succeeded.
   */
  @NonNull
  public final ImageView VImageView;

  /**
   * The constructor is private and only bind calls it, after every lookup has returned non-null.
   * Any instance therefore has all twenty fields set.
   */
  private CrmMessageItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CRMMessageDate, @NonNull LinearLayout CRMMessageLinearLayout,
      @NonNull ImageView CRMMessageReplyImageView, @NonNull TextView CRMMessageStatus,
      @NonNull TextView CRMMessageTextView, @NonNull LinearLayout GeneralMessageLinearLayout,
      @NonNull TextView GeneralMessageTextView, @NonNull TextView GeneralMessageTimeTextView,
      @NonNull TextView GeneralMessageTitleTextView, @NonNull ImageView StarImageView,
      @NonNull TextView TurnMessageCaptionTextView, @NonNull TextView TurnMessageComments,
      @NonNull TextView TurnMessageDateTime, @NonNull ImageView TurnMessageImageView,
      @NonNull ChangeDirectionLinearLayout TurnMessageLinearLayout,
      @NonNull TextView TurnMessageResponseMessage,
      @NonNull ChangeDirectionLinearLayout TurnMessageResponseMessageLayout,
      @NonNull TextView TurnMessageResponseStatus,
      @NonNull ChangeDirectionLinearLayout TurnMessageResponseStatusLayout,
      @NonNull ImageView VImageView) {
    this.rootView = rootView;
    this.CRMMessageDate = CRMMessageDate;
    this.CRMMessageLinearLayout = CRMMessageLinearLayout;
    this.CRMMessageReplyImageView = CRMMessageReplyImageView;
    this.CRMMessageStatus = CRMMessageStatus;
    this.CRMMessageTextView = CRMMessageTextView;
    this.GeneralMessageLinearLayout = GeneralMessageLinearLayout;
    this.GeneralMessageTextView = GeneralMessageTextView;
    this.GeneralMessageTimeTextView = GeneralMessageTimeTextView;
    this.GeneralMessageTitleTextView = GeneralMessageTitleTextView;
    this.StarImageView = StarImageView;
    this.TurnMessageCaptionTextView = TurnMessageCaptionTextView;
    this.TurnMessageComments = TurnMessageComments;
    this.TurnMessageDateTime = TurnMessageDateTime;
    this.TurnMessageImageView = TurnMessageImageView;
    this.TurnMessageLinearLayout = TurnMessageLinearLayout;
    this.TurnMessageResponseMessage = TurnMessageResponseMessage;
    this.TurnMessageResponseMessageLayout = TurnMessageResponseMessageLayout;
    this.TurnMessageResponseStatus = TurnMessageResponseStatus;
    this.TurnMessageResponseStatusLayout = TurnMessageResponseStatusLayout;
    this.VImageView = VImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrmMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrmMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters for the row without attaching it. Attaching is
    // left to the branch below or to the caller, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.crm_message_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrmMessageItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field declaration order, and each one overwrites id before it searches. The
    // first null breaks out with id still naming that view, so at most one missing view is
    // reported per call.
    missingId: {
      id = R.id.CRMMessageDate;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns the view cast to the declared type.
      TextView CRMMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (CRMMessageDate == null) {
        break missingId;
      }

      id = R.id.CRMMessageLinearLayout;
      LinearLayout CRMMessageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (CRMMessageLinearLayout == null) {
        break missingId;
      }

      id = R.id.CRMMessageReplyImageView;
      ImageView CRMMessageReplyImageView = ViewBindings.findChildViewById(rootView, id);
      if (CRMMessageReplyImageView == null) {
        break missingId;
      }

      id = R.id.CRMMessageStatus;
      TextView CRMMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (CRMMessageStatus == null) {
        break missingId;
      }

      id = R.id.CRMMessageTextView;
      TextView CRMMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (CRMMessageTextView == null) {
        break missingId;
      }

      // The general-message lookups start here. They are not scoped to their container, so a view
      // with the same id elsewhere in the row would be found instead.
      id = R.id.GeneralMessageLinearLayout;
      LinearLayout GeneralMessageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (GeneralMessageLinearLayout == null) {
        break missingId;
      }

      id = R.id.GeneralMessageTextView;
      TextView GeneralMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (GeneralMessageTextView == null) {
        break missingId;
      }

      id = R.id.GeneralMessageTimeTextView;
      TextView GeneralMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (GeneralMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.GeneralMessageTitleTextView;
      TextView GeneralMessageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (GeneralMessageTitleTextView == null) {
        break missingId;
      }

      id = R.id.StarImageView;
      ImageView StarImageView = ViewBindings.findChildViewById(rootView, id);
      if (StarImageView == null) {
        break missingId;
      }

      id = R.id.TurnMessageCaptionTextView;
      TextView TurnMessageCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageCaptionTextView == null) {
        break missingId;
      }

      id = R.id.TurnMessageComments;
      TextView TurnMessageComments = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageComments == null) {
        break missingId;
      }

      id = R.id.TurnMessageDateTime;
      TextView TurnMessageDateTime = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageDateTime == null) {
        break missingId;
      }

      id = R.id.TurnMessageImageView;
      ImageView TurnMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageImageView == null) {
        break missingId;
      }

      // The assignment casts the found view to ChangeDirectionLinearLayout. The two response
      // layouts below repeat this, so a class change in the layout fails here with
      // ClassCastException, not with the missing-view error.
      id = R.id.TurnMessageLinearLayout;
      ChangeDirectionLinearLayout TurnMessageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageLinearLayout == null) {
        break missingId;
      }

      id = R.id.TurnMessageResponseMessage;
      TextView TurnMessageResponseMessage = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageResponseMessage == null) {
        break missingId;
      }

      id = R.id.TurnMessageResponseMessageLayout;
      ChangeDirectionLinearLayout TurnMessageResponseMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageResponseMessageLayout == null) {
        break missingId;
      }

      id = R.id.TurnMessageResponseStatus;
      TextView TurnMessageResponseStatus = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageResponseStatus == null) {
        break missingId;
      }

      id = R.id.TurnMessageResponseStatusLayout;
      ChangeDirectionLinearLayout TurnMessageResponseStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageResponseStatusLayout == null) {
        break missingId;
      }

      // The last lookup. If this view alone is missing, the nineteen views already found are
      // dropped and the error names VImageView.
      id = R.id.VImageView;
      ImageView VImageView = ViewBindings.findChildViewById(rootView, id);
      if (VImageView == null) {
        break missingId;
      }

      // The root is cast only after all twenty children are found. A row whose top element is not
      // a LinearLayout throws ClassCastException at this point.
      return new CrmMessageItemLayoutBinding((LinearLayout) rootView, CRMMessageDate,
          CRMMessageLinearLayout, CRMMessageReplyImageView, CRMMessageStatus, CRMMessageTextView,
          GeneralMessageLinearLayout, GeneralMessageTextView, GeneralMessageTimeTextView,
          GeneralMessageTitleTextView, StarImageView, TurnMessageCaptionTextView,
          TurnMessageComments, TurnMessageDateTime, TurnMessageImageView, TurnMessageLinearLayout,
          TurnMessageResponseMessage, TurnMessageResponseMessageLayout, TurnMessageResponseStatus,
          TurnMessageResponseStatusLayout, VImageView);
    }
    // The name comes from the id left by the failed step. For example, a row without StarImageView
    // gives "Missing required view with ID: " followed by a name of the form
    // package:id/StarImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
