/*
 * Replacement for the community UI library: ColorQueque, looks up the app's drawables and colours
 * by name.
 */
package com.umeng.common.ui.colortheme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;

public class ColorQueque {

    public static Drawable getDrawable(String name) {
        return ResFinder.getDrawable(name);
    }

    public static int getColor(String name) {
        Context context = DeviceUtils.getContext();
        return context.getResources().getColor(
                context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }
}
