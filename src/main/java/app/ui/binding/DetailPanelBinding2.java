/*
 * Holds typed references to eleven required children of the detail_panel2 layout: eight TextViews,
 * two Guidelines and a LinearLayout under a ConstraintLayout root. inflate builds the tree and
 * calls bind, which searches for each child by id in a fixed order. It abandons the search at the
 * first null and throws a NullPointerException naming that id. The constructor is private, so bind
 * is the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView valueTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView footerTextView;

  /**
   * Parameter order here differs from the lookup order in bind, so arguments are matched purely by
   * position at the call. Since eight of them share the TextView type, swapping two would still
   * compile and silently bind the wrong views.
   */
  private DetailPanelBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitleTextView,
      @NonNull TextView valueTextView, @NonNull TextView dateTextView,
      @NonNull TextView labelTextView, @NonNull TextView totalTextView,
      @NonNull TextView titleTextView, @NonNull Guideline guideStart,
      @NonNull Guideline guideEnd, @NonNull TextView infoTextView,
      @NonNull LinearLayout linearLayout, @NonNull TextView footerTextView) {
    this.rootView = rootView;
    this.subtitleTextView = subtitleTextView;
    this.valueTextView = valueTextView;
    this.dateTextView = dateTextView;
    this.labelTextView = labelTextView;
    this.totalTextView = totalTextView;
    this.titleTextView = titleTextView;
    this.guideStart = guideStart;
    this.guideEnd = guideEnd;
    this.infoTextView = infoTextView;
    this.linearLayout = linearLayout;
    this.footerTextView = footerTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout parameters; attaching is done
    // by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.detail_panel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    // Lookups run in the order listed, so when several views are missing only the first in this
    // order is reported; with both guidelines absent the message names startGuideline.
    missingId: {
      // The view with id titleText2 is exposed as subtitleTextView, and later subtitleText2 as
      // dateTextView; changes to the layout must keep these ids.
      id = R.id.titleText2;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      id = R.id.subtitleText2;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The guidelines are required like the text views, so removing either from the layout makes
      // bind throw.
      id = R.id.startGuideline;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView3;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.footerTextView2;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      return new DetailPanelBinding2((ConstraintLayout) rootView, subtitleTextView,
          valueTextView, dateTextView, labelTextView, totalTextView, titleTextView, guideStart,
          guideEnd, infoTextView, linearLayout, footerTextView);
    }
    // getResourceName turns the int id into its full resource name for the message; it runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
