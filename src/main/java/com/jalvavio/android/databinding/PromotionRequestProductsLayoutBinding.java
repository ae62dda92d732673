/*
 * Binds the promotion request products layout, whose LinearLayout root holds eight required
 * children, two of them ChangeDirectionLinearLayout sections. Callers either go through inflate,
 * which inflates promotion_request_products_layout and then calls bind, or call bind on an
 * existing root. bind resolves the children in a fixed order and constructs the binding only when
 * all of them exist.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PromotionRequestProductsLayoutBinding implements ViewBinding
{
  private final LinearLayout rootView;

  /**
   * Custom layout type from the app's controls package. findChildViewById is generic, so the
   * assignment in bind casts the found view to this type, and a view of another class under this
   * id throws ClassCastException.
   */
  public final ChangeDirectionLinearLayout AddProductLayout;

  public final ChangeDirectionLinearLayout AddVarianceLayout;

  public final Button CancelButton;

  public final EditText Comment;

  public final ListView ListView;

  public final Button PeriodButton;

  public final TextView PromotionPeriodLabel;

  public final Button SaveButton;

  private PromotionRequestProductsLayoutBinding(LinearLayout rootView,
      ChangeDirectionLinearLayout AddProductLayout, ChangeDirectionLinearLayout AddVarianceLayout,
      Button CancelButton, EditText Comment, ListView ListView, Button PeriodButton,
      TextView PromotionPeriodLabel, Button SaveButton)
  {
    this.rootView = rootView;
    this.AddProductLayout = AddProductLayout;
    this.AddVarianceLayout = AddVarianceLayout;
    this.CancelButton = CancelButton;
    this.Comment = Comment;
    this.ListView = ListView;
    this.PeriodButton = PeriodButton;
    this.PromotionPeriodLabel = PromotionPeriodLabel;
    this.SaveButton = SaveButton;
  }

  @Override
  public LinearLayout getRoot()
  {
    return rootView;
  }

  public static PromotionRequestProductsLayoutBinding inflate(LayoutInflater inflater)
  {
    // Convenience form with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  public static PromotionRequestProductsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent)
  {
    // inflate returns the layout's root here because attachToRoot is false. If it were true, it
    // would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.promotion_request_products_layout, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromotionRequestProductsLayoutBinding bind(View view)
  {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Labeled block: each break skips the constructor call and falls through to the throw below,
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.AddProductLayout;
      ChangeDirectionLinearLayout AddProductLayout = ViewBindings.findChildViewById(view, id);
      if (AddProductLayout == null) {
        break missingId;
      }

      id = R.id.AddVarianceLayout;
      ChangeDirectionLinearLayout AddVarianceLayout = ViewBindings.findChildViewById(view, id);
      if (AddVarianceLayout == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(view, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.Comment;
      EditText Comment = ViewBindings.findChildViewById(view, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(view, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.PeriodButton;
      Button PeriodButton = ViewBindings.findChildViewById(view, id);
      if (PeriodButton == null) {
        break missingId;
      }

      id = R.id.PromotionPeriodLabel;
      TextView PromotionPeriodLabel = ViewBindings.findChildViewById(view, id);
      if (PromotionPeriodLabel == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(view, id);
      if (SaveButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast to LinearLayout requires
      // the layout's root element to be one.
      return new PromotionRequestProductsLayoutBinding((LinearLayout) view, AddProductLayout,
          AddVarianceLayout, CancelButton, Comment, ListView, PeriodButton, PromotionPeriodLabel,
          SaveButton);
    }
    String missingId = view.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException carrying the full resource name. A tree
    // without SaveButton reports the SaveButton id after the seven earlier lookups succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
