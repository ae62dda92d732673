package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.CommunicationManager;

import app.callbacks.ActivityDisplayable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens offered from the dashboard's directory button.
 */
public class DocumentPrinter {

    public static DocumentPrinter getInstance(Context context) {
        return new DocumentPrinter();
    }

    /**
     * Offers the newest file of the documents folder to the apps that take a shared file. Nothing
     * happens while the folder holds no file.
     */
    public void share(Activity activity) {
        File[] files = new File(AppStoragePaths.documentsFolder()).listFiles(File::isFile);
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        if (newest != null) {
            CommunicationManager.shareFile(activity, newest);
        }
    }

    /**
     * One entry per screen, in the order shown: route choice, stock status in both modes, fund
     * transfer and payment approval.
     */
    public static List<ActivityDisplayable> getDirectoryItems(Context context) {
        List<ActivityDisplayable> items = new ArrayList<>();
        items.add(new RouteListItem(context));
        items.add(new StockStatusItem(context, StockStatusItem.StockStatusMode.Regular));
        items.add(new StockStatusItem(context, StockStatusItem.StockStatusMode.Defect));
        items.add(new MemberDisplayItem(context));
        items.add(new ApprovePaymentsMenuItem(context));
        return items;
    }
}
