/*
 * Binds NoticeRemindActivity's toolbar views and empty-content layout by id, and clears them on
 * unbind. The back button is the only view given a click listener, a debouncing one that calls the
 * activity's onViewClicked. A missing id or a type mismatch makes bind fail with the field name
 * from the description string.
 */
package com.torvitor.edu.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class NoticeRemindActivity$$ViewBinder<T extends com.torvitor.edu.ui.message.NoticeRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so it is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
    target.llNullContent = finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the six fields that bind filled, in the same order.
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.line = null;
    target.toolbar = null;
    target.llNullContent = null;
  }
}
