/*
 * Binds the views of MyOrderActivity's layout to its fields and routes taps on the back control to
 * its onViewClicked. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. unbind clears those same fields, so it is meant to follow a bind.
 */
package com.torvitor.edu.ui.mime;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoTabLayout;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops further taps that arrive before the previous tap has been
    // delivered, so one quick double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.myorder_tab, "field 'myorderTab'");
    target.myorderTab = finder.castView(view, R.id.myorder_tab, "field 'myorderTab'");
    view = finder.findRequiredView(source, R.id.myorder_viewpager, "field 'myorderViewpager'");
    target.myorderViewpager = finder.castView(view, R.id.myorder_viewpager, "field 'myorderViewpager'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding view references. Reading these
   * fields after this point gives null.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.myorderTab = null;
    target.myorderViewpager = null;
  }
}
