/*
 * Connects a ShopCommentActivity to its inflated layout. bind looks up six views by id, casts each
 * to its field's type and stores it on the target, and unbind clears the same six fields. The back
 * button and the two filter labels also get a click listener that forwards to
 * target.onViewClicked, so all three taps reach one switch on the view id. bind must run after the
 * layout is set, and unbind drops the references afterwards.
 */
package com.torvitor.edu.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class ShopCommentActivity$$ViewBinder<T extends ShopCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the text names the field
        // and method for that failure message.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores repeated clicks until it re-enables itself on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = (TextView) finder.castView(view, R.id.tv_all, "field 'tvAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_shai, "field 'tvShai' and method 'onViewClicked'");
        target.tvShai = (TextView) finder.castView(view, R.id.tv_shai, "field 'tvShai'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last three views are bound only as fields, with no click handlers.
        view = finder.findRequiredView(source, R.id.rcv_comment, "field 'rcvComment'");
        target.rcvComment = (RecyclerView) finder.castView(view, R.id.rcv_comment, "field 'rcvComment'");
        view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
        target.llNullContent = (LinearLayout) finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
        view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same six fields that bind set, so the target no longer refers to the
        // views.
        target.back = null;
        target.tvAll = null;
        target.tvShai = null;
        target.rcvComment = null;
        target.llNullContent = null;
        target.swipeRefreshLayout = null;
    }
}
