/*
 * Replacement for the community UI library: FrinendClickSpanListener, told when an @user span in
 * a feed text is tapped.
 */
package com.umeng.common.ui.listener;

import com.umeng.comm.core.beans.CommUser;

public interface FrinendClickSpanListener {
    void onClick(CommUser user);
}
