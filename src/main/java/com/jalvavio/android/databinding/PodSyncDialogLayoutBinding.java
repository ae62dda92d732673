/*
 * Binds the views of the pod_sync_dialog_layout resource to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id, stops at the first one that is absent and throws
 * with that id's resource name. Otherwise it passes every view to the private constructor. The
 * fields are final and set only there, so a built binding holds every view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PodSyncDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout DummyLayout;

  @NonNull
  public final ChangeDirectionLinearLayout GSMLayout;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final Button RefreshButton;

  @NonNull
  public final Button TransmitButton;

  @NonNull
  public final ImageView isConnectedImageView;

  @NonNull
  public final TextView isConnectedTextView;

  @NonNull
  public final Button mediaButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores each
   * argument in the field of the same name.
   */
  private PodSyncDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout DummyLayout,
      @NonNull ChangeDirectionLinearLayout GSMLayout, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull Button RefreshButton, @NonNull Button TransmitButton,
      @NonNull ImageView isConnectedImageView, @NonNull TextView isConnectedTextView,
      @NonNull Button mediaButton) {
    this.rootView = rootView;
    this.DummyLayout = DummyLayout;
    this.GSMLayout = GSMLayout;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.RefreshButton = RefreshButton;
    this.TransmitButton = TransmitButton;
    this.isConnectedImageView = isConnectedImageView;
    this.isConnectedTextView = isConnectedTextView;
    this.mediaButton = mediaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSyncDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout attributes have no parent to be
    // turned into layout params, and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSyncDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only shapes the root's layout params;
    // attaching is done by addView below, and with attachToParent true a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.pod_sync_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSyncDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the first of
      // them, for example DummyLayout ahead of GSMLayout.
      id = R.id.DummyLayout;
      LinearLayout DummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (DummyLayout == null) {
        break missingId;
      }

      id = R.id.GSMLayout;
      ChangeDirectionLinearLayout GSMLayout = ViewBindings.findChildViewById(rootView, id);
      if (GSMLayout == null) {
        break missingId;
      }

      // Cast without a check: a root that is not a LinearLayout throws ClassCastException here,
      // after the first two lookups have passed.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.RefreshButton;
      Button RefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (RefreshButton == null) {
        break missingId;
      }

      id = R.id.TransmitButton;
      Button TransmitButton = ViewBindings.findChildViewById(rootView, id);
      if (TransmitButton == null) {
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

      id = R.id.mediaButton;
      Button mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      return new PodSyncDialogLayoutBinding((LinearLayout) rootView, DummyLayout, GSMLayout,
          MainLayout, OkButton, RefreshButton, TransmitButton, isConnectedImageView,
          isConnectedTextView, mediaButton);
    }
    // Reached only through a break, with id holding the lookup that failed; a layout lacking only
    // mediaButton gives a message ending in id/mediaButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
