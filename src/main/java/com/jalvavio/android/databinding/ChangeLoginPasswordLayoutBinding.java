/*
 * Binds the change_login_password_layout resource to six typed children: a button, four EditText
 * fields and an ImageView. The inflate overloads create the layout and call bind. bind looks up
 * each child in turn and builds the binding only when all of them are found; otherwise it throws
 * with the resource name of the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ChangeLoginPasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button EnterAndLoadDataButton;

  @NonNull
  public final EditText NewPasswordEditText;

  @NonNull
  public final EditText OldPasswordEditText;

  @NonNull
  public final EditText ReNewPasswordEditText;

  @NonNull
  public final EditText UserNameEditText;

  @NonNull
  public final ImageView crmImg;

  /**
   * Private and reached only from bind, so every field is non-null once a binding exists. Four
   * parameters are EditTexts, so their order must match bind's argument list; a swap between them
   * would still compile.
   */
  private ChangeLoginPasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button EnterAndLoadDataButton, @NonNull EditText NewPasswordEditText,
      @NonNull EditText OldPasswordEditText, @NonNull EditText ReNewPasswordEditText,
      @NonNull EditText UserNameEditText, @NonNull ImageView crmImg) {
    this.rootView = rootView;
    this.EnterAndLoadDataButton = EnterAndLoadDataButton;
    this.NewPasswordEditText = NewPasswordEditText;
    this.OldPasswordEditText = OldPasswordEditText;
    this.ReNewPasswordEditText = ReNewPasswordEditText;
    this.UserNameEditText = UserNameEditText;
    this.crmImg = crmImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeLoginPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout_ attributes have no parent
    // from which to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLoginPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself, which bind later
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.change_login_password_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLoginPasswordLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // Lookups run in declaration order, and id is set before each one, so a failed lookup leaves
    // id naming the absent view. For example, if the button is found but NewPasswordEditText is
    // missing, id equals R.id.NewPasswordEditText when the block exits.
    missingId: {
      id = R.id.EnterAndLoadDataButton;
      Button EnterAndLoadDataButton = ViewBindings.findChildViewById(rootView, id);
      if (EnterAndLoadDataButton == null) {
        break missingId;
      }

      id = R.id.NewPasswordEditText;
      EditText NewPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (NewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.OldPasswordEditText;
      EditText OldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (OldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.ReNewPasswordEditText;
      EditText ReNewPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (ReNewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.UserNameEditText;
      EditText UserNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (UserNameEditText == null) {
        break missingId;
      }

      // The id crm_img maps to the field crmImg by dropping the underscore and capitalising the
      // next letter.
      id = R.id.crm_img;
      ImageView crmImg = ViewBindings.findChildViewById(rootView, id);
      if (crmImg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast assumes the layout's root element is a
      // LinearLayout.
      return new ChangeLoginPasswordLayoutBinding((LinearLayout) rootView, EnterAndLoadDataButton,
          NewPasswordEditText, OldPasswordEditText, ReNewPasswordEditText, UserNameEditText,
          crmImg);
    }
    // getResourceName gives the id in package:type/entry form, so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
