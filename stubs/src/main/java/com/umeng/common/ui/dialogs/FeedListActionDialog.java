/*
 * Replacement for the community UI library: FeedListActionDialog, the feed actions offered from a
 * row of a feed list.
 */
package com.umeng.common.ui.dialogs;

import android.content.Context;

public class FeedListActionDialog extends FeedActionDialog {

    public FeedListActionDialog(Context context) {
        super(context);
    }
}
