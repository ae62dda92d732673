/*
 * Inflates the archive_layout_new layout and binds fourteen of its descendants into public final
 * fields: mostly buttons, plus a list, a search field, spinners and a checkbox. The inflate
 * overloads build the view tree and pass its root to bind, which resolves each id in a fixed
 * order. Only when all are found does the private constructor store them; otherwise bind throws,
 * naming the first missing id. The root LinearLayout is kept separately and returned by getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class ArchiveLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout found by R.id.AR_dummyLayout; it is a descendant, not the root, since it
   * was located by searching below rootView.
   */
  @NonNull
  public final LinearLayout ARDummyLayout;

  @NonNull
  public final ListView ARListview;

  @NonNull
  public final ChangeDirectionCheckBox CurrentRouteCheckBox;

  @NonNull
  public final Button buttonCancelPrint;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final Button buttonPrint;

  @NonNull
  public final Button buttonPrintMain;

  @NonNull
  public final Button buttonSelectAll;

  @NonNull
  public final Button buttonSync2;

  @NonNull
  public final Button buttonUpload;

  @NonNull
  public final LinearLayout mainSyncLayout;

  @NonNull
  public final EditText searchText;

  /**
   * Both spinners are CloseableSpinner instances, so the layout must declare that class for
   * R.id.spinner1 and R.id.spinner_send_filter, or the typed assignments in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final CloseableSpinner spinner1;

  @NonNull
  public final CloseableSpinner spinnerSendFilter;

  /**
   * Private; bind is its only caller in this class and passes views in declaration order, so
   * adding a view means extending the field list, this parameter list and the lookups together.
   */
  private ArchiveLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ARDummyLayout, @NonNull ListView ARListview,
      @NonNull ChangeDirectionCheckBox CurrentRouteCheckBox, @NonNull Button buttonCancelPrint,
      @NonNull Button buttonGoBackVisit, @NonNull Button buttonPrint, @NonNull Button buttonPrintMain,
      @NonNull Button buttonSelectAll, @NonNull Button buttonSync2, @NonNull Button buttonUpload,
      @NonNull LinearLayout mainSyncLayout, @NonNull EditText searchText,
      @NonNull CloseableSpinner spinner1, @NonNull CloseableSpinner spinnerSendFilter) {
    this.rootView = rootView;
    this.ARDummyLayout = ARDummyLayout;
    this.ARListview = ARListview;
    this.CurrentRouteCheckBox = CurrentRouteCheckBox;
    this.buttonCancelPrint = buttonCancelPrint;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.buttonPrint = buttonPrint;
    this.buttonPrintMain = buttonPrintMain;
    this.buttonSelectAll = buttonSelectAll;
    this.buttonSync2 = buttonSync2;
    this.buttonUpload = buttonUpload;
    this.mainSyncLayout = mainSyncLayout;
    this.searchText = searchText;
    this.spinner1 = spinner1;
    this.spinnerSendFilter = spinnerSendFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached, with its own layout parameters
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; the parent only helps produce
    // layout parameters.
    View root = inflater.inflate(R.layout.archive_layout_new, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveLayoutNewBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // Any break below jumps past the constructor call to the error path, so the constructor only
    // ever sees fourteen non-null views.
    missingId: {
      id = R.id.AR_dummyLayout;
      LinearLayout ARDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ARDummyLayout == null) {
        break missingId;
      }

      id = R.id.AR_listview;
      ListView ARListview = ViewBindings.findChildViewById(rootView, id);
      if (ARListview == null) {
        break missingId;
      }

      id = R.id.CurrentRouteCheckBox;
      ChangeDirectionCheckBox CurrentRouteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (CurrentRouteCheckBox == null) {
        break missingId;
      }

      id = R.id.button_cancel_print;
      Button buttonCancelPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelPrint == null) {
        break missingId;
      }

      // Ids mix naming styles, e.g. buttonGoBack_visit and button_print; each field name is a
      // camel-case form, so searches must use the exact id spelling.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.button_print;
      Button buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.button_print_main;
      Button buttonPrintMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrintMain == null) {
        break missingId;
      }

      id = R.id.button_select_all;
      Button buttonSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectAll == null) {
        break missingId;
      }

      id = R.id.button_sync2;
      Button buttonSync2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSync2 == null) {
        break missingId;
      }

      id = R.id.button_upload;
      Button buttonUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpload == null) {
        break missingId;
      }

      id = R.id.mainSyncLayout;
      LinearLayout mainSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSyncLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.spinner1;
      CloseableSpinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner_send_filter;
      CloseableSpinner spinnerSendFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSendFilter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new ArchiveLayoutNewBinding((LinearLayout) rootView, ARDummyLayout, ARListview,
          CurrentRouteCheckBox, buttonCancelPrint, buttonGoBackVisit, buttonPrint, buttonPrintMain,
          buttonSelectAll, buttonSync2, buttonUpload, mainSyncLayout, searchText, spinner1,
          spinnerSendFilter);
    }
    // Example: if only searchText is missing, the first eleven lookups succeed, id is left at
    // R.id.searchText, and the NullPointerException message ends with that id's resource name; the
    // later spinners are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
