/*
 * Binds the planogram screen layout, keeping thirteen required views in final fields: a progress
 * bar, two images, a title, four image buttons, three nested LinearLayouts, and two app-specific
 * controls from com.jalvavio.album. inflate creates the view tree from the layout resource and
 * passes it to bind. bind looks the views up by id in a fixed order, throws naming the first id it
 * cannot find, and otherwise passes every view to the private constructor. Callers reach each part
 * of the screen through these fields and reach the whole tree through getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.album.AnimatedListView;
import com.jalvavio.album.ExpandMenuButton;
import com.jalvavio.android.R;

public final class ViewPlanogramLayoutBinding implements ViewBinding {
  /**
   * Top view of the layout as passed to bind; every other field is one of its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar ImgPB;

  @NonNull
  public final ImageView ImgPlanogramPicture;

  @NonNull
  public final ImageView ImgPlanogramPlan;

  /**
   * Unlike a root alias, this is a child found by its own id, so it is a different view from
   * rootView.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView Title;

  @NonNull
  public final AnimatedListView animLVPlantogram;

  @NonNull
  public final ImageButton btnPlanoggramDownloadPic;

  @NonNull
  public final ImageButton btnPlanogramDisPic;

  @NonNull
  public final ImageButton btnPlanogramSavePic;

  @NonNull
  public final ImageButton btnPlanogramTakePic;

  @NonNull
  public final LinearLayout cameraMiniMenuPlanogram;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final ExpandMenuButton expndBtnPlanogram;

  /**
   * Called only from bind once all thirteen lookups returned views, so each field is non-null.
   */
  private ViewPlanogramLayoutBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar ImgPB,
      @NonNull ImageView ImgPlanogramPicture, @NonNull ImageView ImgPlanogramPlan,
      @NonNull LinearLayout MainLayout, @NonNull TextView Title,
      @NonNull AnimatedListView animLVPlantogram, @NonNull ImageButton btnPlanoggramDownloadPic,
      @NonNull ImageButton btnPlanogramDisPic, @NonNull ImageButton btnPlanogramSavePic,
      @NonNull ImageButton btnPlanogramTakePic, @NonNull LinearLayout cameraMiniMenuPlanogram,
      @NonNull LinearLayout dummyLayout, @NonNull ExpandMenuButton expndBtnPlanogram) {
    this.rootView = rootView;
    this.ImgPB = ImgPB;
    this.ImgPlanogramPicture = ImgPlanogramPicture;
    this.ImgPlanogramPlan = ImgPlanogramPlan;
    this.MainLayout = MainLayout;
    this.Title = Title;
    this.animLVPlantogram = animLVPlantogram;
    this.btnPlanoggramDownloadPic = btnPlanoggramDownloadPic;
    this.btnPlanogramDisPic = btnPlanogramDisPic;
    this.btnPlanogramSavePic = btnPlanogramSavePic;
    this.btnPlanogramTakePic = btnPlanogramTakePic;
    this.cameraMiniMenuPlanogram = cameraMiniMenuPlanogram;
    this.dummyLayout = dummyLayout;
    this.expndBtnPlanogram = expndBtnPlanogram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlanogramLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the screen is inflated detached and without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlanogramLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, but the inflater never
    // attaches here; only the addView below does, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_planogram_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlanogramLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to the view just tried, so the error names exactly
    // one view, the first missing in this order.
    missingId: {
      id = R.id.ImgPB;
      ProgressBar ImgPB = ViewBindings.findChildViewById(rootView, id);
      if (ImgPB == null) {
        break missingId;
      }

      id = R.id.Img_planogram_picture;
      ImageView ImgPlanogramPicture = ViewBindings.findChildViewById(rootView, id);
      if (ImgPlanogramPicture == null) {
        break missingId;
      }

      id = R.id.Img_planogram_plan;
      ImageView ImgPlanogramPlan = ViewBindings.findChildViewById(rootView, id);
      if (ImgPlanogramPlan == null) {
        break missingId;
      }

      id = R.id.MainLayout;
      // MainLayout is found among the root's descendants here, so a layout whose root carries this
      // id fails at this lookup.
      LinearLayout MainLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainLayout == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.animLV_plantogram;
      // The generic lookup casts to the declared type; if the view with this id is not an
      // AnimatedListView, assignment fails with ClassCastException instead of breaking out.
      AnimatedListView animLVPlantogram = ViewBindings.findChildViewById(rootView, id);
      if (animLVPlantogram == null) {
        break missingId;
      }

      id = R.id.btn_planoggram_download_pic;
      ImageButton btnPlanoggramDownloadPic = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanoggramDownloadPic == null) {
        break missingId;
      }

      id = R.id.btn_planogram_disPic;
      ImageButton btnPlanogramDisPic = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanogramDisPic == null) {
        break missingId;
      }

      id = R.id.btn_planogram_savePic;
      ImageButton btnPlanogramSavePic = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanogramSavePic == null) {
        break missingId;
      }

      id = R.id.btn_planogram_TakePic;
      ImageButton btnPlanogramTakePic = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanogramTakePic == null) {
        break missingId;
      }

      id = R.id.cameraMiniMenu_Planogram;
      LinearLayout cameraMiniMenuPlanogram = ViewBindings.findChildViewById(rootView, id);
      if (cameraMiniMenuPlanogram == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.expndBtn_Planogram;
      // This last lookup also checks the custom type; a plain view under this id would fail with
      // ClassCastException, not the missing-view message.
      ExpandMenuButton expndBtnPlanogram = ViewBindings.findChildViewById(rootView, id);
      if (expndBtnPlanogram == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout top element; another type throws ClassCastException
      // after all thirteen lookups have succeeded.
      return new ViewPlanogramLayoutBinding((LinearLayout) rootView, ImgPB, ImgPlanogramPicture,
          ImgPlanogramPlan, MainLayout, Title, animLVPlantogram, btnPlanoggramDownloadPic,
          btnPlanogramDisPic, btnPlanogramSavePic, btnPlanogramTakePic, cameraMiniMenuPlanogram,
          dummyLayout, expndBtnPlanogram);
    }
    // The message carries the full resource name, e.g. "com.jalvavio.android:id/Title", so a
    // missing view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means no partially filled binding can exist, because the constructor is reached
    // only on the success path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
