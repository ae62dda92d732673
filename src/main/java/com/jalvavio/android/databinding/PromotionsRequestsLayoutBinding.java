/*
 * Binds the promotion requests list layout, which combines the app's ClearableAutoCompleteTextView
 * and CloseableSpinner with a list and a new-request button under a LinearLayout root. inflate
 * inflates promotions_requests_layout and passes the root to bind. bind resolves the four children
 * before building the binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PromotionsRequestsLayoutBinding implements ViewBinding
{
  private final LinearLayout rootView;

  /**
   * Typed as the custom clearable control, not as the platform AutoCompleteTextView whose name the
   * field reuses.
   */
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  public final ListView ListView;

  public final Button NewButton;

  /**
   * Custom spinner type. bind assigns the found view to this type, so a plain Spinner under this
   * id fails with ClassCastException.
   */
  public final CloseableSpinner Spinner;

  private PromotionsRequestsLayoutBinding(LinearLayout rootView,
      ClearableAutoCompleteTextView AutoCompleteTextView, ListView ListView, Button NewButton,
      CloseableSpinner Spinner)
  {
    this.rootView = rootView;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.ListView = ListView;
    this.NewButton = NewButton;
    this.Spinner = Spinner;
  }

  @Override
  public LinearLayout getRoot()
  {
    return rootView;
  }

  public static PromotionsRequestsLayoutBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  public static PromotionsRequestsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent)
  {
    View root = inflater.inflate(R.layout.promotions_requests_layout, parent, false);
    // Attaching happens after inflation, so parent must be non-null whenever attachToParent is
    // true.
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromotionsRequestsLayoutBinding bind(View view)
  {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(view, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(view, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.NewButton;
      Button NewButton = ViewBindings.findChildViewById(view, id);
      if (NewButton == null) {
        break missingId;
      }

      id = R.id.Spinner;
      CloseableSpinner Spinner = ViewBindings.findChildViewById(view, id);
      if (Spinner == null) {
        break missingId;
      }

      return new PromotionsRequestsLayoutBinding((LinearLayout) view, AutoCompleteTextView, ListView,
          NewButton, Spinner);
    }
    // If AutoCompleteTextView is present but ListView is not, id is still R.id.ListView when the
    // break lands here, and that name is reported.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
