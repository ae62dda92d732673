/*
 * Wraps the tech_select_call_dialog view tree, a LinearLayout root that holds an ImageView and a
 * ListView found by ID. A binding comes either from inflate, which builds the tree from the layout
 * and calls bind, or from calling bind on an existing tree. bind constructs the binding only after
 * both children are found.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TechSelectCallDialogBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; a root of another type throws ClassCastException
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final ListView selectCallLV;

  private TechSelectCallDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageDone,
      @NonNull ListView selectCallLV) {
    this.rootView = rootView;
    this.imageDone = imageDone;
    this.selectCallLV = selectCallLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechSelectCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechSelectCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives root its layout params without attaching it. Attaching is a separate addView
    // call, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.tech_select_call_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechSelectCallDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    // If imageDone is missing, the lookup of selectCallLV is skipped and the exception names
    // imageDone.
    missingId: {
      id = R.id.imageDone;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.selectCallLV;
      ListView selectCallLV = ViewBindings.findChildViewById(rootView, id);
      if (selectCallLV == null) {
        break missingId;
      }

      return new TechSelectCallDialogBinding((LinearLayout) rootView, imageDone, selectCallLV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
