/*
 * Replacement for the community UI library: SettingActivity, the signed-in user's community
 * profile setting: the name, saved to the community server (the user takes it once saved, and
 * open screens are told of the updated user).
 */
package com.umeng.common.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.UpdateProfileRequest;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.util.BroadcastUtils;

public class SettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_setting_activity"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getIntent().setExtrasClassLoader(CommUser.class.getClassLoader());
        CommUser intentUser = getIntent().getParcelableExtra("user");
        final CommUser user = intentUser != null ? intentUser : CommConfig.getConfig().loginedUser;
        final EditText nameEt = (EditText) findViewById(ResFinder.getId("umeng_comm_setting_name_et"));
        nameEt.setText(user.name);
        findViewById(ResFinder.getId("umeng_comm_setting_save_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = nameEt.getText().toString().trim();
                CommUser edited = new CommUser(user.id);
                edited.name = name;
                edited.gender = user.gender;
                edited.age = user.age;
                edited.customField = user.customField;
                new UpdateProfileRequest(edited, new Listeners.CommListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Response response) {
                        if (NetworkUtils.handleResponseAll(response)) {
                            Toast.makeText(SettingActivity.this, ResFinder.getString("umeng_comm_save_failed"),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        user.name = name;
                        CommConfig.getConfig().loginedUser = user;
                        BroadcastUtils.sendUserUpdateBroadcast(SettingActivity.this, user);
                        finish();
                    }
                }).performAsync(Response.class);
            }
        });
    }
}
