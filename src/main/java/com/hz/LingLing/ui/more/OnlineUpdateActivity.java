/*
 * Shows the app's update screen. onCreate loads the default preferences and a cached version
 * record, then sets the layout. findViews binds the widgets, wires two click handlers and ends by
 * calling onCreateFinished to fill in the labels. The "checkupdate_auto" preference (missing
 * counts as true) is shared by the toggle handler and updateCheckBoxImage, which redraws the
 * checkbox icon from it. A manual check goes through onCheckLatestVersion, which puts a callback
 * and a config value into the update library's static fields before starting it; the callback
 * writes the returned number into the latest-version label.
 */
package com.hz.LingLing.ui.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hugeterry.updatefun.CheckListener;
import cn.hugeterry.updatefun.UpdateFunGO;
import cn.hugeterry.updatefun.config.UpdateKey;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBaseActivity;
import com.hz.lottery.common.bean.VersionCheck;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.util.LotteryUtil;

public class OnlineUpdateActivity extends LingLingBaseActivity {

    private static final String LOG_TAG = OnlineUpdateActivity.class.getName();

    Button back = null;

    ImageView update_enable;
    TextView cur_version;
    TextView latest_version;
    Button update_download;
    Button update_check;
    ViewGroup update_layout;

    private SharedPreferences mSettings;
    VersionCheck version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application-wide default preferences, the same store that the toggle handler and
        // updateCheckBoxImage read and write.
        mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());

        setContentView(R.layout.more_update);
        // Must run before findViews, because findViews ends in onCreateFinished, which compares
        // this cached record with the installed version code.
        initGetCurrentVersionCheck();
        findViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initGetCurrentVersionCheck()
    {
        version = LingLingApplication.getLastVersion();
    }


    protected void findViews(){
        update_layout = (ViewGroup)findViewById(R.id.setting_update_layout);
        update_enable = (ImageView)findViewById(R.id.setting_update_enable);
        cur_version = (TextView)findViewById(R.id.setting_curversion);
        latest_version = (TextView)findViewById(R.id.setting_latest_version);
        update_check = (Button)findViewById(R.id.setting_update_check);

        update_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the stored flag; since a missing key reads as true, the first tap stores
                // false. commit writes synchronously, so updateCheckBoxImage below already sees
                // the new value.
                boolean bvalue = mSettings.getBoolean("checkupdate_auto", true);
                SharedPreferences.Editor	editor = mSettings.edit();
                editor.putBoolean("checkupdate_auto", !bvalue);
                editor.commit();

                updateCheckBoxImage();

            }
        });

        update_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCheckLatestVersion();
            }
        });

        onCreateFinished();
    }


    private void onCreateFinished(){
        updateCheckBoxImage();

        cur_version.setText("当前程序版本："+LotteryUtil.getAppVersionName());
        // Clears the label and shows the check button when there is no cached record or its code
        // is not above the installed one, e.g. cached 12 against installed 12. A newer cached
        // version leaves both widgets as the layout defines them.
        if(version == null || version.getVersionCode() <= LotteryUtil.getAppVersion()){
            latest_version.setText("");
            update_check.setVisibility(View.VISIBLE);
        }
    }


    private void updateCheckBoxImage(){
        if(mSettings.getBoolean("checkupdate_auto", true)){
            update_enable.setImageResource(R.drawable.more_check_on);
        }else{
            update_enable.setImageResource(R.drawable.more_check_off);
        }
    }

    private void onCheckLatestVersion(){
        // Nothing starts unless Adconstant.isUpdateFromSetting allows it for this context.
        if(Adconstant.isUpdateFromSetting(this)){
            CheckListener listener = new CheckListener() {
                @Override
                public void checkSuccess(String updateNumber){
                    LotteryUtil.dismissLoadingDialog();
                    latest_version.setText(updateNumber);
                }
            };
            // Both static fields are assigned before manualStart so that the run it begins uses
            // this screen's config value (default "false") and this listener.
            UpdateKey.updateSetting = OnlineConfig.instance().getConfigparams("updatesetting","false");
            UpdateFunGO.listener = listener;
            UpdateFunGO.manualStart(this);
        }
    }



}
