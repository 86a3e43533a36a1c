/*
 * Replacement for the community UI library: ColorQueque, looks up the app's drawables and colours
 * by name.
 */
package com.umeng.common.ui.colortheme;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ColorQueque {

    public static Drawable getDrawable(String name) {
        Context context = appContext();
        return context.getResources().getDrawable(
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    public static int getColor(String name) {
        Context context = appContext();
        return context.getResources().getColor(
                context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    /** The running application, as the framework's ActivityThread holds it. */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
