/*
 * Holds typed references to the views of the bt_connection_line layout, whose top element is a
 * ChangeDirectionLinearLayout. bind uses the root itself for AlbumConnectionLine and looks up the
 * text view and three image buttons in a fixed order. It throws with the resource name of the
 * first child it cannot find, so a binding that exists always has every view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

@Keep
public final class BtConnectionLineBinding implements ViewBinding {
  /**
   * bind casts the given view to this type, so the layout's top element must be a
   * ChangeDirectionLinearLayout.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  /**
   * The same object as rootView, exposed again under its layout id.
   */
  @NonNull
  public final ChangeDirectionLinearLayout AlbumConnectionLine;

  @NonNull
  public final TextView AlbumConnectionLineText;

  @NonNull
  public final ImageButton cancelControlBtn;

  @NonNull
  public final ImageButton controlBtn;

  @NonNull
  public final ImageButton listenBtn;

  /**
   * Private, so instances are built only by bind once every child has been found.
   */
  private BtConnectionLineBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout AlbumConnectionLine,
      @NonNull TextView AlbumConnectionLineText, @NonNull ImageButton cancelControlBtn,
      @NonNull ImageButton controlBtn, @NonNull ImageButton listenBtn) {
    this.rootView = rootView;
    this.AlbumConnectionLine = AlbumConnectionLine;
    this.AlbumConnectionLineText = AlbumConnectionLineText;
    this.cancelControlBtn = cancelControlBtn;
    this.controlBtn = controlBtn;
    this.listenBtn = listenBtn;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtConnectionLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtConnectionLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; a non-null parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.bt_connection_line, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtConnectionLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root needs no lookup or null check; it is cast directly, and a root of another type
      // fails here with a ClassCastException rather than the missing-view error.
      ChangeDirectionLinearLayout AlbumConnectionLine = (ChangeDirectionLinearLayout) rootView;

      // id records each lookup before it runs, so the exception below names the view that was
      // absent.
      id = R.id.AlbumConnectionLineText;
      TextView AlbumConnectionLineText = ViewBindings.findChildViewById(rootView, id);
      if (AlbumConnectionLineText == null) {
        break missingId;
      }

      id = R.id.cancelControlBtn;
      ImageButton cancelControlBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelControlBtn == null) {
        break missingId;
      }

      id = R.id.controlBtn;
      ImageButton controlBtn = ViewBindings.findChildViewById(rootView, id);
      if (controlBtn == null) {
        break missingId;
      }

      id = R.id.listenBtn;
      ImageButton listenBtn = ViewBindings.findChildViewById(rootView, id);
      if (listenBtn == null) {
        break missingId;
      }

      // Reached only when all four child lookups succeeded; rootView and AlbumConnectionLine are
      // passed as the same view.
      return new BtConnectionLineBinding((ChangeDirectionLinearLayout) rootView,
          AlbumConnectionLine, AlbumConnectionLineText, cancelControlBtn, controlBtn, listenBtn);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
