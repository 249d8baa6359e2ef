/*
 * Copies the views of a Write_CodeActivity layout into the activity's fields through ButterKnife's
 * Finder and wires its clickable views. bind finds each id in the source, casts it to the field's
 * declared type and assigns it. Three views (back, rl_nogetcode and btn_finish) each get their own
 * debouncing listener, and all three forward to the same onViewClicked, which tells them apart by
 * view id. unbind nulls the same twelve fields that bind set, so the two lists must change
 * together.
 */
package com.torvitor.edu.ui.mime.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class Write_CodeActivity$$ViewBinder<T extends Write_CodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description string if the id is missing
        // from the layout, so every id here must be present.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The description names both the field and the method because this view is assigned and
        // also wired for clicks.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Debouncing drops clicks that come too close together, so a double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // line is declared as a plain View, so it is stored without a cast.
        target.line = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_phone_new, "field 'tvPhoneNew'");
        target.tvPhoneNew = finder.castView(view, R.id.tv_phone_new, "field 'tvPhoneNew'");
        view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
        target.textView6 = finder.castView(view, R.id.textView6, "field 'textView6'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_nogetcode, "field 'tvNogetcode'");
        target.tvNogetcode = finder.castView(view, R.id.tv_nogetcode, "field 'tvNogetcode'");
        // Tapping this row reaches onViewClicked, which opens the bottom sheet for requesting a
        // new code.
        view = finder.findRequiredView(source, R.id.rl_nogetcode, "field 'rlNogetcode' and method 'onViewClicked'");
        target.rlNogetcode = finder.castView(view, R.id.rl_nogetcode, "field 'rlNogetcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Debouncing matters here: a double tap on finish would otherwise send the verification
        // request twice.
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_weitecode, "field 'layoutWeitecode'");
        target.layoutWeitecode = finder.castView(view, R.id.layout_weitecode, "field 'layoutWeitecode'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to its views after binding ends.
        target.ivBack = null;
        target.back = null;
        target.tvTitle = null;
        target.line = null;
        target.toolbar = null;
        target.tvPhoneNew = null;
        target.textView6 = null;
        target.etCode = null;
        target.tvNogetcode = null;
        target.rlNogetcode = null;
        target.btnFinish = null;
        target.layoutWeitecode = null;
    }
}
