/*
 * Shows one LotteryRecordListItem held in a static field, with either its buy part or its record
 * part depending on the static ShowBuy flag, never both. Callers set the item and the flag through
 * the static setters before the view is built, since initContentvView reads both once.
 * initContentvView fills the serial and the drawn numbers, then calls at most one of initBuyLayout
 * or initRecordLayout. Each of those fills four number groups and a summary, hiding groups for
 * which UtilTools.isNullString returns true. getShareBitmap draws the scroll container into a
 * watermarked bitmap.
 */
package com.hz.lottery.imitatelottery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.util.UtilTools;

public class ImitateLotteryDetailActivity extends LingLingBarBaseActivity {
	
	/**
	 * Static and true by default, so the buy part is chosen unless setShowBuy(false) is called.
	 * The value persists for later instances in the process.
	 */
	private static boolean ShowBuy=true;
	/**
	 * initContentvView dereferences this at once, so it must be set before the view is built. It
	 * also stays set for every later instance until it is replaced.
	 */
	private static LotteryRecordListItem item;
	
	public static LotteryRecordListItem getItem() {
		return item;
	}

	public static void setItem(LotteryRecordListItem item) {
		ImitateLotteryDetailActivity.item = item;
	}

	@Override
	protected View initContentvView() {
		
		View view = getLayoutInflater().inflate(R.layout.imitate_lottery_detail, null);
		
		//底部按钮隐藏
		Button bt_buy = (Button) view.findViewById(R.id.lottery_buy_detail_bt);
		Button bt_record = (Button) view.findViewById(R.id.lottery_record_detail_bt);
		// Both bottom buttons are hidden on every path, whatever the item holds.
		bt_buy.setVisibility(View.GONE);
		bt_record.setVisibility(View.GONE);
		
		//期号显示
		TextView tv_serial = (TextView) view.findViewById(R.id.lottery_record_serial);
		// The serial goes through String.valueOf, so if it is an int, setText receives text rather
		// than treating the number as a resource id.
		tv_serial.setText(String.valueOf(item.getSerial()));
		
		//开奖号码显示
		TextView tv_lottery_numbers = (TextView) view.findViewById(R.id.lottery_record_buy_numbers);
		// Only null gets the fixed not-drawn text. An empty string is passed to setText and shows
		// as blank, unlike the isNullString checks below.
		if (item.getKaijiang_numbers() == null) {
			tv_lottery_numbers.setText("还没有开奖！");
		} else {
			tv_lottery_numbers.setText(item.getKaijiang_numbers());
		};
		
		//购买部分
		View buylayout = view.findViewById(R.id.lottery_buy_layout);
		// The buy part needs both ShowBuy and item.hasLotteryBuy(). For example, ShowBuy true with
		// no buy data hides the buy part, and the !ShowBuy test below hides the record part too,
		// leaving only the serial and the numbers.
		if(ShowBuy&&item.hasLotteryBuy()){
			
			buylayout.setVisibility(View.VISIBLE);
			
			initBuyLayout(view,item);
			
		}else{
			
			buylayout.setVisibility(View.GONE);
		}
		
		
		//实体部分	
		View recordLayout = view.findViewById(R.id.lottery_record_layout);
		// Negating ShowBuy makes the two parts exclusive: with ShowBuy false only the record part
		// can appear, and only when hasLotteryRecord() is true.
		if(!ShowBuy&&item.hasLotteryRecord()){
			
			recordLayout.setVisibility(View.VISIBLE);
			
			initRecordLayout(view,item);
			
		}else{
			
			recordLayout.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	protected void initActionBarView() {
		// Adds nothing to the base action bar setup.
		super.initActionBarView();
	}
	
	@Override
	protected String getDescription(){
		return SnsConstant.imiateDescrption+"/detail";
	}
	
	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap() {
		// Captures the scroll container, which must already be laid out because createBitmap
		// throws when the width or height is 0. RGB_565 drops alpha and uses 2 bytes per pixel.
		View view=findViewById(R.id.scorllview_container);
		Bitmap bitmap=Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas=new Canvas(bitmap);
		view.draw(canvas);
		                
		// The watermark is drawn last so it lies over the captured view.
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Fills the buy part with four groups in the same pattern. One string decides whether the tag
	 * and the number text are shown or hidden together, and a second string decides the zhong text
	 * on its own.
	 */
	private void initBuyLayout(View view,LotteryRecordListItem item){
		
		//设置七星
		View numbersSevenTag = view.findViewById(R.id.lottery_record_buy_numbers_seven_tag);
		TextView numbersSeven = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_seven);
		String buy_Numbers_seven = item.getBuy_Numbers_seven();
		// When isNullString holds, the tag is hidden too, so no label stands without numbers.
		// Visibility is set on both branches, so the result does not depend on the layout's
		// default.
		if (UtilTools.isNullString(buy_Numbers_seven)) {
			numbersSevenTag.setVisibility(View.GONE);
			numbersSeven.setVisibility(View.GONE);
		} else {
			numbersSevenTag.setVisibility(View.VISIBLE);
			numbersSeven.setVisibility(View.VISIBLE);
			numbersSeven.setText(buy_Numbers_seven);
		}
		TextView numbersSevenZhong = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_seven_zhong);
		String buy_Numbers_seven_zhong = item.getBuy_Numbers_seven_zhong();
		// The zhong text is checked separately, so it can appear or stay hidden apart from the
		// numbers above it. For example, numbers present with an empty zhong string shows only the
		// numbers.
		if(UtilTools.isNullString(buy_Numbers_seven_zhong)){
			numbersSevenZhong.setVisibility(View.GONE);
		}else{
			numbersSevenZhong.setVisibility(View.VISIBLE);
			numbersSevenZhong.setText(buy_Numbers_seven_zhong);
		}
		
		//设置四星
		View numbersFourTag = view.findViewById(R.id.lottery_record_buy_numbers_four_tag);
		TextView numbersFour = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_four);
		String buy_Numbers_four = item.getBuy_Numbers_four();
		if (UtilTools.isNullString(buy_Numbers_four)) {
			numbersFourTag.setVisibility(View.GONE);
			numbersFour.setVisibility(View.GONE);
		} else {
			numbersFourTag.setVisibility(View.VISIBLE);
			numbersFour.setVisibility(View.VISIBLE);
			numbersFour.setText(buy_Numbers_four);
		}
		TextView numbersFourZhong = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_four_zhong);
		String buy_Numbers_four_zhong = item.getBuy_Numbers_four_zhong();
		if(UtilTools.isNullString(buy_Numbers_four_zhong)){
			numbersFourZhong.setVisibility(View.GONE);
		}else{
			numbersFourZhong.setVisibility(View.VISIBLE);
			numbersFourZhong.setText(buy_Numbers_four_zhong);
		}
		
		//设置三星
		View numbersThreeTag = view.findViewById(R.id.lottery_record_buy_numbers_three_tag);
		TextView numbersThree = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_three);
		// The three and two groups read the position getters rather than plain number getters; the
		// show and hide rule is the same.
		String buy_Numbers_three_position = item.getBuy_Numbers_three_position();
		if (UtilTools.isNullString(buy_Numbers_three_position)) {
			numbersThreeTag.setVisibility(View.GONE);
			numbersThree.setVisibility(View.GONE);
		} else {
			numbersThreeTag.setVisibility(View.VISIBLE);
			numbersThree.setVisibility(View.VISIBLE);
			numbersThree.setText(buy_Numbers_three_position);
		}
		TextView numbersThreeZhong = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_three_zhong);
		String buy_Numbers_three_position_zhong = item.getBuy_Numbers_three_position_zhong();
		if(UtilTools.isNullString(buy_Numbers_three_position_zhong)){
			numbersThreeZhong.setVisibility(View.GONE);
		}else{
			numbersThreeZhong.setVisibility(View.VISIBLE);
			numbersThreeZhong.setText(buy_Numbers_three_position_zhong);
		}
		
		//设置二星
		View numbersTwoTag = view.findViewById(R.id.lottery_record_buy_numbers_two_tag);
		TextView numbersTwo = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_two);
		String buy_Numbers_two_position = item.getBuy_Numbers_two_position();
		if (UtilTools.isNullString(buy_Numbers_two_position)) {
			numbersTwoTag.setVisibility(View.GONE);
			numbersTwo.setVisibility(View.GONE);
		} else {
			numbersTwoTag.setVisibility(View.VISIBLE);
			numbersTwo.setVisibility(View.VISIBLE);
			numbersTwo.setText(buy_Numbers_two_position);
		}
		
		TextView numbersTwoZhong = (TextView) view.findViewById(R.id.lottery_record_buy_numbers_two_zhong);
		String buy_Numbers_two_position_zhong = item.getBuy_Numbers_two_position_zhong();
		if(UtilTools.isNullString(buy_Numbers_two_position_zhong)){
			numbersTwoZhong.setVisibility(View.GONE);
		}else{
			numbersTwoZhong.setVisibility(View.VISIBLE);
			numbersTwoZhong.setText(buy_Numbers_two_position_zhong);
		}
		
		//设置总结
		TextView tv_summary = (TextView) view.findViewById(R.id.lottery_record_buy_summary);
		// The summary is set unconditionally and never hidden, even when all four groups are
		// hidden.
		tv_summary.setText(item.getLottery_record_buy_summary());
	}
	
	/**
	 * Mirrors initBuyLayout for the record part, reading the record getters into the record view
	 * ids. It uses the same rule: the tag is paired with the numbers, and the zhong text is
	 * decided separately.
	 */
	private void initRecordLayout(View view,LotteryRecordListItem item){
		//设置七星
		View recordNumbersSevenTag = view.findViewById(R.id.lottery_record_record_numbers_seven_tag);
		TextView recordNumbersSeven = (TextView) view.findViewById(R.id.lottery_record_record_numbers_seven);
		String record_Numbers_seven = item.getRecord_Numbers_seven();
		if (UtilTools.isNullString(record_Numbers_seven)) {
			recordNumbersSevenTag.setVisibility(View.GONE);
			recordNumbersSeven.setVisibility(View.GONE);
		} else {
			recordNumbersSevenTag.setVisibility(View.VISIBLE);
			recordNumbersSeven.setVisibility(View.VISIBLE);
			recordNumbersSeven.setText(record_Numbers_seven);
		}
		TextView recordNumbersSevenZhong = (TextView) view.findViewById(R.id.lottery_record_record_numbers_seven_zhong);
		String record_Numbers_seven_zhong = item.getRecord_Numbers_seven_zhong();
		if(UtilTools.isNullString(record_Numbers_seven_zhong)){
			recordNumbersSevenZhong.setVisibility(View.GONE);
		}else{
			recordNumbersSevenZhong.setVisibility(View.VISIBLE);
			recordNumbersSevenZhong.setText(record_Numbers_seven_zhong);
		}
		
		// 设置四星
		View recordNumbersFourTag = view.findViewById(R.id.lottery_record_record_numbers_four_tag);
		TextView recordNumbersFour = (TextView) view.findViewById(R.id.lottery_record_record_numbers_four);
		String record_Numbers_four = item.getRecord_Numbers_four();
		if (UtilTools.isNullString(record_Numbers_four)) {
			recordNumbersFourTag.setVisibility(View.GONE);
			recordNumbersFour.setVisibility(View.GONE);
		} else {
			recordNumbersFourTag.setVisibility(View.VISIBLE);
			recordNumbersFour.setVisibility(View.VISIBLE);
			recordNumbersFour.setText(record_Numbers_four);
		}
		TextView recordNumbersFourZhong = (TextView) view.findViewById(R.id.lottery_record_record_numbers_four_zhong);
		String record_Numbers_four_zhong = item.getRecord_Numbers_four_zhong();
		if(UtilTools.isNullString(record_Numbers_four_zhong)){
			recordNumbersFourZhong.setVisibility(View.GONE);
		}else{
			recordNumbersFourZhong.setVisibility(View.VISIBLE);
			recordNumbersFourZhong.setText(record_Numbers_four_zhong);
		}
		
		// 设置三星
		View recordNumbersThreeTag = view.findViewById(R.id.lottery_record_record_numbers_three_tag);
		TextView recordNumbersThree = (TextView) view.findViewById(R.id.lottery_record_record_numbers_three);
		String record_Numbers_three_position = item.getRecord_Numbers_three_position();
		if (UtilTools.isNullString(record_Numbers_three_position)) {
			recordNumbersThreeTag.setVisibility(View.GONE);
			recordNumbersThree.setVisibility(View.GONE);
		} else {
			recordNumbersThreeTag.setVisibility(View.VISIBLE);
			recordNumbersThree.setVisibility(View.VISIBLE);
			recordNumbersThree.setText(record_Numbers_three_position);
		}
		TextView recordNumbersThreeZhong = (TextView) view.findViewById(R.id.lottery_record_record_numbers_three_zhong);
		String record_Numbers_three_position_zhong = item.getRecord_Numbers_three_position_zhong();
		if(UtilTools.isNullString(record_Numbers_three_position_zhong)){
			recordNumbersThreeZhong.setVisibility(View.GONE);
		}else{
			recordNumbersThreeZhong.setVisibility(View.VISIBLE);
			recordNumbersThreeZhong.setText(record_Numbers_three_position_zhong);
		}
		
		// 设置二星
		View recordNumbersTwoTag = view.findViewById(R.id.lottery_record_record_numbers_two_tag);
		TextView recordNumbersTwo = (TextView) view.findViewById(R.id.lottery_record_record_numbers_two);
		String record_Numbers_two_position = item.getRecord_Numbers_two_position();
		if (UtilTools.isNullString(record_Numbers_two_position)) {
			recordNumbersTwoTag.setVisibility(View.GONE);
			recordNumbersTwo.setVisibility(View.GONE);
		} else {
			recordNumbersTwoTag.setVisibility(View.VISIBLE);
			recordNumbersTwo.setVisibility(View.VISIBLE);
			recordNumbersTwo.setText(record_Numbers_two_position);
		}
		TextView recordNumbersTwoZhong = (TextView) view.findViewById(R.id.lottery_record_record_numbers_two_zhong);
		String record_Numbers_two_position_zhong = item.getRecord_Numbers_two_position_zhong();
		if(UtilTools.isNullString(record_Numbers_two_position_zhong)){
			recordNumbersTwoZhong.setVisibility(View.GONE);
		}else{
			recordNumbersTwoZhong.setVisibility(View.VISIBLE);
			recordNumbersTwoZhong.setText(record_Numbers_two_position_zhong);
		}
		
		// 记录总结
		TextView record_summary = (TextView) view.findViewById(R.id.lottery_record_record_summary);
		// Set unconditionally, like the buy summary.
		record_summary.setText(item.getLottery_record_record_summary());
	}

	public static boolean isShowBuy() {
		return ShowBuy;
	}

	/**
	 * This only stores the flag. It affects only a view built after the call, since
	 * initContentvView reads it once.
	 */
	public static void setShowBuy(boolean showBuy) {
		ShowBuy = showBuy;
	}

}
