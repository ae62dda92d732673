/*
 * Lets the user return quantities of one product against the customer's past sale invoice lines,
 * and records each return in the shared session. On create it reads the intent extras, loads
 * return reasons and starts a background load of invoice lines; on resume it reads the product's
 * price row and fills the detail views. Tapping a line's quantity button binds the shared Keyboard
 * to it. onValueSet caps the value and stores it in a DocumentLine2 kept in
 * UserSession.sharedValues under productId, and checkLineQuantity may then open the reason picker
 * and the date/note dialog, guarded by dialogOpen. goBack will not leave while a nonzero line
 * lacks a reason; otherwise it publishes the product name, total and line number in
 * UserSession.sharedKeys and finishes with result 5.
 */
package com.jalvavio.android;

import org.apache.commons.lang3.StringUtils;

import app.callbacks.DialogController;
import app.callbacks.Identifiable;

import app.helpers.XmlDataReader;

import app.ui.DateNoteDialog;
import app.ui.ItemPickerDialog2;
import app.ui.MediaScanner;
import app.ui.SortedSearch;

import ui.activity.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerSettings;
import com.jalvavio.BL.DocumentLine2;
import com.jalvavio.BL.OrderReturnReason;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ImageSwitcher's view factory and receives the keyboard's callbacks, since onCreate
 * assigns this activity to keyboard.callback.
 */
public class ReturnProductDetailsActivity extends BaseActivity implements

        ViewSwitcher.ViewFactory, DialogController {

    /**
     * Settings built from the CustomerId extra; its returnHistoryPeriod, in days, bounds how old
     * an invoice line may be in loadLines.
     */
    private CustomerSettings customerInfo;
    private Customer customer;
    /**
     * The row map last given a value in onValueSet; the reason picker opened from
     * checkLineQuantity writes r_Id, r_Name and r_Code into this map.
     */
    private Map pendingLine;

    /**
     * Run from the reason picker's onFinished, so each caller decides what happens after the
     * picker closes.
     */
    private interface CancelCallback {
        void onSkipped();
    }

    public ImageButton showFilteredButton;
    public ImageButton showAllButton;
    /**
     * The list the adapter currently shows, either lines or filteredLines; selectedPosition and
     * focusIndex are positions in this list, so it must change together with showLines.
     */
    private List visibleLines;

    /**
     * Manufacturer discount percent as formatted text, replaced in loadLine.
     */
    private String manuDiscount = "0.00";

    private double customerDiscount;

    /**
     * Product name from column 2 of the price row; goBack puts it first in the summary array.
     */
    public String productName = "";


    /**
     * Header and detail views that loadLine fills from the price row.
     */
    private TextView productCodeView;
    private TextView productIdView;
    private TextView lineCommentView;
    private TextView lineCodeView;
    private TextView lineDateView;
    private TextView netPriceView;
    private TextView unitPriceView;
    private TextView grossPriceView;
    private TextView netAmountView;
    private TextView discountView;
    private TextView manuDiscountView;

    /**
     * Starts as the trimmed ProdId extra and is replaced in loadLine by column 1 of the price row;
     * it keys the per-product list in sharedValues, the summary in sharedKeys, the invoice line
     * filter and the image path.
     */
    private String productId;
    private String comment;
    private String lineCode;
    private String lineDate;
    private String netPrice;
    private String unitPrice;
    private String grossPrice;
    private String discountText;
    private String netAmount;

    private Bundle extras;

    private ImageSwitcher productImageSwitcher;

    /**
     * Quantity type from the price row's Qtytype column; 1 allows a decimal point on the keyboard
     * and makes goBack format the total with the number format instead of truncating it to an int.
     */
    private int qtyType;
    private ListView linesList;
    /**
     * All invoice lines for this customer and product, as column-keyed maps; loadLines replaces
     * the instance, so no reference to it should be held across a reload.
     */
    private List lines;
    private List<OrderReturnReason> returnReasons;

    private ProductLinesAdapter linesAdapter;

    private Keyboard keyboard;

    /**
     * Row whose quantity button was last tapped or which the adapter drew with focus; onValueSet
     * and saveReturnLine read and write it.
     */
    private Map selectedLine;
    /**
     * Row last long-pressed, set by the row view's long-click listener and used only for the
     * context menu title.
     */
    private Map contextLine;

    /**
     * Return line last created or updated by saveReturnLine; checkLineQuantity runs against it
     * when focus moves or the value changes, and it is cleared when that line is removed.
     */
    private DocumentLine2 currentReturnLine = null;
    private ProductDocSettings docType = null;

    /**
     * Maps a row's column 1 value to the last quantity accepted for it, and checkLineQuantity
     * stops early while the line's quantity equals this entry. Entries are written only by
     * loadLines, by removal and by the reason picker's callback. Rows that share a column 1 value
     * share one entry.
     */
    private Map lineQuantities = null;

    /**
     * Price row number from the LineNumber extra; loadLine resets it to 1 when the requested row
     * is missing, and goBack returns it in the summary.
     */
    private int lineNumber;

    /**
     * Position in visibleLines of the last long-pressed list item; it is -1 until then, and the
     * context actions do nothing while it is negative.
     */
    private int selectedPosition = -1;

    /**
     * Rows whose quantity text is not "0"; filter rebuilds it and revert empties it.
     */
    private List filteredLines = new ArrayList();
    /**
     * Quantity text recorded by saveReturnLine and cleared when a quantity button is tapped;
     * checkLineQuantity compares its length with the current value to detect a shortened entry.
     */
    private String previousQuantity = "";
    /**
     * True while the reason picker or the date/note dialog is showing; each caller that opens one
     * checks it first, so two dialogs do not stack.
     */
    private boolean dialogOpen = false;

    /**
     * Passes docType.idOut and an empty string as the accepted values for column 5 of
     * pda_OrderReturnReason.dat, and turns each returned row into an OrderReturnReason. docType
     * must already be set, so onCreate runs this after initViews.
     */
    public void loadReturnReasons() {
        returnReasons = new ArrayList();

        List<String[]> returnReasonsLines = (List<String[]>) XmlDataReader.findRowsAnyOf(
                "pda_OrderReturnReason.dat",
                new String[][]{{docType.idOut, ""}},
                new int[]{5}, 0);
        for (String[] line : returnReasonsLines) {
            returnReasons.add(new OrderReturnReason(line));
        }
    }

    /**
     * Linear search of returnReasons by id; an id with no match yields an empty name, so a stored
     * reason that is no longer in the file shows as blank.
     */
    private String getReasonName(String idReason) {
        for (OrderReturnReason reason : returnReasons) {
            if (reason.getId().equals(idReason))
                return reason.getName();
        }
        return "";
    }

    /**
     * Opens a picker over returnReasons for one return line and its row map. Choosing a reason
     * copies its id into the row's r_Id and r_Code, its name into r_Name, and the id into
     * doc.barcode, which is the field goBack checks. A confirmed note goes into the document id,
     * and the callback runs from onFinished.
     */
    private void showReasonPicker(DocumentLine2 doc, Map map, CancelCallback callback) {
        boolean showNote = (docType.askForReturnReason & 2) == 2;
        // The picker starts from doc.barcode, the line's current reason id.
        ItemPickerDialog2 reasonDialog = new ItemPickerDialog2(this, returnReasons,
                doc.barcode, getString(R.string.OrderReturnReason)) {
            public void selectItem(OrderReturnReason item) {
                synchronized (this) {
                    dialogOpen = false;
                    map.put("r_Id", item.getId());
                    map.put("r_Name", item.getName());
                    map.put("r_Code", item.getId());


                    // The reason id is kept in barcode; goBack and loadLines read it back from
                    // there.
                    doc.barcode = item.getId();
                }
            }

            @Override
            public void onFinished() {
                callback.onSkipped();
            }

            @Override
            public void onItemConfirmed(Identifiable item) {
                selectItem((OrderReturnReason) item);
            }

            @Override
            protected void onConfirmed(String note) {
                // The note lands in the document id, which setSearchText below feeds back into the
                // picker the next time it opens for this line.
                dialogOpen = false;
                doc.setDocumentId(note);
            }
        };

        // Example values of askForReturnReason: 0 hides the note and leaves the reason optional; 2
        // shows the note and makes the reason required; 3 shows the note and leaves the reason
        // optional.
        boolean isOptional = docType.askForReturnReason == 0
                || (docType.askForReturnReason & 1) == 1;
        reasonDialog.setCancelable(false);
        reasonDialog.setInputVisible(showNote);
        reasonDialog.setDismissible(isOptional);
        reasonDialog.setSearchText(doc.getDocumentId());
        reasonDialog.show();
        // The flag is set after show; selectItem and onConfirmed clear it.
        dialogOpen = true;
    }

    /**
     * Writes selectedLine's quantity into the session list for productId, creating the list on
     * first use. A stored line matches a row by column 1 plus the identifier that loadLines
     * assigned. A matching line only has its quantity replaced; otherwise a new DocumentLine2 is
     * built from the row and the intent extras. Either way, currentReturnLine becomes that line.
     */
    private void saveReturnLine() {
        List prodReturnLines;

        if (UserSession.sharedValues.containsKey(productId)) {
            prodReturnLines = (List) UserSession.sharedValues.get(productId);
        } else {
            prodReturnLines = new ArrayList();
            UserSession.sharedValues.put(productId, prodReturnLines);
        }

        boolean found = false;
        for (Object val : prodReturnLines) {
            DocumentLine2 returnLine = (DocumentLine2) val;
            if (returnLine.matches((String) selectedLine.get("1"), (String) selectedLine.get("identifier"))) {
                found = true;
                // unitPrice holds the returned quantity on these lines; goBack sums it and
                // loadLines shows it as tQty. A non-numeric tQty throws NumberFormatException out
                // through onValueSet.
                returnLine.unitPrice = Double.parseDouble((String) selectedLine.get("tQty"));
                currentReturnLine = returnLine;
                break;
            }
        }

        if (!found) {
            DocumentLine2 newLine = new DocumentLine2();
            newLine.itemCode = extras.getString("CategoryId");
            newLine.customerId = (String) selectedLine.get("1");
            newLine.description = (String) selectedLine.get("2");
            newLine.unitOfMeasure = (String) selectedLine.get("3");
            // Column 8 is read inside a try, so a failure while casting it leaves catalogNumber
            // unset instead of stopping the save.
            try {
                newLine.catalogNumber = (String) selectedLine.get("8");
            } catch (Exception ex) {
                // ignore
            }
            // Columns 5 and 7 must parse as doubles, or the new line is never added.
            newLine.unitPrice = Double.parseDouble((String) selectedLine.get("tQty"));
            newLine.listPrice = Double.parseDouble((String) selectedLine.get("5"));
            newLine.netPrice = Double.parseDouble((String) selectedLine.get("7"));

            // No reason yet: an empty barcode makes goBack refuse to finish while this line has a
            // nonzero quantity.
            newLine.barcode = "";
            newLine.category = "";
            // These four come from the intent extras, with 1, 1, 0 and 0 as the fallback values
            // passed to the parsers.
            newLine.totalAmount = AppUtils.parseDoubleOr(extras.getString("Tax"), 1);
            newLine.discountAmount = AppUtils.parseDoubleOr(extras.getString("QtyPerCase"), 1);
            newLine.quantity = AppUtils.parseDoubleOr(extras.getString("DepositPrice"), 0);
            newLine.lineNumber = AppUtils.parseIntOrDefault(extras.getString("QtyType"), 0);

            // docTypeId stores the row identifier, the second value that matches() is given for
            // this row.
            newLine.docTypeId = (String) selectedLine.get("identifier");
            currentReturnLine = newLine;
            prodReturnLines.add(newLine);
        }

        // Recorded after the update, so previousQuantity equals the saved value, for example "4.0"
        // for a quantity of 4.
        previousQuantity = currentReturnLine.unitPrice + "";
    }

    /**
     * Reopens the reason picker for the stored line behind the row at selectedPosition, unless a
     * dialog is already open; the callback only refreshes the list. Nothing happens if the row has
     * no stored return line.
     */
    private void editSelectedLine() {
        Map mapLine = (Map) visibleLines.get(selectedPosition);
        List prodReturnLines;

        // An empty list is created and registered when none exists, so goBack will later publish a
        // summary for this product even if nothing was entered.
        if (UserSession.sharedValues.containsKey(productId)) {
            prodReturnLines = (List) UserSession.sharedValues.get(productId);
        } else {
            prodReturnLines = new ArrayList();
            UserSession.sharedValues.put(productId, prodReturnLines);
        }

        for (Object val : prodReturnLines) {
            DocumentLine2 returnLine = (DocumentLine2) val;
            if (returnLine.matches((String) mapLine.get("1"), (String) mapLine.get("identifier"))) {
                if (!dialogOpen)
                    synchronized (this) {
                        showReasonPicker(returnLine, mapLine, () -> {
                            linesAdapter.notifyDataSetChanged();
                        });
                    }
                break;
            }
        }
    }

    /**
     * Shows the date and note dialog for one return line, but only when the showSecondaryLabel
     * setting is on, the line exists and no dialog is open. overwrite is true from the context
     * menu and false from checkLineQuantity. The dialog starts from the line's dueDate and note
     * and writes both back on confirm.
     */
    public void showReasonDialog(DocumentLine2 returnLine, boolean overwrite) {
        if (!AppSettings.getInstance().showSecondaryLabel || returnLine == null
                || dialogOpen)
            return;

        synchronized (this) {
            dialogOpen = true;
            DateNoteDialog dlg = new DateNoteDialog(this, overwrite, returnLine.dueDate, returnLine.note) {
                @Override
                public void onBeforeDismiss() {
                    synchronized (this) {
                        dialogOpen = false;
                    }
                }

                @Override
                public void onDateNoteConfirmed(Date date, String note) {
                    returnLine.note = note;
                    returnLine.dueDate = date;
                }
            };
            dlg.show();
        }
    }

    /**
     * Item 1 removes the row's return; item 2, offered only when showSecondaryLabel is on, edits
     * its date and note. The title is column 1 of contextLine, which the row view's long-click
     * listener sets.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,

                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle((CharSequence) contextLine.get("1"));
        menu.add(0, 1, 0, R.string.Remove_Item);

        if (AppSettings.getInstance().showSecondaryLabel) {
            menu.add(0, 2, 0, R.string.product_reason);
        }

        super.onCreateContextMenu(menu, v, menuInfo);

    }

    /**
     * Both actions work on the row at selectedPosition, which the list's long-click listener sets;
     * that listener opens this menu only for rows that already have a reason.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            if (selectedPosition >= 0) {
                DocumentLine2 returnLine = findSelectedReturnLine();
                if (returnLine != null) {
                    ((List) UserSession.sharedValues.get(productId)).remove(returnLine);
                    // The reference is dropped so a later checkLineQuantity does not act on a line
                    // that is no longer stored.
                    if (currentReturnLine == returnLine)
                        currentReturnLine = null;
                    // The row is reset to zero with no reason, and 0 goes into lineQuantities so
                    // the next check sees the line as unchanged.
                    Map mapLine = (Map) visibleLines.get(selectedPosition);
                    mapLine.put("tQty", "0");
                    mapLine.put("r_Id", "");
                    mapLine.put("r_Name", "");
                    mapLine.put("r_Code", "");
                    lineQuantities.put(mapLine.get("1"), 0d);
                    linesAdapter.notifyDataSetChanged();
                }
            }
        } else if (item.getItemId() == 2) {
            if (selectedPosition >= 0) {
                DocumentLine2 returnLine = findSelectedReturnLine();
                showReasonDialog(returnLine, true);
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Returns the stored return line matching the row at selectedPosition by column 1 and
     * identifier, or null when none matches.
     */
    private DocumentLine2 findSelectedReturnLine() {
        Map mapLine = (Map) visibleLines.get(selectedPosition);
        List prodReturnLines;

        // Same get-or-create step as saveReturnLine, so a lookup alone can register an empty list.
        if (UserSession.sharedValues.containsKey(productId)) {
            prodReturnLines = (List) UserSession.sharedValues.get(productId);
        } else {
            prodReturnLines = new ArrayList();
            UserSession.sharedValues.put(productId, prodReturnLines);
        }

        for (Object val : prodReturnLines) {
            DocumentLine2 returnLine = (DocumentLine2) val;
            if (returnLine.matches((String) mapLine.get("1"), (String) mapLine.get("identifier"))) {
                return returnLine;
            }
        }
        return null;
    }

    /**
     * Draws each invoice row with its own quantity button and its reason and comment texts, and
     * decides which row the shared keyboard edits. Focus is the "focus" entry of each row map;
     * after a tap or canAccept exactly one row holds "1".
     */
    private class ProductLinesAdapter extends SimpleAdapter {

        private Context context;
        private ArrayList lineItems;

        /**
         * When true, rows whose tQty is exactly "0" are drawn as empty views.
         */
        public boolean hideZeroQuantity = false;
        public Keyboard lineKeyboard;

        public ProductLinesAdapter(Context context, int layout,
                                   ArrayList documentLines, String[] from, int[] to, Keyboard lineKeyboard) {

            super(context, documentLines, layout, from, to);
            this.context = context;
            lineItems = documentLines;
            this.lineKeyboard = lineKeyboard;
            // A decimal point is allowed only for quantity type 1; loadLine sets this again once
            // the price row is read.
            lineKeyboard.setPointEnabled(qtyType == 1);
        }

        /**
         * Both the item and its id are simply the position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            if (hideZeroQuantity
                    && ((String) ((Map) lineItems.get(position)).get("tQty"))
                    .equals("0"))
                return new View(context);
            else {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh view is inflated for every row without reusing convertView, so its
                // listeners and texts always belong to this position.
                View sva = vi.inflate(R.layout.product_lines_item, null);

                TextView txtInvoiceDate = (TextView) sva
                        .findViewById(R.id.TxtInvoiceDate);
                TextView txtInvoicedQty = (TextView) sva
                        .findViewById(R.id.TxtInvoicedQty);
                TextView txtReturnedQty = (TextView) sva
                        .findViewById(R.id.TxtReturnedQty);
                TextView txtInvoiceId = (TextView) sva
                        .findViewById(R.id.TxtInvoiceId);
                // Binds column 8 to the date text, 5 to the invoiced quantity, 1 to the invoice id
                // and 4 to the returned quantity text.
                txtInvoiceDate.setText((CharSequence) ((Map) lineItems
                        .get(position)).get("8"));
                txtInvoicedQty.setText((CharSequence) ((Map) lineItems
                        .get(position)).get("5"));
                txtInvoiceId.setText((CharSequence) ((Map) lineItems
                        .get(position)).get("1"));
                txtReturnedQty.setText((CharSequence) ((Map) lineItems
                        .get(position)).get("4"));

                Button mButton = (Button) sva
                        .findViewById(R.id.BtnInvoicedQty);
                // A tap first runs checkLineQuantity for the line edited before, then points the
                // keyboard at this button, moves focus here and makes this row the selectedLine.
                mButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        checkLineQuantity(currentReturnLine);
                        v.setEnabled(false);
                        // An empty previousQuantity makes the next entry count as not shortened in
                        // checkLineQuantity.
                        previousQuantity = "";
                        lineKeyboard.display = (Button) v;
                        lineKeyboard.buttonType = ProductListAdapter.ButtonType.BtnUnit;
                        lineKeyboard.clearOnNext = true;
                        lineKeyboard.show();
                        for (int i = 0; i < lineItems.size(); i++)
                            ((Map) lineItems.get(i)).put("focus", "0");
                        ((Map) lineItems.get(position)).put("focus", "1");
                        // The redraw disables this button and rebinds the keyboard through the
                        // focused-row branch below.
                        notifyDataSetChanged();
                        selectedLine = (Map) lineItems.get(position);

                    }
                });
                sva.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed for the list's own
                        // listener.
                        contextLine = (Map) lineItems.get(position);
                        return false;
                    }
                });
                mButton.setText((CharSequence) ((Map) lineItems.get(position))
                        .get("tQty"));

                // The focused row rebinds the keyboard to its new button and records focusIndex,
                // which canAccept advances from.
                if (((String) ((Map) lineItems.get(position)).get("focus"))
                        .equals("1")) {
                    lineKeyboard.display = mButton;
                    mButton.setEnabled(false);
                    selectedLine = (Map) lineItems.get(position);
                    focusIndex = position;
                } else {
                    mButton.setEnabled(true);
                }

                TextView txtOrderReason = (TextView) sva.findViewById(R.id.txt_order_reason);

                // The reason text is shown only when r_Id is non-empty.
                if (!AppUtils.isEmpty3((String) ((Map) lineItems.get(position)).get("r_Id"))) {
                    txtOrderReason.setText((CharSequence) ((Map) lineItems.get(position)).get("r_Name"));
                    txtOrderReason.setVisibility(View.VISIBLE);
                } else txtOrderReason.setVisibility(View.GONE);

                // Column 10 holds the row comment, which is hidden when empty.
                String comment = (String) ((Map) lineItems.get(position)).get("10");
                if (AppUtils.isNotEmpty(comment)) {
                    TextView lineComment = (TextView) sva.findViewById(R.id.txt_comment);
                    lineComment.setVisibility(View.VISIBLE);
                    lineComment.setText(comment);
                } else sva.findViewById(R.id.txt_comment).setVisibility(View.GONE);

                return sva;
            }
        }
    }

    /**
     * Position in visibleLines of the focused row; the adapter sets it when drawing that row, and
     * canAccept advances it.
     */
    private int focusIndex = 0;

    /**
     * Checks the current return line, then moves focus to the next visible row and wraps to the
     * first: with 3 rows, focusIndex 2 goes to 0 and 0 goes to 1. It always returns false, and the
     * focused row's redraw makes that row the selectedLine.
     */
    @Override
    public boolean canAccept() {

        checkLineQuantity(currentReturnLine);
        for (int i = 0; i < visibleLines.size(); i++)
            ((Map) visibleLines.get(i)).put("focus", "0");
        if (visibleLines.size() > focusIndex + 1)
            focusIndex++;
        else
            focusIndex = 0;
        ((Map) visibleLines.get(focusIndex)).put("focus", "1");
        linesAdapter.notifyDataSetChanged();

        return false;
    }

    /**
     * Rebuilds lines on the background thread. It reads the customer's sale invoice lines for
     * productId, drops voided rows and, when enabled, negative ones, keeps rows newer than the
     * return history window, fills tQty and reason fields from stored returns, and sorts by column
     * 8. Any exception is swallowed, leaving lines as it stood at the failure.
     */
    private void loadLines() {

        lines.clear();
        try {

            int index2;
            // The index record found for the customer carries a length after its first 30
            // characters, which readSaleInvoiceLines uses. With no record (-1), the full file is
            // filtered on column 0 equal to the customer and column 2 equal to productId.
            String[] ref1 = XmlDataReader.readLinesArray("pda_SaleInvoiceLine_Inx.dat");
            index2 = SortedSearch.indexOfToken(ref1, 30, customer.getId());

            Map filterMap = new HashMap();
            filterMap.put("0", customer.getId());
            filterMap.put("2", productId);

            if (index2 == -1)
                lines = XmlDataReader.filterRowsByColumns("pda_SaleInvoiceLine.dat", "~", filterMap);
            else {
                int length = Integer.parseInt(ref1[index2].substring(30)
                        .trim());
                lines = XmlDataReader.readSaleInvoiceLines(customer.getId(), productId, length);
            }

            // filter voided
            if (lines.size() > 0) {
                // Removes rows whose column 18 is "1". The index advances only when nothing is
                // removed, because a removal shifts the next row into the same slot; the size
                // check keeps the do-while from reading an empty list.
                int index = 0;
                do {
                    if (((String) ((Map) lines.get(index))
                            .get("18"))
                            .equals("1"))
                        lines.remove(index);
                    else
                        index++;
                } while (index < lines.size());
            }

            // drop lines with a negative quantity
            if ((AppSettings.getInstance().labelWidth & 1) == 1) {
                // Bit value 1 of labelWidth turns on dropping rows whose column 4 is negative,
                // with 0 as the fallback value for unparsable text.
                Iterator iterator = lines.iterator();
                while (iterator.hasNext()) {
                    Map map = (Map) iterator.next();
                    if (AppUtils.parseDoubleOr((String) map.get("4"), 0) < 0) {
                        iterator.remove();
                    }
                }
            }

            List prodReturnLines = null;
            if (UserSession.sharedValues.containsKey(productId)) {
                prodReturnLines = (List) UserSession.sharedValues.get(productId);
            }
            List tempLines = new ArrayList();

            // The cutoff is today minus returnHistoryPeriod days, for example 30 days back, and
            // only rows dated strictly later than it are kept.
            Date returnPeriod = AppUtils.addDays(new Date(), customerInfo.returnHistoryPeriod * -1);
            String minimalDateStr = AppUtils.formatDateShort(returnPeriod);

            for (int i = 0; i < lines.size(); i++) {
                Map line = (Map) lines.get(i);
                // The identifier is the row's position after the void and negative filters, before
                // the date filter and the sort. Stored returns are matched to rows by column 1
                // plus this position, so it stays valid only while the filtered file order is the
                // same.
                line.put("identifier", String.valueOf(i));
                String elapsedDate = (String) line.get("8");
                if (!AppUtils.compareDates(elapsedDate, ">", minimalDateStr, AppUtils.shortDatePattern()))
                    continue;
                String key = (String) ((Map) lines.get(i)).get("1");
                line.put("focus", "0");

                // Every row starts at "0". When a stored list exists, each row takes the quantity
                // and reason of the first stored line that matches it, and lineQuantities records
                // the same value.
                if (prodReturnLines != null) {
                    line.put("tQty", "0");
                    lineQuantities.put(key, 0d);
                    for (Object val : prodReturnLines) {
                        DocumentLine2 returnLine2 = (DocumentLine2) val;
                        if (returnLine2.matches((String) line.get("1"), (String) line.get("identifier"))) {
                            line.put("tQty", returnLine2.unitPrice + "");
                            // The reason id comes from barcode and the code from category, each
                            // blank when empty.
                            line.put("r_Id", AppUtils.isEmpty3(returnLine2.barcode) ? "" : returnLine2.barcode);
                            line.put("r_Name", getReasonName(returnLine2.barcode));
                            line.put("r_Code", AppUtils.isEmpty3(returnLine2.category) ? "" : returnLine2.category);
                            lineQuantities.put(key, returnLine2.unitPrice);
                            break;
                        }
                    }
                } else {
                    line.put("tQty", "0");
                    lineQuantities.put(key, 0d);
                }
                tempLines.add(line);
            }
            lines = tempLines;

            // Orders rows by column 8 as strings, descending, because arg1 is compared with arg0.
            Comparator comp = new Comparator() {
                public int compare(Object arg0, Object arg1) {
                    return (((String) ((Map) arg1).get("8"))
                            .compareTo(((String) ((Map) arg0).get("8"))));
                }
            };

            if (lines.size() > 0)
                Collections.sort(lines, comp);

        } catch (Exception e) {
        }
    }

    /**
     * Replaces the adapter with one over the given list. An empty list only shows a toast and
     * hides the keyboard, leaving the previous adapter in place.
     */
    private void showLines(List lineslist) {
        if (lineslist.size() == 0) {
            AppUtils.showToastMessage(this, getString(R.string.No_Invoice_Lines_Found), Toast.LENGTH_SHORT);
            keyboard.hide();
        } else {
            String[] from = new String[]{"4", "5", "6", "7", "9"};
            int[] to = new int[]{R.id.TxtInvoiceId,

                    R.id.TxtInvoiceDate, R.id.TxtInvoicedQty,
                    R.id.TxtReturnedQty, R.id.TxtQty};
            linesAdapter = new ProductLinesAdapter(this,
                    R.layout.invoice_lines_item, (ArrayList) lineslist, from, to,
                    keyboard);
            linesList.setAdapter(linesAdapter);
        }

    }


    /**
     * Runs loadLines off the main thread behind a progress dialog, then shows the result on the
     * main thread.
     */
    private class LoadLinesTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        public LoadLinesTask() {
            progressDialog = new ProgressDialog(ReturnProductDetailsActivity.this,
                    R.style.ProgressDialogTheme);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            loadLines();
            return null;
        }

        protected void onPreExecute() {
            progressDialog.setMessage(getString(R.string.Loading_Lines_wait));
            progressDialog.show();
        }

        /**
         * visibleLines must point at lines before canAccept runs. The adapter exists only when
         * showLines had rows, hence the size check.
         */
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            visibleLines = lines;
            showLines(lines);
            if (lines.size() > 0) {
                ((Map) lines.get(0)).put("focus", "1");
                linesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Decides whether the just-edited line needs a reason or a date and note, stopping when its
     * quantity equals its lineQuantities entry or a dialog is open. For special return types, a
     * nonzero quantity that was not shortened opens the reason picker once per line, tracked by
     * checked. When the picker finishes, the quantity is recorded and the date/note dialog
     * follows. Otherwise, a nonzero quantity with no note and no due date opens the date/note
     * dialog directly.
     */
    private void checkLineQuantity(DocumentLine2 line) {
        if (line != null)
            try {
                // A shorter text counts as a reduction and suppresses both dialogs: a previous
                // "12.0" against a current "1.0" is 4 > 3 characters. Only the length is compared.
                boolean reduceQty = previousQuantity.length() > (line.unitPrice + "")
                        .length();
                // If lineQuantities has no entry for this key, unboxing the null throws, and the
                // catch below ends the check quietly.
                if (line.unitPrice == (Double) lineQuantities
                        .get(line.customerId) || dialogOpen) return;

                synchronized (this) {
                    if (docType.isSpecialReturnType() && line.unitPrice != 0 && !reduceQty && !dialogOpen) {
                        if (line.checked) return;
                        // The picker writes the chosen reason into pendingLine, the row last set
                        // through onValueSet.
                        showReasonPicker(line, pendingLine, () -> {
                            line.checked = true;
                            lineQuantities.put(line.customerId, line.unitPrice);
                            linesAdapter.notifyDataSetChanged();
                            showReasonDialog(line, false);
                        });
                    } else if (StringUtils.isEmpty(line.note)
                            && line.dueDate == null && line.unitPrice != 0
                            && !reduceQty && !dialogOpen) {
                        showReasonDialog(line, false);
                    }
                }

            } catch (Exception ex) {
                // ignore
            }
    }

    /**
     * Binds the views and reads the CustomerId, CustomerName, DocType, ProdId and LineNumber
     * extras; LineNumber must parse as an int. saveReturnLine later reads CategoryId, Tax,
     * QtyPerCase, DepositPrice and QtyType. This must run before loadReturnReasons and
     * showHistory, which need docType, customer, productId and lines.
     */
    public void initViews() {
        productCodeView = findViewById(R.id.TxtProdCode);
        productIdView = findViewById(R.id.TxtProdId);
        lineCommentView = findViewById(R.id.TxtComments);
        lineCodeView = findViewById(R.id.TxtLineCode);
        lineDateView = findViewById(R.id.TxtDate);
        netPriceView = findViewById(R.id.TxtNetPrice);
        unitPriceView = findViewById(R.id.TxtListPrice);
        grossPriceView = findViewById(R.id.TxtGrossPrice);
        netAmountView = findViewById(R.id.TxtTotalAmount);
        discountView = findViewById(R.id.TxtDiscount);
        manuDiscountView = findViewById(R.id.manuDiscount);

        linesList = (ListView) findViewById(R.id.LinesList);
        extras = getIntent().getExtras();
        customer = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));
        lines = new ArrayList();

        docType = (ProductDocSettings) extras.getSerializable("DocType");

        AppUtils.setTitleTexts(this, getResources().getString(
                R.string.DepositReturn), extras.getString("CustomerId")
                + "   " + extras.getString("CustomerName"), "");
        productId = extras.getString("ProdId").trim();
        customerInfo = new CustomerSettings(
                extras.getString(("CustomerId")));

        productImageSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcherR);
        productImageSwitcher.setFactory(this);
        productImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.fade_in));
        productImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.fade_out));

        showAllButton = (ImageButton) findViewById(R.id.BtnShowall);
        showFilteredButton = (ImageButton) findViewById(R.id.BtnShowFiltered);
        showFilteredButton.setVisibility(View.INVISIBLE);
        // The screen starts with only the header panel visible.
        showShortDetails(null);
        lineNumber = Integer.parseInt(extras.getString("LineNumber"));
        // Created here, before onCreate starts the line load that fills it.
        lineQuantities = new HashMap();
        registerForContextMenu(linesList);

        // Records the pressed position and opens the context menu only for rows that have a reason
        // id; other rows return false.
        linesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i;
                if (!AppUtils.isEmpty3((String) ((Map) visibleLines.get(i)).get("r_Id"))) {
                    linesList.showContextMenu();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses the layout's toolbar as the action bar with an up button, and shows the customer's
     * label as the subtitle when customer is set.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (customer != null) {
                actionBar.setSubtitle(customer.getDisplayLabel());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up goes through onBackPressed and therefore through goBack's reason check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back leaves only through goBack, so a nonzero line without a reason keeps the user on this
     * screen.
     */
    @Override
    public void onBackPressed() {
        goBack(null);
    }

    /**
     * Shows pictures root/products/<lowercased id>.jpg when the file exists, otherwise the
     * placeholder drawable.
     */
    public void loadProductImage(String productId) {
        String root = AppStoragePaths.getPicturesRoot();
        String path = root + "/products/"
                + productId.toLowerCase() + ".jpg";

        File f = new File(path);
        if (f.exists()) {

            productImageSwitcher.setImageURI(Uri.fromFile(f));
            productImageSwitcher.setVisibility(View.VISIBLE);
        } else {
            productImageSwitcher.setImageDrawable(getResources().getDrawable(
                    R.drawable.placeholder_box));
        }

    }

    /**
     * The image and price row are reloaded on every resume, and loadLine may change productId and
     * lineNumber.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadProductImage(productId);
        loadLine(lineNumber);

    }

    /**
     * Shows only rows whose tQty text is not exactly "0" and gives focus to the first of them. The
     * test is on the text, so a value such as "0.0" stays in. With no such rows, the list and the
     * buttons stay as they were.
     */
    public void filter(View view) {

        filteredLines.clear();
        for (int i = 0; i < lines.size(); i++) {
            ((Map) lines.get(i)).put("focus", "0");
            if (!((String) ((Map) lines.get(i)).get("tQty")).equals("0")) {
                filteredLines.add(((Map) lines.get(i)));
            }
        }
        if (filteredLines.size() > 0) {
            visibleLines = filteredLines;
            ((Map) visibleLines.get(0)).put("focus", "1");

            showLines(filteredLines);
            showFilteredButton.setVisibility(View.VISIBLE);
            showAllButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows all lines again and swaps the two buttons back.
     */
    public void revert(View view) {
        filteredLines.clear();
        visibleLines = lines;

        showLines(lines);
        showFilteredButton.setVisibility(View.INVISIBLE);
        showAllButton.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the product's stored return lines; the first one with a nonzero quantity and an empty
     * reason id stops the exit with a toast. Otherwise it stores {productName, total, lineNumber}
     * in sharedKeys under productId. The total uses the number format for quantity type 1 and is
     * truncated to an int otherwise, so 2.5 becomes "2". With no stored list nothing is published,
     * and the screen still finishes with result 5.
     */
    public void goBack(View view) {
        if (UserSession.sharedValues.containsKey(productId)) {
            double total = 0;
            List prodReturnLines = (List) UserSession.sharedValues.get(productId);
            for (Object val : prodReturnLines) {
                DocumentLine2 returnLine = (DocumentLine2) val;
                if (returnLine.unitPrice != 0
                        && AppUtils.isEmpty3(returnLine.barcode)) {
                    AppUtils.showToastMessage(this, getString(R.string.enter_reason), Toast.LENGTH_SHORT);
                    return;
                }
                total += returnLine.unitPrice;
            }
            String[] strings = new String[]{productName, this.qtyType == 1 ?
                    AppUtils.getNumberFormat().format(total) : (int) total + "", lineNumber + ""};

            UserSession.sharedKeys.put(productId, strings);
        }

        setResult(5, new Intent());
        finish();
    }

    /**
     * A child result of 2 just finishes this screen; a result of 5 finishes it with result 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            finish();
        } else if (resultCode == 5) {
            setResult(3, new Intent());
            finish();
        }
    }

    /**
     * Each keyboard value change rechecks the current return line.
     */
    @Override
    public void onValueChanged(ProductListAdapter.ButtonType type, String quantity) {
        checkLineQuantity(currentReturnLine);
    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onKeyboardOpened() {

    }

    /**
     * Stores an entered quantity on selectedLine, capped at column 4: with column 4 "3" and an
     * entry of "5", a toast is shown and tQty becomes "3.0". The row then becomes pendingLine, and
     * saveReturnLine writes it to the session. Both values must parse as doubles.
     */
    @Override
    public void onValueSet(ProductListAdapter.ButtonType type, String val) {
        if (Double.parseDouble(val) > Double.parseDouble((String) selectedLine
                .get("4"))) {
            AppUtils.showToastMessage(this,
                    getString(R.string.exceed_error), 150);
            selectedLine.put("tQty",
                    Double.parseDouble((String) selectedLine.get("4")) + "");
        } else {
            selectedLine.put("tQty", val);
        }
        pendingLine = selectedLine;
        linesAdapter.notifyDataSetChanged();
        saveReturnLine();
    }

    /**
     * Shows only the lines panel.
     */
    public void showProdHistory(View view) {

        LinearLayout details = (LinearLayout) findViewById(R.id.PendData),

        head = (LinearLayout) findViewById(R.id.PendHead), list = (LinearLayout) findViewById(R.id.PendLines);
        head.setVisibility(View.INVISIBLE);
        details.setVisibility(View.INVISIBLE);
        list.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the header panel and hides the details and lines panels.
     */
    public void showShortDetails(View view) {
        LinearLayout details = (LinearLayout) findViewById(R.id.PendData),

        head = (LinearLayout) findViewById(R.id.PendHead), list = (LinearLayout) findViewById(R.id.PendLines);
        head.setVisibility(View.VISIBLE);
        details.setVisibility(View.INVISIBLE);
        list.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the details panel and makes Details the one checked toggle.
     */
    public void showLongDetails(View view) {
        LinearLayout details = (LinearLayout) findViewById(R.id.PendData),

        head = (LinearLayout) findViewById(R.id.PendHead), lines = (LinearLayout) findViewById(R.id.PendLines);
        head.setVisibility(View.INVISIBLE);
        details.setVisibility(View.VISIBLE);
        lines.setVisibility(View.INVISIBLE);

        ((ToggleButton) findViewById(R.id.TbtnDetails)).setChecked(true);
        ((ToggleButton) findViewById(R.id.TbtnPictures)).setChecked(false);
        ((ToggleButton) findViewById(R.id.TbtnHistory)).setChecked(false);
    }

    /**
     * The pictures view is the header panel, with only Pictures checked.
     */
    public void showPictures(View view) {

        showShortDetails(null);
        ((ToggleButton) findViewById(R.id.TbtnDetails)).setChecked(false);
        ((ToggleButton) findViewById(R.id.TbtnPictures)).setChecked(true);
        ((ToggleButton) findViewById(R.id.TbtnHistory)).setChecked(false);

    }

    /**
     * Shows the lines panel with History checked. Lines are loaded when none are held, or when the
     * held ones belong to another product because column 2 of the first row differs from
     * productId.
     */
    public void showHistory(View view) {
        showProdHistory(null);
        ((ToggleButton) findViewById(R.id.TbtnDetails)).setChecked(false);
        ((ToggleButton) findViewById(R.id.TbtnPictures)).setChecked(false);
        ((ToggleButton) findViewById(R.id.TbtnHistory)).setChecked(true);

        if (lines.size() > 0) {
            if (!((String) ((Map) lines.get(0)).get("2")).equals(productId)) {
                lines.clear();
                // LoadLinesTask replaces lines and the adapter when it completes.
                new LoadLinesTask().execute();
                linesAdapter.notifyDataSetChanged();
            }
        } else {
            new LoadLinesTask().execute();
        }
    }

    /**
     * Reads price row n from the product file for docType and customer, then fills the detail
     * views. When the row is missing and n is not 1, lineNumber becomes 1 and row 1 is read
     * instead. If row 1 is missing too, the views stay as they were.
     */
    private void loadLine(int n) {
        int lineNumber = n;

        List lines = XmlDataReader.readPriceRow(AppStoragePaths.productFileSubPath(
                1, docType, customer), "~", lineNumber);

        if (lines.size() <= 0) {
            if (n != 1) {
                this.lineNumber = 1;
                loadLine(1);
            }
        } else {

            // Gross is column 4 times UnitPrice. Both discounts are percentages of that gross.
            // Example: 2 × 10 = 20, a 10% discount takes 2, a 5% manufacturer discount takes 1, so
            // netPrice is "17" as formatted by formatViewDecimals.
            double unitPriceDouble = AppUtils.parseLocaleDouble((String) ((Map) lines.get(0)).get("4"))
                    * Double.parseDouble((String) ((Map) lines.get(0))
                    .get("UnitPrice"));
            double discountDouble = AppUtils.parseLocaleDouble((String) ((Map) lines.get(0)).get("disCount"))
                    / 100 * unitPriceDouble;
            double manuDiscountDouble = AppUtils.parseLocaleDouble((String) ((Map) lines.get(0)).get("manuDisCount"))
                    / 100 * unitPriceDouble;
            manuDiscount = AppUtils.formatViewDecimals(AppUtils.parseLocaleDouble((String) ((Map) lines.get(0)).get("manuDisCount")));

            netPrice = AppUtils.formatViewDecimals(unitPriceDouble
                    - discountDouble - manuDiscountDouble);
            // productId is replaced from column 1 here, so the session key and the image path
            // follow this value.
            productId = (String) ((Map) lines.get(0)).get("1");
            unitPrice = (String) ((Map) lines.get(0)).get(("UnitPrice"));
            grossPrice = (String) ((Map) lines.get(0)).get(("4"));
            discountText = (String) ((Map) lines.get(0)).get(("disCount"));
            productName = (String) ((Map) lines.get(0)).get("2");
            productIdView.setText(productName);
            productCodeView.setText((CharSequence) ((Map) lines.get(0)).get("1"));
            comment = (String) ((Map) lines.get(0)).get("10");
            lineCode = (String) ((Map) lines.get(0)).get("5");
            lineDate = (String) ((Map) lines.get(0)).get("13");
            netAmount = (String) ((Map) lines.get(0)).get("netAmount");
            // Qtytype must parse as an int, and it also switches the keyboard's decimal point.
            qtyType = Integer.parseInt((String) ((Map) lines.get(0))
                    .get("Qtytype"));
            keyboard.setPointEnabled(qtyType == 1);

            lineCommentView.setText(comment);
            lineCodeView.setText(lineCode);
            lineDateView.setText(lineDate);
            netPriceView
                    .setText(netPrice);
            // The view named for the list price gets column 4, and the gross view gets UnitPrice.
            unitPriceView.setText(AppUtils.formatViewDecimals(Double.parseDouble(grossPrice)));
            grossPriceView.setText(AppUtils.formatViewDecimals(Double.parseDouble(unitPrice)));
            netAmountView.setText(AppUtils.formatViewDecimals(AppUtils.parseLocaleDouble(netAmount)));
            discountView.setText(((String) ((Map) lines.get(0))
                    .get(("disCount"))) + "%");
            manuDiscountView.setText(manuDiscount + "%");

            // The customer discount is rounded to two decimals and shown in the RDiscount view.
            customerDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble((String) ((Map) lines
                    .get(0)).get("customerDiscount")));

            manuDiscountView.setText(manuDiscount + "%");
            ((TextView) findViewById(R.id.RDiscount)).setText(AppUtils.formatViewDecimals(customerDiscount)
                    + "%");

        }

    }

    /**
     * Builds the ImageSwitcher's children: each is an ImageView that fills its frame and is scaled
     * to fit.
     */
    @Override
    public View makeView() {
        ImageView i = new ImageView(this);

        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Order matters here. initViews reads the extras, then the keyboard is wired with this
     * activity as its callback. Return reasons are loaded before showHistory starts the line load,
     * because loadLines names each row's reason through getReasonName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_return_details);
        initViews();

        keyboard = (Keyboard) findViewById(R.id.keyboard);
        keyboard.callback = this;
        keyboard.panel = (LinearLayout) findViewById(R.id.keyboardPanel);
        keyboard.disableHideButton();

        // Long-pressing the image opens it in an external viewer through the app's FileProvider,
        // with read permission granted. The path here is built from rootFolder, not from
        // getPicturesRoot.
        productImageSwitcher.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                String root = AppStoragePaths.rootFolder();

                String path = root + "pictures/products/"
                        + productId.toLowerCase() + ".jpg";

                MediaScanner mMs = new MediaScanner(
                        ReturnProductDetailsActivity.this, new File(path));

                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                Uri data = FileProvider.getUriForFile(ReturnProductDetailsActivity.this,
                        "com.jalvavio.android.fileprovider", new File(path));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.setDataAndType(data, "image/jpeg");

                startActivity(intent);
                return false;
            }
        });

        loadReturnReasons();
        showHistory(null);
        setupToolbar();
    }

}
