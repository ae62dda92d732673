/*
 * Holds typed references to the views of the general_activity_layout layout: a ListView and three
 * Buttons under a LinearLayout root. inflate builds the tree and hands its root to bind, and bind
 * can also be called on an existing tree. bind returns a binding only when all four lookups
 * succeed. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class GeneralActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button DeleteButton;

  /**
   * The field, and bind's local variable, have the same name as their class. Java keeps variable
   * and type names apart, and where both could apply the name resolves to the variable.
   */
  @NonNull
  public final ListView ListView;

  @NonNull
  public final Button SaveButton;

  /**
   * Filled from the id buttonGoBack_visit. The field name drops the underscore, so search for both
   * spellings when tracing its use.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  private GeneralActivityLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button DeleteButton,
      @NonNull ListView ListView, @NonNull Button SaveButton, @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.DeleteButton = DeleteButton;
    this.ListView = ListView;
    this.SaveButton = SaveButton;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result while the parent supplies layout params. A true
    // flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.general_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id at that view's id. The lookup order decides
    // which id is reported when several views are absent.
    missingId: {
      id = R.id.DeleteButton;
      Button DeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new GeneralActivityLayoutBinding((LinearLayout) rootView, DeleteButton, ListView,
          SaveButton, buttonGoBackVisit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
