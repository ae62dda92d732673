/*
 * Checks and requests a fixed set of runtime permissions, and offers to open the app's system
 * settings page when the user has to grant them by hand. getRequiredPermissions narrows the list
 * to the permissions not yet granted, which lets a caller decide whether to ask;
 * requestPermissions always asks for the whole list it is given. The outcome of the request
 * arrives through the activity's permission callback, and the return from settings arrives through
 * onActivityResult with the request code the caller passed in.
 */
package com.jalvavio.Utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * Double-brace initialization fills this list once when the class loads, and the list order is
     * the order sent to the system request.
     */
    private final static ArrayList<String> fullPermissionList = new ArrayList<String>() {
        {
            add(Manifest.permission.READ_CONTACTS);
            add(Manifest.permission.ACCESS_FINE_LOCATION);
            add(Manifest.permission.CALL_PHONE);
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            add(Manifest.permission.READ_EXTERNAL_STORAGE);
            add(Manifest.permission.CAMERA);
            add(Manifest.permission.READ_PHONE_STATE);
        }
    };

    private static boolean shouldAskPermission() {
        // Runtime permissions start at API 23; on older versions they are granted at install, so
        // nothing is reported as missing.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    public static List<String> getRequiredPermissions(Context context) {
        return getRequiredPermissions(context, fullPermissionList);
    }


    public static void requestPermissions(Activity activity, int permissionRequestCode) {
        requestPermissions(activity, fullPermissionList, permissionRequestCode);
    }

    public static void requestPermissions(Activity activity,
                                          ArrayList<String> permissionList,
                                          int permissionRequestCode) {
        ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[0]), permissionRequestCode);
    }

    /**
     * Never returns null: the list is empty below API 23 or when everything is granted, and if
     * only the camera is denied it holds just CAMERA.
     */
    private static List<String> getRequiredPermissions(Context context, ArrayList<String> permissionList) {
        ArrayList<String> result = new ArrayList<>();
        if (shouldAskPermission()) {
            for (String permission : permissionList) {
                if (!isPermissionGranted(context, permission)) {
                    result.add(permission);
                }
            }
        }
        return result;
    }

    public static boolean isPermissionGranted(Context context, String permission){
        return ContextCompat.checkSelfPermission(context,permission) ==  PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either Settings or the caller's exit
     * action; Settings starts the app details screen for a result with settingsRequestCode.
     */
    public static void showRequestSettingsDialog(final Activity activity,
                                                 DialogInterface.OnClickListener onExit,
                                                 final int settingsRequestCode){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.PermissionConfirmationTitle));
        builder
                .setMessage(activity.getString(R.string.PermissionConfirmationMessage))
                .setPositiveButton(activity.getString(R.string.Settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openSettings(activity, settingsRequestCode);
                    }
                })
                .setNegativeButton(activity.getString(R.string.exit), onExit)
                .setCancelable(false)
                .show();
    }

    private static void openSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI built from this app's own package name opens this app's page in system
        // settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }
}
