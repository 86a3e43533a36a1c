/*
 * Wraps Android runtime permission requests behind small integer request codes and opens the
 * notification settings. permissionFor maps a code to its permission. requestPermission either
 * calls back at once or asks the system. The activity must pass its onRequestPermissionsResult
 * arguments on to requestPermissionsResult, which calls the same PermissionGrant when the first
 * result is granted. For an unknown code, both methods return without doing anything.
 */
package com.hz.lottery.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions by request code: 4 camera, 7 read storage, 8 write storage. The same code
 * comes back in onRequestPermissionsResult and in PermissionGrant.
 */
public class PermissionUtils {

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Any code other than 4, 7 or 8 gives null, and callers treat null as unsupported and stop.
     */
    private static String permissionFor(int requestCode) {
        switch (requestCode) {
            case 4:
                return android.Manifest.permission.CAMERA;
            case 7:
                return android.Manifest.permission.READ_EXTERNAL_STORAGE;
            case 8:
                return android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                return null;
        }
    }

    /**
     * Runs grant at once when the permission is held, otherwise asks the system; the answer comes
     * back through requestPermissionsResult.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String permission = permissionFor(requestCode);
        if (activity == null || permission == null) {
            return;
        }
        // If the permission is already granted, no dialog appears and the callback runs before
        // this method returns.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
        } else {
            // The system hands this requestCode back, so requestPermissionsResult can map it
            // through permissionFor again.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (activity == null || permissionFor(requestCode) == null) {
            return;
        }
        // Only the first entry is checked, which is enough because requestPermission asks for a
        // single permission. An empty array, as when the request is interrupted, calls nothing.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grant != null) {
            grant.onPermissionGranted(requestCode);
        }
    }

    /**
     * Opens the notification settings when the user has turned notifications off.
     */
    public static void requestNoficationPermission(Activity activity) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            openNotificationSettingActivity(activity);
        }
    }

    public static void openNotificationSettingActivity(Activity activity) {
        Intent intent;
        // From API 26 this opens the app's own notification page. Older versions fall back to the
        // app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
