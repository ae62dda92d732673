/*
 * Binds the route_details_activity screen to typed fields: five buttons, two list views, two text
 * views, a TextProgressBar and a separator view. inflate builds the tree from the layout and hands
 * it to bind, which also accepts a tree inflated elsewhere. bind checks eleven child ids in a
 * fixed order and throws NullPointerException with the resource name of the first absent one.
 * Otherwise it passes every view to the private constructor, so a returned binding never has a
 * null field. The root must be a LinearLayout, because bind casts it to one.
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

import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class RouteDetailsActivityBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as the LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button AllButton;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final Button DoneButton;

  /**
   * This field shares its name with the android.widget.ListView class. Code in this class that
   * writes ListView where a value is expected gets the field, not the type.
   */
  @NonNull
  public final ListView ListView;

  @NonNull
  public final Button NotDoneButton;

  /**
   * This field's name matches the android.widget.ProgressBar class name but holds a
   * TextProgressBar.
   */
  @NonNull
  public final TextProgressBar ProgressBar;

  @NonNull
  public final Button SaveOpenPlannedDocumentsButton;

  @NonNull
  public final TextView TotalTextView;

  @NonNull
  public final TextView UsedTextView;

  @NonNull
  public final ListView techListView;

  /**
   * Declared as plain View, so a view of any class with this id satisfies bind. Only its absence
   * fails.
   */
  @NonNull
  public final View techSeparator;

  /**
   * Private, so bind is the only caller, and only after all eleven lookups succeeded.
   */
  private RouteDetailsActivityBinding(@NonNull LinearLayout rootView, @NonNull Button AllButton,
      @NonNull Button BackButton, @NonNull Button DoneButton, @NonNull ListView ListView,
      @NonNull Button NotDoneButton, @NonNull TextProgressBar ProgressBar,
      @NonNull Button SaveOpenPlannedDocumentsButton, @NonNull TextView TotalTextView,
      @NonNull TextView UsedTextView, @NonNull ListView techListView, @NonNull View techSeparator) {
    this.rootView = rootView;
    this.AllButton = AllButton;
    this.BackButton = BackButton;
    this.DoneButton = DoneButton;
    this.ListView = ListView;
    this.NotDoneButton = NotDoneButton;
    this.ProgressBar = ProgressBar;
    this.SaveOpenPlannedDocumentsButton = SaveOpenPlannedDocumentsButton;
    this.TotalTextView = TotalTextView;
    this.UsedTextView = UsedTextView;
    this.techListView = techListView;
    this.techSeparator = techSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always given to the inflater. attachToParent is handled by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.route_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDetailsActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id left on that view, skipping the return.
    missingId: {
      id = R.id.AllButton;
      Button AllButton = ViewBindings.findChildViewById(rootView, id);
      if (AllButton == null) {
        break missingId;
      }

      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.DoneButton;
      Button DoneButton = ViewBindings.findChildViewById(rootView, id);
      if (DoneButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      // The local variable also named ListView does not break the later declaration of
      // techListView. In a declaration's type position, Java still reads ListView as the class.
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.NotDoneButton;
      Button NotDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (NotDoneButton == null) {
        break missingId;
      }

      id = R.id.ProgressBar;
      TextProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.SaveOpenPlannedDocumentsButton;
      Button SaveOpenPlannedDocumentsButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveOpenPlannedDocumentsButton == null) {
        break missingId;
      }

      id = R.id.TotalTextView;
      TextView TotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalTextView == null) {
        break missingId;
      }

      id = R.id.UsedTextView;
      TextView UsedTextView = ViewBindings.findChildViewById(rootView, id);
      if (UsedTextView == null) {
        break missingId;
      }

      id = R.id.techListView;
      ListView techListView = ViewBindings.findChildViewById(rootView, id);
      if (techListView == null) {
        break missingId;
      }

      id = R.id.techSeparator;
      // The lookup's result type follows the declared View, so no class check applies to this id.
      View techSeparator = ViewBindings.findChildViewById(rootView, id);
      if (techSeparator == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root class throws ClassCastException here, after
      // all lookups have passed.
      return new RouteDetailsActivityBinding((LinearLayout) rootView, AllButton, BackButton,
          DoneButton, ListView, NotDoneButton, ProgressBar, SaveOpenPlannedDocumentsButton,
          TotalTextView, UsedTextView, techListView, techSeparator);
    }
    // Example: if TotalTextView and techListView are both absent, the break happens at
    // TotalTextView, which is checked earlier, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
