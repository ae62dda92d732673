/*
 * Stock status menu entry that holds a title built from its mode and, when launched, opens the
 * stock status screen for that mode. It first asks for an operator password when the app setting
 * requires one. A password is accepted when it matches a stored operator password of the
 * configured type.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.CustomControls.ALoginRequesterDialog;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.android.R;
import com.jalvavio.android.StockStatusActivity;

public class StockStatus implements IStockMenuItem {

	private String m_Text;
	private eStockStatusMode stockStatusMode;

	public StockStatus(Context context, eStockStatusMode stockStatusMode) {
		this.stockStatusMode = stockStatusMode;
		// The title is fixed at construction; the defect mode adds the damaged label after the
		// regular title.
		m_Text = getTitleByMode(context, stockStatusMode);
	}

	public String GetDisplayMember() {
		return m_Text;
	}

	public void Lunch(Activity activity) {
		StockStatus.startStockStatusActivity(activity, stockStatusMode);
	}

	private static String getTitleByMode(Context context, eStockStatusMode mode) {
		if (mode == eStockStatusMode.Regular) {
			return context.getString(R.string.StockStatusScreen);
		} else if (mode == eStockStatusMode.Defect) {
			return context.getString(R.string.StockStatusScreen) + " - "
					+ context.getString(R.string.damaged1);
		}
		return "";
	}

	/**
	 * The screen opens directly when isStockStatusNeedPassword is off; otherwise only a successful
	 * login opens it, and cancelling does nothing.
	 */
	public static void startStockStatusActivity(Activity activity,
			eStockStatusMode mode) {
		boolean needsPassword = AppHash.Instance().isStockStatusNeedPassword;

		if (needsPassword) {
			showPasswordDialog(activity, mode);
		} else {
			lunchStockStatusActivity(activity, mode);
		}
	}

	private static void showPasswordDialog(final Activity i_Activity,
			final eStockStatusMode stockStatusMode) {
		new ALoginRequesterDialog(i_Activity) {

			@Override
			protected String setTitle() {
				return i_Activity.getString(R.string.StockStatus);
			}

			@Override
			protected boolean isPasswordOk(String params) {
				return isPasswordOk(AppHash.Instance().ElapseStockPWDType,
						params);
			}

			// Scans all operator passwords for one of the given type with an exactly equal
			// password; the first match is recorded in the dialog's validUser and
			// passwordSuccessAns fields before true is returned.
			private boolean isPasswordOk(int i_Type, String i_Password) {
				boolean res = false;
				for (VanSaleOperatorPassword vanSaleOperatorPassword : VanSaleOperatorPassword
						.GetAllData()) {
					if (vanSaleOperatorPassword.getPasswordType() == i_Type
							&& vanSaleOperatorPassword.getPassword().equals(
									i_Password)) {
						validUser = vanSaleOperatorPassword;
						passwordSuccessAns = ePasswordSuccessType.Unknown;
						res = true;
						break;
					}
				}
				return res;
			}

			@Override
			protected void doOnLoginSucceeded(ePasswordSuccessType param) {
				lunchStockStatusActivity(i_Activity, stockStatusMode);
			}

			@Override
			protected void onCancelButtonClick() {
			}
		}.show();
	}

	private static void lunchStockStatusActivity(Activity activity,
			eStockStatusMode mode) {
		// valueOf maps by constant name, so each eStockStatusMode constant needs a StockStatusMode
		// constant of the same name, or an IllegalArgumentException is thrown.
		Intent intent = new Intent(activity, StockStatusActivity.class);
		// The mode travels as a serializable enum under this extra key, as the screen reads it.
		intent.putExtra(EXTRA_STOCK_STATUS_MODE, StockStatusItem.StockStatusMode.valueOf(mode.name()));
		activity.startActivity(intent);
	}

	public final static String EXTRA_STOCK_STATUS_MODE = "EXTRA_STOCK_STATUS_MODE";

	/**
	 * Each mode carries the print layout file name returned by getPrintFileName.
	 */
	public static enum eStockStatusMode {
		Regular("StockReport.xml"),
		Defect("StockReport_Defect.xml");

		private String printFile;

		eStockStatusMode(String printFile) {
			this.printFile = printFile;
		}

		public String getPrintFileName() {
			return printFile;
		}
	}
}
