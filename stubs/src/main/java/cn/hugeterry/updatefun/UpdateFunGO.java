/* Stand-in for the UpdateFun update checker, which is not rebuilt: there is never an update; a
   manual check reports the installed version as the latest, on the main thread. */
package cn.hugeterry.updatefun;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UpdateFunGO {
    public static CheckListener listener;

    public static void init(Context context) {
    }

    public static void manualStart(Context context) {
        final CheckListener l = listener;
        if (l == null) {
            return;
        }
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        final String latest = version;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.checkSuccess(latest);
            }
        });
    }

    public static void onResume(Context context) {
    }

    public static void onStop(Context context) {
    }
}
