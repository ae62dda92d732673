/*
 * Gives typed access to the views of the num_select_layout resource. The inflate overloads build
 * the view tree and pass its root to bind. bind finds the OK button, the title text and the
 * numSelect control by id and stores them, with the root, in a new instance. MainLayout and
 * getRoot return the same LinearLayout, since the root fills both. A child that cannot be found
 * makes bind throw rather than return a binding with empty fields.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.android.R;

public final class NumSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OKBtn;

  @NonNull
  public final TextView TitleTxt;

  @NonNull
  public final AskiEditButton numSelect;

  private NumSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout MainLayout,
      @NonNull Button OKBtn, @NonNull TextView TitleTxt, @NonNull AskiEditButton numSelect) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.OKBtn = OKBtn;
    this.TitleTxt = TitleTxt;
    this.numSelect = numSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters from it, while false keeps
    // the root detached. Attaching is then done by hand below, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.num_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumSelectLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    LinearLayout MainLayout = (LinearLayout) rootView;

    // MainLayout was cast above, before any lookup. A root that is not a LinearLayout therefore
    // throws ClassCastException even when children are also missing.
    int id;
    missingId: {
      id = R.id.OKBtn;
      Button OKBtn = ViewBindings.findChildViewById(rootView, id);
      if (OKBtn == null) {
        break missingId;
      }

      id = R.id.TitleTxt;
      TextView TitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (TitleTxt == null) {
        break missingId;
      }

      id = R.id.numSelect;
      AskiEditButton numSelect = ViewBindings.findChildViewById(rootView, id);
      if (numSelect == null) {
        break missingId;
      }

      return new NumSelectLayoutBinding((LinearLayout) rootView, MainLayout, OKBtn, TitleTxt,
          numSelect);
    }
    // Only the first failed lookup is reported: with OKBtn and TitleTxt both absent, id still
    // holds R.id.OKBtn and the message names it alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
