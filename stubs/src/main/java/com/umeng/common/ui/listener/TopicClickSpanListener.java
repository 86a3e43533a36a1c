/*
 * Replacement for the community UI library: TopicClickSpanListener, told when a #topic# span in a
 * feed text is tapped.
 */
package com.umeng.common.ui.listener;

import com.umeng.comm.core.beans.Topic;

public interface TopicClickSpanListener {
    void onClick(Topic topic);
}
