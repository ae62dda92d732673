/*
 * Holds typed references to the views of R.layout.planogram_layout so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which builds the layout and hands its
 * root to bind, or from bind on a root they already have. bind looks up each id once, in a fixed
 * order, and throws on the first required view that is absent. Every instance it returns therefore
 * has all fields set except editText1. getRoot returns the same LinearLayout that bind received.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButtonHor;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

@SuppressWarnings({"ConstantConditions", "RedundantSuppression", "unused"})
public final class PlanogramLayoutBinding implements ViewBinding {
  // bind casts the view it receives, so a root that is not a LinearLayout fails with
  // ClassCastException when the instance is built.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageSwitcher PlanogramImage;

  @NonNull
  public final TextProgressBar ProgressFaces;

  @NonNull
  public final TextProgressBar ProgressFields;

  @NonNull
  public final TextProgressBar ProgressShelves;

  @NonNull
  public final AskiEditButtonHor btnFaces;

  @NonNull
  public final AskiEditButtonHor btnFields;

  @NonNull
  public final AskiEditButtonHor btnShelves;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final LinearLayout dummyVisitLayout;

  // The only field that can be null: bind looks it up but does not stop when it is absent, so
  // callers must check it before use.
  @Nullable
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView txtFaces;

  @NonNull
  public final TextView txtFields;

  @NonNull
  public final TextView txtShelves;

  // Private, so bind is the only caller, which is what lets the non-null fields rely on bind's
  // checks.
  private PlanogramLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageSwitcher PlanogramImage, @NonNull TextProgressBar ProgressFaces,
      @NonNull TextProgressBar ProgressFields, @NonNull TextProgressBar ProgressShelves,
      @NonNull AskiEditButtonHor btnFaces, @NonNull AskiEditButtonHor btnFields,
      @NonNull AskiEditButtonHor btnShelves, @NonNull Button buttonGoBackVisit,
      @NonNull CheckBox checkBox1, @NonNull LinearLayout dummyVisitLayout,
      @Nullable EditText editText1, @NonNull EditText editText2, @NonNull LinearLayout row1,
      @NonNull TextView textView1, @NonNull TextView txtFaces, @NonNull TextView txtFields,
      @NonNull TextView txtShelves) {
    this.rootView = rootView;
    this.PlanogramImage = PlanogramImage;
    this.ProgressFaces = ProgressFaces;
    this.ProgressFields = ProgressFields;
    this.ProgressShelves = ProgressShelves;
    this.btnFaces = btnFaces;
    this.btnFields = btnFields;
    this.btnShelves = btnShelves;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.checkBox1 = checkBox1;
    this.dummyVisitLayout = dummyVisitLayout;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.row1 = row1;
    this.textView1 = textView1;
    this.txtFaces = txtFaces;
    this.txtFields = txtFields;
    this.txtShelves = txtShelves;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // Inflates with no parent, so the root gets no layout parameters from a container and is
  // attached nowhere.
  @NonNull
  public static PlanogramLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanogramLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when the caller asks to attach, because with true the
    // inflater would return parent instead of the layout root. parent still resolves the root's
    // layout parameters, and addView below does the attaching.
    View root = inflater.inflate(R.layout.planogram_layout, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so a parent
    // is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // The check order decides which id the error names. With both ProgressFaces and txtShelves
  // absent, the message names ProgressFaces, because its check comes first and ends the block.
  @NonNull
  public static PlanogramLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed.
      id = R.id.PlanogramImage;
      ImageSwitcher PlanogramImage = ViewBindings.findChildViewById(rootView, id);
      if (PlanogramImage == null) {
        break missingId;
      }

      id = R.id.ProgressFaces;
      TextProgressBar ProgressFaces = ViewBindings.findChildViewById(rootView, id);
      if (ProgressFaces == null) {
        break missingId;
      }

      id = R.id.ProgressFields;
      TextProgressBar ProgressFields = ViewBindings.findChildViewById(rootView, id);
      if (ProgressFields == null) {
        break missingId;
      }

      id = R.id.ProgressShelves;
      TextProgressBar ProgressShelves = ViewBindings.findChildViewById(rootView, id);
      if (ProgressShelves == null) {
        break missingId;
      }

      id = R.id.btnFaces;
      AskiEditButtonHor btnFaces = ViewBindings.findChildViewById(rootView, id);
      if (btnFaces == null) {
        break missingId;
      }

      id = R.id.btnFields;
      AskiEditButtonHor btnFields = ViewBindings.findChildViewById(rootView, id);
      if (btnFields == null) {
        break missingId;
      }

      id = R.id.btnShelves;
      AskiEditButtonHor btnShelves = ViewBindings.findChildViewById(rootView, id);
      if (btnShelves == null) {
        break missingId;
      }

      // The id is buttonGoBack_visit, while the field drops the underscore and capitalises the
      // next letter.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.dummyVisitLayout;
      LinearLayout dummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyVisitLayout == null) {
        break missingId;
      }

      // Optional view, may be absent.
      EditText editText1 = ViewBindings.findChildViewById(rootView, R.id.editText1);
      // The editText1 lookup above does not change id, so a missing editText2 is reported under
      // its own id.
      id = R.id.editText2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.txtFaces;
      TextView txtFaces = ViewBindings.findChildViewById(rootView, id);
      if (txtFaces == null) {
        break missingId;
      }

      id = R.id.txtFields;
      TextView txtFields = ViewBindings.findChildViewById(rootView, id);
      if (txtFields == null) {
        break missingId;
      }

      id = R.id.txtShelves;
      TextView txtShelves = ViewBindings.findChildViewById(rootView, id);
      if (txtShelves == null) {
        break missingId;
      }

      return new PlanogramLayoutBinding((LinearLayout) rootView, PlanogramImage, ProgressFaces,
          ProgressFields, ProgressShelves, btnFaces, btnFields, btnShelves, buttonGoBackVisit,
          checkBox1, dummyVisitLayout, editText1, editText2, row1, textView1, txtFaces,
          txtFields, txtShelves);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing row1 gives a message ending in id/row1.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a binding with a null field, keeps the @NonNull promise
    // on every required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
