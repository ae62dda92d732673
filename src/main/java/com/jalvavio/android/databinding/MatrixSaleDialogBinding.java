/*
 * Binds the matrix sale dialog layout to typed fields: the root LinearLayout plus sixteen views
 * covering a custom keyboard and its container, barcode and comment labels, four buttons, a column
 * header row, the list, a horizontal scroller and three text labels. inflate creates the tree from
 * R.layout.matrix_sale_dialog and hands it to bind. bind resolves each id in a fixed order and
 * either returns a fully populated binding or throws, naming the first id it could not find. Every
 * field is final and set once, and the binding holds no state beyond these view references.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

/**
 * Only bind calls the private constructor, and it does so after every lookup has returned
 * non-null, so each public field refers to a view in the tree returned by getRoot().
 */
public final class MatrixSaleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Keyboard KeyboardMatrixSaleDialog;

  @NonNull
  public final LinearLayout KeyboardParentLayoutMatrixSaleDialog;

  @NonNull
  public final TextView SelectedCellBarcode;

  @NonNull
  public final ChangeDirectionLinearLayout SelectedCellBarcodeLayout;

  @NonNull
  public final TextView SelectedCellComment;

  @NonNull
  public final Button btnMatrixSaleDialogApplyall;

  @NonNull
  public final Button btnMatrixSaleDialogBack;

  @NonNull
  public final Button btnMatrixSaleDialogClearall;

  @NonNull
  public final Button btnMatrixSaleDialogSave;

  @NonNull
  public final LinearLayout llMatrixSaleDialogColumnsHeader;

  @NonNull
  public final ListView lvMatrixSaleDialog;

  /**
   * This view is not looked up by id: bind stores the root itself here, so this field and
   * getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout matrixSaleDialogMain;

  @NonNull
  public final HorizontalScrollView scrollview;

  @NonNull
  public final TextView txtMatrixSaleDialogCellDesc;

  @NonNull
  public final TextView txtMatrixSaleDialogTitle;

  @NonNull
  public final TextView txtMatrixSaleDialogTotal;

  /**
   * The parameter order must match the argument list in bind. Parameters of the same type, such as
   * the four Buttons or the five TextViews, would still compile if swapped but would bind the
   * wrong view.
   */
  private MatrixSaleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Keyboard KeyboardMatrixSaleDialog,
      @NonNull LinearLayout KeyboardParentLayoutMatrixSaleDialog,
      @NonNull TextView SelectedCellBarcode,
      @NonNull ChangeDirectionLinearLayout SelectedCellBarcodeLayout,
      @NonNull TextView SelectedCellComment, @NonNull Button btnMatrixSaleDialogApplyall,
      @NonNull Button btnMatrixSaleDialogBack, @NonNull Button btnMatrixSaleDialogClearall,
      @NonNull Button btnMatrixSaleDialogSave,
      @NonNull LinearLayout llMatrixSaleDialogColumnsHeader,
      @NonNull ListView lvMatrixSaleDialog, @NonNull LinearLayout matrixSaleDialogMain,
      @NonNull HorizontalScrollView scrollview, @NonNull TextView txtMatrixSaleDialogCellDesc,
      @NonNull TextView txtMatrixSaleDialogTitle, @NonNull TextView txtMatrixSaleDialogTotal) {
    this.rootView = rootView;
    this.KeyboardMatrixSaleDialog = KeyboardMatrixSaleDialog;
    this.KeyboardParentLayoutMatrixSaleDialog = KeyboardParentLayoutMatrixSaleDialog;
    this.SelectedCellBarcode = SelectedCellBarcode;
    this.SelectedCellBarcodeLayout = SelectedCellBarcodeLayout;
    this.SelectedCellComment = SelectedCellComment;
    this.btnMatrixSaleDialogApplyall = btnMatrixSaleDialogApplyall;
    this.btnMatrixSaleDialogBack = btnMatrixSaleDialogBack;
    this.btnMatrixSaleDialogClearall = btnMatrixSaleDialogClearall;
    this.btnMatrixSaleDialogSave = btnMatrixSaleDialogSave;
    this.llMatrixSaleDialogColumnsHeader = llMatrixSaleDialogColumnsHeader;
    this.lvMatrixSaleDialog = lvMatrixSaleDialog;
    this.matrixSaleDialogMain = matrixSaleDialogMain;
    this.scrollview = scrollview;
    this.txtMatrixSaleDialogCellDesc = txtMatrixSaleDialogCellDesc;
    this.txtMatrixSaleDialogTitle = txtMatrixSaleDialogTitle;
    this.txtMatrixSaleDialogTotal = txtMatrixSaleDialogTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived LayoutParams. Use the three-argument
   * form when the content is meant to sit in a known ViewGroup.
   */
  @NonNull
  public static MatrixSaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatrixSaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching LayoutParams; false keeps the
    // inflater from attaching it, and the optional addView below does that step. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.matrix_sale_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatrixSaleDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break out of this labelled block leaves id
    // holding the first view that was not found. Lookups stop at that first gap: with both the
    // back button and the title absent, only btn_matrixSaleDialog_back is reported.
    missingId: {
      id = R.id.Keyboard_matrixSaleDialog;
      Keyboard KeyboardMatrixSaleDialog = ViewBindings.findChildViewById(rootView, id);
      if (KeyboardMatrixSaleDialog == null) {
        break missingId;
      }

      id = R.id.KeyboardParentLayout_matrixSaleDialog;
      LinearLayout KeyboardParentLayoutMatrixSaleDialog = ViewBindings.findChildViewById(rootView, id);
      if (KeyboardParentLayoutMatrixSaleDialog == null) {
        break missingId;
      }

      id = R.id.SelectedCellBarcode;
      TextView SelectedCellBarcode = ViewBindings.findChildViewById(rootView, id);
      if (SelectedCellBarcode == null) {
        break missingId;
      }

      id = R.id.SelectedCellBarcodeLayout;
      ChangeDirectionLinearLayout SelectedCellBarcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (SelectedCellBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.SelectedCellComment;
      TextView SelectedCellComment = ViewBindings.findChildViewById(rootView, id);
      if (SelectedCellComment == null) {
        break missingId;
      }

      id = R.id.btn_matrixSaleDialog_applyall;
      Button btnMatrixSaleDialogApplyall = ViewBindings.findChildViewById(rootView, id);
      if (btnMatrixSaleDialogApplyall == null) {
        break missingId;
      }

      id = R.id.btn_matrixSaleDialog_back;
      Button btnMatrixSaleDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (btnMatrixSaleDialogBack == null) {
        break missingId;
      }

      id = R.id.btn_matrixSaleDialog_clearall;
      Button btnMatrixSaleDialogClearall = ViewBindings.findChildViewById(rootView, id);
      if (btnMatrixSaleDialogClearall == null) {
        break missingId;
      }

      id = R.id.btn_matrixSaleDialog_save;
      Button btnMatrixSaleDialogSave = ViewBindings.findChildViewById(rootView, id);
      if (btnMatrixSaleDialogSave == null) {
        break missingId;
      }

      id = R.id.ll_matrixSaleDialog_ColumnsHeader;
      LinearLayout llMatrixSaleDialogColumnsHeader = ViewBindings.findChildViewById(rootView, id);
      if (llMatrixSaleDialogColumnsHeader == null) {
        break missingId;
      }

      id = R.id.lv_matrixSaleDialog;
      ListView lvMatrixSaleDialog = ViewBindings.findChildViewById(rootView, id);
      if (lvMatrixSaleDialog == null) {
        break missingId;
      }

      // The root is cast in place rather than searched for. If all eleven lookups above succeed
      // but the root is not a LinearLayout, this line throws ClassCastException instead of the
      // missing-view exception.
      LinearLayout matrixSaleDialogMain = (LinearLayout) rootView;

      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txt_matrixSaleDialog_cellDesc;
      TextView txtMatrixSaleDialogCellDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtMatrixSaleDialogCellDesc == null) {
        break missingId;
      }

      id = R.id.txt_matrixSaleDialog_title;
      TextView txtMatrixSaleDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMatrixSaleDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_matrixSaleDialog_total;
      TextView txtMatrixSaleDialogTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtMatrixSaleDialogTotal == null) {
        break missingId;
      }

      return new MatrixSaleDialogBinding((LinearLayout) rootView, KeyboardMatrixSaleDialog,
          KeyboardParentLayoutMatrixSaleDialog, SelectedCellBarcode, SelectedCellBarcodeLayout,
          SelectedCellComment, btnMatrixSaleDialogApplyall, btnMatrixSaleDialogBack,
          btnMatrixSaleDialogClearall, btnMatrixSaleDialogSave, llMatrixSaleDialogColumnsHeader,
          lvMatrixSaleDialog, matrixSaleDialogMain, scrollview, txtMatrixSaleDialogCellDesc,
          txtMatrixSaleDialogTitle, txtMatrixSaleDialogTotal);
    }
    // getResourceName turns the failing id into its package:type/entry form, so with only the
    // scroller absent the message ends in id/scrollview.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null field. Callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
