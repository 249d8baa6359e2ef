/*
 * Rationale hook for the AndPermission library. It shows a dialog listing readable names of the
 * requested permissions, and from the user's choice it either resumes the pending request through
 * the RequestExecutor or cancels it.
 */
package com.torvitor.edu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 用户拒绝过权限后再次申请时的说明对话框：继续则重新申请，取消则按拒绝处理
 */
public class DefaultRationale implements Rationale {

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the executor is reached only
     * through one of the two buttons.
     */
    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // transformText turns permission constants into display names, which are joined one per
        // line under the header text.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = "需要以下权限才能继续使用：\n" + TextUtils.join("\n", permissionNames);

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
