/*
 * Wraps one inflated manager_approval_request_details_layout tree and exposes each of its required
 * child views as a typed, non-null field. Control flows one way: either inflate overload turns the
 * layout resource into a view tree and hands it to bind, or a caller that already has the tree
 * calls bind directly. bind looks up every required id and builds the instance through the private
 * constructor only when all are present. Otherwise it throws, naming the first absent id. The
 * fields are final, so each one keeps pointing at the same view for as long as the caller holds
 * the binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

/**
 * Holds references only and does no layout work itself; instances come solely from bind because
 * the constructor is private.
 */
public final class ManagerApprovalRequestDetailsLayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot. bind fills it by casting its argument to
   * LinearLayout, so the tree's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child views are public and final, so callers read and update the widgets directly but cannot
   * swap one for another. All are marked non-null because bind refuses to build a binding with any
   * of them absent.
   */
  @NonNull
  public final TextView BasePrice;

  @NonNull
  public final TextView DamageCases;

  @NonNull
  public final TextView DamageUnits;

  @NonNull
  public final TextView Discount;

  @NonNull
  public final TextView ExtraCases;

  @NonNull
  public final TextView ExtraUnits;

  @NonNull
  public final TextView QtyPerCase;

  /**
   * These rows use the project's ChangeDirectionTableRow type. Because
   * ViewBindings.findChildViewById is generic, the assignment in bind casts to this type and fails
   * with ClassCastException if the view carrying the id is of another class.
   */
  @NonNull
  public final ChangeDirectionTableRow TableRow2;

  @NonNull
  public final ChangeDirectionTableRow TableRow3;

  @NonNull
  public final ChangeDirectionTableRow TableRowTotalGM;

  @NonNull
  public final ChangeDirectionTableRow TableRowTotalGMPercent;

  @NonNull
  public final TextView TotalGM;

  @NonNull
  public final TextView TotalGMPercent;

  @NonNull
  public final Button approveBTN;

  @NonNull
  public final Button btnManagerApprovalRequestDetailsAll;

  @NonNull
  public final Button btnManagerApprovalRequestDetailsApproveAll;

  @NonNull
  public final Button btnManagerApprovalRequestDetailsNeedApproval;

  @NonNull
  public final Button btnManagerApprovalRequestDetailsSendResponse;

  @NonNull
  public final ListView lvManagerApprovalRequestDetailsLines;

  @NonNull
  public final TextView price;

  @NonNull
  public final Button rejectBTN;

  @NonNull
  public final LinearLayout topButtons;

  @NonNull
  public final LinearLayout topSecondButtons;

  @NonNull
  public final ChangeDirectionLinearLayout totalAmountLayout;

  @NonNull
  public final TextView txtManagerApprovalRequestDetailsDiscountAmount;

  @NonNull
  public final TextView txtManagerApprovalRequestDetailsRemark;

  @NonNull
  public final TextView txtManagerApprovalRequestDetailsRequestID;

  @NonNull
  public final TextView txtManagerApprovalRequestDetailsTotalAmount;

  @NonNull
  public final TextView txtManagerApprovalRequestDetailsTotalLines;

  /**
   * Stores the views as given and does no checking of its own, so it relies on bind having
   * rejected nulls first.
   */
  private ManagerApprovalRequestDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BasePrice, @NonNull TextView DamageCases, @NonNull TextView DamageUnits,
      @NonNull TextView Discount, @NonNull TextView ExtraCases, @NonNull TextView ExtraUnits,
      @NonNull TextView QtyPerCase, @NonNull ChangeDirectionTableRow TableRow2,
      @NonNull ChangeDirectionTableRow TableRow3, @NonNull ChangeDirectionTableRow TableRowTotalGM,
      @NonNull ChangeDirectionTableRow TableRowTotalGMPercent, @NonNull TextView TotalGM,
      @NonNull TextView TotalGMPercent, @NonNull Button approveBTN,
      @NonNull Button btnManagerApprovalRequestDetailsAll,
      @NonNull Button btnManagerApprovalRequestDetailsApproveAll,
      @NonNull Button btnManagerApprovalRequestDetailsNeedApproval,
      @NonNull Button btnManagerApprovalRequestDetailsSendResponse,
      @NonNull ListView lvManagerApprovalRequestDetailsLines, @NonNull TextView price,
      @NonNull Button rejectBTN, @NonNull LinearLayout topButtons,
      @NonNull LinearLayout topSecondButtons,
      @NonNull ChangeDirectionLinearLayout totalAmountLayout,
      @NonNull TextView txtManagerApprovalRequestDetailsDiscountAmount,
      @NonNull TextView txtManagerApprovalRequestDetailsRemark,
      @NonNull TextView txtManagerApprovalRequestDetailsRequestID,
      @NonNull TextView txtManagerApprovalRequestDetailsTotalAmount,
      @NonNull TextView txtManagerApprovalRequestDetailsTotalLines) {
    this.rootView = rootView;
    this.BasePrice = BasePrice;
    this.DamageCases = DamageCases;
    this.DamageUnits = DamageUnits;
    this.Discount = Discount;
    this.ExtraCases = ExtraCases;
    this.ExtraUnits = ExtraUnits;
    this.QtyPerCase = QtyPerCase;
    this.TableRow2 = TableRow2;
    this.TableRow3 = TableRow3;
    this.TableRowTotalGM = TableRowTotalGM;
    this.TableRowTotalGMPercent = TableRowTotalGMPercent;
    this.TotalGM = TotalGM;
    this.TotalGMPercent = TotalGMPercent;
    this.approveBTN = approveBTN;
    this.btnManagerApprovalRequestDetailsAll = btnManagerApprovalRequestDetailsAll;
    this.btnManagerApprovalRequestDetailsApproveAll = btnManagerApprovalRequestDetailsApproveAll;
    this.btnManagerApprovalRequestDetailsNeedApproval = btnManagerApprovalRequestDetailsNeedApproval;
    this.btnManagerApprovalRequestDetailsSendResponse = btnManagerApprovalRequestDetailsSendResponse;
    this.lvManagerApprovalRequestDetailsLines = lvManagerApprovalRequestDetailsLines;
    this.price = price;
    this.rejectBTN = rejectBTN;
    this.topButtons = topButtons;
    this.topSecondButtons = topSecondButtons;
    this.totalAmountLayout = totalAmountLayout;
    this.txtManagerApprovalRequestDetailsDiscountAmount = txtManagerApprovalRequestDetailsDiscountAmount;
    this.txtManagerApprovalRequestDetailsRemark = txtManagerApprovalRequestDetailsRemark;
    this.txtManagerApprovalRequestDetailsRequestID = txtManagerApprovalRequestDetailsRequestID;
    this.txtManagerApprovalRequestDetailsTotalAmount = txtManagerApprovalRequestDetailsTotalAmount;
    this.txtManagerApprovalRequestDetailsTotalLines = txtManagerApprovalRequestDetailsTotalLines;
  }

  /**
   * Returns the same root instance on every call, typed as LinearLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ManagerApprovalRequestDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build the root's layout parameters for that container even
   * though attaching is deferred. Calling with attachToParent true and a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ManagerApprovalRequestDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the inflater returns the layout's own root
    // rather than the parent, which bind needs as its starting view.
    View root = inflater.inflate(R.layout.manager_approval_request_details_layout, parent, false);
    // Attaching happens here instead, after inflation and before binding; the order does not
    // affect the lookups because bind searches under root, not under parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id makes bind throw, so the failure surfaces at inflation
    // time rather than at the first use of a field.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout holding all required ids, whether it came
   * from inflate or from elsewhere. Lookups run in the order listed. For example, if both
   * DamageCases and price are absent, the block breaks at DamageCases with id still set to
   * R.id.DamageCases, and the exception names only that one, so fixing one absent id can reveal
   * the next.
   */
  @NonNull
  public static ManagerApprovalRequestDetailsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Breaking out of this labelled block skips the return, and that is the only way control
    // reaches the throw below; a full pass returns from inside the block.
    missingId: {
      // id is assigned before each lookup so that, at a break, it already names the view that was
      // not found.
      id = R.id.BasePrice;
      TextView BasePrice = ViewBindings.findChildViewById(rootView, id);
      if (BasePrice == null) {
        break missingId;
      }

      id = R.id.DamageCases;
      TextView DamageCases = ViewBindings.findChildViewById(rootView, id);
      if (DamageCases == null) {
        break missingId;
      }

      id = R.id.DamageUnits;
      TextView DamageUnits = ViewBindings.findChildViewById(rootView, id);
      if (DamageUnits == null) {
        break missingId;
      }

      id = R.id.Discount;
      TextView Discount = ViewBindings.findChildViewById(rootView, id);
      if (Discount == null) {
        break missingId;
      }

      id = R.id.ExtraCases;
      TextView ExtraCases = ViewBindings.findChildViewById(rootView, id);
      if (ExtraCases == null) {
        break missingId;
      }

      id = R.id.ExtraUnits;
      TextView ExtraUnits = ViewBindings.findChildViewById(rootView, id);
      if (ExtraUnits == null) {
        break missingId;
      }

      id = R.id.QtyPerCase;
      TextView QtyPerCase = ViewBindings.findChildViewById(rootView, id);
      if (QtyPerCase == null) {
        break missingId;
      }

      id = R.id.TableRow2;
      ChangeDirectionTableRow TableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow2 == null) {
        break missingId;
      }

      id = R.id.TableRow3;
      ChangeDirectionTableRow TableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow3 == null) {
        break missingId;
      }

      id = R.id.TableRowTotalGM;
      ChangeDirectionTableRow TableRowTotalGM = ViewBindings.findChildViewById(rootView, id);
      if (TableRowTotalGM == null) {
        break missingId;
      }

      id = R.id.TableRowTotalGMPercent;
      ChangeDirectionTableRow TableRowTotalGMPercent = ViewBindings.findChildViewById(rootView, id);
      if (TableRowTotalGMPercent == null) {
        break missingId;
      }

      id = R.id.TotalGM;
      TextView TotalGM = ViewBindings.findChildViewById(rootView, id);
      if (TotalGM == null) {
        break missingId;
      }

      id = R.id.TotalGMPercent;
      TextView TotalGMPercent = ViewBindings.findChildViewById(rootView, id);
      if (TotalGMPercent == null) {
        break missingId;
      }

      id = R.id.approveBTN;
      Button approveBTN = ViewBindings.findChildViewById(rootView, id);
      if (approveBTN == null) {
        break missingId;
      }

      id = R.id.btn_managerApprovalRequestDetails_All;
      Button btnManagerApprovalRequestDetailsAll = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsAll == null) {
        break missingId;
      }

      id = R.id.btn_managerApprovalRequestDetails_ApproveAll;
      Button btnManagerApprovalRequestDetailsApproveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsApproveAll == null) {
        break missingId;
      }

      id = R.id.btn_managerApprovalRequestDetails_NeedApproval;
      Button btnManagerApprovalRequestDetailsNeedApproval = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsNeedApproval == null) {
        break missingId;
      }

      id = R.id.btn_managerApprovalRequestDetails_SendResponse;
      Button btnManagerApprovalRequestDetailsSendResponse = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsSendResponse == null) {
        break missingId;
      }

      id = R.id.lv_managerApprovalRequestDetails_Lines;
      ListView lvManagerApprovalRequestDetailsLines = ViewBindings.findChildViewById(rootView, id);
      if (lvManagerApprovalRequestDetailsLines == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rejectBTN;
      Button rejectBTN = ViewBindings.findChildViewById(rootView, id);
      if (rejectBTN == null) {
        break missingId;
      }

      id = R.id.topButtons;
      LinearLayout topButtons = ViewBindings.findChildViewById(rootView, id);
      if (topButtons == null) {
        break missingId;
      }

      id = R.id.topSecondButtons;
      LinearLayout topSecondButtons = ViewBindings.findChildViewById(rootView, id);
      if (topSecondButtons == null) {
        break missingId;
      }

      id = R.id.totalAmountLayout;
      ChangeDirectionLinearLayout totalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLayout == null) {
        break missingId;
      }

      id = R.id.txt_managerApprovalRequestDetails_discountAmount;
      TextView txtManagerApprovalRequestDetailsDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestDetailsDiscountAmount == null) {
        break missingId;
      }

      id = R.id.txt_managerApprovalRequestDetails_remark;
      TextView txtManagerApprovalRequestDetailsRemark = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestDetailsRemark == null) {
        break missingId;
      }

      id = R.id.txt_managerApprovalRequestDetails_requestID;
      TextView txtManagerApprovalRequestDetailsRequestID = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestDetailsRequestID == null) {
        break missingId;
      }

      id = R.id.txt_managerApprovalRequestDetails_totalAmount;
      TextView txtManagerApprovalRequestDetailsTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestDetailsTotalAmount == null) {
        break missingId;
      }

      id = R.id.txt_managerApprovalRequestDetails_totalLines;
      TextView txtManagerApprovalRequestDetailsTotalLines = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestDetailsTotalLines == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after every lookup succeeds, so a root of another
      // type fails with ClassCastException even when all child ids are present.
      return new ManagerApprovalRequestDetailsLayoutBinding((LinearLayout) rootView, BasePrice,
          DamageCases, DamageUnits, Discount, ExtraCases, ExtraUnits, QtyPerCase, TableRow2,
          TableRow3, TableRowTotalGM, TableRowTotalGMPercent, TotalGM, TotalGMPercent, approveBTN,
          btnManagerApprovalRequestDetailsAll, btnManagerApprovalRequestDetailsApproveAll,
          btnManagerApprovalRequestDetailsNeedApproval,
          btnManagerApprovalRequestDetailsSendResponse, lvManagerApprovalRequestDetailsLines, price,
          rejectBTN, topButtons, topSecondButtons, totalAmountLayout,
          txtManagerApprovalRequestDetailsDiscountAmount, txtManagerApprovalRequestDetailsRemark,
          txtManagerApprovalRequestDetailsRequestID, txtManagerApprovalRequestDetailsTotalAmount,
          txtManagerApprovalRequestDetailsTotalLines);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view in readable text rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a required view that resolved to null; a caller that must
    // tolerate a different layout has to catch it around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
