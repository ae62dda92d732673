/*
 * Builds every folder and data-file path the app uses from one storage root, creates the folder
 * tree, and moves data from the legacy external location into the app's internal files directory.
 * Nearly every path starts at storageBasePath, which reads the persisted MigrationFlag preference:
 * while the flag is 1 the legacy external root is used, otherwise the internal files directory.
 * Picture paths start at getPicturesRoot instead, which is cached and can be redirected by an
 * external path setting. initMigrationFlag marks a pending move; runStorageMigration then copies,
 * sets the flag to 3 and clears caches so later calls resolve to the new root. The remaining
 * helpers name per-customer product files and delete old or transmitted files.
 */
package com.jalvavio.Utilities;

import app.ui.ZipExtractor;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.helpers.CrashReporter;
import com.jalvavio.android.R;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import androidx.appcompat.app.AlertDialog;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds only static members; nothing here creates an instance.
 */
public abstract class AppStoragePaths {

    /**
     * Cached pictures root; null means the next getPicturesRoot call rebuilds it from the current
     * storage root.
     */
    public static String picturesPathCache;

    /**
     * Unlike most folder getters below, the app root itself has no trailing slash, so this adds
     * one for callers that append bare names such as "XMLs".
     */
    public static String rootFolder() {
        return appRootPath() + "/";
    }

    /**
     * Picture folders are built on getPicturesRoot, which has no trailing slash, so each adds its
     * own leading slash; with no external path set and the flag not 1 this is
     * <files>/JALVAVIO/pictures/assets/.
     */
    public static String assetsFolder() {
        return getPicturesRoot()+"/assets/";
    }

    public static String assetsScanFolder() {
        return getPicturesRoot()+"/assetsscan/";
    }

    public static String assetsScanBackupFolder() {
        return getPicturesRoot()+"/assetsscan/bckp/";
    }

    public static String cameraFolder() {
        return assetsFolder()+"camera/";
    }

    public static String cameraBackupFolder() {
        return assetsFolder()+"camerabackup/";
    }

    public static String productsFolder() {
        return getPicturesRoot()+"/products/";
    }

    /**
     * A relative fragment, not a full path; callers prepend their own root to it.
     */
    public static String productPicturesSubPath() {
        return "/pictures/products/";
    }

    public static String categoriesFolder() {
        return getPicturesRoot() +"/categories/";
    }

    public static String invoicesFolder() {
        return getPicturesRoot() +"/invoices/";
    }

    public static String customerTurnFolder() {
        return getPicturesRoot() +"/customerturn/";
    }

    public static String customerTurnBackupFolder() {
        return getPicturesRoot() +"/customerturnbackup/";
    }

    public static String questionnairesFolder() {
        return getPicturesRoot() +"/questionnaires/";
    }

    public static String shelfSurveysFolder() {
        return getPicturesRoot() +"/shelfsurveys/";
    }

    public static String dynamicDetailsFolder() {
        return getPicturesRoot() +"/dynamicdetails/";
    }

    /**
     * The name is lower-cased, so "Gifts" and "gifts" resolve to the same folder; a null name
     * throws.
     */
    public static String picturesSubFolder(String folderName) {
        return getPicturesRoot() + "/" + folderName.toLowerCase() + "/";
    }

    public static String planogramsFolder() {
        return getPicturesRoot() + planogramsSubPath();
    }

    public static String planogramsSubPath() {
        return "/planograms/";
    }

    /**
     * planogramsFolder already ends in a slash, so the string holds "//takepic/"; java.io.File
     * collapses the doubled separator when it parses the path.
     */
    public static String takePicFolder() {
        return planogramsFolder() + "/takepic/";
    }

    public static String takePicBackupFolder() {
        return planogramsFolder() + "/takepicbckp/";
    }

    public static String checksFolder() {
        return getPicturesRoot() +"/checks/";
    }

    public static String customersPicturesSubPath(){
        return "pictures/customers";
    }

    /**
     * Built on rootFolder rather than getPicturesRoot, so this stays under the app root even when
     * an external pictures path is configured.
     */
    public static String customersPicturesFolder(){
        return rootFolder()+customersPicturesSubPath();
    }

    /**
     * Relative name only; createCustomerDataFolder and xmlCustomerDataFolder place it under
     * xmlFolder.
     */
    public static String customersDataFolder() {
        return "CustomersData/";
    }

    public static String systemsPicturesSubPath(){
        return "pictures/systems";
    }

    public static String systemsPicturesFolder(){
        return rootFolder()+systemsPicturesSubPath();
    }

    public static String usersPicturesSubPath(){
        return "pictures/users";
    }

    public static String usersPicturesFolder(){
        return rootFolder()+usersPicturesSubPath();
    }

    public static String giftsFolder() {
        return getPicturesRoot() +"/gifts/";
    }


    /**
     * Creates XMLs/CustomersData/ and, when AppUtils.isEmpty3 reports the key as not empty,
     * XMLs/CustomersData/<key>; folders that already exist are left untouched.
     */
    public static void createCustomerDataFolder(String customerKey) {
        String rootDir = xmlFolder();

        File dir = new File(rootDir + customersDataFolder());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if(!AppUtils.isEmpty3(customerKey)) {
            File dir2 = new File(rootDir + customersDataFolder() + customerKey);
            if (!dir2.exists()) {
                dir2.mkdirs();
            }
        }
    }

    /**
     * jalvavioFolder already ends in a slash, so this yields ".../JALVAVIO/JALVAVIO//tmp/", the
     * same folder ensureJalvavioFolders creates.
     */
    public static String tempFolder() {
        return jalvavioFolder()+"/tmp/";
    }

    public static String dexFolder(){
        return systemFolder()+"/dex/";
    }

    /**
     * jalvavioRootPath(false) is exactly what appRootPath returns, so drafts sit beside XMLs, DB
     * and the other app-root folders.
     */
    public static String draftsFolder(){
        return jalvavioRootPath(false)+"/Drafts/";
    }

    public static String xmlFolder() {
        return appRootPath()+"/XMLs/";
    }

    public static String temporaryFolder(){
        return appRootPath()+"/Temp/";
    }

    public static String exportZipFolder(){
        return appRootPath()+"/ExportZip/";
    }

    public static String documentsFolder(){
        return rootFolder()+documentsFolderName();
    }

    public static String documentsFolderName(){
        return "documents";
    }

    /**
     * Built once per cache lifetime; if the storage root or external path changes,
     * clearPicturesCache must run first or the old root keeps being returned.
     */
    public static String getPicturesRoot() {
        if(picturesPathCache == null){
            picturesPathCache = getStorageRootPath()+"/pictures";
        }
        return picturesPathCache;
    }

    /**
     * A non-null external path from AppSettings wins over the app root, so only picture folders
     * move to it; XMLs, DB and the other app-root folders do not.
     */
    public static String getStorageRootPath(){
        if(AppSettings.getInstance().getExternalPath()!=null){
            return AppSettings.getInstance().getExternalPath();
        }
        return appRootPath();
    }

    /**
     * Forces the next getPicturesRoot call to recompute from getStorageRootPath.
     */
    public static void clearPicturesCache() {
        picturesPathCache = null;
    }


    /**
     * Two branches: the first copies a legacy external tree into internal storage, the second only
     * fixes names in place; both end with the flag at 3 and caches reset. With flag 3 neither
     * branch matches, so later calls do nothing.
     */
    public static void runStorageMigration() {
        // This branch runs only while the flag is 1 and the legacy external JALVAVIO root still
        // exists. A failed copy leaves the flag at 1, so paths keep resolving to the legacy root
        // and the whole branch runs again on the next call.
        if (isMigrationEnabled() && getMigrationFlag(ASKIApp.getContext()) == 1 && new File(jalvavioRootPath(true)).exists()) {
            CrashReporter.logMessage("storageMigrationProcess - fix incorrect directories names");
            // Name fixing runs on the data before anything is moved or copied, so the copy carries
            // the corrected names.
            cleanAndResetData(true);
            CrashReporter.logMessage("storageMigrationProcess - start migration");

            // Moving the store-code shared folder out first keeps it out of the copy into internal
            // storage and leaves it in the public Downloads folder.
            moveSharedFolderToPublic();
            boolean isSuccess = copyJalvavioToInternal();

            CrashReporter.logMessage("storageMigrationProcess - copy " + (isSuccess ? "success" : "fail"));

            if (isSuccess) {
                // The flag must be 3 before resetAfterMigration, because storageBasePath reads it:
                // while it is still 1 the recomputed pictures root and database folder would point
                // back at the legacy root.
                setMigrationFlag(ASKIApp.getContext(), 3);
                resetAfterMigration(ASKIApp.getContext());
                try {
                    // Removing the legacy root happens only after a full copy. If deletion fails
                    // the flag is already 3, so the first branch is not entered again and the
                    // leftover tree stays where it is.
                    FileUtils.deleteDirectory(new File(jalvavioRootPath(true)));
                    CrashReporter.logMessage("storageMigrationProcess - delete success");
                } catch (IOException e) {
                    CrashReporter.logMessage("storageMigrationProcess - delete fail");
                    CrashReporter.logException(new Exception("storageMigrationProcess - delete fail"));
                }
            }else{
                CrashReporter.logException(new Exception("storageMigrationProcess - copy fail"));
            }
        } else if(isMigrationEnabled() && (getMigrationFlag(ASKIApp.getContext()) == 2
                                            || (getMigrationFlag(ASKIApp.getContext()) == 0 && new File(appRootPath()+"/System/").exists()))){

            // Reached when the flag is 2, or when it is still 0 and a "System" folder exists under
            // the internal app root; the name is capitalised here while systemFolder uses
            // "system", and on a case-sensitive file system these are different folders.
            Log.e("storageMigrationProcess2", "start migration 2" );
            CrashReporter.logMessage("storageMigrationProcess2 - fix incorrect directories names");
            // false is passed as isKeepUserData here, while the legacy copy branch passes true.
            cleanAndResetData(false);
            setMigrationFlag(ASKIApp.getContext(), 3);
            resetAfterMigration(ASKIApp.getContext());
            Log.e("storageMigrationProcess2", "end migration 2" );
        }
    }

    /**
     * Runs only when AppUtils.isEmpty3 reports a store code; the source is the legacy shared
     * folder with the store code appended and the target is Downloads/<storeCode>.
     */
    public static void moveSharedFolderToPublic(){
        String storeCode = AppSettings.getInstance().storeCode;
        if(!AppUtils.isEmpty3(AppSettings.getInstance().storeCode)){
            File sourceFolder = new File(sharedFolderPath(true, true));
            File destinationFolder = new File(downloadsFolder(true));
            sourceFolder.toString();
            destinationFolder.toString();
            try {
                // Commons IO moveDirectory throws when the source is missing or the destination
                // already exists; both cases are only logged, so the migration carries on.
                FileUtils.moveDirectory(sourceFolder, destinationFolder);
            } catch (IOException e) {
                Log.e("moveSharedFolder","moveSharedFolderToPublicLocation " + e.getMessage());
            }
        }
    }

    /**
     * Copies the whole legacy JALVAVIO tree into <files>/JALVAVIO, the path
     * jalvavioRootPath(false) gives once the flag is not 1. Commons IO merges into an existing
     * destination; any IOException yields false, which keeps the flag at 1.
     */
    private static boolean copyJalvavioToInternal() {
        File sourceFolder = new File(jalvavioRootPath(true));
        File destinationFolder = new File(internalFilesPath()+"/JALVAVIO");
        boolean isSuccess = true;
        try {
            FileUtils.copyDirectory(sourceFolder, destinationFolder);
        } catch (IOException e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * After renaming, the app is marked as needing a reload so that data read before the rename is
     * loaded again.
     */
    private static void cleanAndResetData(boolean isKeepUserData) {
        FileNameCaseFixer fileFixer = new FileNameCaseFixer(false, isKeepUserData);
        fileFixer.fixCaseAndGetRenamed(true, isKeepUserData);
        ASKIApp.getInstance().setReloadRequired(true);
    }

    /**
     * Order matters: the pictures cache is cleared first so the database reload below and later
     * path calls see the root chosen by the new flag value.
     */
    private static void resetAfterMigration(Context context){
        clearPicturesCache();
        com.jalvavio.DataLayer.DatabaseHelper.reloadFolder();
        com.jalvavio.DataLayer.DatabaseHelper.resetDatabases();
        try{
            // Image cache clearing is best effort; any exception from Glide or from the deletion
            // is swallowed so it cannot stop the migration.
            com.bumptech.glide.Glide.get(context).clearMemory();
            deleteRecursively(com.bumptech.glide.Glide.getPhotoCacheDir(context));
        }catch (Exception ex){

        }
    }

    /**
     * Depth-first delete that also accepts a plain file: listFiles is null for it, so only the
     * final delete runs. A child directory is already removed by the recursive call, so the extra
     * delete after it has no effect on the result.
     */
    public static boolean deleteRecursively(File directory) {
        File[] allContents = directory.listFiles();
        boolean allSuccess = true;
        if (allContents != null) {
            for (File file : allContents) {
                if (file.isDirectory()) {
                    allSuccess &= deleteRecursively(file);
                    file.delete();
                } else {
                    allSuccess &= file.delete();
                }
            }
        }

        // The single & makes sure the directory delete is always attempted, even when a child
        // failed; the result is true only if every delete succeeded.
        return directory.delete() & allSuccess;
    }

    /**
     * Always true here, so every isMigrationEnabled check in this class passes.
     */
    public static boolean isMigrationEnabled() {
        return true;
    }

    public static String questionsLinksFolder() {
        return getPicturesRoot() + "/questionslinks/";
    }

    public static String appRootPath(){
        return jalvavioRootPath(false);
    }

    /**
     * Example: with the flag at 3 and isLegacy false this is <internal files dir>/JALVAVIO; with
     * isLegacy true it is <external storage>/JALVAVIO.
     */
    public static String jalvavioRootPath(boolean isLegacy){
        return storageBasePath(isLegacy) + "/JALVAVIO";
    }

    /**
     * The internal files dir is chosen only when the migration is not pending and the caller did
     * not ask for the legacy root; flag 1 or isLegacy true selects external storage.
     */
    public static String storageBasePath(boolean isLegacy){
        return (isMigrationEnabled() && !isMigrationPending() && !isLegacy )? internalFilesPath() : Environment.getExternalStorageDirectory().toString();
    }

    private static boolean isMigrationPending() {
        return getMigrationFlag(ASKIApp.getContext()) == 1;
    }

    /**
     * Values used here: 0 is the default when nothing has been stored, 1 means a legacy tree
     * awaits copying, 2 selects the in-place branch, 3 means the migration is done.
     */
    public static int getMigrationFlag(Context context) {
        return AppUtils.getIntPref(context, "MigrationFlag", 0);
    }

    public static void setMigrationFlag(Context context, int value) {
        AppUtils.saveIntPref(context, "MigrationFlag", value);
    }

    /**
     * Moves the flag only from 0 to 1, and only when the legacy external root exists; this must
     * run before runStorageMigration for the copy branch to be chosen, and from then on paths
     * resolve to the legacy root until the copy succeeds.
     */
    public static void initMigrationFlag() {
        if (isMigrationEnabled() && getMigrationFlag(ASKIApp.getContext()) == 0) {
            if(new File(jalvavioRootPath(true)).exists()){
                setMigrationFlag(ASKIApp.getContext(), 1);
            }
        }
    }

    public static String onlineFilesFolder() {
        return rootFolder() +onlineFilesFolderName();
    }

    public static String onlineFilesFolderName() {
        return "OnlineFiles/";
    }

    /**
     * Empties the folder but keeps it; failures are ignored and a missing or unreadable folder
     * does nothing.
     */
    public static void clearFolderContent(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                    file.delete();
                } else {
                    file.delete();
                }
            }
        }
    }

    /**
     * Creates the folder and any missing parents; the mkdirs result is not checked.
     */
    private static void ensureDirectory(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * This empties everything under jalvavioFolder, including tmp, then recreates tmp. Failures in
     * either step are ignored.
     */
    public static void clearTempFolders() {
        try {
            clearFolderContent(new File(jalvavioFolder()));
        } catch (Exception ex) {
        }
        try {
            ensureDirectory(new File(tempFolder()));
        } catch (Exception ex) {
        }
    }

    /**
     * appRootPath already ends in /JALVAVIO, so this resolves to <files>/JALVAVIO/JALVAVIO/.
     * ensureJalvavioFolders creates the same folder through rootFolder().
     */
    public static String jalvavioFolder() {
        return appRootPath()+"/JALVAVIO/";
    }
    /**
     * rootDir ends in a slash, so these are the jalvavioFolder and tempFolder paths built by hand.
     */
    public static void ensureJalvavioFolders() {

        String rootDir = rootFolder();
        if(!new File(rootDir +"JALVAVIO").exists()) {
            new File(rootDir +"JALVAVIO").mkdirs();
        }
        if(!new File(rootDir +"JALVAVIO/tmp").exists()) {
            new File(rootDir +"JALVAVIO/tmp").mkdirs();
        }
    }

    /**
     * Example: numeric id mode, id 42, docSettings.idOut "7", type 1 gives
     * "CustomersData/<displayId>/pda_Products_CSV_Base_42_7.dat".
     */
    public static String baseProductFilePath(int nProductFileType, Customer customer, ProductDocSettings docSettings) {
        String customerCode = "Base_";
        if (AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut) {
            customerCode += customer.getDisplayId();
        } else {
            customerCode += (customer.getNumericId());
        }
        if (docSettings != null) {
            customerCode = customerCode + "_" + docSettings.idOut;
        }
        return productFilePath(nProductFileType, customerCode, customer.getDisplayId());
    }

    /**
     * Checks run in a fixed order and the first match wins; customer must be non-null whenever
     * none of the first three rules returns.
     */
    public static String productFileSubPath(int nProductFileType, ProductDocSettings docSettings, Customer customer) {
        // Types 9 and 10 (related products) stay on the shared file unless resizing is allowed.
        if ((nProductFileType == 9 ||
                nProductFileType == 10) &&
                !AppSettings.getInstance().allowResize) {
            return productFileNameByType(nProductFileType);
        }

        // A document that allows no preference, or product sync mode 0, always uses the shared
        // file.
        if ((docSettings != null && docSettings.allowNoPreference == 1) || AppSettings.getInstance().productSyncMode == 0) {
            return productFileNameByType(nProductFileType);
        }

        // Request type "200" is keyed by the document's idOut, never by the customer.
        if (docSettings != null && docSettings.requestTypeId.equals("200")) {
            if (AppSettings.getInstance().showDeliveryDate) {
                // A null display id means productFilePath adds no CustomersData prefix, so the
                // file sits directly under the XML folder.
                return productFilePath(nProductFileType, docSettings.idOut, null);
            }

            return productFileNameByType(nProductFileType);
        }

        String customerFilesCode;

        // The customerKey setting picks between the display id and the numeric id as the file
        // code.
        if (AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut) {
            customerFilesCode = customer.getDisplayId();
        } else {
            customerFilesCode = (customer.getNumericId()) + "";
        }

        // Mode 3 adds the document's idOut; with no docSettings the code ends in a bare
        // underscore. Example: display id "C7", idOut "D1", type 2 gives
        // "CustomersData/C7/pda_Products_Inx_C7_D1.dat".
        if (AppSettings.getInstance().productSyncMode == 3) {
            String idOut = "";
            if (docSettings != null) {
                idOut = docSettings.idOut;
            }
            customerFilesCode = customerFilesCode + "_" + idOut;
        }

        return AppStoragePaths.productFilePath(nProductFileType, customerFilesCode, customer.getDisplayId());
    }

    /**
     * Returns the customer specific product file path when it exists in the XML folder,
     * otherwise the general product file name.
     */
    public static String existingProductFileSubPath(int nProductFileType, ProductDocSettings docSettings, Customer customer) {
        String subPath = productFileSubPath(nProductFileType, docSettings, customer);
        // The sub path is relative to the XML folder, so the check looks for e.g.
        // XMLs/CustomersData/C7/pda_Products_Inx_C7_D1.dat.
        if (!fileExists(xmlFolder() + subPath)) {
            return productFileNameByType(nProductFileType);
        }
        return subPath;
    }

    /**
     * Shared, customer-independent file names; type 7 gives "notsupported", while 4, 8 and every
     * other unlisted number give an empty string.
     */
    public static String productFileNameByType(int productFileType) {
        if (productFileType == 2) {
            return "pda_Products_Inx.dat";
        } else if (productFileType == 1) {
            return "pda_Products_CSV.dat";
        } else if (productFileType == 3) {
            return "pda_ProductSearch_Inx.dat";
        } else if (productFileType == 5) {
            return "pda_TreeHierarchy.dat";
        } else if (productFileType == 6) {
            return "pda_GradedPrice.dat";
        } else if (productFileType == 9) {
            return "pda_RelatedProducts.dat";
        } else if (productFileType == 10) {
            return "pda_RelatedProductsInx.dat";
        } else if (productFileType == 11) {
            return "pda_BundleGroup.dat";
        }
        // Only type 7 gets here with a distinct value; any other number not matched above returns
        // "".
        if (productFileType != 7) {
            return "";
        }
        return "notsupported";

    }

    /**
     * Covers types 1 to 11, each as <base>_<customerCode>.dat; any other number returns "" without
     * a folder prefix.
     */
    private static String productFilePath(int productFileType, String customerCode, String customerDisplayId) {
        String folderPrefix;
        // A customer display id puts the file under CustomersData/<displayId>/; an empty or null
        // one leaves the name bare.
        if (!AppUtils.isEmpty3(customerDisplayId)) {
            folderPrefix = customersDataFolder() + customerDisplayId + "/";
        } else {
            folderPrefix = "";
        }
        if (productFileType == 2) {
            return folderPrefix + "pda_Products_Inx_" + customerCode + ".dat";
        } else if (productFileType == 1) {
            return folderPrefix + "pda_Products_CSV_" + customerCode + ".dat";
        } else if (productFileType == 3) {
            return folderPrefix + "pda_ProductSearch_Inx_" + customerCode + ".dat";
        } else if (productFileType == 4) {
            return folderPrefix + "pda_CustCategory_" + customerCode + ".dat";
        } else if (productFileType == 5) {
            return folderPrefix + "pda_TreeHierarchy_" + customerCode + ".dat";
        } else if (productFileType == 6) {
            return folderPrefix + "pda_GradedPrice_" + customerCode + ".dat";
        } else if (productFileType == 7) {
            return folderPrefix + "pda_Inventory_" + customerCode + ".dat";
        } else if (productFileType == 8) {
            return folderPrefix + "pda_DiscountDetails_" + customerCode + ".dat";
        } else if (productFileType == 9) {
            return folderPrefix + "pda_RelatedProducts_" + customerCode + ".dat";
        } else if (productFileType == 10) {
            return folderPrefix + "pda_RelatedProductsInx_" + customerCode + ".dat";
        } else if (productFileType != 11) {
            return "";
        } else {
            return folderPrefix + "pda_BundleGroup_" + customerCode + ".dat";
        }
    }

    /**
     * Full path with trailing slash, e.g. <app root>/XMLs/CustomersData/C7/ for display id "C7".
     */
    public static String xmlCustomerDataFolder(String customerDisplayId) {
        return xmlFolder() + customersDataFolder() + customerDisplayId + "/";
    }

    /**
     * With showLabels set, the root comes from the mounted storage list rather than the app root,
     * and falls back to external storage when that lookup throws.
     */
    public static String sharedFolderPath(Boolean isWithStoreCodeInPath, boolean isLegacy) {
        String storeCode = AppSettings.getInstance().storeCode;

        if(AppSettings.getInstance().showLabels) {
            // The set is unordered, so with several mounts any one of them may be picked; an empty
            // set makes next() throw, which selects the fallback.
            try { return getMountedStoragePaths().iterator().next()+(isWithStoreCodeInPath?AppSettings.getInstance().storeCode:"/"); }
            catch (Exception e) { return Environment.getExternalStorageDirectory().toString()+(isWithStoreCodeInPath?AppSettings.getInstance().storeCode:"/"); }
        }

        // The store code is appended with no separator: root ".../JALVAVIO" and store code "12"
        // give ".../JALVAVIO12"; without it the result is ".../JALVAVIO/".
        return jalvavioRootPath(isLegacy) + (isWithStoreCodeInPath?storeCode:"/");
    }

    public static String sharedFolder() {
        return sharedFolderPath(true, false);
    }

    /**
     * Unlike sharedFolderPath, a slash is inserted here, giving <Downloads>/<storeCode>, or just
     * the Downloads path without a trailing slash.
     */
    public static String downloadsFolder(boolean isWithStoreCodeInPath) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() +(isWithStoreCodeInPath?("/"+AppSettings.getInstance().storeCode):"");
    }

    /**
     * Runs the system "mount" command and extracts the mount points of writable vold-managed FAT,
     * NTFS, exFAT or ext volumes; on any failure the set is empty or partial.
     */
    public static HashSet getMountedStoragePaths() {
        String mountResult = "";
        HashSet<String> paths = new HashSet<>();
        try {
            Process process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true).start();
            // Standard error is merged into standard output, and the process is allowed to finish
            // before its output is read.
            process.waitFor();
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[1024];
            while (is.read(buffer) != -1) {
                mountResult = mountResult + new String(buffer);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lines mentioning "asec" are dropped; the rest must mention vold, one of the listed file
        // system names and "rw", in that order, case-insensitively.
        String[] lines = mountResult.split("\n");
        for (String line : lines) {
            if (!line.toLowerCase(Locale.US).contains("asec") &&
                    line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                // Every space-separated token that starts with "/" and does not contain "vold" is
                // kept, so a matching line can add more than one path.
                String[] parts = line.split(" ");
                for (String part : parts) {
                    if (part.startsWith("/") &&
                            !part.toLowerCase(Locale.US).contains("vold"))
                        paths.add(part);
                }
            }
        }
        return paths;
    }

    /**
     * Any exception, such as a null path, is reported as a missing file.
     */
    public static boolean fileExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Names are relative to xmlFolder; the first missing file returns false, and an empty argument
     * list returns true.
     */
    public static boolean xmlFilesExist(String... fileNames) {
        String xmlFolder = xmlFolder();
        for (String fileName : fileNames) {
            if (!fileExists(xmlFolder + fileName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when one of the given folders (under its resolved root) is the given path or lies beneath it.
     */
    public static boolean containsAnyFolder(String path, List folders) {
        for (String folder : (List<String>) folders) {
            // The resolved kept folder is passed as the path and the candidate as the base, so
            // this is true when the kept folder is the candidate or lies inside it.
            if (isSameOrUnder(new ZipExtractor.PathResolver().resolve(folder) + folder, path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive check that path equals basePath or starts with it.
     */
    public static boolean isSameOrUnder(String path, String basePath) {
        // Both sides get slashes first, so "/a/bc" is not under "/a/b" ("/a/bc/" does not start
        // with "/a/b/") while "/a/b/c" is. When AppUtils.isNullOrEmpty reports either argument,
        // the answer is false.
        if (!AppUtils.isNullOrEmpty(path) && !AppUtils.isNullOrEmpty(basePath)) {
            String normalizedPath = withLeadingAndTrailingSlash(path);
            String normalizedBase = withLeadingAndTrailingSlash(basePath);
            if (normalizedPath.equalsIgnoreCase(normalizedBase)) {
                return true;
            }
            if (normalizedPath.toLowerCase().startsWith(normalizedBase.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: "a/b" becomes "/a/b/"; an already slashed path is returned unchanged.
     */
    public static String withLeadingAndTrailingSlash(String path) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return !path.endsWith("/") ? path + "/" : path;
    }

    /**
     * Overwrites any existing file, as FileWriter does without the append flag; any IOException,
     * including a missing folder, returns false.
     */
    public static boolean  writeTextFile(String fileName, String textString, String path) {
        try {
            File myFile = new File(path, fileName);
            try (FileWriter writer = new FileWriter(myFile)) {
                writer.append(textString);
                writer.flush();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * The app's private files directory; the post-migration root sits at <this>/JALVAVIO.
     */
    public static String internalFilesPath() {
        return ASKIApp.getAppContext().getFilesDir().getPath();
    }

    /**
     * True only when a writable sibling volume was found and still exists.
     */
    public static boolean writableSiblingExists() {
        File sharedSubfolder = null;
        String writableSiblingStorage = writableSiblingStorage();

        if(!AppUtils.isEmpty3(writableSiblingStorage)) {
            sharedSubfolder = new File(writableSiblingStorage);
        }
        return sharedSubfolder!=null && sharedSubfolder.exists();
    }

    /**
     * Scans the parent of the external storage directory, e.g. /storage/emulated for
     * /storage/emulated/0, and returns the first writable entry other than external storage
     * itself, with a trailing slash. The order comes from listFiles; null means none was found.
     */
    public static String writableSiblingStorage() {
        File siblingStorageFolder = Environment.getExternalStorageDirectory().getParentFile();

        if (siblingStorageFolder != null) {

            File[] files = siblingStorageFolder.listFiles();

            if(files != null) {
                for (File file : files) {
                    if (file.canWrite() && !(file.getPath().equals(Environment.getExternalStorageDirectory().getPath()))) {
                        return file.getPath() + "/";
                    }
                }
            }
        }
        return null;
    }

    /**
     * Relies on the trailing slash from writableSiblingStorage, giving
     * <sibling>/JALVAVIO/DB_backup/.
     */
    public static String dbBackupFolder() {
        return writableSiblingStorage() + "JALVAVIO/DB_backup/";
    }

    public static String toPrintBackupFolder() {
        return appRootPath()+"/ToPrintBckp/";
    }

    public static String toPrintFolder() {
        return appRootPath()+"/ToPrint/";
    }

    /**
     * Same folder as appRootPath() + "/DB/", which prepareAppFolders creates as rootFolder() +
     * "DB".
     */
    public static String dbFolder() {
        return jalvavioRootPath(false)+"/DB/";
    }

    /**
     * Creates the whole tree under the current root; the flag and the pictures cache must already
     * hold their final values, since every getter below reads them.
     */
    public static void prepareAppFolders(Context context) {

        if (!new File(appRootPath()).exists()) {
            if (new File(appRootPath()).mkdirs()) {
                appRootPath();
            } else {
                Log.e("prepareAppResources", "- fail to create: " + appRootPath());
            }
        }

        if (!new File(systemFolder()).exists()) {
            new File(systemFolder()).mkdirs();
        }

        if (!new File(dexFolder()).exists()) {
            new File(dexFolder()).mkdirs();
        }

        String rootDir = rootFolder();

        if (!new File(rootDir + "XMLs").exists()) {
            new File(rootDir + "XMLs").mkdirs();
        }

        // The picture subfolders in this block are created only on the run that first makes the
        // pictures root; later runs rely on the individual checks below.
        if(!new File(getPicturesRoot()).exists()) {
            new File(getPicturesRoot()).mkdirs();
            new File(getPicturesRoot()+"/products").mkdirs();
            new File(getPicturesRoot()+"/company_logo").mkdirs();

            new File(usersPicturesFolder()).mkdirs();
            new File(systemsPicturesFolder()).mkdirs();
            new File(customersPicturesFolder()).mkdirs();
            new File(getPicturesRoot()+"/assets").mkdirs();
            new File(getPicturesRoot()+"/assets/camera").mkdirs();
        }

        File questionnaires = new File(questionnairesFolder());
        if(!questionnaires.exists())
            questionnaires.mkdirs();

        File shelfSurveys = new File(shelfSurveysFolder());
        if(!shelfSurveys.exists())
            shelfSurveys.mkdirs();

        File dynamicDetailsFolder= new File(dynamicDetailsFolder());
        if(!dynamicDetailsFolder.exists())
            dynamicDetailsFolder.mkdirs();

        // These use rootFolder, not getPicturesRoot, so when an external pictures path is set both
        // the app-root and external assets folders exist.
        File cameraPictures = new File(rootDir+"pictures/assets");
        if(!cameraPictures.exists())
            cameraPictures.mkdirs();

        File cameraPicturesDir = new File(rootDir+"pictures/assets/camera");
        if(!cameraPicturesDir.exists())
            cameraPicturesDir.mkdirs();

        File checksFolder = new File(checksFolder());
        if(!checksFolder .exists())
            checksFolder .mkdirs();

        if(!new File(customerTurnFolder()).exists()) {
            new File(customerTurnFolder()).mkdirs();
        }

        if(!new File(customerTurnBackupFolder()).exists()) {
            new File(customerTurnBackupFolder()).mkdirs();
        }

        if(!new File(invoicesFolder()).exists()) {
            new File(invoicesFolder()).mkdirs();
        }

        if(!new File(documentsFolder()).exists()) {
            new File(documentsFolder()).mkdirs();
        }

        if (!new File(rootDir +"DB").exists()) {
            new File(rootDir +"DB").mkdirs();
        }

        if(!new File(categoriesFolder()).exists()) {
            new File(categoriesFolder()).mkdirs();
        }

        if(!new File(toPrintFolder()).exists()) {
            new File(toPrintFolder()).mkdirs();
        }

        if(!new File(toPrintBackupFolder()).exists()) {
            new File(toPrintBackupFolder()).mkdirs();
        }

        if(!new File(toTransmitFolder()).exists()) {
            new File(toTransmitFolder()).mkdirs();
        }

        if(!new File(questionsLinksFolder()).exists()) {
            new File(questionsLinksFolder()).mkdirs();
        }

        if(!new File(giftsFolder()).exists()) {
            new File(giftsFolder()).mkdirs();
        }

        if(!new File(assetsScanFolder()).exists()) {
            new File(assetsScanFolder()).mkdirs();
            new File(assetsScanBackupFolder()).mkdirs();
        }

        if(!new File(planogramsFolder()).exists()) {
            new File(planogramsFolder()).mkdirs();
        }

        // The backup folder is created only on a run where takePic is missing.
        if(!new File(takePicFolder()).exists()) {
            new File(takePicBackupFolder()).mkdirs();
            new File(takePicFolder()).mkdirs();
        }

        if(!new File(draftsFolder()).exists()) {
            new File(draftsFolder()).mkdirs();
        }

        // Created last, after the app root is known to exist.
        ensureJalvavioFolders();

        ensureDirectory(new File(temporaryFolder()));
    }

    public static String toTransmitFolder(){
        return appRootPath()+"/ToTransmit/";
    }

    public static String systemFolder() {
        return appRootPath()+"/system/";
    }

    /**
     * When parameter files are kept the folder is not empty, so its own delete fails and it
     * survives; the mkdirs below only runs when it was removed.
     */
    public static void cleanXmlFolder(Context context, boolean isAlsoParameters) {

        cleanFolder(new File(rootFolder() + "XMLs"), isAlsoParameters);

        if(!new File(rootFolder() + "XMLs").exists()) {
            new File(rootFolder() + "XMLs").mkdirs();
        }

    }

    public static void cleanFolder(File file, boolean isAlsoParameters) {
        cleanFolderContents(file, isAlsoParameters, true);
    }

    /**
     * The folder must exist and be readable, since the loop runs directly over listFiles.
     */
    public static void cleanFolderContents(File contentRoot, boolean isAlsoParameters, boolean isRemoveParent) {
        File[] files = contentRoot.listFiles();
        System.out.println("Cleaning out folder:" + contentRoot);
        List<String> ignoredFiles = new ArrayList<>();
        // Unless isAlsoParameters is set, the employee, user list and Parameters.xml files are
        // kept, but only at the top level: subfolders are removed whole.
        if(!isAlsoParameters){
            ignoredFiles.add("pda_Employee.dat");
            ignoredFiles.add("Parameters.xml");
            ignoredFiles.add("pda_UserList.dat");
        }

        for (File file : files) {
            if (file.isDirectory()) {
                System.out.println("Deleting file:" + file);
                deleteRecursively(file);
                file.delete();
            }else{
                if(!ignoredFiles.contains(file.getName())) {
                    file.delete();
                }
            }
        }

        // File.delete cannot remove a directory that still holds kept files, so in that case the
        // parent stays.
        if(isRemoveParent) {
            contentRoot.delete();
        }
    }

    /**
     * Deletes the sub folders of the given folder that do not lead to one of the kept folders.
     */
    public static void deleteFoldersExcept(File folder, List keptFolders) {
        // Only directories are removed; plain files at every level are kept. A directory that
        // contains a kept folder is searched further instead of deleted.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (containsAnyFolder(file.getAbsolutePath(), keptFolders)) {
                        deleteFoldersExcept(file, keptFolders);
                    } else {
                        deleteRecursively(file);
                    }
                }
            }
        }
    }

    /**
     * Gathers three name-difference reports from FileNameCaseFixer and writes each non-null one to
     * the file log.
     */
    public static boolean showNameFixerReport(Context context, boolean showOnlyOnErrors) {
        FileNameCaseFixer fileFixer = new FileNameCaseFixer(true, false);
        String fixerServerDiff = fileFixer.getMediaNameDifferences();
        String msgServerDiff = "";
        if(fixerServerDiff != null) {
            msgServerDiff = "List of directories with server wrong names:" + "\n\n" + fixerServerDiff;
            FileLogger.getInstance().logMessage("AskiNameFixer: "+msgServerDiff, null);
        }else{
            msgServerDiff = "All server directories has correct names";
        }
        String fixerPicturesDiff = FileNameCaseFixer.getProductPictureNameDifferences();

        String msgProductsDiff = "";
        if(fixerPicturesDiff != null) {
            msgProductsDiff = "List of picture files with wrong names:" + "\n\n" + fixerPicturesDiff;
            FileLogger.getInstance().logMessage("AskiNameFixer: "+msgProductsDiff, null);
        }else{
            msgProductsDiff = "All pictures has correct names";
        }

        String fixerXmlPrintDiff = FileNameCaseFixer.getPrintXmlNameDifferences();
        String msgXmlPrintDiff = "";
        if(fixerXmlPrintDiff != null) {
            msgXmlPrintDiff = "Xml print files with wrong names:" + "\n\n" + fixerXmlPrintDiff;
            FileLogger.getInstance().logMessage("AskiNameFixer: "+msgXmlPrintDiff, null);
        }else{
            msgXmlPrintDiff = "All print xml has correct names";
        }

        String msg = msgServerDiff + "\n\n\n" + msgProductsDiff +"\n\n\n"+msgXmlPrintDiff+ "\n\n" + "The list also exist in AskiLog.log";

        // The dialog appears when at least one report is non-null, or always when showOnlyOnErrors
        // is false.
        if (!(fixerServerDiff == null && fixerPicturesDiff == null && fixerXmlPrintDiff == null) || !showOnlyOnErrors) {
            showLogDialog(context, msg);
        }

        // True when any of the three reports found a difference.
        return (fixerServerDiff != null || fixerPicturesDiff != null || fixerXmlPrintDiff != null);
    }

    /**
     * Needs a context that can host an AlertDialog, such as an Activity; the dialog can only be
     * closed with its OK button.
     */
    public static void showLogDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle("Server directories log")
                .setMessage(msg)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Only the DocumentComments step is guarded, so an exception from any other step stops the
     * remaining deletions.
     */
    public static void deleteOldFiles(Context context, Date toDate) {
        deleteFilesOlderThan(toPrintBackupFolder(), toDate);
        deleteFilesOlderThan(toPrintFolder(), toDate);
        deleteFilesOlderThan(assetsScanBackupFolder(), toDate);
        deleteFilesOlderThan(customerTurnBackupFolder(), toDate);
        deleteFilesOlderThan(cameraBackupFolder(), toDate);
        deleteFilesOlderThan(giftsFolder(), toDate);
        deleteFilesOlderThan(temporaryFolder(), toDate);
        Questionnaire.deleteTransmittedImages(context, toDate);
        ShelfSurvey.deleteTransmittedFiles(context, toDate);
        try {
            DocumentComments.deleteTransmittedFiles(context, toDate);
        }catch (Exception e){}
        // The transmission key is the part of the check file name before its first underscore,
        // e.g. "1234" for "1234_a.jpg".
        deleteTransmittedFiles(context, ActivityRecord2.ActivityType.SavePayment, new File(checksFolder()), fileName -> fileName.substring(0, fileName.indexOf("_")), toDate);
    }

    /**
     * Only direct children are examined; a child directory is deleted only if it is old enough and
     * empty.
     */
    public static void deleteFilesOlderThan(String folderPath, Date oldestDate) {
        File folderRoot = new File (folderPath);
        if (folderRoot.isDirectory()) {
            for (File file : folderRoot.listFiles()) {
                // The cutoff is inclusive: a file whose modification time equals the cutoff is
                // deleted.
                if (file.lastModified() <= oldestDate.getTime()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Walks the whole tree but deletes only files, never directories; false means at least one
     * delete failed.
     */
    public static boolean deleteOldFilesRecursive(File folderRoot, Date oldestDate) {
        boolean result = true;
        if (folderRoot.isDirectory()) {
            for (File file : folderRoot.listFiles()) {
                if (file.isDirectory()) {
                    result &= deleteOldFilesRecursive(file, oldestDate);
                }else{
                    Date fileDate = new Date(file.lastModified());
                    if (DateUtils.daysBetween(fileDate, oldestDate) > 0) {
                        continue;
                    }
                    result &= file.delete();
                }
            }
        }
        return result;
    }

    /**
     * Copies the URI's content to the output path; the source is left in place, and any error is
     * only printed.
     */
    public static void moveFileToInternal(Context context, Uri contentFile, String output) {
        try {
            InputStream iStream = context.getContentResolver().openInputStream(contentFile);
            FileOutputStream fOS = new FileOutputStream(output);
            IOUtils.copy(iStream, fOS);
            iStream.close();
            fOS.flush();
            fOS.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when the app root is writable, the input exists and the copy finished; any
     * exception, or a missing input, gives false.
     */
    public static boolean copyFile(String inputPath, String outputPath) {
        FileChannel inChannel;
        {
            try {
                File rootDir = new File(rootFolder());

                // The writability check is on the app root, not on the target folder.
                if(rootDir.canWrite()) {

                    File inputFile = new File(inputPath);
                    File outputFile = new File(outputPath);

                    if(inputFile.exists()){
                        inChannel = new FileInputStream(inputFile).getChannel();
                        // An existing output file is truncated and replaced; the input channel is
                        // closed in the finally block even if the transfer throws.
                        try (FileChannel outChannel = new FileOutputStream(outputFile).getChannel()) {
                            outChannel.transferFrom(inChannel, 0, inChannel.size());
                        } finally {
                            inChannel.close();
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
        return false;
    }

    /**
     * path is joined to both names without a separator, so it must end in one, e.g. "/x/" +
     * "a.txt".
     */
    public static boolean renameFile(String inputFilename, String outputFilename, String path) {

        boolean ans = false;
        try {
            if(AppUtils.isEmpty3(inputFilename) || AppUtils.isEmpty3(outputFilename) || AppUtils.isEmpty3(path)){
                FileLogger.getInstance().logMessage("Failed Renaming File - Invalid Parameter/s", new Exception());
                return ans;
            }

            File file = new File(path+inputFilename);
            File file2 = new File(path+outputFilename);
            ans = file.renameTo(file2);
        } catch (Exception e) {
            FileLogger.getInstance().logMessage("Failed Renaming File", e);
            return false;
        }

        return ans;
    }

    /**
     * False when the file is absent, the delete fails or an exception occurs.
     */
    public static boolean deleteFile(File file) {

        boolean ans = false;
        try {
            if (file.exists()) {
                ans = file.delete();
            }
        } catch (Exception e) {

            FileLogger.getInstance().logMessage("Failed Deleting File", e);
            return false;
        }

        return ans;

    }

    /**
     * Only an empty path (per AppUtils.isEmpty3) or an exception returns false.
     */
    public static boolean deleteNamedFile(String filename, String path) {

        boolean ans = false;
        try {
            if(AppUtils.isEmpty3(path)){
                FileLogger.getInstance().logMessage("Failed Renaming File - Invalid Parameter/s", new Exception());
                return ans;
            }

            File file = new File(path+filename);
            if (file.exists()) {
                file.delete();
            }
            // Set even when the file was absent or its delete failed, so true means only that the
            // call got this far.
            ans = true;
        } catch (Exception e) {

            FileLogger.getInstance().logMessage("Failed Deleting File", e);
            return false;
        }

        return ans;
    }

    /**
     * Overwrites tfile in 1 MiB chunks; IO errors go to the caller, and both streams are closed
     * either way.
     */
    public static void copyAssetToFile(Context context, String assetName, String tfile) throws IOException {
        AssetManager assetManager = context.getResources().getAssets();
        File fileToCreate = new File(tfile);

        try (InputStream in = assetManager.open(assetName);
             OutputStream out = new FileOutputStream(fileToCreate, false)) {
            int i = 0;
            byte[] bufffer = new byte[1024 * 1024];

            while ((i = in.read(bufffer, 0, bufffer.length)) != -1) {
                out.write(bufffer, 0, i);
            }
        }
    }

    /**
     * Runs while the CustomersOldVerFiles user param is empty or "1", and moves old per-customer
     * data files from the XML folder into their CustomersData subfolders.
     */
    public static void deleteOldVersionCustomerFiles(Context mActivity) {

        String deletePref = UserParamsStore.getUserParam(mActivity,"CustomersOldVerFiles");

        if(AppUtils.isEmpty3(deletePref) || deletePref.equals("1")){

            CrashReporter.logMessage("deleteOldVersionCustomerFiles");
            File root = new File(AppStoragePaths.xmlFolder());
            // Only plain files whose names pass AppUtils.isUnregisteredPrefixFile are picked up.
            File[] files = root.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (new File(dir, filename).isDirectory()) {
                        return false;
                    }
                    return AppUtils.isUnregisteredPrefixFile(filename, null);
                }
            });

            List<Customer> ca = Customer.loadAll();
            // Files for which no customer key can be found stay in the XML folder.
            for(File customerFile : files) {
                String customerId = AppUtils.extractCustomerKey(customerFile, ca);

                if(!AppUtils.isEmpty3(customerId)){
                    AppStoragePaths.createCustomerDataFolder(customerId);

                    File datFile = new File(AppStoragePaths.xmlCustomerDataFolder(customerId));
                    // The original is deleted only after a successful copy, so a failed copy
                    // leaves it in place.
                    if (AppStoragePaths.copyFile(customerFile.getAbsolutePath(),   withLeadingAndTrailingSlash(datFile.getAbsolutePath()) + customerFile.getName())) {
                        try {
                            customerFile.delete();
                        }catch (Exception ex){}
                    }
                }
            }

            // Set to "2" even when some files could not be moved, so the scan does not run again.
            UserParamsStore.saveUserParam(mActivity,"CustomersOldVerFiles", "2");
        }
    }

    /**
     * The DocumentComments, Questionnaire and ShelfSurvey deletions use the current time as the
     * cutoff.
     */
    public static void cleanupSyncedData(Context context) {
        boolean isCustomerTransmittedSent = AppSettings.getInstance().deletePicAfterTransmit;
        if (isCustomerTransmittedSent) {
            DocumentComments.deleteTransmittedFiles(context, new Date());
            Questionnaire.deleteTransmittedImages(context, new Date());
            ShelfSurvey.deleteTransmittedFiles(context, new Date());
            try {
                // isAlsoParameters true ignores no file names, and false keeps the backup folder
                // itself, so only its contents go.
                cleanFolderContents(new File(customerTurnBackupFolder()), true, false);
            }catch (Exception ex){

            }
        }
        if (AppSettings.getInstance().pictureCheck) {
            // A null cutoff removes every transmitted check file, whatever its age.
            deleteTransmittedFiles(context, ActivityRecord2.ActivityType.SavePayment,
                    new File(checksFolder()),
                    (fileName) -> fileName.substring(0, fileName.indexOf("_")),
                    null);
        }
    }

    /**
     * Deletes the files in folder whose extracted key belongs to a transmitted record of the given
     * type; a non-null date limits this to files modified at or before it.
     */
    private static void deleteTransmittedFiles(
        Context context,
        ActivityRecord2.ActivityType activityType,
        File folder,
        FileKeyExtractor keyExtractor,
        final Date detailedCheckUntil) {

        Set<String> transmitted = ActivityRecord2.getMobileNumbers(context,
                activityType,
                ActivityRecord2.TransmitStatus.Transmitted,
                ActivityRecord2.TransmitStatus.TransmittedWithRespond);

        // With no transmitted records the folder is not even listed.
        if (transmitted.size() == 0) {
            return;
        }

        // The filter applies keyExtractor to every entry, so each name must suit it; a null result
        // means the folder could not be listed.
        File[] checkFiles = folder.listFiles(file ->
            transmitted.contains(keyExtractor.extractKey(file.getName())));

        if (checkFiles != null) {

            for (File check : checkFiles) {

                if ((detailedCheckUntil == null)
                        || (check.lastModified() <= detailedCheckUntil.getTime())) {
                    deleteFile(check);
                }
            }
        }
    }

    /**
     * Maps a file name to the record key matched against the transmitted set.
     */
    interface FileKeyExtractor {
        String extractKey(String fileName);
    }
}
