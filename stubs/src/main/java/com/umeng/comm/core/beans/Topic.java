/*
 * Replacement for the community SDK core: a topic a feed belongs to.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;

import org.json.JSONObject;

public class Topic extends BaseBean {
    public String id = "";
    public String name = "";

    static Topic fromJson(JSONObject o) {
        Topic t = new Topic();
        if (o != null) {
            t.id = o.optString("id", "");
            t.name = o.optString("name", "");
        }
        return t;
    }

    @Override
    JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id).put("name", name);
        } catch (Exception e) {
        }
        return o;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return fromJson(readJson(in));
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
