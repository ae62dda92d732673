/*
 * Lets the user pick the default Bluetooth printer from the list that DefaultPrinterManager
 * returns. showDialog is the entry point and opens the dialog only when at least one printer
 * exists; otherwise it shows a toast. The constructor wires the buttons, stores the list, then
 * builds a single-choice list with the current default pre-checked. OK saves the checked device's
 * address as the new default and notifies the optional listener before closing.
 */
package com.jalvavio.android;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvavio.BL.DefaultPrinterManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;

public class SelectPrinterDialog extends AskiDialog {

    /**
     * Receives the device confirmed with OK, as the raw BluetoothDevice rather than its wrapper.
     */
    public interface PrinterSelectedDialog {
        void onPrinterSelected(BluetoothDevice currentPrinter);
    }

    private ArrayList<DefaultPrinterManager.MyBluetoothDevice> devicesList;
    private ListView listView;
    private PrinterSelectedDialog printerSelectedDialog;

    /**
     * A null or empty printer list yields a toast instead of an empty dialog.
     */
    static void showDialog(Context context, PrinterSelectedDialog printerSelectedDialog) {
        ArrayList<DefaultPrinterManager.MyBluetoothDevice> printers = DefaultPrinterManager.getPrinters();
        if (printers != null && printers.size() > 0) {
            new SelectPrinterDialog(context, printers, printerSelectedDialog).show();
        } else {
            Toast.makeText(context, "No Bluetooth printer devices", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Private, so the dialog is built only through showDialog, which guarantees a non-empty list.
     */
    private SelectPrinterDialog(Context context, ArrayList<DefaultPrinterManager.MyBluetoothDevice> devicesList, PrinterSelectedDialog printerSelectedDialog) {
        super(context);
        this.printerSelectedDialog = printerSelectedDialog;
        setTitle(R.string.SelectDefaultPrinter);
        setContentView(R.layout.select_printer_dialog_layout);
        // The listeners read devicesList and listView only when clicked, so wiring them before
        // initData and initPrintersList run is fine.
        InitReference();
        initData(devicesList);
        initPrintersList();
    }

    private void initPrintersList() {
        listView = (ListView) findViewById(R.id.listView);
        // Each row shows its MyBluetoothDevice's toString, as ArrayAdapter does by default.
        ArrayAdapter<DefaultPrinterManager.MyBluetoothDevice> arrayAdapter = new ArrayAdapter<DefaultPrinterManager.MyBluetoothDevice>(getContext(), android.R.layout.simple_list_item_single_choice, devicesList);
        listView.setAdapter(arrayAdapter);

        setDefaultChecked();
    }

    private void initData(ArrayList<DefaultPrinterManager.MyBluetoothDevice> devicesList) {
        this.devicesList = devicesList;
    }

    public void InitReference() {
        ((Button) findViewById(R.id.okBTN)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedItemPosition gives -1 when nothing is checked, which the bounds check
                // turns into null and then the toast.
                int position = listView.getCheckedItemPosition();
                DefaultPrinterManager.MyBluetoothDevice device = position >= 0 && position < devicesList.size() ? devicesList.get(position) : null;
                if (device != null) {
                    // The address is saved before the listener is called.
                    DefaultPrinterManager.setDefaultPrinterAddress(device.device.getAddress());
                    if (printerSelectedDialog != null) {
                        printerSelectedDialog.onPrinterSelected(device.device);
                    }
                    dismiss();
                } else {
                    AppUtils.showToastMessage(getContext(), "PLEASE SELECT PRINTER", Toast.LENGTH_SHORT);
                }
            }
        });

        ((Button) findViewById(R.id.cancelBTN)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPrinterDialog.this.dismiss();
            }
        });
    }

    /**
     * Matches by address string rather than object identity. If the saved default is not in the
     * list, nothing is pre-checked and OK keeps showing the toast until the user checks a row.
     */
    private void setDefaultChecked() {
        BluetoothDevice defaultPrinter = DefaultPrinterManager.getDefaultPrinter();
        if (defaultPrinter != null) {
            for (int i = 0; i < devicesList.size(); i++) {
                if (devicesList.get(i).device.getAddress().equals(defaultPrinter.getAddress())) {
                    listView.setItemChecked(i, true);
                    break;
                }
            }
        }
    }
}
