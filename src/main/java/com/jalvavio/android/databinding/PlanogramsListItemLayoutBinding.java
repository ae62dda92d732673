/*
 * Binds the three views of a planogram list row from R.layout.planograms_list_item_layout: icon,
 * name and progress bar. inflate builds the row and passes its root to bind. bind looks up the
 * three ids in that order and throws on the first one absent, so any instance it returns has all
 * three fields set. getRoot returns the LinearLayout root unchanged.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.album.AnimatedImageView;
import com.jalvavio.android.R;

@SuppressWarnings({"ConstantConditions", "RedundantSuppression", "unused"})
public final class PlanogramsListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimatedImageView PlanogramIcon;

  @NonNull
  public final TextView PlanogramListItemName;

  @NonNull
  public final ProgressBar PlanogramProgressBar;

  private PlanogramsListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AnimatedImageView PlanogramIcon, @NonNull TextView PlanogramListItemName,
      @NonNull ProgressBar PlanogramProgressBar) {
    this.rootView = rootView;
    this.PlanogramIcon = PlanogramIcon;
    this.PlanogramListItemName = PlanogramListItemName;
    this.PlanogramProgressBar = PlanogramProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanogramsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanogramsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the row root rather than parent. parent
    // only supplies layout parameters, and the explicit addView below attaches. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.planograms_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Lookups run icon, name, progress bar. With both name and progress bar absent, the message
  // names PlanogramListItemName.
  @NonNull
  public static PlanogramsListItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.PlanogramIcon;
      AnimatedImageView PlanogramIcon = ViewBindings.findChildViewById(rootView, id);
      if (PlanogramIcon == null) {
        break missingId;
      }

      id = R.id.PlanogramListItemName;
      TextView PlanogramListItemName = ViewBindings.findChildViewById(rootView, id);
      if (PlanogramListItemName == null) {
        break missingId;
      }

      id = R.id.PlanogramProgressBar;
      ProgressBar PlanogramProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (PlanogramProgressBar == null) {
        break missingId;
      }

      return new PlanogramsListItemLayoutBinding((LinearLayout) rootView, PlanogramIcon,
          PlanogramListItemName, PlanogramProgressBar);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
