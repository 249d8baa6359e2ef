/*
 * Wires MessageFragment's views from its inflated layout into its fields, and clears them again.
 * bind looks up each id with findRequiredView, which fails when the id is missing from the layout,
 * then casts the view to the field's type. The more button, the notice row and the error layout
 * each also get a debouncing click listener that forwards to the fragment's onViewClicked. unbind
 * sets every field that bind filled back to null, and the fragment's handler relies on that to
 * skip updates while no view is bound.
 */
package com.torvitor.edu.ui.message;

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
import com.torvitor.edu.widget.badge.MaterialBadgeTextView;

public class MessageFragment$$ViewBinder<T extends com.torvitor.edu.ui.message.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description string names the field, and the method
    // where one applies, in the error raised when a lookup or cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // All three click listeners call the same onViewClicked, which tells the sources apart by view
    // id. The debouncing base class suppresses rapid repeat taps before they reach the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.notice_msg_number, "field 'noticeMsgNumber'");
    target.noticeMsgNumber = finder.castView(view, R.id.notice_msg_number, "field 'noticeMsgNumber'");
    view = finder.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = finder.castView(view, R.id.rl_notice, "field 'rlNotice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvMessage'");
    target.rcvMessage = finder.castView(view, R.id.rcv_list, "field 'rcvMessage'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    // fakeStatusBar is declared as a plain View, so it is stored without a cast.
    target.fakeStatusBar = view;
    view = finder.findRequiredView(source, R.id.iv_neterror, "field 'ivNeterror'");
    target.ivNeterror = finder.castView(view, R.id.iv_neterror, "field 'ivNeterror'");
    view = finder.findRequiredView(source, R.id.tv_connect_errormsg, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.tv_connect_errormsg, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onViewClicked'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
    target.llNullContent = finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
    view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // The order matches bind, and all seventeen fields are cleared so that no view outlives the
    // fragment's view.
    target.ivBack = null;
    target.tvBack = null;
    target.back = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvMore = null;
    target.more = null;
    target.toolbar = null;
    target.noticeMsgNumber = null;
    target.rlNotice = null;
    target.rcvMessage = null;
    target.fakeStatusBar = null;
    target.ivNeterror = null;
    target.errorText = null;
    target.errorLayout = null;
    target.llNullContent = null;
    target.swipeRefreshLayout = null;
  }
}
