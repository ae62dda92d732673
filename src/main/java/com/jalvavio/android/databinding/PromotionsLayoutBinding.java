/*
 * Binds the promotions screen layout. inflate inflates promotions_layout, optionally adds its root
 * to a parent, and hands it to bind. bind finds five children by id in a fixed order and builds
 * the binding from the root LinearLayout. A tree missing any of the five makes bind throw rather
 * than return a partial binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PromotionsLayoutBinding implements ViewBinding
{
  private final LinearLayout rootView;

  public final Button BackButton;

  public final Button FilterButton;

  public final ExpandableListView LinesListView;

  /**
   * The Java field name is the camel-case form of the button_save id, the one id in this layout
   * that is not already camel case.
   */
  public final Button buttonSave;

  public final AutoCompleteTextView searchText;

  private PromotionsLayoutBinding(LinearLayout rootView, Button BackButton, Button FilterButton,
      ExpandableListView LinesListView, Button buttonSave, AutoCompleteTextView searchText)
  {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.FilterButton = FilterButton;
    this.LinesListView = LinesListView;
    this.buttonSave = buttonSave;
    this.searchText = searchText;
  }

  @Override
  public LinearLayout getRoot()
  {
    return rootView;
  }

  public static PromotionsLayoutBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  public static PromotionsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent)
  {
    View root = inflater.inflate(R.layout.promotions_layout, parent, false);
    // With attachToParent true, parent must be non-null; addView places the root after the
    // parent's existing children.
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromotionsLayoutBinding bind(View view)
  {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(view, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.FilterButton;
      Button FilterButton = ViewBindings.findChildViewById(view, id);
      if (FilterButton == null) {
        break missingId;
      }

      id = R.id.LinesListView;
      ExpandableListView LinesListView = ViewBindings.findChildViewById(view, id);
      if (LinesListView == null) {
        break missingId;
      }

      // Looked up by the underscore id but stored under buttonSave. Renaming the id in the layout
      // without changing this line makes bind throw.
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(view, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(view, id);
      if (searchText == null) {
        break missingId;
      }

      return new PromotionsLayoutBinding((LinearLayout) view, BackButton, FilterButton, LinesListView,
          buttonSave, searchText);
    }
    // Only runs after a break, so id is the resource that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
