/*
 * Keeps a fixed list of runtime permissions, built once when the class loads, and supports three
 * steps around it. It lists which permissions are not yet granted, requests the whole list from an
 * Activity, and shows a dialog that sends the user to the app's system settings page. Requests and
 * the settings screen both report back to the Activity with the caller's request code.
 */
package app.helpers;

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

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionsHelper {
	/**
	 * Filled by an anonymous ArrayList subclass initializer at class load, which needs the ASKIApp
	 * application context to be available. BLUETOOTH_CONNECT is added only on Android 12 (API 31)
	 * and later; if reading the application info throws, the error is logged and that permission
	 * is not added.
	 */
	private  static  final ArrayList requiredPermissions = new ArrayList<String>() {
		{
			add(Manifest.permission.READ_CONTACTS);
			add(Manifest.permission.ACCESS_FINE_LOCATION);
			add(Manifest.permission.CALL_PHONE);
			add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			add(Manifest.permission.READ_EXTERNAL_STORAGE);
			add(Manifest.permission.CAMERA);
			add(Manifest.permission.READ_PHONE_STATE);
			add(Manifest.permission.VIBRATE);

			try {
				int target = ASKIApp.getAppContext().getApplicationInfo().targetSdkVersion;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					add(Manifest.permission.BLUETOOTH_CONNECT);
				}
			}catch (Exception e){
				CrashReporter.logMessage("error in permisssion BLUETOOTH_CONNECT - "  + e.getMessage());
			}

		}
	};

	/**
	 * Empty when every listed permission is granted; each missing one is also logged through
	 * CrashReporter.
	 */
	public static List getUngrantedPermissions(Context applicationContext){
		return findUngrantedPermissions(applicationContext, requiredPermissions);
	}

	private static List findUngrantedPermissions(Context applicationContext, ArrayList requiredPermissions) {
		List notGrantedPermissions = new ArrayList<String>();
		if(shouldCheckPermissions()) {
			for (String permission : (ArrayList<String>) requiredPermissions) {
				if (!isPermissionGranted(applicationContext, permission)) {
					notGrantedPermissions.add(permission);
					CrashReporter.logMessage("non grant permission - " + permission);
				}
			}
		}
		return notGrantedPermissions;
	}

	public static boolean isPermissionGranted(Context applicationContext, String permission) {
		return ContextCompat.checkSelfPermission(applicationContext, permission)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Opens the system details page for this package; returning from it delivers onActivityResult
	 * with permissionRequestCode.
	 */
	private static void openAppSettings(Activity activity, int permissionRequestCode) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivityForResult(intent, permissionRequestCode);
	}

	public static void requestPermissions(Activity activity, int requestCode) {
		requestPermissionList(activity, requiredPermissions, requestCode);
	}

	/**
	 * Requests every listed permission at once; the outcome arrives in the Activity's
	 * onRequestPermissionsResult with requestCode.
	 */
	public static void requestPermissionList(Activity activity, ArrayList requiredPermissions, int requestCode) {
		ActivityCompat.requestPermissions(activity,
				(String[]) requiredPermissions.toArray(new String[0]),
				requestCode
		);
	}

	private static boolean shouldCheckPermissions() {
		return true;
	}


	/**
	 * Non-cancelable, so the user must pick a button: the positive one opens app settings and the
	 * negative one runs the caller's listener.
	 */
	public static void showSettingsDialog(final Activity activity, DialogInterface.OnClickListener negativeButtonClickListener, final int permissionRequestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(activity.getString(R.string.dialog_permission_title));
		builder.setMessage(activity.getString(R.string.dialog_permission_message));
				builder.setPositiveButton(activity.getString(R.string.DeliveryDocLine_Go_To_Settings), (dialog, which) -> {
					openAppSettings(activity, permissionRequestCode);
				})
				.setNegativeButton(activity.getString(R.string.sAppMap_NoMaps), negativeButtonClickListener)
				.setCancelable(false)
				.show();
	}
}
