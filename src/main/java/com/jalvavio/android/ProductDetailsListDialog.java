/*
 * Shows one product's id, its name and a two-column list of detail rows, in a dialog that OK
 * closes. The rows begin with those loaded by ProductDetailsActivity for the document and product.
 * One row follows for each caption read from a caption file, paired by position with the product's
 * extra detail values. onCreate sizes the dialog, finds the views, loads captions and values, then
 * builds the adapter, in that order.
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

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.ProductDetails;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import app.adapters.StringPairAdapter;

import java.util.EnumSet;
import java.util.List;

public class ProductDetailsListDialog extends AutoFitDialog {
    private ListView m_ListView;
    private String m_ProductId;
    private List<String> m_Cuptures;
    private List<String> m_Details;
    private ADocument m_Document;

    public ProductDetailsListDialog(Context context, ADocument document, String productId) {
        super(context);
        m_ProductId = productId;
        m_Document = document;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogDimentions();
        initReferences();
        // initData must run before setAdapter, which reads both lists it fills.
        initData();
        setAdapter();
    }

    private void setDialogDimentions() {
        LinearLayout mainLayout = (LinearLayout) findViewById(getMainLayoutId());
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());
        // The minimum width is half the screen width; for example, a screen 1080 pixels wide gives
        // 540.
        mainLayout.setMinimumWidth((int) (metrics.widthPixels - (metrics.widthPixels * 0.5)));
    }

    private void setAdapter() {
        List<String[]> productDetails = ProductDetailsActivity.loadDetailRowsFor(getContext(), m_Document, m_ProductId);
        // The captions set the number of extra rows, and a caption without a matching value gets
        // an empty string. Example: three captions and two values give a third row of "caption:"
        // with "". Values beyond the caption count are not shown.
        for (int i = 0; i < m_Cuptures.size(); i++) {
            String detail = "";
            if (m_Details.size() > i)
                detail = m_Details.get(i);
            productDetails.add(new String[]{m_Cuptures.get(i) + ":", detail});
        }


        StringPairAdapter extraDetailsAdapter = new StringPairAdapter(getContext(), productDetails);
        m_ListView.setAdapter(extraDetailsAdapter);

    }

    private void initData() {
        m_Cuptures = CSVUtils.readFileLineToList("pda__ProductExtraDetCap.dat");
        m_Details = ProductLine.loadDetails(ProductLine.getProductDetailsIndex(), m_ProductId, null);
    }

    private void initReferences() {
        // The name shown is the Name field fetched for this product id.
        m_ListView = ((ListView) findViewById(R.id.l01));
        ((TextView) findViewById(R.id.ProductIdTextView)).setText(m_ProductId);
        ((TextView) findViewById(R.id.ProductNameTextView)).setText(ProductDetails.get(m_ProductId, EnumSet.of(ProductDetails.eProductField.Name)).getData().get(ProductDetails.eProductField.Name));
        ((Button)findViewById(R.id.OkButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean changeGui() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_details_list_dialog_layout;
    }
}
