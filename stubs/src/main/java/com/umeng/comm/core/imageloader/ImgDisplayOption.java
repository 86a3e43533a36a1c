/*
 * Replacement for the community SDK core: how a picture shows while loading or on failure (the
 * app's drawables by name, 0 when it has none).
 */
package com.umeng.comm.core.imageloader;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;

public class ImgDisplayOption {
    public int mLoadingResId;
    public int mLoadFailedResId;

    /** The default head picture of the user's gender. */
    public static ImgDisplayOption getOptionByGender(CommUser.Gender gender) {
        ImgDisplayOption option = new ImgDisplayOption();
        int res = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, gender == CommUser.Gender.FEMALE
                ? "umeng_comm_female" : "umeng_comm_male");
        option.mLoadingResId = res;
        option.mLoadFailedResId = res;
        return option;
    }
}
