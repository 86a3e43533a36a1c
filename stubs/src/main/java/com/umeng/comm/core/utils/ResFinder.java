/*
 * Replacement for the community SDK core: finds the app's resources by name at run time. Needs
 * init(context) first; CommunityFactory.getCommSDK(context) does that.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResFinder {

    public enum ResType {
        ID("id"), LAYOUT("layout"), DRAWABLE("drawable"), STRING("string"), STYLE("style");

        final String mName;

        ResType(String name) {
            mName = name;
        }
    }

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** 0 when the app has no such resource. */
    public static int getResourceId(ResType type, String name) {
        return sContext.getResources().getIdentifier(name, type.mName, sContext.getPackageName());
    }

    public static int getId(String name) {
        return getResourceId(ResType.ID, name);
    }

    public static int getLayout(String name) {
        return getResourceId(ResType.LAYOUT, name);
    }

    /** The named drawable, null when the app has none. */
    public static Drawable getDrawable(String name) {
        int id = getResourceId(ResType.DRAWABLE, name);
        return id == 0 ? null : sContext.getResources().getDrawable(id, sContext.getTheme());
    }

    public static int getStyle(String name) {
        return getResourceId(ResType.STYLE, name);
    }

    /** The text of the named string resource. */
    public static String getString(String name) {
        return sContext.getString(getResourceId(ResType.STRING, name));
    }
}
