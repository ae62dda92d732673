/*
 * Inflates the scan_take_picture_and_show_list resource and holds typed references to its six
 * views and its root. inflate delegates to bind, which checks the ids in a fixed order and throws,
 * naming the first one that is missing. Only then does it call the private constructor, so every
 * field is non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ScanTakePictureAndShowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the AR_dummyLayout id; the name drops the underscore.
   */
  @NonNull
  public final LinearLayout ARDummyLayout;

  @NonNull
  public final EditText AssetNumEditText;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ListView previewListView;

  /**
   * Only bind calls this, after each of the six lookups has returned non-null.
   */
  private ScanTakePictureAndShowListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ARDummyLayout, @NonNull EditText AssetNumEditText,
      @NonNull Button buttonDelete, @NonNull Button buttonGoBack, @NonNull Button buttonSave,
      @NonNull ListView previewListView) {
    this.rootView = rootView;
    this.ARDummyLayout = ARDummyLayout;
    this.AssetNumEditText = AssetNumEditText;
    this.buttonDelete = buttonDelete;
    this.buttonGoBack = buttonGoBack;
    this.buttonSave = buttonSave;
    this.previewListView = previewListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanTakePictureAndShowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanTakePictureAndShowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root itself. A non-null parent still provides the
    // root's layout params.
    View root = inflater.inflate(R.layout.scan_take_picture_and_show_list, parent, false);
    // If attachToParent is true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanTakePictureAndShowListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so a break leaves id on the missing view. For
    // example, if the three buttons are found but previewListView is not, the last check breaks
    // and previewListView is reported.
    missingId: {
      id = R.id.AR_dummyLayout;
      // findChildViewById looks only at the descendants of rootView and returns null when the id
      // is absent.
      LinearLayout ARDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ARDummyLayout == null) {
        break missingId;
      }

      id = R.id.AssetNumEditText;
      EditText AssetNumEditText = ViewBindings.findChildViewById(rootView, id);
      if (AssetNumEditText == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.previewListView;
      ListView previewListView = ViewBindings.findChildViewById(rootView, id);
      if (previewListView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other class throws
      // ClassCastException.
      return new ScanTakePictureAndShowListBinding((LinearLayout) rootView, ARDummyLayout,
          AssetNumEditText, buttonDelete, buttonGoBack, buttonSave, previewListView);
    }
    // The failing id is turned into its resource name so that the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
