/*
 * Holds typed references to the three required views of the activity_tech_equipment layout.
 * inflate builds the layout and passes its root to bind, which checks equipmentList, saveBTN and
 * topRowLayout in that order and throws naming the first one it cannot find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

@Keep
public final class ActivityTechEquipmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView equipmentList;

  @NonNull
  public final Button saveBTN;

  @NonNull
  public final LinearLayout topRowLayout;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityTechEquipmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView equipmentList, @NonNull Button saveBTN,
      @NonNull LinearLayout topRowLayout) {
    this.rootView = rootView;
    this.equipmentList = equipmentList;
    this.saveBTN = saveBTN;
    this.topRowLayout = topRowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTechEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and returns its root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTechEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself; a non-null parent still
    // provides the layout params.
    View root = inflater.inflate(R.layout.activity_tech_equipment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTechEquipmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.equipmentList;
      ListView equipmentList = ViewBindings.findChildViewById(rootView, id);
      if (equipmentList == null) {
        break missingId;
      }

      id = R.id.saveBTN;
      Button saveBTN = ViewBindings.findChildViewById(rootView, id);
      if (saveBTN == null) {
        break missingId;
      }

      id = R.id.topRowLayout;
      LinearLayout topRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRowLayout == null) {
        break missingId;
      }

      return new ActivityTechEquipmentBinding((RelativeLayout) rootView, equipmentList, saveBTN,
          topRowLayout);
    }
    // The resource name of the failed id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
