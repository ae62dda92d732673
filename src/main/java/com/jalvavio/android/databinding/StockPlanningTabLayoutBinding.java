/*
 * Binds the stock_planning_tab_layout views to typed final fields: a custom keyboard, two
 * clearable auto-complete fields, a list, buttons, labels and nested layouts. The inflate
 * overloads create the view tree and pass its root to bind, and bind can also be called directly
 * on a root built elsewhere. bind finds all twenty-five child views by ID in a fixed order and
 * builds the binding through the private constructor only when none is missing. Otherwise it
 * throws a NullPointerException naming the first ID that was not found, so callers never receive a
 * binding with an empty field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

/**
 * The fields are public and final, so callers read the views directly and the set of views cannot
 * change after bind.
 */
public final class StockPlanningTabLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind; no public field refers to it, so getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keyboard is the CustomControls type imported above, not a platform keyboard class.
   */
  @NonNull
  public final Keyboard AskiKeyboard;

  /**
   * The field name matches a platform widget class, but its type is ClearableAutoCompleteTextView;
   * android.widget.AutoCompleteTextView is not imported, so the name causes no clash.
   */
  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  /**
   * A separate view with its own ID, required just like the first one.
   */
  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView2;

  @NonNull
  public final TextView AvailableLable;

  @NonNull
  public final TextView AvailableTop;

  @NonNull
  public final TextView AvailableTopLabel;

  @NonNull
  public final TextView AvailableTopReplacement;

  @NonNull
  public final Button BackToOriginalAlternativeProduct;

  @NonNull
  public final Button ChangeReplacementProductButton;

  @NonNull
  public final Button ChangeReplacementProductButton2;

  @NonNull
  public final LinearLayout ChangeSelectionLayout;

  /**
   * Found by ID below the root like the other fields; no adapter is set on it in this class.
   */
  @NonNull
  public final ListView List1;

  @NonNull
  public final TextView ProductNameReplacement;

  @NonNull
  public final Button RecommendedButton;

  @NonNull
  public final LinearLayout Replacement2;

  @NonNull
  public final LinearLayout ReplacementDetailsLayout;

  @NonNull
  public final TextView ReplacementLable;

  /**
   * ReplacementTableRow and ReplacementTableRow1 are distinct IDs, and bind requires both.
   */
  @NonNull
  public final ChangeDirectionTableRow ReplacementTableRow;

  @NonNull
  public final ChangeDirectionTableRow ReplacementTableRow1;

  /**
   * Spelled exactly as its R.id entry, which bind uses for the lookup.
   */
  @NonNull
  public final LinearLayout ReplecamentEditLayout;

  @NonNull
  public final Button SaveButton;

  @NonNull
  public final TextView Selected;

  @NonNull
  public final TextView ToSupplyForReplacementLabel;

  @NonNull
  public final TextView ToSupplyRegulatLabel;

  @NonNull
  public final Button ZeroButton;

  /**
   * Takes views already null-checked by bind and stores them unchanged; the parameter order must
   * match the call in bind, because many parameters share a type and a swap would still compile.
   */
  private StockPlanningTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Keyboard AskiKeyboard,
      @NonNull ClearableAutoCompleteTextView AutoCompleteTextView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteTextView2,
      @NonNull TextView AvailableLable, @NonNull TextView AvailableTop,
      @NonNull TextView AvailableTopLabel, @NonNull TextView AvailableTopReplacement,
      @NonNull Button BackToOriginalAlternativeProduct,
      @NonNull Button ChangeReplacementProductButton,
      @NonNull Button ChangeReplacementProductButton2,
      @NonNull LinearLayout ChangeSelectionLayout, @NonNull ListView List1,
      @NonNull TextView ProductNameReplacement, @NonNull Button RecommendedButton,
      @NonNull LinearLayout Replacement2, @NonNull LinearLayout ReplacementDetailsLayout,
      @NonNull TextView ReplacementLable,
      @NonNull ChangeDirectionTableRow ReplacementTableRow,
      @NonNull ChangeDirectionTableRow ReplacementTableRow1,
      @NonNull LinearLayout ReplecamentEditLayout, @NonNull Button SaveButton,
      @NonNull TextView Selected, @NonNull TextView ToSupplyForReplacementLabel,
      @NonNull TextView ToSupplyRegulatLabel, @NonNull Button ZeroButton) {
    this.rootView = rootView;
    this.AskiKeyboard = AskiKeyboard;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.AutoCompleteTextView2 = AutoCompleteTextView2;
    this.AvailableLable = AvailableLable;
    this.AvailableTop = AvailableTop;
    this.AvailableTopLabel = AvailableTopLabel;
    this.AvailableTopReplacement = AvailableTopReplacement;
    this.BackToOriginalAlternativeProduct = BackToOriginalAlternativeProduct;
    this.ChangeReplacementProductButton = ChangeReplacementProductButton;
    this.ChangeReplacementProductButton2 = ChangeReplacementProductButton2;
    this.ChangeSelectionLayout = ChangeSelectionLayout;
    this.List1 = List1;
    this.ProductNameReplacement = ProductNameReplacement;
    this.RecommendedButton = RecommendedButton;
    this.Replacement2 = Replacement2;
    this.ReplacementDetailsLayout = ReplacementDetailsLayout;
    this.ReplacementLable = ReplacementLable;
    this.ReplacementTableRow = ReplacementTableRow;
    this.ReplacementTableRow1 = ReplacementTableRow1;
    this.ReplecamentEditLayout = ReplecamentEditLayout;
    this.SaveButton = SaveButton;
    this.Selected = Selected;
    this.ToSupplyForReplacementLabel = ToSupplyForReplacementLabel;
    this.ToSupplyRegulatLabel = ToSupplyRegulatLabel;
    this.ZeroButton = ZeroButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was given, which is the inflated layout's root when the binding came
    // from inflate.
    return rootView;
  }

  @NonNull
  public static StockPlanningTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockPlanningTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout root rather than the
    // parent; passing the parent still lets the root's layout params be generated for it.
    View root = inflater.inflate(R.layout.stock_planning_tab_layout, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockPlanningTabLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block from any check skips the constructor call and lands on the throw,
    // with id still holding the ID that was just tried.
    missingId: {
      // id is set before each lookup so the error path knows which view was missing; AskiKeyboard
      // is checked first, so its absence is reported even if later views are also gone.
      id = R.id.AskiKeyboard;
      // findChildViewById looks only beneath rootView, skipping the root itself, and casts the
      // result to the declared type; a mismatched type raises ClassCastException rather than the
      // missing-view error.
      Keyboard AskiKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (AskiKeyboard == null) {
        break missingId;
      }

      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.AutoCompleteTextView2;
      ClearableAutoCompleteTextView AutoCompleteTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView2 == null) {
        break missingId;
      }

      id = R.id.AvailableLable;
      TextView AvailableLable = ViewBindings.findChildViewById(rootView, id);
      if (AvailableLable == null) {
        break missingId;
      }

      id = R.id.AvailableTop;
      TextView AvailableTop = ViewBindings.findChildViewById(rootView, id);
      if (AvailableTop == null) {
        break missingId;
      }

      id = R.id.AvailableTopLabel;
      TextView AvailableTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (AvailableTopLabel == null) {
        break missingId;
      }

      id = R.id.AvailableTopReplacement;
      TextView AvailableTopReplacement = ViewBindings.findChildViewById(rootView, id);
      if (AvailableTopReplacement == null) {
        break missingId;
      }

      id = R.id.BackToOriginalAlternativeProduct;
      Button BackToOriginalAlternativeProduct = ViewBindings.findChildViewById(rootView, id);
      if (BackToOriginalAlternativeProduct == null) {
        break missingId;
      }

      id = R.id.ChangeReplacementProductButton;
      Button ChangeReplacementProductButton = ViewBindings.findChildViewById(rootView, id);
      if (ChangeReplacementProductButton == null) {
        break missingId;
      }

      id = R.id.ChangeReplacementProductButton2;
      Button ChangeReplacementProductButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ChangeReplacementProductButton2 == null) {
        break missingId;
      }

      id = R.id.ChangeSelectionLayout;
      LinearLayout ChangeSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (ChangeSelectionLayout == null) {
        break missingId;
      }

      id = R.id.List1;
      ListView List1 = ViewBindings.findChildViewById(rootView, id);
      if (List1 == null) {
        break missingId;
      }

      id = R.id.ProductNameReplacement;
      TextView ProductNameReplacement = ViewBindings.findChildViewById(rootView, id);
      if (ProductNameReplacement == null) {
        break missingId;
      }

      id = R.id.RecommendedButton;
      Button RecommendedButton = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedButton == null) {
        break missingId;
      }

      id = R.id.Replacement2;
      LinearLayout Replacement2 = ViewBindings.findChildViewById(rootView, id);
      if (Replacement2 == null) {
        break missingId;
      }

      id = R.id.ReplacementDetailsLayout;
      LinearLayout ReplacementDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ReplacementDetailsLayout == null) {
        break missingId;
      }

      id = R.id.ReplacementLable;
      TextView ReplacementLable = ViewBindings.findChildViewById(rootView, id);
      if (ReplacementLable == null) {
        break missingId;
      }

      id = R.id.ReplacementTableRow;
      ChangeDirectionTableRow ReplacementTableRow = ViewBindings.findChildViewById(rootView, id);
      if (ReplacementTableRow == null) {
        break missingId;
      }

      id = R.id.ReplacementTableRow1;
      ChangeDirectionTableRow ReplacementTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (ReplacementTableRow1 == null) {
        break missingId;
      }

      id = R.id.ReplecamentEditLayout;
      LinearLayout ReplecamentEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (ReplecamentEditLayout == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      id = R.id.Selected;
      TextView Selected = ViewBindings.findChildViewById(rootView, id);
      if (Selected == null) {
        break missingId;
      }

      id = R.id.ToSupplyForReplacementLabel;
      TextView ToSupplyForReplacementLabel = ViewBindings.findChildViewById(rootView, id);
      if (ToSupplyForReplacementLabel == null) {
        break missingId;
      }

      id = R.id.ToSupplyRegulatLabel;
      TextView ToSupplyRegulatLabel = ViewBindings.findChildViewById(rootView, id);
      if (ToSupplyRegulatLabel == null) {
        break missingId;
      }

      id = R.id.ZeroButton;
      Button ZeroButton = ViewBindings.findChildViewById(rootView, id);
      if (ZeroButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException only once every child has been found.
      return new StockPlanningTabLayoutBinding((LinearLayout) rootView, AskiKeyboard,
          AutoCompleteTextView, AutoCompleteTextView2, AvailableLable, AvailableTop,
          AvailableTopLabel, AvailableTopReplacement, BackToOriginalAlternativeProduct,
          ChangeReplacementProductButton, ChangeReplacementProductButton2, ChangeSelectionLayout,
          List1, ProductNameReplacement, RecommendedButton, Replacement2, ReplacementDetailsLayout,
          ReplacementLable, ReplacementTableRow, ReplacementTableRow1, ReplecamentEditLayout,
          SaveButton, Selected, ToSupplyForReplacementLabel, ToSupplyRegulatLabel, ZeroButton);
    }
    // getResourceName renders the numeric ID as package:type/entry; for example, a missing
    // ZeroButton gives a message ending in id/ZeroButton.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is not caught in the class, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
