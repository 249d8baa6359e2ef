/*
 * Connects a SearchResultActivity to its layout. bind finds each of the nine views by resource id,
 * casts it to the field's type and stores it on the target. unbind sets all nine fields back to
 * null. Only the back container gets a click listener; the back icon and the back label are bound
 * as plain fields.
 */
package com.torvitor.edu.ui.near;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the inflated
    // layout, so each of these views must exist in the result layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // Clicks on the back container are debounced and forwarded to onViewClicked, where the back id
    // closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local view variable is reused for each lookup. The listener above is already
    // attached, so reassigning the variable does not affect the back container.
    view = finder.findRequiredView(source, R.id.ethuodong, "field 'ethuodong'");
    target.ethuodong = (EditText) finder.castView(view, R.id.ethuodong, "field 'ethuodong'");
    view = finder.findRequiredView(source, R.id.tv_search_count, "field 'tvSearchCount'");
    target.tvSearchCount = (TextView) finder.castView(view, R.id.tv_search_count, "field 'tvSearchCount'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (AutoToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = (RecyclerView) finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
    target.llNullContent = (LinearLayout) finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
    view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvBack = null;
    target.back = null;
    target.ethuodong = null;
    target.tvSearchCount = null;
    target.toolbar = null;
    target.rcvList = null;
    target.llNullContent = null;
    target.swipeRefreshLayout = null;
  }
}
