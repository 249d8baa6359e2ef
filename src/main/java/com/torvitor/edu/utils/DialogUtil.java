/*
 * Wraps AlertDialog.Builder so a two-button confirmation dialog with a message can be built in one
 * call; the caller gets the dialog back and decides when to show it.
 */
package com.torvitor.edu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogUtil {

    private Context mContext;
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLable;
    private Dialog mDialog;
    private boolean state = false;

    public DialogUtil(Context context) {
        mContext = context;
    }

    /**
     * 确认对话框
     */
    public static Dialog createConfirmDialog(Context context, String message, String positiveBtnText,
                                             String negativeBtnText, DialogInterface.OnClickListener positiveBtnListener,
                                             DialogInterface.OnClickListener negativeBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // Each listener receives the dialog and the index of the clicked button; passing null
        // still leaves a button that just dismisses the dialog.
        builder.setPositiveButton(positiveBtnText, positiveBtnListener);
        builder.setNegativeButton(negativeBtnText, negativeBtnListener);
        // create() builds the dialog without displaying it, so the caller can still change it and
        // must call show() itself.
        return builder.create();
    }

    public static void MyDialog(Activity activity, Context context, String name, String sureName,
                                String cancelName, DialogInterface.OnClickListener sureOnClickListener,
                                DialogInterface.OnClickListener cancelOnClickListener) {

    }
}
