/*
 * Replacement for the community SDK core: finds the app's resources by name at run time. Needs
 * init(context) first; CommunityFactory.getCommSDK(context) does that.
 */
package com.umeng.comm.core.utils;

import android.content.Context;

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

    public static int getDrawable(String name) {
        return getResourceId(ResType.DRAWABLE, name);
    }

    public static int getStyle(String name) {
        return getResourceId(ResType.STYLE, name);
    }

    /** The text of the named string resource. */
    public static String getString(String name) {
        return sContext.getString(getResourceId(ResType.STRING, name));
    }
}
