package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.DialogBarcodeHelper;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.TemperatureTrackingDialogLayoutBinding;

/**
 * Asks for the freezer and cooler temperatures of the truck, starting from the given values. OK
 * hands both readings to OnOkClick; a barcode scanned while the dialog is open closes it and hands
 * the readings and the barcode to OnBarcodeScan.
 */
public abstract class TemperatureTrackingDialog extends AutoFitDialog implements TalkingAlertDialogBuilder.IBarcodeReceiver {

	private final double startFreezerTemperature;
	private final double startCoolerTemperature;
	private TemperatureTrackingDialogLayoutBinding binding;

	public TemperatureTrackingDialog(Context context, double freezerTemperature, double coolerTemperature) {
		super(context);
		startFreezerTemperature = freezerTemperature;
		startCoolerTemperature = coolerTemperature;
	}

	/**
	 * Records the readings as a POD temperature activity; the description holds the freezer and
	 * the cooler temperature separated by "~".
	 */
	public static void saveTemperatureRecord(Context context, double freezerTemperature, double coolerTemperature) {
		AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.PODTemperatureRecord, "");
		activity.setDescription(AppUtils.formatWithTotalDecimals(freezerTemperature) + "~"
				+ AppUtils.formatWithTotalDecimals(coolerTemperature));
		activity.Save(context);
	}

	public abstract void OnOkClick(double freezerTemperature, double coolerTemperature);

	/**
	 * By default the readings are kept as if OK was pressed and the barcode is dropped.
	 */
	public void OnBarcodeScan(double freezerTemperature, double coolerTemperature, String barcode) {
		OnOkClick(freezerTemperature, coolerTemperature);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.temperature_tracking_dialog_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AutoFitDialog has set the layout; its root is MainLayout.
		binding = TemperatureTrackingDialogLayoutBinding.bind(findViewById(R.id.MainLayout));
		setCancelable(false);

		binding.FreezerEditText.setText(AppUtils.formatWithTotalDecimals(startFreezerTemperature));
		binding.CoolerEditText.setText(AppUtils.formatWithTotalDecimals(startCoolerTemperature));
		binding.OkButton.setOnClickListener(v -> {
			dismiss();
			OnOkClick(getFreezerTemperature(), getCoolerTemperature());
		});
		new DialogBarcodeHelper(this, this).StartScannerKeyListener();
	}

	/**
	 * The typed freezer reading, or the start value before the dialog is shown; unreadable text
	 * gives 0.
	 */
	public double getFreezerTemperature() {
		if (binding == null)
			return startFreezerTemperature;
		return AppUtils.parseDoubleOrZero(binding.FreezerEditText.getText().toString());
	}

	public double getCoolerTemperature() {
		if (binding == null)
			return startCoolerTemperature;
		return AppUtils.parseDoubleOrZero(binding.CoolerEditText.getText().toString());
	}

	@Override
	public void OnBarcodeScanned(String barcode) {
		dismiss();
		OnBarcodeScan(getFreezerTemperature(), getCoolerTemperature(), barcode);
	}
}
