/*
 * Shows the totals screen for a pickup document and lets the driver finish it, with or without a
 * signature. onCreate loads the current document, the cart's customer and its route customer, then
 * builds the remark box, the extra-fees list, one column per invoice total, the extra-charge
 * labels and the tabs. Each column can launch image capture for the whole delivery or for one
 * invoice, and onActivityResult stores the returned images and rebuilds the columns. The sign flow
 * returns result code 59, which records the signer and calls OnFinishButtonClicked. That method
 * checks for missing invoice images, saves and transmits the document, then prints according to
 * the document type and app settings.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryInvoiceTotal;
import com.jalvavio.BL.PODExtraFees;
import com.jalvavio.BL.PODInvoiceHeader;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODSigner;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.imagelist.ImageListActivity;
import com.jalvavio.android.imagelist.ImageListManager;

import java.util.ArrayList;
import java.util.List;

public class PODPickupTotalActivity extends CustomWindow implements IPrintRequester{
    private PODPickupDocument m_CurrentDoc;
    private Customer m_Customer;
    private PODRouteCustomer m_PODCustomer;

    private EditText m_RemarkEditText;
    private List<PODDeliveryInvoiceTotal> m_InvoiceTotals;
    private List<PODExtraFees> m_ExtraFees;

    /**
     * Re-entry guard for OnFinishButtonClicked; it is cleared only when images are missing, so
     * after a save attempt further finish clicks do nothing.
     */
    private boolean block;

    /**
     * Pickup invoice headers for this customer, loaded in initPickupTable and later used to find
     * invoices that still need images.
     */
    private ArrayList<PODInvoiceHeader> headers;
    /**
     * True when at least one pickup invoice header allows image capture.
     */
    private boolean showDeliveryInvoiceCapture;
    /**
     * True when the route customer allows image capture for the delivery as a whole.
     */
    private boolean showDeliveryCapture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pod_pickup_total_layout);

        // The document, customer, route customer, totals and fees must all be loaded before
        // initReferences, which reads every one of them.
        m_CurrentDoc = (PODPickupDocument) AppData().getCurrentDocument();

        Cart cart = Cart.Instance();
        m_Customer = cart.getCustomer();
        m_PODCustomer = PODRouteCustomer.GetCustomer(m_Customer.getId());
        m_InvoiceTotals = m_CurrentDoc.getInvoiceTotals();

        m_ExtraFees = m_CurrentDoc.m_ExtraFees;
        initReferences();
        initTabs();
        AppUtils.setTitleTexts(
                this,
                String.format("%s - %s", m_Customer.getName(), m_Customer.getId()),
                "",
                "");
    }

    /**
     * Returns true at the first header with a capture option above zero; an empty list gives
     * false.
     */
    private boolean isAnyDeliveryInvoiceAllowCaptureImages(ArrayList<PODInvoiceHeader> headers) {
        for (PODInvoiceHeader header : headers) {
            if (header.getCaptureImageOptions() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Set all the references and the variables
     */
    private void initReferences(){
        m_RemarkEditText = findViewById(R.id.pod_total_remark_text);
        // Shows any remark already stored on the document; OnFinishButtonClicked writes the edited
        // text back before saving.
        m_RemarkEditText.setText(m_CurrentDoc.m_Remark);
        
        ListView list = findViewById(R.id.pod_total_extra_fees_list);
        list.setAdapter(new PODTotalActivity().new PODExtraFeesListAdapter(m_ExtraFees,
                this));


        initPickupTable();

        // A signature is required only when the route customer's bypass flag is the string "0" and
        // isSOPO is 0; then only the sign button shows, otherwise only the finish button.
        boolean needToSign = m_PODCustomer.getByPassSignature().equals("0") && m_PODCustomer.isSOPO() == 0;
        Button signBtn = findViewById(R.id.pod_total_sign_button);
        Button finishBtn = findViewById(R.id.pod_total_finish_button);
        signBtn.setVisibility(needToSign?View.VISIBLE:View.GONE);
        finishBtn.setVisibility(needToSign?View.GONE:View.VISIBLE);

        // In View mode the document is read-only, so both buttons and the remark box are disabled.
        boolean isViewMode = m_CurrentDoc.m_DocumentMode == PODDeliveryDocument.DocumentMode.View;
        finishBtn.setEnabled(!isViewMode);
        signBtn.setEnabled(!isViewMode);
        m_RemarkEditText.setEnabled(!isViewMode);
        
        // Extra Charges
        initExtraCharges(AppHash.Instance().PODExtraCharge0,R.id.extraCharge0);
        initExtraCharges(AppHash.Instance().PODExtraCharge1,R.id.extraCharge1);
        initExtraCharges(AppHash.Instance().PODExtraCharge2,R.id.extraCharge2);
        initExtraCharges(AppHash.Instance().PODExtraCharge3,R.id.extraCharge3);
        initExtraCharges(AppHash.Instance().PODExtraCharge4,R.id.extraCharge4);
    }

    /**
     * Rebuilds all invoice columns from scratch and recomputes the capture flags; it runs again
     * after each image capture so the capture icon tints reflect the new images.
     */
    private void initPickupTable() {
        boolean isExtraFileExists;
        ImageView extraFileIV = findViewById(R.id.extraFileIV);

        // headers must be set before addInvoiceColumn runs, because the columns look up their
        // invoice header in it.
        headers = PODInvoiceHeader.GetPickupHeadersForCustomer(m_Customer.getId());
        isExtraFileExists = PODInvoiceHeader.isExtraFilesExist(headers);
        showDeliveryInvoiceCapture = isAnyDeliveryInvoiceAllowCaptureImages(headers);
        showDeliveryCapture = m_PODCustomer.getCaptureImageOptions() > 0;

        if(isExtraFileExists){
            extraFileIV.setVisibility(View.INVISIBLE);
        }

        ImageView captureIC = findViewById(R.id.capture);
        if (showDeliveryCapture || showDeliveryInvoiceCapture) {
            captureIC.setVisibility(View.INVISIBLE);
        }

        LinearLayout invoicesLine = findViewById(R.id.pod_total_invoice_column_container);
        // Clears old columns so repeated calls do not stack duplicates.
        invoicesLine.removeAllViews();
        for(PODDeliveryInvoiceTotal item: m_InvoiceTotals){
            // getInvoiceHeader may return null for a total with no matching header;
            // addInvoiceColumn treats such a column as the delivery-level entry for image capture.
            addInvoiceColumn(item, invoicesLine, PODInvoiceHeader.getInvoiceHeader(headers, item.DocNumber), isExtraFileExists);
        }
    }

    /**
     * Opens the image list for the whole delivery with the images already on the document; the
     * result comes back under request code 123.
     */
    private void captureDeliveryImages(int maxImages) {
        final Intent intent = ImageListActivity.createIntent(this,
                new ImageListManager.CustomerDeliveryImageListInstance(m_Customer.getId(),
                    m_Customer.getName(),
                    maxImages,
                    m_CurrentDoc.getCaptureImages()));
        startActivityForResult(intent, 123);
    }

    /**
     * Opens the image list for a single invoice, passing that invoice's stored images from the
     * document's map; the result comes back under request code 124.
     */
    private void captureDeliveryInvoiceImages(final String invoiceDocNumber, int maxImages) {
        final Intent intent = ImageListActivity.createIntent(this, new ImageListManager.CustomerDeliveryInvoiceImageListInstance(m_Customer.getId(),
                m_Customer.getName(),
                invoiceDocNumber,
                maxImages,
                m_CurrentDoc.getCaptureInvoicesImages().get(invoiceDocNumber)));

        startActivityForResult(intent, 124);
    }

    /**
     * A null document number selects delivery-level capture, and any other value selects capture
     * for that invoice.
     */
    private void captureDocumentImages(String invoiceDocNumber, int maxImages) {
        if (invoiceDocNumber == null ) {
            captureDeliveryImages(maxImages);
        }
        else {
            captureDeliveryInvoiceImages(invoiceDocNumber, maxImages);
        }
    }

    /**
     * Shows the header label for one of the five extra-charge slots only when AppUtils.isEmpty3
     * rejects its configured title; otherwise the label keeps its layout visibility.
     */
    private void initExtraCharges(String title,int id){
        if(!AppUtils.isEmpty3(title)){
            TextView chargeTV = findViewById(id);
            chargeTV.setText(title);
            chargeTV.setVisibility(View.VISIBLE);
        }
    }

    public void OnBackButtonClick(View v) {
        finish();
    }

    /**
     * Start the sign activity.
     */
    public void OnSignButtonClicked(View v) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing signature activity on the stack instead of
        // stacking a new one.
        Intent myIntent = new Intent().setClass(
                getBaseContext(), PODSignitureActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        myIntent.putExtra("Title_In",String.format("%s - %s", m_Customer.getName(), m_Customer.getId()));
        myIntent.putExtra("SignerNames_In",PODSigner.GetAllSignerNames(m_Customer.getId()));
        myIntent.putExtra("Id_In", m_Customer.getId());
        myIntent.putExtra("AllowSignNameDoc", m_CurrentDoc.docType.AllowSignNameDoc);
        myIntent.putExtra("ActivityUUID_In", m_CurrentDoc.MobileNumber);
        // The disclaimer fields are read inside try blocks, so any exception there just leaves
        // that extra unset and the sign screen still opens.
        try {
            String disclaimer = m_CurrentDoc.docType.Disclaimer;
            myIntent.putExtra("Disclaimer", disclaimer );
        }
        catch (Exception ignored){ }
        try {
            Boolean disclaimerRead = m_CurrentDoc.IsReadDisclaimer;
            myIntent.putExtra("DisclaimerRead", disclaimerRead );
        }
        catch (Exception ignored){ }

        // The signer email is passed only when the route customer has a non-empty one.
        if(m_PODCustomer.getEmail().length() != 0) {
            myIntent.putExtra("SignerEmail_In",m_PODCustomer.getEmail());
        }
        // Request code 0; the reply is handled in onActivityResult by its result code 59 rather
        // than by this request code.
        startActivityForResult(myIntent, 0);
    }

    @Override
    protected  boolean changeGUI() {
        return false;
    }

    /**
     * Tints the capture icon blue when the document or invoice already has images and gray when it
     * has none.
     */
    private void updateCaptureButtonTint(final ImageView captureIC, boolean documentHasImages) {
        captureIC.setImageTintList(ColorStateList.valueOf(getResources().getColor(documentHasImages ? R.color.aski_blue6 : R.color.aski_gray4)));
    }

    /**
     * Inflates one column for an invoice total, wires its capture icon and extra-file link, fills
     * the money rows and appends the column to the container.
     */
    private void addInvoiceColumn(PODDeliveryInvoiceTotal invoiceTotal, LinearLayout container, PODInvoiceHeader invoiceHeader, boolean isExtraFileExists){
        LayoutInflater inflater = getLayoutInflater();

        View invoiceColumn = inflater.inflate(R.layout.pod_total_invoice_column, null);

        TextView titleTV = invoiceColumn.findViewById(R.id.pod_total_inv_column_title);
        ImageView extraFileIV = invoiceColumn.findViewById(R.id.extraFileIV);
        titleTV.setText(invoiceTotal.Title);
        if(isExtraFileExists){
            // With no header, an empty file name is passed to the shared click listener from
            // PODTotalActivity.
            PODTotalActivity.setInvoiceClickListener(this, titleTV, (invoiceHeader != null) ? invoiceHeader.getExtraDetailsFileName() : "", extraFileIV);
        }

        ImageView captureIC = invoiceColumn.findViewById(R.id.capture);
        if (showDeliveryCapture || showDeliveryInvoiceCapture) {
            // The icon shows for the delivery-level column (no header) when delivery capture is
            // on, or for an invoice whose header allows capture. Example: delivery capture off,
            // header options 2 gives VISIBLE; delivery capture on but header options 0 gives GONE.
            captureIC.setVisibility((showDeliveryCapture && invoiceHeader == null ||
                    invoiceHeader != null && invoiceHeader.getCaptureImageOptions() > 0) ? View.VISIBLE : View.GONE);
            if (invoiceHeader == null) {
                // maxImages is copied into a final local so the click lambda captures the limit in
                // force when the column was built.
                final int maxImages = m_PODCustomer.getMaxImageCount();
                updateCaptureButtonTint(captureIC, m_CurrentDoc.isDeliveryContainImages());
                captureIC.setOnClickListener(v -> captureDocumentImages(null, maxImages));
            } else {
                final int maxImages = invoiceHeader.getMaxImageCount();
                updateCaptureButtonTint(captureIC, m_CurrentDoc.isDeliveryInvoiceContainImages(invoiceHeader.getDocNumber()));
                captureIC.setOnClickListener(v -> captureDocumentImages(invoiceHeader.getDocNumber(), maxImages));
            }
        }

        // The spacer is made INVISIBLE when any media icon may appear in the column.
        if (showDeliveryCapture || showDeliveryInvoiceCapture || isExtraFileExists) {
            invoiceColumn.findViewById(R.id.invoiceMediaSpacer).setVisibility(View.INVISIBLE);
        }

        TextView originalAmountTV = invoiceColumn.findViewById(R.id.pod_total_inv_column_original_amount);
        originalAmountTV.setText(AppUtils.formatMoney(invoiceTotal.OrigTotalAmount));

        TextView linesTotalTV = invoiceColumn.findViewById(R.id.pod_total_inv_column_total_lines);
        linesTotalTV.setText(AppUtils.formatMoney(invoiceTotal.PickedUpTotalAmount));

        TextView discountsTV = invoiceColumn.findViewById(R.id.pod_total_inv_column_discounts);
        // Trade and item discounts are summed into one row, for example 3.50 + 1.25 shows as 4.75
        // after formatting.
        discountsTV.setText(AppUtils.formatMoney(invoiceTotal.PickedUpTradeDiscountValue +
                invoiceTotal.PickedUpItemDiscountValue));

        TextView extrchgTV = invoiceColumn.findViewById(R.id.pod_total_inv_column_extra_fees);
        extrchgTV.setText(AppUtils.formatMoney(invoiceTotal.TotalExtraFees));
        
        TextView taxTv= invoiceColumn.findViewById(R.id.pod_total_inv_column_tax);
        taxTv.setText(AppUtils.formatMoney(invoiceTotal.PickedUpTaxValue));

        TextView miscTaxTV = invoiceColumn.findViewById(R.id.pod_total_inv_column_misc_tax);
        miscTaxTV.setText(AppUtils.formatMoney(invoiceTotal.PickedUpMiscTaxValue));

        TextView totalTV = invoiceColumn.findViewById(R.id.pod_total_inv_column_total);
        // The final total comes from getTotalPickupIncludeDiscFees on the total object, not from
        // the rows shown above it.
        totalTV.setText(AppUtils.formatMoney(invoiceTotal.getTotalPickupIncludeDiscFees()));
        
        
        // Slots 0 to 4 match the five header labels set in initExtraCharges, so a row appears only
        // where its header label appears.
        setExtraChargeRow(invoiceColumn,invoiceTotal,AppHash.Instance().PODExtraCharge0,R.id.pod_total_inv_column_extra_charge0,0);
        setExtraChargeRow(invoiceColumn,invoiceTotal,AppHash.Instance().PODExtraCharge1,R.id.pod_total_inv_column_extra_charge1,1);
        setExtraChargeRow(invoiceColumn,invoiceTotal,AppHash.Instance().PODExtraCharge2,R.id.pod_total_inv_column_extra_charge2,2);
        setExtraChargeRow(invoiceColumn,invoiceTotal,AppHash.Instance().PODExtraCharge3,R.id.pod_total_inv_column_extra_charge3,3);
        setExtraChargeRow(invoiceColumn,invoiceTotal,AppHash.Instance().PODExtraCharge4,R.id.pod_total_inv_column_extra_charge4,4);


        container.addView(invoiceColumn);
    }

    /**
     * Public and static so other screens can fill the same extra-charge rows; index selects which
     * picked-up extra charge the total object returns.
     */
    public static void setExtraChargeRow(View invoiceColumn, PODDeliveryInvoiceTotal invoiceTotal,String title,int id,int index){
        if(!AppUtils.isEmpty3(title)){
            TextView extraCharge0 = invoiceColumn.findViewById(id);
            extraCharge0.setText(AppUtils.formatMoney(invoiceTotal.getTotalPickupExtraCharege(index)));
            extraCharge0.setVisibility(View.VISIBLE);

        }
    }

    @Override   
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 123 carries delivery-level images: they are stored on the document, the columns
        // are rebuilt to refresh the tints, and RecoveryData is called after the change.
        if(requestCode == 123 && resultCode == RESULT_OK) {
            ImageListManager.ImageListInstance instance =
                    (ImageListManager.ImageListInstance) data.getSerializableExtra("IMAGE_LIST_INSTANCE");
            if (instance != null) {
                m_CurrentDoc.setCaptureImages(instance.getTakenImageListAsString());
                initPickupTable();
                m_CurrentDoc.RecoveryData();
            }
        } else if(requestCode == 124 && resultCode == RESULT_OK) {
            // Request 124 carries per-invoice images, keyed in the document's map by the invoice
            // number held in the returned instance.
            ImageListManager.CustomerDeliveryInvoiceImageListInstance instance =
                    (ImageListManager.CustomerDeliveryInvoiceImageListInstance) data.getSerializableExtra("IMAGE_LIST_INSTANCE");
            if (instance != null) {
                final String invoiceDocNumber = instance.getInvoiceNumber();
                m_CurrentDoc.getCaptureInvoicesImages().put(invoiceDocNumber, instance.getTakenImageListAsString());
                initPickupTable();
                m_CurrentDoc.RecoveryData();
            }
        } else if (resultCode == 59) {
            m_CurrentDoc.SignerName = data.getStringExtra("SignerName");
            m_CurrentDoc.SignerEmail = data.getStringExtra("SignerEmailOut");
            OnFinishButtonClicked(null);
        }
    }

    /**
     * Finish the Document.
     */
    public synchronized void OnFinishButtonClicked(View v) {
        // synchronized together with this flag stops a second tap from saving the document twice.
        if (block) {
            return;
        }
        block = true;

        // Lists the invoices from headers that still lack required images; if any remain the flag
        // is cleared so the user can retry after capturing.
        List<String> missingCaptureInvoice = m_CurrentDoc.getAllMissingCaptureInvoice(headers);
        if (!missingCaptureInvoice.isEmpty()) {
            block = false;
            final StringBuilder missingInvoices = new StringBuilder();
            for (String missingInvoice : missingCaptureInvoice) {
                missingInvoices.append("#").append(missingInvoice)
                        .append(", ");
            }
            // Each number is appended as "#n, ", and the trailing two characters are cut: for A1
            // and B2 the text "#A1, #B2, " becomes "#A1, #B2".
            Toast.makeText(this, String.format("%s %s", getString(R.string.missing_image_for_invoice), missingInvoices.substring(0, missingInvoices.length() - 2)), Toast.LENGTH_LONG).show();
            return;
        }

        // The edited remark is copied onto the document before save so that it is persisted.
        m_CurrentDoc.m_Remark = m_RemarkEditText.getText().toString();

        try {
            m_CurrentDoc.save();
            ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(this);
            // With print copies configured, either the user picks print or skip in a YesNoDialog
            // (when cancel is enabled), or a non-cancelable OK dialog prints; each path finishes
            // the activity after Print.
            if (m_CurrentDoc.docType.PrintCopies > 0) {
                if (AppHash.Instance().EnableCancelPrint) {
                    new YesNoDialog(this, getString(R.string.DoPrint)) {
                        @Override
                        protected void OnYesClick() {
                            m_CurrentDoc.Print(PODPickupTotalActivity.this, PODPickupTotalActivity.this, true);
                            AppUtils.finishWithResult(PODPickupTotalActivity.this);
                        }

                        @Override
                        protected void OnNoClick() {
                            m_CurrentDoc.Print(PODPickupTotalActivity.this, PODPickupTotalActivity.this, false);
                            AppUtils.finishWithResult(PODPickupTotalActivity.this);
                        }
                    }.Show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PODPickupTotalActivity.this);
                    builder.setMessage(R.string.WillSentToPrinter).setCancelable(
                            false).setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    m_CurrentDoc.Print(PODPickupTotalActivity.this, PODPickupTotalActivity.this, true);
                                    AppUtils.finishWithResult(PODPickupTotalActivity.this);
                                }
                            });
                    builder.create().show();
                }

            } else {
                // No copies configured: Print is still called with false and the activity finishes
                // immediately.
                m_CurrentDoc.Print(this, this, false);
                AppUtils.finishWithResult(this);
            }
            // The success toast is shown right after the dialog is opened, before the user answers
            // it.
            AppUtils.showToastMessage(this, getString(R.string.DocSavedSuccessfully),
                    Toast.LENGTH_LONG);
        } catch (Exception e) {
            // On any exception from save, transmit or print the failure toast is shown and the
            // activity still finishes with a result.
            AppUtils.showToastMessage(this, getString(R.string.DocSaveFailed),
                    Toast.LENGTH_LONG);
            AppUtils.finishWithResult(this);
        }
    }
    
    /******************
     * Tab functions
     *****************/
    
    private void initTabs() {

        // Rebuilds the tabs from the layout: the title views in the widget are collected, removed
        // and replaced by tab specs whose content is the content child at the same index, so
        // titles and content children must be in matching order.
        TabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();

        TabWidget tabWidget = tabHost.getTabWidget();
        FrameLayout tabContent = tabHost
                .getTabContentView();

        int numOfTabs = tabWidget.getTabCount();
        TextView tabTitles[] = new TextView[numOfTabs];

        for (int index = 0; index < tabWidget.getTabCount(); index++) {
            // Each tab child must be a TextView whose tag is a String, since the tag becomes the
            // tab spec's tag.
            tabTitles[index] = (TextView) tabWidget.getChildTabViewAt(index);
        }

        tabWidget.removeAllViews();

        for (int index = 0; index < tabContent.getChildCount(); index++) {
            // Hides every content child first; TabHost then shows only the child of the selected
            // tab.
            tabContent.getChildAt(index).setVisibility(View.GONE);

        }

        for (int index = 0; index < numOfTabs; index++) {

            TextView tabTitle = tabTitles[index];
            final View contentView = tabContent.getChildAt(index);

            TabHost.TabSpec spec = tabHost.newTabSpec((String) tabTitle.getTag());

            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return contentView;
                }
            });

            // The background is passed as the tab icon only when the title view has one.
            if (tabTitle.getBackground() == null) {
                spec.setIndicator(tabTitle.getText());
            } else {
                spec.setIndicator(tabTitle.getText(), tabTitle.getBackground());
            }

            tabHost.addTab(spec);
        }

        // The opening tab is the ordinal of the configured default, so the enum order must match
        // the tab order in the layout.
        tabHost.setCurrentTab(AppHash.Instance().PODPickupTotalDefaultTab.ordinal());
    }
    
    /*
     * for pdf menu 
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){ 
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pod_total_doc_menu, menu);
        MenuItem item = menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile);
        // The manifest PDF item is shown only when PODDeliveryDocument says the link should
        // appear.
        item.setVisible(PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());
        return true; 
    } 
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.MenuCustomer_OpenManifestPDFFile) {
            // When OpenManifestPDF returns false, a short toast says no manifest PDF was found.
            if (!com.jalvavio.BL.PODDeliveryDocument.OpenManifestPDF(this)) {
                AppUtils.showToastMessage(this, getString(R.string.NoManifestPDFFound), Toast.LENGTH_SHORT);
            }
        }
        
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnEndPrint() {

    }
}
