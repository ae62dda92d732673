/*
 * Binds the credit-type dialog layout, whose three buttons, title and root layout become typed
 * fields. inflate builds the view tree and delegates to bind. bind finds the three buttons and the
 * title by id and takes MainLayout from the root itself. If any id is not found, it throws naming
 * the first one, so every looked-up field of a returned instance is non-null.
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

public final class SelectCreditTypeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CreditAmountButton;

  @NonNull
  public final Button CreditCategoryButton;

  @NonNull
  public final Button LineCreditButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView Title;

  /**
   * Called only from bind, and only once all four id lookups have found a view.
   */
  private SelectCreditTypeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CreditAmountButton, @NonNull Button CreditCategoryButton,
      @NonNull Button LineCreditButton, @NonNull LinearLayout MainLayout,
      @NonNull TextView Title) {
    this.rootView = rootView;
    this.CreditAmountButton = CreditAmountButton;
    this.CreditCategoryButton = CreditCategoryButton;
    this.LineCreditButton = LineCreditButton;
    this.MainLayout = MainLayout;
    this.Title = Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCreditTypeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout parameters have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCreditTypeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout parameters; attaching is left to addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.select_credit_type_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCreditTypeDialogLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.CreditAmountButton;
      // Lookups run in field order, so a layout missing both CreditAmountButton and Title reports
      // only CreditAmountButton.
      Button CreditAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (CreditAmountButton == null) {
        break missingId;
      }

      id = R.id.CreditCategoryButton;
      Button CreditCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (CreditCategoryButton == null) {
        break missingId;
      }

      id = R.id.LineCreditButton;
      Button LineCreditButton = ViewBindings.findChildViewById(rootView, id);
      if (LineCreditButton == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by a cast, with no id
      // check.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; MainLayout and the root field share one
      // object.
      return new SelectCreditTypeDialogLayoutBinding((LinearLayout) rootView, CreditAmountButton,
          CreditCategoryButton, LineCreditButton, MainLayout, Title);
    }
    // Converts the failing id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
