/*
 * Gives typed access to the seven views of R.layout.fragment_gifts, among them a CameraView and a
 * LuckyWheelView from outside libraries. The inflate overloads build the tree and pass its root to
 * bind. bind checks each id in turn and builds the binding only when all are present, so every
 * field is non-null. The root must be a ConstraintLayout for the final cast to succeed.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;
import com.priyankvasa.android.cameraviewex.CameraView;

import rubikstudio.library.LuckyWheelView;

public final class FragmentGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionBTN;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView debugIV;

  @NonNull
  public final LuckyWheelView luckyWheel;

  @NonNull
  public final TextView roundTV;

  @NonNull
  public final TextView textView5;

  /**
   * Held as a plain View, the type bind looks it up as, so only View methods are available without
   * a cast.
   */
  @NonNull
  public final View view4;

  private FragmentGiftsBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionBTN,
      @NonNull CameraView camera, @NonNull ImageView debugIV, @NonNull LuckyWheelView luckyWheel,
      @NonNull TextView roundTV, @NonNull TextView textView5, @NonNull View view4) {
    this.rootView = rootView;
    this.actionBTN = actionBTN;
    this.camera = camera;
    this.debugIV = debugIV;
    this.luckyWheel = luckyWheel;
    this.roundTV = roundTV;
    this.textView5 = textView5;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here, and attaching happens next. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Lookups run from actionBTN to view4 in this order. So if both camera and luckyWheel are
    // missing, the exception names camera, the first one checked.
    missingId: {
      id = R.id.actionBTN;
      Button actionBTN = ViewBindings.findChildViewById(rootView, id);
      if (actionBTN == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.debugIV;
      ImageView debugIV = ViewBindings.findChildViewById(rootView, id);
      if (debugIV == null) {
        break missingId;
      }

      id = R.id.luckyWheel;
      LuckyWheelView luckyWheel = ViewBindings.findChildViewById(rootView, id);
      if (luckyWheel == null) {
        break missingId;
      }

      id = R.id.roundTV;
      TextView roundTV = ViewBindings.findChildViewById(rootView, id);
      if (roundTV == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. It throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new FragmentGiftsBinding((ConstraintLayout) rootView, actionBTN, camera, debugIV,
          luckyWheel, roundTV, textView5, view4);
    }
    // Uses the id left by the last attempted lookup, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
