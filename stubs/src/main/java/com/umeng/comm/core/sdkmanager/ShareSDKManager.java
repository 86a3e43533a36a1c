/*
 * Replacement for the community SDK core: the share component in use. Its default shares a feed's
 * text and link through the system's share sheet.
 */
package com.umeng.comm.core.sdkmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.beans.ShareContent;

public class ShareSDKManager {
    private static final ShareSDKManager sInstance = new ShareSDKManager();

    private final Shareable mCurrent = new Shareable();

    public static ShareSDKManager getInstance() {
        return sInstance;
    }

    public Shareable getCurrentSDK() {
        return mCurrent;
    }

    public static class Shareable {
        public void share(Activity activity, ShareContent content) {
            String text = content.mText;
            if (!TextUtils.isEmpty(content.mTargetUrl)) {
                text = text + " " + content.mTargetUrl;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
            send.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(send, content.mTitle));
        }

        /** The system share sheet gives nothing back to handle. */
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    }
}
