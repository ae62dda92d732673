/*
 * Runs a dialog for entering the weights of one document line, either typed on an on-screen
 * keyboard or read from a barcode scanner, and hands the result to a subclass on OK. The rows live
 * in m_ProductWeights, which the WeighingAdapter shows directly. Under weight pricing, row 0 is a
 * Quantity row holding a unit count and the later rows hold weights. Keyboard callbacks, scanned
 * barcodes and taps all edit the row at m_LastPosition through doOnInput, which refreshes the
 * total and the list. validateAndExit checks the rows, calls onOkClick with the summed weight and
 * writes the rows back to the DocumentLine only when that call returns null.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.BarcodeScanReader;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductWeight;
import com.jalvavio.BL.ScannedDetails;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Subclasses supply what happens on cancel and on OK. The line's saved weights are touched only by
 * validateAndExit after onOkClick accepts, so cancelling leaves the line's weight list as it was.
 */
public  abstract  class WeighingProductDialog extends AskiDialog implements
        IkeyboardContainer {

    /**
     * OpenedBySystem hides the cancel button and makes the back key do nothing, so such a dialog
     * can only be left through OK.
     */
    public enum eWeighingProductDialogMode {
        OpenedByUser, OpenedBySystem
    }

    /**
     * Returned by isValid or by the subclass's onOkClick; validateAndExit turns each reason into a
     * toast, except AddQtyError, which shows nothing here.
     */
    public enum eInvalidWeightReason {
        NoQuantity, QuantityOfWeightsExeedingSelectedQuantity, NoWeight, AddQtyError, TotalWeightExeeding, WeightAccuracyErrorWithMessage
    }

    private Button m_OkButton;
    private Button m_CancelButton;
    private ADocument m_Document;
    private DocumentLine m_DocumentLine;
    private ListView m_ListView;
    private Keyboard m_Keyboard;
    private Activity m_Activity;
    private CheckBox m_ShowKeyboardCheckbox;
    private TextView m_TotalMessage;
    private TextView m_TotalWeightTextView;
    private TextView m_PlannedQtyTextView;
    private TextView m_AverageWeight;
    private TextView m_ProductIdTextView;
    private TextView m_ProductNameTextView;
    private LinearLayout m_AverageWeightLayout;
    /**
     * True only while WeighingAdapter.getView runs; SetClickActions and SetTickActions ignore
     * keyboard input during that time.
     */
    private boolean m_IsGettingView = false;
    /**
     * Working rows for the dialog. The adapter is built on this same list, so every add, remove or
     * change must be followed by notifyDataSetChanged to show up.
     */
    private List<ProductWeight> m_ProductWeights;
    /**
     * Index of the row being edited. It is -1 until initData places it, and it should be moved
     * only through setLastPosition so the keyboard settings follow the row.
     */
    private int m_LastPosition = -1;
    private eWeighingProductDialogMode m_Mode;
    /**
     * Collects characters from single key-down events until Enter flushes them to barcodeScanned.
     */
    private String barcodeBufferString = "";
    /**
     * Weight to pre-fill when the dialog opens. It is read only in onCreate, so setWeightToAdd
     * must be called before the dialog is shown.
     */
    private double m_WeightToAdd = 0;
    /**
     * When set, addWeightAndQuantityIfNeed resets the count row to 0 instead of adding one to it.
     */
    private boolean m_IsElapseQuantity = false;

    /**
     * Tells onEnterAction that it was called from the OK path, which is the only case where it
     * rejects a row count above the allowed quantity.
     */
    private boolean m_ValidateAndExit = false;
    /**
     * Set by onEnterAction when the OK path finds too many rows. validateAndExit then skips its
     * checks and only clears the flag, leaving the dialog open.
     */
    private boolean m_IsExceedingMaximum = false;

    /**
     * Only stores its arguments; views and rows are built later in onCreate.
     */
    WeighingProductDialog(Activity context, ADocument doc, DocumentLine line, eWeighingProductDialogMode mode) {
        super(context);
        m_Activity = context;
        m_DocumentLine = line;
        m_Mode = mode;
        m_Document = doc;
    }

    @Override
    public void onBackPressed() {
        // A dialog opened by the system ignores the back key, so it stays open until OK succeeds.
        if(m_Mode == eWeighingProductDialogMode.OpenedByUser) {
            onCancelClick();
            dismiss();
        }
    }
    protected abstract void onCancelClick();

    /**
     * Gets the sum of every non-Quantity row. Returning null accepts the input; any other value
     * keeps the dialog open and is reported by validateAndExit.
     */
    protected abstract eInvalidWeightReason onOkClick(double totalWeight);

    /**
     * Sums every row except the Quantity count row, so rows [count 3, 1.2, 0.8] give 2.0. A null
     * or empty list gives 0.
     */
    private double getTotalWeight() {
        double totalWeight = 0;
        if(m_ProductWeights != null) {
            for( ProductWeight productWeight : m_ProductWeights ) {
                if(!(productWeight instanceof Quantity)) {
                    totalWeight += productWeight.getWeight();
                }
            }
        }

        return totalWeight;
    }

    private void updateTotalWeight() {
        double totalWeight = getTotalWeight();
        // The total is shown with 4 decimals.
        m_TotalWeightTextView.setText(AppUtils.formatDecimals(totalWeight, 4));

        // OK is enabled when the list check passes, or when either alert-without-block option is
        // set, so those options let the user confirm even after a failed check.
        m_OkButton.setEnabled(ProductWeight.isWeightListOk(m_ProductWeights) ||
                m_Document.docType.getWeighableDocumentOptions()
                        .contains(DocType.eWeighableDocument.WeightAlertWithoutBlock) ||
                m_Document.docType.getWeighableDocumentOptions()
                        .contains(DocType.eWeighableDocument.WeightAlertTotalWithoutBlock));
        showAverageWeightIfNeed();
        showTotalMsgIfNeed();
    }

    private void showTotalMsgIfNeed() {
        // Hidden first, so an alert from an earlier total disappears once the new total no longer
        // produces one.
        m_TotalMessage.setVisibility(View.GONE);
        if (m_Document.docType.getWeighableDocumentOptions()
                .contains(DocType.eWeighableDocument.WeightAlertTotalWithoutBlock)) {
            // The total weight is checked against the line's quantity as
            // GetQuantitiyByAllowedTypes gives it for this document type; an empty result leaves
            // the message hidden.
            String weightAlert = ProductWeight.getWeightAlert(
                    m_Activity, getTotalWeight(), m_DocumentLine.ProductId, m_DocumentLine.GetQuantitiyByAllowedTypes(m_Document.docType));
            if (!AppUtils.isEmpty3(weightAlert)) {
                m_TotalMessage.setVisibility(View.VISIBLE);
                m_TotalMessage.setText(weightAlert);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weighing_dialog_layout);

        // The order matters. initReferences finds the keyboard that setLastPosition in initData
        // configures, initData builds the list that addWeightAndQuantityIfNeed changes and
        // setAdapter wraps, and updateTotalWeight needs the OK button and text views found first.
        initReferences();
        initData();
        addWeightAndQuantityIfNeed();

        setAdapter();
        setMode();
        updateTotalWeight();
        setBarcodeListeners();
        setSelectionToFirstIfNeed();
        markAsShownProduct();
        setCanceledOnTouchOutside(false);
        showAverageWeightIfNeed();
        showPlannedDocDataIfNeed();
    }

    /**
     * True only for a planned line of a planned document under the Moshava scan template that has
     * a positive planned unit count.
     */
    private boolean isPlannedQtyLine() {
        return m_Document.docType.BarcodeScanTemplate == DocType.eBarcodeScanTemplate.Moshava &&
                m_Document.IsPlannedDocument &&
                m_DocumentLine.IsPlannedLine &&
                m_DocumentLine.PlannedQtyUnits > 0;
    }

    /**
     * @return true if need to show msg
     */
    private boolean showNotFitQtyMsgIfNeed() {
        boolean result = false;
        if (isPlannedQtyLine()) {
            if (!(m_ProductWeights == null || m_ProductWeights.size() <= 0)) {
                // Compares the count in row 0 with the planned units. For example, planned 10 and
                // entered 8 opens an OkDialog that dismisses this dialog once acknowledged;
                // returning true tells validateAndExit not to dismiss it itself.
                if (m_ProductWeights.get(0) instanceof Quantity && m_ProductWeights.get(0).getWeight() != m_DocumentLine.PlannedQtyUnits) {
                    new OkDialog(m_Activity, m_Activity.getString(R.string.ASKIMessage), m_Activity.getString(R.string.InsertedQtyDifferentThenPlannedQty)) {
                        @Override
                        protected void OnOkClick() {
                            if (m_Document instanceof Document) {
                                ((Document) m_Document).setIsWeightablePlannedProductsWithUnfitQuantityMsgShown(false);
                            }
                            WeighingProductDialog.this.dismiss();
                        }
                    }.Show();
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Combines the typing of every row into one value for the line. The first Scan or Manual row
     * decides, and meeting the other kind later gives Mix, which then stays. Manual, Manual, Scan
     * gives Mix. Other typings are skipped, and an empty or null list leaves NotInserted.
     */
    private void updateLineTypedType() {
        DocumentLine.eProductWeightTyping type = DocumentLine.eProductWeightTyping.NotInserted;
        if(m_ProductWeights != null) {
            for (ProductWeight pw : m_ProductWeights) {
                switch(pw.getProductWeightTyping()) {
                    case Scan:
                        if(type == DocumentLine.eProductWeightTyping.NotInserted) {
                            type = pw.getProductWeightTyping();
                        } else if (type == DocumentLine.eProductWeightTyping.Manual) {
                            type = DocumentLine.eProductWeightTyping.Mix;
                        }
                        break;
                    case Manual:
                        if(type == DocumentLine.eProductWeightTyping.NotInserted) {
                            type = pw.getProductWeightTyping();
                        } else if (type == DocumentLine.eProductWeightTyping.Scan) {
                            type = DocumentLine.eProductWeightTyping.Mix;
                        }
                        break;
                }
            }
        }
        m_DocumentLine.setProductWeightTyping(type);
    }

    private void showPlannedDocDataIfNeed() {
        // Hidden first so the planned block shows only for lines that pass isPlannedQtyLine.
        findViewById(R.id.PlannedLayout).setVisibility(View.GONE);
        if (isPlannedQtyLine()) {
            findViewById(R.id.PlannedLayout).setVisibility(View.VISIBLE);
            m_PlannedQtyTextView.setText(AppUtils.formatSmartNumber(m_DocumentLine.PlannedQtyUnits));
        }
    }

    /**
     * Under ShowAverageWeightInDialog, shows the expected weight as the average times the count.
     * For example, average 0.25 and quantity 4 give the values 1, 0.25 and 4. An average of -1
     * from ProductWeight.getAverageWeight means there is none, and the block is hidden.
     */
    private void showAverageWeightIfNeed() {
        if(m_Document.docType.getWeighableDocumentOptions()
                .contains(DocType.eWeighableDocument.ShowAverageWeightInDialog))
        {
            double averageWeight = ProductWeight.getAverageWeight(m_DocumentLine.ProductId);
            if(averageWeight != -1){
                String text = AppUtils.formatSmartNumber(getQuantity() * averageWeight)  + " = " +
                        AppUtils.formatSmartNumber(averageWeight) + " x " +
                        AppUtils.formatSmartNumber(getQuantity());
                m_AverageWeight.setText(text);
                m_AverageWeightLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        m_AverageWeightLayout.setVisibility(View.GONE);
    }

    private void addWeightAndQuantityIfNeed() {
        // Runs only when a weight was handed in through setWeightToAdd and the line is
        // PriceByWeight. It treats row 0 as the count row.
        if(m_WeightToAdd > 0.0 && (m_DocumentLine.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight)) {
            ProductWeight quantity = m_ProductWeights.get(0);

            // Elapse mode resets the count to 0. Otherwise one is added to the count for the
            // weight being added, and the text is kept as a whole number.
            if(m_IsElapseQuantity) {
                quantity.setWeight(0);
                quantity.setTemporaryWeightText("0");
            } else {
                quantity.setWeight(quantity.getWeight() + 1);
                quantity.setTemporaryWeightText(Integer.toString((int) quantity.getWeight()));
            }

            // The new weight fills an empty last row if there is one, otherwise it is appended.
            // For example, [count 2, 1.5] with 0.7 to add becomes [3, 1.5, 0.7], and the cursor
            // moves to row 2.
            if (m_ProductWeights.size() > 1) {
                if (m_ProductWeights.get(m_ProductWeights.size() - 1).getWeight() == 0) {
                    m_ProductWeights.get(m_ProductWeights.size() - 1).setWeight(m_WeightToAdd);
                    m_ProductWeights.get(m_ProductWeights.size() - 1).setTemporaryWeightText(m_WeightToAdd + "");
                } else {
                    m_ProductWeights.add(new ProductWeight(m_WeightToAdd));
                }
            } else {
                m_ProductWeights.add(new ProductWeight(m_WeightToAdd));
            }
            setLastPosition(getProductWeightsNetoSize() - 1);
        }

    }

    private void markAsShownProduct() {
        // Records the product id in the document once, only when the document is a Document and
        // the id is not already listed.
        if (m_Document instanceof Document && !((Document) m_Document).ShownProductsIds.contains(m_DocumentLine.ProductId)) {
            ((Document) m_Document).ShownProductsIds.add(m_DocumentLine.ProductId);
        }
    }

    private void setSelectionToFirstIfNeed()
    {
        // When no weight was pre-added and the template is not Osem, the cursor starts on the
        // count row. clearOnNext makes the first key replace the shown text instead of appending
        // to it.
        if(    m_DocumentLine.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight
            && m_WeightToAdd == 0
            && m_Document.docType.BarcodeScanTemplate != DocType.eBarcodeScanTemplate.Osem)
        {
            setLastPosition(0);
            m_Keyboard.clearOnNext = true;
            // Any exception from the cast or the refresh is ignored here.
            try{
                ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
            }
            catch (Exception ex) {

            }
        }
    }

    private void setBarcodeListeners() {

        // Scan listeners
        findViewById(R.id.MainLayout).setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                barcodeKeyListener(keyCode, event);
                return false;
            }
        });

        // MainLayout takes focus and every other child sends focus back to it, so scanner
        // keystrokes keep arriving at this listener.
        findViewById(R.id.MainLayout).setFocusable(true);
        findViewById(R.id.MainLayout).requestFocus();

        changeViewsFocusListenerRecursive((ViewGroup)findViewById(R.id.MainLayout),
                findViewById(R.id.MainLayout));

        // The list is taken out of key and focus handling so it cannot take scanner input away
        // from MainLayout.
        m_ListView.setOnKeyListener(null);
        m_ListView.setFocusable(false);
        m_ListView.setFocusableInTouchMode(false);
        m_ListView.setClickable(false);
    }

    private void setMode() {
        switch (m_Mode) {
            // Falls through to default; hiding cancel is the only change a system-opened dialog
            // gets here.
            case OpenedBySystem:
                m_CancelButton.setVisibility(View.GONE);
            default:
                break;
        }
    }

    private void setAdapter() {
        // The adapter uses m_ProductWeights itself, so later edits to the list are what it shows.
        m_ListView.setAdapter(new WeighingAdapter(m_Activity));
    }

    private void initData() {
        ProductWeight weight = new ProductWeight();
        initProductWeightsList();

        // Only a line with no saved total weight gets a starting row.
        if (!(m_DocumentLine.TotalWeight > 0)) {
            // A default weight is typed in for the user. With ForceWeightAccuracy set, its text is
            // formatted to that many decimals so it passes isValidWeightAccuracy.
            if (m_DocumentLine.DefaultWeight > 0) {
                weight.setWeight(m_DocumentLine.DefaultWeight);
                if(m_Document.docType.ForceWeightAccuracy > 0) {
                    weight.setTemporaryWeightText(AppUtils.formatWithDecimals(m_DocumentLine.DefaultWeight, m_Document.docType.ForceWeightAccuracy));
                } else {
                    weight.setTemporaryWeightText(Double.toString(m_DocumentLine.DefaultWeight));
                }
                m_ProductWeights.add(weight);
            } else if (getTotalWeight() > 0 || m_ProductWeights.size() == 0 || m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) {
                weight.setWeight(0);
                weight.setTemporaryWeightText("0");
                m_ProductWeights.add(weight);
            }
        }
        // The cursor starts on the last row; with no rows at all it becomes -1.
        setLastPosition(getProductWeightsNetoSize() - 1);

    }

    private void initProductWeightsList() {
        // A new list on each call, so the rows never share the list object of the line.
        m_ProductWeights = new ArrayList<ProductWeight>();
        // Under weight pricing, row 0 is a Quantity row filled with the line's saved weights
        // quantity, and the saved weights follow it.
        if(m_DocumentLine.getPriceCalculationMethod(m_Document)== DocumentLine.ePriceCalculationMethod.Weight) {
            Quantity quantityProductWeight = new Quantity();
            if(m_DocumentLine!=null) {
                quantityProductWeight.setWeight(m_DocumentLine.getWeightsQuantity());
                quantityProductWeight.setTemporaryWeightText(Double.toString(m_DocumentLine.getWeightsQuantity()));
            }
            m_ProductWeights.add(quantityProductWeight);
        }

        // Each of the line's weights is added through clone(); the line's own list is replaced
        // only by setProductWeights after a successful OK.
        for (ProductWeight pw : m_DocumentLine.getProductWeights()) {
            ProductWeight productWeight = pw.clone();
            // Saved non-zero weights get their text re-formatted to the forced number of decimals
            // so they pass the accuracy check as loaded.
            if(m_Document.docType.ForceWeightAccuracy > 0 && productWeight.getWeight() > 0) {
                productWeight.setTemporaryWeightText(AppUtils.formatWithDecimals(productWeight.getWeight(), m_Document.docType.ForceWeightAccuracy));
            }
            m_ProductWeights.add(productWeight);
        }
    }

    protected void initReferences() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.MainLayout);

        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());

        // The minimum width is 90% of the screen width and the minimum height is 30% of the screen
        // height. For example, 1080 by 1920 pixels gives 972 by 576.
        layout.setMinimumWidth((int) (metrics.widthPixels - metrics.widthPixels * 0.1));
        layout.setMinimumHeight((int) (metrics.heightPixels - metrics.heightPixels * 0.7));

        m_ShowKeyboardCheckbox = (CheckBox) findViewById(R.id.ShowKeyboardCheckbox);
        m_ListView = (ListView) findViewById(R.id.ListViewW);
        m_Keyboard = ((Keyboard) findViewById(R.id.Keyboard));
        // The dialog gets the keyboard's callbacks (SetClickActions, SetEnterActions and others)
        // through IkeyboardContainer.
        m_Keyboard.callback = this;
        m_Keyboard.panel = (LinearLayout) findViewById(R.id.KeyboardLayout);
        m_Keyboard.setPointEnabled(true);
        m_TotalMessage = (TextView) findViewById(R.id.TotalMessage);

        // With ShowKeyboardUserSelection the keyboard starts hidden and the checkbox shows or
        // hides it. Without that option the keyboard is always shown here.
        if(m_Document.docType.getWeighableDocumentOptions()
                                .contains(DocType.eWeighableDocument.ShowKeyboardUserSelection)) {
            m_Keyboard.hide(false);

            m_ShowKeyboardCheckbox.setVisibility(View.VISIBLE);

            m_ShowKeyboardCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        m_Keyboard.show();
                    } else {
                        m_Keyboard.hide(false);
                    }
                }
            });
        } else {
            m_Keyboard.show();
        }

        m_TotalWeightTextView = (TextView) findViewById(R.id.TotalWeight);
        m_AverageWeight = (TextView) findViewById(R.id.AverageWeight);
        m_ProductNameTextView = (TextView) findViewById(R.id.ProductName);
        m_ProductIdTextView = (TextView) findViewById(R.id.ProductId);
        m_AverageWeightLayout = (LinearLayout)findViewById(R.id.AverageWeightLayout);
        m_PlannedQtyTextView = (TextView) findViewById(R.id.PlannedQty);

        // Fills in the product name and id when a line is set.
        if(m_DocumentLine!=null) {
            m_ProductNameTextView.setText(m_DocumentLine.ProductName);
            m_ProductIdTextView.setText(m_DocumentLine.ProductId);
        }

        m_OkButton = (Button) findViewById(R.id.OkButton);
        m_CancelButton = (Button) findViewById(R.id.CancelButton);

        m_OkButton.setOnClickListener(new View.OnClickListener() {
            public synchronized void onClick(View v) {
                validateAndExit();
            }
        });

        // Cancel tells the subclass first and then closes; the line's weights are left as they
        // were.
        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCancelClick();
                dismiss();
            }
        });

    }

    private void validateAndExit()
    {
        WeighingProductDialog.eInvalidWeightReason invalidReason = null;
        String addedMsg = null;

        // onEnterAction(false) commits the row being edited, which may append an empty row. The
        // flag lets it reject a row count above the allowed quantity and set m_IsExceedingMaximum.
        m_ValidateAndExit = true;
        onEnterAction(false);

        // When too many rows were found, all checks are skipped. invalidReason stays null, so the
        // final branch only clears the flag and the dialog stays open.
        if(!m_IsExceedingMaximum) {
            invalidReason = isValid();

            if (invalidReason == null) {
                // Under ValidateWeightStandard, any alert for the total against the count in row 0
                // blocks OK as TotalWeightExeeding, and its text becomes the toast.
                if (m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight
                        && m_Document.docType.getWeighableDocumentOptions()
                        .contains(DocType.eWeighableDocument.ValidateWeightStandard)) {
                    addedMsg = ProductWeight.getWeightAlert(m_Activity, getTotalWeight(), m_DocumentLine.ProductId, m_ProductWeights.get(0).getWeight());
                    if (!AppUtils.isEmpty3(addedMsg)) {
                        invalidReason = eInvalidWeightReason.TotalWeightExeeding;
                    }
                }

                if (invalidReason == null) {
                    if (m_Document.docType.getWeighableDocumentOptions()
                            .contains(DocType.eWeighableDocument.WeightAlertTotalWithoutBlock)) {
                        String weightAlert = ProductWeight.getWeightAlert(
                                m_Activity, getTotalWeight(), m_DocumentLine.ProductId, m_DocumentLine.GetQuantitiyByAllowedTypes(m_Document.docType));
                        if (!AppUtils.isEmpty3(weightAlert)) {
                            AppUtils.showToastMessage(m_Activity, weightAlert, Toast.LENGTH_LONG);
                        }
                        // Weight can be insert even with alert but amount is still checked
                    }

                    // The line's quantity is saved so it can be restored if the subclass rejects
                    // the input.
                    double temQuanity = m_DocumentLine.getWeightsQuantity();

                    // The count from row 0 is written to the line before onOkClick so the subclass
                    // sees the entered quantity.
                    if (m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) {
                        ProductWeight orderQtyProductWeight = m_ProductWeights.get(0);
                        m_DocumentLine.setWeightsQuantity(orderQtyProductWeight.getWeight());
                    }

                    updateLineTypedType();
                    invalidReason = onOkClick(getTotalWeight());

                    if (invalidReason != null) {
                        if (m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) {
                            m_DocumentLine.setWeightsQuantity(temQuanity);
                            // With AllowCompleteUOMWeight and a positive MultiplyUOM, a rejected
                            // count that differs from the line's TempQty is replaced in row 0 by
                            // TempQty. TempQty is then reset and the auto weight and total are
                            // recomputed from the new count.
                            if (AppHash.Instance().AllowCompleteUOMWeight
                                    && m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight
                                    && m_ProductWeights.get(0).getWeight() != m_DocumentLine.TempQty
                                    && m_DocumentLine.MultiplyUOM > 0) {

                                ProductWeight orderQtyProductWeight = m_ProductWeights.get(0);
                                orderQtyProductWeight.setWeight(m_DocumentLine.TempQty);
                                orderQtyProductWeight.setTemporaryWeightText(AppUtils.formatSmartNumber(m_DocumentLine.TempQty));
                                m_DocumentLine.TempQty = 0;
                                setAutoWeightIfNeed();
                                updateTotalWeight();
                                ((ArrayAdapter<?>)m_ListView.getAdapter()).notifyDataSetChanged();
                            }
                        }
                    } else {
                        // On success, quantity pricing stores every row. Weight pricing stores the
                        // count on its own and only the positive weight rows.
                        switch (m_DocumentLine.getPriceCalculationMethod(m_Document)) {
                            case Quantity:
                                m_DocumentLine.setProductWeights(m_ProductWeights);
                                break;
                            case Weight:
                                m_DocumentLine.setWeightsQuantity(m_ProductWeights.get(0).getWeight());
                                m_DocumentLine.setProductWeights(getListWithoutQuantity());
                                break;
                        }
                    }
                }
            }
        }

        if (invalidReason != null) {
            // On failure, an empty trailing row is dropped when there are more than two rows, such
            // as one appended by onEnterAction above, and the cursor steps back with it.
            if(m_ProductWeights.size() > 2) {
                if(m_ProductWeights.get(m_ProductWeights.size()-1).getWeight() == 0) {
                    m_ProductWeights.remove(m_ProductWeights.size()-1);
                    if(m_LastPosition > 0) {
                        m_LastPosition--;
                    }
                }
            }

            switch (invalidReason) {
                case AddQtyError:
                    break;
                case NoQuantity:
                    AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.MustEnterQuantity),
                            150);
                    break;
                case NoWeight:
                    AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.MustEnterWeight),
                            150);
                    break;
                case QuantityOfWeightsExeedingSelectedQuantity:
                    AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.QuantityOfWeightsExeedingSelectedQuantity),
                            150);
                    break;
                case TotalWeightExeeding:
                    AppUtils.showToastMessage(m_Activity, addedMsg, 150);
                    break;
                case WeightAccuracyErrorWithMessage:

                    // The toast names the number of decimals the document type demands.
                    AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.PleaseInsertWeightWithXDigitAfterPoint,
                            m_Document.docType.ForceWeightAccuracy), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }

            // Any exception from the refresh is ignored, as in setSelectionToFirstIfNeed.
            try{
                ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
            }
            catch (Exception ex){

            }

        } else {
            if(m_IsExceedingMaximum) {
                m_IsExceedingMaximum = false;
            } else {
                // Marks the line as approved. Dismissal waits for the planned-quantity message
                // when that message is shown.
                m_DocumentLine.IsApprovedWeightDialog = true;
                if(!showNotFitQtyMsgIfNeed()) {
                    dismiss();
                }
            }
        }
    }

    /**
     * Drops the count row and every zero row. For example, [count 3, 1.2, 0, 0.8] becomes [1.2,
     * 0.8].
     */
    private List<ProductWeight> getListWithoutQuantity() {
        List<ProductWeight> list = new ArrayList<ProductWeight>();

        for( ProductWeight weight : m_ProductWeights) {
            if(!(weight instanceof Quantity) && weight.getWeight() > 0) {
                list.add(weight);
            }
        }

        return list;
    }

    private eInvalidWeightReason isValid() {

        WeighingProductDialog.eInvalidWeightReason invalidReason = null;

        // The cursor row is checked first, then every row; any row with the wrong number of
        // decimals gives WeightAccuracyErrorWithMessage.
        if (!isValidWeightAccuracy(m_LastPosition)) {
            invalidReason = eInvalidWeightReason.WeightAccuracyErrorWithMessage;
        } else {
            for (int i = 0; i < m_ProductWeights.size(); i++) {
                if (!isValidWeightAccuracy(i)) {
                    invalidReason = eInvalidWeightReason.WeightAccuracyErrorWithMessage;
                    break;
                }
            }
        }

        // These checks run after the accuracy checks and overwrite their result. A count of 0 with
        // some weight gives NoQuantity, and a count of 0 with no weight passes. A positive count
        // with no weight gives NoWeight. Fewer units than positive weights, for example a count of
        // 2 with three weights, gives QuantityOfWeightsExeedingSelectedQuantity.
        if(m_DocumentLine.getPriceCalculationMethod(m_Document)== DocumentLine. ePriceCalculationMethod.Weight){
            if (getQuantity() == 0) {
                if (getTotalWeight() > 0) {
                    invalidReason = eInvalidWeightReason.NoQuantity;
                }
            } else {
                if (getTotalWeight() == 0) {
                    invalidReason = eInvalidWeightReason.NoWeight;
                } else if (getQuantity() < getWeightsCount()) {
                    invalidReason = eInvalidWeightReason.QuantityOfWeightsExeedingSelectedQuantity;
                }
            }
        }

        return invalidReason;
    }

    /**
     * Counts the positive weight rows, leaving out the Quantity row and any empty rows.
     */
    private double getWeightsCount(){
        double weightsCount = 0;

        if (m_ProductWeights != null && m_ProductWeights.size() > 0) {

            for (ProductWeight weight : m_ProductWeights) {
                if (!(weight instanceof Quantity) && weight.getWeight() > 0) {
                    weightsCount++;
                }
            }
        }

        return weightsCount;
    }

    /**
     * Returns 0 when row 0 is not a Quantity row, which is the case under quantity pricing.
     */
    private double getQuantity(){
        double quantity = 0;

        if (m_ProductWeights != null && m_ProductWeights.size() > 0
                && m_ProductWeights.get(0) instanceof Quantity)
        {
            ProductWeight orderQtyProductWeight = m_ProductWeights.get(0);
            quantity = orderQtyProductWeight.getWeight();
        }

        return quantity;
    }

    public synchronized void SetClickActions(ProductListAdapter.ButtonType clickedBtn, String origVal) {
        // Keyboard input goes to the cursor row. A change to the count row recomputes the auto
        // weight when that option is on.
        if (!m_IsGettingView) {
            doOnInput(origVal, m_LastPosition, false);
            if (m_LastPosition == 0) {
                setAutoWeightIfNeed();
            }
        }
    }

    /**
     * The count is shown as a whole number, so 3.0 reads "3". Weight rows show the typed text, so
     * partial input such as "1." stays visible.
     */
    private String getTextForEditButton(int position) {
        if (m_ProductWeights.get(position) instanceof Quantity) {
            return Integer.toString((int) m_ProductWeights.get(position).getWeight());
        } else {
            return m_ProductWeights.get(position).getTemporaryWeightText();
        }
    }

    /**
     * The count row, and the -1 position, can always be edited. Weight rows are locked when
     * isBlockEditWeights holds.
     */
    private boolean isItemEditable(int position) {
        return position <= 0 || !isBlockEditWeights();
    }

    private boolean isBlockEditWeights() {
        // manual weights
        return m_DocumentLine.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight &&
                m_Document.docType.getWeighableDocumentOptions().contains(DocType.eWeighableDocument.DisableManualWeightForAutoWeight);
    }

    private void doOnInput(String origVal, int position, boolean fromScanner){
        // Under weight pricing the parsed value is set as is. Otherwise the setWeight overload
        // that also gets the product id and activity is used.
        if(m_DocumentLine.getPriceCalculationMethod(m_Document)== DocumentLine.ePriceCalculationMethod.Weight) {
            m_ProductWeights.get(position).setWeight(AppUtils.parseLocaleDouble(origVal));
        }
        else {
            m_ProductWeights.get(position).setWeight(AppUtils.parseLocaleDouble(origVal), m_DocumentLine.ProductId, m_Activity);
        }

        // The row keeps the raw text, which isValidWeightAccuracy reads later, and is marked Scan
        // or Manual for updateLineTypedType.
        m_ProductWeights.get(position).setProductWeightTyping(fromScanner ? DocumentLine.eProductWeightTyping.Scan : DocumentLine.eProductWeightTyping.Manual);
        m_ProductWeights.get(position).setTemporaryWeightText(origVal);
        updateTotalWeight();
        ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Returns the result of onEnterAction, which is false on every path.
     */
    public synchronized boolean SetEnterActions(){
        return onEnterAction(true);
    }

    private boolean onEnterAction(boolean fromEnterButton) {
        // Cleared on each call, so only the current call can report an excess row count.
        m_IsExceedingMaximum = false;
        if (!isValidWeightAccuracy(m_LastPosition)) {
            AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.PleaseInsertWeightWithXDigitAfterPoint, m_Document.docType.ForceWeightAccuracy), Toast.LENGTH_SHORT);
            return false;
        }

        // When the cursor is on the last row, Enter appends an empty row if the row has a positive
        // weight and adding is allowed. Under weight pricing, Enter on the count row also appends
        // the first weight row.
        if (getProductWeightsNetoSize() == m_LastPosition + 1) {
            if ((m_ProductWeights.get(m_LastPosition).getWeight() > 0 && isAllowAddWeight())
                    || m_LastPosition == 0 && m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) {

                m_ProductWeights.add(new ProductWeight());
                setLastPosition(getProductWeightsNetoSize() - 1);
                m_Keyboard.lastText = "";
                m_Keyboard.clearOnNext = true;
                m_Keyboard.timer.cancel();

                ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();

                m_ListView.setSelection(m_LastPosition);
            } else if (m_ProductWeights.get(m_LastPosition).getWeight() > 0
                    && m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Quantity
                    && m_ValidateAndExit
                    && getProductWeightsNetoSize() > m_DocumentLine.GetQuantitiyByAllowedTypes(m_Document.docType)) {

                AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.QuantityOfWeightsExeedingSelectedQuantity),
                                    150);

                m_ValidateAndExit = false;
                m_IsExceedingMaximum = true;
                return false;
            }
        } else if (getProductWeightsNetoSize() > m_LastPosition + 1) {
            setLastPosition(m_LastPosition + 1);
            m_Keyboard.lastText = "";
            m_Keyboard.clearOnNext = true;
            m_Keyboard.timer.cancel();
            ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
        }

        // Leaving the first weight row with the Enter key recomputes the auto weight. When manual
        // weights are blocked, the cursor goes back to the count row.
        if (m_LastPosition == 1 && fromEnterButton) {
            setAutoWeightIfNeed();
            if (isBlockEditWeights()) {
                setLastPosition(0);
            }
        }

        m_ValidateAndExit = false;
        return false;
    }

    private boolean isValidWeightAccuracy(int position)
    {
        String number;
        try {
            // No forced accuracy, the count row of a PriceByWeight line, and a position that
            // cannot be read, such as -1, all pass.
            if(m_Document.docType.ForceWeightAccuracy <= 0) {
                return true;
            }

            if(m_DocumentLine.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight && position <= 0) {
                return true;
            }

            number = m_ProductWeights.get(position).getTemporaryWeightText();
        }
        catch (Exception ex) {
            return true;
        }

        try {
            // A plain "0" passes so empty rows never fail the check.
            if (number.equals("0")) {
                return true;
            }

            // The digits after the first dot must equal the forced count exactly. With 3: "1.250"
            // passes, "1.25" and "1" fail, ".5" counts 0 digits because the dot is at index 0, and
            // "1." fails because the split has no second part and the exception returns false.
            int digitsAfterComa = 0;
            int dotIndex = number.indexOf(".");
            if(dotIndex > 0) {
                digitsAfterComa = number.split(Pattern.quote("."))[1].length();
            }

            return digitsAfterComa == m_Document.docType.ForceWeightAccuracy;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Zeroes every weight, then writes average × quantity into row 1, adding row 1 if it is
     * missing. For example, average 0.4 and quantity 5 give "2.0".
     */
    private void setAutoWeightIfNeed() {
        // Runs only under weight pricing with WeighableWithAutoWeight, using the line's
        // AverageWeight.
        if (m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight
            && m_Document.docType.getWeighableDocumentOptions()
            .contains(DocType.eWeighableDocument.WeighableWithAutoWeight)) {
            Log.d("WeighingProductDialog", "setAutoWeightIfNeed");
            double averageWeight = m_DocumentLine.AverageWeight;
            // Zeroing comes before the size check, so an existing row 1 is reused. When only the
            // count row is present, a new row is appended at index 1.
            deleteWeights();
            if (m_ProductWeights.size() < 2) {
                m_ProductWeights.add(new ProductWeight());
            }
            // Goes through doOnInput, so row 1 is marked Manual and the total and list are
            // refreshed.
            doOnInput(Double.toString(averageWeight * getQuantity()), 1, false);
        }
    }

    /**
     * Zeroes the value and text of each positive weight row but keeps the rows. The count row is
     * left untouched.
     */
    private void deleteWeights() {
        if (m_ProductWeights != null && m_ProductWeights.size() > 0) {
            for (ProductWeight weight : m_ProductWeights) {
                if (!(weight instanceof Quantity) && weight.getWeight() > 0) {
                    weight.setTemporaryWeightText("0");
                    weight.setWeight(0.0);
                }
            }
        }
    }

    private boolean isAllowAddWeight() {
        boolean result = true;

        // Weight pricing allows any number of weight rows. Quantity pricing allows rows only while
        // there are fewer than the line's allowed quantity, so 2 rows with 3 allowed passes. Any
        // other method allows none.
        switch (m_DocumentLine.getPriceCalculationMethod(m_Document)) {
            case Weight:
                result = true;
                break;

            case Quantity:
                result = getProductWeightsNetoSize() < m_DocumentLine.GetQuantitiyByAllowedTypes(m_Document.docType);
                break;

            default:
                result = false;
        }

        return result;
    }

    public void SetHideActions() {
        // The keyboard is shown again unless the user-selection option is on with its box
        // unchecked. The list is refreshed either way so rows are redrawn for the keyboard's new
        // state.
        if (!m_Document.docType.getWeighableDocumentOptions()
                .contains(DocType.eWeighableDocument.ShowKeyboardUserSelection)
                || m_ShowKeyboardCheckbox.isChecked()) {

            m_Keyboard.show();
        }
        ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
    }

    public void SetShowAction() {

    }

    /**
     * Same path as SetClickActions.
     */
    public void SetTickActions(ProductListAdapter.ButtonType clickedBtn, String origVal) {
        if (!m_IsGettingView) {
            doOnInput(origVal, m_LastPosition, false);
            if (m_LastPosition == 0) {
                setAutoWeightIfNeed();
            }
        }
    }

    private void barcodeKeyListener(int keyCode, KeyEvent event) {
        // Each single digit or letter key-down is added to the buffer using the event's Unicode
        // character, and Enter sends the buffer on and empties it. Other keys are ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                    || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
                char pressedKey = (char) event.getUnicodeChar();

                barcodeBufferString += pressedKey;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {

                barcodeScanned(barcodeBufferString);

                barcodeBufferString = "";

            }
        } else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            String barcode = event.getCharacters();
            if (!AppUtils.matchesExpectedValue(barcode)) {
                barcodeScanned(barcode);

                barcodeBufferString = "";
            }
        }
    }

    /**
     * Counts every row, the Quantity row included.
     */
    private int getProductWeightsNetoSize() {
        return m_ProductWeights.size();
    }

    private void setLastPosition(int newPosition){
        m_LastPosition = newPosition;
        handleKeyboardForNewPosition(m_LastPosition);
    }

    /**
     * The decimal point is disabled only on the count row of a PriceByWeight line. With forced
     * accuracy, weight rows get that many decimals and the count row gets AppHash's
     * DecimalDigitView.
     */
    private void handleKeyboardForNewPosition(int newPosition){
        boolean isPriceByQuantity = newPosition != 0 || m_DocumentLine == null || m_DocumentLine.getQtyType() != DocumentLine.eProductQtyType.PriceByWeight;

        m_Keyboard.setPointEnabled(isPriceByQuantity);

        if(m_Document.docType.ForceWeightAccuracy > 0) {
            m_Keyboard.decimalDigits = isPriceByQuantity
                    ? m_Document.docType.ForceWeightAccuracy
                    : AppHash.Instance().DecimalDigitView;
        }
    }

    protected void barcodeScanned(String barcode) {

        // With scan templates disabled, the five characters before the last one are read as a
        // weight with two integer digits. For example, "2001234012508" gives "01250", which
        // becomes 01.250, so 1.25. Barcodes of five characters or fewer, or ones that fail to
        // parse, are ignored.
        if (m_Document.docType.BarcodeScanTemplate == DocType.eBarcodeScanTemplate.Disabled) {
            if (barcode.length() > 5) {

                try {

                    String tempDigitsOfWeight = barcode.substring(barcode.length() - 6, barcode.length() - 1);

                    quantityScanned(AppUtils.formatSmartNumber(Double.parseDouble(tempDigitsOfWeight.substring(0, 2) + "."
                            + tempDigitsOfWeight.substring(2, 5))));

                } catch (Exception e) {
                }
            }
        } else {
            ScannedDetails currentDetails = BarcodeScanReader.getScannedDetails(m_Document.docType.BarcodeScanTemplate, barcode);

            // A positive scanned weight under weight pricing is added as a weight row. Anything
            // else goes to quantityScanned as text, even a weight of 0.
            if (currentDetails.getWeight() > 0
                    && m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) {

                // Outside Moshava each scanned weight also adds one to the count. Under Moshava
                // the count is left alone, and a scan whose barcode is not this product id is
                // dropped.
                if (m_Document.docType.BarcodeScanTemplate != DocType.eBarcodeScanTemplate.Moshava) {
                    m_ProductWeights.get(0).setWeight((m_ProductWeights.get(0).getWeight() + 1));
                    m_ProductWeights.get(0).setTemporaryWeightText((int) m_ProductWeights.get(0).getWeight() + "");
                } else if (currentDetails.getBarcode() == null
                        || !m_DocumentLine.ProductId.equals(currentDetails.getBarcode())) {
                    // Moshava case: the scanned barcode must belong to this product
                    return;
                }

                // The weight is appended when only the count row exists or the last row is already
                // filled; otherwise it fills the empty last row with text formatted to the forced
                // decimals.
                if (m_ProductWeights.size() == 1 || m_ProductWeights.get(m_ProductWeights.size() - 1).getWeight() > 0) {
                    m_ProductWeights.add(new ProductWeight(currentDetails.getWeight()));
                    if (m_LastPosition < getProductWeightsNetoSize() - 1) {
                        setLastPosition(getProductWeightsNetoSize() - 1);
                        m_Keyboard.clearOnNext = true;
                    }
                } else if (m_ProductWeights.get(m_ProductWeights.size() - 1).getWeight() == 0) {
                    m_ProductWeights.get(m_ProductWeights.size() - 1).setWeight(currentDetails.getWeight());
                    if(m_Document.docType.ForceWeightAccuracy > 0) {
                        m_ProductWeights.get(m_ProductWeights.size() - 1).setTemporaryWeightText(AppUtils.formatWithDecimals(currentDetails.getWeight(), m_Document.docType.ForceWeightAccuracy));
                    } else {
                        m_ProductWeights.get(m_ProductWeights.size() - 1).setTemporaryWeightText(currentDetails.getWeight() + "");
                    }
                }

                updateTotalWeight();
                ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
            } else {
                quantityScanned(Double.toString(currentDetails.getWeight()));
            }
        }
    }

    private void quantityScanned(String scannedWeightOrQuantity) {
        // The cursor jumps to the last row so a scan never overwrites a row the user moved back
        // to.
        if (m_LastPosition < getProductWeightsNetoSize() - 1) {
            setLastPosition(getProductWeightsNetoSize() - 1);
            m_Keyboard.clearOnNext = true;
        }

        // On the count row under weight pricing, Enter first moves the cursor to a weight row.
        if (m_LastPosition == 0 && m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) {
            SetEnterActions();
        }

        // When the target row is already filled, Enter tries to add a row. If the row is still
        // filled afterwards, no row could be added: the scan is dropped, and a toast shows only
        // when that row's decimals are valid.
        if (m_ProductWeights.get(m_LastPosition).getWeight() != 0) {
            SetEnterActions();
            if (m_ProductWeights.get(m_LastPosition).getWeight() != 0) {
                if (isValidWeightAccuracy(m_LastPosition)) {
                    AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.QuantityOfWeightsExeedingSelectedQuantity),
                            150);
                }
                return;
            }
        }

        // The value is written with Scan typing, then Enter prepares the next row.
        doOnInput(scannedWeightOrQuantity, m_LastPosition, true);
        SetEnterActions();
    }

    /**
     * Does the same barcode and focus wiring as setBarcodeListeners for a view a subclass
     * supplies; the view must be a ViewGroup.
     */
    protected void updateListeners(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                barcodeKeyListener(keyCode, event);
                return false;
            }
        });

        view.setFocusable(true);
        view.requestFocus();

        changeViewsFocusListenerRecursive((ViewGroup) view, view);

    }

    /**
     * Every group and non-text child sends focus back to the target. EditText and
     * AutoCompleteTextView children are skipped so they can keep focus for typing.
     */
    private void changeViewsFocusListenerRecursive(ViewGroup vg, final View viewToChangeFocusTo) {
        if (vg.getChildCount() > 0) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                View currentView = vg.getChildAt(i);
                if (currentView instanceof ViewGroup) {
                    setFocusChangeListener(currentView, viewToChangeFocusTo);
                    changeViewsFocusListenerRecursive((ViewGroup) currentView, viewToChangeFocusTo);
                } else if (currentView instanceof EditText || currentView instanceof AutoCompleteTextView) {
                    continue;
                } else {
                    setFocusChangeListener(currentView, viewToChangeFocusTo);
                }
            }
        }
    }

    private void setFocusChangeListener(View view, final View viewToChangeFocusTo) {
        // Fires on both gaining and losing focus, and in each case hands focus back to the target.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewToChangeFocusTo.requestFocus();

            }
        });
    }

    /**
     * Only has an effect when called before the dialog's onCreate runs.
     */
    void setWeightToAdd(double weightToAdd) {
        m_WeightToAdd = weightToAdd;
    }

    void setIsElapseQuantity(boolean isElapseQuantity) {
        m_IsElapseQuantity = isElapseQuantity;
    }

    private static class ViewHolder {

        public Button EditButton;
        public ImageButton DeleteImageButton;
        public TextView ErrorTV;
        public TextView Title;
    }

    /**
     * Backed by m_ProductWeights itself, so rows added or removed by the dialog are what the list
     * shows.
     */
    public class WeighingAdapter extends ArrayAdapter<ProductWeight> {

        WeighingAdapter(Activity context) {
            super(context, R.layout.weighing_dialog_item_edit_button_layout, m_ProductWeights);
        }

        @Override
        public synchronized View getView(final int position, View convertView, ViewGroup parent) {
            // Raised so that keyboard callbacks fired while the row is bound are ignored; lowered
            // just before returning.
            m_IsGettingView = true;

            // the first rows always get a freshly inflated view
            if (convertView == null || position < 5) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = m_Activity.getLayoutInflater().inflate(
                        R.layout.weighing_dialog_item_edit_button_layout, null);
                viewHolder.EditButton = (Button) convertView.findViewById(R.id.EditButton);
                viewHolder.DeleteImageButton = (ImageButton) convertView.findViewById(R.id.DeleteImageButton);
                viewHolder.ErrorTV = (TextView) convertView.findViewById(R.id.weightErrorTV);
                viewHolder.Title = (TextView) convertView.findViewById(R.id.Title);

                // The holder rides on the view's tag so a reused view from position 5 onward finds
                // its widgets without another lookup.
                convertView.setTag(viewHolder);
            }

            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            // Listeners are set again on each bind because reused views would otherwise keep a
            // listener for another position. Locked rows get none.
            if (isItemEditable(position)) {
                viewHolder.EditButton.setOnClickListener(new View.OnClickListener() {
                    public synchronized void onClick(View v) {
                        // Tapping a row moves the cursor to it and opens the keyboard when it is
                        // closed and allowed to show.
                        setLastPosition(position);
                        if (!m_Keyboard.open
                                && (!m_Document.docType.getWeighableDocumentOptions()
                                .contains(DocType.eWeighableDocument.ShowKeyboardUserSelection)
                                || m_ShowKeyboardCheckbox.isChecked())) {

                            m_Keyboard.show();
                        }
                        m_Keyboard.clearOnNext = true;
                        notifyDataSetChanged();
                    }
                });
            } else{
                viewHolder.EditButton.setOnClickListener(null);
            }

            // NOTE - must get text every time
            viewHolder.EditButton.setText(getTextForEditButton(position));

            // With the keyboard open, the cursor row's button becomes the keyboard's display, is
            // disabled, and loads the row's typed text. The other rows stay enabled.
            if (m_Keyboard.open) {
                if (m_LastPosition == position) {
                    m_Keyboard.display = viewHolder.EditButton;
                    m_Keyboard.display.setEnabled(false);
                    m_Keyboard.text = m_ProductWeights.get(position).getTemporaryWeightText();
                    m_Keyboard.lastText = "";
                    m_Keyboard.timer.cancel();

                } else {
                    viewHolder.EditButton.setEnabled(true);

                }
            } else {
                viewHolder.EditButton.setEnabled(true);

            }

            // Under weight pricing, row 0 is titled as the quantity and row 1 starts the weights;
            // the other rows have no title.
            if (m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) {
                if (position == 0) {
                    viewHolder.Title.setVisibility(View.VISIBLE);
                    viewHolder.Title.setText(R.string.Quantity_);
                } else if (position == 1) {
                    viewHolder.Title.setVisibility(View.VISIBLE);
                    viewHolder.Title.setText(R.string.Weights);
                } else {
                    viewHolder.Title.setVisibility(View.GONE);
                }
            } else {
                viewHolder.Title.setVisibility(View.GONE);
            }

            // NOTE - must set visibility every time
            if ((position == 0 && m_DocumentLine.getPriceCalculationMethod(m_Document) == DocumentLine.ePriceCalculationMethod.Weight) || !isItemEditable(position)) {
                viewHolder.DeleteImageButton.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.DeleteImageButton.setVisibility(View.VISIBLE);
                // Delete is enabled only when more than one row exists.
                viewHolder.DeleteImageButton.setEnabled(getProductWeightsNetoSize() > 1);
                viewHolder.DeleteImageButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public synchronized void onClick(View v) {
                        // Removes the row at the position this view was bound to. The cursor moves
                        // to the row above, so deleting row 2 leaves it on row 1 and row 0 stays
                        // on 0; then the list and total are refreshed.
                        m_ProductWeights.remove(position);
                        if (position > 0) {
                            setLastPosition(position - 1);
                        }else{
                            setLastPosition(0);
                        }
                        m_ListView.setSelection(m_LastPosition);
                        notifyDataSetChanged();
                        updateTotalWeight();
                    }
                });
            }

            // Row error messages are hidden when only the total alert option is on, so that alert
            // shows just once, in the total message.
            String message = m_ProductWeights.get(position).getErrorMessage();
            if (m_Document.docType.getWeighableDocumentOptions().contains(DocType.eWeighableDocument.WeightAlertTotalWithoutBlock)
             && !m_Document.docType.getWeighableDocumentOptions().contains(DocType.eWeighableDocument.WeightAlertWithoutBlock)) {
                message = null;
            }
            viewHolder.ErrorTV.setText(AppUtils.isEmpty3(message) ? "" : message);

            m_IsGettingView = false;
            return convertView;
        }
    }

    /**
     * Marks the count row. Every instanceof Quantity check in the dialog uses it to keep the count
     * out of the total weight, the weight count and the list saved to the line.
     */
    private class Quantity extends ProductWeight {
        private static final long serialVersionUID = 1L;

        public Quantity() {
            // Starts at 0 with text "0" until initProductWeightsList fills in the line's saved
            // quantity.
            super.setWeight(0);
            super.setTemporaryWeightText("0");
        }

    }

}
