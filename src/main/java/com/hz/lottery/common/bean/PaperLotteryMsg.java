/*
 * Holds one newspaper lottery message: title, text, source code, creation time string, picture
 * names, columnist and local serial. It is Parcelable so the list adapter can put a whole list
 * into an Intent for the detail screen. writeToParcel and the private parcel constructor must keep
 * the same field order and types, or every later field is read wrongly.
 */
package com.hz.lottery.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperLotteryMsg implements Parcelable {
    private String title;
    private String text;
    /**
     * The list adapter maps 1 and 2 to named labels and any other value to a default label.
     */
    private int source;
    /**
     * The list adapter parses this with Long.valueOf as epoch milliseconds, so it must hold a
     * decimal number.
     */
    private String created;
    private String picName;
    /**
     * The list adapter builds the thumbnail URL from this compressed name, not from picName.
     */
    private String picNameCompress;
    private String columnist;
    /**
     * Matched against the ext of stored draw records to find the numbers shown beside the message.
     */
    private int localserial;

    public PaperLotteryMsg() {}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicNameCompress() {
        return picNameCompress;
    }

    public void setPicNameCompress(String picNameCompress) {
        this.picNameCompress = picNameCompress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the private constructor below.
        dest.writeString(title);
        dest.writeString(text);
        dest.writeInt(source);
        dest.writeString(created);
        dest.writeString(picName);
        dest.writeString(picNameCompress);
        dest.writeString(columnist);
        dest.writeInt(localserial);
    }

    public static final Creator<PaperLotteryMsg> CREATOR = new Creator<PaperLotteryMsg>() {
        @Override
        public PaperLotteryMsg createFromParcel(Parcel source) {
            return new PaperLotteryMsg(source);
        }

        @Override
        public PaperLotteryMsg[] newArray(int size) {
            return new PaperLotteryMsg[size];
        }
    };

    private PaperLotteryMsg(Parcel dest) {
        title = dest.readString();
        text  = dest.readString();
        source  = dest.readInt();
        created = dest.readString();
        picName = dest.readString();
        picNameCompress = dest.readString();
        columnist = dest.readString();
        localserial = dest.readInt();
    }

    public String getColumnist() {
        return columnist;
    }

    public void setColumnist(String columnist) {
        this.columnist = columnist;
    }

    public int getLocalserial() {
        return localserial;
    }

    public void setLocalserial(int localserial) {
        this.localserial = localserial;
    }
}
