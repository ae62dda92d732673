/*
 * Decides whether a process and package hold a permission. It first runs the platform check for
 * the pid and uid, then, when the permission maps to an app op, an app-op check for the package.
 * checkSelfPermission runs this with the app's own pid, uid and package.
 */
package app.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.util.ObjectsCompat;
import androidx.core.app.AppOpsManagerCompat;

// Results: 0 granted, -1 denied, -2 denied by the app op check.
public abstract class PermissionChecker {
    public static int checkPermissionForPackage(Context context, String permission, int pid, int uid, String packageName) {
        int permissionCheck = -1;

        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED)
            return permissionCheck;

        String op = AppOpsManagerCompat.permissionToOp(permission);
        // Permissions with no app op are granted on the platform check alone.
        if (op == null)
            return 0;

        if (packageName == null) {
            // With no package given, the first package sharing the uid is used; a uid with no
            // packages returns -1.
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);

            if (packageNames == null || packageNames.length <= 0)
                return permissionCheck;

            packageName = packageNames[0];
        }

        int callingUid = Process.myUid();
        String callingPackageName = context.getPackageName();

        // The app's own uid and package go through checkOrNoteProxyOp; any other caller goes
        // through noteProxyOpNoThrow.
        int checkOp = callingUid == uid && ObjectsCompat.equals(callingPackageName, packageName)
                ? AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, op, packageName)
                : AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);

        // Any non-zero op mode becomes -2.
        permissionCheck = (checkOp == 0) ? 0 : -2;

        return permissionCheck;
    }

    public static int checkSelfPermission(Context context, String permission) {
        int permissionCheck = checkPermissionForPackage(context,
                permission,
                Process.myPid(),
                Process.myUid(),
                context.getPackageName());

        return permissionCheck;
    }
}
