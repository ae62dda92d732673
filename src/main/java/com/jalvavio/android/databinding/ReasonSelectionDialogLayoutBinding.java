/*
 * Gives typed access to the reason_selection_dialog_layout views: a LinearLayout root with cancel
 * and OK buttons, a ListView and a title TextView. The inflate overloads inflate the layout and
 * pass the result to bind; bind is also usable on a tree built elsewhere. bind resolves four
 * children by id and reuses the root itself as MainLayout, then builds the holder.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReasonSelectionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView TitleTextView;

  private ReasonSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull ListView ListView, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull TextView TitleTextView) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.TitleTextView = TitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; the optional addView below attaches the tree
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.reason_selection_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in the order CancelButton, ListView, OkButton, TitleTextView. For example,
      // if the first two are found but OkButton is absent, the break leaves id at R.id.OkButton
      // and TitleTextView is never searched.
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // This step sits between the lookups but cannot break, because the root is cast rather than
      // searched for; a non-LinearLayout root throws ClassCastException here.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      // rootView and MainLayout are passed as the same reference.
      return new ReasonSelectionDialogLayoutBinding((LinearLayout) rootView, CancelButton, ListView,
          MainLayout, OkButton, TitleTextView);
    }
    // The id left by the failed lookup is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
