/*
 * Draws one prediction record row from a JSONObject: the issue number, the draw result, whether
 * the prediction hit, and the prediction content. The content arrives as an HTML-like numStr and
 * is parsed by ReadxmlByDom. When numStr is present, the code shows one of three layouts: not
 * published, paid and locked, or visible with a bought or monthly badge. The locked layout shows a
 * price cut out of predictionInfoNumStrTemp and opens PredictionFeedBuyActivity on click.
 * makeformatString turns a text and a list of "start,end" ranges into a themed span with
 * emphasised parts.
 */
package com.galtarex.record;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.util.ReadxmlByDom;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item ViewHolder类，用于包装预测记录详情中的元素。
 */
public class PredictionRecordDetailItemViewHolder extends ViewHolder {
    /**
     * This is the item from the last setItem call. The buy click handler reads it at tap time, so
     * it uses the row shown at that moment.
     */
    protected JSONObject mRecordItem;

    public RelativeLayout predictionContentYes;                //预测内容可见时的relativelayout
    public RelativeLayout predictionContentNo;                 //未发表时的relativelayout
    public RelativeLayout predictionContentYst;                //需付费查看时的relativelayout

    public TextView predictionRecordDetailSerial;           //上期期号，最近预测期号
    public TextView predictionRecordDetailKjhm;             //本期 | 最近预测的开奖号码
    public TextView predictionValidateResult;              //是否预测正确
    public TextView predictionTypeName;                    //玩法类型名称
    public TextView predictionTypeContent;                 //本期预测内容
    public TextView predictionThePaidFeedMoney;            //推单购买价值、支付
    public ImageView predictionIsVip;                      //推单包月、VIP标识

    public ImageView predictionIsBuy;                      //购买标识

    private int mTypeNameDefaultColor;                     //玩法类型名称默认颜色

    @Override
    protected int getItemLayout() {
        return ResFinder.getLayout("prediction_record_lv_item");
    }

    @Override
    protected void initWidgets() {
        predictionRecordDetailSerial = (TextView) findViewById(ResFinder.getId("prediction_record_detail_serial"));
        predictionRecordDetailKjhm = (TextView) findViewById(ResFinder.getId("prediction_record_detail_kjhm"));
        predictionValidateResult = (TextView) findViewById(ResFinder.getId("prediction_validate_result"));

        predictionTypeName = (TextView) findViewById(ResFinder.getId("prediction_type_name"));
        // Captures the layout's colour before any binding, so each bind can restore it after a hit
        // has turned the name red.
        mTypeNameDefaultColor = predictionTypeName.getCurrentTextColor();
        predictionTypeContent = (TextView) findViewById(ResFinder.getId("prediction_type_content"));
        predictionContentYes = (RelativeLayout) findViewById(ResFinder.getId("prediction_type"));
        predictionContentNo = (RelativeLayout) findViewById(ResFinder.getId("prediction_wfb"));
        predictionContentYst = (RelativeLayout) findViewById(ResFinder.getId("prediction_yst"));

        predictionThePaidFeedMoney = (TextView) findViewById(ResFinder.getId("prediction_thePaidFeedMoney"));
        predictionIsVip = (ImageView) findViewById(ResFinder.getId("prediction_is_vip"));
        predictionIsBuy = (ImageView) findViewById(ResFinder.getId("prediction_is_buy"));
    }

    public void setItem(JSONObject item) {
        mRecordItem = item;
        bindJSONObjectData();
    }

    private void bindJSONObjectData() {
        // This reset comes first because only hits set the colour to red below. Without it, a
        // holder bound again would keep the red from a previous row.
        predictionTypeName.setTextColor(mTypeNameDefaultColor);
        try {
            // getInt throws if serial is missing or not numeric. The catch at the end then stops
            // the whole bind and leaves the other views as they were.
            predictionRecordDetailSerial.setText("第" + mRecordItem.getInt("serial") + "期");
            if(mRecordItem.has("lotteryNumber")) {
                String kjhmString = mRecordItem.getString("lotteryNumber");
                List<String> styleList = new ArrayList<String>();
                // Emphasises characters 0 up to but not including 4. With a shorter number,
                // setSpan throws inside makeformatString and only the theme style stays.
                styleList.add("0,4");
                predictionRecordDetailKjhm.setText(makeformatString(kjhmString, styleList));
            } else {
                predictionRecordDetailKjhm.setText("未开奖");
            }
            if(mRecordItem.has("validateResult")) {
                Integer validateResult = mRecordItem.getInt("validateResult");
                // Any other value leaves this view's text and colour untouched.
                if(validateResult.equals(0)) {
                    predictionValidateResult.setText("X");
                    predictionValidateResult.setTextColor(Color.parseColor("#9B9B9B"));
                } else if(validateResult.equals(1)) {
                    predictionValidateResult.setText("√");
                    predictionValidateResult.setTextColor(Color.parseColor("#FF0000"));
                    predictionTypeName.setTextColor(Color.parseColor("#FF0000"));
                } else if(validateResult.equals(2)) {
                    predictionValidateResult.setText("?");
                    predictionValidateResult.setTextColor(Color.parseColor("#9B9B9B"));
                }
            } else {
                predictionValidateResult.setText("?");
                predictionValidateResult.setTextColor(Color.parseColor("#9B9B9B"));
                // This overwrites the text set above, so an item without validateResult shows 待验证
                // even when it has a lotteryNumber.
                predictionRecordDetailKjhm.setText("待验证");
            }

            if(mRecordItem.has("lotteryNumber")) {
                // This name is a placeholder. It is replaced below when numStr parses with a
                // non-empty title, and hidden when the title is empty.
                predictionTypeName.setText("【" + mRecordItem.getString("lotteryNumber") + "】");
            }

            if(mRecordItem.has("numStr")) {
                String numStr = mRecordItem.getString("numStr");
                if("未发表".equals(numStr)) {
                    predictionContentNo.setVisibility(View.VISIBLE);
                    predictionContentYes.setVisibility(View.GONE);
                    predictionContentYst.setVisibility(View.GONE);
                } else {
                    // getBoolean throws when charge_fee is missing. The outer catch then ends the
                    // bind early, with the layouts left as before.
                    Boolean chargeFee = mRecordItem.getBoolean("charge_fee"); //是否充值可看
                    if(chargeFee) {
                        predictionContentYes.setVisibility(View.GONE);
                        predictionContentNo.setVisibility(View.GONE);
                        predictionContentYst.setVisibility(View.VISIBLE);

                        String predictionInfoNumStrTemp = mRecordItem.getString("predictionInfoNumStrTemp");
                        String typeString = "yc_record_ckButton_span\">";
                        // Takes the text between the span marker and the next closing tag; for
                        // example, for ...yc_record_ckButton_span">10</span> the price shown is
                        // 10.
                        int indexBegin = predictionInfoNumStrTemp.indexOf(typeString) + typeString.length();
                        // indexBegin minus the marker length is the marker's own start, so the
                        // closing tag found is the first one after the marker.
                        int indexEnd = predictionInfoNumStrTemp.indexOf("</span>", indexBegin - typeString.length());
                        String buyFeedMoney = predictionInfoNumStrTemp.substring(indexBegin, indexEnd);
                        predictionThePaidFeedMoney.setText(buyFeedMoney);

                        // On a tap, doAfterLogin opens the buy screen with the logged-in user, the
                        // record's creator as payee, and its feedId and price.
                        predictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                            @Override
                            protected void doAfterLogin(View v) {
                                try {
                                    CommUser mUser = CommConfig.getConfig().loginedUser;
                                    Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
                                    intent.putExtra("user", mUser);
                                    intent.putExtra("payToUserId", mRecordItem.getString("creatorId"));
                                    intent.putExtra("feedId", mRecordItem.getString("feedId"));
                                    // payCoins comes from thePaidFeedMoney, not from the price
                                    // text cut out above. A missing key throws and is only logged,
                                    // so no screen opens.
                                    intent.putExtra("payCoins", mRecordItem.getString("thePaidFeedMoney"));
                                    mContext.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        predictionIsBuy.setVisibility(View.GONE);
                        predictionIsVip.setVisibility(View.GONE);
                    } else {
                        Boolean buyFeed = false; //是否购买了该推单
                        // Each flag is read only when present and non-empty, otherwise it is
                        // false. getBoolean also accepts the strings "true" and "false"; any other
                        // value throws into the outer catch.
                        if(mRecordItem.has("buy_feed") && !TextUtils.isEmpty(mRecordItem.getString("buy_feed"))) {
                            buyFeed = mRecordItem.getBoolean("buy_feed");
                        }
                        Boolean masterMonthly = false; //是否大神包月
                        if(mRecordItem.has("master_monthly") && !TextUtils.isEmpty(mRecordItem.getString("master_monthly"))) {
                            masterMonthly = mRecordItem.getBoolean("master_monthly");
                        }
                        // A bought feed shows only the bought badge even when monthly is also
                        // true. The monthly badge shows only when the feed is not bought.
                        if(buyFeed) { //是否购买了该推单
                            predictionIsVip.setVisibility(View.GONE);
                            predictionIsBuy.setVisibility(View.VISIBLE);
                        } else if(masterMonthly) { //是否大神包月
                            predictionIsVip.setVisibility(View.VISIBLE);
                            predictionIsBuy.setVisibility(View.GONE);
                        } else {
                            predictionIsVip.setVisibility(View.GONE);
                            predictionIsBuy.setVisibility(View.GONE);
                        }
                        predictionContentYes.setVisibility(View.VISIBLE);
                        predictionContentNo.setVisibility(View.GONE);
                        predictionContentYst.setVisibility(View.GONE);
                    }

                    // Strips one badge marker before parsing, checking the bought marker first;
                    // the badge itself is shown by the image views above.
                    if(numStr.contains("<div class=\"yc_record_ygm_bz\">已购</div>")) {
                        numStr = numStr.replace("<div class=\"yc_record_ygm_bz\">已购</div>", "");
                    } else if(numStr.contains("<div class=\"yc_record_ygm_bz\">包月</div>")) {
                        numStr = numStr.replace("<div class=\"yc_record_ygm_bz\">包月</div>", "");
                    }
                    List<Map> numStrList = ReadxmlByDom.readStringXmlOut(numStr);
                    // Only the first parsed entry is drawn. An empty result leaves the name and
                    // content as they were set earlier.
                    if(numStrList.size() > 0) {
                        Map mapTemp = numStrList.get(0);
                        String title = (String) mapTemp.get("title");
                        if(TextUtils.isEmpty(title)) {
                            predictionTypeName.setVisibility(View.GONE);
                        } else {
                            predictionTypeName.setVisibility(View.VISIBLE);
                            predictionTypeName.setText(title);
                            String titleTrue = (String) mapTemp.get("titleTrue");
                            // A titleTrue of "1" marks a hit in red; the reset at the top of the
                            // bind undoes this for the next item.
                            if("1".equals(titleTrue)) { //命中
                                predictionTypeName.setTextColor(Color.parseColor("#FF0000"));
                            }
                        }
                        String string = (String) mapTemp.get("string");
                        // Each entry is a "start,end" string of character offsets for
                        // makeformatString.
                        List<String> styleList = (List<String>) mapTemp.get("stringStyleList");
                        predictionTypeContent.setText(makeformatString(string, styleList));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the bind ends it here after logging. The remaining views keep what
            // this or an earlier bind set.
            e.printStackTrace();
        }
    }

    /**
     * 按主题设置整体样式，并按样式列表（"起,止"）标出强调部分
     */
    public SpannableString makeformatString(String str, List<String> styleList) {
        Log.d("makeformatString", str);
        SpannableString spanString = new SpannableString(str);
        try {
            // The base style over the whole text follows the global theme name. Only "NightTheme"
            // selects the night style; every other value selects the normal one.
            if("NightTheme".equals(Constants.theme)) {
                spanString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_night), 0, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_normal), 0, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for(String temp : styleList) {
                // For example, "0,4" gives start 0 and end 4, which emphasises characters 0 to 3.
                // A missing comma, non-numbers or out-of-range offsets throw; this stops the
                // remaining ranges but keeps the spans already set.
                String[] styleArry = temp.split(",");
                int start = Integer.parseInt(styleArry[0]);
                int end = Integer.parseInt(styleArry[1]);
                spanString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_emphasize), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanString;
    }
}
