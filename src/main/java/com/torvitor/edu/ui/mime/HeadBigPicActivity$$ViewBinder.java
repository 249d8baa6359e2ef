/*
 * Looks up each view the activity needs in the given source, casts it to the field's declared type
 * and stores it on the target. It also wires the back and more containers to the target's
 * onViewClicked. bind needs a source whose layout already holds every id, because each lookup is
 * required. unbind clears the same nine fields, so the activity stops holding the views.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class HeadBigPicActivity$$ViewBinder<T extends com.torvitor.edu.ui.mime.HeadBigPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is missing from the
    // source. castView does the same when the view's type does not match the field. A layout
    // change therefore fails at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // Both click targets forward to one handler, which tells them apart by view id. The debouncing
    // wrapper drops rapid repeat taps, so a quick double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = (ImageView) finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = (RelativeLayout) finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (AutoToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_headbig, "field 'ivHeadbig'");
    target.ivHeadbig = (ImageView) finder.castView(view, R.id.iv_headbig, "field 'ivHeadbig'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the views; any use of these fields after unbind sees null.
    target.ivBack = null;
    target.tvBack = null;
    target.back = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvMore = null;
    target.more = null;
    target.toolbar = null;
    target.ivHeadbig = null;
  }
}
