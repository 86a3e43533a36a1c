/*
 * Replacement for the community SDK core: one picture of a feed or comment.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;

import org.json.JSONObject;

public class ImageItem extends BaseBean {
    public String originImageUrl = "";
    public String middleImageUrl = "";
    public String thumbnail = "";
    public String format = "";
    public String commentId = "";

    public static ImageItem fromJson(JSONObject o) {
        ImageItem i = new ImageItem();
        i.originImageUrl = o.optString("origin", "");
        i.middleImageUrl = o.optString("750", "");
        i.thumbnail = o.optString("360", "");
        i.format = o.optString("format", "");
        return i;
    }

    public JSONObject toJsonObject() {
        JSONObject o = new JSONObject();
        try {
            o.put("origin", originImageUrl).put("750", middleImageUrl).put("360", thumbnail)
                    .put("format", format);
        } catch (Exception e) {
        }
        return o;
    }

    @Override
    JSONObject toJson() {
        return toJsonObject();
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return fromJson(readJson(in));
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
