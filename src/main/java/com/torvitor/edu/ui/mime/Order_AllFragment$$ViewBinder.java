/*
 * Finds the fragment's three views by id in the layout and stores each one, cast to its field's
 * type, in the matching field of Order_AllFragment. unbind clears the same fields.
 */
package com.torvitor.edu.ui.mime;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvitor.edu.R;

public class Order_AllFragment$$ViewBinder<T extends Order_AllFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field. ButterKnife puts it in the exception it throws when the
        // id is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.all_recycle, "field 'allRecycle'");
        target.allRecycle = (RecyclerView) finder.castView(view, R.id.all_recycle, "field 'allRecycle'");
        view = (View) finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
        target.llNullContent = (LinearLayout) finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
    }

    @Override
    public void unbind(T target) {
        // Every bound field becomes null, so fragment code that runs later must check them for
        // null before use.
        target.allRecycle = null;
        target.swipeRefreshLayout = null;
        target.llNullContent = null;
    }
}
