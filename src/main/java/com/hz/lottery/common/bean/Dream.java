/*
 * Plain mutable holder of five strings with getters and setters and no validation; each field
 * stays null until its setter is called.
 */
package com.hz.lottery.common.bean;

public class Dream {
    private String mDream;
    private String mFirst;
    private String mSecond;
    private String mPic;
    private String sourceBook;

    public String getmDream() {
        return mDream;
    }

    public void setmDream(String mDream) {
        this.mDream = mDream;
    }

    public String getmFirst() {
        return mFirst;
    }

    public void setmFirst(String mFirst) {
        this.mFirst = mFirst;
    }

    public String getmSecond() {
        return mSecond;
    }

    public void setmSecond(String mSecond) {
        this.mSecond = mSecond;
    }

    public String getmPic() {
        return mPic;
    }

    public void setmPic(String mPic) {
        this.mPic = mPic;
    }

    public String getSourceBook() {
        return sourceBook;
    }

    public void setSourceBook(String sourceBook) {
        this.sourceBook = sourceBook;
    }
}
