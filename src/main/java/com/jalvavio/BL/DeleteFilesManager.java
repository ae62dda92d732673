/*
 * Static helpers for cleaning storage. getCleanupFolders collects the known app folders that exist
 * on disk. deleteOlderThan hands one folder and a cutoff date to
 * AppStoragePaths.deleteOldFilesRecursive and turns any exception into a logged false. The class
 * is abstract, so it cannot be instantiated and is used only through its static methods.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class DeleteFilesManager {

    /**
     * Returns the helper's own result, but an exception is logged under this tag and also returns
     * false, so a caller cannot tell a failure apart from the helper returning false.
     */
    public static boolean deleteOlderThan(File folderName, Date date) {
        try {
            return AppStoragePaths.deleteOldFilesRecursive(folderName, date);
        } catch (Exception exception) {
            FileLogger.getInstance().logError("DeleteFilesManager.DeleteOldFilesFromFolder", exception);
            return false;
        }
    }

    /**
     * Entries follow the order of the calls below. Folders that do not exist are skipped, so the
     * raw list of File objects may be empty.
     */
    public static List getCleanupFolders() {
        List folders = new ArrayList();

        addIfExists(folders, AppStoragePaths.systemFolder(),          "System");
        addIfExists(folders, AppStoragePaths.dexFolder(),             "Dex");
        addIfExists(folders, AppStoragePaths.xmlFolder(),             "Data");
        addIfExists(folders, AppStoragePaths.productsFolder(),        "Product Picture");
        addIfExists(folders, AppStoragePaths.systemsPicturesFolder(), "System Picture");
        addIfExists(folders, AppStoragePaths.assetsFolder(),          "Assets");
        addIfExists(folders, AppStoragePaths.assetsScanFolder(),      "AssetsScan");
        addIfExists(folders, AppStoragePaths.questionsLinksFolder(),  "QustionsLinks");
        addIfExists(folders, AppStoragePaths.customerTurnFolder(),    "CRM");
        addIfExists(folders, AppStoragePaths.customerTurnBackupFolder(), "CRM backup");
        addIfExists(folders, AppStoragePaths.planogramsFolder(),      "Planograms");
        addIfExists(folders, AppStoragePaths.documentsFolder(),       "Documents");
        addIfExists(folders, AppStoragePaths.toPrintFolder(),         "To Print");
        addIfExists(folders, AppStoragePaths.toPrintBackupFolder(),   "ToPrintBckp");
        addIfExists(folders, AppStoragePaths.jalvavioFolder(),         "JALVAVIO");
        addIfExists(folders, AppStoragePaths.toTransmitFolder(),      "ToTransmit");
        addIfExists(folders, AppStoragePaths.questionnairesFolder(),  "Pictures Questionnaires");
        addIfExists(folders, AppStoragePaths.shelfSurveysFolder(),    "Pictures Shelf Surveys");
        addIfExists(folders, AppStoragePaths.dynamicDetailsFolder(),  "Pictures Dynamic Details");
        addIfExists(folders, AppStoragePaths.giftsFolder(),           "Pictures Gifts");
        addIfExists(folders, AppStoragePaths.draftsFolder(),          "Document drafts");
        addIfExists(folders, AppStoragePaths.exportZipFolder(),       "Export ZIP");
        addIfExists(folders, AppStoragePaths.temporaryFolder(),       "Temp");

        // The store-code subfolder of the shared folder is listed only when
        // AppUtils.matchesExpectedValue rejects the store code.
        if (!AppUtils.matchesExpectedValue(AppSettings.getInstance().storeCode)) {
            addIfExists(folders, AppStoragePaths.sharedFolder(), AppSettings.getInstance().storeCode);
        }

        return folders;
    }

    /**
     * The DisplayFile is built from the parent path and the name and is then checked with
     * File.exists, so the name is resolved under the parent. Only folders present at call time are
     * added.
     */
    private static void addIfExists(List list, String parent, String name) {
        File f = new DisplayFile(parent, name);
        if (f.exists()) list.add(f);
    }
}
