/*
 * Shows the message notification settings and keeps three switches in step with the shared
 * settings model: the master notification switch, the sound switch and the vibration switch.
 * onCreate sets the layout, binds the views and calls init. init reads the model, sets each
 * switch's starting state, and only then attaches listeners that write every later toggle back to
 * the model. Turning notifications off hides the sound and vibration rows, and turning them on
 * shows them again.
 */
package com.torvitor.edu.ui.mime.set;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.torvitor.edu.R;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.hyphenate.DemoModel;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

/**
 * 消息设置
 */
public class MessageSetActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.back)
    RelativeLayout back;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.toolbar)
    AutoToolbar toolbar;

    //设置消息提醒开关
    @Bind(R.id.sb_new)
    SwitchButton sbNew;
    //设置声音提醒开关
    @Bind(R.id.sb_yuyin)
    SwitchButton sbYuyin;
    //设置新消息通知消息详情开关
    @Bind(R.id.sb_detail)
    SwitchButton sbDetail;
    //设置专属免打扰开关
    @Bind(R.id.sb_mian)
    SwitchButton sbMian;
    //设置声音开关
    @Bind(R.id.sb_voice)
    SwitchButton sbVoice;

    @Bind(R.id.rl_voice)
    RelativeLayout rlVoice;

    //设置震动开关
    @Bind(R.id.sb_zhendong)
    SwitchButton sbZhendong;

    @Bind(R.id.rl_zhengdong)
    RelativeLayout rlZhengdong;

    /**
     * Assigned in init from DemoHelper's model before any listener is attached, because the
     * listeners write to it.
     */
    private DemoModel settingsModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        // Binding must come before init, which reads the bound switches and rows.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.message_setting);
        settingsModel = DemoHelper.getInstance().getModel();

        // A duration of 1 lets the setChecked calls below take effect without a visible slide when
        // the screen opens.
        sbNew.setAnimationDuration(1);
        sbVoice.setAnimationDuration(1);
        sbZhendong.setAnimationDuration(1);


        // The sound and vibration rows are shown only while notifications are on, so a stored
        // false opens the screen with both rows gone.
        if (settingsModel.getSettingMsgNotification()) {
            sbNew.setChecked(true);
            rlVoice.setVisibility(View.VISIBLE);
            rlZhengdong.setVisibility(View.VISIBLE);
        } else {
            sbNew.setChecked(false);
            rlVoice.setVisibility(View.GONE);
            rlZhengdong.setVisibility(View.GONE);
        }
        if (settingsModel.getSettingMsgSound()) {
            sbVoice.setChecked(true);
        } else {
            sbVoice.setChecked(false);
        }
        if (settingsModel.getSettingMsgVibrate()) {
            sbZhendong.setChecked(true);
        } else {
            sbZhendong.setChecked(false);
        }

        // Restores the 250 toggle animation once the stored state is in place, so the user's own
        // taps animate.
        sbNew.setAnimationDuration(250);// toggleanim
        sbVoice.setAnimationDuration(250);// toggleanim
        sbZhendong.setAnimationDuration(250);// toggleanim

        // Listeners are attached after the initial setChecked calls, so restoring the state does
        // not fire them and write the same values back to the model.
        sbNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved first and then mirrored on the rows. For example, switching
                // off stores false and hides both rlVoice and rlZhengdong.
                if (isChecked) {
                    settingsModel.setSettingMsgNotification(true);
                    rlVoice.setVisibility(View.VISIBLE);
                    rlZhengdong.setVisibility(View.VISIBLE);
                } else {
                    settingsModel.setSettingMsgNotification(false);
                    rlVoice.setVisibility(View.GONE);
                    rlZhengdong.setVisibility(View.GONE);
                }
            }
        });

        sbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingsModel.setSettingMsgSound(true);
                } else {
                    settingsModel.setSettingMsgSound(false);
                }
            }
        });

        sbZhendong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingsModel.setSettingMsgVibrate(true);
                } else {
                    settingsModel.setSettingMsgVibrate(false);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back id is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
        }
    }
}
