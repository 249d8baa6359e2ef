package com.torvitor.edu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torvitor.edu.utils.LoadingDialog;

/**
 * Base of the tab fragments and the order list fragment. Subclasses inflate, bind and call
 * init() themselves; the helpers below mirror the same-named ones of BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    private LoadingDialog waittingDialog;

    public abstract void init();

    protected abstract void Data();

    /**
     * 显示默认进度条
     */
    public void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        waittingDialog = new LoadingDialog(getActivity());
        waittingDialog.show();
    }

    /**
     * 取消进度条
     */
    public void dismissDialog() {
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }
    }

    public void setToolbar(Toolbar toolbar) {
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("");
            }
        }
    }

    public void baseStartActivity(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * 注销：与 BaseActivity.logout 相同（退出环信、清除登录信息、跳转登录页）
     */
    public void logout(Activity activity) {
        dismissDialog();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).logout(activity);
        }
    }

    /**
     * The same confirm dialog as BaseActivity.showDialog, shown by the hosting activity.
     */
    public void showDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(title, msg, listener);
        }
    }
}
