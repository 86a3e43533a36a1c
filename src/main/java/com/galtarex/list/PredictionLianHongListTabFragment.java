/*
 * Shows a strip of prediction-type tabs above a child container and swaps the list shown in that
 * container as tabs are clicked. On view creation it reads the user and lottery from the
 * arguments, shows a stored update time, and builds one tab for the miracle list plus one per
 * entry of the shared prediction settings array. It then loads the miracle list by default. Each
 * click highlights the clicked tab and replaces the child with a miracle list for id 0 or a user
 * list for any other id, passing it the list settings held in this fragment's fields.
 */
package com.galtarex.list;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.util.CommunityUtil;
import com.galtarex.util.SerUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionLianHongListTabFragment extends BaseFragment {
    /**
     * Forwarded unchanged to every child list as LIST_TYPE, LIST_COUNT and LIST_PAGE_TYPE; none of
     * these change within this class.
     */
    Integer listType = 1;
    String lottery = null;
    Integer predictionTypeId = 0;
    Integer count = 20;
    String pageType = "ycbd1";
    public View mRootView;
    private LinearLayout prediction_type_lh_list_layout;
    private TextView list_update_time;
    CommUser mUser;

    /**
     * Every tab built in onCreateView, kept so a click can reset all of them before highlighting
     * one.
     */
    List<TextView> predictionTypeList = new ArrayList<>();
    protected FragmentManager mFragmentManager = null;
    ListUserInfoFragment listUserInfoFragment = null;
    ListMiracleInfoFragment listMiracleInfoFragment = null;
    protected CommunitySDK mCommunitySDK;
    /**
     * Set once onCreate has run; not read within this class.
     */
    protected boolean isCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each call is logged and reported as a load event, whether the fragment is becoming
        // visible or hidden.
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MobclickAgent", this.getClass().getName() + "——>" + "event_prediction_load");
        MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:" + this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes arguments were set; a missing bundle makes getParcelable throw a
        // NullPointerException.
        Bundle bundle = this.getArguments();
        this.mUser = bundle.getParcelable("LIST_USER");
        this.lottery = bundle.getString("LIST_LOTTERY");

        mRootView = inflater.inflate(
                ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_lianhong_list_frgm_layout"),
                container, false);
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        initView();
        // Must be set before any addFragment call, since addFragment uses it without a check.
        mFragmentManager = getChildFragmentManager();

        try {
            if (Constants.PREDICTIONSETTINGLIST == null) {
                // When the settings are not loaded yet, this call is made and no tabs are built,
                // but the default miracle list below is still added.
                CommunityUtil.initPredictionSetting(getContext(), mCommunitySDK);
            } else {
                TextView textView0 = new TextView(getContext());
                Integer size = CommonUtils.dip2px(getContext(), 50.0F);
                LinearLayout.LayoutParams mTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
                textView0.setLayoutParams(mTextViewLayoutParams);
                textView0.setGravity(Gravity.CENTER);
                textView0.setTextSize(16);
                textView0.setTextColor(Color.parseColor("#EC292D"));
                textView0.setBackgroundColor(Constants.getBgColorByTheme3());
                textView0.setText("奇迹榜");
                // predictionTypeId still holds its initial 0 here, so this first tab gets id 0,
                // the id the click handler maps to the miracle list.
                textView0.setId(predictionTypeId);
                textView0.setOnClickListener(predectionTypeBtClick);

                prediction_type_lh_list_layout.addView(textView0);
                predictionTypeList.add(textView0);

                for (int i = 0; i < Constants.PREDICTIONSETTINGLIST.length(); i++) {
                    JSONObject subObject = Constants.PREDICTIONSETTINGLIST.getJSONObject(i);
                    TextView textView = new TextView(getContext());
                    textView.setLayoutParams(mTextViewLayoutParams);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(16);
                    textView.setTextColor(Constants.getTextColorByTheme());
                    String name = subObject.getString("name");
                    textView.setText(name);
                    // Tab ids come from each setting's "id" field, so an entry whose id is 0 would
                    // also open the miracle list when clicked.
                    textView.setId(subObject.getInt("id"));
                    textView.setOnClickListener(predectionTypeBtClick);
                    prediction_type_lh_list_layout.addView(textView);
                    predictionTypeList.add(textView);
                }

            }
            //默认加载第一个预测类型
            predictionTypeId = 0;
            // This is the fragment's own arguments bundle, so the child also receives LIST_USER
            // and LIST_LOTTERY from it.
            bundle.putInt("LIST_TYPE ", this.listType);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            listMiracleInfoFragment = new ListMiracleInfoFragment();
            listMiracleInfoFragment.setArguments(bundle);
            this.addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listMiracleInfoFragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRootView;
    }

    private OnClickListener predectionTypeBtClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only TextViews are registered with this listener, so the cast holds.
            TextView activeTv = (TextView) v;
            for (int i = 0; i < predictionTypeList.size(); i++) {
                TextView textView = predictionTypeList.get(i);
                textView.setTextColor(Constants.getTextColorByTheme());
                // Background 0 is fully transparent, clearing the highlight from whichever tab had
                // it.
                textView.setBackgroundColor(0);
            }
            activeTv.setTextColor(Color.parseColor("#EC292D"));
            activeTv.setBackgroundColor(Constants.getBgColorByTheme3());
            // A fresh bundle is built on each click, so nothing from an earlier child's arguments
            // carries over.
            Bundle bundle = new Bundle();
            bundle.putParcelable("LIST_USER", PredictionLianHongListTabFragment.this.mUser);
            bundle.putInt("LIST_TYPE ", PredictionLianHongListTabFragment.this.listType);
            bundle.putString("LIST_LOTTERY", PredictionLianHongListTabFragment.this.lottery);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", activeTv.getId());
            bundle.putInt("LIST_COUNT", PredictionLianHongListTabFragment.this.count);
            bundle.putString("LIST_PAGE_TYPE", PredictionLianHongListTabFragment.this.pageType);
            // id 0 is the miracle list tab
            if (activeTv.getId() == 0) {
                listMiracleInfoFragment = new ListMiracleInfoFragment();
                listMiracleInfoFragment.setArguments(bundle);
                PredictionLianHongListTabFragment.this.addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listMiracleInfoFragment);
            } else {
                listUserInfoFragment = new ListUserInfoFragment();
                listUserInfoFragment.setArguments(bundle);
                PredictionLianHongListTabFragment.this.addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listUserInfoFragment);
            }
        }
    };

    @Override
    protected int getFragmentLayout() {
        // Names the same layout that onCreateView inflates directly.
        return ResFinder.getLayout("prediction_lianhong_list_frgm_layout");
    }

    /**
     * Replaces the list fragment in the container with the given one, tagged with its class
     * name. commitAllowingStateLoss lets a click
     * after state saving go through without throwing.
     */
    public void addFragment(int container, Fragment f) {
        mFragmentManager.beginTransaction().replace(container, f, f.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Returns a new instance each call and shares no state with this fragment.
     */
    public static PredictionMonthListTabFragment getPredictionGoldListTabFragment() {
        return new PredictionMonthListTabFragment();
    }

    private void initView() {
        prediction_type_lh_list_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("prediction_type_lh_list_layout"));
        list_update_time = (TextView) mRootView.findViewById(ResFinder.getId("list_update_time"));
        try {
            // The key is built from the lottery, so for lottery "A" it is
            // PREDICTION_LIST_UPDATE_TIME_A; a null lottery yields a key ending in "null" through
            // string concatenation.
            String predictionListRule = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("PREDICTION_LIST_UPDATE_TIME_" + lottery, "");
            if (!TextUtils.isEmpty(predictionListRule)) {
                JSONObject jsonObject = new JSONObject(predictionListRule);
                // The stored value must be JSON whose lhUpdateTime is a millisecond timestamp
                // written as a string, for example "1000" becomes one second after the epoch.
                String lhUpdateTime = jsonObject.getString("lhUpdateTime");
                list_update_time.setText("更新时间：" + SerUtils.date2string(new Date(Long.parseLong(lhUpdateTime)), "yyyy-MM-dd HH:mm:ss"));
                list_update_time.setVisibility(View.VISIBLE);
            } else {
                list_update_time.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list_update_time.setVisibility(View.GONE);
        }
    }
}
