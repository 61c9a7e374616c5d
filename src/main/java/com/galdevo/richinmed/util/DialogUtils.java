/*
 * Builds a titleless progress dialog showing a message; the two shorter overloads resolve the
 * default loading text or a string resource and delegate to the CharSequence version.
 */
package com.galdevo.richinmed.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.galdevo.richinmed.R;

public class DialogUtils {

    public static Dialog createProgressDialog(Context context) {
        return createProgressDialog(context, R.string.dialog_loading);
    }

    public static Dialog createProgressDialog(Context context, @StringRes int resId) {
        return createProgressDialog(context, context.getString(resId));
    }

    /**
     * 创建一个进度窗口
     */
    public static Dialog createProgressDialog(Context context, CharSequence message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        // Outside taps do not close it, but the back key still can; the dialog is returned
        // unshown, so callers call show().
        dialog.setCanceledOnTouchOutside(false);

        TextView messageView = dialog.findViewById(R.id.tv_msg);
        messageView.setText(message);
        return dialog;
    }

}
