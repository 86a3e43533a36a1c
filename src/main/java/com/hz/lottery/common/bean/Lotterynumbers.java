/*
 * Holds one draw result: lottery code, serial, open time, number strings and two extra strings. It
 * implements Parcelable for Intents and Serializable for Java serialization, and writeToParcel and
 * the private parcel constructor must keep the same field order. The formatting methods render the
 * numbers according to the lottery code and format the open time as a date or a weekday character.
 */
package com.hz.lottery.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Lotterynumbers implements Parcelable,Serializable {
    /**
     * Code that selects the formatting branch in getNumbersString and getOpencode.
     */
    private int lottery;
    private  String serial;
    private  Date opentime;
    private String[] numbers;
    private String ext;
    private String ext2;
    /**
     * A fixed value stops Java serialization from deriving the id from the class shape; changing
     * it makes earlier serialized objects unreadable.
     */
    private static final long serialVersionUID = 10L;

    /**
     * Returned by getElemetFromNumbers when no integer can be produced.
     */
    public static final int  ERRER_LOTTERY_NUMBER	 = -1;


    public Lotterynumbers() {}

    public Lotterynumbers(int lottery, String serial,
                          Date opentime, String[] numbers, String ext, String ext2) {
        this.lottery = lottery;
        this.serial = serial;
        this.opentime = opentime;
        this.numbers = numbers;
        this.ext = ext;
        this.ext2 = ext2;
    }

    /**
     * Parses numbers[index] as an int. An index outside the array returns -1, and a non-numeric
     * entry such as "a" or a null array throws inside the try and also returns -1.
     */
    public int getElemetFromNumbers(int index) {
        int ret= ERRER_LOTTERY_NUMBER;
        try{
            if(index >= 0 && index < numbers.length) {
                ret = Integer.valueOf(numbers[index]);
            }
        } catch(Exception e){
            return ret;
        }
        return ret;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public void setNumbers(String[] numbers) {
        this.numbers = numbers;
    }


    public int getLottery() {
        return lottery;
    }

    public void setLottery(int lottery) {
        this.lottery = lottery;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Date getOpentime() {
        return opentime;
    }

    public void setOpentime(Date opentime) {
        this.opentime = opentime;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reads in the private constructor; opentime is written as
        // a Serializable and cast back to Date on reading.
        dest.writeInt(lottery);
        dest.writeString(serial);
        dest.writeSerializable(opentime);
        dest.writeStringArray(numbers);
        dest.writeString(ext);
        dest.writeString(ext2);
    }

    public static final Creator<Lotterynumbers> CREATOR = new Creator<Lotterynumbers>() {
        @Override
        public Lotterynumbers createFromParcel(Parcel source) {
            return new Lotterynumbers(source);
        }

        @Override
        public Lotterynumbers[] newArray(int size) {
            return new Lotterynumbers[size];
        }
    };

    /**
     * Used only by CREATOR to rebuild an instance from a parcel.
     */
    private Lotterynumbers(Parcel dest) {
        lottery = dest.readInt();
        serial = dest.readString();
        opentime = (Date) dest.readSerializable();
        numbers = dest.createStringArray();
        ext = dest.readString();
        ext2 = dest.readString();
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }


    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    /**
     * Codes 1 and 2 join with no separator, so {"1","2","3"} gives "123". Code 8 joins with commas
     * and adds a space and ext, giving "1,2,3 " plus ext, and other codes join with commas only.
     * Except for codes 1 and 2, numbers must be non-empty or numbers[length - 1] throws.
     */
    public String getNumbersString() {
        StringBuffer numbersbuffer = new StringBuffer();
        switch (lottery) {
            case 1:
            case 2:
                for (int i = 0; i < numbers.length; i++) {
                    numbersbuffer.append(numbers[i]);
                }
                break;
            case 8:
                for (int i = 0; i < numbers.length - 1; i++) {
                    numbersbuffer.append(numbers[i]);
                    numbersbuffer.append(",");
                }
                numbersbuffer.append(numbers[numbers.length - 1]);
                numbersbuffer.append(" ");
                numbersbuffer.append(ext);
                break;
            default:
                for (int i = 0; i < numbers.length - 1; i++) {
                    numbersbuffer.append(numbers[i]);
                    numbersbuffer.append(",");
                }
                numbersbuffer.append(numbers[numbers.length - 1]);
                break;

        }

        return numbersbuffer.toString();
    }

    /**
     * An empty array gives "". Code 4 puts "+" before the last two numbers: {"1","2","3","4","5"}
     * gives "1,2,3+4,5" and needs at least 3 entries. Codes 6–8 put "+" before the last number, so
     * {"1","2","3"} gives "1,2+3", and need at least 2 entries. Codes 1, 2 and 5 join with commas,
     * and any other code returns "".
     */
    public String getOpencode() {
        if(numbers.length == 0)
            return "";
        StringBuffer numbersbuffer = new StringBuffer();
        switch(lottery) {
            case 4:
                for(int i = 0; i < numbers.length - 3; i++) {
                    numbersbuffer.append(numbers[i]);
                    numbersbuffer.append(",");
                }
                numbersbuffer.append(numbers[numbers.length - 3]);
                numbersbuffer.append("+");
                numbersbuffer.append(numbers[numbers.length - 2]);
                numbersbuffer.append(",");
                numbersbuffer.append(numbers[numbers.length - 1]);
                break;
            case 6:
            case 7:
            case 8:
                for(int i = 0; i < numbers.length - 2; i++) {
                    numbersbuffer.append(numbers[i]);
                    numbersbuffer.append(",");
                }
                numbersbuffer.append(numbers[numbers.length - 2]);
                numbersbuffer.append("+");
                numbersbuffer.append(numbers[numbers.length - 1]);
                break;
            case 1:
            case 2:
            case 5:
                for (int i = 0; i < numbers.length - 1; i++) {
                    numbersbuffer.append(numbers[i]);
                    numbersbuffer.append(",");
                }
                numbersbuffer.append(numbers[numbers.length - 1]);
                break;
            default:
                break;
        }
        return numbersbuffer.toString();
    }

    public String getDateString() {
        // Builds a new formatter on each call in the default locale and time zone; opentime must
        // be set.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        return simpledateformat.format(opentime);
    }

    /**
     * Maps the Calendar day of week to a Chinese weekday character, e.g. Calendar.SUNDAY gives
     * "日"; a valid Calendar never reaches the default.
     */
    public String getWeekday() {
        String cn = "";
        Calendar ca = Calendar.getInstance();
        ca.setTime(opentime);
        switch (ca.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                cn = "一";
                break;
            case Calendar.TUESDAY:
                cn = "二";
                break;
            case Calendar.WEDNESDAY:
                cn = "三";
                break;
            case Calendar.THURSDAY:
                cn = "四";
                break;
            case Calendar.FRIDAY:
                cn = "五";
                break;
            case Calendar.SATURDAY:
                cn = "六";
                break;
            case Calendar.SUNDAY:
                cn = "日";
                break;
            default:
                cn = "";
                break;
        }
        return cn;
    }

}
