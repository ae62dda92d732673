/*
 * Binds a LinearLayout root and four children found under it by ID: a title, a subtitle, a
 * ListView and a footer. bind searches them in that order and records each ID in id before
 * searching. On the first null it leaves the labeled block and throws a NullPointerException
 * naming that resource. Otherwise it casts the root and returns an instance in which rootView and
 * container are the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ListLinearBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final LinearLayout container;

  private ListLinearBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull ListView listView, @NonNull TextView footerView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.listView = listView;
    this.footerView = footerView;
    this.container = container;
  }

  @NonNull
  public static ListLinearBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, whichever one fails, the code after the block reports
    // exactly that ID rather than an earlier one.
    int id;
    missingId: {
      id = R.id.title_view_listlinear;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view_listlinear);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view_listlinear;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitle_view_listlinear);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        break missingId;
      }

      id = R.id.footer_view_listlinear;
      TextView footerView = ViewBindings.findChildViewById(rootView, R.id.footer_view_listlinear);
      if (footerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after all four
      // children were found.
      LinearLayout container = (LinearLayout) rootView;

      return new ListLinearBinding((LinearLayout) rootView, titleView, subtitleView, listView,
          footerView, container);
    }

    // getResourceName turns the int ID into its full package:type/entry name, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
