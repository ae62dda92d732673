/*
 * Holds typed references to the children of a ConstraintLayout card with two CircleProgressView
 * widgets, an icon, dividers, a guideline, a group and several text views. The only entry point is
 * bind, which takes an already inflated root and resolves each child by id in a fixed order. Only
 * then does it call the private constructor, which stores the references. A missing child aborts
 * binding with a NullPointerException naming its resource. No values or listeners are set here, so
 * filling the card falls to whoever calls bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;
import com.jalvavio.android.R;

public final class ProgressCardBinding {
  /**
   * Stores the root passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionSecondary;

  @NonNull
  public final TextView captionText;

  /**
   * A Group draws nothing. Visibility set on it applies to each view it references, so the views
   * it lists change together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerSubtext;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView primaryTitle;

  @NonNull
  public final CircleProgressView progressPrimary;

  @NonNull
  public final CircleProgressView progressSecondary;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView secondaryTitle;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView valueText;

  /**
   * Arguments are positional and listed in a different order from the lookups in bind. A view
   * added to the card needs a matching field, parameter, assignment and argument position.
   */
  private ProgressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionSecondary, @NonNull TextView captionText,
      @NonNull Group contentGroup, @NonNull View divider, @NonNull View footerDivider,
      @NonNull TextView footerSubtext, @NonNull TextView footerText, @NonNull Guideline guideline,
      @NonNull ImageView iconImage, @NonNull TextView primaryLabel, @NonNull TextView primaryTitle,
      @NonNull CircleProgressView progressPrimary,
      @NonNull CircleProgressView progressSecondary, @NonNull TextView secondaryLabel,
      @NonNull TextView secondaryTitle, @NonNull TextView secondaryValue,
      @NonNull View separator, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.captionSecondary = captionSecondary;
    this.captionText = captionText;
    this.contentGroup = contentGroup;
    this.divider = divider;
    this.footerDivider = footerDivider;
    this.footerSubtext = footerSubtext;
    this.footerText = footerText;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.primaryLabel = primaryLabel;
    this.primaryTitle = primaryTitle;
    this.progressPrimary = progressPrimary;
    this.progressSecondary = progressSecondary;
    this.secondaryLabel = secondaryLabel;
    this.secondaryTitle = secondaryTitle;
    this.secondaryValue = secondaryValue;
    this.separator = separator;
    this.valueText = valueText;
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is overwritten before each lookup so that a break leaves it naming the failed view. For
      // example, if captionText2 and progressPrimary are found but valueText2 is not, id ends as
      // R.id.valueText2.
      id = R.id.captionText2;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.progressPrimary;
      CircleProgressView progressPrimary = ViewBindings.findChildViewById(rootView, id);
      if (progressPrimary == null) {
        break missingId;
      }

      id = R.id.valueText2;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.primaryTitle;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Field names drop the numeric suffixes of ids such as guideline2, footerText4 and
      // contentGroup3, so map fields to ids by these lines.
      id = R.id.guideline2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.captionSecondary;
      TextView captionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (captionSecondary == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.progressSecondary;
      CircleProgressView progressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (progressSecondary == null) {
        break missingId;
      }

      id = R.id.secondaryValue;
      TextView secondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      id = R.id.secondaryTitle;
      TextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footerText4;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footerSubtext;
      TextView footerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtext == null) {
        break missingId;
      }

      id = R.id.contentGroup3;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ProgressCardBinding((ConstraintLayout) rootView, captionSecondary, captionText,
          contentGroup, divider, footerDivider, footerSubtext, footerText, guideline, iconImage,
          primaryLabel, primaryTitle, progressPrimary, progressSecondary, secondaryLabel,
          secondaryTitle, secondaryValue, separator, valueText);
    }
    // Runs only after a break. The full resource name of the missing id goes into the message, so
    // a failure points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
