/*
 * Turns the toolbar_list layout into a binding with 32 typed view fields: text views, table rows
 * and their table, buttons, linear bars, a list, an app bar, a toolbar and a toggle group. inflate
 * builds and optionally attaches the tree, then calls bind. bind looks up all 32 ids one after
 * another and stops at the first absent one, throwing with its resource name. Because the
 * constructor is private and only bind calls it, a binding is never created with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ToolbarListBinding {
  /**
   * The same view handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView branch;

  @NonNull
  public final TextView applicableBranch;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView backCaption;

  @NonNull
  public final TextView hintText;

  /**
   * firstRow, secondRow and thirdRow are each looked up from the root, not through infoTable, so
   * each is found wherever its id sits under the root.
   */
  @NonNull
  public final TableRow firstRow;

  @NonNull
  public final TableRow secondRow;

  @NonNull
  public final TableRow thirdRow;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView office;

  /**
   * Found under the cancel_button id; confirmButton likewise uses confirm_button.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * An ImageButton, unlike the four fields typed as plain Button.
   */
  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView footerText;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Looked up by filter_toggle, so the field name differs from the layout id.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * Bound from the list_view id, the same id name ButtonBarListBinding uses for its listView. Each
   * binding searches only the root it is given.
   */
  @NonNull
  public final ListView itemList;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button bottomPage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button lastPage;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TableLayout infoTable;

  /**
   * toolbar and appBar are bound independently; nothing here checks how they are nested.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout contentBar;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout footerBar;

  @NonNull
  public final TextView headerText;

  /**
   * Parameters follow bind's lookup order. With 33 arguments, adding or removing a view means
   * changing the field, this signature, the assignment below and the call in bind together.
   */
  private ToolbarListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull TextView balanceText, @NonNull TextView branch,
      @NonNull TextView applicableBranch, @NonNull TextView caption,
      @NonNull TextView backCaption, @NonNull TextView hintText, @NonNull TableRow firstRow,
      @NonNull TableRow secondRow, @NonNull TableRow thirdRow, @NonNull TextView noteText,
      @NonNull TextView office, @NonNull Button cancelButton, @NonNull ImageButton menuButton,
      @NonNull Button confirmButton, @NonNull LinearLayout buttonBar,
      @NonNull TextView footerText, @NonNull View divider,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull ListView itemList,
      @NonNull AppBarLayout appBar, @NonNull Button bottomPage, @NonNull TextView statusText,
      @NonNull Button lastPage, @NonNull TextView totalText, @NonNull TextView timeText,
      @NonNull TableLayout infoTable, @NonNull Toolbar toolbar,
      @NonNull LinearLayout contentBar, @NonNull TextView versionText,
      @NonNull LinearLayout footerBar, @NonNull TextView headerText) {
    // Assignments only; no view is touched, so construction itself cannot fail.
    this.rootView = rootView;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.branch = branch;
    this.applicableBranch = applicableBranch;
    this.caption = caption;
    this.backCaption = backCaption;
    this.hintText = hintText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.noteText = noteText;
    this.office = office;
    this.cancelButton = cancelButton;
    this.menuButton = menuButton;
    this.confirmButton = confirmButton;
    this.buttonBar = buttonBar;
    this.footerText = footerText;
    this.divider = divider;
    this.toggleGroup = toggleGroup;
    this.itemList = itemList;
    this.appBar = appBar;
    this.bottomPage = bottomPage;
    this.statusText = statusText;
    this.lastPage = lastPage;
    this.totalText = totalText;
    this.timeText = timeText;
    this.infoTable = infoTable;
    this.toolbar = toolbar;
    this.contentBar = contentBar;
    this.versionText = versionText;
    this.footerBar = footerBar;
    this.headerText = headerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a null parent with no attaching; the returned root is detached and must be added
   * by the caller.
   */
  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the inflated root rather than parent, which bind
    // needs; parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // The labelled block exits either by returning the finished binding or by break, which carries
    // control to the throw with id naming the failed lookup.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.branch;
      TextView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.applicableBranch;
      TextView applicableBranch = ViewBindings.findChildViewById(rootView, id);
      if (applicableBranch == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.backCaption;
      TextView backCaption = ViewBindings.findChildViewById(rootView, id);
      if (backCaption == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.firstRow;
      TableRow firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      TableRow secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      TableRow thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.office;
      TextView office = ViewBindings.findChildViewById(rootView, id);
      if (office == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filter_toggle;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomPage;
      Button bottomPage = ViewBindings.findChildViewById(rootView, id);
      if (bottomPage == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.lastPage;
      Button lastPage = ViewBindings.findChildViewById(rootView, id);
      if (lastPage == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.info_table;
      TableLayout infoTable = ViewBindings.findChildViewById(rootView, id);
      if (infoTable == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentBar;
      LinearLayout contentBar = ViewBindings.findChildViewById(rootView, id);
      if (contentBar == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.footerBar;
      LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded; the cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ToolbarListBinding((ConstraintLayout) rootView, amountText, balanceText, branch,
          applicableBranch, caption, backCaption, hintText, firstRow, secondRow, thirdRow,
          noteText, office, cancelButton, menuButton, confirmButton, buttonBar, footerText,
          divider, toggleGroup, itemList, appBar, bottomPage, statusText, lastPage, totalText,
          timeText, infoTable, toolbar, contentBar, versionText, footerBar, headerText);
    }
    // Example: if amountText through office are found but cancel_button is missing, the break
    // leaves id set to R.id.cancel_button. The message then ends in id/cancel_button, and
    // menuButton and the 18 lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers of bind never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
