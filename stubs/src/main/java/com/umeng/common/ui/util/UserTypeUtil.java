/*
 * Replacement for the community UI library: UserTypeUtil, shows a user's role tag beside the name.
 */
package com.umeng.common.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;

public class UserTypeUtil {

    public static void SetUserType(Context context, CommUser user, LinearLayout container) {
        container.removeAllViews();
        if (user == null || TextUtils.isEmpty(user.vipRoleName)) {
            return;
        }
        TextView tag = new TextView(context);
        tag.setText(user.vipRoleName);
        container.addView(tag);
    }
}
