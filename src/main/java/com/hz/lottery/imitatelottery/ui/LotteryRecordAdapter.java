/*
 * Binds a list of LotteryRecordListItem rows to a list view. Each row shows the issue serial, the
 * drawn numbers (or a not-yet-drawn notice) and two optional panels: one built from the item's
 * buy_ fields and one from its record_ fields. getView picks each panel's visibility from
 * hasLotteryBuy and hasLotteryRecord, then fills it through initBuyLayout or initRecordLayout,
 * which apply the same per-group pattern and shorten text through getShortContent. Each row's two
 * buttons open ImitateLotteryDetailActivity after passing it the row's item and a mode flag
 * through static setters. Rows appear only once a list has been supplied through
 * setLottery_record_list.
 */
package com.hz.lottery.imitatelottery.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.lottery.util.UtilTools;

import java.util.List;

/**
 * 彩种购买记录与开彩结果适配器
 */
public class LotteryRecordAdapter extends BaseAdapter {
	/**
	 * Supplied by the caller and used only to inflate the row layout when no recycled view is
	 * available.
	 */
	protected LayoutInflater inflater;
	/**
	 * Null until setLottery_record_list is called; getCount treats null as an empty list.
	 */
	private List<LotteryRecordListItem> lottery_record_list;
	/**
	 * Used as the Intent source and to start the detail activity, so it must be able to start
	 * activities.
	 */
	private Context mContext;
	
	/**
	 * The list is not set here; the adapter reports zero rows until setLottery_record_list is
	 * called.
	 */
	public LotteryRecordAdapter(Context ctx,LayoutInflater inflater){
		mContext=ctx;
		this.inflater=inflater;
	}
	
	@Override
	public int getCount() {
		// Guards the state before any list has been set, so the view shows no rows instead of
		// throwing.
		if(lottery_record_list==null)return 0;
		return lottery_record_list.size();
	}

	@Override
	public LotteryRecordListItem getItem(int position) {
		// No null or range check here; it relies on the view asking only for positions below
		// getCount, which is zero while the list is null.
		return lottery_record_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids shift when items are inserted or removed before a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the text, visibility and listeners from its previous item, which is
		// why every branch below sets both states explicitly.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.imitate_lottery_record_item, null);
		}
		// Declared final so the click listeners below capture this row's item rather than whatever
		// the recycled view shows later.
		final LotteryRecordListItem item = getItem(position);
		Button lottery_buy_detail_bt=(Button)convertView.findViewById(R.id.lottery_buy_detail_bt);
		Button lottery_record_detail_bt=(Button)convertView.findViewById(R.id.lottery_record_detail_bt);
		// Listeners are replaced on every bind; with a recycled view, keeping the old one would
		// open the wrong item.
		lottery_buy_detail_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The item and mode are placed in static state on the detail activity, not in the
				// Intent, and both setters run before startActivity so the new screen sees them.
				Intent intent=new Intent(mContext,ImitateLotteryDetailActivity.class);//跳转到投注详情
				ImitateLotteryDetailActivity.setItem(item);
				// true selects the buy view of the detail screen; the record button below passes
				// false for the same item.
				ImitateLotteryDetailActivity.setShowBuy(true);
				mContext.startActivity(intent);
			}
		});
		// Same sequence as the buy button, differing only in the mode flag.
		lottery_record_detail_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,ImitateLotteryDetailActivity.class);//跳转到记录详情
				ImitateLotteryDetailActivity.setItem(item);
				ImitateLotteryDetailActivity.setShowBuy(false);
				mContext.startActivity(intent);
			}
		});
		//设置期号
		TextView lottery_record_serial=(TextView)convertView.findViewById(R.id.lottery_record_serial);
		// The serial is an int, so it is converted to text; the String.valueOf call keeps setText
		// from treating it as a resource id.
		lottery_record_serial.setText(String.valueOf(item.getSerial()));
		
		//显示开奖结果
		TextView lottery_record_buy_numbers=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers);
		// Only null counts as not drawn; any non-null string, including an empty one, is shown as
		// is.
		if(item.getKaijiang_numbers()==null){
			lottery_record_buy_numbers.setText("还没有开奖！");
		}else{
			lottery_record_buy_numbers.setText(item.getKaijiang_numbers());
		}
		
		//检查是否有购买记录
		View lottery_buy_layout=convertView.findViewById(R.id.lottery_buy_layout);
		// The buy panel is shown when any of the four buy_ number fields has content. Fields like
		// the 中注 ones alone do not make it visible.
		if(item.hasLotteryBuy()){
			lottery_buy_layout.setVisibility(View.VISIBLE);
			initBuyLayout(convertView,item);
		}else{
			// Hiding with GONE also removes the panel's space, so rows without purchases collapse.
			lottery_buy_layout.setVisibility(View.GONE);
		}
		
		//检查是否有开奖记录
		View lottery_record_layout=convertView.findViewById(R.id.lottery_record_layout);
		if(item.hasLotteryRecord()){
			lottery_record_layout.setVisibility(View.VISIBLE);
			initRecordLayout(convertView,item);
		}else{
			lottery_record_layout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Fills the buy panel for one item in four groups: seven, four, three-position and
	 * two-position. In each group, the tag and number views appear together only when the number
	 * string is non-empty. The matching 中注 view is shown or hidden on its own check, so it can
	 * appear even when that group's numbers are hidden.
	 */
	private void initBuyLayout(View convertView,LotteryRecordListItem item){
		//七开头
		View lottery_record_buy_numbers_seven_tag=convertView.findViewById(R.id.lottery_record_buy_numbers_seven_tag);
		TextView lottery_record_buy_numbers_seven=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_seven);
		String buy_Numbers_seven=item.getBuy_Numbers_seven();
		// Visibility is set in both branches because the row may be recycled from an item where
		// this group had the opposite state.
		if(UtilTools.isNullString(buy_Numbers_seven)){
			lottery_record_buy_numbers_seven_tag.setVisibility(View.GONE);
			lottery_record_buy_numbers_seven.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_seven_tag.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_seven.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_seven.setText(getShortContent(buy_Numbers_seven));
		}
		//开七中注
		TextView lottery_record_buy_numbers_seven_zhong=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_seven_zhong);
		String buy_Numbers_seven_zhong=item.getBuy_Numbers_seven_zhong();
		// Decided independently of buy_Numbers_seven, so only this view's own string controls it.
		if(UtilTools.isNullString(buy_Numbers_seven_zhong)){
			lottery_record_buy_numbers_seven_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_seven_zhong.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_seven_zhong.setText(getShortContent(buy_Numbers_seven_zhong));
		}
		
		//四开头
		View lottery_record_buy_numbers_four_tag=convertView.findViewById(R.id.lottery_record_buy_numbers_four_tag);
		TextView lottery_record_buy_numbers_four=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_four);
		String buy_Numbers_four=item.getBuy_Numbers_four();
		if(UtilTools.isNullString(buy_Numbers_four)){
			lottery_record_buy_numbers_four_tag.setVisibility(View.GONE);
			lottery_record_buy_numbers_four.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_four_tag.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_four.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_four.setText(getShortContent(buy_Numbers_four));
		}
		//开四中注
		TextView lottery_record_buy_numbers_four_zhong=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_four_zhong);
		String buy_Numbers_four_zhong=item.getBuy_Numbers_four_zhong();
		if(UtilTools.isNullString(buy_Numbers_four_zhong)){
			lottery_record_buy_numbers_four_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_four_zhong.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_four_zhong.setText(getShortContent(buy_Numbers_four_zhong));
		}
		
		//三直选
		View lottery_record_buy_numbers_three_tag=convertView.findViewById(R.id.lottery_record_buy_numbers_three_tag);
		TextView lottery_record_buy_numbers_three=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_three);
		String buy_Numbers_three_position=item.getBuy_Numbers_three_position();
		if(UtilTools.isNullString(buy_Numbers_three_position)){
			lottery_record_buy_numbers_three_tag.setVisibility(View.GONE);
			lottery_record_buy_numbers_three.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_three_tag.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_three.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_three.setText(getShortContent(buy_Numbers_three_position));
		}
		//开三中注
		TextView lottery_record_buy_numbers_three_zhong=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_three_zhong);
		String buy_Numbers_three_position_zhong=item.getBuy_Numbers_three_position_zhong();
		if(UtilTools.isNullString(buy_Numbers_three_position_zhong)){
			lottery_record_buy_numbers_three_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_three_zhong.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_three_zhong.setText(getShortContent(buy_Numbers_three_position_zhong));
		}
		
		//二直选
		View lottery_record_buy_numbers_two_tag=convertView.findViewById(R.id.lottery_record_buy_numbers_two_tag);
		TextView lottery_record_buy_numbers_two=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_two);
		String buy_Numbers_two_position=item.getBuy_Numbers_two_position();
		if(UtilTools.isNullString(buy_Numbers_two_position)){
			lottery_record_buy_numbers_two_tag.setVisibility(View.GONE);
			lottery_record_buy_numbers_two.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_two_tag.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_two.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_two.setText(getShortContent(buy_Numbers_two_position));
		}
		//开二中注
		TextView lottery_record_buy_numbers_two_zhong=(TextView)convertView.findViewById(R.id.lottery_record_buy_numbers_two_zhong);
		String buy_Numbers_two_position_zhong=item.getBuy_Numbers_two_position_zhong();
		if(UtilTools.isNullString(buy_Numbers_two_position_zhong)){
			lottery_record_buy_numbers_two_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_buy_numbers_two_zhong.setVisibility(View.VISIBLE);
			lottery_record_buy_numbers_two_zhong.setText(getShortContent(buy_Numbers_two_position_zhong));
		}
		
		// The summary is set without an empty check and without getShortContent, so it is shown at
		// full length; a null value clears the view.
		TextView lottery_record_buy_summary=(TextView)convertView.findViewById(R.id.lottery_record_buy_summary);
		lottery_record_buy_summary.setText(item.getLottery_record_buy_summary());
	}
	
	/**
	 * Mirror of initBuyLayout that reads the record_ fields into the record panel's views. It
	 * keeps the same per-group rule: tag and numbers are shown together, and the 中注 view is shown
	 * or hidden on its own.
	 */
	private void initRecordLayout(View convertView,LotteryRecordListItem item){
		//七开头
		View lottery_record_record_numbers_seven_tag=convertView.findViewById(R.id.lottery_record_record_numbers_seven_tag);
		TextView lottery_record_record_numbers_seven=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_seven);
		String record_Numbers_seven=item.getRecord_Numbers_seven();
		// As in the buy panel, both states are set so a recycled row never keeps a previous item's
		// visibility.
		if(UtilTools.isNullString(record_Numbers_seven)){
			lottery_record_record_numbers_seven_tag.setVisibility(View.GONE);
			lottery_record_record_numbers_seven.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_seven_tag.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_seven.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_seven.setText(getShortContent(record_Numbers_seven));
		}
		//开七中注
		TextView lottery_record_record_numbers_seven_zhong=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_seven_zhong);
		String record_Numbers_seven_zhong=item.getRecord_Numbers_seven_zhong();
		if(UtilTools.isNullString(record_Numbers_seven_zhong)){
			lottery_record_record_numbers_seven_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_seven_zhong.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_seven_zhong.setText(getShortContent(record_Numbers_seven_zhong));
		}
		
		//四开头
		View lottery_record_record_numbers_four_tag=convertView.findViewById(R.id.lottery_record_record_numbers_four_tag);
		TextView lottery_record_record_numbers_four=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_four);
		String record_Numbers_four=item.getRecord_Numbers_four();
		if(UtilTools.isNullString(record_Numbers_four)){
			lottery_record_record_numbers_four_tag.setVisibility(View.GONE);
			lottery_record_record_numbers_four.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_four_tag.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_four.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_four.setText(getShortContent(record_Numbers_four));
		}
		//开四中注
		TextView lottery_record_record_numbers_four_zhong=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_four_zhong);
		String record_Numbers_four_zhong=item.getRecord_Numbers_four_zhong();
		if(UtilTools.isNullString(record_Numbers_four_zhong)){
			lottery_record_record_numbers_four_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_four_zhong.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_four_zhong.setText(getShortContent(record_Numbers_four_zhong));
		}
		
		//三直选
		View lottery_record_record_numbers_three_tag=convertView.findViewById(R.id.lottery_record_record_numbers_three_tag);
		TextView lottery_record_record_numbers_three=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_three);
		String record_Numbers_three_position=item.getRecord_Numbers_three_position();
		if(UtilTools.isNullString(record_Numbers_three_position)){
			lottery_record_record_numbers_three_tag.setVisibility(View.GONE);
			lottery_record_record_numbers_three.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_three_tag.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_three.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_three.setText(getShortContent(record_Numbers_three_position));
		}
		//开三中注
		TextView lottery_record_record_numbers_three_zhong=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_three_zhong);
		String record_Numbers_three_position_zhong=item.getRecord_Numbers_three_position_zhong();
		if(UtilTools.isNullString(record_Numbers_three_position_zhong)){
			lottery_record_record_numbers_three_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_three_zhong.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_three_zhong.setText(getShortContent(record_Numbers_three_position_zhong));
		}
		
		//二直选
		View lottery_record_record_numbers_two_tag=convertView.findViewById(R.id.lottery_record_record_numbers_two_tag);
		TextView lottery_record_record_numbers_two=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_two);
		String record_Numbers_two_position=item.getRecord_Numbers_two_position();
		if(UtilTools.isNullString(record_Numbers_two_position)){
			lottery_record_record_numbers_two_tag.setVisibility(View.GONE);
			lottery_record_record_numbers_two.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_two_tag.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_two.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_two.setText(getShortContent(record_Numbers_two_position));
		}
		//开二中注
		TextView lottery_record_record_numbers_two_zhong=(TextView)convertView.findViewById(R.id.lottery_record_record_numbers_two_zhong);
		String record_Numbers_two_position_zhong=item.getRecord_Numbers_two_position_zhong();
		if(UtilTools.isNullString(record_Numbers_two_position_zhong)){
			lottery_record_record_numbers_two_zhong.setVisibility(View.GONE);
		}else{
			lottery_record_record_numbers_two_zhong.setVisibility(View.VISIBLE);
			lottery_record_record_numbers_two_zhong.setText(getShortContent(record_Numbers_two_position_zhong));
		}
		
		// Set unconditionally, like the buy summary, and not passed through getShortContent.
		TextView lottery_record_record_summary=(TextView)convertView.findViewById(R.id.lottery_record_record_summary);
		lottery_record_record_summary.setText(item.getLottery_record_record_summary());
	}

	/**
	 * Returns the stored reference itself, so changes made through it affect the adapter directly.
	 */
	public List<LotteryRecordListItem> getLottery_record_list() {
		return lottery_record_list;
	}

	/**
	 * Stores the list by reference and does not refresh the view; the caller calls
	 * notifyDataSetChanged after setting or changing it.
	 */
	public void setLottery_record_list(List<LotteryRecordListItem> lottery_record_list) {
		this.lottery_record_list = lottery_record_list;
	}

	/**
	 * Returns null input as an empty string. Otherwise it keeps at most the first 400 characters
	 * and, for shorter text, drops the last character.
	 */
	public String getShortContent(String content){
		String c="";
		if(content==null)return c;
		// 401 is one past the 400-character cap because the end index below is l-1.
		int l=401;
		if(l>content.length())l=content.length();
		// Example: for "12345" l becomes 5 and the result is "1234". For a 1000-character string l
		// stays 401 and the result is the first 400 characters.
		c=content.substring(0, l-1);
		return c;
	}
}
