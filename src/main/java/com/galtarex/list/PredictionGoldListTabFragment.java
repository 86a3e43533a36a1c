/*
 * Hosts a ranking list for one lottery: a row of prediction-type tabs above a child
 * ListUserInfoFragment that shows the list. onCreateView reads the user and lottery from the
 * arguments, inflates the layout and shows the stored update time. If
 * Constants.PREDICTIONSETTINGLIST is already loaded, it builds a "总榜" tab with id 0 plus one tab
 * per setting; otherwise it asks CommunityUtil to load the settings. It then places a child for
 * prediction type 0. Tapping a tab restyles all tabs, highlights the tapped one and replaces the
 * child with a new one keyed by that tab's view id.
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

public class PredictionGoldListTabFragment extends BaseFragment {
    CommUser mUser;
    Integer listType = 0; //0:今彩榜，1：连红榜，2：月榜，3：周榜，4：期刊榜
    String lottery = null;
    Integer predictionTypeId = 0;
    /**
     * Page size handed to the child as LIST_COUNT.
     */
    Integer count = 20;
    /**
     * Passed to the child as LIST_PAGE_TYPE and sent with every list request.
     */
    String pageType = "ycbd1";
    protected boolean isCreated = false;

    public View mRootView;

    protected CommunitySDK mCommunitySDK;
    protected FragmentManager mFragmentManager = null;
    /**
     * Every tab built in onCreateView, kept so a click can reset all their colours before
     * highlighting one.
     */
    List<TextView> predictionTypeList = new ArrayList<TextView>();
    ListUserInfoFragment listUserInfoFragment = null;
    private LinearLayout prediction_type_jb_list_layout;
    private TextView list_update_time;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    /**
     * Logs and records the analytics event on every visibility change, whether the fragment
     * becomes visible or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MobclickAgent", getClass().getName() + "——>" + "event_prediction_load");
        MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:" + getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mUser = bundle.getParcelable("LIST_USER");
        // lottery must be read before initView, which builds the preference key from it.
        lottery = bundle.getString("LIST_LOTTERY");
        mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_gold_list_frgm_layout"), container, false);
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        initView();
        mFragmentManager = getChildFragmentManager();
        try {
            // When settings are not loaded yet, no tabs are built in this pass, but the initial
            // child is still added below.
            if(Constants.PREDICTIONSETTINGLIST==null) {
                CommunityUtil.initPredictionSetting(getContext(),mCommunitySDK);
            } else {
                TextView contentTextView = new TextView(getContext());
                Integer height = CommonUtils.dip2px(getContext(), 50);
                // One 50dp, full-width LayoutParams object is shared by the "总榜" tab and every
                // setting tab.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                contentTextView.setLayoutParams(lp);
                contentTextView.setGravity(Gravity.CENTER);

                contentTextView.setTextSize(16);
                contentTextView.setTextColor(Color.RED);
                contentTextView.setBackgroundColor(Constants.getBgColorByTheme3());
                contentTextView.setText("总榜");
                // Tab view ids double as prediction type ids, read back in the click handler; id 0
                // matches the type the initial child loads.
                contentTextView.setId(0);
                contentTextView.setOnClickListener(predectionTypeBtClick);
                prediction_type_jb_list_layout.addView(contentTextView);
                predictionTypeList.add(contentTextView);

                for (int i = 0; i < Constants.PREDICTIONSETTINGLIST.length(); i++) {
                    JSONObject current = Constants.PREDICTIONSETTINGLIST.getJSONObject(i);
                    TextView contentTextView2 = new TextView(getContext());

                    contentTextView2.setLayoutParams(lp);
                    contentTextView2.setGravity(Gravity.CENTER);

                    contentTextView2.setTextSize(16);
                    contentTextView2.setTextColor(Constants.getTextColorByTheme());
                    contentTextView2.setText(current.getString("name"));
                    // The setting's "id" becomes the view id, so tapping the tab requests that
                    // prediction type.
                    contentTextView2.setId(current.getInt("id"));
                    contentTextView2.setOnClickListener(predectionTypeBtClick);
                    prediction_type_jb_list_layout.addView(contentTextView2);
                    predictionTypeList.add(contentTextView2);
                }
            }
            predictionTypeId = 0;
            // The fragment's own argument bundle is extended and passed on, so LIST_USER and
            // LIST_LOTTERY reach the first child unchanged.
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(bundle);
            addFragment(ResFinder.getId("list_user_info_jb_fragment_container"), listUserInfoFragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mRootView;
    }

    /**
     * Each click rebuilds the child instead of updating it, so the new list starts from an empty
     * state for the selected type.
     */
    private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView)v;
            for (int i = 0 ; i < predictionTypeList.size();i++){
                TextView textView2 = predictionTypeList.get(i);
                textView2.setTextColor(Constants.getTextColorByTheme());
                textView2.setBackgroundColor(Color.TRANSPARENT);

            }
            textView.setTextColor(Color.parseColor("#EC292D"));
            textView.setBackgroundColor(Constants.getBgColorByTheme3());
            // A fresh bundle is built here, so each key the child reads must be put again; the
            // tab's id becomes LIST_PREDICTION_TYPE_ID.
            Bundle bundle = new Bundle();
            bundle.putParcelable("LIST_USER",mUser);
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putString("LIST_LOTTERY",lottery);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", textView.getId());
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(bundle);
            addFragment(ResFinder.getId("list_user_info_jb_fragment_container"),listUserInfoFragment);
        }
    };

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_gold_list_frgm_layout");
    }

    /**
     * Uses replace, so the container holds only the latest child fragment under that tag.
     * commitAllowingStateLoss lets the commit run after state is saved, at the cost of the commit
     * being lost on restore.
     */
    public void addFragment(int containerId, Fragment fragmentToAdd) {
        final String tag = fragmentToAdd.getClass().getName();
        mFragmentManager.beginTransaction()
                .replace(containerId, fragmentToAdd, tag)
                .commitAllowingStateLoss();
    }

    /**
     * The update time is stored as a JSON object under a key per lottery, with "jbUpdateTime"
     * holding epoch milliseconds as a string. An empty value, bad JSON or a non-numeric time hides
     * the label.
     */
    private void initView() {
        prediction_type_jb_list_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("prediction_type_jb_list_layout"));
        list_update_time = (TextView) mRootView.findViewById(ResFinder.getId("list_update_time"));
        try {
            String jsonTime = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("PREDICTION_LIST_UPDATE_TIME_" + lottery, "");
            if(!TextUtils.isEmpty(jsonTime)) {
                JSONObject json_sr_time = new JSONObject(jsonTime);
                String jbUpdateTime = json_sr_time.getString("jbUpdateTime");
                list_update_time.setText("更新时间：" + SerUtils.date2string(new Date(Long.parseLong(jbUpdateTime)), "yyyy-MM-dd HH:mm:ss"));
                list_update_time.setVisibility(View.VISIBLE);
            } else {
                list_update_time.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            list_update_time.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    public static  PredictionMonthListTabFragment getPredictionGoldListTabFragment(){
        return new PredictionMonthListTabFragment();
    }

}
