/*
 * Binds the edit screen's views into the target's fields and routes clicks on the back and more
 * views to its onViewClicked handler, as a ButterKnife ViewBinder; unbind clears those fields
 * again.
 */
package com.torvitor.edu.hyphenate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class EditActivity$$ViewBinder<T extends com.torvitor.edu.hyphenate.ui.EditActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails binding when the id is absent from the layout, and the
		// description string names the field and method in that error.
		view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
		target.back = finder.castView(view, R.id.back, "field 'back'");
		// A debouncing listener drops rapid repeat clicks, so one tap on save or back is handled
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
		target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
		view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
		target.more = finder.castView(view, R.id.more, "field 'more'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
		target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
	}

	@Override
	public void unbind(T target) {
		target.back = null;
		target.tvTitle = null;
		target.tvMore = null;
		target.more = null;
		target.toolbar = null;
		target.edittext = null;
	}
}
