/*
 * Holds references to the child views of one archive row. ArchiveListAdapter.getView fills them
 * once when the row is inflated and keeps the holder as the row's tag. Its fields are public and
 * mutable. On each bind the adapter resets section visibility and fills the shared fields, then
 * passes the holder to the record's SetArchiveView, which fills the fields for that record's type.
 */
package com.jalvavio.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;

public class ArchiveViewHolder {

    /**
     * Shown only in print mode or during suspended-transmit selection, and its checked state comes
     * from the record on every bind.
     */
    public CheckBox CheckBox;

    /**
     * Visible only in print mode. It is green when the record was printed at least once and takes
     * the theme background colour otherwise.
     */
    public View printedMark;

    public TextView CustomerIdTextView;
    public TextView CustomerNameTextView;

    public TextView DocumentTypeLabel;
    public TextView DocumentDateTextView;
    public TextView DocumentTimeTextView;
    public TextView DocumentDueDateLabel;
    public ImageView PaymentTypeImageView;

    public TextView SupplyDateTextView;
    public TextView NetAmountTextView;
    public TextView LinesCount;

    /**
     * Not reset by the adapter's default visibility pass, so it keeps the state the last bind gave
     * it.
     */
    public TableRow baseDocRow;
    public TextView baseDoc;

    public TextView QuestionnaireName;

    public TextView QuestionnaireDate;
    public TextView QuestionnaireTime;

    public TextView ShelfSurveyName;
    public TextView ShelfSurveyDate;
    public TextView ShelfSurveyTime;

    public TextView CancelVisitDate;
    public TextView CancelVisitRemark;
    public TextView CancelVisitReason;
    public TextView CancelVisitTime;

    public TextView CRMDate;
    public TextView CRMTime;
    public TextView CRMTextView;

    public TextView TurnMessageTextView;
    public TextView TurnMessageDate;
    public TextView TurnMessageTime;

    /**
     * Filled from the record's manifest, and its layout is shown only when both AppHash flags are
     * set and the manifest is not empty.
     */
    public TextView RouteNumber;

    public TextView Comment;
    public TextView PODDate;
    public TextView PODAmount;
    public TextView PODDocumentTypeName;

    public TextView EDIReference;
    public TextView EDICancelReference;
    public TextView EDIPlannedReturnDate;
    public TextView EDITitle;

    public LinearLayout DocumentsLayout;
    public LinearLayout QuestionnaireLayout;
    public LinearLayout CancelVisitLayout;
    public LinearLayout CRMLayout;
    public LinearLayout TurnMessageLayout;
    public LinearLayout RouteNumberLayout;
    /**
     * Its background turns red for ERP-rejected records and otherwise goes back to the list
     * selector.
     */
    public LinearLayout ParentLayout;

    public LinearLayout FirstLineLayout;
    public LinearLayout DocumentAmountLayout;
    public LinearLayout ShelfSurveyLayout;
    public LinearLayout PODLayout;
    /**
     * This field, stornoRow, VendingRow and DepositExtraLayout are hidden by the default
     * visibility pass on every bind.
     */
    public ChangeDirectionTableRow LinesCountAndSupplierLayout;

    public ChangeDirectionTableRow stornoRow;
    public TextView invoiceStorno;

    public LinearLayout EDILayout;
    public LinearLayout EDIApprovalSubLayout;

    public LinearLayout SupplierLayout;
    public LinearLayout DepositLayout;
    public TextView SupplierName;

    /**
     * Shows the optional user name in brackets, and only for shared manager-and-user databases.
     */
    public TextView User;
    public TextView DepositTextView;
    public TextView DepositDate;
    public TextView DepositTime;

    public TextView TotalCoins;
    public TextView TotalBills;
    public TextView DepositTotalAmount;

    public LinearLayout CanceledDocumentLayout;
    public TextView CanceledDocumentName;
    public TextView CanceledDocumentBaseDoc;
    public TextView CanceledDocumentDate;
    public TextView CanceledDocumentTime;

    public TextView BagNumber;
    public TextView Replenishment;
    public TextView Refund;

    /**
     * Like baseDocRow, these two are not touched by the default visibility pass.
     */
    public LinearLayout TotalCoinsLayout;
    public LinearLayout TotalBillsLayout;

    public ChangeDirectionTableRow VendingRow;
    public ChangeDirectionTableRow DepositExtraLayout;

    public LinearLayout invoiceCreditLayout;
    public TextView invoiceCreditDate;
    public TextView invoiceCreditTime;
    public TextView invoiceCreditId;
    public TextView invoiceCreditType;
    public TextView invoiceCreditAmount;


    public LinearLayout visitSummeryLayout;
    public TextView visitSummeryDate;
    public TextView visitSummeryTime;
    public TextView visitSummeryStatus;

    public LinearLayout TechLayout;
    public TextView TechName;
    public TextView TechTypeName;
    public TextView TechDate;
    public TextView TechTime;
    public TextView TechTotalPrice;
    public TextView TechCallId;

    public LinearLayout TechEquipmentLayout;
    public TextView TechEquipmentName;
    public TextView TechEquipmentDate;
    public TextView TechEquipmentTime;
    public TextView TechEquipmentLines;
}
