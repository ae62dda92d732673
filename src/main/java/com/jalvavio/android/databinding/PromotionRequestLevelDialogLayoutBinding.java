/*
 * Gives typed access to promotion_request_level_dialog_layout through 22 public view fields.
 * Twenty-one of them are children found by id, and MainLayout is the root itself. inflate creates
 * the tree and passes its root to bind. bind looks up each child in a fixed order and builds the
 * binding only when all are present. A missing child ends binding with a NullPointerException
 * naming its id, so no partial binding is ever returned. MainLayout and getRoot return the same
 * LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PromotionRequestLevelDialogLayoutBinding implements ViewBinding {
  /**
   * Same object as MainLayout. Both are set from the view bind receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AndBeforeDiscountTextView;

  /**
   * The field name matches a platform widget class, but its type is ClearableAutoCompleteTextView.
   * The view with this id in the layout must be of that class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  @NonNull
  public final EditText BuyFromQuantityEditText;

  @NonNull
  public final TextView BuyProductName;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final TextView CommaTextView;

  @NonNull
  public final EditText Comment;

  @NonNull
  public final TextView DiscontProductNameTextView;

  @NonNull
  public final EditText ForMultipleEditText;

  @NonNull
  public final TextView ForMultipleTextView;

  @NonNull
  public final TextView ForProductTextView;

  @NonNull
  public final TextView GetDiscountOrPriceDescriptionTextView;

  @NonNull
  public final EditText GetDiscountOrPriceEditText;

  /**
   * The name is spelled as it stands. It must match the id R.id.GetQuantitiyEditText used in bind,
   * so renaming one without the other breaks the lookup.
   */
  @NonNull
  public final EditText GetQuantitiyEditText;

  /**
   * Filled by casting the root, not by a lookup, so it never triggers the missing-view exception.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView PercentsTextView;

  /**
   * Declared as CloseableSpinner, so the layout's view must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final CloseableSpinner PromotionTypeSpinner;

  @NonNull
  public final TextView QuantityTypeTextView;

  @NonNull
  public final TextView QuantityTypeTextView2;

  @NonNull
  public final TextView QuantityTypeTextView3;

  /**
   * Same type rule as PromotionTypeSpinner: a plain spinner under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final CloseableSpinner QuantityTypesSpinner;

  /**
   * Receives the root twice, as rootView and as MainLayout. Both arguments are always the same
   * object when called from bind.
   */
  private PromotionRequestLevelDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AndBeforeDiscountTextView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteTextView,
      @NonNull EditText BuyFromQuantityEditText, @NonNull TextView BuyProductName,
      @NonNull Button CancelButton, @NonNull TextView CommaTextView, @NonNull EditText Comment,
      @NonNull TextView DiscontProductNameTextView, @NonNull EditText ForMultipleEditText,
      @NonNull TextView ForMultipleTextView, @NonNull TextView ForProductTextView,
      @NonNull TextView GetDiscountOrPriceDescriptionTextView,
      @NonNull EditText GetDiscountOrPriceEditText, @NonNull EditText GetQuantitiyEditText,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView PercentsTextView, @NonNull CloseableSpinner PromotionTypeSpinner,
      @NonNull TextView QuantityTypeTextView, @NonNull TextView QuantityTypeTextView2,
      @NonNull TextView QuantityTypeTextView3, @NonNull CloseableSpinner QuantityTypesSpinner) {
    this.rootView = rootView;
    this.AndBeforeDiscountTextView = AndBeforeDiscountTextView;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.BuyFromQuantityEditText = BuyFromQuantityEditText;
    this.BuyProductName = BuyProductName;
    this.CancelButton = CancelButton;
    this.CommaTextView = CommaTextView;
    this.Comment = Comment;
    this.DiscontProductNameTextView = DiscontProductNameTextView;
    this.ForMultipleEditText = ForMultipleEditText;
    this.ForMultipleTextView = ForMultipleTextView;
    this.ForProductTextView = ForProductTextView;
    this.GetDiscountOrPriceDescriptionTextView = GetDiscountOrPriceDescriptionTextView;
    this.GetDiscountOrPriceEditText = GetDiscountOrPriceEditText;
    this.GetQuantitiyEditText = GetQuantitiyEditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.PercentsTextView = PercentsTextView;
    this.PromotionTypeSpinner = PromotionTypeSpinner;
    this.QuantityTypeTextView = QuantityTypeTextView;
    this.QuantityTypeTextView2 = QuantityTypeTextView2;
    this.QuantityTypeTextView3 = QuantityTypeTextView3;
    this.QuantityTypesSpinner = QuantityTypesSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionRequestLevelDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionRequestLevelDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the dialog layout's own root, not the parent, which
    // bind needs as its argument.
    View root = inflater.inflate(R.layout.promotion_request_level_dialog_layout, parent, false);
    // attachToParent true needs a non-null parent; a null one makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 21 ids in the order below, so if several are absent only the earliest is reported. For
   * example, with both CancelButton and OkButton missing, the exception names CancelButton because
   * it is checked first.
   */
  @NonNull
  public static PromotionRequestLevelDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.AndBeforeDiscountTextView;
      // findChildViewById looks only in the subtrees of rootView's children. If rootView is not a
      // ViewGroup it returns null, and binding stops at this first id.
      TextView AndBeforeDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (AndBeforeDiscountTextView == null) {
        break missingId;
      }

      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.BuyFromQuantityEditText;
      EditText BuyFromQuantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (BuyFromQuantityEditText == null) {
        break missingId;
      }

      id = R.id.BuyProductName;
      TextView BuyProductName = ViewBindings.findChildViewById(rootView, id);
      if (BuyProductName == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CommaTextView;
      TextView CommaTextView = ViewBindings.findChildViewById(rootView, id);
      if (CommaTextView == null) {
        break missingId;
      }

      id = R.id.Comment;
      EditText Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.DiscontProductNameTextView;
      TextView DiscontProductNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (DiscontProductNameTextView == null) {
        break missingId;
      }

      id = R.id.ForMultipleEditText;
      EditText ForMultipleEditText = ViewBindings.findChildViewById(rootView, id);
      if (ForMultipleEditText == null) {
        break missingId;
      }

      id = R.id.ForMultipleTextView;
      TextView ForMultipleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ForMultipleTextView == null) {
        break missingId;
      }

      id = R.id.ForProductTextView;
      TextView ForProductTextView = ViewBindings.findChildViewById(rootView, id);
      if (ForProductTextView == null) {
        break missingId;
      }

      id = R.id.GetDiscountOrPriceDescriptionTextView;
      TextView GetDiscountOrPriceDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (GetDiscountOrPriceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.GetDiscountOrPriceEditText;
      EditText GetDiscountOrPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (GetDiscountOrPriceEditText == null) {
        break missingId;
      }

      id = R.id.GetQuantitiyEditText;
      EditText GetQuantitiyEditText = ViewBindings.findChildViewById(rootView, id);
      if (GetQuantitiyEditText == null) {
        break missingId;
      }

      // MainLayout is the root view itself, and findChildViewById never matches rootView, so a
      // lookup here would always fail. id is left unchanged because this step cannot break. A root
      // that is not a LinearLayout throws ClassCastException here, partway through the checks.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.PercentsTextView;
      TextView PercentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (PercentsTextView == null) {
        break missingId;
      }

      id = R.id.PromotionTypeSpinner;
      CloseableSpinner PromotionTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (PromotionTypeSpinner == null) {
        break missingId;
      }

      id = R.id.QuantityTypeTextView;
      TextView QuantityTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTypeTextView == null) {
        break missingId;
      }

      id = R.id.QuantityTypeTextView2;
      TextView QuantityTypeTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTypeTextView2 == null) {
        break missingId;
      }

      id = R.id.QuantityTypeTextView3;
      TextView QuantityTypeTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTypeTextView3 == null) {
        break missingId;
      }

      id = R.id.QuantityTypesSpinner;
      CloseableSpinner QuantityTypesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTypesSpinner == null) {
        break missingId;
      }

      // The root is cast once more for the rootView argument. It is the same object already cast
      // to MainLayout, so this cast cannot fail.
      return new PromotionRequestLevelDialogLayoutBinding((LinearLayout) rootView,
          AndBeforeDiscountTextView, AutoCompleteTextView, BuyFromQuantityEditText, BuyProductName,
          CancelButton, CommaTextView, Comment, DiscontProductNameTextView, ForMultipleEditText,
          ForMultipleTextView, ForProductTextView, GetDiscountOrPriceDescriptionTextView,
          GetDiscountOrPriceEditText, GetQuantitiyEditText, MainLayout, OkButton,
          PercentsTextView, PromotionTypeSpinner, QuantityTypeTextView, QuantityTypeTextView2,
          QuantityTypeTextView3, QuantityTypesSpinner);
    }
    // Reached only through a break, so id names the first view that was not found. The exception
    // carries that resource name, for example "com.jalvavio.android:id/OkButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
