/*
 * Offers the stock-status report as a menu entry in regular or defect mode, and each mode carries
 * its own report file name. Opening it starts the stock-status screen with the mode as an extra.
 * When the showCounter setting is on, an operator password dialog comes first. The label is built
 * once from string resources when the item is created.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.dialogs.PasswordDialog;
import app.callbacks.ActivityDisplayable;

import com.jalvavio.android.R;
import com.jalvavio.android.StockStatusActivity;

import java.util.List;

public class StockStatusItem implements ActivityDisplayable {

    public enum StockStatusMode {
        Regular("stockreport.xml"),
        Defect("stockreport_defect.xml");

        private final String fileName;

        StockStatusMode(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }
    }

    private StockStatusMode mode;
    private String displayText;

    public StockStatusItem(Context context, StockStatusMode mode) {
        this.mode = mode;
        this.displayText = buildDisplayText(context, mode);
    }

    /**
     * A null mode matches neither branch and yields an empty label.
     */
    private static String buildDisplayText(Context context, StockStatusMode mode) {
        if (mode == StockStatusMode.Regular) {
            return context.getString(R.string.stockStatus);
        } else if (mode == StockStatusMode.Defect) {
            return context.getString(R.string.stockStatus) + " - " + context.getString(R.string.defect);
        }
        return "";
    }

    private static void openStockStatusActivity(Activity activity, StockStatusMode mode) {
        Intent intent = new Intent(activity, StockStatusActivity.class);
        // The enum travels as a serializable extra under this key.
        intent.putExtra("EXTRA_STOCK_STATUS_MODE", mode);
        activity.startActivity(intent);
    }

    private static void showStockStatusDialog(Activity activity, StockStatusMode mode) {
        new PasswordDialog(activity) {
            @Override
            protected String getTitleText() {
                return activity.getString(R.string.stockStatusTitle);
            }

            @Override
            protected boolean verifyPassword(String password) {
                // A password is accepted when some operator has a password type equal to the decimalPlaces
                // setting and a password equal to the typed text.
                return matchesCodeAndPassword(AppSettings.getInstance().decimalPlaces, password);
            }

            // Scans every operator password and stops at the first match. It stores that operator
            // in user and Unknown in result before accepting.
            private boolean matchesCodeAndPassword(int code, String password) {
                for (VanSaleOperatorPassword codeItem : VanSaleOperatorPassword.GetAllData()) {
                    if (codeItem.getPasswordType() == code && codeItem.getPassword().equals(password)) {
                        user = codeItem;
                        result = PasswordType.Unknown;
                        return true;
                    }
                }
                return false;
            }

            // Only a verified password leads on to the report; cancelling does nothing.
            @Override
            protected void onPasswordVerified(PasswordType type) {
                StockStatusItem.openStockStatusActivity(activity, mode);
            }

            @Override
            protected void onCancelled() {
            }
        }.show();
    }

    /**
     * The instance open method also comes here. With showCounter off, the screen opens with no
     * password.
     */
    public static void open(Activity activity, StockStatusMode mode) {
        if (AppSettings.getInstance().showCounter) {
            StockStatusItem.showStockStatusDialog(activity, mode);
        } else {
            StockStatusItem.openStockStatusActivity(activity, mode);
        }
    }

    /**
     * Returns the label fixed at construction, so later locale changes are not reflected.
     */
    @Override
    public String GetDisplayMember() {
        return this.displayText;
    }

    @Override
    public void open(Activity activity) {
        open(activity, this.mode);
    }
}
