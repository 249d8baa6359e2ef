/*
 * Connects CanUseActivity's view fields to their layout ids and clears them again. bind looks up
 * each id in source through the Finder, casts it to the field's type and stores it on target; it
 * also gives the back view a click listener that calls target.onViewClicked. unbind sets the same
 * seven fields back to null.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class CanUseActivity$$ViewBinder<T extends com.torvitor.edu.ui.mime.CanUseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error that ButterKnife raises when the layout has no
    // view with this id, so every field bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks that come in straight after one is handled,
    // so a quick double tap on back calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
    target.llNullContent = finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references stops target keeping views alive after unbind.
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.line = null;
    target.toolbar = null;
    target.rcv = null;
    target.llNullContent = null;
  }
}
