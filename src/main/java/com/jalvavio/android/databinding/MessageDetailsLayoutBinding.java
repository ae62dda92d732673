/*
 * Binds the message details screen: a title, message text inside a scroll view, a
 * NonLeakingWebView, and a CRM section with a description WebView, a status spinner, a comment
 * label and edit box, and a delete-or-save button, all under a root LinearLayout. inflate creates
 * the tree and bind runs ten lookups in a fixed order. bind returns a binding only when all ten
 * succeed; otherwise it throws with the resource name of the first id not found. Fields are final
 * and hold only view references.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.android.R;

public final class MessageDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CRMCommentLabel;

  @NonNull
  public final EditText CRMCommentsEditText;

  /**
   * This field is typed as the platform WebView, unlike MessageWebView, which uses the custom
   * NonLeakingWebView class, so each id must map to a view of its own declared type.
   */
  @NonNull
  public final WebView CRMDescription;

  @NonNull
  public final LinearLayout CRMLinearLayout;

  @NonNull
  public final CloseableSpinner CRMMessageStatusSpinner;

  @NonNull
  public final Button DeleteOrSaveButton;

  @NonNull
  public final ScrollView MessageScrollView;

  @NonNull
  public final TextView MessageTextView;

  @NonNull
  public final NonLeakingWebView MessageWebView;

  @NonNull
  public final TextView TitleTextView;

  /**
   * Only bind calls this, after all ten lookups have succeeded, so no field is null. The argument
   * order in bind must match this parameter list, because swapping two TextViews would still
   * compile.
   */
  private MessageDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CRMCommentLabel, @NonNull EditText CRMCommentsEditText,
      @NonNull WebView CRMDescription, @NonNull LinearLayout CRMLinearLayout,
      @NonNull CloseableSpinner CRMMessageStatusSpinner, @NonNull Button DeleteOrSaveButton,
      @NonNull ScrollView MessageScrollView, @NonNull TextView MessageTextView,
      @NonNull NonLeakingWebView MessageWebView, @NonNull TextView TitleTextView) {
    this.rootView = rootView;
    this.CRMCommentLabel = CRMCommentLabel;
    this.CRMCommentsEditText = CRMCommentsEditText;
    this.CRMDescription = CRMDescription;
    this.CRMLinearLayout = CRMLinearLayout;
    this.CRMMessageStatusSpinner = CRMMessageStatusSpinner;
    this.DeleteOrSaveButton = DeleteOrSaveButton;
    this.MessageScrollView = MessageScrollView;
    this.MessageTextView = MessageTextView;
    this.MessageWebView = MessageWebView;
    this.TitleTextView = TitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and adding the root by hand gives the same result as
   * attaching during inflation, but keeps bind running on the root view itself. When
   * attachToParent is true, parent must not be null.
   */
  @NonNull
  public static MessageDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labelled block leaves the
    // failing id ready for the message below. Views after the first missing one are never searched
    // for.
    missingId: {
      id = R.id.CRMCommentLabel;
      TextView CRMCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (CRMCommentLabel == null) {
        break missingId;
      }

      id = R.id.CRMCommentsEditText;
      EditText CRMCommentsEditText = ViewBindings.findChildViewById(rootView, id);
      if (CRMCommentsEditText == null) {
        break missingId;
      }

      id = R.id.CRMDescription;
      WebView CRMDescription = ViewBindings.findChildViewById(rootView, id);
      if (CRMDescription == null) {
        break missingId;
      }

      id = R.id.CRMLinearLayout;
      LinearLayout CRMLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (CRMLinearLayout == null) {
        break missingId;
      }

      id = R.id.CRMMessageStatusSpinner;
      CloseableSpinner CRMMessageStatusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (CRMMessageStatusSpinner == null) {
        break missingId;
      }

      id = R.id.DeleteOrSaveButton;
      Button DeleteOrSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteOrSaveButton == null) {
        break missingId;
      }

      id = R.id.MessageScrollView;
      ScrollView MessageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (MessageScrollView == null) {
        break missingId;
      }

      id = R.id.MessageTextView;
      TextView MessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (MessageTextView == null) {
        break missingId;
      }

      id = R.id.MessageWebView;
      // The result type is inferred from this declaration, so a view with this id that is not a
      // NonLeakingWebView fails with ClassCastException at this assignment rather than producing
      // null.
      NonLeakingWebView MessageWebView = ViewBindings.findChildViewById(rootView, id);
      if (MessageWebView == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      // The root is cast here, after every lookup has succeeded, so a root that is not a
      // LinearLayout throws ClassCastException only once all child ids are present.
      return new MessageDetailsLayoutBinding((LinearLayout) rootView, CRMCommentLabel,
          CRMCommentsEditText, CRMDescription, CRMLinearLayout, CRMMessageStatusSpinner,
          DeleteOrSaveButton, MessageScrollView, MessageTextView, MessageWebView, TitleTextView);
    }
    // getResourceName gives the package:type/entry form, so a layout lacking only the spinner
    // produces a message ending in id/CRMMessageStatusSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
