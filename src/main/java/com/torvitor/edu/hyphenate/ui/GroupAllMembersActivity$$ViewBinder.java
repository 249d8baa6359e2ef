/*
 * Looks up the member screen's views by id, casts them into the target's fields and wires a
 * debounced click on the back container to onViewClicked; unbind clears the same six fields.
 */
package com.torvitor.edu.hyphenate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.torvitor.edu.R;
import com.torvitor.edu.widget.SearchBar;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class GroupAllMembersActivity$$ViewBinder<T extends com.torvitor.edu.hyphenate.ui.GroupAllMembersActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails binding if its id is missing from the layout, with the description
		// string naming the field.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		// Only the back container gets a listener; the back icon inside it is bound as a plain
		// field.
		view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
		target.back = finder.castView(view, R.id.back, "field 'back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
		target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
		view = finder.findRequiredView(source, R.id.searchBar, "field 'searchBar'");
		target.searchBar = finder.castView(view, R.id.searchBar, "field 'searchBar'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields releases the views the activity held after unbinding.
		target.ivBack = null;
		target.back = null;
		target.tvTitle = null;
		target.toolbar = null;
		target.gridview = null;
		target.searchBar = null;
	}
}
