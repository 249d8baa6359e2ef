/*
 * Connects LoginActivity's view fields to the views in its layout by resource id, then clears
 * those fields again on unbind. bind looks up each id with a required lookup and casts the result
 * to the field's type. Seven of the views (back, more, rlSee, btnLogin, tvForget, ivCleanphone,
 * ivCleanpass) also get a click listener, and every one of those listeners calls the same
 * target.onViewClicked. unbind sets the same eighteen fields back to null.
 */
package com.torvitor.edu.ui.mime;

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

/**
 * The bound type is T rather than LoginActivity, so a subclass of LoginActivity can be bound with
 * this same binder.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so each click listener has to be attached right
    // after its own lookup and before view is reassigned.
    View view;
    // The description string only names the field in the failure message for a required lookup; it
    // has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The description names both the field and the click method, because this view serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener is ButterKnife's debouncing listener, so a quick burst of taps does not produce
    // a burst of doClick calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click handlers forward the clicked view itself, and onViewClicked tells them
        // apart by that view's id.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar is cast to AutoToolbar, the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.iv_see, "field 'ivSee'");
    target.ivSee = finder.castView(view, R.id.iv_see, "field 'ivSee'");
    view = finder.findRequiredView(source, R.id.rl_see, "field 'rlSee' and method 'onViewClicked'");
    target.rlSee = finder.castView(view, R.id.rl_see, "field 'rlSee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cleanphone, "field 'ivCleanphone' and method 'onViewClicked'");
    target.ivCleanphone = finder.castView(view, R.id.iv_cleanphone, "field 'ivCleanphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cleanpass, "field 'ivCleanpass' and method 'onViewClicked'");
    target.ivCleanpass = finder.castView(view, R.id.iv_cleanpass, "field 'ivCleanpass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_input_pass, "field 'llInputPass'");
    target.llInputPass = finder.castView(view, R.id.ll_input_pass, "field 'llInputPass'");
    view = finder.findRequiredView(source, R.id.tv_pass_message, "field 'tvPassMessage'");
    target.tvPassMessage = finder.castView(view, R.id.tv_pass_message, "field 'tvPassMessage'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvBack = null;
    target.back = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvMore = null;
    target.more = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etPass = null;
    target.ivSee = null;
    target.rlSee = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.ivCleanphone = null;
    target.ivCleanpass = null;
    target.llInputPass = null;
    target.tvPassMessage = null;
  }
}
