/*
 * Stores the chosen theme as an index in the private "skinSetting" preferences under "skin_type"
 * and maps that index to a style resource. Every read goes through getSkinType, and
 * getCurrentSkinRes and toggleSkins build on it, so all instances see the same stored value.
 */
package com.hz.lottery.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.LingLing.ui.R;

public class SkinSettingManager {
    public static final String SKIN_PREF = "skinSetting";
    public static final int NORMAL_THEME = 0;
    public static final int NIGHT_THEME = NORMAL_THEME + 1;

    /**
     * The array order matches the constants: NORMAL_THEME (0) picks normaltheme and NIGHT_THEME
     * (1) picks nighttheme.
     */
    private int[] skinResources =
            {
                    R.style.normaltheme,
                    R.style.nighttheme,
            };
    private Context mContext;
    public SharedPreferences skinSettingPreference;

    public SkinSettingManager(Context context) {
        mContext = context;
        skinSettingPreference = mContext.getSharedPreferences(SKIN_PREF, Context.MODE_PRIVATE);
    }

    public int getSkinType() {
        return skinSettingPreference.getInt("skin_type", NORMAL_THEME);
    }

    public void setSkinType(int type) {
        SharedPreferences.Editor editor = skinSettingPreference.edit();
        editor.putInt("skin_type", type);
        // commit writes synchronously, so the getCurrentSkinRes call that follows in toggleSkins
        // reads the new value.
        editor.commit();
    }

    public int getCurrentSkinRes() {
        int maxSkin = skinResources.length;
        int skinType = getSkinType();
        // A stored index at or past the end, e.g. 5 with two styles, falls back to index 0 instead
        // of throwing.
        if (skinType >= maxSkin) {
            skinType = 0;
        }
        return skinResources[skinType];
    }

    /**
     * The caller must pass 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
     */
    public int getSkinRes(int skinType) {
        return skinResources[skinType];
    }

    public boolean isNormalTheme() {
        return getSkinType() == NORMAL_THEME ? true : false;
    }

    public int toggleSkins() {
        int currentType = getSkinType();
        // Cycles through the styles: with two, 0 becomes 1, and 1 (the last index) wraps back to
        // 0.
        if (currentType == skinResources.length - 1) {
            currentType = NORMAL_THEME;
        } else {
            currentType++;
        }
        setSkinType(currentType);
        return getCurrentSkinRes();
    }
}
