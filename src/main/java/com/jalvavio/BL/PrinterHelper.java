/*
 * Finds the Bluetooth printer to use among the bonded devices. getBondedPrinters keeps bonded
 * devices that have a printer class or that match the configured name or device class.
 * getSelectedPrinter picks from that list, preferring the address saved as a user parameter.
 * savePrinterAddress and getSavedPrinterAddress store and read that address through
 * UserParamsStore under the same key.
 */
package com.jalvavio.BL;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Set;

public abstract class PrinterHelper {

	/**
	 * Returns the device whose address equals the saved one, if there is one. Otherwise it returns
	 * the first bonded printer whose name equals channelName or whose device class equals
	 * printerDeviceClass, or null if none matches. The order of getBondedDevices decides which
	 * match counts as first.
	 */
	public static BluetoothDevice getSelectedPrinter() {
		BluetoothDevice selected = null, firstMatched = null;
		String savedPrinterAddress = getSavedPrinterAddress();
        String printerName = AppSettings.getInstance().channelName;
		int deviceClass = AppSettings.getInstance().printerDeviceClass;
		ArrayList<PrinterDevice> bondedPrinters = getBondedPrinters();
		for (PrinterDevice device : bondedPrinters) {
			if (savedPrinterAddress != null && device.device.getAddress() != null
					&& device.device.getAddress().equals(savedPrinterAddress)) {
				selected = device.device;
				break;
			}else if (firstMatched == null && ((printerName != null && device.device.getName() != null
					&& device.device.getName().equals(printerName)) || (device.device.getBluetoothClass() != null && device.device.getBluetoothClass().getDeviceClass() == deviceClass))) {
				firstMatched = device.device;
			}
		}
		return selected!=null?selected:firstMatched;
	}

    /**
     * Any exception while reading the parameter gives null, which getSelectedPrinter treats as
     * having no saved address.
     */
    public static String getSavedPrinterAddress() {
        String savedPrinterAddress = null;
        try {
            savedPrinterAddress = UserParamsStore.getUserParam(ASKIApp.getAppContext(),
                    "DefaultSelectedPrinter ");
        } catch (Exception e) {

        }
        return savedPrinterAddress;
    }

	/**
	 * Gives "class - name": a device with class 0x680 named P1 gives "1664 - P1". "UNKNOWN"
	 * replaces the class when the device reports none, and a null device gives an empty string.
	 */
	public static String describeDevice(BluetoothDevice device) {
		String result = "";
		if(device != null) {
			result = (device.getBluetoothClass() != null ? device.getBluetoothClass().getDeviceClass() : "UNKNOWN")
					+ " - " + device.getName();
		}
		return result;

	}

	/**
	 * Wraps a device so that its toString returns the describeDevice text.
	 */
	public static class PrinterDevice {
		public BluetoothDevice device;
		public PrinterDevice(BluetoothDevice device) {
			this.device = device;
		}
		@Override
		public String toString() {
			return PrinterHelper.describeDevice(device);
		}
	}

	/**
	 * Never returns null: when there is no Bluetooth adapter, the list is empty.
	 */
	public static ArrayList<PrinterDevice> getBondedPrinters() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		ArrayList<PrinterDevice> list = null;
		if (bluetoothAdapter != null) {
		Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
			list = new ArrayList<PrinterDevice>(devices.size());
			for (BluetoothDevice device : devices) {
			if (isPrinterClass(device) || isMatchingPrinter(device)) {
				list.add(new PrinterDevice(device));
				}
			}
		} else {
			list = new ArrayList<PrinterDevice>(0);
		}
		return list;
	}

	private static boolean isMatchingPrinter(BluetoothDevice device) {
		String printerName = AppSettings.getInstance().channelName;
		int deviceClass = AppSettings.getInstance().printerDeviceClass;
		// A name match needs both names to be non-null; otherwise the device class must equal
		// printerDeviceClass exactly.
		return (printerName != null && device.getName() != null
						&& device.getName().equals(printerName))
								|| (device.getBluetoothClass().getDeviceClass() == deviceClass);
	}

	/** Imaging major class with the printer minor bit, as in the Bluetooth class of device. */
	private static final int IMAGING_PRINTER = BluetoothClass.Device.Major.IMAGING | 0x80;

	// Devices without a class are accepted as possible printers
	private static boolean isPrinterClass(BluetoothDevice device) {
		// A class of 0x680 passes this test. A class of 0x20C gives 0x20C & 0x680 = 0x200, so it
		// fails.
		return device.getBluetoothClass() == null
				|| (device.getBluetoothClass().getDeviceClass() & IMAGING_PRINTER) == IMAGING_PRINTER;
	}

	/**
	 * Overwrites the address that getSavedPrinterAddress reads.
	 */
	public static void savePrinterAddress(String savedPrinterAddress) {
		UserParamsStore.saveUserParam(ASKIApp.getAppContext(),
				"DefaultSelectedPrinter ",
				savedPrinterAddress);
	}
}
