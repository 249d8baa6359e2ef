/*
 * Binds every view of the "mine" page into the fragment's fields. It routes clicks on all of them
 * except the scroll view to the fragment's single onViewClicked, which branches on view id.
 * MimeFragment calls bind with its inflated root as the source. unbind nulls the same thirteen
 * fields, so the fragment drops its view references when its view is destroyed.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.CircleImageView;

public class MimeFragment$$ViewBinder<T extends com.torvitor.edu.ui.mime.MimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The scroll view is only stored and gets no click listener. MimeFragment passes it to the
    // status bar helper for the translucent status bar.
    view = finder.findRequiredView(source, R.id.mime_scroll, "field 'mimeScroll'");
    target.mimeScroll = (ScrollView) finder.castView(view, R.id.mime_scroll, "field 'mimeScroll'");
    // Each required lookup throws with the quoted description if the id is missing from the
    // inflated layout or the view has another type. A layout edit that drops one of these ids
    // therefore fails on the first bind.
    view = finder.findRequiredView(source, R.id.mime_civ, "field 'mimeCiv' and method 'onViewClicked'");
    target.mimeCiv = (CircleImageView) finder.castView(view, R.id.mime_civ, "field 'mimeCiv'");
    // Every listener below has the same shape: a debouncing wrapper that forwards the clicked
    // view. onViewClicked must tell the sources apart by getId, and a quick double tap reaches it
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Setting a click listener makes a view clickable. MimeFragment's onStart runs after this
    // bind, so that is where tvLogin and tv_info have their clickable state switched to match the
    // login state.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field keeps its underscore name; the listener forwards to the same handler as the
    // others.
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info' and method 'onViewClicked'");
    target.tv_info = (TextView) finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_can_use, "field 'llCanUse' and method 'onViewClicked'");
    target.llCanUse = (LinearLayout) finder.castView(view, R.id.ll_can_use, "field 'llCanUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wait_comment, "field 'llWaitComment' and method 'onViewClicked'");
    target.llWaitComment = (LinearLayout) finder.castView(view, R.id.ll_wait_comment, "field 'llWaitComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = (LinearLayout) finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_Recent_browse, "field 'llRecentBrowse' and method 'onViewClicked'");
    target.llRecentBrowse = (LinearLayout) finder.castView(view, R.id.ll_Recent_browse, "field 'llRecentBrowse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_My_collection, "field 'llMyCollection' and method 'onViewClicked'");
    target.llMyCollection = (LinearLayout) finder.castView(view, R.id.ll_My_collection, "field 'llMyCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = (LinearLayout) finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cooperation, "field 'llCooperation' and method 'onViewClicked'");
    target.llCooperation = (LinearLayout) finder.castView(view, R.id.ll_cooperation, "field 'llCooperation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onViewClicked'");
    target.llAgreement = (LinearLayout) finder.castView(view, R.id.ll_agreement, "field 'llAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mime_login, "field 'llMimeLogin' and method 'onViewClicked'");
    target.llMimeLogin = (LinearLayout) finder.castView(view, R.id.ll_mime_login, "field 'llMimeLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This clearing runs from MimeFragment's onDestroyView. The fragment keeps its root view, so a
    // later onCreateView binds these fields again.
    target.mimeScroll = null;
    target.mimeCiv = null;
    target.tvLogin = null;
    target.tv_info = null;
    target.llCanUse = null;
    target.llWaitComment = null;
    target.llCoupon = null;
    target.llRecentBrowse = null;
    target.llMyCollection = null;
    target.llSetting = null;
    target.llCooperation = null;
    target.llAgreement = null;
    target.llMimeLogin = null;
  }
}
