/*
 * Picks a Bluetooth printer among the paired devices. getPrinters keeps bonded devices that pass
 * the printer class mask or match the configured name or class. getDefaultPrinter prefers the
 * device whose address was saved through setDefaultPrinterAddress, and otherwise falls back to the
 * first configured match. MyBluetoothDevice wraps a device so that its toString gives the
 * class-and-name label from getPrinterToString.
 */
package com.jalvavio.BL;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Set;

public class DefaultPrinterManager {
	
	private static final int BLUETOOTH_PRINTER_CLASS = 0x680;

	public static BluetoothDevice getDefaultPrinter() {
		// Null when no address is saved or reading the parameter throws; then only the configured
		// fallback can match.
		String defQohPrinterAddress = DefaultPrinterManager.getDefaultPrinterAddressFromDB();
		String paramsPrinterName = AppHash.Instance().PrinterDeviceName;
		int paramsPrinterClass = AppHash.Instance().PrinterDeviceClass; 
		BluetoothDevice alternativeDefPrinter = null;
		for (MyBluetoothDevice device : getPrinters()) {
			// A saved address wins at once, even if a configured match appeared earlier in the
			// loop.
			if (defQohPrinterAddress != null && device.device.getAddress().equals(defQohPrinterAddress)) {
				return device.device;
			}

			// Only the first device matching the configured name or exact class is kept as
			// fallback; later matches are ignored.
			if (alternativeDefPrinter == null) {
				if ((paramsPrinterName != null && paramsPrinterName.equals(device.device.getName()))
						|| device.device.getBluetoothClass() != null && device.device.getBluetoothClass().getDeviceClass() == paramsPrinterClass) {
					alternativeDefPrinter = device.device;
				}
			}
		}
		// Null when no paired device matches either rule, including when there is no Bluetooth
		// adapter.
		return alternativeDefPrinter;
	}

	public static String getDefaultPrinterAddressFromDB() {
		String defPrinterAddr;
		try {
			// Read and written under the same key string, trailing space included, so both calls
			// must use the identical text.
			defPrinterAddr = UserParams.GetParameterValue(ASKIApp.getContext(), "DefaultSelectedPrinter ");
		} catch (Exception e) {
			defPrinterAddr = null;
		}
		return defPrinterAddr;
	}

	public static void setDefaultPrinterAddress(String address) {
		UserParams.SaveUserParameter(ASKIApp.getContext(), "DefaultSelectedPrinter ", address);
	}

	public static ArrayList<MyBluetoothDevice> getPrinters() {
		ArrayList<MyBluetoothDevice> retVal;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			Set<BluetoothDevice> deviceList = adapter.getBondedDevices();
			retVal = new ArrayList<MyBluetoothDevice>(deviceList.size());
			for (BluetoothDevice device : deviceList) {

				// isPrinter accepts devices with no class, so isParametersPrinter, which reads the
				// class without a null check, only runs when a class is present.
				if (isPrinter(device) || isParametersPrinter(device)) {
					retVal.add(new MyBluetoothDevice(device));
				}
			}
		} else {

			retVal = new ArrayList<MyBluetoothDevice>(0);
		}
		return retVal;
	}

	private static boolean isPrinter(BluetoothDevice device) {
		// Masks the class with 0x680 and requires every one of those bits to be set; a device that
		// reports no class at all counts as a printer.
		return  device.getBluetoothClass() == null || (device.getBluetoothClass().getDeviceClass() & 0x680) == BLUETOOTH_PRINTER_CLASS;
	}

	private static boolean isParametersPrinter(BluetoothDevice device) {
		String paramsPrinterName = AppHash.Instance().PrinterDeviceName;
		int paramsPrinterClass = AppHash.Instance().PrinterDeviceClass;
		return (paramsPrinterName != null && device.getName() != null && device.getName().equals(paramsPrinterName))
				|| device.getBluetoothClass().getDeviceClass() == paramsPrinterClass;
	}

	public static String getPrinterToString(BluetoothDevice device) {
		String retVal;
		if(device != null) {
			// The class is appended as a decimal int, e.g. class 0x680 gives "1664 - name"; a
			// device without a class gives "UNKNOWN - name".
			retVal = (device.getBluetoothClass() != null ? device.getBluetoothClass().getDeviceClass() : "UNKNOWN") + " - " + device.getName();
		} else {
			retVal = "";
		}
		return retVal;
	}

	public static class MyBluetoothDevice {
		public BluetoothDevice device;

		public MyBluetoothDevice(BluetoothDevice device) {
			this.device = device;
		}

		@Override
		public String toString() {
			return getPrinterToString(device);
		}
	}

}
