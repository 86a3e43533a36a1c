/*
 * Holds a draw as a serial, a local serial, a sum value and a fixed array of seven ints, and is
 * Parcelable. The index constants name positions 0 to 6, which the bounds-checked element getter
 * and setter accept.
 */
package com.hz.lottery.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Numbers  implements Parcelable {
	private int mSerial;
	private int mLocal_serial;
	private int mSumfor4;
	/**
	 * The array is final, so its length is always 7; getNumbers returns it directly, and callers'
	 * changes alter this object.
	 */
	private final int[] numbers = new int[7];

	public static final int ERRER_LOTTERY_NUMBER	 = -1;
	public static final int FIRST_NUMBERS_INDEX      =  0;
	public static final int SECOND_NUMBERS_INDEX     =  1;
	public static final int THIRD_NUMBERS_INDEX      =  2;
	public static final int FOURTH_NUMBERS_INDEX     =  3;
	public static final int FIFTH_NUMBERS_INDEX      =  4;
	public static final int SIXTH_NUMBERS_INDEX      =  5;
	public static final int SEVENTH_NUMBERS_INDEX    =  6;

	public int getmSerial() {
		return mSerial;
	}

	public void setmSerial(int mSerial) {
		this.mSerial = mSerial;
	}

	public int getmLocal_serial() {
		return mLocal_serial;
	}

	public void setmLocal_serial(int mLocal_serial) {
		this.mLocal_serial = mLocal_serial;
	}

	public int getmSumfor4() {
		return mSumfor4;
	}

	public void setmSumfor4(int mSumfor4) {
		this.mSumfor4 = mSumfor4;
	}

	public final int[] getNumbers() {
		return numbers;
	}

	/**
	 * Indexes outside 0–6 return -1, which cannot be told apart from a stored -1.
	 */
	public int getElemetFromNumbers(int index) {
		int ret= ERRER_LOTTERY_NUMBER;
		if(index >= 0 && index < numbers.length) {
			ret = numbers[index];
		} 
		return ret;
	}

	/**
	 * An out-of-range index returns false and leaves the array unchanged.
	 */
	public boolean setElementInNumbers(int index, int value) {
		if(index >= 0 && index < numbers.length) {
			numbers[index] = value;
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Concatenates the decimal values with no separator, so {1,2,3,4,5,6,7} gives "1234567" and
	 * {10,2,…} gives "102…", where multi-digit values run together.
	 */
	public String getNumbersString() {
		StringBuffer numbersbuffer = new StringBuffer();
		for(int i = 0; i < numbers.length; i++)
			numbersbuffer.append(String.valueOf(numbers[i]));
		return numbersbuffer.toString();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mSerial);
		dest.writeInt(mLocal_serial);
		dest.writeInt(mSumfor4);
		dest.writeIntArray(numbers);
	}

	public static final Creator<Numbers> CREATOR= new Creator<Numbers>() {
		@Override
		public Numbers createFromParcel(Parcel source) {
			return new Numbers(source);
		}

		@Override
		public Numbers[] newArray(int size) {
			return new Numbers[size];
		}
	};

	private Numbers(Parcel dest) {
		mSerial = dest.readInt();
		mLocal_serial = dest.readInt();
		mSumfor4 = dest.readInt();
		// Fills the existing 7-element array in place; Android's readIntArray throws if the parcel
		// holds an array of another length.
		dest.readIntArray(numbers);
	}

	public Numbers() {}
}
