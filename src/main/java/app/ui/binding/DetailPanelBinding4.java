/*
 * Gives typed access to the detail_panel4 layout, a ConstraintLayout holding text views, buttons,
 * images, dividers, layout helpers and three included sub-layouts. inflate creates the tree and
 * bind resolves every child in one fixed sequence. Each included sub-layout is found as a plain
 * View and then handed to its own binding's bind, so the holder stores nested bindings rather than
 * views for those fields. Any absent id ends the sequence with an exception that names it; on
 * success, the private constructor copies every reference into final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding4 {
  /**
   * The root is private and returned by getRoot. contentRoot holds this same object, because bind
   * fills both from one cast of rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageButton primaryButton;

  @NonNull
  public final ImageButton secondaryButton;

  /**
   * This field holds the binding that bind builds from the view with id headerInclude, not the
   * view itself.
   */
  @NonNull
  public final EditButtonsBinding headerInclude;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final DetailSummaryBinding footerInclude;

  /**
   * This is not looked up by id. It is the root cast to ConstraintLayout, so it is the same
   * instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ImageView badgeIconView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerLabelView;

  @NonNull
  public final DetailTableBinding actionsInclude;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View topDividerView;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * The argument order must match the single call at the end of bind. Most parameters are
   * TextView, so exchanging two of them compiles and silently wires the wrong views.
   */
  private DetailPanelBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView descriptionView,
      @NonNull ImageButton primaryButton, @NonNull ImageButton secondaryButton,
      @NonNull EditButtonsBinding headerInclude, @NonNull TextView labelView,
      @NonNull LinearLayout contentLayout, @NonNull TextView valueView,
      @NonNull DetailSummaryBinding footerInclude, @NonNull ConstraintLayout contentRoot,
      @NonNull TextView noteView, @NonNull TextView dateView, @NonNull TextView timeView,
      @NonNull TextView amountView, @NonNull TextView statusView, @NonNull TextView typeView,
      @NonNull TextView infoView, @NonNull TextView detailView, @NonNull TextView extraView,
      @NonNull TextView countView, @NonNull TextView tagView, @NonNull View dividerView,
      @NonNull Guideline startGuideline, @NonNull Barrier endBarrier,
      @NonNull LinearLayout actionsLayout, @NonNull ImageView iconView,
      @NonNull TextView captionView, @NonNull ImageView badgeIconView,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerLabelView,
      @NonNull DetailTableBinding actionsInclude, @NonNull ImageButton closeButton,
      @NonNull View topDividerView, @NonNull View bottomDividerView,
      @NonNull Guideline bottomGuideline) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerInclude = headerInclude;
    this.labelView = labelView;
    this.contentLayout = contentLayout;
    this.valueView = valueView;
    this.footerInclude = footerInclude;
    this.contentRoot = contentRoot;
    this.noteView = noteView;
    this.dateView = dateView;
    this.timeView = timeView;
    this.amountView = amountView;
    this.statusView = statusView;
    this.typeView = typeView;
    this.infoView = infoView;
    this.detailView = detailView;
    this.extraView = extraView;
    this.countView = countView;
    this.tagView = tagView;
    this.dividerView = dividerView;
    this.startGuideline = startGuideline;
    this.endBarrier = endBarrier;
    this.actionsLayout = actionsLayout;
    this.iconView = iconView;
    this.captionView = captionView;
    this.badgeIconView = badgeIconView;
    this.footerLayout = footerLayout;
    this.footerLabelView = footerLabelView;
    this.actionsInclude = actionsInclude;
    this.closeButton = closeButton;
    this.topDividerView = topDividerView;
    this.bottomDividerView = bottomDividerView;
    this.bottomGuideline = bottomGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root gets no layout params from a parent until some
   * caller adds it to one.
   */
  @NonNull
  public static DetailPanelBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.detail_panel4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding4 bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error.
    int id;
    missingId: {
      id = R.id.titleView3;
      // findChildViewById is generic, so the assignment casts the found view to the local's type.
      // A view with the right id but another class throws ClassCastException, not the missing-view
      // error.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView3;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // descriptionView is resolved through R.id.headerTitle. Field names and ids here do not
      // follow one naming pattern, so check the id when changing the layout.
      id = R.id.headerTitle;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      ImageButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ImageButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      // The included sub-layout is first required to exist as a View. Only then is it passed to
      // its own bind; nothing here catches a failure from that call, so it propagates before
      // labelView or any later id is checked.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      EditButtonsBinding bindingHeaderInclude = EditButtonsBinding.bind(headerInclude);

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // contentLayout uses the id footerLayout, while the footerLayout field further down uses
      // footerLayout7.
      id = R.id.footerLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.footerInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      DetailSummaryBinding bindingFooterInclude = DetailSummaryBinding.bind(footerInclude);

      // This step is a cast, not a lookup, so it can never reach the break. A root of another
      // class throws here, before noteView2 and the rest are searched.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.noteView2;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // amountView is resolved through R.id.taxText. Further down, extraView uses noteLabel,
      // countView uses photoButton1 and captionView uses helpLabel.
      id = R.id.taxText;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.statusView2;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.infoView;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.noteLabel;
      TextView extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.photoButton1;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.tagView;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // dividerView is kept as a plain View found by R.id.view1, so no narrower type is required
      // of it.
      id = R.id.view1;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.startGuideline3;
      // Guideline and Barrier are ConstraintLayout helper views. They are still required here, so
      // removing one from the layout makes bind throw.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endBarrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.actionsLayout2;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.iconView2;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.helpLabel;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.badgeIconView;
      ImageView badgeIconView = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconView == null) {
        break missingId;
      }

      id = R.id.footerLayout7;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerLabelView;
      TextView footerLabelView = ViewBindings.findChildViewById(rootView, id);
      if (footerLabelView == null) {
        break missingId;
      }

      id = R.id.actionsInclude;
      View actionsInclude = ViewBindings.findChildViewById(rootView, id);
      // The third include follows the same two steps: it must exist as a View, then its own
      // binding is built from it before the remaining ids are searched.
      if (actionsInclude == null) {
        break missingId;
      }
      DetailTableBinding bindingActionsInclude = DetailTableBinding.bind(actionsInclude);

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      id = R.id.bottomDividerView;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The included sub-layouts are passed as their
      // bindings, and contentRoot and the cast root refer to one object.
      return new DetailPanelBinding4((ConstraintLayout) rootView, titleView, subtitleView,
          descriptionView, primaryButton, secondaryButton, bindingHeaderInclude, labelView,
          contentLayout, valueView, bindingFooterInclude, contentRoot, noteView, dateView, timeView,
          amountView, statusView, typeView, infoView, detailView, extraView, countView, tagView,
          dividerView, startGuideline, endBarrier, actionsLayout, iconView, captionView,
          badgeIconView, footerLayout, footerLabelView, bindingActionsInclude, closeButton,
          topDividerView, bottomDividerView, bottomGuideline);
    }
    // The error path is reached only by a break, so id names the earliest absent child in the
    // sequence above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
