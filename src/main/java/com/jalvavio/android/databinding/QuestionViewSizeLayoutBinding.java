/*
 * Binds the view-size question layout: a LinearLayout root holding three buttons, a seek bar and a
 * text for the selected size. inflate inflates question_view_size_layout and calls bind. bind
 * checks five children by id and reuses the root itself as MainLayout. The binding is built only
 * when all five lookups succeed.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class QuestionViewSizeLayoutBinding implements ViewBinding
{
  private final LinearLayout rootView;

  public final Button DefaultSizeButton;

  /**
   * The same object as rootView. bind does not search for it but casts the root view, so it never
   * causes a missing-view error.
   */
  public final LinearLayout MainLayout;

  public final Button OkButton;

  public final TextView SelectedSize;

  public final Button TitleSizeButton;

  public final SeekBar seekBar;

  private QuestionViewSizeLayoutBinding(LinearLayout rootView, Button DefaultSizeButton,
      LinearLayout MainLayout, Button OkButton, TextView SelectedSize, Button TitleSizeButton,
      SeekBar seekBar)
  {
    this.rootView = rootView;
    this.DefaultSizeButton = DefaultSizeButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.SelectedSize = SelectedSize;
    this.TitleSizeButton = TitleSizeButton;
    this.seekBar = seekBar;
  }

  @Override
  public LinearLayout getRoot()
  {
    return rootView;
  }

  public static QuestionViewSizeLayoutBinding inflate(LayoutInflater inflater)
  {
    // Shortcut with a null parent, so attachToParent must stay false, as it does here.
    return inflate(inflater, null, false);
  }

  public static QuestionViewSizeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent)
  {
    View root = inflater.inflate(R.layout.question_view_size_layout, parent, false);
    // The root is added only after inflating with attachToRoot false, so bind receives the layout
    // root and not the parent.
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuestionViewSizeLayoutBinding bind(View view)
  {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.DefaultSizeButton;
      Button DefaultSizeButton = ViewBindings.findChildViewById(view, id);
      if (DefaultSizeButton == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps R.id.DefaultSizeButton until the next assignment. A
      // failure can therefore only name one of the five looked-up ids.
      LinearLayout MainLayout = (LinearLayout) view;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(view, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.SelectedSize;
      TextView SelectedSize = ViewBindings.findChildViewById(view, id);
      if (SelectedSize == null) {
        break missingId;
      }

      id = R.id.TitleSizeButton;
      Button TitleSizeButton = ViewBindings.findChildViewById(view, id);
      if (TitleSizeButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(view, id);
      if (seekBar == null) {
        break missingId;
      }

      return new QuestionViewSizeLayoutBinding((LinearLayout) view, DefaultSizeButton, MainLayout,
          OkButton, SelectedSize, TitleSizeButton, seekBar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
