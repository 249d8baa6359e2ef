/*
 * Connects a ShopPhotoActivity to its inflated layout. bind finds eight views by id, casts each to
 * its field's type where needed and stores it on the target, and unbind clears the same eight
 * fields. Only the back container gets a click listener, which forwards taps to
 * target.onViewClicked through a debouncing listener so a rapid double tap arrives once. bind must
 * run after the layout is set.
 */
package com.torvitor.edu.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class ShopPhotoActivity$$ViewBinder<T extends ShopPhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ivBack is only stored, and the click handler goes on the back container below.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // findRequiredView fails if the id is absent from the layout, and uses this text naming
        // the field and method in its message.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // line is kept as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (AutoToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
        target.rcvList = (RecyclerView) finder.castView(view, R.id.rcv_list, "field 'rcvList'");
        view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
        target.llNullContent = (LinearLayout) finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
        view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Each field that bind set is cleared here, so the target no longer refers to the views.
        target.ivBack = null;
        target.back = null;
        target.tvTitle = null;
        target.line = null;
        target.toolbar = null;
        target.rcvList = null;
        target.llNullContent = null;
        target.swipeRefreshLayout = null;
    }
}
