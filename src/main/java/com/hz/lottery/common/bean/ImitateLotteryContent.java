/*
 * Plain data holder for one user's shared simulated-betting content: the owner's id, a serial, a
 * time and the content text. Each field has a getter and a setter and no other logic.
 */
package com.hz.lottery.common.bean;

/**
 * One shared simulated-betting content of a user: a row of imitatelotterycontent.
 */
public class ImitateLotteryContent {
    private long userid;
    private int serial;
    /**
     * Stored as a long, with no unit conversion here.
     */
    private long time;
    private String content;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
