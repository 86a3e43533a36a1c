/* Replacement for ActiveAndroid's Log, which is not served: forwards to android.util.Log. */
package activeandroid.util;

public class Log {
    private static final String TAG = "ActiveAndroid";

    public static int e(String msg) {
        return android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    public static int w(String msg) {
        return android.util.Log.w(TAG, String.valueOf(msg));
    }
}
