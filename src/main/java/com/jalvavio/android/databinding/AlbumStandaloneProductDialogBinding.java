/*
 * Holds typed references to the views of the album_standalone_product_dialog layout: a
 * RelativeLayout root and fourteen view fields, thirteen of them found by id beneath the root.
 * Either inflate method builds the view tree and hands its root to bind. bind looks up each child
 * in a fixed order and calls the private constructor only when every lookup has succeeded, so
 * every instance has all of its fields set. A lookup that finds nothing stops bind with a
 * NullPointerException whose message names that id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class AlbumStandaloneProductDialogBinding implements ViewBinding {
  /**
   * Same object as the Layout field, and what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView BackgroundView;

  @NonNull
  public final ImageView ImageView;

  @NonNull
  public final View IndicatorHtml;

  @NonNull
  public final View IndicatorPicture;

  /**
   * Not a separate child: bind fills this with the root view itself, so Layout and getRoot() refer
   * to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout Layout;

  @NonNull
  public final TextView ProductCode;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final LinearLayout TabHtml;

  @NonNull
  public final LinearLayout TabPicture;

  @NonNull
  public final TextView TextHtml;

  @NonNull
  public final TextView TextPicture;

  @NonNull
  public final LinearLayout ViewHtml;

  @NonNull
  public final LinearLayout ViewPicture;

  @NonNull
  public final WebView WebView;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private AlbumStandaloneProductDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView BackgroundView, @NonNull ImageView ImageView,
      @NonNull View IndicatorHtml, @NonNull View IndicatorPicture,
      @NonNull RelativeLayout Layout, @NonNull TextView ProductCode,
      @NonNull TextView ProductName, @NonNull LinearLayout TabHtml,
      @NonNull LinearLayout TabPicture, @NonNull TextView TextHtml,
      @NonNull TextView TextPicture, @NonNull LinearLayout ViewHtml,
      @NonNull LinearLayout ViewPicture, @NonNull WebView WebView) {
    this.rootView = rootView;
    this.BackgroundView = BackgroundView;
    this.ImageView = ImageView;
    this.IndicatorHtml = IndicatorHtml;
    this.IndicatorPicture = IndicatorPicture;
    this.Layout = Layout;
    this.ProductCode = ProductCode;
    this.ProductName = ProductName;
    this.TabHtml = TabHtml;
    this.TabPicture = TabPicture;
    this.TextHtml = TextHtml;
    this.TextPicture = TextPicture;
    this.ViewHtml = ViewHtml;
    this.ViewPicture = ViewPicture;
    this.WebView = WebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumStandaloneProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result; with a null parent, LayoutInflater
    // has no container from which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumStandaloneProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done by hand afterwards, so inflate returns
    // the layout's root rather than the parent in both cases and bind receives the right view. If
    // attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.album_standalone_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumStandaloneProductDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out to the error path below with id still holding the id it
    // searched for, so the first missing view in this order is the one reported. For example, if
    // BackgroundView is found but ImageView is not, the message names R.id.ImageView.
    missingId: {
      id = R.id.BackgroundView;
      // findChildViewById searches only beneath rootView, and returns null when nothing matches or
      // when rootView is not a ViewGroup.
      ImageView BackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (BackgroundView == null) {
        break missingId;
      }

      id = R.id.ImageView;
      ImageView ImageView = ViewBindings.findChildViewById(rootView, id);
      if (ImageView == null) {
        break missingId;
      }

      id = R.id.IndicatorHtml;
      View IndicatorHtml = ViewBindings.findChildViewById(rootView, id);
      if (IndicatorHtml == null) {
        break missingId;
      }

      id = R.id.IndicatorPicture;
      View IndicatorPicture = ViewBindings.findChildViewById(rootView, id);
      if (IndicatorPicture == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. A root that is not a RelativeLayout fails
      // at this line with a ClassCastException, after the four lookups above have already run.
      RelativeLayout Layout = (RelativeLayout) rootView;

      id = R.id.ProductCode;
      TextView ProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductCode == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.TabHtml;
      LinearLayout TabHtml = ViewBindings.findChildViewById(rootView, id);
      if (TabHtml == null) {
        break missingId;
      }

      id = R.id.TabPicture;
      LinearLayout TabPicture = ViewBindings.findChildViewById(rootView, id);
      if (TabPicture == null) {
        break missingId;
      }

      id = R.id.TextHtml;
      TextView TextHtml = ViewBindings.findChildViewById(rootView, id);
      if (TextHtml == null) {
        break missingId;
      }

      id = R.id.TextPicture;
      TextView TextPicture = ViewBindings.findChildViewById(rootView, id);
      if (TextPicture == null) {
        break missingId;
      }

      id = R.id.ViewHtml;
      LinearLayout ViewHtml = ViewBindings.findChildViewById(rootView, id);
      if (ViewHtml == null) {
        break missingId;
      }

      id = R.id.ViewPicture;
      LinearLayout ViewPicture = ViewBindings.findChildViewById(rootView, id);
      if (ViewPicture == null) {
        break missingId;
      }

      id = R.id.WebView;
      WebView WebView = ViewBindings.findChildViewById(rootView, id);
      if (WebView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded.
      return new AlbumStandaloneProductDialogBinding((RelativeLayout) rootView, BackgroundView,
          ImageView, IndicatorHtml, IndicatorPicture, Layout, ProductCode, ProductName, TabHtml,
          TabPicture, TextHtml, TextPicture, ViewHtml, ViewPicture, WebView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
