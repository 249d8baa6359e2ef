/*
 * Finds each view of the settings screen in the given source and stores it in the matching field
 * of the target SettingActivity. Eight of the views get a click listener that forwards every click
 * to the target's onViewClicked. Every lookup is required, so bind must run after the activity's
 * layout is set. unbind later clears the same thirteen fields.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its lookup,
    // before view is reassigned to the next id.
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field in that error; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a quick double tap is delivered once and cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on unchanged, and onViewClicked tells the rows
        // apart by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_safe, "field 'llSafe' and method 'onViewClicked'");
    target.llSafe = finder.castView(view, R.id.ll_safe, "field 'llSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textView and tvMemorysize are bound without listeners; only the row layouts around them
    // receive clicks.
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tongyong, "field 'llTongyong' and method 'onViewClicked'");
    target.llTongyong = finder.castView(view, R.id.ll_tongyong, "field 'llTongyong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_memorysize, "field 'tvMemorysize'");
    target.tvMemorysize = finder.castView(view, R.id.tv_memorysize, "field 'tvMemorysize'");
    view = finder.findRequiredView(source, R.id.ll_memory, "field 'llMemory' and method 'onViewClicked'");
    target.llMemory = finder.castView(view, R.id.ll_memory, "field 'llMemory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feed, "field 'llFeed' and method 'onViewClicked'");
    target.llFeed = finder.castView(view, R.id.ll_feed, "field 'llFeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; the listeners set in bind
    // stay attached to the views themselves.
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.llSafe = null;
    target.textView = null;
    target.llMessage = null;
    target.llTongyong = null;
    target.tvMemorysize = null;
    target.llMemory = null;
    target.llFeed = null;
    target.llAbout = null;
    target.close = null;
  }
}
