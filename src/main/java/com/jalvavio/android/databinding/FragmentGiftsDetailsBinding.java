/*
 * Binds the fifteen views of R.layout.fragment_gifts_details to public fields. These are two check
 * boxes, four TextInputEditText fields each with a TextInputLayout held alongside it, a photo
 * button and image, two text views and a Guideline. inflate builds the tree, attaches it to the
 * parent only when asked, and hands the root to bind. bind looks up every id in a fixed order and
 * constructs the binding only if none is missing; otherwise it throws with the missing id's
 * resource name. The root must be a ConstraintLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentGiftsDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  /**
   * Each edit text and its TextInputLayout are separate fields. Text is read from firstNameET,
   * while anything set through the layout class, such as an error or hint, goes through
   * firstNameLayout. The same pairing holds for idCard, lastName and phone.
   */
  @NonNull
  public final TextInputEditText firstNameET;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn, yet bind still requires it.
   * Removing it from the layout makes every bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextInputEditText idCardET;

  @NonNull
  public final TextInputLayout idCardLayout;

  @NonNull
  public final TextInputEditText lastNameET;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText phoneET;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final ImageButton photoBTN;

  @NonNull
  public final ImageView photoIV;

  @NonNull
  public final TextView takePhotoTV;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so only bind creates instances, and it stores each argument as given.
   */
  private FragmentGiftsDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2,
      @NonNull TextInputEditText firstNameET, @NonNull TextInputLayout firstNameLayout,
      @NonNull Guideline guideline, @NonNull TextInputEditText idCardET,
      @NonNull TextInputLayout idCardLayout, @NonNull TextInputEditText lastNameET,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText phoneET,
      @NonNull TextInputLayout phoneLayout, @NonNull ImageButton photoBTN,
      @NonNull ImageView photoIV, @NonNull TextView takePhotoTV, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.firstNameET = firstNameET;
    this.firstNameLayout = firstNameLayout;
    this.guideline = guideline;
    this.idCardET = idCardET;
    this.idCardLayout = idCardLayout;
    this.lastNameET = lastNameET;
    this.lastNameLayout = lastNameLayout;
    this.phoneET = phoneET;
    this.phoneLayout = phoneLayout;
    this.photoBTN = photoBTN;
    this.photoIV = photoIV;
    this.takePhotoTV = takePhotoTV;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form with no parent and no attaching, so the root's layout_ attributes get no
   * LayoutParams from a container.
   */
  @NonNull
  public static FragmentGiftsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's root. A given parent only
    // supplies LayoutParams until addView below attaches the root.
    View root = inflater.inflate(R.layout.fragment_gifts_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Each step sets id first and then looks it up. For example, with checkBox1 present and
    // checkBox2 missing, control leaves the block with id set to R.id.checkBox2 and never looks
    // for firstNameET or any later view.
    missingId: {
      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.firstNameET;
      TextInputEditText firstNameET = ViewBindings.findChildViewById(rootView, id);
      if (firstNameET == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.idCardET;
      TextInputEditText idCardET = ViewBindings.findChildViewById(rootView, id);
      if (idCardET == null) {
        break missingId;
      }

      id = R.id.idCardLayout;
      TextInputLayout idCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCardLayout == null) {
        break missingId;
      }

      id = R.id.lastNameET;
      TextInputEditText lastNameET = ViewBindings.findChildViewById(rootView, id);
      if (lastNameET == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.phoneET;
      TextInputEditText phoneET = ViewBindings.findChildViewById(rootView, id);
      if (phoneET == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.photoBTN;
      ImageButton photoBTN = ViewBindings.findChildViewById(rootView, id);
      if (photoBTN == null) {
        break missingId;
      }

      id = R.id.photoIV;
      ImageView photoIV = ViewBindings.findChildViewById(rootView, id);
      if (photoIV == null) {
        break missingId;
      }

      id = R.id.takePhotoTV;
      TextView takePhotoTV = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoTV == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found. The cast to ConstraintLayout throws
      // ClassCastException if the root is a different view group.
      return new FragmentGiftsDetailsBinding((ConstraintLayout) rootView, checkBox1, checkBox2,
          firstNameET, firstNameLayout, guideline, idCardET, idCardLayout, lastNameET,
          lastNameLayout, phoneET, phoneLayout, photoBTN, photoIV, takePhotoTV, textView6);
    }
    // getResourceName throws Resources.NotFoundException for an id the resources do not know, and
    // that exception would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
