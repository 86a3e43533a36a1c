/*
 * Shows a weekly prediction ranking as a child list fragment, chosen by prediction type and draw
 * week. onCreateView reads the user and lottery from the arguments, builds the type buttons from
 * Constants.PREDICTIONSETTINGLIST and starts an asynchronous fetch of the week list. When the
 * fetch returns, the spinner is filled and set to position 1, and its callback loads the first
 * list. Later, the type buttons, the previous/next week buttons and the spinner each rebuild the
 * argument bundle from the shared fields (predictionTypeId, dateFrom, selectWeekPosition) and
 * replace the child fragment through addFragment.
 */
package com.galtarex.list;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtarex.util.CommunityUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tab that lists predictions week by week. One row of buttons picks the prediction type and a
 * spinner with previous/next buttons picks the week. Each change puts a new ListUserInfoFragment
 * in the list container in place of the previous one.
 */
public class PredictionWeekListTabFragment extends BaseFragment{
    public View mRootView;
    protected CommunitySDK mCommunitySDK;
    CommUser mUser;

    /**
     * Fixed list type, count and page type passed unchanged into every ListUserInfoFragment
     * bundle.
     */
    Integer listType = 3;
    String lottery = null;
    /**
     * Starts at 0, the id given to the overall-ranking button, so the first list matches the
     * button highlighted at creation.
     */
    Integer predictionTypeId = 0;
    /**
     * Start date of the chosen week, cut from the week text before the "~"; it stays null until a
     * week is selected, so type clicks made before then send a null LIST_DATEFROM.
     */
    String dateFrom = null;
    Integer count = 20;
    String pageType = "ycbd1";

    private LinearLayout week_select_layout;
    private LinearLayout prediction_type_zb_list_layout;
    private TextView last_week_bt;
    private Spinner select_week_spinner;
    private TextView next_week_bt;
    /**
     * Every type button in display order, the overall button first, so a click can reset all of
     * them before highlighting one.
     */
    List<TextView> predictionTypeList = new ArrayList<>();
    /**
     * Week texts in server order; a higher index is an older week, because the "上一周" button
     * increments the position. While empty, both week buttons fail their bounds checks and do
     * nothing.
     */
    String[] mWeekArray = {};
    /**
     * Starts at 1 to match the spinner's initial setSelection(1).
     */
    Integer selectWeekPosition = 1;
    /** Position whose selection callback was already handled by the week buttons, or -1. */
    int skipSelectPosition = -1;

    /**
     * Child fragment manager, assigned in initPredectionTypeBt; addFragment needs it, so that
     * method must run before any list is shown.
     */
    protected FragmentManager mFragmentManager = null;
    ListUserInfoFragment listUserInfoFragment=null;

    protected boolean isCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    /**
     * Logs and sends the analytics event on every visibility change, both when the tab is shown
     * and when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MobclickAgent", this.getClass().getName()+"——>event_prediction_load");
        MobclickAgent.onEvent(this.getContext(),"event_prediction_load","loading:"+ this.getClass().getName());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must exist; a missing bundle throws a NullPointerException here.
        // ItemSelectedListenerImpl later reuses this same bundle, so LIST_USER and LIST_LOTTERY
        // come from whoever created the fragment.
        Bundle bundle = getArguments();
        this.mUser = bundle.getParcelable("LIST_USER");
        lottery = bundle.getString("LIST_LOTTERY");

        mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_week_list_frgm_layout"),
                container, false);
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());

        // Views must be found before buttons are added to their layout, and the fetch goes last
        // because its callback uses the spinner.
        initView();
        initPredectionTypeBt();
        getPredictionWeekListKjxxList();
        return mRootView;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_week_list_frgm_layout");
    }

    private void initView(){
        last_week_bt = (TextView)this.mRootView.findViewById(ResFinder.getId("last_week_bt"));
        last_week_bt.setOnClickListener(moveWeekBtClick);
        week_select_layout = (LinearLayout)this.mRootView.findViewById(ResFinder.getId("week_select_layout"));
        select_week_spinner = (Spinner)this.mRootView.findViewById(ResFinder.getId("select_week_spinner"));
        next_week_bt = (TextView)this.mRootView.findViewById(ResFinder.getId("next_week_bt"));
        next_week_bt.setOnClickListener(moveWeekBtClick);
        prediction_type_zb_list_layout = (LinearLayout)this.mRootView.findViewById(ResFinder.getId("prediction_type_zb_list_layout"));
    }

    /**
     * When the settings list is not loaded yet, it only triggers loading and adds no buttons at
     * all, so the tab has no type row until a later creation.
     */
    private void initPredectionTypeBt(){
        mFragmentManager = getChildFragmentManager();
        try {
            if(Constants.PREDICTIONSETTINGLIST==null){
                CommunityUtil.initPredictionSetting(getContext(),mCommunitySDK);
            }else{
                //总榜
                TextView zb_bt = new TextView(getContext());
                // Fifty dp converted to pixels gives the height of each button; one LayoutParams
                // object is shared by all of them.
                Integer  dpResult = 50;
                dpResult = CommonUtils.dip2px(getContext(), dpResult);

                LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpResult);
                zb_bt.setLayoutParams(layoutParams);
                zb_bt.setGravity(Gravity.CENTER);
                zb_bt.setTextSize(16);
                //初始化是总榜，默认选中
                zb_bt.setTextColor(Color.parseColor("#EC292D"));
                zb_bt.setBackgroundColor(Constants.getBgColorByTheme3());

                zb_bt.setText("总榜");
                // Id 0 marks the overall ranking and becomes predictionTypeId when it is clicked.
                zb_bt.setId(0);
                zb_bt.setOnClickListener(predectionTypeBtClick);
                prediction_type_zb_list_layout.addView(zb_bt);
                predictionTypeList.add(zb_bt);
                for(int i=0;i<Constants.PREDICTIONSETTINGLIST.length();i++){
                    JSONObject predectionSetting = Constants.PREDICTIONSETTINGLIST.getJSONObject(i);

                    TextView typeBt = new TextView(this.getContext());
                    typeBt.setLayoutParams(layoutParams);
                    typeBt.setGravity(Gravity.CENTER);
                    typeBt.setTextSize(16);
                    typeBt.setTextColor(Constants.getTextColorByTheme());
                    typeBt.setText(predectionSetting.getString("name"));

                    // Each type button's view id is the setting's "id", which the click handler
                    // reads back as predictionTypeId.
                    typeBt.setId(predectionSetting.getInt("id"));
                    typeBt.setOnClickListener(predectionTypeBtClick);
                    prediction_type_zb_list_layout.addView(typeBt);
                    predictionTypeList.add(typeBt);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作周对象，获取上一周与下一周开奖时间
     */
    private View.OnClickListener moveWeekBtClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            TextView v_view = (TextView) v;
            boolean moveflag = false;
            // The bounds checks keep the position inside the array: "上一周" stops at the last
            // (oldest) index and "下一周" stops at 0, so a click at a limit changes nothing.
            if("上一周".equals(v_view.getText())&&selectWeekPosition<mWeekArray.length-1){
                selectWeekPosition ++;
                moveflag = true;
            }else if("下一周".equals(v_view.getText())&&selectWeekPosition>0&&mWeekArray.length>0){
                selectWeekPosition --;
                moveflag = true;
            }

            if(moveflag){
                String weekStr = mWeekArray[selectWeekPosition];
                // Programmatic setSelection also fires onItemSelected; recording the position lets
                // that callback return early instead of replacing the list a second time.
                skipSelectPosition = selectWeekPosition;
                select_week_spinner.setSelection(selectWeekPosition);
                String g_date = weekStr;
                // Keeps the text before the "~": for "A~B" dateFrom is "A". A week text without
                // "~" makes indexOf return -1 and substring throw, which this listener does not
                // catch.
                dateFrom = g_date.substring(0,g_date.indexOf("~"));
                // A fresh bundle, so LIST_USER and LIST_LOTTERY are copied from the fields rather
                // than taken from the arguments.
                Bundle bundle = new Bundle();
                bundle.putParcelable("LIST_USER", mUser);
                bundle.putInt("LIST_TYPE ", listType);
                bundle.putString("LIST_LOTTERY", lottery);
                bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
                bundle.putString("LIST_DATEFROM", dateFrom);
                bundle.putInt("LIST_COUNT", count);
                bundle.putString("LIST_PAGE_TYPE", pageType);
                listUserInfoFragment = new ListUserInfoFragment();
                listUserInfoFragment.setArguments(bundle);
                addFragment(ResFinder.getId("list_user_info_zb_fragment_container"), listUserInfoFragment);


                // Grey marks a button that cannot move further: at index 0 no newer week exists,
                // and at the last index no older one.
                if(selectWeekPosition ==0){
                    next_week_bt.setTextColor(Color.GRAY);
                }else{
                    next_week_bt.setTextColor(Color.RED);
                }

                if(selectWeekPosition ==mWeekArray.length-1){
                    last_week_bt.setTextColor(Color.GRAY);
                }else{
                    last_week_bt.setTextColor(Color.RED);
                }
            }
        }
    };

    private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            TextView thisBt = (TextView)v;
            // Resets every type button first, so only the clicked one stays highlighted.
            for (int j=0;j<predictionTypeList.size();j++){
                TextView predectionTpyeBt = predictionTypeList.get(j);
                predectionTpyeBt.setTextColor(Constants.getTextColorByTheme());
                predectionTpyeBt.setBackgroundColor(Color.TRANSPARENT);
            }
            //选中
            thisBt.setTextColor(Color.parseColor("#EC292D"));
            thisBt.setBackgroundColor(Constants.getBgColorByTheme3());

            Bundle bundle = new Bundle();
            bundle.putParcelable("LIST_USER", mUser);
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putString("LIST_LOTTERY", lottery);
            // Takes the type from the clicked view's id while keeping the current dateFrom, so
            // changing type keeps the chosen week.
            predictionTypeId = v.getId();
            bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
            bundle.putString("LIST_DATEFROM", dateFrom);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(bundle);
            addFragment(ResFinder.getId("list_user_info_zb_fragment_container"), listUserInfoFragment);
        }
    };
    
    /**
     * 获取各周的开奖信息列表
     */
    public void getPredictionWeekListKjxxList() {
        try {
            // The result arrives in a callback; until then the spinner is empty and the week
            // buttons do nothing.
            this.mCommunitySDK.predictionWeekListKjxxList(lottery, new Listeners.SimpleFetchListener<JsonResponse>() {
                @Override public void onStart() {

                }

                @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
                @Override
                public void onComplete(JsonResponse response) {
                    // Goes on only when NetworkUtils.handleResponseCheck returns false; otherwise
                    // the spinner stays empty.
                    if(!NetworkUtils.handleResponseCheck(response)) {
                        try {
                            JSONObject dataJson = response.mJsonObject;
                            if (dataJson == null || !dataJson.has("kjxxList")) {
                                return;
                            }

                            JSONArray week_list = dataJson.getJSONArray("kjxxList");
                            // Replaces the whole array, so the positions used by the buttons and
                            // the spinner refer to the new list.
                            mWeekArray = new String[week_list.length()];
                            for (int i = 0; i < week_list.length(); i++) {
                                JSONObject week_obj = (JSONObject) week_list.get(i);
                                // Removes the span markup that wraps part of the text, so the
                                // spinner shows plain text and the "~" split sees plain dates.
                                String weekStr = week_obj.getString("text").replace("<span style=\"color:#f25e58\">","").replace("</span>","");
                                mWeekArray[i] = weekStr;
                            }

                            // A null context means the fragment is no longer attached, so no
                            // adapter is built; mWeekArray is still replaced.
                            if (getContext() != null){
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item_one, mWeekArray);
                                /**
                                 * 为适配器设置下拉列表下拉时的菜单样式。
                                 */
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                /**
                                 * 将适配器添加到下拉列表上
                                 */
                                select_week_spinner.setAdapter(adapter);
                                /**
                                 * 为下拉列表设置响应，这个是响应菜单被选中
                                 */
                                select_week_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
                                //初始化为上一周开奖信息
                                select_week_spinner.setSelection(1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ItemSelectedListenerImpl implements  AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent,
                                   View view, int position, long id) {
            // Consumes the one skip set by a week button, so the next real selection of that
            // position is handled normally.
            if(position == skipSelectPosition){
                skipSelectPosition = -1;
                return;
            }
            Object weekObj = parent.getItemAtPosition(position);
            String weekStr = weekObj.toString();
            // Keeps selectWeekPosition in step with the spinner, so the next week-button click
            // moves from here.
            selectWeekPosition = position;
            String g_date = weekStr;
            dateFrom = g_date.substring(0,weekStr.indexOf("~"));
            // Writes into the fragment's own arguments bundle, so the user and lottery stay in it
            // while the other keys are overwritten on each selection.
            Bundle bundle = getArguments();
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
            bundle.putString("LIST_DATEFROM", dateFrom);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(bundle);
            addFragment(ResFinder.getId("list_user_info_zb_fragment_container"), listUserInfoFragment);


            // Same button greying as the week buttons use, based on the newly selected position.
            if(selectWeekPosition ==0){
                next_week_bt.setTextColor(Color.GRAY);
            }else{
                next_week_bt.setTextColor(Color.RED);
            }

            if(selectWeekPosition ==mWeekArray.length-1){
                last_week_bt.setTextColor(Color.GRAY);
            }else{
                last_week_bt.setTextColor(Color.RED);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public void addFragment(int id, Fragment fragment){
        // replace removes the previous list from the container before adding the new one, and the
        // class name is used as the tag. commitAllowingStateLoss lets the commit go through even
        // after the state has been saved, at the risk of the change being lost.
        mFragmentManager.beginTransaction().replace(id, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Returns an instance with no arguments; the caller must set a bundle with LIST_USER and
     * LIST_LOTTERY before the view is created.
     */
    public static PredictionWeekListTabFragment getPredictionWeekListTabFragment() {
        return new PredictionWeekListTabFragment();
    }
}
