/*
 * Shows a text field for editing one value: the caller passes a title, the initial text and an
 * editable flag, and a tap on the save label returns the current text as the data extra with
 * RESULT_OK. When editable is false or missing, both the field and the save button are disabled,
 * so the screen is read-only and cannot return a result.
 */
package com.torvitor.edu.hyphenate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class EditActivity extends com.torvitor.edu.ui.BaseActivity {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.more)
    RelativeLayout more;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.edittext)
    EditText edittext;
    private String title, data;
    private Boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_edit);
        // Views must be bound before init, which uses them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
        editable = getIntent().getBooleanExtra("editable", false);
        setToolbar(toolbar);
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText("保存");
        if (title != null) {
            tvTitle.setText(title);
        }
        if (data != null) {
            edittext.setText(data);
        }
        edittext.setEnabled(editable);
        // Places the cursor after any preloaded text.
        edittext.setSelection(edittext.length());
        more.setEnabled(editable);
    }

    @OnClick({R.id.back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back leaves through the base class without setting a result.
                baseFinish();
                break;
            case R.id.more:
                setResult(RESULT_OK, new Intent().putExtra("data", edittext.getText().toString()));
                finish();
                break;
        }
    }
}
