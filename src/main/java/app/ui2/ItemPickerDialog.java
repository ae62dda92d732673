/*
 * Lets the user pick one NamedValue from a list shown with radio buttons and reports the choice to
 * a subclass. Tapping a row records its index, enables the confirm button and redraws the list so
 * only that row is checked. Confirming passes the item straight to onItemSelected. When the
 * requestCreditCardCvv setting is on, it first asks for a three-character code that is stored on
 * the item as its note. Cancel calls onCancel; both paths then dismiss the dialog, which cannot be
 * cancelled any other way.
 */
package app.ui2;

import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.NamedValue;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

public abstract class ItemPickerDialog extends ResizableDialog {
    /**
     * Raw list whose elements must be NamedValue, since both confirm and the adapter cast them.
     */
    private final List items;
    private final Activity activity;
    private Button confirmButton;
    private Button cancelButton;
    private ListView listView;
    /**
     * Index of the checked row, or -1 while nothing is selected.
     */
    private int selectedIndex = -1;

    /**
     * Receives the chosen item just before the dialog is dismissed.
     */
    public abstract void onItemSelected(NamedValue item);

    public abstract void onCancel();

    public ItemPickerDialog(Activity activity, List items) {
        super(activity);
        this.items = items;
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.outgoing_activity_picker_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initButtons must run first because it assigns listView, which initList uses.
        super.onCreate(savedInstanceState);
        initButtons();
        initList();
    }

    private void showCodeDialog() {
        Context dialogContext = getContext();
        LayoutInflater inflater = (LayoutInflater) dialogContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_cvv_code_dialog, null);
        EditText etCode = (EditText) layout.findViewById(R.id.etCode);

        // The negative button only closes this code dialog, leaving the picker open with its
        // selection.
        final AlertDialog dialog = new AlertDialog.Builder(dialogContext)
                .setTitle(R.string.cvv_code_dialog_title)
                .setMessage(R.string.cvv_code_dialog_descr)
                .setView(layout)
                .setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm(etCode.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.show();

        // The button can only be fetched after show(). It starts disabled until the watcher sees
        // exactly three characters.
        Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setEnabled(false);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit; for example, "12" keeps the button disabled and "123"
                // enables it.
                confirmButton.setEnabled(s.length() == 3);
            }
        });
    }

    private void confirm(String code) {
        // Requires selectedIndex >= 0, which the confirm button's guard provides.
        NamedValue namedValue = (NamedValue) items.get(selectedIndex);
        // A null or empty code leaves any existing note on the item untouched.
        if (AppUtils.isNotEmpty(code)) {
            namedValue.setNote(code);
        }

        onItemSelected(namedValue);
        ItemPickerDialog.this.dismiss();
    }

    private void initButtons() {
        setCancelable(false);
        listView = (ListView) findViewById(R.id.listView);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        confirmButton = (Button) findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ignores a click made before any row was chosen.
                if (selectedIndex >= 0) {
                    if (AppSettings.getInstance().requestCreditCardCvv) {
                        showCodeDialog();
                    } else {
                        confirm(null);
                    }
                }
            }
        });
        confirmButton.setEnabled(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCancel();
                ItemPickerDialog.this.dismiss();
            }
        });
    }

    private void initList() {
        listView.setAdapter(new ItemAdapter(activity));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView arg0, View arg1, int index,
                                    long arg3) {
                // Row indexes are never negative, so any tap enables confirm. Notifying the
                // adapter then rebinds every row so the previous radio button is unchecked.
                selectedIndex = index;
                confirmButton.setEnabled(selectedIndex >= 0);
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    public class ItemAdapter extends ArrayAdapter {
        private final Activity activity;

        public ItemAdapter(Activity activity) {
            super(activity, R.layout.order_details_list_item, items);
            this.activity = activity;
            // Creating the adapter clears the selection, so a fresh list starts with nothing
            // checked.
            selectedIndex = -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get a ViewHolder tagged onto the view, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = activity.getLayoutInflater()
                        .inflate(
                                R.layout.outgoing_activity_picker_list_item,
                                null);
                holder.nameText = (TextView) convertView.findViewById(R.id.textViewName);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButtonSelect);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            NamedValue namedValue = (NamedValue) getItem(position);
            holder.nameText.setText(namedValue.getName());
            // Set on every bind, so a recycled row's old checked state is cleared.
            holder.radioButton.setChecked(position == selectedIndex);
            return convertView;
        }
    }

    private static class ViewHolder {
        public RadioButton radioButton;
        public TextView nameText;
    }
}
