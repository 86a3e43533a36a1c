/*
 * Shows the current user's consumption records filtered by record type, using the same type list
 * as the bill screen but with no date range and no totals. The spinner position is stored in
 * orderType; each change builds a new ConsumptionRecordsFragment whose arguments carry the user
 * and the type and swaps it in for the one shown. initView must run after setContentView because
 * it looks up views, and it ends by adding the first fragment.
 */
package com.galtarex.user;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.galtarex.consumption.ConsumptionRecordsFragment;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.BaseFragmentActivity;

/**
 * 我的消费记录
 */
public class MyConsumptionRecordsActivity extends BaseFragmentActivity {
    private LinearLayout button_return;
    
    private Spinner billTypeSpinner; 
    
    /** 账单类型0:全部,1:打赏,2:购买有偿贴,3:购买VIP,4:包月,5:充值 金币，6：系统自动分成，*/
    Integer orderType = null;
    
    private ConsumptionRecordsFragment consumptionRecordsFragment1 = null;
    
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
        setContentView(ResFinder.getLayout("my_consumption_records_home_layout"));
        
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
        // Set before the listener is attached, so the spinner's initial selection of position 0
        // matches and does not reload the list.
        orderType = 0;
        String spinnerItems[] = {"全部","打赏","购买有偿贴","购买VIP","包月看帖","充值金币","系统分成"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, 
        		R.layout.simple_spinner_item_one, spinnerItems);
        spinnerAdapter.setDropDownViewResource(R.layout.my_drop_down_item_one);
        billTypeSpinner.setAdapter(spinnerAdapter);
        billTypeSpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        billTypeSpinner.setSelection(0);
        
        initFragment();
    }
    
    /** 下拉框选择处理函数 */
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Integer compared with int is unboxed, so values are compared and reselecting the
            // same type does nothing.
            if (orderType != position) {
                orderType = position;
                reLoadFragment();
            }
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    
    public void initFragment() {
        Bundle args = new Bundle();
        args.putParcelable("user", mUser);
        // The key includes a trailing space, and the fragment must read exactly "LIST_TYPE " to
        // get the type.
        args.putInt("LIST_TYPE ", orderType);
        consumptionRecordsFragment1 = new ConsumptionRecordsFragment();
        consumptionRecordsFragment1.setArguments(args);
        // Only the first fragment is added here; every later change goes through replaceFragment.
        addFragment(ResFinder.getId("my_bill_list_fragment_container"), consumptionRecordsFragment1);
    }
    
    /**
     * reLoad Fragment
     */
    private void reLoadFragment() {
    	// Builds the same arguments as initFragment, so a reloaded fragment differs only in its
    	// type.
    	Bundle args = new Bundle();
        args.putParcelable("user", mUser);
        args.putInt("LIST_TYPE ", orderType);
        consumptionRecordsFragment1 = new ConsumptionRecordsFragment();
        consumptionRecordsFragment1.setArguments(args);
        replaceFragment(consumptionRecordsFragment1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
