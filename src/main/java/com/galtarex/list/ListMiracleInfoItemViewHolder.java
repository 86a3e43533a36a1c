/*
 * Binds one ranked-expert row of a list to its views from a JSON record and wires the row's click
 * targets. setItem stores the record in mItem and then fills the rank badge, creator avatar and
 * name, reward count, star rating, prediction stats, the paid or free prediction block and its
 * parsed entries. The click handlers read mItem only when tapped, so they always act on the record
 * bound last. makeformatString turns a prediction string and its "start,end" ranges into styled
 * text for the entry views.
 */
package com.galtarex.list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.pay.RewardUserFeedActivity;
import com.galtarex.record.UserPredictionRecordDetailActivity;
import com.galtarex.util.ReadxmlByDom;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.activities.UserListInfoActivity;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListMiracleInfoItemViewHolder extends ViewHolder {

	private TextView rank_seq;
	private ImageView rank_icon;
	private RoundImageView umeng_comm_user_header;
	private LinearLayout umeng_comm_user_header_layout;
	private TextView umeng_comm_msg_user_name;
	private LinearLayout umeng_comm_user_name_layout;
	//list starLevel
	private LinearLayout prediction_starLevel_list;
	//评级名称
	private TextView predictionTypeNameView;
	//连中次数
	private TextView predictionTypeRecordView;
	//平均连中
	private TextView predictionTypeAverageContinuity;
	//打赏总数
	private TextView virtual_reward_count;
	//打赏布局
	private LinearLayout to_reward_layout;

	//预测跟买布局
	private LinearLayout prediction_feed;
	//预测期次
	private TextView prediction_serial;
	//预测日期
	private TextView prediction_date;
	//不预测
	private TextView un_prediction;
	//跟买总人数
	private TextView virtual_buy_count;
	//跟买内容
	private TextView goto_buy_feed;
	/**
	 * Public so code outside the holder can reach the VIP marker, the bought marker and the free
	 * prediction text block.
	 */
	public ImageView predictionIsVip;
	public ImageView predictionIsBuy;
	public LinearLayout predictionTextLayout;
	

	/** 当前展示的一条记录 **/
	protected JSONObject mItem;
	/**
	 * Resolves the row layout by resource name at run time rather than through a generated
	 * constant.
	 */
	@Override
	protected int getItemLayout() {
		return ResFinder.getLayout("prediction_list_miracle_info_lv_item");
	}
	
	/**
	 * Looks up every fixed view once by resource name; the numbered prediction blocks are looked
	 * up later, during each bind, because their ids are built from an index.
	 */
	@Override
	protected void initWidgets() {
		 rank_seq = (TextView)findViewById(ResFinder.getId("rank_seq"));
		 rank_icon  = (ImageView)findViewById(ResFinder.getId("rank_icon"));
		 umeng_comm_user_header = (RoundImageView)findViewById(ResFinder.getId("umeng_comm_user_header"));
		 umeng_comm_user_header_layout= (LinearLayout)findViewById(ResFinder.getId("umeng_comm_user_header_layout"));
		 umeng_comm_msg_user_name = (TextView)findViewById(ResFinder.getId("umeng_comm_msg_user_name"));
		 umeng_comm_user_name_layout = (LinearLayout)findViewById(ResFinder.getId("umeng_comm_user_name_layout"));
		 prediction_starLevel_list = (LinearLayout)findViewById(ResFinder.getId("prediction_starLevel_list"));
		 predictionTypeNameView = (TextView)findViewById(ResFinder.getId("predictionTypeNameView"));
		 predictionTypeRecordView = (TextView)findViewById(ResFinder.getId("predictionTypeRecordView"));
		 predictionTypeAverageContinuity = (TextView)findViewById(ResFinder.getId("predictionTypeAverageContinuity"));
		 virtual_reward_count = (TextView)findViewById(ResFinder.getId("virtual_reward_count"));
		 to_reward_layout = (LinearLayout)findViewById(ResFinder.getId("to_reward_layout"));
		 prediction_feed = (LinearLayout)findViewById(ResFinder.getId("prediction_feed"));
		 prediction_serial = (TextView)findViewById(ResFinder.getId("prediction_serial"));
		 prediction_date = (TextView)findViewById(ResFinder.getId("prediction_date"));
		 un_prediction = (TextView)findViewById(ResFinder.getId("un_prediction"));
		 virtual_buy_count = (TextView)findViewById(ResFinder.getId("virtual_buy_count"));
		 goto_buy_feed = (TextView)findViewById(ResFinder.getId("goto_buy_feed"));
		 predictionIsVip = (ImageView)findViewById(ResFinder.getId("prediction_is_vip"));
		 predictionIsBuy = (ImageView)findViewById(ResFinder.getId("prediction_is_buy"));
		 predictionTextLayout = (LinearLayout)findViewById(ResFinder.getId("prediction_text"));
	}

	/**
	 * Entry point for binding: mItem must be set before bindJSONObjectData runs, because that
	 * method and every click handler read the record only through this field.
	 */
	public void setItem(JSONObject item) {
		mItem = item;
		bindJSONObjectData();
	}

	/** 设置当前展示的JSonObject **/
	private void bindJSONObjectData() {
		// If "listType" or "predictionXqStr" is missing, this outer try drops the rest of the
		// bind, and the views keep whatever an earlier record left in them.
		try {
			//初始化预测参数
			Integer listType = mItem.getInt("listType");//专家彩种类型
			//根据seq名设置背景
			try {
				// Only the last two digits of the rank are used. For example, "1003" becomes "03",
				// which is 3 and gets the third-place icon, while "12" is shown as the text 12.
				String listSeq = mItem.getString("listSeq");//专家排名
				Integer seq = 0;
				if(listSeq.length()>2){
					seq = Integer.parseInt(listSeq.substring(listSeq.length()-2, listSeq.length()));
				}else{
					seq = Integer.parseInt(listSeq);
				}
				// Ranks 1 to 3 swap the number for a themed drawable named with the rank; every
				// other rank shows the number itself, and the two views are never both visible.
				if(seq==1 || seq==2 || seq==3){
					rank_icon.setVisibility(View.VISIBLE);
					Drawable d= ColorQueque.getDrawable("prediction_list_seq_"+seq);
					rank_icon.setImageDrawable(d);
					rank_seq.setVisibility(View.GONE);
				}else{
					rank_seq.setText(seq.toString());
					rank_seq.setVisibility(View.VISIBLE);
					rank_icon.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// A missing or non-numeric rank hides both the icon and the number instead of
				// leaving the ones from a previous row.
				rank_icon.setVisibility(View.GONE);
				rank_seq.setVisibility(View.GONE);
				e.printStackTrace();
			}
			// Creator data has its own try block, so a bad "creator" object only blanks the
			// avatar, name and reward count and the rest of the row is still bound.
			try {
				//用户资料
				CommUser user = new CommUser(mItem.getJSONObject("creator"));
				ImgDisplayOption options = ImgDisplayOption.getOptionByGender(user.gender);
				umeng_comm_user_header.setImageUrl(user.iconUrl, options);
				umeng_comm_user_header_layout.setOnClickListener(userClickListener);
				umeng_comm_msg_user_name.setText(user.name);
				umeng_comm_user_name_layout.setOnClickListener(userClickListener);
				//设置用户打赏总数
				if(user.virtualRewardCount!=null && user.virtualRewardCount>0){
					// A null or zero reward count hides the label entirely, so no "0人打赏" text
					// appears.
					virtual_reward_count.setVisibility(View.VISIBLE);
					virtual_reward_count.setText(user.virtualRewardCount+"人打赏");
				}else{
					virtual_reward_count.setVisibility(View.GONE);
				}
				//点击打赏
				to_reward_layout.setOnClickListener(new Listeners.LoginOnViewClickListener() {
					@Override
					protected void doAfterLogin(View v) {
						// Runs when tapped and reads "creatorId" and "creatorName" from mItem at
						// that moment; if either key is missing the JSONException is printed and
						// no screen opens.
						try {
							CommUser loginedUser = CommConfig.getConfig().loginedUser; //当前登录用户信息
							Intent i = new Intent(mContext,RewardUserFeedActivity.class);
							i.putExtra("REWARD_TYPE", Constants.REWARD_USER);
							i.putExtra("user", loginedUser);
							i.putExtra("TO_USER_ID", mItem.getString("creatorId"));
							i.putExtra("TO_USER_NAME", mItem.getString("creatorName"));
							mContext.startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				umeng_comm_user_header.setImageDrawable(null);
				umeng_comm_msg_user_name.setText("");
				virtual_reward_count.setVisibility(View.GONE);
				System.out.println("获取创建人信息失败");
			}
			//设置显示起来的预测方式
			if(listType.equals(Constants.LIST_TYPE_LH)){
				// The star bar is only filled for the list type equal to Constants.LIST_TYPE_LH,
				// and it is cleared first so a reused row does not pile stars on top of the old
				// ones.
				if(mItem.has("starLevel")){
					prediction_starLevel_list.setVisibility(View.VISIBLE);
					prediction_starLevel_list.removeAllViews();
					// BigDecimal keeps the level exact while one is subtracted per loop, so
					// fractional values such as 2.5 do not drift.
					BigDecimal starLevel = new BigDecimal(mItem.getString("starLevel"));
					//每满一级一颗整星，不足一级显示半星
					while(starLevel.compareTo(BigDecimal.ZERO)>0){
						ImageView star = new ImageView(mContext);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dip2px(mContext, 19), RelativeLayout.LayoutParams.WRAP_CONTENT);
						star.setLayoutParams(params);
						// Each pass draws a full star while at least one level is left, otherwise
						// a half star. For 2.5: 2.5 gives full, 1.5 gives full, 0.5 gives half,
						// and then -0.5 ends the loop, so three stars are drawn. For 3.0 the
						// result is three full stars and no half star.
						if(starLevel.compareTo(BigDecimal.ONE)>=0){
							star.setBackgroundResource(R.drawable.xj_select_yes3);
						}else{
							star.setBackgroundResource(R.drawable.xj_select_yesandno2);
						}
						prediction_starLevel_list.addView(star);
						starLevel = starLevel.subtract(BigDecimal.ONE);
					}
				}else{
					prediction_starLevel_list.setVisibility(View.GONE);
				}
				predictionTypeNameView.setText(mItem.getString("predictionTypeName"));
				predictionTypeRecordView.setText(mItem.getString("continuity")+"连中");
				predictionTypeAverageContinuity.setText(mItem.getString("averageContinuity")+"连中");
			}
			//是否显示预测跟买 0-显示 其他-隐藏
			if(Constants.LIST_FEED_HIDE_OR_SHOW==0){
				// The switch is a constant checked at every bind: 0 shows the whole block and
				// sends taps on it to the same screen as the avatar.
				prediction_feed.setVisibility(View.VISIBLE);
				prediction_feed.setOnClickListener(userClickListener);
			}else{
				prediction_feed.setVisibility(View.GONE);
			}
			//预测数据格式转换
			String feedXq = mItem.getString("predictionXqStr");
			// Everything from the paid check down shares one try block, so one bad key or
			// malformed entry stops the rest of the prediction display for this row while the
			// header stays bound.
			try {
				// The flag is compared as the string "true", so a missing key throws and a JSON
				// boolean only matches if getString turns it into that text.
				if("true".equals(mItem.getString("is_charge_fee"))){//判断当前信息是否是付费信息
					predictionTextLayout.setVisibility(View.GONE);
					// For paid items the buyer count comes from a second serialized field,
					// "predictionXqStr1", and not from the content parsed below.
					List<Map> mapList = ReadxmlByDom.readListStringXmlOut(mItem.getString("predictionXqStr1"));
					//显示跟买多少人？
					virtual_buy_count.setVisibility(View.GONE);
					// The first map that has "virtual_buy_count" wins and the loop stops; if no
					// map has it, the label stays hidden.
					for (int i = 0; i < mapList.size(); i++) {
						Map map = mapList.get(i);
						if(map.containsKey("virtual_buy_count")){
							virtual_buy_count.setText((String) map.get("virtual_buy_count"));
							virtual_buy_count.setVisibility(View.VISIBLE);
							break;
						}
					}
					//显示跟买金币
					un_prediction.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.VISIBLE);
					// The price label and the purchase extras both take "thePaidFeedMoney" as a
					// raw string, so the buy screen gets the amount exactly as the server sent it.
					goto_buy_feed.setText(mItem.getString("thePaidFeedMoney")+"金币");
					//点击购买跟买内容
					goto_buy_feed.setOnClickListener(new Listeners.LoginOnViewClickListener() {
						
						@Override
						protected void doAfterLogin(View v) {
							// Rebuilds the creator from mItem when tapped, so a bad "creator"
							// object here only cancels the purchase screen.
							try {
								CommUser loginedUser = CommConfig.getConfig().loginedUser; //当前登录用户信息
								CommUser user = new CommUser(mItem.getJSONObject("creator"));
								String feedId = mItem.getString("thePaidFeedId");
								Intent intent = new Intent(mContext,PredictionFeedBuyActivity.class);
								intent.putExtra("user", loginedUser);
								intent.putExtra("payToUser", user);
								intent.putExtra("feedId", feedId);
								intent.putExtra("payCoins", mItem.getString("thePaidFeedMoney"));// 跟买费用
								mContext.startActivity(intent);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					// Paid items never show the VIP or bought markers, even when the record
					// carries those flags.
					predictionIsBuy.setVisibility(View.GONE);
					predictionIsVip.setVisibility(View.GONE);
				}else{
					// Free items show the prediction text and hide both purchase widgets that a
					// paid row could have left visible.
					predictionTextLayout.setVisibility(View.VISIBLE);
					virtual_buy_count.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.GONE);
					//显示跟买标记
					boolean is_buy_feed = false;
					// Missing flags count as false, so older records without them show no marker.
					if(mItem.has("is_buy_feed")){
						is_buy_feed = "true".equals(mItem.getString("is_buy_feed"))?true:false;
					}
					//显示包月标记
					boolean is_master_Monthly = false;
					if(mItem.has("is_master_Monthly")){
						is_master_Monthly = "true".equals(mItem.getString("is_master_Monthly"))?true:false;
					}
					// The monthly flag takes priority: when both flags are true, only the VIP
					// marker is shown.
					if(is_master_Monthly){
						predictionIsBuy.setVisibility(View.GONE);
						predictionIsVip.setVisibility(View.VISIBLE);
					}else{
						if(is_buy_feed){
							predictionIsBuy.setVisibility(View.VISIBLE);
							predictionIsVip.setVisibility(View.GONE);
						}else{
							predictionIsBuy.setVisibility(View.GONE);
							predictionIsVip.setVisibility(View.GONE);
						}
					}
				}
				// All four numbered blocks are hidden first, so each bind shows only the blocks
				// that its own entries fill and none from a previous record.
				LinearLayout predictionType1 = (LinearLayout)findViewById(ResFinder.getId("predictionType1"));//预测类型1
				LinearLayout predictionType2 = (LinearLayout)findViewById(ResFinder.getId("predictionType2"));//预测类型2
				LinearLayout predictionType3 = (LinearLayout)findViewById(ResFinder.getId("predictionType3"));//预测类型3
				LinearLayout predictionType4 = (LinearLayout)findViewById(ResFinder.getId("predictionType4"));//预测类型4
				predictionType1.setVisibility(View.GONE);
				predictionType2.setVisibility(View.GONE);
				predictionType3.setVisibility(View.GONE);
				predictionType4.setVisibility(View.GONE);
				//显示当前数据，出错即停止
				List<Map> mapList = ReadxmlByDom.readListStringXmlOut(feedXq);
				// The "no prediction" notice starts hidden on each bind and comes back only if the
				// serial entry asks for it.
				un_prediction.setVisibility(View.GONE);
				// Each map is either the serial header, which has a "serial" key, or one content
				// entry; a content map at list index i fills the block whose ids end in that i, so
				// the entry at index 2 goes into predictionType2.
				for (int i = 0; i < mapList.size(); i++) {
					Map map = mapList.get(i);
					Log.d("预测内容"+i,map.toString());
					if(map.containsKey("serial")){//期次
						prediction_serial.setText((String) map.get("serial"));
						// An "un_prediction" key on the serial entry swaps the whole prediction
						// text block for the notice; later content entries are still bound, but
						// they sit inside the hidden block.
						if(map.containsKey("un_prediction")){
							un_prediction.setVisibility(View.VISIBLE);
							predictionTextLayout.setVisibility(View.GONE);
						}
					}else{
						// Ids are built from the loop index at run time, so for this index the
						// layout must define the block plus its _type_name, _accuracy, _content1
						// and _content2 views.
						LinearLayout predictionType = (LinearLayout)findViewById(ResFinder.getId("predictionType"+i));//预测类型
						TextView predictionType_type_name = (TextView)findViewById(ResFinder.getId("predictionType"+i+"_type_name"));//预测标题
						TextView predictionType_type_accuracy = (TextView)findViewById(ResFinder.getId("predictionType"+i+"_accuracy"));//预测正确率
						TextView predictionType_type_content1 = (TextView)findViewById(ResFinder.getId("predictionType"+i+"_content1"));//预测全文内容
						TextView predictionType_type_content2 = (TextView)findViewById(ResFinder.getId("predictionType"+i+"_content2"));//预测列表内容

						predictionType_type_name.setText((String) map.get("title"));
						// A titleTrue of "1" marks the title red; any other value uses the theme
						// colours and also repaints the shared text block's background to match
						// the theme.
						if("1".equals((String) map.get("titleTrue"))){
							predictionType_type_name.setTextColor(Color.RED);
						}else{
							if("NightTheme".equals(Constants.theme)){
								predictionTextLayout.setBackgroundColor(Color.BLACK);
								predictionType_type_name.setTextColor(Color.WHITE);
							}else{
								predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
								predictionType_type_name.setTextColor(Color.BLACK);
							}
						}

						if(map.containsKey("jjzj")){
							predictionType_type_accuracy.setText((String) map.get("jjzj"));
							// The "color" value must be an Integer colour resource id, which is
							// resolved through the context here; it is not a colour value.
							predictionType_type_accuracy.setTextColor(mContext.getResources().getColor((Integer) map.get("color")));
							predictionType_type_accuracy.setVisibility(View.VISIBLE);
						}else{
							predictionType_type_accuracy.setVisibility(View.GONE);
						}
						// A contentType of "1" puts the text in the first content view and any
						// other value in the second, and exactly one of the two is left visible.
						if("1".equals((String) map.get("contentType"))){
							predictionType_type_content1.setText(makeformatString((String) map.get("string"), (List<String>) map.get("stringStyleList")));
							predictionType_type_content1.setVisibility(View.VISIBLE);
							predictionType_type_content2.setVisibility(View.GONE);
						}else{
							predictionType_type_content2.setText(makeformatString((String) map.get("string"), (List<String>) map.get("stringStyleList")));
							predictionType_type_content2.setVisibility(View.VISIBLE);
							predictionType_type_content1.setVisibility(View.GONE);
						}
						// The block is shown only after all its child views are set, so a failure
						// part way through leaves it hidden.
						predictionType.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 跳转到用户详情
	 */
	private View.OnClickListener userClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Built once with the holder and shared by the avatar, the name and the prediction
			// block; every value comes from mItem at tap time.
			try {
				CommUser user = new CommUser(mItem.getJSONObject("creator"));
				// A predictionTypeId of 0 opens the general profile or list screen; any other id
				// opens that prediction type's record detail.
				Integer predictionTypeId = mItem.getInt("predictionTypeId");
				Integer listType = mItem.getInt("listType");//彩种类型
				// listType is used directly as an index into Constants.LISTNAMES to get the list
				// name passed on.
				String userSeq = Constants.LISTNAMES[listType];
				String seq = mItem.getString("listSeq");//专家排名
				Integer index = 0;
				// The index is the last two rank digits minus one, so "1003" gives 2 and "1" gives
				// 0.
				if(seq.length()>2){
					index = Integer.parseInt(seq.substring(seq.length()-2, seq.length()))-1;
				}else{
					index = Integer.parseInt(seq)-1;
				}
				// Types 0 and 1 pass only the user, lottery and, for detail screens, the type id
				// and index; types 2 to 4 also pass list statistics; any other type opens nothing.
				if(listType.intValue()==0 || listType.intValue()==1){
					//0-普通预测记录 else - 预测位类型记录
					if(Integer.valueOf(0).equals(predictionTypeId)){
						// The profile screen gets fromFlag 1 and no rank index.
						Intent intent = new Intent(mContext,UserInfoActivity.class);
						intent.putExtra("user", user);
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra("fromFlag", 1);
						mContext.startActivity(intent);
					}else if(predictionTypeId!=null){
						Intent intent = new Intent(mContext,UserPredictionRecordDetailActivity.class);
						intent.putExtra("user", user);
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
						intent.putExtra(Constants.TAG_INDEX, index);
						mContext.startActivity(intent);
					}
				}else if(listType.intValue()==2 || listType.intValue()==3){
					// The chosen screen differs but the extras added below are the same, so both
					// targets get the full range, counts and yields.
					Intent intent = null;
					//0-普通预测记录 else - 预测位类型记录
					if(Integer.valueOf(0).equals(predictionTypeId)){
						intent = new Intent(mContext,UserListInfoActivity.class);
					}else if(predictionTypeId!=null){
						intent = new Intent(mContext,UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					// Serial and date bounds are read as strings, and the counts are read with
					// getInt, so a non-numeric count throws and opens nothing.
					intent.putExtra("user", user);
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL_FROM, mItem.getString("serialFrom"));
					intent.putExtra(Constants.TAG_SERIAL_TO, mItem.getString("serialTo"));
					intent.putExtra(Constants.TAG_DATE_FROM, mItem.getString("dateFrom"));
					intent.putExtra(Constants.TAG_DATE_END, mItem.getString("dateEnd"));
					intent.putExtra(Constants.TAG_SERIAL_COUNT, mItem.getInt("serialCount"));
					intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
					intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, userSeq);
					intent.putExtra(Constants.TAG_INDEX, index);
					mContext.startActivity(intent);
				}else if(listType.intValue()==4){
					// Type 4 passes a single "serial" instead of a range; the true and feed counts
					// go only to the list screen.
					Intent intent = null;
					//0-普通预测记录 else - 预测位类型记录
					if(Integer.valueOf(0).equals(predictionTypeId)){
						intent = new Intent(mContext,UserListInfoActivity.class);
						intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
						intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					}else if(predictionTypeId!=null){
						intent = new Intent(mContext,UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					intent.putExtra("user", user);
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL, mItem.getString("serial"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, userSeq);
					intent.putExtra(Constants.TAG_INDEX, index);
					mContext.startActivity(intent);
				}
			} catch (JSONException e) {
				// Only JSON and number-parsing errors are caught here; they are printed and the
				// tap does nothing.
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * 格式化分析
	 */
	public SpannableString makeformatString(String resultStr, List<String> stringStyleList){
		// The returned text always carries the original characters, even if styling fails part way
		// through.
		SpannableString spanString = new SpannableString(resultStr);
		try {
			TextAppearanceSpan span;
			// The base style follows the global theme string and covers the whole text, so the
			// ranges below are laid on top of it.
			if("NightTheme".equals(Constants.theme)){
				span = new TextAppearanceSpan(mContext, R.style.order_remark_night);
			}else{
				span = new TextAppearanceSpan(mContext, R.style.order_remark_normal);
			}
			// An empty resultStr gives a zero-length span, which adds no visible style.
			spanString.setSpan(span, 0, resultStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Each entry is "start,end" with end exclusive; for example "2,5" emphasizes
			// characters 2, 3 and 4. A bad entry ends the loop, so earlier ranges keep their
			// emphasis and later ones are skipped.
			for (String historyStr : stringStyleList) {
				String[] str = historyStr.split(",");
				int start = Integer.parseInt(str[0]);
				int end = Integer.parseInt(str[1]);
				span = new TextAppearanceSpan(mContext, R.style.order_remark_emphasize);
				// The inclusive flags make each emphasized range grow if text is later inserted at
				// its edges.
				spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The text is returned even after a styling error, so the caller always gets something to
		// display.
		return spanString;
	}
}
