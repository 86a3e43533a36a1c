/*
 * Drives a feed screen with three tabs, an issue-number spinner and a filter dialog, and turns
 * each user choice into presenter settings followed by a reload from the server. initAdapter
 * builds the header, wires the listeners and starts loadTimeList, whose asynchronous result fills
 * the spinner; picking an item hands its parsed serial to the presenter. The filter dialog is
 * built on first open and reused; its type and charge buttons edit typeIdList and isChargeFlag at
 * once and mirror the list into Constants.TYPEIDLIST. The presenter only receives them when the
 * confirm action runs, from its button or from cancelling the dialog. showTab is the shared tab
 * index that the tab handlers, the spinner handler and the login view logic all read.
 */
package com.galtarex.prediction;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtarex.util.CommunityUtil;
import com.galtarex.util.SerUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed fragment whose header offers tab switching, serial selection and type or charge filtering,
 * with a login prompt shown only on tab 2.
 */
public class PredictionFragment extends PostBtnAnimFragment<PredictionFeedPresenter> {

    /**
     * Tab backgrounds come in pairs per tab, with y as the selected look and n as the unselected
     * one; setButtonSelect assigns them, so they must be loaded before it first runs.
     */
    protected Drawable bgDrawable1y;
    protected Drawable bgDrawable2y;
    protected Drawable bgDrawable3y;
    protected Drawable bgDrawable1n;
    protected Drawable bgDrawable2n;
    protected Drawable bgDrawable3n;
    /**
     * bgDrawableYes and bgDrawableNo are single shared instances, and typeClickListener relies on
     * that: it tells a selected type button apart by comparing its background with bgDrawableYes.
     */
    protected Drawable bgDrawableYes;
    protected Drawable bgDrawableNo;

    protected TextView predictionBtnRank;
    protected TextView predictionBtnStream;
    protected TextView predictionBtnFriends;

    /**
     * Icon shown at the right of the filter button: sximg_on while any filter is active, sximg_off
     * otherwise.
     */
    protected Drawable sximg_on;
    protected Drawable sximg_off;
    protected TextView predictionBtnSelect;

    /**
     * Built on the first click of the filter button and kept for the fragment's life, so button
     * states survive between openings.
     */
    protected AlertDialog predictionTypeSearchDialog = null;
    protected LinearLayout predictionSelectPredictionTypeIds;
    protected Button predictionTypeIdsClose;
    protected Button predictionTypeIdsReset;
    protected Button predictionTypeIdsConfirm;

    protected TextView typeBtn1;
    protected TextView typeBtn2;
    protected TextView typeBtn3;
    protected TextView typeBtn4;
    protected TextView typeBtn5;
    protected TextView typeBtn6;
    protected TextView typeBtn7;
    protected TextView typeBtn8;
    protected TextView typeBtn9;
    protected TextView typeBtn10;
    protected TextView typeBtn11;
    protected TextView typeBtn12;
    protected TextView typeBtn13;
    protected TextView typeBtn14;
    protected TextView typeBtn15;
    protected TextView typeBtn16;
    protected TextView typeBtn17;
    protected TextView typeBtn18;
    protected TextView typeBtn19;
    protected TextView typeBtn20;
    protected TextView typeBtn21;
    protected TextView typeBtn22;
    protected TextView typeBtn23;
    protected TextView typeBtn24;
    protected TextView typeBtn25;

    /**
     * Raw list of type flag strings taken from Constants.TYPENAMEMAP; the same object is published
     * as Constants.TYPEIDLIST, and reset replaces it with a new list rather than clearing it.
     */
    List typeIdList;

    protected TextView isChargeAllBtn;
    protected TextView isChargeTrueBtn;
    protected TextView isChargeFalseBtn;
    /**
     * Stays null until a charge button or reset sets it to "", "2" or "3"; only "2" and "3" count
     * as an active filter.
     */
    String isChargeFlag;

    Spinner serialSpinner;
    /**
     * Time of the last successful serial list parse, read by reloadSerial; null means the list has
     * never loaded, which suppresses the reload check.
     */
    protected Date serialLastLoadTime=null;

    /**
     * Current tab: 0, 1 or 2, matching the rank, stream and friends buttons.
     */
    protected int showTab = 0;

    private View mLoginHolder;

    /**
     * Lets the parent set up its own presenters first, then returns a feed presenter bound to this
     * fragment.
     */
    @Override
    protected PredictionFeedPresenter createPresenters() {
        super.createPresenters();
        return new PredictionFeedPresenter(this);
    }

    /**
     * Offline, ends the refresh indicator and shows cached rows from the local database; online,
     * asks the presenter for the next page.
     */
    @Override
    protected void loadMoreFeed() {
        if(!DeviceUtils.isNetworkAvailable(getActivity())){
            onRefreshEnd();
            mPresenter.loadDataFromDB();
        }else{
            mPresenter.fetchNextPageData();
        }
    }

    /**
     * 判断是否需要重载下拉列表
     */
    public void reloadSerial(){
        // Reloads only when the last load happened before 21:01:00 and the current time is after
        // it, comparing time of day alone. Zero-padded HH:mm:ss strings sort like the times they
        // hold, so compareTo works. Example: last load 20:59:30, now 21:05:00 gives "20:59:30" <
        // "21:01:00" and "21:05:00" > "21:01:00", so the list reloads.
        try {
            boolean reload = false;
            if(serialLastLoadTime != null) {
                String timeLast = SerUtils.date2string(serialLastLoadTime, "HH:mm:ss");
                String timeNow = SerUtils.date2string(Calendar.getInstance().getTime(), "HH:mm:ss");
                if (timeLast.compareTo("21:01:00") < 0 && timeNow.compareTo("21:01:00") > 0) {
                    reload = true;
                }
            }
            if(reload){
                loadTimeList();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the header view and wires every control before calling the parent's initAdapter last.
     */
    @Override
    public void initAdapter() {
        // The header is inflated without a parent and later inserted at index 0 of mLinearLayout,
        // so it sits above the feed.
        View topHeadView = LayoutInflater.from(getActivity()).inflate(ResFinder.getLayout("prediction_search_header_view"), null);
        if(mPresenter!=null) {
            // Clears any serial left from an earlier load, so nothing is filtered by serial until
            // the spinner reports a selection.
            mPresenter.setSerial(null);
        }

        mLoginHolder = findViewById(ResFinder.getId("umeng_comm_login"));
        findViewById(ResFinder.getId("umeng_comm_tologin")).setOnClickListener(gotoLoginListener);

        // Drawables are loaded before setButtonSelect runs below; otherwise the tab buttons would
        // get null backgrounds.
        bgDrawable1y = getResources().getDrawable(R.drawable.yctitleshape1);
        bgDrawable1n = getResources().getDrawable(R.drawable.yctitleshape1no);
        bgDrawable2y = getResources().getDrawable(R.drawable.yctitleshape2yes);
        bgDrawable2n = getResources().getDrawable(R.drawable.yctitleshape2);
        bgDrawable3y = getResources().getDrawable(R.drawable.yctitleshape3yes);
        bgDrawable3n = getResources().getDrawable(R.drawable.yctitleshape3);

        bgDrawableYes = getResources().getDrawable(R.drawable.screening_yes);
        bgDrawableNo = getResources().getDrawable(R.drawable.screening_no);
        sximg_off = getResources().getDrawable(R.drawable.sxno);
        sximg_on = getResources().getDrawable(R.drawable.sxyes);

        /**
         * 类别0
         */
        predictionBtnRank = (TextView) topHeadView.findViewById(R.id.prediction_btn_rank);
        predictionBtnStream = (TextView) topHeadView.findViewById(R.id.prediction_btn_stream);
        predictionBtnFriends = (TextView) topHeadView.findViewById(R.id.prediction_btn_friends);
        setButtonSelect();
        /**
         * 筛选
         */
        predictionBtnSelect = (TextView)topHeadView.findViewById(R.id.prediction_btn_select);
        /**
         * 期号spinner
         */
        serialSpinner = (Spinner)topHeadView.findViewById(R.id.lottery_serial_spinner);
        // The listener is attached before loadTimeList so that the selection made when its
        // asynchronous result arrives reaches the presenter.
        serialSpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        loadTimeList();

        // The list is created only once, so filters chosen before a rebuild of the header survive
        // it and drive the indicator below.
        if (typeIdList==null) {
            typeIdList = new ArrayList();
        }
        // A dialog left over from an earlier build is hidden, not discarded, so its button states
        // stay in line with typeIdList.
        if(predictionTypeSearchDialog!=null) {
            predictionTypeSearchDialog.hide();
        }
        Constants.TYPEIDLIST = typeIdList;

        if(predictionBtnRank!=null) {
            // Each tab handler does nothing when its tab is already active, so a repeated tap does
            // not reload the feed.
            predictionBtnRank.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(showTab != 0) {
                        // Leaving for tab 0 or 1 hides the login prompt that tab 2 may have shown.
                        hideLoginView();
                        showTab = 0;
                        setButtonSelect();
                        mPresenter.loadDataFromServer(showTab);
                    }
                }
            });

            predictionBtnStream.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(showTab != 1) {
                        hideLoginView();
                        showTab = 1;
                        setButtonSelect();
                        mPresenter.loadDataFromServer(showTab);
                    }
                }
            });

            predictionBtnFriends.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(showTab != 2) {
                        showTab = 2;
                        setButtonSelect();
                        // The server load still runs when the user is not logged in; showLoginView
                        // clears the list and shows the prompt over it.
                        if(!CommonUtils.isLogin(getContext())) {
                            showLoginView();
                        }
                        mPresenter.loadDataFromServer(showTab);
                    }
                }
            });
            predictionBtnSelect.setOnClickListener(predictionSearchClick);
        }

        mLinearLayout.addView(topHeadView, 0);

        // Marks the filter button red with "已筛选" when any type is chosen or isChargeFlag is "2" or
        // "3", and black with "筛选" otherwise; the type and charge handlers repeat the same test.
        if((typeIdList != null && typeIdList.size() > 0) || "2".equals(isChargeFlag) || "3".equals(isChargeFlag)) {
            predictionBtnSelect.setTextColor(Color.RED);
            // setCompoundDrawables draws nothing unless bounds are set, so bounds come from the
            // drawable's minimum size first.
            sximg_on.setBounds(0, 0, sximg_on.getMinimumWidth(), sximg_on.getMinimumHeight());
            predictionBtnSelect.setCompoundDrawables(null, null, sximg_on, null);
            predictionBtnSelect.setText("已筛选");
        }else{
            predictionBtnSelect.setTextColor(Color.BLACK);
            sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
            predictionBtnSelect.setCompoundDrawables(null, null, sximg_off, null);
            predictionBtnSelect.setText("筛选");
        }
        super.initAdapter();
    }

    /**
     * 加载期号
     */
    public void loadTimeList(){
        try {
            // Requests the serial list asynchronously; the spinner is filled only in the callback,
            // and a failed or empty response leaves the previous entries in place.
            CommunityUtil.getCommSDK(getContext()).fetchLsKjData(Constants.LOTTERY, 5, new Listeners.SimpleFetchListener<Response>() {
                @Override
                public void onComplete(Response response) {
                    // handleResponseComm returning true ends the callback without touching the
                    // spinner or the load time.
                    if (NetworkUtils.handleResponseComm(response)) {
                        return;
                    }
                    if (response.mJsonObject != null) {
                        Log.d("fetchLsKjData===============",response.mJsonObject.toString());
                        try {
                            JSONArray array = response.mJsonObject.getJSONObject("data").getJSONArray("kjxxList");

                            Calendar calendar = Calendar.getInstance();
                            // The load time is stored before the items are built, so a later parse
                            // failure still counts as a load for reloadSerial.
                            serialLastLoadTime = calendar.getTime();

                            SpannableString[] SpinnerItems = new SpannableString[array.length()];
                            for(int i=0;i<array.length();i++){
                                JSONObject json = (JSONObject)array.get(i);

                                // Each label is "第" + serial + "期 " followed by the kjhm value;
                                // ItemSelectedListenerImpl later reads the serial back out between
                                // "第" and "期".
                                String labelHead = "第"+json.getString("serial")+"期 ";
                                List<String> formart = new ArrayList();
                                // When kjhm is not "待开奖", the four characters after the header get
                                // the emphasis style. Example: serial "123" gives the header
                                // "第123期 " of length 6, so the range is "6,10".
                                if(!"待开奖".equals(json.getString("kjhm"))) {
                                    int pos1 = labelHead.length();
                                    int pos2 = pos1 + 4;
                                    formart.add(pos1 + "," + pos2);
                                }
                                SpinnerItems[i]=makeformatString(getContext(),labelHead + json.getString("kjhm"),formart);
                            }
                            ArrayAdapter<SpannableString> lottery_serial = new ArrayAdapter<SpannableString>(getContext(),
                                    R.layout.my_spinner, SpinnerItems);
                            lottery_serial.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter and selecting position 0 leads the spinner to
                            // report a selection, which loads the feed for the newest entry.
                            serialSpinner.setAdapter(lottery_serial);
                            serialSpinner.setSelection(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 期号spinner 选中事件
     */
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
            // toString on the SpannableString drops the styling and keeps the plain label.
            String sInfo = adapterView.getItemAtPosition(position).toString();
            Log.d("onItemSelected===","position="+position+",sInfo="+sInfo);
            // Takes the text between the first "第" and the first "期"; both come from the header,
            // so a kjhm containing either character does not shift the result. Example: "第123期
            // ..." yields "123".
            String serial = sInfo.substring(sInfo.indexOf("第") + 1, sInfo.indexOf("期"));

            mPresenter.setSerial(serial);
            mPresenter.loadDataFromServer(showTab);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * Gives the tab at showTab the selected background and white text, and every other tab the
     * unselected background and black text; any other showTab value changes nothing.
     */
    public void setButtonSelect(){
        if(showTab == 0) {
            predictionBtnRank.setBackgroundDrawable(bgDrawable1y);
            predictionBtnRank.setTextColor(Color.WHITE);
            predictionBtnStream.setBackgroundDrawable(bgDrawable2n);
            predictionBtnStream.setTextColor(Color.BLACK);
            predictionBtnFriends.setBackgroundDrawable(bgDrawable3n);
            predictionBtnFriends.setTextColor(Color.BLACK);
        }else if(showTab == 1) {
            predictionBtnRank.setBackgroundDrawable(bgDrawable1n);
            predictionBtnRank.setTextColor(Color.BLACK);
            predictionBtnStream.setBackgroundDrawable(bgDrawable2y);
            predictionBtnStream.setTextColor(Color.WHITE);
            predictionBtnFriends.setBackgroundDrawable(bgDrawable3n);
            predictionBtnFriends.setTextColor(Color.BLACK);
            predictionBtnFriends.setTextColor(Color.BLACK);
        }else if(showTab == 2) {
            predictionBtnRank.setBackgroundDrawable(bgDrawable1n);
            predictionBtnRank.setTextColor(Color.BLACK);
            predictionBtnStream.setBackgroundDrawable(bgDrawable2n);
            predictionBtnStream.setTextColor(Color.BLACK);
            predictionBtnFriends.setBackgroundDrawable(bgDrawable3y);
            predictionBtnFriends.setTextColor(Color.WHITE);
        }
    }

    /**
     * 按 "起始,结束" 位置列表设置强调样式
     */
    public SpannableString makeformatString(Context context, String text, List<String> style) {
        SpannableString ss = new SpannableString(text);
        try {
            // Setting the base span first lets each emphasis span added after it take effect over
            // the same characters.
            ss.setSpan(new TextAppearanceSpan(context, R.style.order_remark_normal), 0,
                    text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (String pos : style) {
                // Each entry must hold two integers split by a comma, with end no greater than the
                // text length; a bad entry or an end past the text throws, and the catch returns
                // the string with the spans set so far.
                String[] posd = pos.split(",");
                int start = Integer.parseInt(posd[0]);
                int end = Integer.parseInt(posd[1]);
                ss.setSpan(new TextAppearanceSpan(context,
                        R.style.order_remark_emphasize), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * 筛选页面
     */
    public View.OnClickListener predictionSearchClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (predictionTypeSearchDialog == null) {
                predictionTypeSearchDialog = new AlertDialog.Builder(
                        getContext(), AlertDialog.THEME_HOLO_LIGHT).create();
                // The dialog is shown before its window content is replaced, because an
                // AlertDialog installs its own layout when first shown; the findViewById calls
                // below rely on the replaced content being in place.
                predictionTypeSearchDialog.show();
                predictionTypeSearchDialog.getWindow().setGravity(Gravity.CENTER);
                predictionTypeSearchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                predictionTypeSearchDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.prediction_type_search, null));
                // Cancelling with back or an outside touch applies the current choices through the
                // confirm button rather than dropping them.
                predictionTypeSearchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d("onCancel","onCancel");
                        predictionTypeIdsConfirm.performClick();
                    }
                });

                predictionSelectPredictionTypeIds = (LinearLayout) predictionTypeSearchDialog.findViewById(R.id.prediction_select_predictionTypeIds);
                /**
                 * 是否收费筛选
                 */
                isChargeAllBtn = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_is_charge_all);
                isChargeTrueBtn = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_is_charge_true);
                isChargeFalseBtn = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_is_charge_false);
                // One shared handler serves all three charge buttons and tells them apart by
                // identity.
                isChargeAllBtn.setOnClickListener(chargeClickListener);
                isChargeTrueBtn.setOnClickListener(chargeClickListener);
                isChargeFalseBtn.setOnClickListener(chargeClickListener);
                /**
                 * 细分类型筛选初始化
                 */
                typeBtn1 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id1);
                typeBtn2 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id2);
                typeBtn3 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id3);
                typeBtn4 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id4);
                typeBtn5 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id5);
                typeBtn6 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id6);
                typeBtn7 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id7);
                typeBtn8 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id8);
                typeBtn9 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id9);
                typeBtn10 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id10);
                typeBtn11 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id11);
                typeBtn12 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id12);
                typeBtn13 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id13);
                typeBtn14 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id14);
                typeBtn15 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id15);
                typeBtn16 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id16);
                typeBtn17 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id17);
                typeBtn18 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id18);
                typeBtn19 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id19);
                typeBtn20 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id20);
                typeBtn21 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id21);
                typeBtn22 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id22);
                typeBtn23 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id23);
                typeBtn24 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id24);
                typeBtn25 = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_select_type_id25);
                // Every type button shares typeClickListener, which maps its visible text to a
                // flag.
                typeBtn1.setOnClickListener(typeClickListener);
                typeBtn2.setOnClickListener(typeClickListener);
                typeBtn3.setOnClickListener(typeClickListener);
                typeBtn4.setOnClickListener(typeClickListener);
                typeBtn5.setOnClickListener(typeClickListener);
                typeBtn6.setOnClickListener(typeClickListener);
                typeBtn7.setOnClickListener(typeClickListener);
                typeBtn8.setOnClickListener(typeClickListener);
                typeBtn9.setOnClickListener(typeClickListener);
                typeBtn10.setOnClickListener(typeClickListener);
                typeBtn11.setOnClickListener(typeClickListener);
                typeBtn12.setOnClickListener(typeClickListener);
                typeBtn13.setOnClickListener(typeClickListener);
                typeBtn14.setOnClickListener(typeClickListener);
                typeBtn15.setOnClickListener(typeClickListener);
                typeBtn16.setOnClickListener(typeClickListener);
                typeBtn17.setOnClickListener(typeClickListener);
                typeBtn18.setOnClickListener(typeClickListener);
                typeBtn19.setOnClickListener(typeClickListener);
                typeBtn20.setOnClickListener(typeClickListener);
                typeBtn21.setOnClickListener(typeClickListener);
                typeBtn22.setOnClickListener(typeClickListener);
                typeBtn23.setOnClickListener(typeClickListener);
                typeBtn24.setOnClickListener(typeClickListener);
                typeBtn25.setOnClickListener(typeClickListener);
                /**
                 * 关闭筛选 Button
                 */
                predictionTypeIdsClose = (Button)
                    predictionTypeSearchDialog.findViewById(ResFinder.getId("prediction_type_ids_close"));
                // The close action hides the dialog without sending anything to the presenter, but
                // type changes already made remain in typeIdList and Constants.TYPEIDLIST.
                predictionTypeIdsClose.setOnClickListener(predictionTypeIdsCloseClick);
                /**
                 * 重置筛选 Button
                 */
                predictionTypeIdsReset = (Button)
                    predictionTypeSearchDialog.findViewById(ResFinder.getId("prediction_type_ids_reset"));
                predictionTypeIdsReset.setOnClickListener(predictionTypeIdsResetClick);
                /**
                 * 确定筛选 Button
                 */
                predictionTypeIdsConfirm = (Button)
                    predictionTypeSearchDialog.findViewById(ResFinder.getId("prediction_type_ids_confirm"));
                predictionTypeIdsConfirm.setOnClickListener(predictionTypeIdsConfirmClick);
            }
            // Later clicks reuse the hidden dialog, so its buttons still show the last choices.
            predictionTypeSearchDialog.show();
        }
    };

    /**
     * 关闭筛选 Button 动作
     */
    public View.OnClickListener predictionTypeIdsCloseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (predictionTypeSearchDialog != null) {
                predictionTypeSearchDialog.hide();
            }
        }
    };

    /**
     * 重置筛选 Button 动作
     */
    public View.OnClickListener predictionTypeIdsResetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new list object is assigned rather than clearing the old one, so whatever still
            // holds the old list keeps its contents; the reassignment of Constants.TYPEIDLIST
            // below points it at the new one.
            typeIdList = new ArrayList();
            isChargeFlag = "";
            // The "all" charge button is marked selected, matching isChargeFlag "".
            isChargeAllBtn.setBackgroundDrawable(bgDrawableYes);
            isChargeTrueBtn.setBackgroundDrawable(bgDrawableNo);
            isChargeFalseBtn.setBackgroundDrawable(bgDrawableNo);
            typeBtn1.setBackgroundDrawable(bgDrawableNo);
            typeBtn2.setBackgroundDrawable(bgDrawableNo);
            typeBtn3.setBackgroundDrawable(bgDrawableNo);
            typeBtn4.setBackgroundDrawable(bgDrawableNo);
            typeBtn5.setBackgroundDrawable(bgDrawableNo);
            typeBtn6.setBackgroundDrawable(bgDrawableNo);
            typeBtn7.setBackgroundDrawable(bgDrawableNo);
            typeBtn8.setBackgroundDrawable(bgDrawableNo);
            typeBtn9.setBackgroundDrawable(bgDrawableNo);
            typeBtn10.setBackgroundDrawable(bgDrawableNo);
            typeBtn11.setBackgroundDrawable(bgDrawableNo);
            typeBtn12.setBackgroundDrawable(bgDrawableNo);
            typeBtn13.setBackgroundDrawable(bgDrawableNo);
            typeBtn14.setBackgroundDrawable(bgDrawableNo);
            typeBtn15.setBackgroundDrawable(bgDrawableNo);
            typeBtn16.setBackgroundDrawable(bgDrawableNo);
            typeBtn17.setBackgroundDrawable(bgDrawableNo);
            typeBtn18.setBackgroundDrawable(bgDrawableNo);
            typeBtn19.setBackgroundDrawable(bgDrawableNo);
            typeBtn20.setBackgroundDrawable(bgDrawableNo);
            typeBtn21.setBackgroundDrawable(bgDrawableNo);
            typeBtn22.setBackgroundDrawable(bgDrawableNo);
            typeBtn23.setBackgroundDrawable(bgDrawableNo);
            typeBtn24.setBackgroundDrawable(bgDrawableNo);
            typeBtn25.setBackgroundDrawable(bgDrawableNo);

            sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
            predictionBtnSelect.setCompoundDrawables(null, null, sximg_off,null);
            predictionBtnSelect.setTextColor(Color.BLACK);
            predictionBtnSelect.setText("筛选");
            /**
             * 全局变量typeIdList
             */
            Constants.TYPEIDLIST = typeIdList;
        }
    };

    /**
     * 确定筛选 Button 动作
     */
    public View.OnClickListener predictionTypeIdsConfirmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (predictionTypeSearchDialog != null) {
                predictionTypeSearchDialog.hide();
            }
            Constants.TYPEIDLIST = typeIdList;
            // Turns the list into a comma list without spaces. Example: a list holding "3" and "7"
            // prints as "[3, 7]" and becomes "3,7"; an empty list becomes "".
            String ids = typeIdList.toString().replace("[", "").replace("]", "").replace(" ", "");
            mPresenter.setPredictionTypeIds(ids);
            // isChargeFlag is passed as it stands, which is null if no charge button or reset has
            // run yet.
            mPresenter.setIsChargeFlag(isChargeFlag);
            // Uses the overload with no tab argument, unlike the tab and spinner handlers.
            mPresenter.loadDataFromServer();
        }
    };

    /**
     * 细分预测类型筛选Button动作
     */
    View.OnClickListener typeClickListener = new View.OnClickListener() {
        @TargetApi(23)
        @Override
        public void onClick(View v) {
            try {
                TextView btn = (TextView) v;
                /**
                 * 从map中取出类型Flag
                 */
                String flag = Constants.TYPENAMEMAP.get(btn.getText().toString());
                // The shared bgDrawableYes instance marks a selected button, so this check flips
                // the state. remove takes out only the first matching flag, which matches the
                // single add made by the opposite branch.
                if(btn.getBackground().equals(bgDrawableYes)){
                    btn.setBackgroundDrawable(bgDrawableNo);
                    typeIdList.remove(flag);
                }else{
                    btn.setBackgroundDrawable(bgDrawableYes);
                    typeIdList.add(flag);
                }
                if(typeIdList.size() > 0 || "2".equals(isChargeFlag) || "3".equals(isChargeFlag)) {
                    predictionBtnSelect.setTextColor(Color.RED);
                    sximg_on.setBounds(0, 0, sximg_on.getMinimumWidth(), sximg_on.getMinimumHeight());
                    predictionBtnSelect.setCompoundDrawables(null, null, sximg_on,null);
                    predictionBtnSelect.setText("已筛选");
                }else{
                    predictionBtnSelect.setTextColor(Color.BLACK);
                    sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
                    predictionBtnSelect.setCompoundDrawables(null, null, sximg_off,null);
                    predictionBtnSelect.setText("筛选");
                }
                /**
                 * 全局变量typeIdList
                 */
                Constants.TYPEIDLIST = typeIdList;
                Log.d("typeIdList=",typeIdList.toString());
            } catch (Exception e) {
                // Any failure, such as a cast or an unexpected background, is logged by message
                // and leaves the list as it was at that point.
                Log.e("typeBtn_OnClickListener",e.getMessage());
            }
        }
    };

    /**
     * 是否收费筛选Button动作
     */
    View.OnClickListener chargeClickListener = new View.OnClickListener() {
        @TargetApi(23)
        @Override
        public void onClick(View v) {
           try {
               TextView btn = (TextView)v;
               // Buttons are matched by identity with the fields set when the dialog was built; a
               // view that matches none leaves the flag and backgrounds untouched but still
               // refreshes the indicator.
               if(btn == isChargeAllBtn){
                   isChargeFlag = "";
                   isChargeAllBtn.setBackgroundDrawable(bgDrawableYes);
                   isChargeTrueBtn.setBackgroundDrawable(bgDrawableNo);
                   isChargeFalseBtn.setBackgroundDrawable(bgDrawableNo);
               }else if(btn == isChargeTrueBtn){
                   isChargeFlag = "2";
                   isChargeAllBtn.setBackgroundDrawable(bgDrawableNo);
                   isChargeTrueBtn.setBackgroundDrawable(bgDrawableYes);
                   isChargeFalseBtn.setBackgroundDrawable(bgDrawableNo);
               }else if(btn == isChargeFalseBtn){
                   isChargeFlag = "3";
                   isChargeAllBtn.setBackgroundDrawable(bgDrawableNo);
                   isChargeTrueBtn.setBackgroundDrawable(bgDrawableNo);
                   isChargeFalseBtn.setBackgroundDrawable(bgDrawableYes);
               }

               // The indicator test is shared with the type handler, so clearing the last type
               // keeps the red mark while a "2" or "3" charge flag is set.
               if(typeIdList.size() > 0 || "2".equals(isChargeFlag) || "3".equals(isChargeFlag)) {
                   predictionBtnSelect.setTextColor(Color.RED);
                   sximg_on.setBounds(0, 0, sximg_on.getMinimumWidth(), sximg_on.getMinimumHeight());
                   predictionBtnSelect.setCompoundDrawables(null, null, sximg_on,null);
                   predictionBtnSelect.setText("已筛选");
               }else{
                   predictionBtnSelect.setTextColor(Color.BLACK);
                   sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
                   predictionBtnSelect.setCompoundDrawables(null, null, sximg_off,null);
                   predictionBtnSelect.setText("筛选");
               }
               /**
                * 全局变量typeIdList
                */
               Constants.TYPEIDLIST = typeIdList;
               Log.d("typeIdList=",typeIdList.toString());
           } catch (Exception e) {
               Log.e("chargeClickListener",e.getMessage());
           }
        }
    };

    /**
     * Hands the presenter the adapter's own backing list, so changes it makes show after
     * notifyDataSetChanged.
     */
    @Override
    public List<FeedItem> getBindDataSource() {
        return mFeedLvAdapter.getDataSource();
    }

    @Override
    public void notifyDataSetChanged(){
        mFeedLvAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the prompt only on tab 2 and only once the login holder exists; the list is cleared so
     * no feed rows show behind it.
     */
    @Override
    public void showLoginView() {
        if (showTab ==2 && mLoginHolder != null) {
            super.showLoginView();

            clearListView();
            mLoginHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always runs the parent's hide, even when the holder view is missing.
     */
    @Override
    public void hideLoginView() {
        super.hideLoginView();
        if (mLoginHolder != null) {
            mLoginHolder.setVisibility(View.GONE);
        }
    }

    /**
     * 登录按钮
     */
    public View.OnClickListener gotoLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 开始登录时，显示progressDialog,在onComplete中取消dialog
            CommunitySDKImpl.getInstance().login(getActivity(), new LoginListener() {
                @Override
                public void onStart() {
                    // The callback can arrive after the fragment has left its activity or while
                    // the activity is closing; touching the dialog then is skipped.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mProcessDialog.show();
                }

                @Override
                public void onComplete(int status, CommUser commUsers) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // Dismissed whatever the status, so a failed login does not leave the dialog
                    // up.
                    mProcessDialog.dismiss();
                }
            });

        }
    };
}
