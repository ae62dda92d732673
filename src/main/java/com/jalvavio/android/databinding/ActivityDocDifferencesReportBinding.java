/*
 * Binds the activity_doc_differences_report layout, a LinearLayout root with a Button, three
 * TextViews and a ListView, all of them required. Callers get a binding either by inflating
 * through one of the two inflate overloads or by passing an existing root to bind. Both paths end
 * in bind, which fills all five fields or throws.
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

public final class ActivityDocDifferencesReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ids convertBTN and listView are also used by the activity_convert_documents layout. bind
   * searches only under the root it receives, so the two layouts do not clash.
   */
  @NonNull
  public final Button convertBTN;

  @NonNull
  public final TextView currentHeader;

  @NonNull
  public final TextView diffHeader;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView orderedHeader;

  private ActivityDocDifferencesReportBinding(@NonNull LinearLayout rootView,
      @NonNull Button convertBTN, @NonNull TextView currentHeader, @NonNull TextView diffHeader,
      @NonNull ListView listView, @NonNull TextView orderedHeader) {
    this.rootView = rootView;
    this.convertBTN = convertBTN;
    this.currentHeader = currentHeader;
    this.diffHeader = diffHeader;
    this.listView = listView;
    this.orderedHeader = orderedHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocDifferencesReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so the caller must add getRoot to a container or window
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocDifferencesReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doc_differences_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocDifferencesReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id names the first missing view. If
      // currentHeader is absent, diffHeader, listView and orderedHeader are never looked up.
      id = R.id.convertBTN;
      Button convertBTN = ViewBindings.findChildViewById(rootView, id);
      if (convertBTN == null) {
        break missingId;
      }

      id = R.id.currentHeader;
      TextView currentHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentHeader == null) {
        break missingId;
      }

      id = R.id.diffHeader;
      TextView diffHeader = ViewBindings.findChildViewById(rootView, id);
      if (diffHeader == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.orderedHeader;
      TextView orderedHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderedHeader == null) {
        break missingId;
      }

      return new ActivityDocDifferencesReportBinding((LinearLayout) rootView, convertBTN,
          currentHeader, diffHeader, listView, orderedHeader);
    }
    // getResourceName converts the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
