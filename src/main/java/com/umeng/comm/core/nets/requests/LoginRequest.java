/*
 * Logs a user in with a POST that carries the user's source id and source name as plain fields,
 * plus two JSON strings: user_info with profile data and score_info with score, level and level
 * title. The public rule fields mRule and mUserNameLenRule can be set after construction; they are
 * read when prepareParams runs. prepareParams is final and does not call the base implementation.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

public class LoginRequest extends Request<LoginResponse> {

    CommUser mUser;

    public LoginRequest(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
        super(HttpType.POST, "v2/user/", listener);
        mUser = user;
    }

    @Override
    protected final void prepareParams() {
        mParams.addBodyParam("source_uid", mUser.id);
        mParams.addBodyParam("source", mUser.source);

        // A username rule is sent only when it is set and differs from DEFAULT. A null rule and
        // the DEFAULT rule both send nothing.
        if (mRule != null && mRule != CommUser.USERNAME_RULE.DEFAULT) {
            mParams.addBodyParam("name_p", mRule.toString());
        }

        if (mUserNameLenRule != null && mUserNameLenRule != CommUser.USERNAME_LEN_RULE.DEFAULT) {
            mParams.addBodyParam("name_l", mUserNameLenRule.toString());
        }
        JSONObject userInfoJson = new JSONObject();
        JSONObject socreInfoJson = new JSONObject();

        // A JSONException from any put ends this block silently. user_info may already be added
        // while score_info is not.
        try {
            if (!TextUtils.isEmpty(mUser.name)) {
                userInfoJson.put("name", mUser.name);
            }
            if (!TextUtils.isEmpty(mUser.iconUrl)) {
                userInfoJson.put("icon_url", mUser.iconUrl);
            }

            if (!TextUtils.isEmpty(mUser.customField)) {
                userInfoJson.put("custom", mUser.customField);
            }
            
            // 0: female 1:male
            userInfoJson.put("gender", mUser.gender == CommUser.Gender.MALE ? 1 : 0);
            // 用户年龄
            userInfoJson.put("age", mUser.age);
            // At this point user_info holds name, icon_url and custom only when they are
            // non-empty. It also holds gender, which is 1 for MALE and 0 for any other value
            // including null, and age.
            mParams.addBodyParam("user_info", userInfoJson.toString());
            socreInfoJson.put("score", mUser.score);
            socreInfoJson.put("level", mUser.level);
            // levelTitle is put without an emptiness check, unlike the profile fields above.
            socreInfoJson.put("level_title", mUser.levelTitle);
            mParams.addBodyParam("score_info", socreInfoJson.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Optional rules set by the caller before prepareParams runs.
     */
    public CommUser.USERNAME_RULE mRule;
    public CommUser.USERNAME_LEN_RULE mUserNameLenRule;

}
