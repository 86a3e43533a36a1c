/*
 * Binds one JSON purchase record to a list row and opens detail screens from it. setItem stores
 * the record and binds the views, first clearing most per-record fields. The user block and the
 * feed link carry their data in view tags, which the two shared click listeners read. The user
 * JSON opens UserInfoActivity together with the lottery value of the last binding, and the feedId
 * string opens FeedDetailActivity.
 */
package com.galtarex.income;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;

import org.json.JSONObject;

public class IncomeItemViewHolder extends ViewHolder {

    public TextView create_time, total_fee, gold_coin_fee, is_coupon;
    public LinearLayout user_info_layout;
    public RoundImageView umeng_comm_user_header;
    public TextView umeng_comm_user_name, link_to_feed;
    public ImageView mFeedLotteryTypeImgView;
    protected JSONObject mIncomeItem;
    /**
     * Lottery constant of the currently bound record, or null when its feedLottery matches neither
     * known value; sent with the user-info intent.
     */
    String lottery;
    CommUser mUser = null;


    public IncomeItemViewHolder(CommUser user) {
        mUser = user;
    }

    @Override
    protected int getItemLayout() {
        return ResFinder.getLayout("my_income_lv_item");
    }

    @Override
    protected void initWidgets() {
        user_info_layout = (LinearLayout) findViewById(ResFinder.getId("user_info_layout"));
        umeng_comm_user_header = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
        umeng_comm_user_name = (TextView) findViewById(ResFinder.getId("umeng_comm_user_name"));
        mFeedLotteryTypeImgView = (ImageView) findViewById(ResFinder.getId("umeng_comm_lottery_type"));
        total_fee = (TextView) findViewById(ResFinder.getId("total_fee"));
        gold_coin_fee = (TextView) findViewById(ResFinder.getId("gold_coin_fee"));
        is_coupon = (TextView) findViewById(ResFinder.getId("is_coupon"));
        create_time = (TextView) findViewById(ResFinder.getId("create_time"));
        link_to_feed = (TextView) findViewById(ResFinder.getId("link_to_feed"));

    }

    public void setItem(JSONObject feed) {
        mIncomeItem = feed;

        bindJSONObjectData();
    }

    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag is the record's "user" JSON set during binding; any failure here is
                // printed and the tap does nothing.
                CommUser user = new CommUser((JSONObject) v.getTag());
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("user", user);
                intent.putExtra(Constants.TAG_LOTTERY, lottery);
                intent.putExtra("fromFlag", 1);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener feedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(mContext, FeedDetailActivity.class);
                // The tag is the record's feedId; binding sets tag and listener only after every
                // earlier field parsed, so a partly bound row has no link.
                intent.putExtra("feed_id", (String) v.getTag());
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A missing or malformed field aborts the rest of the binding. Views after that point stay
     * cleared rather than showing the previous record in this recycled holder.
     */
    private void bindJSONObjectData() {
        // Cleared here so that a record whose feedLottery matches neither constant passes null,
        // not the previous record's value, to the user screen.
        lottery = null;
        mFeedLotteryTypeImgView.setVisibility(View.GONE);
        total_fee.setText("");
        gold_coin_fee.setText("");
        is_coupon.setText("");
        create_time.setText("");
        link_to_feed.setTag(null);
        link_to_feed.setOnClickListener(null);
        try {
            JSONObject json = mIncomeItem.getJSONObject("user");
            // The user JSON rides in the tag so one listener serves every row.
            user_info_layout.setTag(json);
            user_info_layout.setOnClickListener(userClickListener);

            umeng_comm_user_name.setText(json.getString("name"));
            // Avatar size is chosen in order 240, 640, origin; with none of these keys an empty
            // URL is passed.
            if (json.has("icon_url")) {
                JSONObject icon_url = json.getJSONObject("icon_url");
                String icon_url_240 = "";
                if (icon_url.has("240")) {
                    icon_url_240 = icon_url.getString("240");
                } else if (icon_url.has("640")) {
                    icon_url_240 = icon_url.getString("640");
                } else if (icon_url.has("origin")) {
                    icon_url_240 = icon_url.getString("origin");
                }
                umeng_comm_user_header.setImageUrl(icon_url_240);
            }
            // getString throws when feedLottery is absent, which ends binding here; any other
            // value leaves the badge hidden.
            if (Constants.LOTTERY1.equals(mIncomeItem.getString("feedLottery"))) {
                mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                Drawable drawable = ColorQueque.getDrawable("umeng_comm_lottery_qxc");
                mFeedLotteryTypeImgView.setImageDrawable(drawable);
                lottery = Constants.LOTTERY1;
            } else if (Constants.LOTTERY2.equals(mIncomeItem.getString("feedLottery"))) {
                mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                Drawable drawable = ColorQueque.getDrawable("umeng_comm_lottery_plw");
                mFeedLotteryTypeImgView.setImageDrawable(drawable);
                lottery = Constants.LOTTERY2;
            }
            total_fee.setText(mIncomeItem.getString("totalFee"));
            // Both amounts are parsed as exact decimals and summed, so "1.50" plus "2.5" shows
            // "4.00"; a non-numeric value throws and stops binding.
            BigDecimal gold_coin_fee_dec = new BigDecimal(mIncomeItem.getString("goldCoinFee"));
            BigDecimal gold_bead_fee_dec = new BigDecimal(mIncomeItem.getString("goldBeanFee"));
            gold_coin_fee.setText(gold_coin_fee_dec.add(gold_bead_fee_dec).toString());
            // Defaults to "否" (no); "是" (yes) only when couponFee exists and exceeds zero, so
            // "0.00" still shows "否".
            is_coupon.setText("否");
            if (mIncomeItem.has("couponFee")) {
                BigDecimal coupon_fee = new BigDecimal(mIncomeItem.getString("couponFee"));
                if (coupon_fee.compareTo(BigDecimal.ZERO) > 0) {
                    is_coupon.setText("是");
                }
            }
            create_time.setText(mIncomeItem.getString("createTime"));
            link_to_feed.setTag(mIncomeItem.getString("feedId"));
            link_to_feed.setOnClickListener(feedClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
