/*
 * Lists ReceiptBook entries, lets the user mark one, and on confirm passes it through
 * ReceiptBook.nullIfExhausted. A non-null result closes the dialog and goes to onItemConfirmed,
 * while null shows a toast and leaves the dialog open. Each book's used flag serves as the row
 * mark: a tap clears it on every book, sets it on the tapped one and refreshes the list, so the
 * adapter shows the mark icon only for that book. Cancel and back both dismiss and then call
 * onCancelled.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ReceiptBook;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

/**
 * Dialog for picking a receipt book from a list.
 * Confirming a book that still has numbers closes the dialog and reports it through onItemConfirmed;
 * cancelling closes the dialog and calls onCancelled.
 */
public abstract class ItemPickerDialog4 extends BaseDialog {

    /**
     * Reads rows straight from the list it was given, which is the dialog's own list, so flag
     * changes appear after notifyDataSetChanged.
     */
    public static class ItemPickerAdapter extends ArrayAdapter {
        private final Context context;
        private final List items;

        public ItemPickerAdapter(Context context, List items) {
            super(context, R.layout.choose_item_list_row, items);
            this.context = context;
            this.items = items;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ReceiptBook item = (ReceiptBook) items.get(position);
            // Get reference to the RowView
            View row = convertView;
            // If there is no recycled View, we must create a new one by inflating the row layout
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.choose_item_list_row, null);
            }

            TextView naemTV = (TextView) row.findViewById(R.id.naemText);
            TextView codeTV = (TextView) row.findViewById(R.id.codeText);
            TextView qtyTV = (TextView) row.findViewById(R.id.quantity_text);
            TextView limitTV = (TextView) row.findViewById(R.id.limit_text);
            ImageView vccIcon = (ImageView) row.findViewById(R.id.vccMark);

            naemTV.setText(item.name);
            codeTV.setText(item.description);
            // Shows the book's first and last numbers as plain integers.
            qtyTV.setText(Integer.toString(item.fromNumber));
            limitTV.setText(Integer.toString(item.toNumber));
            // INVISIBLE rather than GONE keeps the icon's space, so unmarked rows keep the same
            // layout.
            vccIcon.setVisibility(item.used ? View.VISIBLE : View.INVISIBLE);

            return row;
        }
    }

    /**
     * Stays null until the first tap, so confirm does nothing before a row is picked.
     */
    private ReceiptBook selectedItem;
    private List items;
    private Context context;
    private Button confirmButton;
    private Button cancelButton;
    private ListView itemList;

    public ItemPickerDialog4(Context context, List items) {
        super(context);
        // Runs in the constructor, before onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = items;
        this.context = context;
    }

    /**
     * Closes first, then notifies the subclass.
     */
    private void onCloseRequested() {
        dismiss();
        onCancelled();
    }

    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.ok_button_f);
        cancelButton = (Button) findViewById(R.id.cancel_button_f);
        itemList = (ListView) findViewById(R.id.List_VCC);

        ItemPickerAdapter adapter = new ItemPickerAdapter(context, items);
        itemList.setAdapter(adapter);

        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // For example, tapping row 2 after row 0 clears row 0's flag, sets row 2's and
                // redraws both rows.
                selectedItem = (ReceiptBook) items.get(position);
                clearSelection();
                ((ReceiptBook) items.get(position)).used = true;
                ((ArrayAdapter) itemList.getAdapter()).notifyDataSetChanged();
                // The confirm button is enabled only from here, once a book is marked.
                confirmButton.setEnabled(true);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem != null) {
                    confirmItem(selectedItem);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequested();
            }
        });
    }

    /**
     * An exhausted book keeps the dialog open, so the user can pick another.
     */
    private void confirmItem(ReceiptBook item) {
        ReceiptBook maybeNull = ReceiptBook.nullIfExhausted(item);
        if (maybeNull != null) {
            dismiss();
            onItemConfirmed(maybeNull);
        } else {
            AppUtils.showToastMessage(getContext(),
                    getContext().getResources().getString(R.string.exhaustedOPINumbers), 100);
        }
    }

    /**
     * Clears the flag on every book. These are the caller's objects, so the flags stay as set
     * after the dialog closes.
     */
    private void clearSelection() {
        for (Object o : items) {
            ReceiptBook ri = (ReceiptBook) o; ri.used = false;
        }
    }

    @Override
    public void onBackPressed() {
        onCloseRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_choose_item);
        bindViews();
    }

    /**
     * This is a callback called when the dialog is closed with the cancel button or back.
     */
    public abstract void onCancelled();

    /**
     * This is a callback called when the confirm button is pressed and the chosen book still has numbers.
     *
     */
    public abstract void onItemConfirmed(ReceiptBook receiptBook);
}
