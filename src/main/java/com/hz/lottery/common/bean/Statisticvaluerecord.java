/*
 * Plain data holder for one counted value of a draw: the local serial, the value, a type and its
 * count. It has getters and setters only and mirrors StatisticNumberRecord, except that the value
 * is an int.
 */
package com.hz.lottery.common.bean;

/**
 * A multiple-value count of one draw: a row of statisticvaluerecordtable.
 */
public class Statisticvaluerecord {
    private int localserial;
    private int value;
    private int type;
    private int count;

    public int getLocalserial() {
        return localserial;
    }

    public void setLocalserial(int localserial) {
        this.localserial = localserial;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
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
