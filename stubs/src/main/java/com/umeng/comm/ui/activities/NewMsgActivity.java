/*
 * Replacement for the community UI library: NewMsgActivity, the messages of the signed-in user
 * ("user"), from the community server.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;

import org.json.JSONObject;

public class NewMsgActivity extends TitleListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().setExtrasClassLoader(CommUser.class.getClassLoader());
        CommUser user = getIntent().getParcelableExtra("user");
        showList(ResFinder.getString("umeng_comm_msg"), "v2/user/messages", user.id);
    }

    @Override
    protected String textOf(JSONObject item) {
        return item.optString("content");
    }
}
