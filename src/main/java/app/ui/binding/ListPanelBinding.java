/*
 * Wraps a ConstraintLayout panel that holds eight numbered buttons, an action button, two
 * RecyclerViews, text views, dividers and a Flow helper, and exposes each child as a final field.
 * Both inflate overloads build the tree from R.layout.list_panel and finish in bind. bind resolves
 * every child by id in a fixed order, then calls the private constructor. A single missing child
 * ends binding with a NullPointerException that names its resource, so no partial binding escapes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalvavio.android.R;

public final class ListPanelBinding {
  /**
   * The ConstraintLayout given to bind after its cast; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton eighthButton;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final MaterialButton firstButton;

  /**
   * Flow is a ConstraintLayout virtual layout that arranges the views it references rather than
   * containing them as children.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final View footerView;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView listsSubtitle;

  @NonNull
  public final TextView listsTitle;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton seventhButton;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialButton sixthButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecyclerView tabStrip;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Parameters are positional and do not follow bind's lookup order. Keep each argument in the
   * call from bind aligned with this list when adding or removing a view.
   */
  private ListPanelBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull View divider, @NonNull MaterialButton eighthButton, @NonNull MaterialButton fifthButton,
      @NonNull MaterialButton firstButton, @NonNull Flow flow, @NonNull View footerView,
      @NonNull MaterialButton fourthButton,
      @NonNull RecyclerView listView, @NonNull TextView listsSubtitle, @NonNull TextView listsTitle,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton seventhButton,
      @NonNull View separator, @NonNull MaterialButton sixthButton, @NonNull TextView statusText,
      @NonNull RecyclerView tabStrip, @NonNull MaterialButton thirdButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.eighthButton = eighthButton;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.flow = flow;
    this.footerView = footerView;
    this.fourthButton = fourthButton;
    this.listView = listView;
    this.listsSubtitle = listsSubtitle;
    this.listsTitle = listsTitle;
    this.secondButton = secondButton;
    this.seventhButton = seventhButton;
    this.separator = separator;
    this.sixthButton = sixthButton;
    this.statusText = statusText;
    this.tabStrip = tabStrip;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id always holds the id of the view just attempted. For example, if all eight buttons and
      // divider6 are found but listsTitle is not, the break leaves id as R.id.listsTitle for the
      // message below.
      id = R.id.firstButton2;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton2;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifthButton;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.sixthButton;
      MaterialButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.seventhButton;
      MaterialButton seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = R.id.eighthButton;
      MaterialButton eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.listsTitle;
      TextView listsTitle = ViewBindings.findChildViewById(rootView, id);
      if (listsTitle == null) {
        break missingId;
      }

      id = R.id.listsSubtitle;
      TextView listsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listsSubtitle == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.flow2;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.listView11;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.statusText6;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.footerView3;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.actionButton10;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      RecyclerView tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      // This runs only after all lookups have returned non-null views, which makes every field of
      // the new binding a real view.
      return new ListPanelBinding((ConstraintLayout) rootView, actionButton, divider,
          eighthButton, fifthButton, firstButton, flow, footerView, fourthButton,
          listView, listsSubtitle, listsTitle, secondButton, seventhButton, separator,
          sixthButton, statusText, tabStrip, thirdButton);
    }
    // The resource name includes the package and type, so the exception identifies exactly which
    // layout entry was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent, so the inflater has nothing to derive layout params from, and the root's
   * own layout_ attributes are not applied. The caller must place the returned root itself.
   */
  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false, then adding manually, keeps the parent-derived layout
    // params while leaving the choice to attach to this method.
    View root = inflater.inflate(R.layout.list_panel, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
