/*
 * Binds IArchiveRecord items, such as document and payment archives, to list rows through a cached
 * ArchiveViewHolder. Each getView call follows a fixed order. It first resets every type-specific
 * section to its default visibility and fills the customer fields. It then sets the checkbox and
 * background, and calls the record's SetArchiveView so the record shows and fills its own section.
 * Last, it adds the route number, selection highlight, printed mark and strike-through. The
 * print-mode flag and the optional IArchiveObserver, which supplies transmit status, selection
 * mode and last selected position, together decide the checkbox and highlight. Resetting before
 * SetArchiveView keeps recycled rows from showing a previous record's sections.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IArchiveObserver;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Interfaces.IUnchangeableColorsControl;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.R;

import java.util.List;

public class ArchiveListAdapter extends ArrayAdapter<IArchiveRecord> {

    /**
     * The same list handed to the superclass; getView reads records from it by position rather
     * than through getItem.
     */
    private List<IArchiveRecord> m_List;
    private Activity m_Activity;
    private int m_LayoutId;
    /**
     * May be null; every use in getView checks it first, and a null observer simply means no
     * selection checkbox and no selected-row highlight.
     */
    private IArchiveObserver m_ArchiveObserver;
    private boolean m_PrintMode = false;
    /**
     * Format used to wrap the optional user name, for example "abc" becomes "(abc)".
     */
    private static final String sf_Brackets = "(%s)";

    public ArchiveListAdapter(Activity activity, IArchiveObserver archiveObserver, int layoutId, List<IArchiveRecord> list) {
        super(activity, layoutId, list);
        m_LayoutId = layoutId;
        m_ArchiveObserver = archiveObserver;
        m_List = list;
        m_Activity = activity;
    }

    /**
     * Switches every row between normal and print display. notifyDataSetChanged makes the visible
     * rows rebind, so the checkbox and printed mark appear or vanish at once.
     */
    public void setPrintMode(boolean printMode) {
        m_PrintMode = printMode;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only new rows are inflated. Recycled rows already carry their holder as a tag. Inflating
        // with a null parent means the layout root's layout_ attributes from XML are not applied.
        if (convertView == null) {

            // Every child view is looked up once here and stored on the holder, so rebinding a
            // recycled row needs no findViewById calls.
            ArchiveViewHolder serviceViewHolder = new ArchiveViewHolder();
            convertView = m_Activity.getLayoutInflater().inflate(m_LayoutId,null);

            serviceViewHolder.CheckBox = convertView.findViewById(R.id.checkbox);

            serviceViewHolder.printedMark = convertView.findViewById(R.id.printedMark);

            serviceViewHolder.CustomerIdTextView = convertView.findViewById(R.id.col1);
            serviceViewHolder.CustomerNameTextView = convertView.findViewById(R.id.CustomerName);

            serviceViewHolder.DocumentTypeLabel = convertView.findViewById(R.id.archive_row_dco_label);
            serviceViewHolder.DocumentDateTextView = convertView.findViewById(R.id.col4);
            serviceViewHolder.DocumentTimeTextView = convertView.findViewById(R.id.documentTime);
            serviceViewHolder.DocumentDueDateLabel = convertView.findViewById(R.id.dueDateTxt);
            serviceViewHolder.PaymentTypeImageView = convertView.findViewById(R.id.imageView1);

            serviceViewHolder.SupplyDateTextView = convertView.findViewById(R.id.col3);
            serviceViewHolder.NetAmountTextView = convertView.findViewById(R.id.col5);
            serviceViewHolder.LinesCount = convertView.findViewById(R.id.linesCount);

            serviceViewHolder.baseDocRow = convertView.findViewById(R.id.baseDocRow);
            serviceViewHolder.baseDoc = convertView.findViewById(R.id.baseDoc);

            serviceViewHolder.QuestionnaireName = convertView.findViewById(R.id.QuestionnaireName);
            serviceViewHolder.QuestionnaireDate = convertView.findViewById(R.id.QuestionnaireDate);
            serviceViewHolder.QuestionnaireTime = convertView.findViewById(R.id.QuestionnaireTime);

            serviceViewHolder.ShelfSurveyName = convertView.findViewById(R.id.ShelfSurveyName);
            serviceViewHolder.ShelfSurveyDate = convertView.findViewById(R.id.ShelfSurveyDate);
            serviceViewHolder.ShelfSurveyTime = convertView.findViewById(R.id.ShelfSurveyTime);

            serviceViewHolder.CancelVisitDate = convertView.findViewById(R.id.CancelVisitDate);
            serviceViewHolder.CancelVisitRemark = convertView.findViewById(R.id.CancelVisitRemark);
            serviceViewHolder.CancelVisitReason = convertView.findViewById(R.id.CancelVisitReason);
            serviceViewHolder.CancelVisitTime = convertView.findViewById(R.id.CancelVisitTime);

            serviceViewHolder.CRMDate = convertView.findViewById(R.id.CRMDate);
            serviceViewHolder.CRMTime = convertView.findViewById(R.id.CRMTime);
            serviceViewHolder.CRMTextView = convertView.findViewById(R.id.CRMTextView);

            serviceViewHolder.TurnMessageTextView = convertView.findViewById(R.id.TurnMessageTextView);
            serviceViewHolder.TurnMessageDate = convertView.findViewById(R.id.TurnMessageDate);
            serviceViewHolder.TurnMessageTime = convertView.findViewById(R.id.TurnMessageTime);

            serviceViewHolder.RouteNumber = convertView.findViewById(R.id.RouteNumber);

            serviceViewHolder.Comment = convertView.findViewById(R.id.Comment);
            serviceViewHolder.PODDate = convertView.findViewById(R.id.PODDate);
            serviceViewHolder.PODAmount = convertView.findViewById(R.id.PODAmount);
            serviceViewHolder.PODDocumentTypeName = convertView.findViewById(R.id.PODDocumentTypeName);

            serviceViewHolder.EDIReference = convertView.findViewById(R.id.EDIReference);
            serviceViewHolder.EDICancelReference = convertView.findViewById(R.id.EDICancelReference);
            serviceViewHolder.EDIPlannedReturnDate = convertView.findViewById(R.id.EDIPlannedReturnDate);
            serviceViewHolder.EDITitle = convertView.findViewById(R.id.EDITitle);

            serviceViewHolder.DocumentsLayout = convertView.findViewById(R.id.DocumentsLayout);

            serviceViewHolder.QuestionnaireLayout = convertView.findViewById(R.id.QuestionnaireLayout);

            serviceViewHolder.CancelVisitLayout = convertView.findViewById(R.id.CancelVisitLayout);

            serviceViewHolder.CRMLayout = convertView.findViewById(R.id.CRMLayout);

            serviceViewHolder.TurnMessageLayout = convertView.findViewById(R.id.TurnMessageLayout);

            serviceViewHolder.ParentLayout = convertView.findViewById(R.id.ParentLayout);

            serviceViewHolder.RouteNumberLayout = convertView.findViewById(R.id.RouteNumberLayout);

            serviceViewHolder.FirstLineLayout = convertView.findViewById(R.id.FirstLineLayout);

            serviceViewHolder.DocumentAmountLayout = convertView.findViewById(R.id.DocumentAmountLayout);

            serviceViewHolder.ShelfSurveyLayout = convertView.findViewById(R.id.ShelfSurveyLayout);

            serviceViewHolder.PODLayout = convertView.findViewById(R.id.PODLayout);

            serviceViewHolder.LinesCountAndSupplierLayout = convertView.findViewById(R.id.LinesCountAndSupplierLayout);

            serviceViewHolder.stornoRow = convertView.findViewById(R.id.stornoRow);

            serviceViewHolder.VendingRow = convertView.findViewById(R.id.VendingRow);
            serviceViewHolder.DepositExtraLayout = convertView.findViewById(R.id.DepositExtraLayout);
            serviceViewHolder.invoiceStorno = convertView.findViewById(R.id.invoiceStorno);

            serviceViewHolder.EDILayout = convertView.findViewById(R.id.EDILayout);
            serviceViewHolder.EDIApprovalSubLayout = convertView.findViewById(R.id.EDIApprovalSubLayout);

            serviceViewHolder.SupplierLayout = convertView.findViewById(R.id.SupplierLayout);
            serviceViewHolder.DepositLayout = convertView.findViewById(R.id.DepositLayout);
            serviceViewHolder.SupplierName = convertView.findViewById(R.id.SupplierName);

            serviceViewHolder.User = convertView.findViewById(R.id.User);
            serviceViewHolder.DepositTextView = convertView.findViewById(R.id.DepositTextView);
            serviceViewHolder.DepositDate = convertView.findViewById(R.id.DepositDate);
            serviceViewHolder.DepositTime = convertView.findViewById(R.id.DepositTime);

            serviceViewHolder.TotalCoins = convertView.findViewById(R.id.TotalCoins);
            serviceViewHolder.TotalBills = convertView.findViewById(R.id.TotalBills);
            serviceViewHolder.DepositTotalAmount = convertView.findViewById(R.id.DepositTotalAmount);

            serviceViewHolder.CanceledDocumentLayout = convertView.findViewById(R.id.CanceledDocumentLayout);
            serviceViewHolder.CanceledDocumentName = convertView.findViewById(R.id.CanceledDocumentName);
            serviceViewHolder.CanceledDocumentBaseDoc = convertView.findViewById(R.id.CanceledDocumentBaseDoc);
            serviceViewHolder.CanceledDocumentDate = convertView.findViewById(R.id.CanceledDocumentDate);
            serviceViewHolder.CanceledDocumentTime = convertView.findViewById(R.id.CanceledDocumentTime);

            serviceViewHolder.BagNumber = convertView.findViewById(R.id.BagNumber);
            serviceViewHolder.Replenishment = convertView.findViewById(R.id.Replenishment);
            serviceViewHolder.Refund = convertView.findViewById(R.id.Refund);

            serviceViewHolder.TotalCoinsLayout = convertView.findViewById(R.id.TotalCoinsLayout);
            serviceViewHolder.TotalBillsLayout = convertView.findViewById(R.id.TotalBillsLayout);

            serviceViewHolder.invoiceCreditLayout = convertView.findViewById(R.id.invoiceCreditLayout);
            serviceViewHolder.invoiceCreditDate = convertView.findViewById(R.id.invoiceCreditDate);
            serviceViewHolder.invoiceCreditTime = convertView.findViewById(R.id.invoiceCreditTime);
            serviceViewHolder.invoiceCreditId = convertView.findViewById(R.id.invoiceCreditId);
            serviceViewHolder.invoiceCreditType = convertView.findViewById(R.id.invoiceCreditType);
            serviceViewHolder.invoiceCreditAmount = convertView.findViewById(R.id.invoiceCreditAmount);

            serviceViewHolder.visitSummeryLayout = convertView.findViewById(R.id.visitSummeryLayout);
            serviceViewHolder.visitSummeryDate = convertView.findViewById(R.id.visitSummeryDate);
            serviceViewHolder.visitSummeryTime = convertView.findViewById(R.id.visitSummeryTime);
            serviceViewHolder.visitSummeryStatus = convertView.findViewById(R.id.visitSummeryStatus);

            serviceViewHolder.TechLayout = convertView.findViewById(R.id.TechLayout);
            serviceViewHolder.TechName = convertView.findViewById(R.id.TechName);
            serviceViewHolder.TechTypeName = convertView.findViewById(R.id.TechTypeName);
            serviceViewHolder.TechDate = convertView.findViewById(R.id.TechDate);
            serviceViewHolder.TechTime = convertView.findViewById(R.id.TechTime);
            serviceViewHolder.TechTotalPrice = convertView.findViewById(R.id.TechTotalPrice);
            serviceViewHolder.TechCallId = convertView.findViewById(R.id.TechCallId);

            serviceViewHolder.TechEquipmentLayout = convertView.findViewById(R.id.TechEquipmentLayout);
            serviceViewHolder.TechEquipmentName = convertView.findViewById(R.id.TechEquipmentName);
            serviceViewHolder.TechEquipmentDate = convertView.findViewById(R.id.TechEquipmentDate);
            serviceViewHolder.TechEquipmentTime = convertView.findViewById(R.id.TechEquipmentTime);
            serviceViewHolder.TechEquipmentLines = convertView.findViewById(R.id.TechEquipmentLines);

            // The tag is what lets a recycled convertView reach its holder in the cast below.
            convertView.setTag(serviceViewHolder);
        }

        // Assumes every convertView passed back was created by this method, so its tag is an
        // ArchiveViewHolder.
        ArchiveViewHolder viewHolder = ((ArchiveViewHolder) convertView.getTag());
        IArchiveRecord record = m_List.get(position);

        // Must run before SetArchiveView so the record starts from a known baseline and only needs
        // to reveal its own sections.
        setDefaultVisibilityLayouts(viewHolder);
        setMutualArchiveDetails(viewHolder,record);

        // The checkbox is shown in print mode, or when an observer exists that reports transmit
        // status Suspended and is in selection mode. Its checked state always mirrors the record,
        // so recycled rows never keep a stale tick.
        if ((m_ArchiveObserver != null && m_ArchiveObserver.getTransmitStatus() != null
                && m_ArchiveObserver.getTransmitStatus() == AskiActivity.eTransmitStatus.Suspended
                && m_ArchiveObserver.isSelectionMode()) || m_PrintMode) {
            viewHolder.CheckBox.setVisibility(View.VISIBLE);
            viewHolder.CheckBox.setChecked(record.IsArchiveChecked());
        }
        else{
            viewHolder.CheckBox.setVisibility(View.GONE);
        }

        // A flag of exactly 1 turns the inner ParentLayout red. Any other value restores the list
        // selector drawable, which is needed because a recycled row may still be red.
        if (record.getERPRejectedFlag() == 1) {
            viewHolder.ParentLayout.setBackgroundColor(Color.RED);
        }
        else {
            viewHolder.ParentLayout.setBackground(ContextCompat.getDrawable(getContext(), android.R.drawable.list_selector_background));
        }

        // Hands the holder to the record, which fills and shows the section for its own type.
        record.SetArchiveView(viewHolder);

        // The route number appears only when both AppHash flags are set and the manifest is not
        // empty. Otherwise RouteNumberLayout stays hidden from the reset above.
        if (AppHash.Instance().IsCocaCola && AppHash.Instance().IsPODMode && !AppUtils.isEmpty3(record.getManifest())) {
            viewHolder.RouteNumberLayout.setVisibility(View.VISIBLE);
            viewHolder.RouteNumber.setText(record.getManifest());
        }


        // The highlight goes on the outer row view, separate from ParentLayout's red or selector
        // background. Both branches run so a recycled row drops an old highlight.
        if(m_ArchiveObserver != null && m_ArchiveObserver.getLastSelectedPosition() == position ){
                convertView.setBackgroundResource(R.drawable.list_selector_background_pressed);
        }
        else {
                convertView.setBackgroundResource(R.drawable.list_selector_background);
        }

        // In print mode the mark is green when printed() is above 0 and takes the theme background
        // colour at 0, so it blends in. Outside print mode it is hidden.
        if (m_PrintMode) {
            viewHolder.printedMark.setVisibility(View.VISIBLE);
            if (record.printed() > 0) {
                viewHolder.printedMark.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.aski_green8));
            }
            else{
                viewHolder.printedMark.setBackgroundColor(AndroidViewUtil.resolveThemeColor(getContext(), R.attr.aski_background_color));
            }
        } else {
            viewHolder.printedMark.setVisibility(View.GONE);
        }


        // Runs last so it covers all text set by SetArchiveView. It both applies and removes the
        // strike, clearing it from a recycled row that last showed a canceled record. The cast
        // assumes the row layout's root is a ViewGroup.
        setStrikeRecursive((ViewGroup) convertView, isShouldShowStrike(record));

        return convertView;
    }

    /**
     * Returns true only for a DocumentArchive or PaymentArchive whose storno status is Canceled. A
     * null status and any other record type give false.
     */
    private boolean isShouldShowStrike(IArchiveRecord record) {
        DocumentArchive documentArchive;
        PaymentArchive paymentArchive;

        if (record instanceof DocumentArchive) {
            documentArchive = (DocumentArchive) record;
            if (documentArchive.getStornoStatus() != null && documentArchive.getStornoStatus() == Document.CancelState.Canceled) {
                return true;
            }
        }
        if (record instanceof PaymentArchive) {
            paymentArchive = (PaymentArchive) record;
            if (paymentArchive.getStornoStatus() != null && paymentArchive.getStornoStatus() == Document.CancelState.Canceled) {
                return true;
            }
        }
        return false;
    }

    // Strikes through all text in the row when canceled
    private static void setStrikeRecursive(ViewGroup viewGroup, boolean setStrike) {
        // Walks the whole view tree depth first. Any view implementing IUnchangeableColorsControl
        // is skipped entirely, including all its children. Other ViewGroups are descended into,
        // TextViews get the flag set or cleared, and views of any other kind are left alone.
        // Because CheckBox extends TextView, the selection checkbox's text is struck as well.
        if (viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);

                if (childView instanceof ViewGroup && !(childView instanceof IUnchangeableColorsControl))
                    setStrikeRecursive((ViewGroup) childView, setStrike);
                else if (childView instanceof TextView && (!(childView instanceof IUnchangeableColorsControl))) {
                    TextView textView = (TextView) childView;
                    // Only the strike bit is changed: OR adds it and AND NOT removes it. Every
                    // other paint flag, such as anti-aliasing, is kept as it was.
                    int paintFlags = textView.getPaintFlags();
                    if (setStrike) {
                        if ((paintFlags & Paint.STRIKE_THRU_TEXT_FLAG) != Paint.STRIKE_THRU_TEXT_FLAG) {
                            paintFlags = paintFlags | Paint.STRIKE_THRU_TEXT_FLAG;
                        }
                    } else {
                        if ((paintFlags & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                            paintFlags = paintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG;
                        }
                    }
                    textView.setPaintFlags(paintFlags);
                }

            }
        }
    }

    /**
     * Fills the fields shared by every record type. The user label is shown only for a
     * SharedManagerAndUser database with a non-empty optional user name. Otherwise it stays hidden
     * from the default reset.
     */
    private void setMutualArchiveDetails(ArchiveViewHolder viewHolder, IArchiveRecord record){
        viewHolder.CustomerIdTextView.setText(record.getCustomerId());
        viewHolder.CustomerNameTextView.setText(record.getCustomerName());

        if(record.getDatabaseType() == DBHelper.eDatabaseType.SharedManagerAndUser && !AppUtils.isEmpty3(record.getOptionalUserName())){
            viewHolder.User.setVisibility(View.VISIBLE);
            String userName = String.format(sf_Brackets, record.getOptionalUserName());
            viewHolder.User.setText(userName);
        }
    }

    /**
     * Baseline for every bind: all type-specific sections and the user label are hidden, while the
     * first line and the amount layout are shown. Views not listed here, such as baseDocRow,
     * TotalCoinsLayout and TotalBillsLayout, keep whatever state the previous bind left them in.
     */
    private void setDefaultVisibilityLayouts(ArchiveViewHolder viewHolder){

        viewHolder.RouteNumberLayout.setVisibility(View.GONE);
        viewHolder.DocumentsLayout.setVisibility(View.GONE);

        viewHolder.QuestionnaireLayout.setVisibility(View.GONE);

        viewHolder.CancelVisitLayout.setVisibility(View.GONE);

        viewHolder.CRMLayout.setVisibility(View.GONE);

        viewHolder.TurnMessageLayout.setVisibility(View.GONE);

        viewHolder.PaymentTypeImageView.setVisibility(View.GONE);

        viewHolder.FirstLineLayout.setVisibility(View.VISIBLE);

        viewHolder.DocumentAmountLayout.setVisibility(View.VISIBLE);

        viewHolder.Comment.setVisibility(View.GONE);

        viewHolder.ShelfSurveyLayout.setVisibility(View.GONE);

        viewHolder.PODLayout.setVisibility(View.GONE);

        viewHolder.EDILayout.setVisibility(View.GONE);
        viewHolder.EDIApprovalSubLayout.setVisibility(View.GONE);

        viewHolder.SupplierLayout.setVisibility(View.GONE);

        viewHolder.LinesCountAndSupplierLayout.setVisibility(View.GONE);

        viewHolder.stornoRow.setVisibility(View.GONE);

        viewHolder.User.setVisibility(View.GONE);

        viewHolder.CanceledDocumentLayout.setVisibility(View.GONE);

        viewHolder.VendingRow.setVisibility(View.GONE);
        viewHolder.DepositLayout.setVisibility(View.GONE);
        viewHolder.DepositExtraLayout.setVisibility(View.GONE);

        viewHolder.invoiceCreditLayout.setVisibility(View.GONE);
        viewHolder.visitSummeryLayout.setVisibility(View.GONE);
        viewHolder.TechLayout.setVisibility(View.GONE);
        viewHolder.TechEquipmentLayout.setVisibility(View.GONE);
    }

}
