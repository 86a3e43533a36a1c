/*
 * Replacement for the community UI library: CustomCommomDialog, a waiting dialog with a message.
 */
package com.umeng.common.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomCommomDialog extends ProgressDialog {

    public CustomCommomDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(true);
    }
}
