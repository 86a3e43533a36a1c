/*
 * Plain data holder for one counted number of a draw: the draw's local serial, the number as text,
 * a type and its count. It has getters and setters only.
 */
package com.hz.lottery.common.bean;

/**
 * A hot-number count of one draw: a row of statistinumberrecordtable.
 */
public class StatisticNumberRecord {
    private int localserial;
    /**
     * Held as text rather than an int, so the value is kept exactly as it was set.
     */
    private String number;
    private int type;
    private int count;

    public int getLocalserial() {
        return localserial;
    }

    public void setLocalserial(int localserial) {
        this.localserial = localserial;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
