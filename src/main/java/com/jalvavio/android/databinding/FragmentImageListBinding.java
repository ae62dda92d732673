/*
 * Holds typed references to ten views of the fragment_image_list layout so callers can use them
 * without their own lookups. An instance comes from inflate, which builds the tree and hands its
 * root to bind, or from bind called on a tree that already exists. bind finds each child by id in
 * a fixed order and then returns a binding with every field set. If any view is missing, it throws
 * a NullPointerException that names the first missing id, and it never returns a partly filled
 * binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class FragmentImageListBinding implements ViewBinding {
  /**
   * getRoot returns this view, and linearLayout4 holds the same object. bind requires the root to
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton deleteSelectedPicIB;

  @NonNull
  public final RecyclerView imageRecyclerView;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot always refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final TextView photographItemsMessageTV;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatImageButton rotateLeftSelectedPicIB;

  @NonNull
  public final AppCompatImageButton rotateRightSelectedPicIB;

  @NonNull
  public final ImageView selectedPicIV;

  @NonNull
  public final ImageButton takePicBTN;

  @NonNull
  public final View view;

  /**
   * Private, so every instance comes through bind, which builds one only after all its lookups
   * have succeeded.
   */
  private FragmentImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton deleteSelectedPicIB, @NonNull RecyclerView imageRecyclerView,
      @NonNull ConstraintLayout linearLayout4, @NonNull TextView photographItemsMessageTV,
      @NonNull ContentLoadingProgressBar progressBar,
      @NonNull AppCompatImageButton rotateLeftSelectedPicIB,
      @NonNull AppCompatImageButton rotateRightSelectedPicIB, @NonNull ImageView selectedPicIV,
      @NonNull ImageButton takePicBTN, @NonNull View view) {
    this.rootView = rootView;
    this.deleteSelectedPicIB = deleteSelectedPicIB;
    this.imageRecyclerView = imageRecyclerView;
    this.linearLayout4 = linearLayout4;
    this.photographItemsMessageTV = photographItemsMessageTV;
    this.progressBar = progressBar;
    this.rotateLeftSelectedPicIB = rotateLeftSelectedPicIB;
    this.rotateRightSelectedPicIB = rotateRightSelectedPicIB;
    this.selectedPicIV = selectedPicIV;
    this.takePicBTN = takePicBTN;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies layout params
    // for the root, and the returned view stays the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_image_list, parent, false);
    // A true flag requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block, so the lines after it run only on
    // failure, with id holding the missing id. If several views are absent, the lookup order
    // decides which one is reported.
    missingId: {
      id = R.id.deleteSelectedPicIB;
      AppCompatImageButton deleteSelectedPicIB = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelectedPicIB == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      // The root itself is cast in the middle of the lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, once the first two lookups have succeeded
      // and before the rest are tried.
      ConstraintLayout linearLayout4 = (ConstraintLayout) rootView;

      id = R.id.photographItemsMessageTV;
      TextView photographItemsMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (photographItemsMessageTV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rotateLeftSelectedPicIB;
      AppCompatImageButton rotateLeftSelectedPicIB = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftSelectedPicIB == null) {
        break missingId;
      }

      id = R.id.rotateRightSelectedPicIB;
      AppCompatImageButton rotateRightSelectedPicIB = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightSelectedPicIB == null) {
        break missingId;
      }

      id = R.id.selectedPicIV;
      ImageView selectedPicIV = ViewBindings.findChildViewById(rootView, id);
      if (selectedPicIV == null) {
        break missingId;
      }

      id = R.id.takePicBTN;
      ImageButton takePicBTN = ViewBindings.findChildViewById(rootView, id);
      if (takePicBTN == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentImageListBinding((ConstraintLayout) rootView, deleteSelectedPicIB,
          imageRecyclerView, linearLayout4, photographItemsMessageTV, progressBar,
          rotateLeftSelectedPicIB, rotateRightSelectedPicIB, selectedPicIV, takePicBTN, view);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
