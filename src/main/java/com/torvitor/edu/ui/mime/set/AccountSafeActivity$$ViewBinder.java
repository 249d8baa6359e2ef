/*
 * Finds each view of the account safety screen in the source and stores it in the matching field
 * of the target AccountSafeActivity. back, llChangephone and llPassword get a debounced click
 * listener that forwards the click to onViewClicked. unbind later clears the same eleven fields.
 */
package com.torvitor.edu.ui.mime.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and throws if the id is missing from the layout, with the quoted
    // text naming the field in the error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so the found view is stored as it is without a castView.
    target.line = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    // llAccount is bound without a listener, so tapping the account row triggers nothing.
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.tv_changephone, "field 'tvChangephone'");
    target.tvChangephone = finder.castView(view, R.id.tv_changephone, "field 'tvChangephone'");
    view = finder.findRequiredView(source, R.id.ll_changephone, "field 'llChangephone' and method 'onViewClicked'");
    target.llChangephone = finder.castView(view, R.id.ll_changephone, "field 'llChangephone'");
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a double tap opens ChangePhoneActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ifsetting, "field 'tvIfsetting'");
    target.tvIfsetting = finder.castView(view, R.id.tv_ifsetting, "field 'tvIfsetting'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onViewClicked'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    // Like the other listeners, this one sends the clicked view to onViewClicked, which picks the
    // screen by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field; code touching them after unbind and before a new bind would find
    // null.
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.line = null;
    target.toolbar = null;
    target.tvAccount = null;
    target.llAccount = null;
    target.tvChangephone = null;
    target.llChangephone = null;
    target.tvIfsetting = null;
    target.llPassword = null;
  }
}
