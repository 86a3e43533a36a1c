/*
 * Replacement for the community SDK core: base of the community beans. A bean crosses a Parcel as
 * its JSON form, and saveEntity keeps it in the local cache.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;

import org.json.JSONObject;

public abstract class BaseBean implements Parcelable {

    /** The bean's JSON form, the same shape the community server sends. */
    abstract JSONObject toJson();

    public void saveEntity() {
        DatabaseAPI.getInstance().save(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    static JSONObject readJson(Parcel in) {
        try {
            return new JSONObject(in.readString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
