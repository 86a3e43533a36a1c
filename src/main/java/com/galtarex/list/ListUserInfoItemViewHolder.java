/*
 * Binds one leaderboard row, held as a JSONObject, into a list-item view and wires its taps to
 * other screens. initWidgets caches the views of the layout named in getItemLayout; setItem stores
 * the row in mItem and calls bindJSONObjectData. That method fills in the rank, the creator's
 * avatar and name, the reward count, a yield or hit-count line chosen by listType, and prediction
 * sections parsed from XML strings by ReadxmlByDom, styling their text through makeformatString.
 * The shared userClickListener and the reward and buy listeners read mItem only when tapped, so
 * they act on whichever row was bound last and need setItem to have run first.
 */
package com.galtarex.list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 * A view holder is reused for many rows, so binding sets most views both visible and hidden across
 * its branches; that overwrites state left by the row shown before.
 */
public class ListUserInfoItemViewHolder extends ViewHolder {

	private TextView rank_seq; // 排名
	private ImageView rank_icon; // 排名icon
	private RoundImageView umeng_comm_user_header; // 创建人头像
	private LinearLayout umeng_comm_user_header_layout;
	private TextView umeng_comm_msg_user_name; // 创建人名称
	private LinearLayout umeng_comm_user_name_layout;
	private TextView virtual_reward_count;// 虚拟币打赏 多少人打赏
	private LinearLayout to_reward_layout;// 跳转到打赏页面
	private LinearLayout prediction_feedborder;// 发布post隐藏区域的布局
	private LinearLayout prediction_feed;// 发布post隐藏区域的布局
	private TextView prediction_date;// 预测日期
	private TextView prediction_serial;// 预测期号
	private TextView un_prediction;// 博主暂无预测内容
	private TextView virtual_buy_count;// 虚拟币购买隐藏预测多少人购买
	private TextView goto_buy_feed;// 去购买预测跳转到购买页面
	private TextView prediction_yields_str;// 收益率标题
	private RelativeLayout prediction_yields_layout;// 收益率、命中率显示区域
	private TextView prediction_yields;// 收益率
	private TextView prediction_continuity;// 连中X期

	private TextView prediction_hit_rate; // 命中率
	public ImageView predictionIsVip;// 会员免费显示
	public ImageView predictionIsBuy;// 已购买显示
	public LinearLayout predictionTextLayout;// 未购买隐藏区域的预测内容的布局

	/**
	 * The row currently bound; binding reads it once, and every click listener reads it again at
	 * tap time.
	 */
	protected JSONObject mItem;

	@Override
	protected int getItemLayout() {
		// The layout is resolved by resource name at runtime rather than through a generated R id.
		return ResFinder.getLayout("prediction_list_user_info_lv_item");
	}

	@Override
	protected void initWidgets() {
		// *******创建人信息*******//
		rank_seq = (TextView) findViewById(ResFinder.getId("rank_seq"));
		rank_icon = (ImageView) findViewById(ResFinder.getId("rank_icon"));
		umeng_comm_user_header = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
		umeng_comm_user_header_layout = (LinearLayout) findViewById(ResFinder.getId("umeng_comm_user_header_layout"));
		umeng_comm_msg_user_name = (TextView) findViewById(ResFinder.getId("umeng_comm_msg_user_name"));
		umeng_comm_user_name_layout = (LinearLayout) findViewById(ResFinder.getId("umeng_comm_user_name_layout"));
		// ********收益率、连中********//
		prediction_yields_str = (TextView) findViewById(ResFinder.getId("prediction_yields_str"));
		prediction_yields = (TextView) findViewById(ResFinder.getId("prediction_yields"));
		prediction_continuity = (TextView) findViewById(ResFinder.getId("prediction_continuity"));
		prediction_yields_layout = (RelativeLayout) findViewById(ResFinder.getId("prediction_yields_layout"));
		// *******命中率*******//
		prediction_hit_rate = (TextView) findViewById(ResFinder.getId("prediction_hit_rate"));
		// *******FEED信息*******//
		virtual_reward_count = (TextView) findViewById(ResFinder.getId("virtual_reward_count"));// 打赏人数
		prediction_feedborder = (LinearLayout) findViewById(ResFinder.getId("prediction_feed_border"));
		to_reward_layout = (LinearLayout) findViewById(ResFinder.getId("to_reward_layout"));// 跳转到打赏页面
		// *******预测内容*******//
		prediction_feed = (LinearLayout) findViewById(ResFinder.getId("prediction_feed"));
		prediction_serial = (TextView) findViewById(ResFinder.getId("prediction_serial"));// 预测期号
		prediction_date = (TextView) findViewById(ResFinder.getId("prediction_date"));// 预测日期
		un_prediction = (TextView) findViewById(ResFinder.getId("un_prediction"));// 博主暂无预测内容
		virtual_buy_count = (TextView) findViewById(ResFinder.getId("virtual_buy_count"));// 虚拟币购买人数
		goto_buy_feed = (TextView) findViewById(ResFinder.getId("goto_buy_feed"));
		predictionIsVip = (ImageView) findViewById(ResFinder.getId("prediction_is_vip"));
		predictionIsBuy = (ImageView) findViewById(ResFinder.getId("prediction_is_buy"));
		predictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_text"));
	}

	/**
	 * Binding runs at once, so mItem must be a full row before this call; any later tap works from
	 * the same object.
	 */
	public void setItem(JSONObject item) {
		mItem = item;
		bindJSONObjectData();
	}

	/**
	 * 
	 * [绑定数据显示数据] <br/>
	 */
	private void bindJSONObjectData() {
		// Any exception not caught by an inner try, such as a missing listType, predictionXqStr or
		// count key, jumps here and skips all later steps, leaving those views as the previous row
		// set them.
		try {
			Integer listType = mItem.getInt("listType");
			try {
				String listSeq = mItem.getString("listSeq");
				Integer seq;
				// Only the last two characters of a longer sequence are used: "1203" gives "03",
				// which is rank 3, while "7" is parsed whole as 7.
				if (listSeq.length() > 2) {
					seq = Integer.parseInt(listSeq.substring(listSeq.length() - 2, listSeq.length()));
				} else {
					seq = Integer.parseInt(listSeq);
				}
				// *******1、2、3显示奖牌图标*******//
				if (seq == 1 || seq == 2 || seq == 3) {
					rank_icon.setVisibility(View.VISIBLE);
					Drawable drawable = ColorQueque.getDrawable("prediction_list_seq_" + seq);
					rank_icon.setImageDrawable(drawable);
					rank_seq.setVisibility(View.GONE);
				} else {
					rank_seq.setText(seq.toString());// *******设置排名*******//
					rank_seq.setVisibility(View.VISIBLE);
					rank_icon.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// A missing or non-numeric listSeq hides both rank views rather than showing a
				// value from an earlier row.
				rank_icon.setVisibility(View.GONE);
				rank_seq.setVisibility(View.GONE);
				e.printStackTrace();
			}

			try {
				// A failure anywhere in this block only prints a message, so the avatar, name and
				// reward views keep whatever the previous row set.
				CommUser user = new CommUser(mItem.getJSONObject("creator"));
				// *******设置图像*******//
				ImgDisplayOption noPhotoOption = ImgDisplayOption.getOptionByGender(user.gender);
				umeng_comm_user_header.setImageUrl(user.iconUrl, noPhotoOption);
				// *******跳转到明细页面*******//
				umeng_comm_user_header_layout.setOnClickListener(userClickListener);

				// *******设置名称*******//
				umeng_comm_msg_user_name.setText(user.name);
				// *******跳转到明细页面*******//
				umeng_comm_user_name_layout.setOnClickListener(userClickListener);
				// *******被打赏人数*******//
				if (user.virtualRewardCount != null && user.virtualRewardCount > 0) {
					virtual_reward_count.setVisibility(View.VISIBLE);
					virtual_reward_count.setText(user.virtualRewardCount + "人打赏");
				} else {
					virtual_reward_count.setVisibility(View.GONE);
				}
				// *******打赏动作*******//
				to_reward_layout.setOnClickListener(new Listeners.LoginOnViewClickListener() {
					@Override
					protected void doAfterLogin(View v) {
						try {
							CommUser tempUser = CommConfig.getConfig().loginedUser;
							Intent intent = new Intent(mContext, RewardUserFeedActivity.class);
							intent.putExtra("REWARD_TYPE", Constants.REWARD_USER);
							intent.putExtra("user", tempUser);
							intent.putExtra("TO_USER_ID", mItem.getString("creatorId"));
							intent.putExtra("TO_USER_NAME", mItem.getString("creatorName"));
							mContext.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			} catch (Exception e) {
				System.out.println("获取创建人信息失败");
			}

			// For listType 1, a "continuity" key switches the row to the streak label and hides
			// the yield title and value; without that key the yield views are shown.
			if (listType == 1) {// 大赢家

				if (mItem.has("continuity")) {
					Integer continuity = mItem.getInt("newcontinuity");// 连中X期
					prediction_continuity.setText(continuity + "连中");
					prediction_continuity.setVisibility(View.VISIBLE);
					prediction_yields_str.setVisibility(View.GONE);
					prediction_yields.setVisibility(View.GONE);
				} else {
					prediction_continuity.setVisibility(View.GONE);
					prediction_yields_str.setVisibility(View.VISIBLE);
					prediction_yields.setVisibility(View.VISIBLE);
				}
				// For this list type the yield is written into the hit-rate view: "0.1234" times
				// 100 is 12.34, rounded half up to 12, giving "收益率12%". A zero, negative or absent
				// yield hides the view.
				if (mItem.has("yields")) {// 收益率
					BigDecimal tempYields = new BigDecimal(mItem.getString("yields"));
					if (tempYields.compareTo(BigDecimal.ZERO) > 0) {
						prediction_hit_rate.setVisibility(View.VISIBLE);
						prediction_hit_rate.setText("收益率"
								+ tempYields.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
					} else {
						prediction_hit_rate.setVisibility(View.GONE);
					}
				} else {
					prediction_hit_rate.setVisibility(View.GONE);
				}
			} else {
				// For every other list type, a positive yield goes into the yield view instead:
				// "0.255" becomes 25.5 and rounds half up to "26%".
				prediction_continuity.setVisibility(View.GONE);
				if (mItem.has("yields")) {// 收益率
					BigDecimal tempYields = new BigDecimal(mItem.getString("yields"));
					if (tempYields.compareTo(BigDecimal.ZERO) > 0) {
						prediction_yields_str.setVisibility(View.VISIBLE);
						prediction_yields.setVisibility(View.VISIBLE);
						prediction_yields.setText(tempYields.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");// 收益率
					} else {
						prediction_yields_str.setVisibility(View.GONE);
						prediction_yields.setVisibility(View.GONE);
					}
				} else {
					prediction_yields_str.setVisibility(View.GONE);
					prediction_yields.setVisibility(View.GONE);
				}
				// *******设置命中率*******//
				prediction_hit_rate.setVisibility(View.VISIBLE);
				if (listType == 0) {// 十码王
					// The text always starts with "近10中" whatever predictionCount is; with
					// predictionCount 10 and predictionTrueCount 7 it reads "近10中7 缺3", and the
					// suffix is dropped when the difference is zero or less.
					StringBuffer str = new StringBuffer();
					Integer centercount = mItem.getInt("predictionTrueCount");// 命中次数
					Integer serialCount = mItem.getInt("predictionCount");// 预测期数
					str.append("近10中" + centercount);

					Integer temp = serialCount - centercount;
					if (temp > 0) {
						str.append(" 缺" + temp);
					}
					prediction_hit_rate.setText(str.toString());// 命中率
				} else if (listType == 2 || listType == 3) {// 大乐透三连缺三，跳跳更没出过前三
					// serialCount falls back to predictionFeedCount when absent. With serialCount
					// 12, predictionTrueCount 5 and predictionFeedCount 9 the text is "12中5 缺3";
					// without serialCount the difference is 0, so it reads just "9中5".
					StringBuffer str = new StringBuffer();
					Integer centercount = null;
					if (mItem.has("serialCount")) {
						centercount = mItem.getInt("serialCount");// 期数
					}
					Integer predictionTrueCount = mItem.getInt("predictionTrueCount");// 预测命中
					Integer predictionFeedCount = mItem.getInt("predictionFeedCount");// 预测期数
					if (centercount == null) {
						centercount = predictionFeedCount;
					}
					str.append(centercount + "中" + predictionTrueCount);// *******命中次数*******//
					Integer temp = centercount - predictionFeedCount;

					if (temp > 0) {
						str.append(" 缺" + temp);
					}
					prediction_hit_rate.setText(str.toString());// 命中率
				} else if (listType == 4) {// 近十期预测，不断出码
					// The window is fixed at 10: with predictionTrueCount 4 and
					// predictionFeedCount 8 the text is "近10中4 缺2", and a feed count of 10 or more
					// drops the suffix.
					StringBuffer str = new StringBuffer();
					Integer centercount = 10;// 近期期数
					Integer predictionTrueCount = mItem.getInt("predictionTrueCount");// 预测命中
					Integer predictionFeedCount = mItem.getInt("predictionFeedCount");// 预测期数
					str.append("近" + centercount + "中" + predictionTrueCount);// *******命中次数*******//
					Integer temp = centercount - predictionFeedCount;

					if (temp > 0) {
						str.append(" 缺" + temp);
					}
					prediction_hit_rate.setText(str.toString());// 命中率
				}
			}

			// Tapping the yield area goes to the same place as tapping the avatar or name.
			prediction_yields_layout.setOnClickListener(userClickListener);

			// *******设置FEED隐藏或显示*******//
			if (0 == Constants.LIST_FEED_HIDE_OR_SHOW) {
				prediction_feed.setVisibility(View.VISIBLE);
				prediction_feedborder.setVisibility(View.VISIBLE);
				prediction_feed.setOnClickListener(userClickListener);
			}else{
				prediction_feed.setVisibility(View.GONE);
				prediction_feedborder.setVisibility(View.GONE);
			}
			// *******排行榜中信息*******//
			String predictionXqStr = mItem.getString("predictionXqStr");

			try// *******预测内容*******//
			{
				// A charged row hides the prediction text and shows a buy button priced from
				// thePaidFeedMoney. The buyer count comes from the first parsed entry of
				// predictionXqStr1 that holds virtual_buy_count; if none does, the count stays
				// hidden.
				if ("true".equals(mItem.getString("is_charge_fee"))) {// 博主是否设置隐藏
					predictionTextLayout.setVisibility(View.GONE);
					List<Map> list = ReadxmlByDom.readListStringXmlOut(mItem.getString("predictionXqStr1"));// 读取XML数据转换成List数据
					virtual_buy_count.setVisibility(View.GONE);
					for (int i = 0; i < list.size(); i++) {
						Map map = list.get(i);
						if (map.containsKey("virtual_buy_count")) {// 虚拟币购买人数
							virtual_buy_count.setText((String) map.get("virtual_buy_count"));
							virtual_buy_count.setVisibility(View.VISIBLE);
							break;
						}
					}
					un_prediction.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.VISIBLE);
					goto_buy_feed.setText(mItem.getString("thePaidFeedMoney") + "金币");
					// The purchase intent rebuilds the creator from mItem at tap time and passes
					// the logged-in user, the feed id and the price string.
					goto_buy_feed.setOnClickListener(new Listeners.LoginOnViewClickListener() {
						@Override
						protected void doAfterLogin(View v) {
							try {
								CommUser loginuser = CommConfig.getConfig().loginedUser;
								CommUser authorUser = new CommUser(mItem.getJSONObject("creator"));
								String thePaidFeedId = mItem.getString("thePaidFeedId");// 所属预测ID
								Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
								intent.putExtra("user", loginuser);
								intent.putExtra("payToUser", authorUser);
								intent.putExtra("feedId", thePaidFeedId);
								intent.putExtra("payCoins", mItem.getString("thePaidFeedMoney"));
								mContext.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					predictionIsBuy.setVisibility(View.GONE);// 是否已经购买
					predictionIsVip.setVisibility(View.GONE);// 是否vip
				} else {
					predictionTextLayout.setVisibility(View.VISIBLE);
					virtual_buy_count.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.GONE);

					Boolean is_buy_feed = false;
					if (mItem.has("is_buy_feed")) {
						is_buy_feed = "true".equals(mItem.getString("is_buy_feed"));// 是否已购
					}
					Boolean is_master_Monthly = false;
					if (mItem.has("is_master_Monthly")) {
						is_master_Monthly = "true".equals(mItem.getString("is_master_Monthly"));// 是否包月会员
					}
					if (is_master_Monthly) {
						predictionIsBuy.setVisibility(View.GONE);
						predictionIsVip.setVisibility(View.VISIBLE);
					} else if (is_buy_feed) {
						predictionIsBuy.setVisibility(View.VISIBLE);
						predictionIsVip.setVisibility(View.GONE);
					} else {
						predictionIsBuy.setVisibility(View.GONE);
						predictionIsVip.setVisibility(View.GONE);
					}
				}
				// All four sections start hidden and are shown again only for entries found in the
				// XML, so sections left over from a previous row do not persist.
				LinearLayout predictionType1 = (LinearLayout) findViewById(ResFinder.getId("predictionType1"));
				LinearLayout predictionType2 = (LinearLayout) findViewById(ResFinder.getId("predictionType2"));
				LinearLayout predictionType3 = (LinearLayout) findViewById(ResFinder.getId("predictionType3"));
				LinearLayout predictionType4 = (LinearLayout) findViewById(ResFinder.getId("predictionType4"));
				predictionType1.setVisibility(View.GONE);
				predictionType2.setVisibility(View.GONE);
				predictionType3.setVisibility(View.GONE);
				predictionType4.setVisibility(View.GONE);
				TextView serial = (TextView) findViewById(ResFinder.getId("prediction_serial"));// 预测期号
				TextView date = (TextView) findViewById(ResFinder.getId("prediction_date"));// 预测日期
				TextView jjzj = (TextView) findViewById(ResFinder.getId("prediction_yields"));// 近期中奖
				TextView lottery_number_text = (TextView) findViewById(ResFinder.getId("prediction_lottery_number"));// 开奖号码
				List<Map> list = ReadxmlByDom.readListStringXmlOut(predictionXqStr);// 读取XML数据转换成List数据
				// The no-prediction notice is reset here and shown again only when the serial
				// entry also carries an un_prediction key; that case also hides the prediction
				// text.
				un_prediction.setVisibility(View.GONE);
				for (int i = 0; i < list.size(); i++) {
					Map map = list.get(i);
					// The serial entry is expected first in the list, so content entries at
					// positions 1 to 4 fill the sections predictionType1 to predictionType4 by
					// their list index.
					if (map.containsKey("serial")) {// 期数,放在XML头上
						prediction_serial.setText((String) map.get("serial"));
						if (map.containsKey("un_prediction")) {
							un_prediction.setVisibility(View.VISIBLE);// 博主暂无预测
							predictionTextLayout.setVisibility(View.GONE);
						}
					} else {
						LinearLayout tempPredictionType = (LinearLayout) findViewById(ResFinder.getId("predictionType" + i));
						TextView typeName = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_type_name"));
						TextView am = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_accuracy"));
						TextView content1 = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content1"));
						TextView content2 = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content2"));
						typeName.setText((String) map.get("title"));
						// A titleTrue of "1" colors the title red. Any other value picks black or
						// white by theme and also repaints the background of the whole prediction
						// text layout, so that background changes only when at least one title is
						// not red.
						if ("1".equals((String) map.get("titleTrue"))) {
							typeName.setTextColor(Color.RED);
						} else {
							if ("NightTheme".equals(Constants.theme)) {
								predictionTextLayout.setBackgroundColor(Color.BLACK);
								typeName.setTextColor(Color.WHITE);
							} else {
								predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
								typeName.setTextColor(Color.BLACK);
							}
						}
						if (map.containsKey("jjzj")) {
							am.setText((String) map.get("jjzj"));
							// The "color" entry holds a color resource id as an Integer, which is
							// resolved through the context's resources.
							am.setTextColor(mContext.getResources().getColor((Integer) map.get("color")));
							am.setVisibility(View.VISIBLE);
						} else {
							am.setVisibility(View.GONE);
						}
						// A contentType of "1" uses the first content line and any other value
						// uses the second; the unused line is hidden so only one of them shows.
						if ("1".equals((String) map.get("contentType"))) {
							content1.setText(makeformatString((String) map.get("string"), (List<String>) map.get("stringStyleList")));
							content1.setVisibility(View.VISIBLE);
							content2.setVisibility(View.GONE);
						} else {
							content2.setText(makeformatString((String) map.get("string"), (List<String>) map.get("stringStyleList")));
							content2.setVisibility(View.VISIBLE);
							content1.setVisibility(View.GONE);
						}
						tempPredictionType.setVisibility(View.VISIBLE);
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
	 * 
	 * [转化字符] <br/>
	 */
	public SpannableString makeformatString(String sourceString, List<String> formart) {
		SpannableString spanString = new SpannableString(sourceString);
		try {
			// *******主题*******//
			if ("NightTheme".equals(Constants.theme)) {
				spanString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_night), 0, sourceString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spanString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_normal), 0, sourceString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// *******改变字体颜色*******//
			for (String string : formart) {// 改变局部文字样式
				String smallstartString[] = string.split(",");
				int start = Integer.parseInt(smallstartString[0]);
				int end = Integer.parseInt(smallstartString[1]);
				spanString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_emphasize), start, end,
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spanString;
	}

	/**
	 * Shared by the avatar, name, yield area and feed area. The list sequence becomes a zero-based
	 * index by the same two-character rule as the rank: "1203" gives "03", which is index 2. Only
	 * JSONException and NumberFormatException are handled here.
	 */
	private View.OnClickListener userClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				CommUser tempUser = new CommUser(mItem.getJSONObject("creator"));// 创建人
				Integer predictionTypeId = mItem.getInt("predictionTypeId");// 不为空所属类型ID
				Integer listType = mItem.getInt("listType");
				String lottery = Constants.LISTNAMES[listType];
				String seq = mItem.getString("listSeq");
				Integer listSeq = 0;
				if (seq.length() > 2) {
					seq = seq.substring(seq.length() - 2, seq.length());
					listSeq = Integer.parseInt(seq) - 1;// *******索引*******//
				} else {
					listSeq = Integer.parseInt(seq) - 1;// *******索引*******//
				}
				Intent intent = null;
				// For list types 0 and 1, a predictionTypeId of 0 opens the creator's profile with
				// fromFlag 1; any other id opens the record detail for that type at the row's
				// index.
				if (listType == 0 || listType == 1) {
					if (new Integer(0).equals(predictionTypeId)) {
						intent = new Intent(mContext, UserInfoActivity.class);
						intent.putExtra("user", tempUser);// 创建人
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra("fromFlag", 1);
						mContext.startActivity(intent);
					} else if (predictionTypeId != null) {
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra("user", tempUser);// 创建人
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
						intent.putExtra(Constants.TAG_INDEX, listSeq);
						mContext.startActivity(intent);
					}
				} else if (listType == 2 || listType == 3) {
					if (new Integer(0).equals(predictionTypeId)) {
						intent = new Intent(mContext, UserListInfoActivity.class);
					} else if (predictionTypeId != null) {
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					intent.putExtra("user", tempUser);// 创建人
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL_FROM, mItem.getString("serialFrom"));
					intent.putExtra(Constants.TAG_SERIAL_TO, mItem.getString("serialTo"));
					intent.putExtra(Constants.TAG_DATE_FROM, mItem.getString("dateFrom"));
					intent.putExtra(Constants.TAG_DATE_END, mItem.getString("dateEnd"));
					intent.putExtra(Constants.TAG_SERIAL_COUNT, mItem.getInt("serialCount"));
					intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
					intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, lottery);
					intent.putExtra(Constants.TAG_INDEX, listSeq);
					mContext.startActivity(intent);
				} else if (listType == 4) {// 近十期预测，不断出码
					if (new Integer(0).equals(predictionTypeId)) {
						intent = new Intent(mContext, UserListInfoActivity.class);
						intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
						intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					} else if (predictionTypeId != null) {
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					intent.putExtra("user", tempUser);// 创建人
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL, mItem.getString("serial"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, lottery);
					intent.putExtra(Constants.TAG_INDEX, listSeq);
					mContext.startActivity(intent);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	};
}
