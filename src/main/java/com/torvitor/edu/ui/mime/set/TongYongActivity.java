/*
 * Settings screen for choosing a text size. init reads the saved size index from ThemeManager,
 * puts the SetTextSizeView slider on it, and registers a listener that stores a matching style and
 * its index each time a point is picked. Leaving the screen, by the toolbar back view or the
 * hardware back key, compares the index read at startup with the slider's position. If they are
 * equal the screen simply finishes; otherwise restartActivity finishes all activities and starts
 * MainActivity.
 */
package com.torvitor.edu.ui.mime.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.widget.SetTextSizeView;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class TongYongActivity extends BaseActivity {


    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.ll_size)
    LinearLayout llSize;
    @Bind(R.id.sizeview)
    SetTextSizeView sizeview;
    @Bind(R.id.sample_tv)
    TextView sampleTv;
    /**
     * Set once in init and never changed by the listener, so it stays the baseline that the exit
     * paths compare against.
     */
    private int themeSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_yong);
        // Binding must come before init, or toolbar, tvTitle and sizeview would still be null when
        // init uses them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.tongyong);
        //设置默认字体大小，注：默认值是从索引为0开始计数的
        themeSize = ThemeManager.getThemeSize(this);
        sizeview.setDefaultPosition(themeSize);
        //注册监听函数
        sizeview.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {
            @Override
            public void onPointResult(int result) {
                // Indices 0 to 4 map in order to Norm_SIZE through Large4_SIZE; any other value
                // stores nothing.
                if (result == 0) {
                    ThemeManager.setTheme(TongYongActivity.this, R.style.Norm_SIZE, false, result);
                }
                if (result == 1) {
                    ThemeManager.setTheme(TongYongActivity.this, R.style.Large1_SIZE, false, result);
                }
                if (result == 2) {
                    ThemeManager.setTheme(TongYongActivity.this, R.style.Large2_SIZE, false, result);
                }
                if (result == 3) {
                    ThemeManager.setTheme(TongYongActivity.this, R.style.Large3_SIZE, false, result);
                }
                if (result == 4) {
                    ThemeManager.setTheme(TongYongActivity.this, R.style.Large4_SIZE, false, result);
                }
            }
        });
    }
    /**
     * 重启Activity
     */
    private void restartActivity() {
        finishAllActivity();
        baseStartActivity(this, MainActivity.class);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // For example, if the screen opened at 1 and the slider now reports 3, the values
                // differ and the app restarts; if it reports 1, only this screen closes.
                int defaultPosition = sizeview.getDefaultPosition();
                if (themeSize == defaultPosition) {
                    baseFinish();
                } else {
                    restartActivity();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int defaultPosition = sizeview.getDefaultPosition();
            if (themeSize == defaultPosition) {
                baseFinish();
            } else {
                restartActivity();
            }
            // super.onKeyDown is skipped for the back key, so this branch alone decides how the
            // screen closes, the same way as the toolbar back view.
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
