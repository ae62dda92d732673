/*
 * Binds one new_customer_extended_detail_item layout, rooted at a LinearLayout, to typed
 * references for its buttons, yes/no radio group, options spinner, image, text and picture areas.
 * inflate builds the tree and passes it to bind. bind resolves each child id in turn, stops with a
 * NullPointerException naming the first one missing, and otherwise passes every view to the
 * private constructor. MainLayout is not a child: it is the root itself, so the class holds the
 * same view twice.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class NewCustomerExtendedDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BarcodeButton;

  @NonNull
  public final Button DateButton;

  @NonNull
  public final LinearLayout DetailControlsLayout;

  @NonNull
  public final TextView DetailDescription;

  @NonNull
  public final TextView Explanation;

  @NonNull
  public final FrameLayout ImageLayout;

  @NonNull
  public final Button InputButton;

  /**
   * Refers to the same object as rootView, so MainLayout and getRoot() always return one view.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final LinearLayout MandatoryMarkLayout;

  /**
   * No and Yes are ChangeDirectionRadioButtons, so the layout must declare that class for both, or
   * the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ChangeDirectionRadioButton No;

  @NonNull
  public final CloseableSpinner OptionsSpinner;

  @NonNull
  public final ChangeDirectionLinearLayout PictureLayout;

  @NonNull
  public final Button TakePictureButton;

  @NonNull
  public final ChangeDirectionLinearLayout TextLayout;

  @NonNull
  public final ChangeDirectionRadioButton Yes;

  @NonNull
  public final RadioGroup YesNo;

  @NonNull
  public final ImageView img;

  @NonNull
  public final Button multipleChoiceButton;

  /**
   * Private, so only bind can create an instance, after its checks. Six parameters are Buttons and
   * several are LinearLayouts, so a swapped argument in the call from bind would compile and bind
   * the wrong view.
   */
  private NewCustomerExtendedDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button BarcodeButton, @NonNull Button DateButton,
      @NonNull LinearLayout DetailControlsLayout, @NonNull TextView DetailDescription,
      @NonNull TextView Explanation, @NonNull FrameLayout ImageLayout, @NonNull Button InputButton,
      @NonNull LinearLayout MainLayout, @NonNull LinearLayout MandatoryMarkLayout,
      @NonNull ChangeDirectionRadioButton No, @NonNull CloseableSpinner OptionsSpinner,
      @NonNull ChangeDirectionLinearLayout PictureLayout, @NonNull Button TakePictureButton,
      @NonNull ChangeDirectionLinearLayout TextLayout, @NonNull ChangeDirectionRadioButton Yes,
      @NonNull RadioGroup YesNo, @NonNull ImageView img, @NonNull Button multipleChoiceButton) {
    this.rootView = rootView;
    this.BarcodeButton = BarcodeButton;
    this.DateButton = DateButton;
    this.DetailControlsLayout = DetailControlsLayout;
    this.DetailDescription = DetailDescription;
    this.Explanation = Explanation;
    this.ImageLayout = ImageLayout;
    this.InputButton = InputButton;
    this.MainLayout = MainLayout;
    this.MandatoryMarkLayout = MandatoryMarkLayout;
    this.No = No;
    this.OptionsSpinner = OptionsSpinner;
    this.PictureLayout = PictureLayout;
    this.TakePictureButton = TakePictureButton;
    this.TextLayout = TextLayout;
    this.Yes = Yes;
    this.YesNo = YesNo;
    this.img = img;
    this.multipleChoiceButton = multipleChoiceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCustomerExtendedDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomerExtendedDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. attachToRoot stays false so that inflate
    // returns the item root, which bind requires, rather than the parent.
    View root = inflater.inflate(R.layout.new_customer_extended_detail_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must hold every id below and must itself be a LinearLayout, because the root is cast
   * twice, once for MainLayout and once at the return.
   */
  @NonNull
  public static NewCustomerExtendedDetailItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // The order sets which id is reported. With both DateButton and img missing, the message names
    // DateButton.
    missingId: {
      id = R.id.BarcodeButton;
      Button BarcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (BarcodeButton == null) {
        break missingId;
      }

      id = R.id.DateButton;
      Button DateButton = ViewBindings.findChildViewById(rootView, id);
      if (DateButton == null) {
        break missingId;
      }

      id = R.id.DetailControlsLayout;
      LinearLayout DetailControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (DetailControlsLayout == null) {
        break missingId;
      }

      id = R.id.DetailDescription;
      TextView DetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (DetailDescription == null) {
        break missingId;
      }

      id = R.id.Explanation;
      TextView Explanation = ViewBindings.findChildViewById(rootView, id);
      if (Explanation == null) {
        break missingId;
      }

      id = R.id.ImageLayout;
      FrameLayout ImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ImageLayout == null) {
        break missingId;
      }

      id = R.id.InputButton;
      Button InputButton = ViewBindings.findChildViewById(rootView, id);
      if (InputButton == null) {
        break missingId;
      }

      // MainLayout takes the cast root instead of a child lookup, so no null check can fail here.
      // A root of another class throws a ClassCastException at this line, before the remaining
      // lookups run.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.MandatoryMarkLayout;
      LinearLayout MandatoryMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (MandatoryMarkLayout == null) {
        break missingId;
      }

      id = R.id.No;
      ChangeDirectionRadioButton No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.OptionsSpinner;
      CloseableSpinner OptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (OptionsSpinner == null) {
        break missingId;
      }

      id = R.id.PictureLayout;
      ChangeDirectionLinearLayout PictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (PictureLayout == null) {
        break missingId;
      }

      id = R.id.TakePictureButton;
      Button TakePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureButton == null) {
        break missingId;
      }

      id = R.id.TextLayout;
      ChangeDirectionLinearLayout TextLayout = ViewBindings.findChildViewById(rootView, id);
      if (TextLayout == null) {
        break missingId;
      }

      id = R.id.Yes;
      ChangeDirectionRadioButton Yes = ViewBindings.findChildViewById(rootView, id);
      if (Yes == null) {
        break missingId;
      }

      // The group and its two radio buttons are bound separately. All three must exist, even
      // though Yes and No might be reachable through the group.
      id = R.id.YesNo;
      RadioGroup YesNo = ViewBindings.findChildViewById(rootView, id);
      if (YesNo == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.multipleChoiceButton;
      Button multipleChoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceButton == null) {
        break missingId;
      }

      // Reached only after all 17 child lookups succeed. The root appears both as rootView and as
      // MainLayout.
      return new NewCustomerExtendedDetailItemBinding((LinearLayout) rootView, BarcodeButton,
          DateButton, DetailControlsLayout, DetailDescription, Explanation, ImageLayout,
          InputButton, MainLayout, MandatoryMarkLayout, No, OptionsSpinner, PictureLayout,
          TakePictureButton, TextLayout, Yes, YesNo, img, multipleChoiceButton);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
