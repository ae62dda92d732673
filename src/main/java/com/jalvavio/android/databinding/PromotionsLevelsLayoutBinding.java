/*
 * Binds the promotion levels layout: an expandable list, a plain list and two buttons under a
 * LinearLayout root. inflate inflates promotions_levels_layout and delegates to bind. bind checks
 * the four children in declaration order and throws for the first one missing, so a returned
 * binding has every field non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PromotionsLevelsLayoutBinding implements ViewBinding
{
  private final LinearLayout rootView;

  public final ExpandableListView ExpandableListView;

  public final ListView ListView1;

  public final Button PromotionModeButton;

  public final Button ViewGroupButton;

  private PromotionsLevelsLayoutBinding(LinearLayout rootView,
      ExpandableListView ExpandableListView, ListView ListView1, Button PromotionModeButton,
      Button ViewGroupButton)
  {
    this.rootView = rootView;
    this.ExpandableListView = ExpandableListView;
    this.ListView1 = ListView1;
    this.PromotionModeButton = PromotionModeButton;
    this.ViewGroupButton = ViewGroupButton;
  }

  @Override
  public LinearLayout getRoot()
  {
    return rootView;
  }

  public static PromotionsLevelsLayoutBinding inflate(LayoutInflater inflater)
  {
    // Same as inflate(inflater, null, false): with no parent, nothing is attached and no parent
    // layout params are applied.
    return inflate(inflater, null, false);
  }

  public static PromotionsLevelsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent)
  {
    // attachToRoot is fixed to false so that the returned view is the layout root. A given parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.promotions_levels_layout, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromotionsLevelsLayoutBinding bind(View view)
  {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ExpandableListView;
      ExpandableListView ExpandableListView = ViewBindings.findChildViewById(view, id);
      if (ExpandableListView == null) {
        break missingId;
      }

      id = R.id.ListView1;
      ListView ListView1 = ViewBindings.findChildViewById(view, id);
      if (ListView1 == null) {
        break missingId;
      }

      id = R.id.PromotionModeButton;
      Button PromotionModeButton = ViewBindings.findChildViewById(view, id);
      if (PromotionModeButton == null) {
        break missingId;
      }

      id = R.id.ViewGroupButton;
      Button ViewGroupButton = ViewBindings.findChildViewById(view, id);
      if (ViewGroupButton == null) {
        break missingId;
      }

      // Every lookup above succeeded. The root itself is cast here, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new PromotionsLevelsLayoutBinding((LinearLayout) view, ExpandableListView, ListView1,
          PromotionModeButton, ViewGroupButton);
    }
    String missingId = view.getResources().getResourceName(id);
    // The id is turned into its resource name only on this failure path, so the message shows a
    // readable id rather than an integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
