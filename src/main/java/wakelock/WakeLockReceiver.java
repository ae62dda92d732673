/*
 * Starts a service and holds a partial wake lock for it, keyed by a numeric id placed in the
 * service intent. The lock lasts until the service hands that intent to releaseWakeLock or the
 * 60-second timeout runs out. Ids and locks live in static state shared by all callers, guarded by
 * synchronizing on the map.
 */
package wakelock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakeLockReceiver extends BroadcastReceiver {
    private static final SparseArray wakeLocks;
    private static int nextWakeLockId;

    static {
        wakeLocks = new SparseArray();
        nextWakeLockId = 1;
    }

    public static boolean releaseWakeLock(Intent intent) {
        int wakeLockId;
        PowerManager.WakeLock wakeLock;
        wakeLockId = intent.getIntExtra("androidx.contentpager.content.wakelockid", 0);
        // Returns false only when the intent carries no id. A known id whose lock is already gone,
        // released or never stored, still returns true.
        if (wakeLockId == 0) 
        {
            return false;
        }
        synchronized (wakeLocks) 
        {
            wakeLock = (PowerManager.WakeLock)wakeLocks.get(wakeLockId);
            if(wakeLock == null)
            {
                return true;
            }
            wakeLock.release();
            wakeLocks.remove(wakeLockId);
           
        }
        return true;
    }

    public static ComponentName startWithWakeLock(Context context, Intent intent) {
        
            synchronized (wakeLocks) 
            {
                int wakeLockId = nextWakeLockId;
                nextWakeLockId++;
                // 0 means "no wake lock", so ids wrap back to 1
                if (nextWakeLockId <= 0) 
                {
                    nextWakeLockId = 1;
                }
                intent.putExtra("androidx.contentpager.content.wakelockid", wakeLockId);
                // The lock is taken only when startService returns a component; otherwise the
                // method returns null and the id is simply skipped.
                ComponentName componentName = context.startService(intent);
                if (componentName != null) 
                {
                PowerManager.WakeLock wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "androidx.core:wake:"+ componentName.flattenToShortString()); 
                            // Not reference counted, so a single release frees it; the 60000 ms
                            // timeout frees it even if no release ever comes.
                            wakeLock.setReferenceCounted(false);
                            wakeLock.acquire(60000);
                            wakeLocks.put(wakeLockId, wakeLock);
                    return componentName;
                }
            }
    
    return null;       
  }
}
