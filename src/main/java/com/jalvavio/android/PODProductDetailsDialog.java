/*
 * Shows a dialog listing extra details for one delivery line's product, pairing caption titles
 * read from pda__ProductExtraDetCap.dat with values loaded through ProductLine. The static starter
 * shows a toast instead when no titles are found, and it keeps at most one showing dialog per
 * holder by storing it there. onCreate sizes the dialog, fills the product code and description,
 * wires OK and the barcode listener, loads the details and binds the title and value rows to the
 * list.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.DialogBarcodeHelper;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import app.adapters.StringPairAdapter;

import java.util.ArrayList;
import java.util.List;

public class PODProductDetailsDialog extends AutoFitDialog {
    /**
     * Implemented by the caller to keep its current dialog, so the starter can tell whether one is
     * already on screen.
     */
    public interface IPODProductDetailsDialogHolder{
        PODProductDetailsDialog getPODProductDetailsDialog();
        void setPODProductDetailsDialog(PODProductDetailsDialog dialog);
    }

    private PODDeliveryLine m_Product;
    private List<String> m_Details;
    private List<String> m_titles;
    private ListView m_ListView;
    private DialogBarcodeHelper m_DialogBarcodeHelper = null;

    /**
     * An empty title list, or one holding a single empty string, counts as no details and shows a
     * toast. With a null holder nothing is shown, and while the holder's dialog is showing no new
     * one is made.
     */
    public static synchronized void startPODLineDetailsDialogIfHasValues(Context context, PODDeliveryLine line, IPODProductDetailsDialogHolder holder) {
        List<String> titles = CSVUtils.readFileLineToList("pda__ProductExtraDetCap.dat");

        if(titles.size() == 0 || (titles.size() == 1 && titles.get(0).length() == 0)){
            AppUtils.showToast(context, R.string.NoProductDetailsFound, 500);
        }
        else {
            if(holder != null){
                if(holder.getPODProductDetailsDialog() == null || !holder.getPODProductDetailsDialog().isShowing()){
                    holder.setPODProductDetailsDialog(new PODProductDetailsDialog(context, line, titles));
                    if (!holder.getPODProductDetailsDialog().isShowing()) {
                        holder.getPODProductDetailsDialog().show();
                    }
                }
            }
        }
    }

    public PODProductDetailsDialog(Context context, PODDeliveryLine product, List<String> titles) {
        super(context);
        m_Product = product;
        m_titles = titles;
        // The barcode helper is created only when the context can receive barcodes; otherwise it
        // stays null and no scanner listener is started.
        if (context instanceof TalkingAlertDialogBuilder.IBarcodeReceiver) {
            m_DialogBarcodeHelper = new DialogBarcodeHelper((TalkingAlertDialogBuilder.IBarcodeReceiver) context, this);
        }
    }

    @Override
    /**
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizing runs first, then the views are bound and filled with the loaded details.
        setDialogDimentions();
        initReferences();
        initData();
        setAdapterIfHasDataOrExit();
    }

    private void setDialogDimentions() {
        LinearLayout dialog = findViewById(getMainLayoutId());
        
        DisplayMetrics screenDimensions = AppUtils.getDisplayMetrics(getContext());
        // The minimum size is half the screen width and 70% of its height; on a 1080x1920 screen
        // that is 540 by 1344 pixels.
        dialog.setMinimumWidth((int)(screenDimensions.widthPixels - (screenDimensions.widthPixels*0.5)));
        dialog.setMinimumHeight((int)(screenDimensions.heightPixels - (screenDimensions.heightPixels*0.3)));
    }

    /**
     * Builds one row per title and pads missing values with an empty string: with three titles and
     * two details, the third row shows "Title:" and a blank value.
     */
    private void setAdapterIfHasDataOrExit() {
        List<String[]> rows = new ArrayList<>();

        for(int i = 0; i < m_titles.size(); i++){
            String value = "";
            if (m_Details.size() > i ) {
                value = m_Details.get(i);
            }

            rows.add(new String[]{m_titles.get(i) + ":", value});

        }

        StringPairAdapter adapter = new StringPairAdapter(getContext(),rows);

        m_ListView.setAdapter(adapter);
    }

    @Override
    protected boolean changeGui() {
        return false;
    }

    private void initData() {
        // Details are loaded by product code from the product details index; their order must
        // match the titles, since rows pair them by position.
        m_Details = ProductLine.loadDetails(ProductLine.getProductDetailsIndex(), m_Product.getProductCode(), null);
    }

    private void initReferences() {
        m_ListView =  findViewById(R.id.l01);

        TextView productIdTextView = findViewById(R.id.ProductIdTextView);
        productIdTextView.setText(m_Product.getProductCode());
        TextView productNameTextView = findViewById(R.id.ProductNameTextView);
        productNameTextView.setText(m_Product.getProductDescription());

        Button okButton = findViewById(R.id.OkButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        if (m_DialogBarcodeHelper != null) {
            m_DialogBarcodeHelper.StartScannerKeyListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_details_list_dialog_layout;
    }
}
