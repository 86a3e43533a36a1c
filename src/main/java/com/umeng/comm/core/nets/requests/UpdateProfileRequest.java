/*
 * Updates the user's profile with a PUT that carries name, optional custom field, gender and age
 * from the given user. It also always sends the username pattern and length rules from the global
 * CommConfig.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

/**
 * 更新用户个人信息接口
 */
public class UpdateProfileRequest extends Request<Response> {

    private CommUser mUser;

    public UpdateProfileRequest(CommUser user, Listeners.CommListener listener) {
         super(HttpType.PUT, "v2/user/profile", listener);
         mUser = user;
    }
    
    @Override
    protected void prepareParams() {
        super.prepareParams();
        getParams().addBodyParam("name", mUser.name);
        // Only FEMALE maps to 0; MALE, other values and null map to 1. Login maps the opposite
        // way, where only MALE is 1.
        int gender = mUser.gender == CommUser.Gender.FEMALE ? 0 : 1;

        if (!TextUtils.isEmpty(mUser.customField)) {
            mParams.addBodyParam("custom", mUser.customField);
        }
        // Both rules are sent on every update, whatever their value, whereas login skips DEFAULT.
        mParams.addBodyParam("name_p", CommConfig.getConfig().mRule);
        mParams.addBodyParam("name_l", CommConfig.getConfig().mUserNameLenRule);
        mParams.addBodyParam("gender", gender);
        mParams.addBodyParam("age", mUser.age);
    }

}
