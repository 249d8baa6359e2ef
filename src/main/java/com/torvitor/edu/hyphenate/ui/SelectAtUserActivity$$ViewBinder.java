/*
 * Connects the activity's layout to its fields and its click handling. bind looks up each of
 * thirteen views by id in source, casts it to the type of the matching field on target and stores
 * it. The back button and the all-members row also get a listener that forwards the click to
 * target.onViewClicked. unbind nulls the same thirteen fields, so the target holds no view
 * references afterwards. bind must run after the layout is set, because every lookup is required.
 */
package com.torvitor.edu.hyphenate.ui;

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
import com.torvitor.edu.widget.SearchBar;
import com.torvitor.edu.widget.SideBar;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class SelectAtUserActivity$$ViewBinder<T extends SelectAtUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent from source, so a
   * layout that lacks any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a quick repeat click that comes right after one has been
    // delivered, so a double tap on back does not call onViewClicked twice in a row.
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
    view = finder.findRequiredView(source, R.id.etSearchAddressbook, "field 'etSearchAddressbook'");
    target.etSearchAddressbook = finder.castView(view, R.id.etSearchAddressbook, "field 'etSearchAddressbook'");
    view = finder.findRequiredView(source, R.id.ll_new_friends, "field 'llNewFriends'");
    target.llNewFriends = finder.castView(view, R.id.ll_new_friends, "field 'llNewFriends'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.noResult, "field 'noResult'");
    target.noResult = finder.castView(view, R.id.noResult, "field 'noResult'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
    target.llNullContent = finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
    // ll_all shares onViewClicked with back; that method tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onViewClicked'");
    target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind filled; the listeners set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etSearchAddressbook = null;
    target.llNewFriends = null;
    target.rcvList = null;
    target.swipeRefreshLayout = null;
    target.noResult = null;
    target.dialog = null;
    target.sidebar = null;
    target.llNullContent = null;
    target.ll_all = null;
  }
}
