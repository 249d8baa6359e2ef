/*
 * Binds the select-child screen's views to the activity's fields and wires the back and confirm
 * containers to one shared click handler. bind must run after the layout is set and before any
 * field is read. unbind nulls the same nine fields that bind assigns.
 */
package com.torvitor.edu.ui.mime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class Select_ChildActivity$$ViewBinder<T extends Select_ChildActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. findRequiredView fails when an id is missing from
    // the source, and the cast then assigns the view to the matching field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener suppresses rapid repeat taps. Both clickable containers route to
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // The confirm container shares the same handler as back, so a change to one id's behaviour
    // belongs in onViewClicked, not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcv_child, "field 'rcvChild'");
    target.rcvChild = finder.castView(view, R.id.rcv_child, "field 'rcvChild'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released; the activity must not touch these fields
    // after unbind.
    target.ivBack = null;
    target.tvBack = null;
    target.back = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvMore = null;
    target.more = null;
    target.toolbar = null;
    target.rcvChild = null;
  }
}
