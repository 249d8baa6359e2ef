/*
 * Shows a feedback form that limits input to MAX_COUNT characters and keeps a live count. On
 * submit it checks that something was typed, then shows a success toast and closes the screen.
 */
package com.torvitor.edu.ui.mime.set;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.close)
    Button close;
    /**
     * One limit drives both the truncation in the watcher and the denominator of the counter
     * label.
     */
    private int MAX_COUNT = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {

        setToolbar(toolbar);
        tvTitle.setText(R.string.feedback);
        // Shows 0/200 before anything is typed.
        tvNum.setText("0/"+MAX_COUNT);


        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over the limit is cut back to it: a 205-character paste loses indexes 200
                // to 205. That delete fires afterTextChanged again, which then sees 200 characters
                // and only updates the counter.
                if (s.length() > MAX_COUNT) {
                    s.delete(MAX_COUNT, s.length());
                    ToastUtil.show(FeedbackActivity.this, "标题不能超过" + MAX_COUNT + "个字");

                }
                // Read after any truncation, so the counter never shows more than MAX_COUNT.
                int num = s.length();
                tvNum.setText(num + "/" + MAX_COUNT);


            }
        });


    }


    @OnClick({R.id.back, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.close:
                String content = etFeedback.getText().toString().trim();
                // Text made only of whitespace trims to empty and is rejected like an empty field.
                if (content.equals("")) {
                    ToastUtil.show(this, "请输入反馈内容~");
                } else {
                    ToastUtil.show(this, "发送成功");
                    baseFinish();

                }
                break;
            case R.id.back:
                baseFinish();
                break;
        }
    }
}
