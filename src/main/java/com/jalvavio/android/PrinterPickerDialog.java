/*
 * Lets the user pick one of the bonded Bluetooth printers from a single-choice list and remember
 * that choice. The static show method fetches the bonded printers and opens the dialog only when
 * at least one exists. The list starts with the saved printer checked, matched by address. On OK
 * the checked entry's address is saved and its device is handed to the listener.
 */
package com.jalvavio.android;

import app.dialogs.BaseDialog;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvavio.BL.PrinterHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;

/**
 * Dialog for choosing one of the paired Bluetooth printers.
 */
public class PrinterPickerDialog extends BaseDialog {
    private ListView printerList;
    private ArrayList devices;
    private OnPrinterSelectedListener selectionListener;

    /**
     * Private, so it is reached only through show, which has already made sure the list is
     * non-null and non-empty. setDevices must run before setupList, because the adapter and
     * checkSavedPrinter both read devices.
     */
    private PrinterPickerDialog(Context context, ArrayList printerDevices, OnPrinterSelectedListener listener) {
        super(context);
        selectionListener = listener;
        setTitle(R.string.lbBluetoothPrinter);
        setContentView(R.layout.printer_settings);
        setupButtons();
        setDevices(printerDevices);
        setupList();
    }

    private void setDevices(ArrayList list) {
        devices = list;
    }

    private void setupList() {
        printerList = findViewById(R.id.printerListView);
        // The adapter shows each element's toString in a radio-style row, so the ListView keeps at
        // most one position checked.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_single_choice, devices);
        printerList.setAdapter(adapter);
        checkSavedPrinter();
    }

    /**
     * Each element is cast to PrinterHelper.PrinterDevice and compared by Bluetooth address, and
     * the loop stops at the first match. With no saved printer or no match, no row is checked.
     */
    private void checkSavedPrinter() {
        BluetoothDevice saved = PrinterHelper.getSelectedPrinter();
        if (saved != null) {
            for (int i = 0; i < devices.size(); i++) {
                if (((PrinterHelper.PrinterDevice) devices.get(i)).device.getAddress().equals(saved.getAddress())) {
                    printerList.setItemChecked(i, true);
                    break;
                }
            }
        }
    }

    static void show(Context context, OnPrinterSelectedListener listener) {
        ArrayList list = PrinterHelper.getBondedPrinters();
        // A null or empty result shows a toast instead of a dialog.
        if (list != null && list.size() > 0) {
            new PrinterPickerDialog(context, list, listener).show();
        } else
            Toast.makeText(context, "No Bluetooth printer devices", Toast.LENGTH_SHORT).show();
    }

    public void setupButtons() {
        Button btOk = (Button) findViewById(R.id.ok_button);
        btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrinterHelper.PrinterDevice selectedDevice = null;
                int checkedPosition = printerList.getCheckedItemPosition();
                // getCheckedItemPosition gives a negative value when no row is checked, and the
                // bounds test rules that out before devices is indexed.
                if (checkedPosition >= 0 && devices.size() > checkedPosition) {
                    selectedDevice = (PrinterHelper.PrinterDevice) devices.get(checkedPosition);
                }
                if (selectedDevice != null) {
                    String address = selectedDevice.device.getAddress();
                    // The address is saved before the listener is called.
                    PrinterHelper.savePrinterAddress(address);
                    if (selectionListener != null) {
                        selectionListener.onPrinterSelected(selectedDevice.device);
                    }
                    PrinterPickerDialog.this.dismiss();
                }
                else{
                    AppUtils.showToastMessage(getContext(), "PLEASE SELECT PRINTER", Toast.LENGTH_SHORT);
                }
            }
        });
        Button btCancel = (Button) findViewById(R.id.cancel_button);
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrinterPickerDialog.this.dismiss();
            }
        });
    }

    /**
     * Callback for selected printer
     */
    public interface OnPrinterSelectedListener {
        void onPrinterSelected(BluetoothDevice device);
    }
}
