/*
 * Binds the views of the customer_turn_message_layout resource to typed, non-null fields so
 * callers can reach them without their own id lookups. Callers either inflate the layout through
 * inflate, which hands the new root to bind, or pass an already inflated root to bind directly.
 * bind looks up 28 child views by id in a fixed order and builds the binding only when every one
 * is found. If any is absent it throws a NullPointerException naming the first missing id, so a
 * half-filled binding is never returned.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

/**
 * Instances come only from bind through the private constructor, so every field of a returned
 * binding refers to a view found under the same root.
 */
public final class CustomerTurnMessageLayoutBinding implements ViewBinding{
  /**
   * Kept private and typed as LinearLayout because bind casts the root to that type, and getRoot
   * exposes it through the ViewBinding contract.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Like every public field below, set once in the constructor and never reassigned, and non-null
   * on any binding that bind returns.
   */
  @NonNull public final Button DeleteButton;

  @NonNull public final ImageView PictureImageView;

  /**
   * Typed as ChangeDirectionTableRow, the same row type as SubSubjectRow and SubjectRow, so it is
   * found and cast as that type even though its name says LinearLayout.
   */
  @NonNull public final ChangeDirectionTableRow StatusLinearLayout;

  @NonNull public final CloseableSpinner StatusSpinner;

  @NonNull public final ChangeDirectionTableRow SubSubjectRow;

  @NonNull public final CloseableSpinner SubSubjectSpinner;

  @NonNull public final ChangeDirectionTableRow SubjectRow;

  @NonNull public final CloseableSpinner SubjectSpinner;

  @NonNull public final EditText TakePictureCommentsEditText;

  /**
   * An AutoCompleteTextView, unlike the plain EditText used for the comments and subject fields
   * next to it, so calls specific to AutoCompleteTextView are available on this field only.
   */
  @NonNull public final AutoCompleteTextView TakePictureEmailEditText;

  @NonNull public final Button TakePictureGobackButton;

  @NonNull public final Button TakePictureSaveThisButton;

  @NonNull public final EditText TakePictureSubjectEditText;

  @NonNull public final Button TakePictureTakePictureButton;

  @NonNull public final TextView TakePictureTextViewCustName;

  @NonNull public final TextView TurnMessageResponseMessage;

  @NonNull public final ChangeDirectionLinearLayout TurnMessageResponseMessageLayout;

  @NonNull public final TextView TurnMessageResponseStatus;

  @NonNull public final ChangeDirectionLinearLayout TurnMessageResponseStatusLayout;

  @NonNull public final TextView TurnMessageResponseTitle;

  @NonNull public final ChangeDirectionRadioButton dateFromRB;

  @NonNull public final ChangeDirectionRadioButton dateNoneRB;

  @NonNull public final ChangeDirectionRadioButton dateToRB;

  @NonNull public final LinearLayout dummyVisitCancelLayout;

  @NonNull public final Button pickFromDateBTN;

  @NonNull public final Button pickToDateBTN;

  @NonNull public final ChangeDirectionCheckBox publicMessageCB;

  @NonNull public final TextView subjectDescriptionTV;

  /**
   * Private, so the only way to get a binding is bind, which runs the null checks first.
   */
  private CustomerTurnMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button DeleteButton, @NonNull ImageView PictureImageView,
      @NonNull ChangeDirectionTableRow StatusLinearLayout,
      @NonNull CloseableSpinner StatusSpinner,
      @NonNull ChangeDirectionTableRow SubSubjectRow,
      @NonNull CloseableSpinner SubSubjectSpinner,
      @NonNull ChangeDirectionTableRow SubjectRow,
      @NonNull CloseableSpinner SubjectSpinner,
      @NonNull EditText TakePictureCommentsEditText,
      @NonNull AutoCompleteTextView TakePictureEmailEditText,
      @NonNull Button TakePictureGobackButton,
      @NonNull Button TakePictureSaveThisButton,
      @NonNull EditText TakePictureSubjectEditText,
      @NonNull Button TakePictureTakePictureButton,
      @NonNull TextView TakePictureTextViewCustName,
      @NonNull TextView TurnMessageResponseMessage,
      @NonNull ChangeDirectionLinearLayout TurnMessageResponseMessageLayout,
      @NonNull TextView TurnMessageResponseStatus,
      @NonNull ChangeDirectionLinearLayout TurnMessageResponseStatusLayout,
      @NonNull TextView TurnMessageResponseTitle,
      @NonNull ChangeDirectionRadioButton dateFromRB,
      @NonNull ChangeDirectionRadioButton dateNoneRB,
      @NonNull ChangeDirectionRadioButton dateToRB,
      @NonNull LinearLayout dummyVisitCancelLayout,
      @NonNull Button pickFromDateBTN, @NonNull Button pickToDateBTN,
      @NonNull ChangeDirectionCheckBox publicMessageCB,
      @NonNull TextView subjectDescriptionTV) {
    // No null checks here; bind has already returned or thrown before reaching this call if any
    // lookup came back null.
    this.rootView = rootView;
    this.DeleteButton = DeleteButton;
    this.PictureImageView = PictureImageView;
    this.StatusLinearLayout = StatusLinearLayout;
    this.StatusSpinner = StatusSpinner;
    this.SubSubjectRow = SubSubjectRow;
    this.SubSubjectSpinner = SubSubjectSpinner;
    this.SubjectRow = SubjectRow;
    this.SubjectSpinner = SubjectSpinner;
    this.TakePictureCommentsEditText = TakePictureCommentsEditText;
    this.TakePictureEmailEditText = TakePictureEmailEditText;
    this.TakePictureGobackButton = TakePictureGobackButton;
    this.TakePictureSaveThisButton = TakePictureSaveThisButton;
    this.TakePictureSubjectEditText = TakePictureSubjectEditText;
    this.TakePictureTakePictureButton = TakePictureTakePictureButton;
    this.TakePictureTextViewCustName = TakePictureTextViewCustName;
    this.TurnMessageResponseMessage = TurnMessageResponseMessage;
    this.TurnMessageResponseMessageLayout = TurnMessageResponseMessageLayout;
    this.TurnMessageResponseStatus = TurnMessageResponseStatus;
    this.TurnMessageResponseStatusLayout = TurnMessageResponseStatusLayout;
    this.TurnMessageResponseTitle = TurnMessageResponseTitle;
    this.dateFromRB = dateFromRB;
    this.dateNoneRB = dateNoneRB;
    this.dateToRB = dateToRB;
    this.dummyVisitCancelLayout = dummyVisitCancelLayout;
    this.pickFromDateBTN = pickFromDateBTN;
    this.pickToDateBTN = pickToDateBTN;
    this.publicMessageCB = publicMessageCB;
    this.subjectDescriptionTV = subjectDescriptionTV;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no LayoutParams from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static CustomerTurnMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the parent supplies the LayoutParams for the new root even when
   * attachToParent is false.
   */
  @NonNull
  public static CustomerTurnMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because attaching there would make inflate return the
    // parent instead of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.customer_turn_message_layout, parent, false);
    // Attaches by hand after inflating, so parent must be non-null whenever attachToParent is
    // true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated layout surfaces here as the exception thrown by bind, not
    // from the inflater.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast before construction fails with ClassCastException
   * after all lookups have passed.
   */
  @NonNull
  public static CustomerTurnMessageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error below.
    int id;
    // Each lookup stores its id in id before searching, so a break always carries the id that
    // failed; falling through the whole block is impossible because it ends in a return.
    missingId: {
      // Lookups run in field order and stop at the first miss, so if DeleteButton is present but
      // PictureImageView is not, id still holds R.id.PictureImageView at the break and later views
      // are never searched.
      id = R.id.DeleteButton;
      Button DeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteButton == null) {
        break missingId;
      }

      id = R.id.PictureImageView;
      // findChildViewById returns null when no view with the id exists under rootView, which is
      // the only case that breaks out of the block.
      ImageView PictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (PictureImageView == null) {
        break missingId;
      }

      id = R.id.StatusLinearLayout;
      ChangeDirectionTableRow StatusLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (StatusLinearLayout == null) {
        break missingId;
      }

      id = R.id.StatusSpinner;
      CloseableSpinner StatusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (StatusSpinner == null) {
        break missingId;
      }

      id = R.id.SubSubjectRow;
      ChangeDirectionTableRow SubSubjectRow = ViewBindings.findChildViewById(rootView, id);
      if (SubSubjectRow == null) {
        break missingId;
      }

      id = R.id.SubSubjectSpinner;
      CloseableSpinner SubSubjectSpinner = ViewBindings.findChildViewById(rootView, id);
      if (SubSubjectSpinner == null) {
        break missingId;
      }

      id = R.id.SubjectRow;
      ChangeDirectionTableRow SubjectRow = ViewBindings.findChildViewById(rootView, id);
      if (SubjectRow == null) {
        break missingId;
      }

      id = R.id.SubjectSpinner;
      CloseableSpinner SubjectSpinner = ViewBindings.findChildViewById(rootView, id);
      if (SubjectSpinner == null) {
        break missingId;
      }

      // Resource ids from here on use underscores, such as TakePicture_Comments_EditText, while
      // the fields drop them, so an error message names the resource id and not the field.
      id = R.id.TakePicture_Comments_EditText;
      EditText TakePictureCommentsEditText = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureCommentsEditText == null) {
        break missingId;
      }

      id = R.id.TakePicture_Email_EditText;
      AutoCompleteTextView TakePictureEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureEmailEditText == null) {
        break missingId;
      }

      id = R.id.TakePicture_Goback_button;
      Button TakePictureGobackButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureGobackButton == null) {
        break missingId;
      }

      id = R.id.TakePicture_SaveThis_button;
      Button TakePictureSaveThisButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureSaveThisButton == null) {
        break missingId;
      }

      id = R.id.TakePicture_Subject_EditText;
      EditText TakePictureSubjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureSubjectEditText == null) {
        break missingId;
      }

      id = R.id.TakePicture_TakePicture_button;
      Button TakePictureTakePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureTakePictureButton == null) {
        break missingId;
      }

      id = R.id.TakePicture_textView_custName;
      TextView TakePictureTextViewCustName = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureTextViewCustName == null) {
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

      id = R.id.TurnMessageResponseTitle;
      TextView TurnMessageResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageResponseTitle == null) {
        break missingId;
      }

      // The three date radio buttons are looked up one by one; any of them missing stops the
      // lookup the same way as the views above.
      id = R.id.dateFromRB;
      ChangeDirectionRadioButton dateFromRB = ViewBindings.findChildViewById(rootView, id);
      if (dateFromRB == null) {
        break missingId;
      }

      id = R.id.dateNoneRB;
      ChangeDirectionRadioButton dateNoneRB = ViewBindings.findChildViewById(rootView, id);
      if (dateNoneRB == null) {
        break missingId;
      }

      id = R.id.dateToRB;
      ChangeDirectionRadioButton dateToRB = ViewBindings.findChildViewById(rootView, id);
      if (dateToRB == null) {
        break missingId;
      }

      id = R.id.dummyVisitCancelLayout;
      LinearLayout dummyVisitCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyVisitCancelLayout == null) {
        break missingId;
      }

      id = R.id.pickFromDateBTN;
      Button pickFromDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (pickFromDateBTN == null) {
        break missingId;
      }

      id = R.id.pickToDateBTN;
      Button pickToDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (pickToDateBTN == null) {
        break missingId;
      }

      id = R.id.publicMessageCB;
      ChangeDirectionCheckBox publicMessageCB = ViewBindings.findChildViewById(rootView, id);
      if (publicMessageCB == null) {
        break missingId;
      }

      // Last of the 28 lookups; when it succeeds, every local passed to the constructor below is
      // non-null.
      id = R.id.subjectDescriptionTV;
      TextView subjectDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (subjectDescriptionTV == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the arguments must stay in the constructor's
      // parameter order, since several share a type and swapping two of them would still compile.
      return new CustomerTurnMessageLayoutBinding((LinearLayout) rootView, DeleteButton,
          PictureImageView, StatusLinearLayout, StatusSpinner, SubSubjectRow, SubSubjectSpinner,
          SubjectRow, SubjectSpinner, TakePictureCommentsEditText, TakePictureEmailEditText,
          TakePictureGobackButton, TakePictureSaveThisButton, TakePictureSubjectEditText,
          TakePictureTakePictureButton, TakePictureTextViewCustName, TurnMessageResponseMessage,
          TurnMessageResponseMessageLayout, TurnMessageResponseStatus,
          TurnMessageResponseStatusLayout, TurnMessageResponseTitle, dateFromRB, dateNoneRB,
          dateToRB, dummyVisitCancelLayout, pickFromDateBTN, pickToDateBTN, publicMessageCB,
          subjectDescriptionTV);
    }
    // Reached only through a break, with id left at the first missing view; getResourceName
    // returns the full package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that callers cannot receive a binding with a null view
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
