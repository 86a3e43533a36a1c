/*
 * Shows the current user's bills for one month, filtered by bill type, together with that month's
 * spending and income totals fetched from the community SDK. orderType, startTime and endTime are
 * the shared state: the spinner changes the type and the date dialog changes the month, and both
 * then call reLoadFragment, which builds a new BillInfoFragment from the current values, swaps it
 * in and fetches the totals again. initView runs after setContentView because it looks up views,
 * and it ends in initFragment, which adds the first fragment and starts the first totals request.
 */
package com.galtarex.user;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtarex.bill.BillInfoFragment;
import com.galtarex.util.SerUtils;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.BaseFragmentActivity;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 我的账单Activity
 */
public class MyBillInfoActivity extends BaseFragmentActivity {
    private LinearLayout button_return;

    private Spinner billTypeSpinner;

    private TextView billTimeSelect;
    
    // 本月支出
    private TextView month_spending;
    
    // 本月收入
    private TextView month_income;

    /**
     * Month range as yyyy-MM-dd strings, first set from today in initView and recomputed in
     * onDateSet; every fragment and totals request uses the current pair.
     */
    String startTime = null;
    String endTime = null;

    /** 账单类型0:全部,1:打赏,2:购买有偿贴,3:购买VIP,4:包月,5:充值 金币，6：系统自动分成，*/
    Integer orderType = null;

    /**
     * Filled by onCreateDialog and read by the time listener right after showDialog(0).
     */
    Dialog mdialog = null;

    private Calendar calendar = null;
    
    private BillInfoFragment billInfoFragment1 = null;
    
    /** 当前用户 */
    protected CommUser mUser;
    protected CommunitySDK mCommunitySDK;

    public int mCurrentFragmentId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTheme(ResFinder.getStyle(Constants.theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        mUser = getIntent().getExtras().getParcelable("user");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("umeng_comm_wdzd_home_layout"));
        
        initView();
    }

    private void initView() {
    	button_return = (LinearLayout)findViewById(ResFinder.getId("button_return"));
    	button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
    	
        billTypeSpinner = (Spinner)findViewById(ResFinder.getId("my_bill_type_spinner"));
        // Set to 0 before the listener is attached, so the spinner's initial selection of position
        // 0 counts as no change and does not trigger a second load.
        orderType = 0;
        String spinnerItems[] = {"全部","打赏","购买有偿贴","购买VIP","包月看帖","充值金币","系统分成"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, 
        		R.layout.simple_spinner_item_one, spinnerItems);
        spinnerAdapter.setDropDownViewResource(R.layout.my_drop_down_item_one);
        billTypeSpinner.setAdapter(spinnerAdapter);
        billTypeSpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        billTypeSpinner.setSelection(0);
        
        billTimeSelect = (TextView)findViewById(ResFinder.getId("my_bill_time_select"));
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; months below 10 get a leading zero, so month
        // 3 is shown as "03".
        int month = calendar.get(Calendar.MONTH) + 1;
        if(month<10){
        	billTimeSelect.setText(year + "年" + "0" +month + "月");
        }else {
        	billTimeSelect.setText(year + "年" + month + "月");
		}
        billTimeSelect.setOnClickListener(myBillTimeListener);
        
        // Both bounds come from the same current date, so the first fragment and the first totals
        // request cover the same month.
        startTime = SerUtils.date2string(SerUtils.getMonthStartTime(currentDate), "yyyy-MM-dd");
        endTime = SerUtils.date2string(SerUtils.updateDay(SerUtils.getMonthEndTime(currentDate), 1), "yyyy-MM-dd");

        month_spending = (TextView)findViewById(ResFinder.getId("month_spending"));
        month_income = (TextView)findViewById(ResFinder.getId("month_income"));

        initFragment();
    }

    /** 下拉框选择处理函数 */
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Integer compared with int is unboxed, so values are compared; picking the same
            // position again does nothing, and a null orderType would throw here.
            if (orderType != position) {
                orderType = position;
                reLoadFragment();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private View.OnClickListener myBillTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showDialog calls onCreateDialog only the first time for id 0 and reuses that dialog
            // afterwards, so mdialog still holds it on later clicks.
            showDialog(0);
            // The DatePicker is searched for inside the dialog's own window rather than the
            // activity's.
            DatePicker datePicker = findDatePicker((ViewGroup)mdialog.getWindow().getDecorView());
            int sdkVersionNumber = getSDKVersionNumber();
            if (datePicker != null) {
                // Hides one inner view of the picker by fixed child positions, which differ by
                // platform version: below 11 the second child of the first child, above 14 the
                // third child one level deeper, and for 11 to 14 nothing is hidden.
                if (sdkVersionNumber < 11) {// 3.0以下
                    ((ViewGroup)datePicker.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                } else {
                    if (sdkVersionNumber > 14) {// 4.0以上
                        ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2)
                                .setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    
    public void initFragment() {
        billInfoFragment1 = new BillInfoFragment();
        billInfoFragment1.setCurrentUser(mUser);
        billInfoFragment1.setActivity(this);
        billInfoFragment1.setOrderType(orderType);
        billInfoFragment1.setStartTime(startTime);
        billInfoFragment1.setEndTime(endTime);
        addFragment(ResFinder.getId("my_bill_list_fragment_container"), billInfoFragment1);
        // 获取账单月账务情况
        getUserBillByMonth(startTime, endTime);
    }

    //返回SDK版本号
    public static int getSDKVersionNumber() { 
        // Build.VERSION.SDK is a string; if it does not parse, the result is 0, which takes the
        // below-11 branch above.
        int sdkVersion; 
        try { 
            sdkVersion = Integer.valueOf(Build.VERSION.SDK); 
        } catch (NumberFormatException e) { 
        	sdkVersion = 0; 
        } 
        return sdkVersion; 
	}

	@Override
    protected Dialog onCreateDialog(int id) {
        // Reset first, so any id other than 0 returns null.
        mdialog = null;
        switch (id) {
            case 0:
                // The picker opens on today's date each time the dialog is created.
                calendar = Calendar.getInstance();
                mdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        int month = monthOfYear+1;
                        if(month<10){
                        	billTimeSelect.setText(year + "年" + "0" +month + "月");
                        }else {
                        	billTimeSelect.setText(year + "年" + month + "月");
                		}
                        // Year, month and day are joined without zero padding before being parsed
                        // with the yyyy-MM-dd pattern.
                        String selectedTime = year + "-" + (month) + "-" + dayOfMonth;
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(SerUtils.string2Date(selectedTime, "yyyy-MM-dd"));
                        Date currentD = cal.getTime();
                        // startTime and endTime are recomputed from the picked date the same way
                        // initView computes them from today.
                        startTime = SerUtils.date2string(SerUtils.getMonthStartTime(currentD), "yyyy-MM-dd");
                        endTime = SerUtils.date2string(SerUtils.updateDay(SerUtils.getMonthEndTime(currentD), 1), "yyyy-MM-dd");
                        // Reloads with the new month and the type currently selected in the
                        // spinner.
                        reLoadFragment();
                    }
                }, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
        return mdialog;
    }
    
    /**
     * 找出dailog页面的日期对象
     *
     * @param group 页面对象
     * @return 日期view
     */
    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search in child order that returns the first DatePicker found; a null group
        // or a tree without one gives null.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * reLoad Fragment
     */
    private void reLoadFragment() {
        // A new fragment is built on every change instead of updating the shown one, so it starts
        // from the current type and range.
        billInfoFragment1 = new BillInfoFragment();
        billInfoFragment1.setCurrentUser(mUser);
        billInfoFragment1.setOrderType(orderType);
        billInfoFragment1.setStartTime(startTime);
        billInfoFragment1.setEndTime(endTime);
        replaceFragment(billInfoFragment1);
        
        // 获取账单月账务情况
        getUserBillByMonth(startTime, endTime);
    }
    
	private void getUserBillByMonth(String startTime, String endTime) {
		// Each reload sends a new request; responses are not matched to requests, so whichever
		// arrives last sets the totals.
		mCommunitySDK.getUserBillByMonth(startTime, endTime, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }
            
            @Override
            @SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
            public void onComplete(JsonResponse response) {
                // Logged with an empty tag.
                Log.d("", response.toString());
                // When the check returns true the totals keep their previous text.
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }

                try {
                    JSONObject newUserInfo = response.mJsonObject;

                    // Each total is updated only when its key is present, so a missing key leaves
                    // the earlier value on screen.
                    if (newUserInfo != null && newUserInfo.has("monthSpending")) {
                    	String monthSpending = newUserInfo.getString("monthSpending");
                    	month_spending.setText(monthSpending);
                    }
                    if (newUserInfo != null && newUserInfo.has("monthIncome")) {
                    	String monthIncome = newUserInfo.getString("monthIncome");
                    	month_income.setText(monthIncome);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
