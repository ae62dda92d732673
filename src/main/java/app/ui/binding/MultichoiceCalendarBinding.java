/*
 * Binds the multichoice_calendar layout: a ConstraintLayout holding a MultichoiceCalendarView,
 * navigation and action buttons, a list, two dropdown inputs and related views, twenty of them
 * looked up by ID. Both inflate overloads end in bind. Unlike the other bindings here, bind sends
 * every missing view to a single throw through a labelled block. Each failed lookup breaks out,
 * and the id variable, still holding the last ID tried, names the view in the message. A returned
 * instance therefore holds every view, each in a final field set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.MultichoiceCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

// Binding for the multichoice calendar layout.
public final class MultichoiceCalendarBinding {
  /**
   * bind casts its argument to ConstraintLayout only after all twenty lookups succeed, and this
   * field keeps that cast root for getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  /**
   * The view held here has ID calendarView. Likewise, dropdown holds dropdown2, inputLayout holds
   * inputLayout3 and divider holds divider9.
   */
  @NonNull
  public final MultichoiceCalendarView calendar;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final AutoCompleteTextView secondDropdown;

  @NonNull
  public final View divider;

  private MultichoiceCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageButton previousButton,
      @NonNull ImageButton nextButton, @NonNull Button cancelButton, @NonNull Button okButton,
      @NonNull MultichoiceCalendarView calendar, @NonNull MaterialTextView titleText,
      @NonNull ListView listView, @NonNull AppBarLayout appBar, @NonNull TextView infoText,
      @NonNull CardView cardView, @NonNull ProgressBar progressBar, @NonNull Button actionButton,
      @NonNull CardView secondCard, @NonNull Button secondButton,
      @NonNull AutoCompleteTextView dropdown, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputLayout secondInputLayout, @NonNull AutoCompleteTextView secondDropdown,
      @NonNull View divider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.calendar = calendar;
    this.titleText = titleText;
    this.listView = listView;
    this.appBar = appBar;
    this.infoText = infoText;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.secondCard = secondCard;
    this.secondButton = secondButton;
    this.dropdown = dropdown;
    this.inputLayout = inputLayout;
    this.secondInputLayout = secondInputLayout;
    this.secondDropdown = secondDropdown;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultichoiceCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultichoiceCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent by hand so that bind receives the
    // root, not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.multichoice_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultichoiceCalendarBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its value survives a break. After any
    // break it holds the ID of the lookup that just failed.
    int id;
    // Each break skips the return and falls through to the single throw after the block; the block
    // ends normally only by returning. For example, if checkBox3, previousButton and nextButton
    // are found but cancelButton is not, id equals R.id.cancelButton at the break and the message
    // names cancelButton.
    missingId: {
      id = R.id.checkBox3;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MultichoiceCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.titleText20;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listView3;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.cardView7;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.actionButton13;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.secondButton10;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.dropdown2;
      AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.inputLayout3;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.secondDropdown2;
      AutoCompleteTextView secondDropdown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This is reached only when every lookup has succeeded. The cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new MultichoiceCalendarBinding((ConstraintLayout) rootView, checkBox, previousButton,
          nextButton, cancelButton, okButton, calendar, titleText, listView, appBar, infoText,
          cardView, progressBar, actionButton, secondCard, secondButton, dropdown, inputLayout,
          secondInputLayout, secondDropdown, divider);
    }
    // The local String missingId can share its name with the block label because Java keeps labels
    // and variables in separate namespaces. getResourceName returns the full resource name,
    // including package and type.
    String missingId = rootView.getResources().getResourceName(id);
    // concat produces the same message text as the string joins used in the other bindings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
