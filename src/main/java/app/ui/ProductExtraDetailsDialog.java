/*
 * Shows a product's detail rows as label and value pairs. It starts from the rows loaded for the
 * product by the details activity, then adds one "caption:" row for each caption read from a data
 * file. Values are paired with captions by index. onCreate binds the views before loading and
 * filling, because fillDetails needs both the list view and the two loaded lists.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.adapters.StringPairAdapter;

import app.helpers.XmlDataReader;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.DocumentBase;
import com.jalvavio.android.ProductDetailsActivity;
import com.jalvavio.android.R;

import java.util.EnumSet;
import java.util.List;

public class ProductExtraDetailsDialog extends BaseDialog {
    private DocumentBase product;
    private String productName;

    private List captionNames;
    private List captionValues;

    private ListView detailsList;

    public ProductExtraDetailsDialog(Context context, DocumentBase product, String productName) {
        super(context);
        this.productName = productName;
        this.product = product;
    }

    private void initEmpty() {
    }

    private void loadData() {
        captionNames = XmlDataReader.readLinesList("pda__ProductExtraDetCap.dat");
        captionValues = ProductLine.loadDetails(ProductLine.getProductDetailsIndex(), productName, null);
    }

    private void fillDetails() {
        List details = ProductDetailsActivity.loadDetailRowsFor(getContext(), product, productName);
        // If there are fewer values than captions, the extra captions get an empty value. For
        // example, 3 captions and 2 values leave the third row blank.
        for (int i = 0; i < captionNames.size(); i++) {
            String val = "";
            if (captionValues.size() > i) {
                val = (String) captionValues.get(i);
            }
            details.add(new String[]{(String) captionNames.get(i) + ":", val});
        }
        StringPairAdapter adapter = new StringPairAdapter(getContext(), details);
        detailsList.setAdapter(adapter);
    }

    protected int getLayoutResId() {
        return R.layout.product_extra_details_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        initEmpty();
        bindViews();
        loadData();
        fillDetails();
    }

    private void bindViews() {
        detailsList = (ListView) findViewById(R.id.details_list_view);
        ((TextView) findViewById(R.id.textViewCode)).setText(productName);
        TextView description = (TextView) findViewById(R.id.textViewDescription);
        // productName is used as the product code to look up the product's Name field for the
        // description.
        description.setText((CharSequence) Product.findProductByCode(productName, EnumSet.of(Product.ProductField.Name)).getFields().get(Product.ProductField.Name));
        ((Button) findViewById(R.id.okButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
