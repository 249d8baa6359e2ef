/*
 * Styles one run of a TextView's current text: the first place a given string occurs gets a color,
 * an absolute size in sp, a typeface style and, if asked, a click callback. Each call copies the
 * shown text, spans included, into a new SpannableString and sets it back, so styling from earlier
 * calls stays.
 */
package com.torvitor.edu.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 给已设置文字中的某一段加颜色、字号、字体样式，并可点击
 */
public class CSSTextView extends TextView {

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置 spanText 在当前文字中第一次出现处的样式；可多次调用，之前的样式保留
     *
     * @param spanText 要设置样式的文字
     * @param color    文字颜色
     * @param textSize 字号，单位 sp
     * @param style    android.graphics.Typeface 的样式，0 为普通
     * @param onClick  点击回调，可为 null
     */
    public void setTextArrColorSizeStyle(final String spanText, final int color, int textSize, int style, final OnClickSpan onClick) {
        SpannableString spannable = new SpannableString(getText());
        // indexOf finds only the first occurrence: for the text "Read the terms" and spanText
        // "terms", start is 9 and end is 14. When spanText is absent, the method returns before
        // setText and the text stays as it was.
        int start = spannable.toString().indexOf(spanText);
        if (start < 0) {
            return;
        }
        int end = start + spanText.length();
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes textSize count as sp rather than pixels.
        spannable.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (onClick != null) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClick.onClick(spanText);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Repaints the clickable run in the given color and turns off the underline a
                    // ClickableSpan draws by default, so the link looks like the rest of the
                    // styled run.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes touches to the ClickableSpan, and the transparent
            // highlight hides the background a tap would show.
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        setText(spannable);
    }

    public interface OnClickSpan {
        void onClick(String text);
    }
}
