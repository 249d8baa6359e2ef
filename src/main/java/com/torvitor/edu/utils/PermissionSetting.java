/*
 * Shows a dialog that names the blocked permissions in readable form and offers to open the app's
 * system permission settings through AndPermission.
 */
package com.torvitor.edu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * 权限被永久拒绝后，提示用户去系统设置里打开
 */
public class PermissionSetting {

    /**
     * Used both to build the dialog and to launch the settings screen, so it must be able to show
     * a dialog, as an activity can.
     */
    private final Context mContext;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(mContext, permissions);
        String message = "以下权限已被禁止，请在设置中打开：\n" + TextUtils.join("\n", permissionNames);

        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.permissionSetting(mContext).execute();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
