/*
 * Wraps a layout rooted in a ScrollView and exposes each of its child views as a final field, so
 * callers reach them without repeated lookups. inflate builds the view tree from
 * R.layout.detail_screen2, optionally adds it to a parent, and then hands the root to bind. bind
 * can also be called directly on a root inflated elsewhere. It resolves every child by id in one
 * pass, and only when all are found does it call the private constructor, which stores the
 * references. The binding keeps no other state, so it reflects only the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.TouchyWebView;
import com.jalvavio.android.R;

/**
 * Instances are created only through bind, so once a binding exists each public field holds a view
 * that was actually found.
 */
public final class DetailScreenBinding2 {
  /**
   * This is the view handed to bind, narrowed to ScrollView. It is the one reference here not
   * found by an id lookup, and it is what getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView detailText;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility changes applied to it carry over to
   * every view it references, so the views it lists can be shown or hidden together.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView infoTextEight;

  @NonNull
  public final TextView infoTextFive;

  @NonNull
  public final TextView infoTextFour;

  @NonNull
  public final TextView infoTextNine;

  @NonNull
  public final TextView infoTextOne;

  @NonNull
  public final TextView infoTextSeven;

  @NonNull
  public final TextView infoTextSix;

  @NonNull
  public final TextView infoTextTen;

  @NonNull
  public final TextView infoTextThree;

  @NonNull
  public final TextView infoTextTwo;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  /**
   * A Barrier places itself at the outermost edge of the views it references. Anything constrained
   * to it moves with whichever of those views extends furthest.
   */
  @NonNull
  public final Barrier textBarrier;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueLabelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TouchyWebView webView;

  /**
   * Arguments are matched by position, and their order differs from the lookup order in bind.
   * Adding a view therefore means adding a parameter, a field, an assignment here and an argument
   * at the same position in the call from bind.
   */
  private DetailScreenBinding2(@NonNull ScrollView rootView, @NonNull Button actionButton,
      @NonNull TextView captionText, @NonNull ImageButton closeButton,
      @NonNull TextView detailText, @NonNull Group detailGroup, @NonNull TextView footerText,
      @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull View headerDivider,
      @NonNull TextView infoTextEight, @NonNull TextView infoTextFive,
      @NonNull TextView infoTextFour, @NonNull TextView infoTextNine, @NonNull TextView infoTextOne,
      @NonNull TextView infoTextSeven, @NonNull TextView infoTextSix, @NonNull TextView infoTextTen,
      @NonNull TextView infoTextThree, @NonNull TextView infoTextTwo, @NonNull TextView noteText,
      @NonNull TextView subtitleText, @NonNull TextView summaryText, @NonNull Barrier textBarrier,
      @NonNull TextView titleText,
      @NonNull TextView valueLabelText, @NonNull TextView valueText,
      @NonNull TouchyWebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.captionText = captionText;
    this.closeButton = closeButton;
    this.detailText = detailText;
    this.detailGroup = detailGroup;
    this.footerText = footerText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.headerDivider = headerDivider;
    this.infoTextEight = infoTextEight;
    this.infoTextFive = infoTextFive;
    this.infoTextFour = infoTextFour;
    this.infoTextNine = infoTextNine;
    this.infoTextOne = infoTextOne;
    this.infoTextSeven = infoTextSeven;
    this.infoTextSix = infoTextSix;
    this.infoTextTen = infoTextTen;
    this.infoTextThree = infoTextThree;
    this.infoTextTwo = infoTextTwo;
    this.noteText = noteText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.textBarrier = textBarrier;
    this.titleText = titleText;
    this.valueLabelText = valueLabelText;
    this.valueText = valueText;
    this.webView = webView;
  }

  /**
   * Returns the exact view bind received, typed as ScrollView. When inflate was not asked to
   * attach, this is the view the caller must add to its hierarchy.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the views below rootView, not rootView itself. Because the result is
   * assigned to a typed local, a view with the right id but the wrong class fails with
   * ClassCastException on that line rather than returning null.
   */
  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still holds
    // the id that was not found. The block can only be left by a break or by its final return, so
    // the code after it runs only on failure.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that failed.
      // For example, if closeButton2 is found but captionText is not, the second check breaks with
      // id equal to R.id.captionText.
      id = R.id.closeButton2;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.subtitleText7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleText13;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailGroup;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.webView2;
      TouchyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.startGuideline2;
      // guidelineEnd is read from the id startGuideline2, and several other ids carry numeric
      // suffixes that the field names lack. Match fields to ids by these lines, not by name.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.valueLabelText;
      TextView valueLabelText = ViewBindings.findChildViewById(rootView, id);
      if (valueLabelText == null) {
        break missingId;
      }

      id = R.id.valueText4;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.actionButton9;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.noteText2;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.infoTextOne;
      TextView infoTextOne = ViewBindings.findChildViewById(rootView, id);
      if (infoTextOne == null) {
        break missingId;
      }

      id = R.id.infoTextTwo;
      TextView infoTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (infoTextTwo == null) {
        break missingId;
      }

      id = R.id.infoTextThree;
      TextView infoTextThree = ViewBindings.findChildViewById(rootView, id);
      if (infoTextThree == null) {
        break missingId;
      }

      id = R.id.infoTextFour;
      TextView infoTextFour = ViewBindings.findChildViewById(rootView, id);
      if (infoTextFour == null) {
        break missingId;
      }

      id = R.id.infoTextFive;
      TextView infoTextFive = ViewBindings.findChildViewById(rootView, id);
      if (infoTextFive == null) {
        break missingId;
      }

      id = R.id.infoTextSix;
      TextView infoTextSix = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSix == null) {
        break missingId;
      }

      id = R.id.infoTextSeven;
      TextView infoTextSeven = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSeven == null) {
        break missingId;
      }

      id = R.id.infoTextEight;
      TextView infoTextEight = ViewBindings.findChildViewById(rootView, id);
      if (infoTextEight == null) {
        break missingId;
      }

      id = R.id.infoTextNine;
      TextView infoTextNine = ViewBindings.findChildViewById(rootView, id);
      if (infoTextNine == null) {
        break missingId;
      }

      id = R.id.infoTextTen;
      TextView infoTextTen = ViewBindings.findChildViewById(rootView, id);
      if (infoTextTen == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.textBarrier;
      Barrier textBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new DetailScreenBinding2((ScrollView) rootView, actionButton, captionText, closeButton,
          detailText, detailGroup, footerText, guidelineEnd, guidelineStart, headerDivider,
          infoTextEight, infoTextFive, infoTextFour, infoTextNine, infoTextOne, infoTextSeven,
          infoTextSix, infoTextTen, infoTextThree, infoTextTwo, noteText, subtitleText,
          summaryText, textBarrier, titleText, valueLabelText, valueText, webView);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/captionText and points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null or a partial object, means a caller never sees a
    // binding with an unresolved field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to
    // parent without adding the view yet. That way the params are correct whether or not the view
    // is attached below.
    View root = inflater.inflate(R.layout.detail_screen2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachment was requested, the returned binding's root
    // is the view now inside parent.
    return bind(root);
  }
}
