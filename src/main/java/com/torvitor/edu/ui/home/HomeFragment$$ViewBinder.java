/*
 * Butter Knife binder for HomeFragment: bind() finds four views by id in source and assigns them,
 * cast to each field's type, to the fragment's package-private fields, and unbind() nulls the same
 * four fields so the fragment drops its references to them.
 */
package com.torvitor.edu.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvitor.edu.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; findRequiredView reports the quoted field name if
        // the id is absent from the layout.
        View view;
        view = finder.findRequiredView(source, R.id.rcv_huodong, "field 'rcvHuodong'");
        target.rcvHuodong = finder.castView(view, R.id.rcv_huodong, "field 'rcvHuodong'");
        view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ethuodong, "field 'ethuodong'");
        target.ethuodong = finder.castView(view, R.id.ethuodong, "field 'ethuodong'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    }

    @Override
    public void unbind(T target) {
        target.rcvHuodong = null;
        target.swipeRefreshLayout = null;
        target.ethuodong = null;
        target.topLayout = null;
    }
}
