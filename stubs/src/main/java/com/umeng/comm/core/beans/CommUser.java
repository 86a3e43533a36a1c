/*
 * Replacement for the community SDK core: a community user.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;

import org.json.JSONObject;

public class CommUser extends BaseBean {

    public enum Gender {
        MALE, FEMALE
    }

    public enum USERNAME_RULE {
        DEFAULT
    }

    public enum USERNAME_LEN_RULE {
        DEFAULT
    }

    public String id = "";
    /** The id the user has at the login source (the lottery platform's user id). */
    public String sourceUid = "";
    public String source = "";
    public String name = "";
    public String nickName = "";
    public String iconUrl = "";
    public Gender gender = Gender.MALE;
    public int age;
    public String customField = "";
    public int score;
    public int level;
    public String levelTitle = "";
    public int status;
    public String seq = "";
    public String vipRoleId = "";
    public String vipRoleName = "";
    public Integer virtualRewardCount = 0;
    public boolean isFirstTimeLogin;

    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }

    /** The picture URL of an "icon_url" object (its "origin"), "" for null. */
    public static String getIconUrl(JSONObject iconUrls) {
        return iconUrls == null ? "" : iconUrls.optString("origin", "");
    }

    /** A user from its JSON form (the community server's shape); empty for null. */
    public CommUser(JSONObject o) {
        CommUser u = this;
        if (o == null) {
            return;
        }
        u.id = o.optString("id", "");
        u.sourceUid = o.optString("source_uid", "");
        u.source = o.optString("source", "");
        u.name = o.optString("name", "");
        u.nickName = o.optString("nick_name", "");
        u.iconUrl = getIconUrl(o.optJSONObject("icon_url"));
        u.gender = o.optInt("gender", 1) == 0 ? Gender.FEMALE : Gender.MALE;
        u.age = o.optInt("age");
        u.customField = o.optString("custom", "");
        u.score = o.optInt("score");
        u.level = o.optInt("level");
        u.levelTitle = o.optString("level_title", "");
        u.status = o.optInt("status");
        u.seq = o.optString("seq", "");
        u.vipRoleId = o.optString("vipRoleId", "");
        u.vipRoleName = o.optString("vipRoleName", "");
        u.virtualRewardCount = o.optInt("virtualRewardCount");
        u.isFirstTimeLogin = o.optBoolean("first_login");
    }

    @Override
    JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id).put("source_uid", sourceUid).put("source", source).put("name", name)
                    .put("nick_name", nickName).put("icon_url", new JSONObject().put("origin", iconUrl))
                    .put("gender", gender == Gender.FEMALE ? 0 : 1).put("age", age)
                    .put("custom", customField).put("score", score).put("level", level)
                    .put("level_title", levelTitle).put("status", status).put("seq", seq)
                    .put("vipRoleId", vipRoleId).put("vipRoleName", vipRoleName)
                    .put("virtualRewardCount", virtualRewardCount)
                    .put("first_login", isFirstTimeLogin);
        } catch (Exception e) {
        }
        return o;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CommUser && id != null && id.equals(((CommUser) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public static final Creator<CommUser> CREATOR = new Creator<CommUser>() {
        @Override
        public CommUser createFromParcel(Parcel in) {
            return new CommUser(readJson(in));
        }

        @Override
        public CommUser[] newArray(int size) {
            return new CommUser[size];
        }
    };
}
