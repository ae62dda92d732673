/*
 * Wraps one inflated archive_list_row_new layout, whose root is a LinearLayout, and exposes each
 * of its required child views as a typed final field, so callers need not look views up by ID. The
 * row can be built in two ways: through either inflate overload, which creates the view tree and
 * hands it to bind, or by passing an already inflated row straight to bind. bind looks up each
 * child ID in a fixed order and stops at the first one it cannot find, throwing an exception that
 * names that ID. If every view is found, bind passes them all to the private constructor. Once
 * built, a binding only holds references and never reassigns them, and getRoot returns the row
 * itself.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

/**
 * Instances exist only after a successful bind, so none of the final fields below is ever null.
 * Each field points into the single view tree rooted at rootView, and the binding holds no other
 * state.
 */
public final class ArchiveListRowNewBinding implements ViewBinding {
  /**
   * The row's top-level view. bind casts it to LinearLayout, so a root of any other type fails
   * with a ClassCastException before this field is set. It is the same object as ParentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first view bind looks up. A row without it is reported as missing R.id.BagNumber before
   * any other ID is checked.
   */
  @NonNull
  public final TextView BagNumber;

  @NonNull
  public final TextView CRMDate;

  /**
   * Typed as plain LinearLayout, so the view under R.id.CRMLayout may be a LinearLayout or any
   * subclass of it. A view of an unrelated class fails the cast in bind.
   */
  @NonNull
  public final LinearLayout CRMLayout;

  @NonNull
  public final TextView CRMTextView;

  @NonNull
  public final TextView CRMTime;

  @NonNull
  public final TextView CancelVisitDate;

  @NonNull
  public final LinearLayout CancelVisitLayout;

  @NonNull
  public final TextView CancelVisitReason;

  @NonNull
  public final TextView CancelVisitRemark;

  @NonNull
  public final TextView CancelVisitTime;

  @NonNull
  public final TextView CanceledDocumentBaseDoc;

  @NonNull
  public final TextView CanceledDocumentDate;

  @NonNull
  public final LinearLayout CanceledDocumentLayout;

  @NonNull
  public final TextView CanceledDocumentName;

  @NonNull
  public final TextView CanceledDocumentTime;

  @NonNull
  public final TextView Comment;

  @NonNull
  public final TextView CustomerName;

  @NonNull
  public final TextView DepositDate;

  /**
   * Typed as the project's ChangeDirectionTableRow. The layout must declare a view of that class
   * under this ID, or the assignment in bind throws a ClassCastException instead of taking the
   * missing-view path.
   */
  @NonNull
  public final ChangeDirectionTableRow DepositExtraLayout;

  @NonNull
  public final LinearLayout DepositLayout;

  @NonNull
  public final TextView DepositTextView;

  @NonNull
  public final TextView DepositTime;

  @NonNull
  public final TextView DepositTotalAmount;

  /**
   * Typed as ChangeDirectionLinearLayout, like the other fields ending in Layout that use this
   * type. The same class-match rule applies as for the ChangeDirectionTableRow fields.
   */
  @NonNull
  public final ChangeDirectionLinearLayout DepositTotalAmountLayout;

  @NonNull
  public final ChangeDirectionLinearLayout DocumentAmountLayout;

  @NonNull
  public final LinearLayout DocumentsLayout;

  @NonNull
  public final ChangeDirectionLinearLayout EDIApprovalSubLayout;

  @NonNull
  public final TextView EDICancelReference;

  @NonNull
  public final ChangeDirectionLinearLayout EDICancelReferenceLayout;

  @NonNull
  public final LinearLayout EDILayout;

  @NonNull
  public final TextView EDIPlannedReturnDate;

  @NonNull
  public final ChangeDirectionLinearLayout EDIPlannedReturnDateLayout;

  @NonNull
  public final TextView EDIReference;

  @NonNull
  public final TextView EDITitle;

  @NonNull
  public final ChangeDirectionLinearLayout FirstLineLayout;

  @NonNull
  public final ChangeDirectionTableRow LinesCountAndSupplierLayout;

  @NonNull
  public final TextView PODAmount;

  @NonNull
  public final TextView PODDate;

  @NonNull
  public final TextView PODDocumentTypeName;

  @NonNull
  public final LinearLayout PODLayout;

  /**
   * Not looked up by ID: bind assigns the root itself to this field. ParentLayout, rootView and
   * getRoot() therefore all refer to one LinearLayout, and a change made through one of them shows
   * through the others.
   */
  @NonNull
  public final LinearLayout ParentLayout;

  @NonNull
  public final TextView QuestionnaireDate;

  @NonNull
  public final LinearLayout QuestionnaireLayout;

  @NonNull
  public final TextView QuestionnaireName;

  @NonNull
  public final TextView QuestionnaireTime;

  @NonNull
  public final TextView Refund;

  @NonNull
  public final TextView Replenishment;

  @NonNull
  public final TextView RouteNumber;

  @NonNull
  public final ChangeDirectionLinearLayout RouteNumberLayout;

  @NonNull
  public final TextView ShelfSurveyDate;

  @NonNull
  public final LinearLayout ShelfSurveyLayout;

  @NonNull
  public final TextView ShelfSurveyName;

  @NonNull
  public final TextView ShelfSurveyTime;

  @NonNull
  public final ChangeDirectionLinearLayout SupplierLayout;

  @NonNull
  public final TextView SupplierName;

  @NonNull
  public final TextView TotalBills;

  @NonNull
  public final ChangeDirectionLinearLayout TotalBillsLayout;

  @NonNull
  public final TextView TotalCoins;

  @NonNull
  public final ChangeDirectionLinearLayout TotalCoinsLayout;

  @NonNull
  public final TextView TurnMessageDate;

  @NonNull
  public final LinearLayout TurnMessageLayout;

  @NonNull
  public final TextView TurnMessageTextView;

  @NonNull
  public final TextView TurnMessageTime;

  @NonNull
  public final TextView User;

  /**
   * Another ChangeDirectionTableRow, looked up under R.id.VendingRow. It follows the same rule as
   * DepositExtraLayout: a view of another class under that ID fails with a ClassCastException, not
   * the missing-view exception.
   */
  @NonNull
  public final ChangeDirectionTableRow VendingRow;

  /**
   * Bound from R.id.archive_row_dco_label. The field name is the camel-case form of that ID, so a
   * text search of the layout for the field name will not find the view.
   */
  @NonNull
  public final TextView archiveRowDcoLabel;

  @NonNull
  public final TextView baseDoc;

  @NonNull
  public final ChangeDirectionTableRow baseDocRow;

  /**
   * A CheckBox, so its checked state can be read or set through the usual CompoundButton calls.
   * This class attaches no listener to it and never reads its state.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * col1, col3, col4 and col5 are each bound from the ID of the same name, in that order, in bind.
   */
  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col3;

  @NonNull
  public final TextView col4;

  @NonNull
  public final TextView col5;

  @NonNull
  public final ChangeDirectionLinearLayout creditExtraLayout;

  @NonNull
  public final ChangeDirectionLinearLayout creditInvoiceTypeLayout;

  @NonNull
  public final ChangeDirectionLinearLayout creditTotalAmountLayout;

  @NonNull
  public final TextView documentTime;

  @NonNull
  public final TextView dueDateTxt;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView invoiceCreditAmount;

  @NonNull
  public final TextView invoiceCreditDate;

  @NonNull
  public final TextView invoiceCreditId;

  @NonNull
  public final LinearLayout invoiceCreditLayout;

  @NonNull
  public final TextView invoiceCreditTime;

  @NonNull
  public final TextView invoiceCreditType;

  @NonNull
  public final TextView invoiceStorno;

  @NonNull
  public final TextView linesCount;

  /**
   * Typed as plain View, so only View methods are available without a further cast. bind accepts a
   * view of any class under R.id.printedMark.
   */
  @NonNull
  public final View printedMark;

  @NonNull
  public final ChangeDirectionTableRow stornoRow;

  /**
   * The visitSummery views are the last four lookups in bind. A missing visitSummeryTime is
   * therefore detected only after every other required view has been found.
   */
  @NonNull
  public final TextView visitSummeryDate;

  @NonNull
  public final LinearLayout visitSummeryLayout;

  @NonNull
  public final TextView visitSummeryStatus;

  @NonNull
  public final TextView visitSummeryTime;

  /**
   * Private, so bind is the only way to create a binding, and every instance comes from a root
   * whose required views were all found. The arguments are positional and many share the type
   * TextView, so bind's call must list them in exactly this order. Swapping two TextView arguments
   * would still compile but would bind each field to the other's view.
   */
  private ArchiveListRowNewBinding(@NonNull LinearLayout rootView, @NonNull TextView BagNumber,
      @NonNull TextView CRMDate, @NonNull LinearLayout CRMLayout, @NonNull TextView CRMTextView,
      @NonNull TextView CRMTime, @NonNull TextView CancelVisitDate,
      @NonNull LinearLayout CancelVisitLayout, @NonNull TextView CancelVisitReason,
      @NonNull TextView CancelVisitRemark, @NonNull TextView CancelVisitTime,
      @NonNull TextView CanceledDocumentBaseDoc, @NonNull TextView CanceledDocumentDate,
      @NonNull LinearLayout CanceledDocumentLayout, @NonNull TextView CanceledDocumentName,
      @NonNull TextView CanceledDocumentTime, @NonNull TextView Comment,
      @NonNull TextView CustomerName, @NonNull TextView DepositDate,
      @NonNull ChangeDirectionTableRow DepositExtraLayout, @NonNull LinearLayout DepositLayout,
      @NonNull TextView DepositTextView, @NonNull TextView DepositTime,
      @NonNull TextView DepositTotalAmount,
      @NonNull ChangeDirectionLinearLayout DepositTotalAmountLayout,
      @NonNull ChangeDirectionLinearLayout DocumentAmountLayout,
      @NonNull LinearLayout DocumentsLayout,
      @NonNull ChangeDirectionLinearLayout EDIApprovalSubLayout,
      @NonNull TextView EDICancelReference,
      @NonNull ChangeDirectionLinearLayout EDICancelReferenceLayout,
      @NonNull LinearLayout EDILayout, @NonNull TextView EDIPlannedReturnDate,
      @NonNull ChangeDirectionLinearLayout EDIPlannedReturnDateLayout,
      @NonNull TextView EDIReference, @NonNull TextView EDITitle,
      @NonNull ChangeDirectionLinearLayout FirstLineLayout,
      @NonNull ChangeDirectionTableRow LinesCountAndSupplierLayout, @NonNull TextView PODAmount,
      @NonNull TextView PODDate, @NonNull TextView PODDocumentTypeName,
      @NonNull LinearLayout PODLayout, @NonNull LinearLayout ParentLayout,
      @NonNull TextView QuestionnaireDate, @NonNull LinearLayout QuestionnaireLayout,
      @NonNull TextView QuestionnaireName, @NonNull TextView QuestionnaireTime,
      @NonNull TextView Refund, @NonNull TextView Replenishment, @NonNull TextView RouteNumber,
      @NonNull ChangeDirectionLinearLayout RouteNumberLayout, @NonNull TextView ShelfSurveyDate,
      @NonNull LinearLayout ShelfSurveyLayout, @NonNull TextView ShelfSurveyName,
      @NonNull TextView ShelfSurveyTime, @NonNull ChangeDirectionLinearLayout SupplierLayout,
      @NonNull TextView SupplierName, @NonNull TextView TotalBills,
      @NonNull ChangeDirectionLinearLayout TotalBillsLayout, @NonNull TextView TotalCoins,
      @NonNull ChangeDirectionLinearLayout TotalCoinsLayout, @NonNull TextView TurnMessageDate,
      @NonNull LinearLayout TurnMessageLayout, @NonNull TextView TurnMessageTextView,
      @NonNull TextView TurnMessageTime, @NonNull TextView User,
      @NonNull ChangeDirectionTableRow VendingRow, @NonNull TextView archiveRowDcoLabel,
      @NonNull TextView baseDoc, @NonNull ChangeDirectionTableRow baseDocRow,
      @NonNull CheckBox checkbox, @NonNull TextView col1, @NonNull TextView col3,
      @NonNull TextView col4, @NonNull TextView col5,
      @NonNull ChangeDirectionLinearLayout creditExtraLayout,
      @NonNull ChangeDirectionLinearLayout creditInvoiceTypeLayout,
      @NonNull ChangeDirectionLinearLayout creditTotalAmountLayout,
      @NonNull TextView documentTime, @NonNull TextView dueDateTxt, @NonNull ImageView imageView1,
      @NonNull TextView invoiceCreditAmount, @NonNull TextView invoiceCreditDate,
      @NonNull TextView invoiceCreditId, @NonNull LinearLayout invoiceCreditLayout,
      @NonNull TextView invoiceCreditTime, @NonNull TextView invoiceCreditType,
      @NonNull TextView invoiceStorno, @NonNull TextView linesCount, @NonNull View printedMark,
      @NonNull ChangeDirectionTableRow stornoRow, @NonNull TextView visitSummeryDate,
      @NonNull LinearLayout visitSummeryLayout, @NonNull TextView visitSummeryStatus,
      @NonNull TextView visitSummeryTime) {
    // Each assignment stores a reference only. No view is created, copied or changed here, and
    // nothing is null-checked because bind has already rejected every null lookup.
    this.rootView = rootView;
    this.BagNumber = BagNumber;
    this.CRMDate = CRMDate;
    this.CRMLayout = CRMLayout;
    this.CRMTextView = CRMTextView;
    this.CRMTime = CRMTime;
    this.CancelVisitDate = CancelVisitDate;
    this.CancelVisitLayout = CancelVisitLayout;
    this.CancelVisitReason = CancelVisitReason;
    this.CancelVisitRemark = CancelVisitRemark;
    this.CancelVisitTime = CancelVisitTime;
    this.CanceledDocumentBaseDoc = CanceledDocumentBaseDoc;
    this.CanceledDocumentDate = CanceledDocumentDate;
    this.CanceledDocumentLayout = CanceledDocumentLayout;
    this.CanceledDocumentName = CanceledDocumentName;
    this.CanceledDocumentTime = CanceledDocumentTime;
    this.Comment = Comment;
    this.CustomerName = CustomerName;
    this.DepositDate = DepositDate;
    this.DepositExtraLayout = DepositExtraLayout;
    this.DepositLayout = DepositLayout;
    this.DepositTextView = DepositTextView;
    this.DepositTime = DepositTime;
    this.DepositTotalAmount = DepositTotalAmount;
    this.DepositTotalAmountLayout = DepositTotalAmountLayout;
    this.DocumentAmountLayout = DocumentAmountLayout;
    this.DocumentsLayout = DocumentsLayout;
    this.EDIApprovalSubLayout = EDIApprovalSubLayout;
    this.EDICancelReference = EDICancelReference;
    this.EDICancelReferenceLayout = EDICancelReferenceLayout;
    this.EDILayout = EDILayout;
    this.EDIPlannedReturnDate = EDIPlannedReturnDate;
    this.EDIPlannedReturnDateLayout = EDIPlannedReturnDateLayout;
    this.EDIReference = EDIReference;
    this.EDITitle = EDITitle;
    this.FirstLineLayout = FirstLineLayout;
    this.LinesCountAndSupplierLayout = LinesCountAndSupplierLayout;
    this.PODAmount = PODAmount;
    this.PODDate = PODDate;
    this.PODDocumentTypeName = PODDocumentTypeName;
    this.PODLayout = PODLayout;
    // Receives the same object as rootView, because bind passes the cast root for both parameters.
    this.ParentLayout = ParentLayout;
    this.QuestionnaireDate = QuestionnaireDate;
    this.QuestionnaireLayout = QuestionnaireLayout;
    this.QuestionnaireName = QuestionnaireName;
    this.QuestionnaireTime = QuestionnaireTime;
    this.Refund = Refund;
    this.Replenishment = Replenishment;
    this.RouteNumber = RouteNumber;
    this.RouteNumberLayout = RouteNumberLayout;
    this.ShelfSurveyDate = ShelfSurveyDate;
    this.ShelfSurveyLayout = ShelfSurveyLayout;
    this.ShelfSurveyName = ShelfSurveyName;
    this.ShelfSurveyTime = ShelfSurveyTime;
    this.SupplierLayout = SupplierLayout;
    this.SupplierName = SupplierName;
    this.TotalBills = TotalBills;
    this.TotalBillsLayout = TotalBillsLayout;
    this.TotalCoins = TotalCoins;
    this.TotalCoinsLayout = TotalCoinsLayout;
    this.TurnMessageDate = TurnMessageDate;
    this.TurnMessageLayout = TurnMessageLayout;
    this.TurnMessageTextView = TurnMessageTextView;
    this.TurnMessageTime = TurnMessageTime;
    this.User = User;
    this.VendingRow = VendingRow;
    this.archiveRowDcoLabel = archiveRowDcoLabel;
    this.baseDoc = baseDoc;
    this.baseDocRow = baseDocRow;
    this.checkbox = checkbox;
    this.col1 = col1;
    this.col3 = col3;
    this.col4 = col4;
    this.col5 = col5;
    this.creditExtraLayout = creditExtraLayout;
    this.creditInvoiceTypeLayout = creditInvoiceTypeLayout;
    this.creditTotalAmountLayout = creditTotalAmountLayout;
    this.documentTime = documentTime;
    this.dueDateTxt = dueDateTxt;
    this.imageView1 = imageView1;
    this.invoiceCreditAmount = invoiceCreditAmount;
    this.invoiceCreditDate = invoiceCreditDate;
    this.invoiceCreditId = invoiceCreditId;
    this.invoiceCreditLayout = invoiceCreditLayout;
    this.invoiceCreditTime = invoiceCreditTime;
    this.invoiceCreditType = invoiceCreditType;
    this.invoiceStorno = invoiceStorno;
    this.linesCount = linesCount;
    this.printedMark = printedMark;
    this.stornoRow = stornoRow;
    this.visitSummeryDate = visitSummeryDate;
    this.visitSummeryLayout = visitSummeryLayout;
    this.visitSummeryStatus = visitSummeryStatus;
    this.visitSummeryTime = visitSummeryTime;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
   * row without a cast. It returns the same instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater ignores
   * the layout parameters declared on the XML root, and the caller must add the returned row to a
   * container itself.
   */
  @NonNull
  public static ArchiveListRowNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is then called on it.
   * With a null parent and false, this overload behaves exactly like the one-argument inflate.
   */
  @NonNull
  public static ArchiveListRowNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the row's own root rather than the
    // parent. parent is still passed so the inflater can build layout parameters of the parent's
    // type for the root. Attaching, when asked for, happens on the next lines instead.
    View root = inflater.inflate(R.layout.archive_list_row_new, parent, false);
    if (attachToParent) {
      // The row is attached before bind runs, so if bind throws, the row stays in parent.
      parent.addView(root);
    }
    // All lookups happen in bind. inflate adds nothing beyond creating the root and, optionally,
    // attaching it.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate, as long as it is the root of
   * this row layout. Every call searches the tree again, so keeping the returned binding avoids
   * repeating the lookups for the same row.
   */
  @NonNull
  public static ArchiveListRowNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // missingId labels a block, not a loop. Each break jumps to the statement after the closing
    // brace, and only a complete run reaches the return inside the block. The label and the String
    // local declared after the block share a name, but Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // id is assigned before each lookup rather than after, so when a lookup returns null the
      // exception names exactly the ID that failed. For example, if BagNumber is found but CRMDate
      // is not, id holds R.id.CRMDate when the block is left.
      id = R.id.BagNumber;
      // ViewBindings.findChildViewById searches the views beneath rootView. If rootView is not a
      // ViewGroup it returns null, so bind then fails at this first lookup and reports BagNumber.
      TextView BagNumber = ViewBindings.findChildViewById(rootView, id);
      if (BagNumber == null) {
        break missingId;
      }

      id = R.id.CRMDate;
      TextView CRMDate = ViewBindings.findChildViewById(rootView, id);
      if (CRMDate == null) {
        break missingId;
      }

      id = R.id.CRMLayout;
      LinearLayout CRMLayout = ViewBindings.findChildViewById(rootView, id);
      if (CRMLayout == null) {
        break missingId;
      }

      id = R.id.CRMTextView;
      TextView CRMTextView = ViewBindings.findChildViewById(rootView, id);
      if (CRMTextView == null) {
        break missingId;
      }

      id = R.id.CRMTime;
      TextView CRMTime = ViewBindings.findChildViewById(rootView, id);
      if (CRMTime == null) {
        break missingId;
      }

      id = R.id.CancelVisitDate;
      TextView CancelVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (CancelVisitDate == null) {
        break missingId;
      }

      id = R.id.CancelVisitLayout;
      LinearLayout CancelVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (CancelVisitLayout == null) {
        break missingId;
      }

      id = R.id.CancelVisitReason;
      TextView CancelVisitReason = ViewBindings.findChildViewById(rootView, id);
      if (CancelVisitReason == null) {
        break missingId;
      }

      id = R.id.CancelVisitRemark;
      TextView CancelVisitRemark = ViewBindings.findChildViewById(rootView, id);
      if (CancelVisitRemark == null) {
        break missingId;
      }

      id = R.id.CancelVisitTime;
      TextView CancelVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (CancelVisitTime == null) {
        break missingId;
      }

      id = R.id.CanceledDocumentBaseDoc;
      TextView CanceledDocumentBaseDoc = ViewBindings.findChildViewById(rootView, id);
      if (CanceledDocumentBaseDoc == null) {
        break missingId;
      }

      id = R.id.CanceledDocumentDate;
      TextView CanceledDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (CanceledDocumentDate == null) {
        break missingId;
      }

      id = R.id.CanceledDocumentLayout;
      LinearLayout CanceledDocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (CanceledDocumentLayout == null) {
        break missingId;
      }

      id = R.id.CanceledDocumentName;
      TextView CanceledDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (CanceledDocumentName == null) {
        break missingId;
      }

      id = R.id.CanceledDocumentTime;
      TextView CanceledDocumentTime = ViewBindings.findChildViewById(rootView, id);
      if (CanceledDocumentTime == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextView Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.DepositDate;
      TextView DepositDate = ViewBindings.findChildViewById(rootView, id);
      if (DepositDate == null) {
        break missingId;
      }

      id = R.id.DepositExtraLayout;
      // The lookup's generic result is cast to ChangeDirectionTableRow at this assignment. A view
      // of another class under this ID therefore throws a ClassCastException here rather than
      // reaching the missing-view path.
      ChangeDirectionTableRow DepositExtraLayout = ViewBindings.findChildViewById(rootView, id);
      if (DepositExtraLayout == null) {
        break missingId;
      }

      id = R.id.DepositLayout;
      LinearLayout DepositLayout = ViewBindings.findChildViewById(rootView, id);
      if (DepositLayout == null) {
        break missingId;
      }

      id = R.id.DepositTextView;
      TextView DepositTextView = ViewBindings.findChildViewById(rootView, id);
      if (DepositTextView == null) {
        break missingId;
      }

      id = R.id.DepositTime;
      TextView DepositTime = ViewBindings.findChildViewById(rootView, id);
      if (DepositTime == null) {
        break missingId;
      }

      id = R.id.DepositTotalAmount;
      TextView DepositTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (DepositTotalAmount == null) {
        break missingId;
      }

      id = R.id.DepositTotalAmountLayout;
      // Same rule as above, for ChangeDirectionLinearLayout: the declared type of the local sets
      // the cast applied to the lookup result.
      ChangeDirectionLinearLayout DepositTotalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (DepositTotalAmountLayout == null) {
        break missingId;
      }

      id = R.id.DocumentAmountLayout;
      ChangeDirectionLinearLayout DocumentAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (DocumentAmountLayout == null) {
        break missingId;
      }

      id = R.id.DocumentsLayout;
      LinearLayout DocumentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (DocumentsLayout == null) {
        break missingId;
      }

      id = R.id.EDIApprovalSubLayout;
      ChangeDirectionLinearLayout EDIApprovalSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (EDIApprovalSubLayout == null) {
        break missingId;
      }

      id = R.id.EDICancelReference;
      TextView EDICancelReference = ViewBindings.findChildViewById(rootView, id);
      if (EDICancelReference == null) {
        break missingId;
      }

      id = R.id.EDICancelReferenceLayout;
      ChangeDirectionLinearLayout EDICancelReferenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (EDICancelReferenceLayout == null) {
        break missingId;
      }

      id = R.id.EDILayout;
      LinearLayout EDILayout = ViewBindings.findChildViewById(rootView, id);
      if (EDILayout == null) {
        break missingId;
      }

      id = R.id.EDIPlannedReturnDate;
      TextView EDIPlannedReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (EDIPlannedReturnDate == null) {
        break missingId;
      }

      id = R.id.EDIPlannedReturnDateLayout;
      ChangeDirectionLinearLayout EDIPlannedReturnDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (EDIPlannedReturnDateLayout == null) {
        break missingId;
      }

      id = R.id.EDIReference;
      TextView EDIReference = ViewBindings.findChildViewById(rootView, id);
      if (EDIReference == null) {
        break missingId;
      }

      id = R.id.EDITitle;
      TextView EDITitle = ViewBindings.findChildViewById(rootView, id);
      if (EDITitle == null) {
        break missingId;
      }

      id = R.id.FirstLineLayout;
      ChangeDirectionLinearLayout FirstLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (FirstLineLayout == null) {
        break missingId;
      }

      id = R.id.LinesCountAndSupplierLayout;
      ChangeDirectionTableRow LinesCountAndSupplierLayout = ViewBindings.findChildViewById(rootView, id);
      if (LinesCountAndSupplierLayout == null) {
        break missingId;
      }

      id = R.id.PODAmount;
      TextView PODAmount = ViewBindings.findChildViewById(rootView, id);
      if (PODAmount == null) {
        break missingId;
      }

      id = R.id.PODDate;
      TextView PODDate = ViewBindings.findChildViewById(rootView, id);
      if (PODDate == null) {
        break missingId;
      }

      id = R.id.PODDocumentTypeName;
      TextView PODDocumentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (PODDocumentTypeName == null) {
        break missingId;
      }

      id = R.id.PODLayout;
      LinearLayout PODLayout = ViewBindings.findChildViewById(rootView, id);
      if (PODLayout == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself. This cast runs only after all earlier
      // lookups succeed, and it throws a ClassCastException if the root is some other kind of
      // ViewGroup.
      LinearLayout ParentLayout = (LinearLayout) rootView;

      // Lookups resume in the constructor's parameter order, which keeps the reported ID
      // predictable. The first absent view in this order is the one named, even if later views are
      // absent too.
      id = R.id.QuestionnaireDate;
      TextView QuestionnaireDate = ViewBindings.findChildViewById(rootView, id);
      if (QuestionnaireDate == null) {
        break missingId;
      }

      id = R.id.QuestionnaireLayout;
      LinearLayout QuestionnaireLayout = ViewBindings.findChildViewById(rootView, id);
      if (QuestionnaireLayout == null) {
        break missingId;
      }

      id = R.id.QuestionnaireName;
      TextView QuestionnaireName = ViewBindings.findChildViewById(rootView, id);
      if (QuestionnaireName == null) {
        break missingId;
      }

      id = R.id.QuestionnaireTime;
      TextView QuestionnaireTime = ViewBindings.findChildViewById(rootView, id);
      if (QuestionnaireTime == null) {
        break missingId;
      }

      id = R.id.Refund;
      TextView Refund = ViewBindings.findChildViewById(rootView, id);
      if (Refund == null) {
        break missingId;
      }

      id = R.id.Replenishment;
      TextView Replenishment = ViewBindings.findChildViewById(rootView, id);
      if (Replenishment == null) {
        break missingId;
      }

      id = R.id.RouteNumber;
      TextView RouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (RouteNumber == null) {
        break missingId;
      }

      id = R.id.RouteNumberLayout;
      ChangeDirectionLinearLayout RouteNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (RouteNumberLayout == null) {
        break missingId;
      }

      id = R.id.ShelfSurveyDate;
      TextView ShelfSurveyDate = ViewBindings.findChildViewById(rootView, id);
      if (ShelfSurveyDate == null) {
        break missingId;
      }

      id = R.id.ShelfSurveyLayout;
      LinearLayout ShelfSurveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ShelfSurveyLayout == null) {
        break missingId;
      }

      id = R.id.ShelfSurveyName;
      TextView ShelfSurveyName = ViewBindings.findChildViewById(rootView, id);
      if (ShelfSurveyName == null) {
        break missingId;
      }

      id = R.id.ShelfSurveyTime;
      TextView ShelfSurveyTime = ViewBindings.findChildViewById(rootView, id);
      if (ShelfSurveyTime == null) {
        break missingId;
      }

      id = R.id.SupplierLayout;
      ChangeDirectionLinearLayout SupplierLayout = ViewBindings.findChildViewById(rootView, id);
      if (SupplierLayout == null) {
        break missingId;
      }

      id = R.id.SupplierName;
      TextView SupplierName = ViewBindings.findChildViewById(rootView, id);
      if (SupplierName == null) {
        break missingId;
      }

      id = R.id.TotalBills;
      TextView TotalBills = ViewBindings.findChildViewById(rootView, id);
      if (TotalBills == null) {
        break missingId;
      }

      id = R.id.TotalBillsLayout;
      ChangeDirectionLinearLayout TotalBillsLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalBillsLayout == null) {
        break missingId;
      }

      id = R.id.TotalCoins;
      TextView TotalCoins = ViewBindings.findChildViewById(rootView, id);
      if (TotalCoins == null) {
        break missingId;
      }

      id = R.id.TotalCoinsLayout;
      ChangeDirectionLinearLayout TotalCoinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalCoinsLayout == null) {
        break missingId;
      }

      id = R.id.TurnMessageDate;
      TextView TurnMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageDate == null) {
        break missingId;
      }

      id = R.id.TurnMessageLayout;
      LinearLayout TurnMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageLayout == null) {
        break missingId;
      }

      id = R.id.TurnMessageTextView;
      TextView TurnMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageTextView == null) {
        break missingId;
      }

      id = R.id.TurnMessageTime;
      TextView TurnMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (TurnMessageTime == null) {
        break missingId;
      }

      id = R.id.User;
      TextView User = ViewBindings.findChildViewById(rootView, id);
      if (User == null) {
        break missingId;
      }

      id = R.id.VendingRow;
      ChangeDirectionTableRow VendingRow = ViewBindings.findChildViewById(rootView, id);
      if (VendingRow == null) {
        break missingId;
      }

      // The only lookup whose ID is written with underscores. Its local and field use the
      // camel-case name archiveRowDcoLabel.
      id = R.id.archive_row_dco_label;
      TextView archiveRowDcoLabel = ViewBindings.findChildViewById(rootView, id);
      if (archiveRowDcoLabel == null) {
        break missingId;
      }

      id = R.id.baseDoc;
      TextView baseDoc = ViewBindings.findChildViewById(rootView, id);
      if (baseDoc == null) {
        break missingId;
      }

      id = R.id.baseDocRow;
      ChangeDirectionTableRow baseDocRow = ViewBindings.findChildViewById(rootView, id);
      if (baseDocRow == null) {
        break missingId;
      }

      // The declared CheckBox type casts the result, so a view of another class under
      // R.id.checkbox throws a ClassCastException here.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.col1;
      TextView col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col3;
      TextView col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      id = R.id.col4;
      TextView col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      id = R.id.col5;
      TextView col5 = ViewBindings.findChildViewById(rootView, id);
      if (col5 == null) {
        break missingId;
      }

      id = R.id.creditExtraLayout;
      ChangeDirectionLinearLayout creditExtraLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditExtraLayout == null) {
        break missingId;
      }

      id = R.id.creditInvoiceTypeLayout;
      ChangeDirectionLinearLayout creditInvoiceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditInvoiceTypeLayout == null) {
        break missingId;
      }

      id = R.id.creditTotalAmountLayout;
      ChangeDirectionLinearLayout creditTotalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditTotalAmountLayout == null) {
        break missingId;
      }

      id = R.id.documentTime;
      TextView documentTime = ViewBindings.findChildViewById(rootView, id);
      if (documentTime == null) {
        break missingId;
      }

      id = R.id.dueDateTxt;
      TextView dueDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dueDateTxt == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.invoiceCreditAmount;
      TextView invoiceCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCreditAmount == null) {
        break missingId;
      }

      id = R.id.invoiceCreditDate;
      TextView invoiceCreditDate = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCreditDate == null) {
        break missingId;
      }

      id = R.id.invoiceCreditId;
      TextView invoiceCreditId = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCreditId == null) {
        break missingId;
      }

      id = R.id.invoiceCreditLayout;
      LinearLayout invoiceCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCreditLayout == null) {
        break missingId;
      }

      id = R.id.invoiceCreditTime;
      TextView invoiceCreditTime = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCreditTime == null) {
        break missingId;
      }

      id = R.id.invoiceCreditType;
      TextView invoiceCreditType = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCreditType == null) {
        break missingId;
      }

      id = R.id.invoiceStorno;
      TextView invoiceStorno = ViewBindings.findChildViewById(rootView, id);
      if (invoiceStorno == null) {
        break missingId;
      }

      id = R.id.linesCount;
      TextView linesCount = ViewBindings.findChildViewById(rootView, id);
      if (linesCount == null) {
        break missingId;
      }

      // No cast beyond View applies here, so this lookup can fail only by returning null, never
      // with a ClassCastException.
      id = R.id.printedMark;
      View printedMark = ViewBindings.findChildViewById(rootView, id);
      if (printedMark == null) {
        break missingId;
      }

      id = R.id.stornoRow;
      ChangeDirectionTableRow stornoRow = ViewBindings.findChildViewById(rootView, id);
      if (stornoRow == null) {
        break missingId;
      }

      id = R.id.visitSummeryDate;
      TextView visitSummeryDate = ViewBindings.findChildViewById(rootView, id);
      if (visitSummeryDate == null) {
        break missingId;
      }

      id = R.id.visitSummeryLayout;
      LinearLayout visitSummeryLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitSummeryLayout == null) {
        break missingId;
      }

      id = R.id.visitSummeryStatus;
      TextView visitSummeryStatus = ViewBindings.findChildViewById(rootView, id);
      if (visitSummeryStatus == null) {
        break missingId;
      }

      // The final lookup. Passing its null check means every required view exists under the root.
      id = R.id.visitSummeryTime;
      TextView visitSummeryTime = ViewBindings.findChildViewById(rootView, id);
      if (visitSummeryTime == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast to LinearLayout again, and
      // this cast cannot fail here because the same cast already succeeded for ParentLayout.
      return new ArchiveListRowNewBinding((LinearLayout) rootView, BagNumber, CRMDate, CRMLayout,
          CRMTextView, CRMTime, CancelVisitDate, CancelVisitLayout, CancelVisitReason,
          CancelVisitRemark, CancelVisitTime, CanceledDocumentBaseDoc, CanceledDocumentDate,
          CanceledDocumentLayout, CanceledDocumentName, CanceledDocumentTime, Comment, CustomerName,
          DepositDate, DepositExtraLayout, DepositLayout, DepositTextView, DepositTime,
          DepositTotalAmount, DepositTotalAmountLayout, DocumentAmountLayout, DocumentsLayout,
          EDIApprovalSubLayout, EDICancelReference, EDICancelReferenceLayout, EDILayout,
          EDIPlannedReturnDate, EDIPlannedReturnDateLayout, EDIReference, EDITitle,
          FirstLineLayout, LinesCountAndSupplierLayout, PODAmount, PODDate, PODDocumentTypeName,
          PODLayout, ParentLayout, QuestionnaireDate, QuestionnaireLayout, QuestionnaireName,
          QuestionnaireTime, Refund, Replenishment, RouteNumber, RouteNumberLayout, ShelfSurveyDate,
          ShelfSurveyLayout, ShelfSurveyName, ShelfSurveyTime, SupplierLayout, SupplierName,
          TotalBills, TotalBillsLayout, TotalCoins, TotalCoinsLayout, TurnMessageDate,
          TurnMessageLayout, TurnMessageTextView, TurnMessageTime, User, VendingRow,
          archiveRowDcoLabel, baseDoc, baseDocRow, checkbox, col1, col3, col4, col5,
          creditExtraLayout, creditInvoiceTypeLayout, creditTotalAmountLayout, documentTime,
          dueDateTxt, imageView1, invoiceCreditAmount, invoiceCreditDate, invoiceCreditId,
          invoiceCreditLayout, invoiceCreditTime, invoiceCreditType, invoiceStorno, linesCount,
          printedMark, stornoRow, visitSummeryDate, visitSummeryLayout, visitSummeryStatus,
          visitSummeryTime);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // name, so a missing CRMDate gives a message ending in id/CRMDate rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return contract: it never returns null. Only the first
    // missing ID is reported, and a caller that must survive a layout mismatch has to catch this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
