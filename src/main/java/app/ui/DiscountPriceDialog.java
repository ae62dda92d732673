/*
 * Edits either the manual discount percentage or the net unit price of one document line, changing
 * the line in place while the dialog is open. Each focus loss or done action in a field runs
 * applyChange: computeChangeType compares both fields with the line to find the edited one, writes
 * that value into the line, and refreshFields redisplays both. changeType is sticky, so once an
 * edit is seen it stays set until save. The OK handler uses the saving flag to run only once,
 * checks the 100% cap, applies pending text, then passes the change to the document; cancel puts
 * the cloned line back.
 */
package app.ui;

import com.jalvavio.BL.ItemRows.DiscountContext;
import app.dialogs.ResizableDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.DocumentLine.eChangePricingType;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

/**
 * Manual discount / unit-price override editor for a single document line.
 *
 * <p>A copy of the line ({@link #itemCopy}) is kept so that cancelling puts it
 * back into the document. When either field loses focus or the done action is
 * pressed, the detected change ({@link #changeType}) is applied to the line
 * through {@link DocumentLine#applyDiscount(double, Context, Document)} or
 * {@link DocumentLine#applyPrice(double, Context, boolean, Document)}.
 *
 * <p>Saving passes the change on to the document via
 * {@link Document#applyMatchingRules(Context, ProductLine, eChangePricingType, List, DiscountContext)}.
 */
public abstract class DiscountPriceDialog extends ResizableDialog {
    private Document document;
    private DocumentLine item;

    private Button okButton;
    private Button cancelButton;

    private EditText discountEdit;

    private EditText priceEdit;

    /**
     * Taken before any edit, because applyChange changes the live line directly.
     */
    private DocumentLine itemCopy;

    /**
     * computeChangeType starts from this value, so a later read with no visible difference never
     * turns a detected change back into NoChange.
     */
    private eChangePricingType changeType = eChangePricingType.NoChange;
    private DiscountContext callback;
    private Context context;
    /**
     * Guards against double taps on OK; it is cleared only on the paths that keep the dialog open.
     */
    private boolean saving = false;
    private ProductLine lineItem;
    private List itemList;

    public DiscountPriceDialog(Context context, Document document,
            ProductLine lineItem, List itemList, DiscountContext callback) {
        super(context);
        this.document = document;
        // The clone is made before the live reference is stored, so it captures the line as it was
        // when the dialog opened.
        this.itemCopy = lineItem.lineData.DeepClone();
        this.item = lineItem.lineData;
        this.lineItem = lineItem;
        this.itemList = itemList;
        this.context = context;
        this.callback = callback;
    }

    private void initViews() {
        TextView productIdTV = (TextView) findViewById(R.id.productIdTV);
        productIdTV.setText(item.ProductId);

        TextView productNameTV = (TextView) findViewById(R.id.productNameTV);
        productNameTV.setText(item.ProductName);

        discountEdit = (EditText) findViewById(R.id.discountEdit);

        priceEdit = (EditText) findViewById(R.id.priceEdit);

        okButton = (Button) findViewById(R.id.okButton);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check and the set run under one lock, so a second tap returns while the
                // first is still saving.
                synchronized (DiscountPriceDialog.this) {
                    if (saving)
                        return;

                    saving = true;
                }

                // Validate discount value
                double discountVal = readDiscountValue();
                // Only the upper bound is checked here; for example 150 shows the illegal-percent
                // toast and keeps the dialog open.
                if (discountVal > 100) {
                    AppUtils.showToastMessage(getContext(), getContext()
                            .getString(R.string.IllegalPercentValue), 150);
                    saving = false;
                } else {
                    // Applies text still sitting in a focused field, which may never have lost
                    // focus.
                    applyChange();
                    // NoChange here means no difference was ever detected since the dialog opened.
                    if (changeType == eChangePricingType.NoChange) {
                        AppUtils.showToastMessage(getContext(), getContext()
                                .getString(R.string.NothingChanged), 150);
                        saving = false;
                    } else {
                        document.applyMatchingRules(context, lineItem,
                                changeType, itemList, callback);
                        onSaved();
                        dismiss();
                    }
                }
            }
        });

        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the clone, undoing every edit already written to the line by
                // applyChange.
                document.replaceLine(itemCopy);
                onUndone();
                dismiss();
            }
        });

        discountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    applyChange();
                }
            }
        });

        priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    applyChange();
                }
            }
        });

        discountEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyChange();
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

        priceEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyChange();
                }
                return false;
            }
        });

    }

    /**
     * Comparison helper used to detect which field the user actually edited.
     * The second value is formatted and parsed back, so the comparison is
     * done at the precision the fields show.
     */
    private boolean differs(double value1, double value2) {
        return (value1 != AppUtils.parseLocaleDouble(AppUtils
                .formatQuantity(value2)));
    }

    private void refreshFields() {
        // After a discount change the price field shows the recomputed net price, so the next
        // comparison finds no price difference.
        discountEdit.setText(AppUtils.formatQuantity(item.ManualDiscount));
        priceEdit.setText(AppUtils.formatQuantity(item
                .GetNetPrice(false, document)));
    }

    protected double readDiscountValue() {
        return AppUtils.parseLocaleDouble(discountEdit.getText().toString());
    }

    protected double readPriceValue() {
        return AppUtils.parseLocaleDouble(priceEdit.getText().toString());
    }

    public abstract void onSaved();

    public abstract void onUndone();

    /**
     * Manual discount is refused when the document type disallows it (value 0), or when allowBonus
     * is 2 and the line is a bonus duplicate; otherwise the line itself decides.
     */
    public static boolean canChangeDiscount(Document document, DocumentLine item) {
        ProductDocSettings docSettings = document.docType;


        if (docSettings.allowManualDiscount == 0) {
            return false;
        } else if (docSettings.allowBonus == 2 && item.DuplicateType == DocumentLine.eDuplicateType.AsBonus) {
            return false;
        }

        return item.IsManualDiscountEnabled(document);

    }


    private void applyChange() {
        changeType = computeChangeType();


    // A promotion marked Available with no given promotion type is dropped and marked Canceled.
    // This runs on every call, even when nothing changed.
    if (item.PromotionMode == PromotionLevel2.AvailabilityState.Available
          && item.GivenPromotionTypeForPromotion == null) {
        item.promotionRef = null;
        item.PromotionMode = PromotionLevel2.AvailabilityState.Canceled;

    }


        switch (changeType) {
            case NoChange:
                break;

            case Discount:
                // Discount is applied first when both fields differ, since computeChangeType
                // checks it before price.
                double discountPercent = readDiscountValue();
                    item.setDiscount(discountPercent, getContext(), document);

                refreshFields();
                break;

            case Price:
                double priceValue = readPriceValue();
                    item.setPrice(priceValue, getContext(), false,
                            document);

                refreshFields();
                break;
        }
    }

    private eChangePricingType computeChangeType() {
        eChangePricingType result = changeType;

        double discountPercent = readDiscountValue();
        double priceValue = readPriceValue();

        // For example, with the discount field at 10 against a stored 5 and the price field also
        // edited, Discount is chosen and refreshFields then overwrites the typed price.
        if (differs(discountPercent, item.ManualDiscount)) {
            result = eChangePricingType.Discount;
        } else if (differs(priceValue, item.GetNetPrice(false, document))) {
            result = eChangePricingType.Price;
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discount_price_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Filling the fields right after binding them means the first comparison sees the line's
        // own values, not empty text.
        refreshFields();
    }
}
