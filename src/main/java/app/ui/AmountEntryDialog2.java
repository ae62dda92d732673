/*
 * Shows a product's id and name with an amount field that starts at the truncated maximum and is
 * kept between zero and maxAmount while the user types. On OK, the line is registered with the
 * current document, its quantity is set for the given price level, and the subclass's
 * onAmountConfirmed runs before the dialog closes. onCreate must inflate the layout before
 * initViews looks up its views, and the OK button is the only way to close the dialog.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

/**
 * Dialog for entering amount for an order line.
 */
public abstract class AmountEntryDialog2 extends BaseDialog {

    private TextView titleView;
    private TextView subtitleView;
    private EditText amountInput;
    private Button confirmButton;

    private ProductLine orderLine;
    private double maxAmount;
    private Document document;
    private PromotionLevel2 priceUnit;

    protected boolean suppressTextWatcher;

    public AmountEntryDialog2(Context context, ProductLine orderLine, double maxAmount, PromotionLevel2 priceUnit, Document document) {
        super(context);
        this.orderLine = orderLine;
        this.maxAmount = maxAmount;
        this.priceUnit = priceUnit;
        this.document = document;
    }

    protected void initViews() {
        LinearLayout question = (LinearLayout) findViewById(R.id.AmountQuestion);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());
        // Minimum width is 90% of the screen and minimum height is 30%. On a 1080x1920 display
        // that gives 1080 - 108 = 972 px and 1920 - 1344 = 576 px.
        question.setMinimumWidth((int) (metrics.widthPixels - (metrics.widthPixels * 0.1)));
        question.setMinimumHeight((int) (metrics.heightPixels - (metrics.heightPixels * 0.7)));

        titleView = (TextView) findViewById(R.id.ItemNumberTX);
        subtitleView = (TextView) findViewById(R.id.DescriptionTX);
        amountInput = (EditText) findViewById(R.id.AmountEdit);

        confirmButton = (Button) findViewById(R.id.okButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Registration runs first. Any exception it throws is dropped, so the quantity
                    // is still set and the dialog still closes.
                    ASKIApp.getDataHolder().getCurrentDocument().registerLine(orderLine.lineData);
                } catch (Exception exception) {

                }
                // The current text is parsed and applied for priceUnit, together with the document
                // given to the constructor.
                orderLine.lineData.setQuantityFromLevel(priceUnit, AppUtils.parseLocaleDouble(amountInput.getText().toString()), document);
                onAmountConfirmed();
                document = null;
                dismiss();
            }
        });

        titleView.setText(orderLine.lineData.ProductId);
        subtitleView.setText(orderLine.lineData.ProductName);
        // The cast truncates, so a maxAmount of 7.9 starts the field at "7".
        amountInput.setText(Integer.toString((int) maxAmount));
        amountInput.addTextChangedListener(new TextWatcher() {
            // Snapshot taken in beforeTextChanged and used to roll back an edit that goes over the
            // maximum.
            private String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guards against re-entry caused by setText below
                if (!suppressTextWatcher) {
                    suppressTextWatcher = true;
                    // Example with maxAmount 12: typing a third digit to make "123" parses to 123,
                    // so the field reverts to "12" and a toast names the limit 12. The setText
                    // calls here fire this listener again, and the flag set just above turns that
                    // second call into a no-op.
                    if (AppUtils.parseLocaleDouble(s.toString()) > maxAmount) {
                        String restoredText = previousText;
                        amountInput.setText(restoredText);
                        amountInput.setSelection(restoredText.length() > 0 ? restoredText.length() - 1 : 0);
                        AppUtils.showToastMessage(
                                getContext(),
                                getContext().getString(R.string.AmountEntryDialog_INVALID_AMOUNT) + " " + (int) maxAmount,
                                100
                        );
                    } else if (AppUtils.parseLocaleDouble(s.toString()) < 0) {
                        // A negative value is replaced by "0" without any message.
                        amountInput.setText("0");
                    }
                    suppressTextWatcher = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        AppUtils.showKeyboardDelayed(getContext(), amountInput, true);
    }

    /**
     * Left empty so the back key does not close the dialog; together with setCancelable(false),
     * this leaves the OK button as the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_quantity_selection);
        initViews();
        setCancelable(false);
    }

    /**
     * Called when the user confirms the amount.
     */
    protected abstract void onAmountConfirmed();
}
