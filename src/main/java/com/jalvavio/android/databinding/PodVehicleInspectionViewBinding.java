/*
 * Binds the pod_vehicle_inspection_view layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up the two required children by id and returns a binding that
 * holds them, or throws naming the first id it could not find. The root must be a
 * ChangeDirectionLinearLayout, because bind casts it to that type.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PodVehicleInspectionViewBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final FrameLayout AnswerContainer;

  @NonNull
  public final TextView NameTextView;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded; each
   * field is therefore non-null and never changes for the life of the binding.
   */
  private PodVehicleInspectionViewBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull FrameLayout AnswerContainer, @NonNull TextView NameTextView) {
    this.rootView = rootView;
    this.AnswerContainer = AnswerContainer;
    this.NameTextView = NameTextView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodVehicleInspectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached anywhere and the inflater has no
    // parent to build its LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodVehicleInspectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // and the root is added by hand afterwards; attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.pod_vehicle_inspection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodVehicleInspectionViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.AnswerContainer;
      FrameLayout AnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (AnswerContainer == null) {
        break missingId;
      }

      id = R.id.NameTextView;
      TextView NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (NameTextView == null) {
        break missingId;
      }

      return new PodVehicleInspectionViewBinding((ChangeDirectionLinearLayout) rootView,
          AnswerContainer, NameTextView);
    }
    // This gives a name like "com.jalvavio.android:id/NameTextView", so the message names the first
    // view missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
