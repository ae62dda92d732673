/*
 * Shows a dialog listing the planned orders of a visit and lets the user either pick one or, when
 * allowed, ask for a new empty document. Selection is a two-step flow: tapping a row records its
 * index in m_SelectedItemPosition and enables OK only if the order passes the editability rule,
 * and then OK passes that order to the abstract OnSelection. Long-pressing a row opens a context
 * menu that cancels the planned order. Cancelling goes through a Yes/No confirmation and then a
 * reason dialog. After that the order is flagged, the data may be transmitted and the adapter is
 * rebuilt. m_SelectedItemPosition is shared by the click listener, the OK button and the adapter's
 * getView, and the adapter constructor resets it.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.PlannedOrder;
import com.jalvavio.BL.PlannedOrders;
import com.jalvavio.BL.PlannedDocumentCancelReason;
import com.jalvavio.BL.PlannedDocumentsManager;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.BL.Visit;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;

import java.util.List;

/**
 * Subclasses supply OnSelection and OnCreateNewDocumentSelected; the dialog dismisses itself right
 * after calling either one.
 */
public abstract class PlannedDocumentsSelectionDialog extends AskiDialog {

    /**
     * The adapter is built over this same list, so positions reported by the list view index
     * straight into it, and cancelling changes an item's flags in place.
     */
    private List<PlannedOrder> m_PlannedDocuments;
    private ListView m_ListView;
    private Button m_OkButton;
    private Button m_CanceButton;
    private Button m_CreateNewButton;
    /**
     * Index of the checked row, or -1 when none is checked; getView uses it to set each row's
     * radio button.
     */
    private int m_SelectedItemPosition;
    private Activity m_Activity;
    /**
     * When false, the create-new button is hidden instead of wired.
     */
    private boolean m_IsCanCreateEmptyDocument;
    private Visit m_Visit;
	
	public PlannedDocumentsSelectionDialog(final Activity activity, List<PlannedOrder> plannedDocuments, Visit visit, boolean canCreateEmptyDocument) {
		super(activity);
		m_PlannedDocuments=plannedDocuments;
        m_Activity = activity;
        m_Visit = visit;
        m_IsCanCreateEmptyDocument = canCreateEmptyDocument;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features must be
        // set before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.planned_documents_selection_dialog_layout);
		
		// initReferences assigns m_ListView, so it must run before setAdapter.
		initReferences();

        setAdapter();
	}

    /**
     * Building a new adapter also clears the selection, since the adapter constructor sets
     * m_SelectedItemPosition back to -1; the cancel flow relies on this to redraw rows and drop
     * the choice.
     */
    private void setAdapter() {
        m_ListView.setAdapter(new PlannedDocumentsAdapter(m_Activity));
    }

    private void initReferences() {
		
	LinearLayout MainLayout = (LinearLayout) findViewById(R.id.MainLayout);
	Utils.ColorAndDesigneGui(MainLayout);
		
	DisplayMetrics dM = AppUtils.getDisplayMetrics(getContext());
	// Minimum width is 90% of the screen and minimum height 30%: for 1080x1920 pixels that gives
	// 1080 - 108 = 972 wide and 1920 - 1344 = 576 high.
	MainLayout.setMinimumWidth((int) (dM.widthPixels - (dM.widthPixels * 0.1)));
	MainLayout.setMinimumHeight((int)  (dM.heightPixels - (dM.heightPixels * 0.7)));
		
	m_ListView = (ListView) findViewById(R.id.ListView);
    m_OkButton = (Button) findViewById(R.id.OkButton);
    m_CanceButton = (Button) findViewById(R.id.CancelButton);
    m_CreateNewButton = (Button) findViewById(R.id.CreateNewButton);
		
   	m_OkButton.setOnClickListener(new View.OnClickListener() {
			
		public void onClick(View v) {
            // With no row chosen the index is -1, and nothing happens.
            if (m_SelectedItemPosition >= 0){
                OnSelection(m_PlannedDocuments.get(m_SelectedItemPosition));
                dismiss();
            }
		}
	});
   	
   	// OK starts disabled; only the row click listener turns it on.
   	m_OkButton.setEnabled(false);
   	
   	m_CanceButton.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			dismiss();
		}
	});

   	if ( m_IsCanCreateEmptyDocument == true ) {

	   	m_CreateNewButton.setOnClickListener(new View.OnClickListener() {

		   	public void onClick(View v) {
				OnCreateNewDocumentSelected();
				dismiss();
		   	}
	   	});
	} else {
		m_CreateNewButton.setVisibility(View.GONE);
	}
		
	m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View selectedView, int selectedItemPosition,
			long arg3) {

            // The index is stored even when the order cannot be chosen, so the radio button still
            // shows the tapped row.
            m_SelectedItemPosition = selectedItemPosition;

            // OK is enabled only if all of these hold: the visit is in update mode (getIsUpdate()
            // == 1) or the order is not owner-only, it has no flags, it is enabled, and its status
            // is editable. For example, an owner-only order on a visit with getIsUpdate() == 0
            // stays disabled whatever its other fields are.
            boolean isEnabled = (m_Visit.getIsUpdate() == 1 || !m_PlannedDocuments
                    .get(selectedItemPosition).isOwnerOnly())
                    && m_PlannedDocuments.get(selectedItemPosition)
                            .getFlags().size() <= 0
                    && m_PlannedDocuments.get(selectedItemPosition)
                            .isEnabled()
                    && m_PlannedDocuments.get(selectedItemPosition)
                            .isStatusEditable();
            m_OkButton.setEnabled(isEnabled);
            ((ArrayAdapter<?>) m_ListView.getAdapter())
                    .notifyDataSetChanged();
		}
    });
    m_ListView
            .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                        ContextMenu.ContextMenuInfo menuInfo) {

                    // The long-pressed row's position is captured in a final variable so the
                    // nested listeners can read it later.
                    final AdapterView.AdapterContextMenuInfo f_Info = (AdapterView.AdapterContextMenuInfo) menuInfo;

                    MenuItem delete = menu.add(R.string.cancel);

                    delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Cancelling needs the order to allow changes and not be owner-only;
                            // otherwise only the CancelPlannedMsg5 toast is shown.
                            if ((m_PlannedDocuments.get(f_Info.position)
                                    .isChangeAllowed())
                                    && (!m_PlannedDocuments.get(f_Info.position)
                                            .isOwnerOnly())) {
                                AlertDialog.Builder confirmationDialogBuilder = new AlertDialog.Builder(
                                        m_Activity);
                                confirmationDialogBuilder
                                        .setMessage(
                                                m_Activity
                                                        .getString(R.string.SureCancelPlanned))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.Yes,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                        // Once the user confirms, a second dialog lists the
                                                        // cancel reasons from PlannedDocumentsManager and
                                                        // titles itself with the
                                                        // PlannedDocumentCancelReasonSelection string.
                                                        SelectReasonDialog<PlannedDocumentCancelReason> selectReasonDialog = new SelectReasonDialog<PlannedDocumentCancelReason>(
                                                                m_Activity,
                                                                PlannedDocumentsManager
                                                                        .getCancelReasons(),
                                                                "",
                                                                m_Activity
                                                                        .getString(R.string.PlannedDocumentCancelReasonSelection)) {

                                                            @Override
                                                            public void OnSelection(
                                                                    PlannedDocumentCancelReason reason) {
                                                                // The cancellation is recorded with the visit's
                                                                // customer id, the order's base order id, the chosen
                                                                // reason id and the order's extra info.
                                                                PlannedDocumentsManager
                                                                        .CancelPlannedDocument(
                                                                                m_Activity,
                                                                                m_Visit.getCustomerID(),
                                                                                m_PlannedDocuments
                                                                                        .get(f_Info.position)
                                                                                        .getBaseOrderId(),
                                                                                reason.getId(),
                                                                                m_PlannedDocuments
                                                                                        .get(f_Info.position)
                                                                                        .getExtraInfo());
                                                                // Adding a User flag makes getView draw the row red
                                                                // with strike-through, and the row-click rule will
                                                                // no longer enable OK for it.
                                                                m_PlannedDocuments
                                                                        .get(f_Info.position)
                                                                        .getFlags()
                                                                        .add(PlannedOrders.OrderFlagSource.User);
                                                                ShareClientsDataManager.Sender
                                                                        .TransmitDatabaseIfNeed(m_Activity);
                                                                // The rebuilt adapter clears the selection, so OK is
                                                                // disabled to match.
                                                                setAdapter();
                                                                m_OkButton
                                                                        .setEnabled(false);
                                                            }

                                                            @Override
                                                            public void OnClose() {
                                                            }

                                                        };
                                                        selectReasonDialog
                                                                .show();
                                                    }
                                                })
                                        .setNegativeButton(R.string.No,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                AlertDialog alert = confirmationDialogBuilder
                                        .create();
                                alert.show();
                            } else {
                                AppUtils.showToastMessage(
                                        m_Activity,
                                        m_Activity
                                                .getString(R.string.CancelPlannedMsg5),
                                        150);
                            }
                            // False is returned, so the menu item click is not reported as
                            // consumed.
                            return false;
                        }
                    });

                }
            });
	}
		
	public abstract void OnSelection(PlannedOrder plannedDoccument);
	public abstract void OnCreateNewDocumentSelected();

    /**
     * Inner adapter over m_PlannedDocuments. It reads the dialog's m_Visit and
     * m_SelectedItemPosition to style rows and check the radio buttons.
     */
    public class PlannedDocumentsAdapter extends ArrayAdapter<PlannedOrder>{

        private final Activity context;

        public PlannedDocumentsAdapter(Activity context) {

            super(context, R.layout.planned_document_item_layout, m_PlannedDocuments);

            this.context = context;
            // Each new adapter starts with no row selected.
            m_SelectedItemPosition = -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            try{
                // A row layout is inflated only when no recycled view is offered. Its child views
                // are cached in a ViewHolder stored as the row's tag, so recycled rows skip
                // findViewById.
                if (rowView == null) {
                    ViewHolder viewHolder = new ViewHolder();
                    LayoutInflater inflater = context.getLayoutInflater();
                    rowView = inflater.inflate(R.layout.planned_document_item_layout, null);
                    viewHolder.BaseOrderIdTextView = (TextView) rowView.findViewById(R.id.BaseOrderIdTextView);
                    viewHolder.SumTextView = (TextView) rowView.findViewById(R.id.SumTextView);
                    viewHolder.RadioButton = (RadioButton) rowView.findViewById(R.id.RadioButton);
                    viewHolder.IsAlreadyUsedImageView = (ImageView) rowView.findViewById(R.id.IsAlreadyUsedImageView);
                    viewHolder.shortDescription = (TextView)rowView.findViewById(R.id.shortDescriptionTV);
                    rowView.setTag(viewHolder);
                }

                ViewHolder holder = (ViewHolder) rowView.getTag();
                PlannedOrder item = getItem(position);

                holder.BaseOrderIdTextView.setText(item.getDisplayKey());

                // Styling goes in order: a flagged order is red with strike-through. Otherwise an
                // owner-only order outside update mode, or any order with a non-editable status,
                // is green with strike-through. Because && binds tighter than ||, a non-editable
                // status gives green even in update mode.
                if (item.getFlags().size() > 0) {
                    holder.BaseOrderIdTextView
                            .setPaintFlags(holder.BaseOrderIdTextView
                                    .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.BaseOrderIdTextView.setTextColor(Color.RED);
                } else if (m_Visit.getIsUpdate() != 1 && item.isOwnerOnly() || !item.isStatusEditable()) {
                    holder.BaseOrderIdTextView.setPaintFlags(holder.BaseOrderIdTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.BaseOrderIdTextView.setTextColor(Color.GREEN);
                } else {
                    // Clearing the strike-through flag removes any strike-through left by the row
                    // this view previously showed.
                    holder.BaseOrderIdTextView.setPaintFlags(holder.BaseOrderIdTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.BaseOrderIdTextView
                            .setTextColor(AndroidViewUtil.resolveThemeColor(getContext(),
                                    R.attr.aski_text_color));
                }

                // The price list text is trimmed and parsed as a number; text that does not parse
                // leaves the sum blank.
                Double sum = AppUtils.parseDoubleOrNull(item.getPriceList().trim());
                String formattedSum = sum == null ? "" : AppUtils.formatAmount(sum);
                holder.SumTextView.setText(formattedSum);
                // The icon marks owner-only or non-editable orders whatever the visit's update
                // mode, unlike the colour rule above.
                holder.IsAlreadyUsedImageView.setVisibility(item.isOwnerOnly() || !item.isStatusEditable() ? View.VISIBLE : View.INVISIBLE);
                holder.RadioButton.setChecked(m_SelectedItemPosition == position);

                // The agent code goes in the short description line, which is removed from the
                // layout when AppUtils.isEmpty3 reports it empty.
                if (AppUtils.isEmpty3(item.getAgentCode()))
                    holder.shortDescription.setVisibility(View.GONE);
                else {
                    holder.shortDescription.setText(item.getAgentCode());
                    holder.shortDescription.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex)
            {
                // If binding a row throws, an empty view is returned and the whole dialog is
                // dismissed.
                rowView = new View(m_Activity);
                dismiss();
            }

            return rowView;
        }
    }

    /**
     * Caches a row's child views; it is static because it needs no reference to the dialog.
     */
    private static class ViewHolder {
        public TextView BaseOrderIdTextView;
        public ImageView IsAlreadyUsedImageView;
        public TextView SumTextView;
        public RadioButton RadioButton;
        public TextView shortDescription;
    }
}
