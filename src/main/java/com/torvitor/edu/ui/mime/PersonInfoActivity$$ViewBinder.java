/*
 * Connects the person info screen's views to the activity's fields and sends taps on three of them
 * to one click handler. bind looks up each id in the source, casts the view to the field's type
 * and assigns it. For the back button, head image and nickname row it also installs a listener
 * that forwards to onViewClicked. unbind clears the same eight fields so the activity stops
 * holding the views.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class PersonInfoActivity$$ViewBinder<T extends com.torvitor.edu.ui.mime.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout the activity has set.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // All three clickable views share onViewClicked, which tells them apart by view id; the
    // debouncing wrapper drops a tap that arrives before the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onViewClicked'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.ll_nick, "field 'llNick' and method 'onViewClicked'");
    target.llNick = finder.castView(view, R.id.ll_nick, "field 'llNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * This must mirror bind field for field; a field left out here would keep its view referenced
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.civHead = null;
    target.tvAccount = null;
    target.tvNick = null;
    target.llNick = null;
  }
}
