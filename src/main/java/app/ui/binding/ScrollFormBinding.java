/*
 * Inflates and binds the scroll_form layout: a ScrollView root holding a Button, two TextViews, a
 * series of text-input fields with their TextInputLayout wrappers, several AutoCompleteTextView
 * dropdowns and a LinearLayout. The inflate overloads create the view tree and pass its root to
 * bind. bind looks up 34 children by resource ID in a fixed order, throws on the first one
 * missing, and hands the root and all children to the private constructor. Callers read the public
 * fields for individual views and use getRoot for the ScrollView to place on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;

/**
 * Holds one final reference per bound view, each set once in the private constructor. Instances
 * therefore come only from bind, or from the inflate methods that end by calling it.
 */
public final class ScrollFormBinding {
  /**
   * The same ScrollView object that bind received, returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  /**
   * textView holds the view with ID text_view_eyes, and textView2 the one with ID text_view_info.
   * Field numbers follow lookup order, not the IDs.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputEditText2;

  @NonNull
  public final TextInputLayout inputLayout2;

  /**
   * inputLayout3 is the view with ID textinputLayout_sex.
   */
  @NonNull
  public final TextInputLayout inputLayout3;

  /**
   * dropdown is found by ID dropdown1, while dropdown2 is found by ID dropdown2.
   */
  @NonNull
  public final AutoCompleteTextView dropdown;

  /**
   * dropdownLayout is the view with ID textinputLayout4, even though its field name carries no
   * number.
   */
  @NonNull
  public final TextInputLayout dropdownLayout;

  @NonNull
  public final AutoCompleteTextView dropdown2;

  @NonNull
  public final TextInputEditText inputEditText3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final TextInputEditText inputEditText4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final TextInputEditText inputEditText5;

  @NonNull
  public final TextInputLayout inputLayout6;

  @NonNull
  public final TextInputEditText inputEditText6;

  @NonNull
  public final TextInputLayout inputLayout7;

  @NonNull
  public final TextInputEditText inputEditText7;

  @NonNull
  public final TextInputLayout inputLayout8;

  /**
   * linearLayout is the view with ID linear_layout_birth. It is the only LinearLayout bound here
   * besides none at the root, which is a ScrollView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputEditText inputEditText8;

  @NonNull
  public final TextInputLayout inputLayout9;

  /**
   * inputLayout10 is the view with ID textul.
   */
  @NonNull
  public final TextInputLayout inputLayout10;

  /**
   * dropdown3 is found by ID prenotazione, while dropdown4 below is found by ID dropdown3. Match
   * fields to views by the lookups in bind, not by their numbers.
   */
  @NonNull
  public final AutoCompleteTextView dropdown3;

  @NonNull
  public final AutoCompleteTextView dropdown4;

  @NonNull
  public final TextInputLayout inputLayout11;

  @NonNull
  public final TextInputLayout inputLayout12;

  @NonNull
  public final AutoCompleteTextView dropdown5;

  /**
   * inputLayout13 is the view with ID place, and dropdown6 is the one with ID dropdown.
   */
  @NonNull
  public final TextInputLayout inputLayout13;

  @NonNull
  public final AutoCompleteTextView dropdown6;

  /**
   * inputEditText9 and inputLayout14 come from the IDs id_date and id_date_layout, the last pair
   * that bind looks up.
   */
  @NonNull
  public final TextInputEditText inputEditText9;

  @NonNull
  public final TextInputLayout inputLayout14;

  /**
   * Only assigns fields. Its parameter order matches the call at the end of bind, so adding or
   * removing a view means changing the field list, this signature and that call together; a
   * mismatch between two same-typed neighbours would compile but bind the wrong view.
   */
  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputEditText inputEditText2, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull AutoCompleteTextView dropdown,
      @NonNull TextInputLayout dropdownLayout, @NonNull AutoCompleteTextView dropdown2,
      @NonNull TextInputEditText inputEditText3, @NonNull TextInputLayout inputLayout4,
      @NonNull TextInputEditText inputEditText4, @NonNull TextInputLayout inputLayout5,
      @NonNull TextInputEditText inputEditText5, @NonNull TextInputLayout inputLayout6,
      @NonNull TextInputEditText inputEditText6, @NonNull TextInputLayout inputLayout7,
      @NonNull TextInputEditText inputEditText7, @NonNull TextInputLayout inputLayout8,
      @NonNull LinearLayout linearLayout, @NonNull TextInputEditText inputEditText8,
      @NonNull TextInputLayout inputLayout9, @NonNull TextInputLayout inputLayout10,
      @NonNull AutoCompleteTextView dropdown3, @NonNull AutoCompleteTextView dropdown4,
      @NonNull TextInputLayout inputLayout11, @NonNull TextInputLayout inputLayout12,
      @NonNull AutoCompleteTextView dropdown5, @NonNull TextInputLayout inputLayout13,
      @NonNull AutoCompleteTextView dropdown6, @NonNull TextInputEditText inputEditText9,
      @NonNull TextInputLayout inputLayout14) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.textView2 = textView2;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.inputEditText2 = inputEditText2;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.dropdown = dropdown;
    this.dropdownLayout = dropdownLayout;
    this.dropdown2 = dropdown2;
    this.inputEditText3 = inputEditText3;
    this.inputLayout4 = inputLayout4;
    this.inputEditText4 = inputEditText4;
    this.inputLayout5 = inputLayout5;
    this.inputEditText5 = inputEditText5;
    this.inputLayout6 = inputLayout6;
    this.inputEditText6 = inputEditText6;
    this.inputLayout7 = inputLayout7;
    this.inputEditText7 = inputEditText7;
    this.inputLayout8 = inputLayout8;
    this.linearLayout = linearLayout;
    this.inputEditText8 = inputEditText8;
    this.inputLayout9 = inputLayout9;
    this.inputLayout10 = inputLayout10;
    this.dropdown3 = dropdown3;
    this.dropdown4 = dropdown4;
    this.inputLayout11 = inputLayout11;
    this.inputLayout12 = inputLayout12;
    this.dropdown5 = dropdown5;
    this.inputLayout13 = inputLayout13;
    this.dropdown6 = dropdown6;
    this.inputEditText9 = inputEditText9;
    this.inputLayout14 = inputLayout14;
  }

  /**
   * Returns the ScrollView the binding was built on, for example to pass to setContentView after
   * inflate(inflater).
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching. The new root therefore gets no layout
   * params from a parent and is not added anywhere.
   */
  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the newly inflated root itself rather
    // than the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    // Attaching with a null parent fails with NullPointerException at addView, so a parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. If a required child is missing, the exception is thrown while
    // the root already sits inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree holding the scroll_form children, not only one made by inflate.
   * ViewBindings.findChildViewById searches the root's descendants by ID and returns null when
   * none matches, which is what each check below tests.
   */
  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup before it runs, so the failure path after the labeled
    // block knows which child was missing.
    int id;
    missingId: {
      // Order only decides which ID is reported. For example, with both button and text_view_info
      // absent, the break happens at button and only that name appears in the message.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.text_view_eyes;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view_eyes);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_info;
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.text_view_info);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textinputEditText_Certification;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, R.id.textinputEditText_Certification);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.textinputlayout_Certification;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.textinputlayout_Certification);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.textinputEditText_Identification;
      TextInputEditText inputEditText2 = ViewBindings.findChildViewById(rootView, R.id.textinputEditText_Identification);
      if (inputEditText2 == null) {
        break missingId;
      }

      id = R.id.textinputlayout_Identification;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, R.id.textinputlayout_Identification);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.textinputLayout_sex;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, R.id.textinputLayout_sex);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.dropdown1;
      AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, R.id.dropdown1);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.textinputLayout4;
      TextInputLayout dropdownLayout = ViewBindings.findChildViewById(rootView, R.id.textinputLayout4);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = R.id.dropdown2;
      AutoCompleteTextView dropdown2 = ViewBindings.findChildViewById(rootView, R.id.dropdown2);
      if (dropdown2 == null) {
        break missingId;
      }

      id = R.id.textinputEditText_expiry_date;
      TextInputEditText inputEditText3 = ViewBindings.findChildViewById(rootView, R.id.textinputEditText_expiry_date);
      if (inputEditText3 == null) {
        break missingId;
      }

      id = R.id.textinputLayout_expiry_date;
      TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, R.id.textinputLayout_expiry_date);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.textinputEditText_first_date;
      TextInputEditText inputEditText4 = ViewBindings.findChildViewById(rootView, R.id.textinputEditText_first_date);
      if (inputEditText4 == null) {
        break missingId;
      }

      id = R.id.textinputLayout_first_date;
      TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, R.id.textinputLayout_first_date);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = R.id.textinputEditText_first_time;
      TextInputEditText inputEditText5 = ViewBindings.findChildViewById(rootView, R.id.textinputEditText_first_time);
      if (inputEditText5 == null) {
        break missingId;
      }

      id = R.id.textinputLayout_first_time;
      TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, R.id.textinputLayout_first_time);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = R.id.textinputEditText_last_date;
      TextInputEditText inputEditText6 = ViewBindings.findChildViewById(rootView, R.id.textinputEditText_last_date);
      if (inputEditText6 == null) {
        break missingId;
      }

      id = R.id.textinputLayout_last_date;
      TextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, R.id.textinputLayout_last_date);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = R.id.textinputEditText_last_time;
      TextInputEditText inputEditText7 = ViewBindings.findChildViewById(rootView, R.id.textinputEditText_last_time);
      if (inputEditText7 == null) {
        break missingId;
      }

      id = R.id.textinputLayout_last_time;
      TextInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, R.id.textinputLayout_last_time);
      if (inputLayout8 == null) {
        break missingId;
      }

      id = R.id.linear_layout_birth;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linear_layout_birth);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textinputEditTextDate;
      TextInputEditText inputEditText8 = ViewBindings.findChildViewById(rootView, R.id.textinputEditTextDate);
      if (inputEditText8 == null) {
        break missingId;
      }

      id = R.id.textinputLayoutDate;
      TextInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, R.id.textinputLayoutDate);
      if (inputLayout9 == null) {
        break missingId;
      }

      id = R.id.textul;
      TextInputLayout inputLayout10 = ViewBindings.findChildViewById(rootView, R.id.textul);
      if (inputLayout10 == null) {
        break missingId;
      }

      id = R.id.prenotazione;
      AutoCompleteTextView dropdown3 = ViewBindings.findChildViewById(rootView, R.id.prenotazione);
      if (dropdown3 == null) {
        break missingId;
      }

      id = R.id.dropdown3;
      AutoCompleteTextView dropdown4 = ViewBindings.findChildViewById(rootView, R.id.dropdown3);
      if (dropdown4 == null) {
        break missingId;
      }

      id = R.id.textinputLayout6;
      TextInputLayout inputLayout11 = ViewBindings.findChildViewById(rootView, R.id.textinputLayout6);
      if (inputLayout11 == null) {
        break missingId;
      }

      id = R.id.ward_layout;
      TextInputLayout inputLayout12 = ViewBindings.findChildViewById(rootView, R.id.ward_layout);
      if (inputLayout12 == null) {
        break missingId;
      }

      id = R.id.ward;
      AutoCompleteTextView dropdown5 = ViewBindings.findChildViewById(rootView, R.id.ward);
      if (dropdown5 == null) {
        break missingId;
      }

      id = R.id.place;
      TextInputLayout inputLayout13 = ViewBindings.findChildViewById(rootView, R.id.place);
      if (inputLayout13 == null) {
        break missingId;
      }

      id = R.id.dropdown;
      AutoCompleteTextView dropdown6 = ViewBindings.findChildViewById(rootView, R.id.dropdown);
      if (dropdown6 == null) {
        break missingId;
      }

      id = R.id.id_date;
      TextInputEditText inputEditText9 = ViewBindings.findChildViewById(rootView, R.id.id_date);
      if (inputEditText9 == null) {
        break missingId;
      }

      id = R.id.id_date_layout;
      TextInputLayout inputLayout14 = ViewBindings.findChildViewById(rootView, R.id.id_date_layout);
      if (inputLayout14 == null) {
        break missingId;
      }

      // The ScrollView cast runs last, so a root of another type fails with ClassCastException
      // only after all 34 children were found.
      return new ScrollFormBinding((ScrollView) rootView, button, textView, textView2, inputEditText,
          inputLayout, inputEditText2, inputLayout2, inputLayout3, dropdown, dropdownLayout,
          dropdown2, inputEditText3, inputLayout4, inputEditText4, inputLayout5, inputEditText5,
          inputLayout6, inputEditText6, inputLayout7, inputEditText7, inputLayout8, linearLayout,
          inputEditText8, inputLayout9, inputLayout10, dropdown3, dropdown4, inputLayout11,
          inputLayout12, dropdown5, inputLayout13, dropdown6, inputEditText9, inputLayout14);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message. It throws
    // Resources.NotFoundException instead if the ID is not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
