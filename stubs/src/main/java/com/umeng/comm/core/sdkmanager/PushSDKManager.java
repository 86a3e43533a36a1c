/*
 * Replacement for the community SDK core: holds the push components by name and the one in use.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.push.Pushable;

import java.util.HashMap;
import java.util.Map;

public class PushSDKManager {
    private static final PushSDKManager sInstance = new PushSDKManager();

    private final Map<String, Pushable> mImpls = new HashMap<String, Pushable>();
    private Pushable mCurrent;

    public static PushSDKManager getInstance() {
        return sInstance;
    }

    public void addImpl(String name, Pushable impl) {
        mImpls.put(name, impl);
    }

    /** Uses the component added under name; an unknown name keeps the current one. */
    public void useThis(String name) {
        Pushable next = mImpls.get(name);
        if (next == null) {
            return;
        }
        if (mCurrent != null) {
            mCurrent.disable();
        }
        mCurrent = next;
        mCurrent.enable();
    }
}
