/*
 * Builds a search field in code: a padded row holding a grey rounded box with an EditText and a
 * clear button. One TextWatcher on the EditText shows the clear button only while there is text.
 * It forwards every onTextChanged to the listener from setOnTextChanged, so typing, pasting and
 * the clear button all reach that listener.
 */
package com.torvitor.edu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索框：圆角输入框，有文字时右侧显示清除按钮；文字每次变化都回调 ETOnTextChanged
 */
public class SearchBar extends LinearLayout {

    private EditText mEditText;
    private TextView mClear;
    private ETOnTextChanged mOnTextChanged;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        setPadding(pad, dp(6), pad, dp(6));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(dp(10), 0, dp(6), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        // A 16dp corner radius on a box 32dp tall is half its height, so the ends are fully
        // rounded.
        bg.setCornerRadius(dp(16));
        box.setBackground(bg);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, dp(32)));

        mEditText = new EditText(context);
        // A null background removes the EditText's default underlined background so the grey box
        // shows through.
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setHint("搜索");
        // Asks the keyboard to show a search action key.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setTextColor(Color.parseColor("#333333"));
        mEditText.setHintTextColor(Color.parseColor("#999999"));
        mEditText.setPadding(dp(6), 0, dp(6), 0);
        // Width 0 with weight 1 lets the field take all the space the clear button leaves.
        box.addView(mEditText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mClear = new TextView(context);
        mClear.setText("\u2715");
        mClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mClear.setTextColor(Color.parseColor("#999999"));
        mClear.setPadding(dp(6), 0, dp(6), 0);
        mClear.setVisibility(View.GONE);
        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher like any edit, which hides this button and
                // reports an empty string to the listener.
                mEditText.setText("");
            }
        });
        box.addView(mClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the whole text length, so it also stays right after
                // programmatic setText calls.
                mClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (mOnTextChanged != null) {
                    mOnTextChanged.setOnTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Holds one listener; passing null stops the callbacks.
     */
    public void setOnTextChanged(ETOnTextChanged onTextChanged) {
        mOnTextChanged = onTextChanged;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface ETOnTextChanged {
        void setOnTextChanged(CharSequence s, int start, int before, int count);
    }
}
