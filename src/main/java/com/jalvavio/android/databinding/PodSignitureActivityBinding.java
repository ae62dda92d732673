/*
 * Binds the pod_signiture_activity layout: a RelativeLayout root holding a SignaturePad, name and
 * email inputs, a clear image, disclaimer and finish buttons, and a rating bar in its own layout.
 * inflate builds the view tree and passes its root to bind, and bind can also be called on a tree
 * built elsewhere. bind resolves the twelve required children by id in a fixed order. It returns a
 * binding with every field set or throws an exception naming the first id it could not find.
 * getRoot returns the top view for use as screen content.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;
import com.williamww.silkysignature.views.SignaturePad;

/**
 * Every view field is public and final, set once by the private constructor from references bind
 * has already checked.
 */
public final class PodSignitureActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView EmailCapture;

  @NonNull
  public final Button ReadDisclaimer;

  /**
   * Declared with the fully qualified type, so the type name stays distinct from this field, which
   * shares it.
   */
  @NonNull
  public final com.williamww.silkysignature.views.SignaturePad SignaturePad;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView podSignitureActivityClearButton;

  @NonNull
  public final EditText podSignitureActivityEmail;

  /**
   * Bound as an AutoCompleteTextView rather than a plain EditText, so callers can attach a
   * suggestion adapter without casting.
   */
  @NonNull
  public final AutoCompleteTextView podSignitureActivityName;

  @NonNull
  public final TextView podSignitureActivityNameLabel;

  @NonNull
  public final FrameLayout podSignitureContainer;

  @NonNull
  public final Button podTotalFinishButton;

  @NonNull
  public final LinearLayout rateDriverLayout;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Private, so bind is the only place an instance is created.
   */
  private PodSignitureActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView EmailCapture, @NonNull Button ReadDisclaimer,
      @NonNull com.williamww.silkysignature.views.SignaturePad SignaturePad,
      @NonNull LinearLayout linearLayout, @NonNull ImageView podSignitureActivityClearButton,
      @NonNull EditText podSignitureActivityEmail,
      @NonNull AutoCompleteTextView podSignitureActivityName,
      @NonNull TextView podSignitureActivityNameLabel, @NonNull FrameLayout podSignitureContainer,
      @NonNull Button podTotalFinishButton, @NonNull LinearLayout rateDriverLayout,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.EmailCapture = EmailCapture;
    this.ReadDisclaimer = ReadDisclaimer;
    this.SignaturePad = SignaturePad;
    this.linearLayout = linearLayout;
    this.podSignitureActivityClearButton = podSignitureActivityClearButton;
    this.podSignitureActivityEmail = podSignitureActivityEmail;
    this.podSignitureActivityName = podSignitureActivityName;
    this.podSignitureActivityNameLabel = podSignitureActivityNameLabel;
    this.podSignitureContainer = podSignitureContainer;
    this.podTotalFinishButton = podTotalFinishButton;
    this.rateDriverLayout = rateDriverLayout;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSignitureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSignitureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, even
    // when the caller asked to attach. The root is then added by hand, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.pod_signiture_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSignitureActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if the first three views exist but linearLayout does not, the fourth check
    // breaks out with id = R.id.linearLayout. The three views already found are discarded.
    missingId: {
      id = R.id.EmailCapture;
      TextView EmailCapture = ViewBindings.findChildViewById(rootView, id);
      if (EmailCapture == null) {
        break missingId;
      }

      id = R.id.ReadDisclaimer;
      Button ReadDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (ReadDisclaimer == null) {
        break missingId;
      }

      id = R.id.SignaturePad;
      // The local variable shares its name with the type. The declaration's type is resolved
      // before the variable exists, so this still looks up a SignaturePad. A view of another class
      // under this id throws a ClassCastException at the assignment.
      SignaturePad SignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (SignaturePad == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pod_signiture_activity_clear_button;
      ImageView podSignitureActivityClearButton = ViewBindings.findChildViewById(rootView, id);
      if (podSignitureActivityClearButton == null) {
        break missingId;
      }

      id = R.id.pod_signiture_activity_email;
      EditText podSignitureActivityEmail = ViewBindings.findChildViewById(rootView, id);
      if (podSignitureActivityEmail == null) {
        break missingId;
      }

      id = R.id.pod_signiture_activity_name;
      AutoCompleteTextView podSignitureActivityName = ViewBindings.findChildViewById(rootView, id);
      if (podSignitureActivityName == null) {
        break missingId;
      }

      id = R.id.pod_signiture_activity_name_label;
      TextView podSignitureActivityNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (podSignitureActivityNameLabel == null) {
        break missingId;
      }

      id = R.id.pod_signiture_container;
      FrameLayout podSignitureContainer = ViewBindings.findChildViewById(rootView, id);
      if (podSignitureContainer == null) {
        break missingId;
      }

      id = R.id.pod_total_finish_button;
      Button podTotalFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (podTotalFinishButton == null) {
        break missingId;
      }

      // rateDriverLayout and ratingBar are checked last but are just as required, so a layout
      // without them still fails.
      id = R.id.rateDriverLayout;
      LinearLayout rateDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateDriverLayout == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The cast throws a ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new PodSignitureActivityBinding((RelativeLayout) rootView, EmailCapture, ReadDisclaimer,
          SignaturePad, linearLayout, podSignitureActivityClearButton, podSignitureActivityEmail,
          podSignitureActivityName, podSignitureActivityNameLabel, podSignitureContainer,
          podTotalFinishButton, rateDriverLayout, ratingBar);
    }
    // Resolves the id to its package:type/entry name, so the message ends in, for example,
    // id/linearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
