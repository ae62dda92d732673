/*
 * Binds the item_group layout, a LinearLayout made of three sections, each held as its own nested
 * binding rather than as a view. bind finds each section's view by id and passes it straight to
 * RowItemBinding, ListItemBinding or InfoItemBinding, in that order. A failure in an earlier
 * section stops the later ones from being looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowItemBinding iconRow;

  @NonNull
  public final ListItemBinding listItem;

  @NonNull
  public final InfoItemBinding footer;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull RowItemBinding iconRow,
      @NonNull ListItemBinding listItem, @NonNull InfoItemBinding footer) {
    this.rootView = rootView;
    this.iconRow = iconRow;
    this.listItem = listItem;
    this.footer = footer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; it is attached separately, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconRow;
      View iconRow = ViewBindings.findChildViewById(rootView, id);
      if (iconRow == null) {
        break missingId;
      }
      // The icon row is bound before R.id.listItem is searched. Only the nested bindings are kept,
      // not the raw section views.
      RowItemBinding binding_iconRow = RowItemBinding.bind(iconRow);

      id = R.id.listItem;
      View listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }
      // ListItemBinding.bind casts the view it is given to ConstraintLayout, so the view under
      // R.id.listItem must be one, or a ClassCastException is thrown.
      ListItemBinding binding_listItem = ListItemBinding.bind(listItem);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      InfoItemBinding binding_footer = InfoItemBinding.bind(footer);

      return new ItemGroupBinding((LinearLayout) rootView, binding_iconRow, binding_listItem,
          binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
