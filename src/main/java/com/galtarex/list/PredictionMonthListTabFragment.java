/*
 * Shows a lottery ranking for one month and one prediction type, and lets the user change either.
 * onCreateView reads the user and lottery from the arguments, finds the views, builds a column of
 * type entries from the shared prediction settings, and then fetches the month list that fills the
 * spinner. The type entries, the previous and next month buttons, and the spinner selection all
 * write into shared state (predictionTypeId, dateFrom, selectMonthPosition). Each then swaps a new
 * ListUserInfoFragment, built from that state, into the child container. skipSelectPosition links
 * the month buttons to the spinner callback, so that one button press loads the list only once.
 */
package com.galtarex.list;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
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

public class PredictionMonthListTabFragment extends BaseFragment {

    CommUser mUser;
    /**
     * Sent under the key "LIST_TYPE " on every load; nothing here changes it.
     */
    Integer listType = 2;
    String lottery = null;
    /**
     * 0 is also the view id given to the overall (总榜) entry, so until a type is clicked the list
     * loads the overall ranking.
     */
    Integer predictionTypeId = 0;
    /**
     * Stays null until a month is chosen; it holds the part of a spinner entry before "~".
     */
    String dateFrom = null;
    Integer count = 20;
    String pageType = "ycbd1";

    // 存放每个预测种类的TextView集合
    List<TextView> predictionTypeList = new ArrayList<TextView>();

    private Spinner select_month_spinner;
    private TextView last_month_bt;
    private LinearLayout month_select_layout;
    private TextView next_month_bt;
    private LinearLayout prediction_type_list_layout;

    /**
     * Empty until the month response arrives; the month buttons check its length so that they do
     * nothing before then.
     */
    String[] mMonthArray = new String[]{};

    /**
     * Index into mMonthArray, starting at 1 to match setSelection(1) after loading. "上一月" moves to
     * a higher index and "下一月" to a lower one, so index 0 is the latest month reachable.
     */
    Integer selectMonthPosition = 1;

    /** Position whose selection callback was already handled by the month buttons, or -1. */
    int skipSelectPosition = -1;

    protected FragmentManager mFragmentManager = null;
    ListUserInfoFragment listUserInfoFragment = null;

    protected CommunitySDK mCommunitySDK;

    public View mRootView;

    protected boolean isCreated = false;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MobclickAgent", getClass().getName() + "——>" + "event_prediction_load");

        MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:" + getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // 获取传过来的参数信息
        Bundle args = getArguments();
        // getArguments() must not be null and should carry LIST_USER and LIST_LOTTERY; the static
        // factory below sets no arguments, so the caller has to.
        mUser = args.getParcelable("LIST_USER");
        lottery = args.getString("LIST_LOTTERY");

        mRootView = paramLayoutInflater.inflate(ResFinder.getResourceId(
                ResFinder.ResType.LAYOUT, "prediction_month_list_frgm_layout"),
                paramViewGroup, false);
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        getContext();

        // Order matters: initView finds the layouts that initPredectionTypeBt fills, and the
        // spinner must exist before the month fetch's callback configures it.
        initView();
        initPredectionTypeBt();
        //获取预测月的开奖信息日期
        getPredictionMonthListKjxxList();
        return mRootView;
    }

    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_month_list_frgm_layout");
    }

    private void initView(){
        last_month_bt = (TextView) mRootView.findViewById(ResFinder.getId("last_month_bt"));
        last_month_bt.setOnClickListener(moveMonthBtClick);

        month_select_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("month_select_layout"));

        select_month_spinner = (Spinner) mRootView.findViewById(ResFinder.getId("select_month_spinner"));

        next_month_bt = (TextView) mRootView.findViewById(ResFinder.getId("next_month_bt"));
        next_month_bt.setOnClickListener(moveMonthBtClick);

        prediction_type_list_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("prediction_type_list_layout"));
    }

    private void initPredectionTypeBt(){
        // addFragment uses this manager, so it has to be set before any click or selection handler
        // can run.
        mFragmentManager = getChildFragmentManager();
        try {
            if(Constants.PREDICTIONSETTINGLIST == null) {
                // When settings are not loaded yet, this call builds no entries, and nothing in
                // this class runs initPredectionTypeBt again, so the column stays empty for this
                // view.
                CommunityUtil.initPredictionSetting(getContext(), mCommunitySDK);
            }else{
                // 创建总榜条目
                TextView zongbangLayout = new TextView(getContext());
                // 50dp converted to pixels; the same LayoutParams object is reused for every entry
                // below.
                Integer height = CommonUtils.dip2px(getContext(), 50);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                zongbangLayout.setLayoutParams(layoutParams);
                zongbangLayout.setGravity(Gravity.CENTER);
                zongbangLayout.setTextSize(16);
                // Starts in the highlighted colours that the click handler applies, matching
                // predictionTypeId's starting value of 0.
                zongbangLayout.setTextColor(Color.parseColor("#EC292D"));
                zongbangLayout.setBackgroundColor(Constants.getBgColorByTheme3());
                zongbangLayout.setText("总榜");
                // The click handler reads this id back as the prediction type, so the overall
                // entry sends 0.
                zongbangLayout.setId(0);
                zongbangLayout.setOnClickListener(predectionTypeBtClick);
                prediction_type_list_layout.addView(zongbangLayout);
                predictionTypeList.add(zongbangLayout);

                // Each settings object must have "name" and "id". A JSONException on one entry
                // ends the loop, and the entries already added stay.
                for(int index =0;index < Constants.PREDICTIONSETTINGLIST.length();index++){
                    JSONObject obj = Constants.PREDICTIONSETTINGLIST.getJSONObject(index);
                    TextView predectionTypeBt = new TextView(getContext());
                    predectionTypeBt.setLayoutParams(layoutParams);
                    predectionTypeBt.setGravity(Gravity.CENTER);
                    predectionTypeBt.setTextSize(16);
                    predectionTypeBt.setTextColor(Constants.getTextColorByTheme());
                    predectionTypeBt.setText(obj.getString("name"));
                    predectionTypeBt.setId(obj.getInt("id"));
                    predectionTypeBt.setOnClickListener(predectionTypeBtClick);

                    prediction_type_list_layout.addView(predectionTypeBt);
                    predictionTypeList.add(predectionTypeBt);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    // 上月和下月按钮点击事件
    private View.OnClickListener moveMonthBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The two buttons are told apart by their displayed text, so the layout labels must be
            // exactly "上一月" and "下一月". With three months at position 1, "上一月" moves to 2 and greys
            // last_month_bt; pressing it again fails 2 < 2 and does nothing.
            boolean isClick = false;
            TextView thisView = (TextView) view;
            if("上一月".equals(thisView.getText()) && selectMonthPosition < mMonthArray.length-1){
                selectMonthPosition++;
                isClick = true;
            }else if("下一月".equals(thisView.getText()) && selectMonthPosition > 0 && mMonthArray.length > 0){
                selectMonthPosition--;
                isClick = true;
            }
            if(isClick){
                // Set before setSelection so that the spinner callback this triggers returns early
                // instead of building a second list fragment.
                skipSelectPosition = selectMonthPosition;
                select_month_spinner.setSelection(selectMonthPosition);
                String monthStr = mMonthArray[selectMonthPosition];
                // An entry "A~B" gives dateFrom "A"; an entry with no "~" makes indexOf return -1
                // and substring throw.
                dateFrom = monthStr.substring(0,monthStr.indexOf("~"));
                Bundle args = new Bundle();
                args.putParcelable("LIST_USER" , mUser);
                args.putInt("LIST_TYPE " ,listType);
                args.putString("LIST_LOTTERY" ,lottery);
                args.putInt("LIST_PREDICTION_TYPE_ID" ,predictionTypeId);
                args.putString("LIST_DATEFROM" ,dateFrom);
                args.putInt("LIST_COUNT" ,count);
                args.putString("LIST_PAGE_TYPE" ,pageType);
                listUserInfoFragment = new ListUserInfoFragment();
                listUserInfoFragment.setArguments(args);
                addFragment(ResFinder.getId("list_user_info_fragment_container"),listUserInfoFragment);

                // Grey marks the end of the range in that direction, red means the button can
                // still move.
                if(selectMonthPosition == 0){
                    next_month_bt.setTextColor(Color.GRAY);
                }else{
                    next_month_bt.setTextColor(Color.RED);
                }
                if(selectMonthPosition == mMonthArray.length-1){
                    last_month_bt.setTextColor(Color.GRAY);
                }else{
                    last_month_bt.setTextColor(Color.RED);
                }
            }
        }
    };
    // 预测种类按钮点击事件
    private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView thisView = (TextView) view;

            // Clears every entry's highlight first, so only the clicked one stays highlighted.
            for(int index =0;index < predictionTypeList.size();index++){
                TextView predictionTypeItem = predictionTypeList.get(index);
                predictionTypeItem.setTextColor(Constants.getTextColorByTheme());
                predictionTypeItem.setBackgroundColor(Color.TRANSPARENT);
            }

            thisView.setTextColor(Color.parseColor("#EC292D"));
            thisView.setBackgroundColor(Constants.getBgColorByTheme3());

            Bundle args = new Bundle();
            args.putParcelable("LIST_USER" , mUser);
            args.putInt("LIST_TYPE " ,listType);
            args.putString("LIST_LOTTERY" ,lottery);
            // Kept in the field so that later month changes reuse this type.
            predictionTypeId = thisView.getId();
            args.putInt("LIST_PREDICTION_TYPE_ID" ,predictionTypeId);
            // May still be null if a type is clicked before any month has been selected.
            args.putString("LIST_DATEFROM" ,dateFrom);
            args.putInt("LIST_COUNT" ,count);
            args.putString("LIST_PAGE_TYPE" ,pageType);
            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(args);
            addFragment(ResFinder.getId("list_user_info_fragment_container"),listUserInfoFragment);

        }
    };

    // spinner 选择项目
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener{
        @Override
        public void onItemSelected(AdapterView<?> p, View v, int i, long id) {
            // A one-shot token: the matching callback clears it and skips the load, which the
            // month button has already done.
            if(i == skipSelectPosition){
                skipSelectPosition = -1;
                return;
            }
            String selectonItem = p.getItemAtPosition(i).toString();
            // Keeps the button logic in step when the user picks directly from the dropdown.
            selectMonthPosition = i;
            dateFrom = selectonItem.substring(0,selectonItem.indexOf("~"));

            // Writes into this fragment's own arguments bundle and passes that same object to the
            // child. LIST_USER and LIST_LOTTERY come along from the original arguments.
            Bundle args = getArguments();
            args.putInt("LIST_TYPE " ,listType);
            args.putInt("LIST_PREDICTION_TYPE_ID" ,predictionTypeId);
            args.putString("LIST_DATEFROM" ,dateFrom);
            args.putInt("LIST_COUNT" ,count);
            args.putString("LIST_PAGE_TYPE" ,pageType);

            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(args);
            addFragment(ResFinder.getId("list_user_info_fragment_container"),listUserInfoFragment);
            if(selectMonthPosition == 0){
                next_month_bt.setTextColor(Color.GRAY);
            }else{
                next_month_bt.setTextColor(Color.RED);
            }
            if(selectMonthPosition == mMonthArray.length-1){
                last_month_bt.setTextColor(Color.GRAY);
            }else{
                last_month_bt.setTextColor(Color.RED);
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * 获取预测每个月的开奖月信息列表，即下拉按钮的信息数据
     */
    public void getPredictionMonthListKjxxList() {
        try{
            // Asynchronous; the spinner stays empty until onComplete fills it.
            mCommunitySDK.predictionMonthListKjxxList(lottery, new Listeners.SimpleFetchListener<JsonResponse>() {
                @Override
                public void onStart() {
                }
                @SuppressLint({"ApplySharedPref", "CommitPrefEdits"})
                @Override
                public void onComplete(JsonResponse response) {
                    // Returns early when handleResponseCheck reports true, so mMonthArray and the
                    // spinner stay as they were.
                    if (NetworkUtils.handleResponseCheck(response)) {
                        return;
                    }
                    try {
                        JSONObject arrays = response.mJsonObject;
                        if (arrays != null && arrays.has("kjxxList")) {
                            JSONArray kjxxList = arrays.getJSONArray("kjxxList");

                            // Replaced as a whole, sized to the response, so the button bounds
                            // checks follow the new list.
                            mMonthArray = new String[kjxxList.length()];
                            for(int index = 0; index < kjxxList.length(); index++){
                                JSONObject item = (JSONObject) kjxxList.get(index);
                                // Removes the coloured span markup around each "text" value, so
                                // the spinner shows plain text that still holds the "~" separator.
                                String monthDate = item.getString("text").replace("<span style=\"color:#f25e58\">","");

                                monthDate = monthDate.replace("</span>","");

                                mMonthArray[index] = monthDate;
                            }

                            // If the fragment has no context when the response arrives,
                            // mMonthArray is updated but the spinner is not set up.
                            if(getContext() != null) {
                                ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item_one, mMonthArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                select_month_spinner.setAdapter(adapter);
                                // The listener is attached before setSelection(1). With
                                // skipSelectPosition at -1, the callback for index 1 loads the
                                // first list, matching selectMonthPosition's starting value.
                                select_month_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
                                select_month_spinner.setSelection(1);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addFragment(int containerViewId, Fragment targetFragment) {
        // replace keeps only the newest list fragment in the container. commitAllowingStateLoss
        // lets the network callback and click handlers commit even after state has been saved, at
        // the cost of losing that transaction if the state is restored.
        mFragmentManager.beginTransaction().replace(containerViewId, targetFragment, targetFragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Returns an instance with no arguments; setArguments must be called before the view is
     * created.
     */
    public static PredictionMonthListTabFragment getPredictionMonthListTabFragment() {
        return new PredictionMonthListTabFragment();
    }

}
