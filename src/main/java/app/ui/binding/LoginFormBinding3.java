/*
 * Wraps the login_form3 layout in an object that exposes its views as public final fields. These
 * are three text inputs with their three layouts, seven buttons, a check box, two toggle groups, a
 * constraint Group and two text views. The inflate overloads create the view tree and pass it to
 * bind. bind resolves nineteen child ids in a fixed order, then either constructs the binding or
 * throws a NullPointerException naming the first id not found. container is the root view itself,
 * cast to ConstraintLayout before any lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding3 {
  /**
   * Filled from the firstFloatingActionButton id, not from a numbered button id; firstButton
   * through sixthButton each come from their own id.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  /**
   * A ConstraintLayout Group is a helper view that refers to other views by id; here it is bound
   * like any other child.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * Same object as root; bind casts the root view rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText lastInput;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextInputLayout lastLayout;

  @NonNull
  public final MaterialButtonToggleGroup modeToggleGroup;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final TextInputLayout secondLayout;

  /**
   * Filled from the footerText id.
   */
  @NonNull
  public final TextView textView;

  /**
   * Arguments are matched by position, and the parameters follow the order in which bind resolves
   * views, not the field order. Several share a type (seven Buttons, three TextInputEditTexts,
   * three TextInputLayouts), so a swap would still compile but put a view in the wrong field.
   */
  private LoginFormBinding3(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull TextInputEditText firstInput, @NonNull TextInputLayout firstLayout,
      @NonNull Button button, @NonNull Group contentGroup,
      @NonNull MaterialButtonToggleGroup modeToggleGroup, @NonNull CheckBox checkBox,
      @NonNull TextInputEditText secondInput, @NonNull TextView summaryView,
      @NonNull TextInputLayout secondLayout, @NonNull TextInputLayout lastLayout,
      @NonNull TextView textView, @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull Button fifthButton,
      @NonNull Button sixthButton, @NonNull TextInputEditText lastInput) {
    this.root = root;
    this.container = container;
    this.firstInput = firstInput;
    this.firstLayout = firstLayout;
    this.button = button;
    this.contentGroup = contentGroup;
    this.modeToggleGroup = modeToggleGroup;
    this.checkBox = checkBox;
    this.secondInput = secondInput;
    this.summaryView = summaryView;
    this.secondLayout = secondLayout;
    this.lastLayout = lastLayout;
    this.textView = textView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.toggleGroup = toggleGroup;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.lastInput = lastInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Declared after getRoot, which Java permits; as a final field it is still assigned exactly
   * once, in the constructor.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; false leaves attaching to the
    // addView call.
    View root = inflater.inflate(R.layout.login_form3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.firstLayout2;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that is cast on assignment, so a view of an
      // unrelated class under this id would throw ClassCastException here rather than break out.
      id = R.id.firstFloatingActionButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.modeToggleGroup;
      MaterialButtonToggleGroup modeToggleGroup =
          ViewBindings.findChildViewById(rootView, id);
      if (modeToggleGroup == null) {
        break missingId;
      }

      id = R.id.checkBox10;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.secondInput2;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.summaryView2;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.secondLayout4;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.lastLayout;
      TextInputLayout lastLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.firstButton8;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton11;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton7;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourthButton5;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.toggleGroup4;
      MaterialButtonToggleGroup toggleGroup =
          ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.fifthButton3;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.sixthButton4;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      // Final lookup. If checkBox10 and lastInput are both absent, the search stops at checkBox10,
      // the sixth id, and lastInput is never queried.
      id = R.id.lastInput;
      TextInputEditText lastInput = ViewBindings.findChildViewById(rootView, id);
      if (lastInput == null) {
        break missingId;
      }

      return new LoginFormBinding3((ConstraintLayout) rootView, container, firstInput, firstLayout,
          button, contentGroup, modeToggleGroup, checkBox, secondInput, summaryView, secondLayout,
          lastLayout, textView, firstButton, secondButton, thirdButton, fourthButton, toggleGroup,
          fifthButton, sixthButton, lastInput);
    }
    // After a break, id still holds the failing id; getResourceName formats it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
