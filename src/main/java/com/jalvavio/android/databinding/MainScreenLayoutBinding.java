/*
 * Binds the main_screen_layout tree, whose root is a DrawerLayout, to typed fields. The inflate
 * overloads build the tree and pass its root to bind. bind runs seventeen child lookups by id and,
 * partway through, casts the root itself into mainDrawerLayout. One field uses the custom
 * ChangeDirectionLinearLayout type, so binding also depends on the view under that id being of
 * that class. The first missing id aborts binding with a NullPointerException carrying its
 * resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class MainScreenLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this as a DrawerLayout rather than a plain View. bind casts it twice, once for
   * mainDrawerLayout and once for the constructor.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final GridView ButtonsGridview;

  @NonNull
  public final Button DEBUGBUTTON;

  @NonNull
  public final Button DEBUGCLEARDB;

  @NonNull
  public final TextView VersionTextView;

  @NonNull
  public final ImageView askiLogo;

  @NonNull
  public final TextView buttonHtml1;

  @NonNull
  public final TextView buttonHtml2;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final ListView drawerListView;

  @NonNull
  public final RelativeLayout drawerPane;

  @NonNull
  public final LinearLayout drawerPaneBackLayout;

  @NonNull
  public final LinearLayout hamburgerLayout;

  /**
   * This is the same object as rootView. It is taken from the root by a cast, not found by id.
   */
  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final LinearLayout mainScreenMenuPOD;

  @NonNull
  public final TextView mainScreenPodUserName;

  @NonNull
  public final Button scanSettings;

  /**
   * bind assigns the lookup result to this custom type. A view under that id of any other class
   * fails with ClassCastException at that assignment, not with the missing-id message.
   */
  @NonNull
  public final ChangeDirectionLinearLayout versionLayout;

  private MainScreenLayoutBinding(@NonNull DrawerLayout rootView, @NonNull GridView ButtonsGridview,
      @NonNull Button DEBUGBUTTON, @NonNull Button DEBUGCLEARDB,
      @NonNull TextView VersionTextView, @NonNull ImageView askiLogo, @NonNull TextView buttonHtml1,
      @NonNull TextView buttonHtml2, @NonNull LinearLayout centerLayout,
      @NonNull ImageView companyLogo, @NonNull ListView drawerListView,
      @NonNull RelativeLayout drawerPane, @NonNull LinearLayout drawerPaneBackLayout,
      @NonNull LinearLayout hamburgerLayout, @NonNull DrawerLayout mainDrawerLayout,
      @NonNull LinearLayout mainScreenMenuPOD, @NonNull TextView mainScreenPodUserName,
      @NonNull Button scanSettings, @NonNull ChangeDirectionLinearLayout versionLayout) {
    this.rootView = rootView;
    this.ButtonsGridview = ButtonsGridview;
    this.DEBUGBUTTON = DEBUGBUTTON;
    this.DEBUGCLEARDB = DEBUGCLEARDB;
    this.VersionTextView = VersionTextView;
    this.askiLogo = askiLogo;
    this.buttonHtml1 = buttonHtml1;
    this.buttonHtml2 = buttonHtml2;
    this.centerLayout = centerLayout;
    this.companyLogo = companyLogo;
    this.drawerListView = drawerListView;
    this.drawerPane = drawerPane;
    this.drawerPaneBackLayout = drawerPaneBackLayout;
    this.hamburgerLayout = hamburgerLayout;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainScreenMenuPOD = mainScreenMenuPOD;
    this.mainScreenPodUserName = mainScreenPodUserName;
    this.scanSettings = scanSettings;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the DrawerLayout root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate keeps attachToRoot false so that it returns this layout's root rather than the
    // parent. addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.main_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ButtonsGridview;
      GridView ButtonsGridview = ViewBindings.findChildViewById(rootView, id);
      if (ButtonsGridview == null) {
        break missingId;
      }

      // Field names drop underscores from the ids, so a failure here reports the resource name
      // DEBUG_BUTTON, not DEBUGBUTTON. The same applies to DEBUG_CLEAR_DB and
      // main_screen_menu_POD.
      id = R.id.DEBUG_BUTTON;
      Button DEBUGBUTTON = ViewBindings.findChildViewById(rootView, id);
      if (DEBUGBUTTON == null) {
        break missingId;
      }

      id = R.id.DEBUG_CLEAR_DB;
      Button DEBUGCLEARDB = ViewBindings.findChildViewById(rootView, id);
      if (DEBUGCLEARDB == null) {
        break missingId;
      }

      id = R.id.VersionTextView;
      TextView VersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (VersionTextView == null) {
        break missingId;
      }

      id = R.id.askiLogo;
      ImageView askiLogo = ViewBindings.findChildViewById(rootView, id);
      if (askiLogo == null) {
        break missingId;
      }

      id = R.id.button_html1;
      TextView buttonHtml1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonHtml1 == null) {
        break missingId;
      }

      id = R.id.button_html2;
      TextView buttonHtml2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonHtml2 == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.drawerListView;
      ListView drawerListView = ViewBindings.findChildViewById(rootView, id);
      if (drawerListView == null) {
        break missingId;
      }

      id = R.id.drawerPane;
      RelativeLayout drawerPane = ViewBindings.findChildViewById(rootView, id);
      if (drawerPane == null) {
        break missingId;
      }

      id = R.id.drawerPaneBackLayout;
      LinearLayout drawerPaneBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerPaneBackLayout == null) {
        break missingId;
      }

      id = R.id.hamburgerLayout;
      LinearLayout hamburgerLayout = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerLayout == null) {
        break missingId;
      }

      // This cast records no id. A root that is not a DrawerLayout fails here with
      // ClassCastException after the first thirteen lookups have succeeded, and before the last
      // four run.
      DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

      id = R.id.main_screen_menu_POD;
      LinearLayout mainScreenMenuPOD = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenMenuPOD == null) {
        break missingId;
      }

      id = R.id.main_screen_pod_user_name;
      TextView mainScreenPodUserName = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenPodUserName == null) {
        break missingId;
      }

      id = R.id.scanSettings;
      Button scanSettings = ViewBindings.findChildViewById(rootView, id);
      if (scanSettings == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      // The lookup's return type follows the declared variable type, so the cast to
      // ChangeDirectionLinearLayout happens at this assignment.
      ChangeDirectionLinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // The constructor receives the root twice, as rootView and as mainDrawerLayout. The cast
      // here cannot fail, because the same cast already succeeded above.
      return new MainScreenLayoutBinding((DrawerLayout) rootView, ButtonsGridview, DEBUGBUTTON,
          DEBUGCLEARDB, VersionTextView, askiLogo, buttonHtml1, buttonHtml2, centerLayout,
          companyLogo, drawerListView, drawerPane, drawerPaneBackLayout, hamburgerLayout,
          mainDrawerLayout, mainScreenMenuPOD, mainScreenPodUserName, scanSettings, versionLayout);
    }
    // Only a break reaches this line, so id holds the last lookup, the one that failed. If both
    // drawerPane and scanSettings were absent, only drawerPane would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
