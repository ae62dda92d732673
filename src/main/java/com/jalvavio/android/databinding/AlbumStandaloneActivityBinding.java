/*
 * Collects the sixteen views of the album_standalone_activity resource into one object, rooted in
 * a LinearLayout. inflate inflates the resource and passes the root to bind. bind searches for
 * fifteen children by id in a fixed order and stops at the first missing one with a
 * NullPointerException naming it; otherwise it hands all of them to the private constructor, so
 * every field of a built instance is non-null. mainLayout is not searched for: it is the root
 * itself, also returned by getRoot. The generic lookup casts each result to the declared type of
 * its local, so a view of the wrong class throws ClassCastException rather than returning null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.album.ProductListView;
import com.jalvavio.android.R;

/**
 * Binding for the {@code album_standalone_activity.xml} layout resource.
 */
public final class AlbumStandaloneActivityBinding implements ViewBinding {

  /**
   * Same object as mainLayout; both come from the one rootView passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView albumCategoryList;

  /**
   * Declared as ProductListView, so the view with this id must be that class or a subclass, or
   * bind fails on assignment.
   */
  @NonNull
  public final ProductListView albumProductList;

  @NonNull
  public final ListView categoryLevelView;

  @NonNull
  public final LinearLayout categoryNameContainer;

  @NonNull
  public final TextView categoryNameTextView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout homeTitleContainer;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * searchBoxContainer, subCategoriesLine and subMenuContainer share the
   * ChangeDirectionLinearLayout type; the other containers are plain LinearLayout.
   */
  @NonNull
  public final ChangeDirectionLinearLayout searchBoxContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout searchResultsContainer;

  @NonNull
  public final TextView searchResultsTitle;

  @NonNull
  public final EditText searchTextView;

  @NonNull
  public final LinearLayout subCategoriesContainer;

  @NonNull
  public final ChangeDirectionLinearLayout subCategoriesLine;

  @NonNull
  public final ChangeDirectionLinearLayout subMenuContainer;

  /**
   * Private so that the only way to build an instance is bind, which has already rejected every
   * null argument.
   */
  private AlbumStandaloneActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView albumCategoryList, @NonNull ProductListView albumProductList,
      @NonNull ListView categoryLevelView, @NonNull LinearLayout categoryNameContainer,
      @NonNull TextView categoryNameTextView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout homeTitleContainer, @NonNull LinearLayout mainLayout,
      @NonNull ChangeDirectionLinearLayout searchBoxContainer, @NonNull ImageView searchIcon,
      @NonNull LinearLayout searchResultsContainer, @NonNull TextView searchResultsTitle,
      @NonNull EditText searchTextView, @NonNull LinearLayout subCategoriesContainer,
      @NonNull ChangeDirectionLinearLayout subCategoriesLine,
      @NonNull ChangeDirectionLinearLayout subMenuContainer) {
    this.rootView = rootView;
    this.albumCategoryList = albumCategoryList;
    this.albumProductList = albumProductList;
    this.categoryLevelView = categoryLevelView;
    this.categoryNameContainer = categoryNameContainer;
    this.categoryNameTextView = categoryNameTextView;
    this.closeIcon = closeIcon;
    this.homeTitleContainer = homeTitleContainer;
    this.mainLayout = mainLayout;
    this.searchBoxContainer = searchBoxContainer;
    this.searchIcon = searchIcon;
    this.searchResultsContainer = searchResultsContainer;
    this.searchResultsTitle = searchResultsTitle;
    this.searchTextView = searchTextView;
    this.subCategoriesContainer = subCategoriesContainer;
    this.subCategoriesLine = subCategoriesLine;
    this.subMenuContainer = subMenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumStandaloneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent, so the root's layout parameters from the resource are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumStandaloneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attachment happens through
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.album_standalone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumStandaloneActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id first and then searches, so on a break id names the failed view; with
    // closeIcon and searchIcon both missing, the message names closeIcon because it is checked
    // earlier.
    missingId: {
      id = R.id.albumCategoryList;
      ListView albumCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (albumCategoryList == null) {
        break missingId;
      }

      id = R.id.albumProductList;
      ProductListView albumProductList = ViewBindings.findChildViewById(rootView, id);
      if (albumProductList == null) {
        break missingId;
      }

      id = R.id.categoryLevelView;
      ListView categoryLevelView = ViewBindings.findChildViewById(rootView, id);
      if (categoryLevelView == null) {
        break missingId;
      }

      id = R.id.categoryNameContainer;
      LinearLayout categoryNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameContainer == null) {
        break missingId;
      }

      id = R.id.categoryNameTextView;
      TextView categoryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameTextView == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.homeTitleContainer;
      LinearLayout homeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleContainer == null) {
        break missingId;
      }

      // Assigned from the root between homeTitleContainer and searchBoxContainer with no lookup,
      // so it can never trigger the missing-view path; a non-LinearLayout root throws
      // ClassCastException at this point, before the later children are checked.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.searchBoxContainer;
      ChangeDirectionLinearLayout searchBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxContainer == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchResultsContainer;
      LinearLayout searchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsContainer == null) {
        break missingId;
      }

      id = R.id.searchResultsTitle;
      TextView searchResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsTitle == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      EditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.subCategoriesContainer;
      LinearLayout subCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.subCategoriesLine;
      ChangeDirectionLinearLayout subCategoriesLine = ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesLine == null) {
        break missingId;
      }

      id = R.id.subMenuContainer;
      ChangeDirectionLinearLayout subMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (subMenuContainer == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded by here; the constructor receives the root twice, once
      // as rootView and once as mainLayout.
      return new AlbumStandaloneActivityBinding((LinearLayout) rootView, albumCategoryList,
          albumProductList, categoryLevelView, categoryNameContainer, categoryNameTextView,
          closeIcon, homeTitleContainer, mainLayout, searchBoxContainer, searchIcon,
          searchResultsContainer, searchResultsTitle, searchTextView, subCategoriesContainer,
          subCategoriesLine, subMenuContainer);
    }
    // getResourceName gives the id in package:type/entry form, which makes the failed view
    // identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
