/*
 * One simulated entry holding an id, local serial, type, multiple count and a number pattern;
 * hasWinLottery checks that pattern against a drawn number string.
 */
package com.hz.lottery.common.bean;

public class LotteryImitateItem {
    private int id;
    private int localserial;
    private int type;
    private int mulnumber;
    private String number;

    public int getLocalserial() {
        return localserial;
    }

    public void setLocalserial(int localserial) {
        this.localserial = localserial;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMulnumber() {
        return mulnumber;
    }

    public void setMulnumber(int mulnumber) {
        this.mulnumber = mulnumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Walks the pattern by position, and only digit characters must equal the drawn character at
     * the same index; other characters match anything. E.g. pattern "1X3" matches "193" but not
     * "194". A null or shorter drawn string returns false, and number must be set before calling.
     */
    public boolean hasWinLottery(String lotterynumber) {
        if(lotterynumber == null)   {
            return false;
        }

        if(lotterynumber.length() < number.length()) {
            return false;
        }

        for(int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if (ch >= '0' && ch <= '9') {
                if(ch != lotterynumber.charAt(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
