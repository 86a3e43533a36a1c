/*
 * Draws random lottery numbers for the type returned by LotteryConstant.getLottery_Type() and
 * shows them in seven number slots. onCreate first finds the slots, then sets the title and hides
 * or recolors slots for the type, and only then calls setNumbersView to fill them. Each fill
 * method either splits one random integer into digits or draws from a pool without repeats and
 * sorts the result. Sharing reads this state back: getShareContent joins the visible slots, and
 * getShareBitmap renders the content layout with a watermark.
 */
package com.hz.caishen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.SnsConstant;

import java.util.Random;

public class QiuqianResultActivity extends LingLingBarBaseActivity {
	/**
	 * Slots one to seven, in display order; the fill methods write them and getCurrentNumbers
	 * reads them back for sharing.
	 */
	TextView mNumber1,mNumber2,mNumber3,mNumber4,mNumber5,mNumber6,mNumber7;
	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.qiuqianresult, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
	}
	
	@Override
	protected String getDescription() {
		return SnsConstant.Shake;
	}
	
	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_QiuqianResult;
	}
	
	@Override
	protected String getShareContent() {
		// The text depends on the visibility set in onCreate, so hidden slots never appear in the
		// shared numbers.
		return  SnsConstant.generateShareContent(getTitle().toString() + "\n" + "好手气，摇到了" + getCurrentNumbers());
	}
	
	/**
	 * Joins the visible slot texts with no separator, skipping slots hidden for the current type.
	 */
	private String getCurrentNumbers() {
		return slotText(mNumber1) + slotText(mNumber2) + slotText(mNumber3) + slotText(mNumber4) +
				slotText(mNumber5) + slotText(mNumber6) + slotText(mNumber7);
	}
	
	/**
	 * Any state other than VISIBLE, both GONE and INVISIBLE, counts as hidden; for type 5 only
	 * slots one to three contribute, for example "407".
	 */
	private String slotText(TextView slot) {
		return slot.getVisibility() == View.VISIBLE ? slot.getText().toString() : "";
	}
	
	@Override
	protected Bitmap getShareBitmap() {
		View view = findViewById(R.id.contentLayout);
		// The bitmap takes the view's current size, so the layout must already be measured;
		// Bitmap.createBitmap rejects a zero width or height. RGB_565 stores no alpha channel.
		Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas mCav = new Canvas(mBitmap);
		view.draw(mCav);
		// The watermark is drawn after the content so it sits on top of the numbers.
		BitMapUtils.drawWatermark(mCav);
		return mBitmap;
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All seven lookups must run before the switch and setNumbersView, because both of them
		// dereference these fields.
		mNumber1 = (TextView)findViewById(R.id.number1);
		mNumber2 = (TextView)findViewById(R.id.number2);
		mNumber3 = (TextView)findViewById(R.id.number3);
		mNumber4 = (TextView)findViewById(R.id.number4);
		mNumber5 = (TextView)findViewById(R.id.number5);
		mNumber6 = (TextView)findViewById(R.id.number6);
		mNumber7 = (TextView)findViewById(R.id.number7);
		// Types missing from the switch below keep the activity's own title.
		String title = "";
		title = getTitle().toString();
		// Only types 2 and 5 hide slots (keeping five and three), and types 4, 7 and 8 recolor
		// trailing slots, which separates the numbers drawn from a second pool in the matching
		// fill method.
		switch(LotteryConstant.getLottery_Type()){
		case 1:
			title = "七星彩";
			break;
		case 2:
			mNumber6.setVisibility(View.GONE);
			mNumber7.setVisibility(View.GONE);
			title = "排列五";
			break;
		case 4:
			mNumber6.setTextColor(getResources().getColor(R.color.royalblue));
			mNumber7.setTextColor(getResources().getColor(R.color.royalblue));
			title = "大乐透";
			break;
		case 5:
			mNumber4.setVisibility(View.GONE);
			mNumber5.setVisibility(View.GONE);
			mNumber6.setVisibility(View.GONE);
			mNumber7.setVisibility(View.GONE);
			title = "福彩3D";
			break;
		case 6:
			title = "七乐彩";
			break;	
		case 7:
			mNumber7.setTextColor(getResources().getColor(R.color.royalblue));
			title = "双色球";
			break;	
		case 8:
			mNumber7.setTextColor(getResources().getColor(R.color.royalblue));
			title = "生肖";
			break;
		}
		TextView titleBar = (TextView)findViewById(com.umeng.comm.ui.R.id.topbar_title);
		titleBar.setText(title);
		// Filling runs after visibility is set; hidden slots still receive text, but slotText
		// skips them.
		setNumbersView();
	}
	
	private void setNumbersView() {
		// A type with no case here leaves every slot with its layout text.
		switch(LotteryConstant.getLottery_Type()){
		case 1://七星彩
		case 2://排列五
		case 5://福彩3D
			onQxcPlw3D();
			break;
		case 4://大乐透
			onDlt();
			break;
		case 6://七乐彩
			onQlc();
			break;	
		case 7://双色球
			onSsq();
			break;
		case 8://生肖
			onLhc();
			break;
		}
	}
	
	private void onQxcPlw3D() {
		// Math.random() is below 1, so max lies in 0..9999999. Example: max = 4701823 gives slots
		// one to seven the digits 3, 2, 8, 1, 0, 7, 4, since slot n takes (max / 10^(n-1)) % 10.
		int max = (int)(Math.random() * 10000000);
		int number = max/1;
		number = number % 10;
		mNumber1.setText(String.valueOf(number));
		number = max/10;
		number = number % 10;
		mNumber2.setText(String.valueOf(number));
		number = max/100;
		number = number % 10;
		mNumber3.setText(String.valueOf(number));
		number = max/1000;
		number = number % 10;
		mNumber4.setText(String.valueOf(number));
		number = max/10000;
		number = number % 10;
		mNumber5.setText(String.valueOf(number));
		number = max/100000;
		number = number % 10;
		mNumber6.setText(String.valueOf(number));
		// Slot seven holds the millions digit, which is 0 whenever max is below 1000000.
		number = max/1000000;
		number = number % 10;
		mNumber7.setText(String.valueOf(number));
	}
	
	private void onDlt()
	{
		// The pool holds "01" to "35". The zero padding gives every entry two characters, so
		// sortArray's string order matches numeric order; without it "9" would sort after "10".
		String[] numbers = new String[35];
		for(int index = 1; index < 10; index++)
		{
			numbers[index - 1] = "0" + index;
		}
		for(int index = 10; index <= numbers.length; index++)
		{
			numbers[index - 1] = String.valueOf(index);
		}
		String[] tempNumbers = new String[5];
		int max;
		String[] tempArray;
		// Each round picks a random index into the pool and rebuilds the pool without that entry,
		// so no number is drawn twice. The pool shrinks from 35 to 31 entries.
		for(int i = 0; i < 5; i++){
			max = numbers.length;
			int randomInt = new Random().nextInt(max);
			tempNumbers[i] = numbers[randomInt];
			// Entries before the picked index are copied unchanged, and entries after it move down
			// by one.
			tempArray = new String[numbers.length - 1];
			for(int j = 0; j < randomInt; j++){
				tempArray[j] = numbers[j];
			}
			for(int j = randomInt; j < numbers.length - 1; j++){
				tempArray[j] = numbers[j + 1];
			}
			numbers = tempArray;
		}
		sortArray(tempNumbers);
		mNumber1.setText(tempNumbers[0]);
		mNumber2.setText(tempNumbers[1]);
		mNumber3.setText(tempNumbers[2]);
		mNumber4.setText(tempNumbers[3]);
		mNumber5.setText(tempNumbers[4]);
		
		// The second pool is rebuilt from "01" to "12" and draws two distinct values. Because it
		// is independent of the first pool, its values may repeat ones shown in slots one to five.
		numbers = new String[12];
		for(int index = 1; index < 10; index++)
		{
			numbers[index - 1] = "0" + index;
		}
		for(int index = 10; index <= numbers.length; index++)
		{
			numbers[index - 1] = String.valueOf(index);
		}
		tempNumbers = new String[2];
		for(int i = 0; i < 2; i++){
			max = numbers.length;
			int randomInt = new Random().nextInt(max);
			tempNumbers[i] = numbers[randomInt];
			tempArray = new String[numbers.length - 1];
			for(int j = 0; j < randomInt; j++){
				tempArray[j] = numbers[j];
			}
			for(int j = randomInt; j < numbers.length - 1; j++){
				tempArray[j] = numbers[j + 1];
			}
			numbers = tempArray;
		}
		sortArray(tempNumbers);
		mNumber6.setText(tempNumbers[0]);
		mNumber7.setText(tempNumbers[1]);
	}
	
	private void onSsq()
	{
		String[] numbers = new String[33];
		for(int index = 1; index < 10; index++)
		{
			numbers[index - 1] = "0" + index;
		}
		for(int index = 10; index <= numbers.length; index++)
		{
			numbers[index - 1] = String.valueOf(index);
		}
		String[] tempNumbers = new String[6];
		int max;
		String[] tempArray;
		for(int i = 0; i < 6; i++){
			max = numbers.length;
			int randomInt = new Random().nextInt(max);
			tempNumbers[i] = numbers[randomInt];
			tempArray = new String[numbers.length - 1];
			for(int j = 0; j < randomInt; j++){
				tempArray[j] = numbers[j];
			}
			for(int j = randomInt; j < numbers.length - 1; j++){
				tempArray[j] = numbers[j + 1];
			}
			numbers = tempArray;
		}
		sortArray(tempNumbers);
		mNumber1.setText(tempNumbers[0]);
		mNumber2.setText(tempNumbers[1]);
		mNumber3.setText(tempNumbers[2]);
		mNumber4.setText(tempNumbers[3]);
		mNumber5.setText(tempNumbers[4]);
		mNumber6.setText(tempNumbers[5]);
		
		// Slot seven takes one value from "01" to "16", independent of the six values above. A
		// single pick needs neither removal nor sorting.
		numbers = new String[16];
		for(int index = 1; index < 10; index++)
		{
			numbers[index - 1] = "0" + index;
		}
		for(int index = 10; index <= numbers.length; index++)
		{
			numbers[index - 1] = String.valueOf(index);
		}
		int randomInt1 = new Random().nextInt(numbers.length);
		mNumber7.setText(numbers[randomInt1]);
	}
	
	private void onQlc()
	{
		String[] numbers = new String[30];
		for(int index = 1; index < 10; index++)
		{
			numbers[index - 1] = "0" + index;
		}
		for(int index = 10; index <= numbers.length; index++)
		{
			numbers[index - 1] = String.valueOf(index);
		}
		// Seven distinct values from "01" to "30" fill every slot, with no second pool.
		String[] tempNumbers = new String[7];
		int max;
		String[] tempArray;
		for(int i = 0; i < 7; i++){
			max = numbers.length;
			int randomInt = new Random().nextInt(max);
			tempNumbers[i] = numbers[randomInt];
			tempArray = new String[numbers.length - 1];
			for(int j = 0; j < randomInt; j++){
				tempArray[j] = numbers[j];
			}
			for(int j = randomInt; j < numbers.length - 1; j++){
				tempArray[j] = numbers[j + 1];
			}
			numbers = tempArray;
		}
		sortArray(tempNumbers);
		mNumber1.setText(tempNumbers[0]);
		mNumber2.setText(tempNumbers[1]);
		mNumber3.setText(tempNumbers[2]);
		mNumber4.setText(tempNumbers[3]);
		mNumber5.setText(tempNumbers[4]);
		mNumber6.setText(tempNumbers[5]);
		mNumber7.setText(tempNumbers[6]);
	}
	
	private void onLhc()
	{
		String[] numbers = new String[49];
		for(int index = 1; index < 10; index++)
		{
			numbers[index - 1] = "0" + index;
		}
		for(int index = 10; index <= numbers.length; index++)
		{
			numbers[index - 1] = String.valueOf(index);
		}
		String[] tempNumbers = new String[6];
		int max;
		String[] tempArray;
		for(int i = 0; i < 6; i++){
			max = numbers.length;
			int randomInt = new Random().nextInt(max);
			tempNumbers[i] = numbers[randomInt];
			tempArray = new String[numbers.length - 1];
			for(int j = 0; j < randomInt; j++){
				tempArray[j] = numbers[j];
			}
			for(int j = randomInt; j < numbers.length - 1; j++){
				tempArray[j] = numbers[j + 1];
			}
			numbers = tempArray;
		}
		sortArray(tempNumbers);
		mNumber1.setText(tempNumbers[0]);
		mNumber2.setText(tempNumbers[1]);
		mNumber3.setText(tempNumbers[2]);
		mNumber4.setText(tempNumbers[3]);
		mNumber5.setText(tempNumbers[4]);
		mNumber6.setText(tempNumbers[5]);
		
		// The pool is rebuilt in full, so slot seven can show the same value as one of the six
		// slots above.
		numbers = new String[49];
		for(int index = 1; index < 10; index++)
		{
			numbers[index - 1] = "0" + index;
		}
		for(int index = 10; index <= numbers.length; index++)
		{
			numbers[index - 1] = String.valueOf(index);
		}
		int randomInt1 = new Random().nextInt(numbers.length);
		mNumber7.setText(numbers[randomInt1]);
	}
	
	/**
	 * Bubble sort in place, ascending by String.compareTo. After pass i, the i + 1 largest entries
	 * are in their final places at the end, which is why the inner loop stops i positions earlier.
	 */
	private void sortArray(String[] list) {
		for (int i = 0; i < list.length - 1; i++) {
			for (int j = 0; j < list.length - 1 - i; j++) {
				if (list[j].compareTo(list[j+1]) > 0) {
					// 交换list[j]和list[j+1]
					String temp = list[j+1];
					list[j+1] = list[j];
					list[j] = temp;
				}
			}
		}
	}
	
}
