/*
 * Copies the views of a TongYongActivity layout into the activity's fields through ButterKnife's
 * Finder. For each id, bind looks the view up in the source, casts it to the field's type and
 * stores it. The back view also gets a debouncing click listener that forwards to onViewClicked.
 * unbind clears the same eight fields, so the two methods must stay in step whenever a field is
 * added or removed.
 */
package com.torvitor.edu.ui.mime.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.SetTextSizeView;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class TongYongActivity$$ViewBinder<T extends TongYongActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description string if the id is not in
        // the layout, so every id listed here must exist there.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores clicks that follow each other too closely, so a quick
        // double tap on back reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The field is a plain View, so no cast is needed.
        target.line = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_size, "field 'llSize'");
        target.llSize = finder.castView(view, R.id.ll_size, "field 'llSize'");
        view = finder.findRequiredView(source, R.id.sizeview, "field 'sizeview'");
        target.sizeview = finder.castView(view, R.id.sizeview, "field 'sizeview'");
        view = finder.findRequiredView(source, R.id.sample_tv, "field 'sampleTv'");
        target.sampleTv = finder.castView(view, R.id.sample_tv, "field 'sampleTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to its views once binding is over.
        target.ivBack = null;
        target.back = null;
        target.tvTitle = null;
        target.line = null;
        target.toolbar = null;
        target.llSize = null;
        target.sizeview = null;
        target.sampleTv = null;
    }
}
