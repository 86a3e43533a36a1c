/*
 * Holds two access flags for one local serial, tigerheros and hotstatistic; the constructor sets
 * both to false and only their setters change them. tigerheroaccess() and isTigerherosAccess()
 * both read the same field.
 */
package com.hz.lottery.common.bean;

public class AccessFlag {
    private int localserial;
    private boolean tigerherosAccess;
    private boolean hotstatisticAccess;

    public boolean isTigerherosAccess() {
        return tigerherosAccess;
    }

    public AccessFlag(int localserial) {
        this.localserial = localserial;
        this.tigerherosAccess  = false;
        this.hotstatisticAccess = false;
    }

    public int getLocalserial() {
        return localserial;
    }

    public void setLocalserial(int localserial) {
        this.localserial = localserial;
    }

    public boolean tigerheroaccess() {
        return tigerherosAccess;
    }

    public void setTigerherosAccess(boolean tigerherosAccess) {
        this.tigerherosAccess = tigerherosAccess;
    }

    public boolean isHotstatisticAccess() {
        return hotstatisticAccess;
    }

    public void setHotstatisticAccess(boolean hotstatisticAccess) {
        this.hotstatisticAccess = hotstatisticAccess;
    }
}
