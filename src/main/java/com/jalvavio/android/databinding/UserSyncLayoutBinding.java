/*
 * Binds the user_sync_layout view tree, exposing its LinearLayout root and twenty required child
 * views. These are four buttons, two LinearLayouts, an ImageView, eight TextViews, one
 * ChangeDirectionLinearLayout, three ChangeDirectionRadioButtons and a Spinner. The inflate
 * overloads create the tree and pass it to bind, and bind can also be called on a tree built
 * elsewhere. bind resolves the twenty children by id beneath the root one after another and calls
 * the private constructor only when all were found, so a binding never exists with a null field.
 * The first id that cannot be found aborts binding with a NullPointerException naming that
 * resource.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.android.R;

public final class UserSyncLayoutBinding implements ViewBinding {
  /**
   * The view that bind was given, kept as a LinearLayout through the cast in bind; getRoot returns
   * this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button EndDayBtn;

  @NonNull
  public final LinearLayout RecoveryDataLayout;

  @NonNull
  public final Button TakePictureGobackButton;

  @NonNull
  public final Button TakePictureTakePictureButton;

  @NonNull
  public final Button changeApnBtn;

  @NonNull
  public final LinearLayout gcmLayout;

  /**
   * isConnectedImageView and isConnectedTextView are separate lookups, and either one missing
   * fails the whole bind.
   */
  @NonNull
  public final ImageView isConnectedImageView;

  @NonNull
  public final TextView isConnectedTextView;

  /**
   * layout_suspended must inflate to ChangeDirectionLinearLayout or a subclass. A view of another
   * class makes its assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout layoutSuspended;

  /**
   * syncDownload, syncUpload and syncSyncMedia share the ChangeDirectionRadioButton type, and each
   * of the three is a separate required lookup.
   */
  @NonNull
  public final ChangeDirectionRadioButton syncDownload;

  @NonNull
  public final Spinner syncIpSource;

  @NonNull
  public final TextView syncLastDonwload;

  @NonNull
  public final TextView syncLastMediaSync;

  @NonNull
  public final TextView syncLastUpload;

  @NonNull
  public final ChangeDirectionRadioButton syncSyncMedia;

  @NonNull
  public final ChangeDirectionRadioButton syncUpload;

  /**
   * The not-transmitted and suspended entries each come as a desc and value TextView pair, four
   * lookups in all, and every one is required.
   */
  @NonNull
  public final TextView txtSyncNotTransmittedDesc;

  @NonNull
  public final TextView txtSyncNotTransmittedValue;

  @NonNull
  public final TextView txtSyncSuspendedDesc;

  @NonNull
  public final TextView txtSyncSuspendedValue;

  /**
   * Takes twenty-one parameters in the same order as the fields. Because many share a type,
   * swapping two TextView arguments in bind would still compile and silently exchange views.
   */
  private UserSyncLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button EndDayBtn,
      @NonNull LinearLayout RecoveryDataLayout, @NonNull Button TakePictureGobackButton,
      @NonNull Button TakePictureTakePictureButton, @NonNull Button changeApnBtn,
      @NonNull LinearLayout gcmLayout, @NonNull ImageView isConnectedImageView,
      @NonNull TextView isConnectedTextView, @NonNull ChangeDirectionLinearLayout layoutSuspended,
      @NonNull ChangeDirectionRadioButton syncDownload, @NonNull Spinner syncIpSource,
      @NonNull TextView syncLastDonwload, @NonNull TextView syncLastMediaSync,
      @NonNull TextView syncLastUpload, @NonNull ChangeDirectionRadioButton syncSyncMedia,
      @NonNull ChangeDirectionRadioButton syncUpload, @NonNull TextView txtSyncNotTransmittedDesc,
      @NonNull TextView txtSyncNotTransmittedValue, @NonNull TextView txtSyncSuspendedDesc,
      @NonNull TextView txtSyncSuspendedValue) {
    this.rootView = rootView;
    this.EndDayBtn = EndDayBtn;
    this.RecoveryDataLayout = RecoveryDataLayout;
    this.TakePictureGobackButton = TakePictureGobackButton;
    this.TakePictureTakePictureButton = TakePictureTakePictureButton;
    this.changeApnBtn = changeApnBtn;
    this.gcmLayout = gcmLayout;
    this.isConnectedImageView = isConnectedImageView;
    this.isConnectedTextView = isConnectedTextView;
    this.layoutSuspended = layoutSuspended;
    this.syncDownload = syncDownload;
    this.syncIpSource = syncIpSource;
    this.syncLastDonwload = syncLastDonwload;
    this.syncLastMediaSync = syncLastMediaSync;
    this.syncLastUpload = syncLastUpload;
    this.syncSyncMedia = syncSyncMedia;
    this.syncUpload = syncUpload;
    this.txtSyncNotTransmittedDesc = txtSyncNotTransmittedDesc;
    this.txtSyncNotTransmittedValue = txtSyncNotTransmittedValue;
    this.txtSyncSuspendedDesc = txtSyncSuspendedDesc;
    this.txtSyncSuspendedValue = txtSyncSuspendedValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSyncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSyncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the layout params. addView below
    // attaches when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_sync_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static UserSyncLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The twenty lookups run top to bottom, so when several views are missing the exception names
    // the earliest: with gcmLayout and sync_upload both absent, id is gcmLayout when the break
    // fires.
    missingId: {
      id = R.id.EndDayBtn;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when the root is not a ViewGroup.
      Button EndDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (EndDayBtn == null) {
        break missingId;
      }

      id = R.id.RecoveryDataLayout;
      LinearLayout RecoveryDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (RecoveryDataLayout == null) {
        break missingId;
      }

      id = R.id.TakePicture_Goback_button;
      Button TakePictureGobackButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureGobackButton == null) {
        break missingId;
      }

      id = R.id.TakePicture_TakePicture_button;
      Button TakePictureTakePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureTakePictureButton == null) {
        break missingId;
      }

      id = R.id.changeApnBtn;
      Button changeApnBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeApnBtn == null) {
        break missingId;
      }

      id = R.id.gcmLayout;
      LinearLayout gcmLayout = ViewBindings.findChildViewById(rootView, id);
      if (gcmLayout == null) {
        break missingId;
      }

      id = R.id.isConnectedImageView;
      ImageView isConnectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (isConnectedImageView == null) {
        break missingId;
      }

      id = R.id.isConnectedTextView;
      TextView isConnectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (isConnectedTextView == null) {
        break missingId;
      }

      id = R.id.layout_suspended;
      // An id that exists but belongs to a view of another class fails here with
      // ClassCastException rather than with the missing-view error.
      ChangeDirectionLinearLayout layoutSuspended = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuspended == null) {
        break missingId;
      }

      id = R.id.sync_download;
      ChangeDirectionRadioButton syncDownload = ViewBindings.findChildViewById(rootView, id);
      if (syncDownload == null) {
        break missingId;
      }

      id = R.id.sync_ip_source;
      Spinner syncIpSource = ViewBindings.findChildViewById(rootView, id);
      if (syncIpSource == null) {
        break missingId;
      }

      id = R.id.sync_last_donwload;
      TextView syncLastDonwload = ViewBindings.findChildViewById(rootView, id);
      if (syncLastDonwload == null) {
        break missingId;
      }

      id = R.id.sync_last_media_sync;
      TextView syncLastMediaSync = ViewBindings.findChildViewById(rootView, id);
      if (syncLastMediaSync == null) {
        break missingId;
      }

      id = R.id.sync_last_upload;
      TextView syncLastUpload = ViewBindings.findChildViewById(rootView, id);
      if (syncLastUpload == null) {
        break missingId;
      }

      id = R.id.sync_sync_media;
      ChangeDirectionRadioButton syncSyncMedia = ViewBindings.findChildViewById(rootView, id);
      if (syncSyncMedia == null) {
        break missingId;
      }

      id = R.id.sync_upload;
      ChangeDirectionRadioButton syncUpload = ViewBindings.findChildViewById(rootView, id);
      if (syncUpload == null) {
        break missingId;
      }

      id = R.id.txt_sync_notTransmitted_desc;
      TextView txtSyncNotTransmittedDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncNotTransmittedDesc == null) {
        break missingId;
      }

      id = R.id.txt_sync_notTransmitted_value;
      TextView txtSyncNotTransmittedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncNotTransmittedValue == null) {
        break missingId;
      }

      id = R.id.txt_sync_suspended_desc;
      TextView txtSyncSuspendedDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncSuspendedDesc == null) {
        break missingId;
      }

      id = R.id.txt_sync_suspended_value;
      TextView txtSyncSuspendedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncSuspendedValue == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. The root cast requires a
      // LinearLayout and throws ClassCastException otherwise.
      return new UserSyncLayoutBinding((LinearLayout) rootView, EndDayBtn, RecoveryDataLayout,
          TakePictureGobackButton, TakePictureTakePictureButton, changeApnBtn, gcmLayout,
          isConnectedImageView, isConnectedTextView, layoutSuspended, syncDownload, syncIpSource,
          syncLastDonwload, syncLastMediaSync, syncLastUpload, syncSyncMedia, syncUpload,
          txtSyncNotTransmittedDesc, txtSyncNotTransmittedValue, txtSyncSuspendedDesc,
          txtSyncSuspendedValue);
    }
    // Reached only by a break, with id naming the failed lookup. This local may reuse the label's
    // name because labels sit in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
