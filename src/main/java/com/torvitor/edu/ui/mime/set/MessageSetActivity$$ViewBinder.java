/*
 * Connects the message-settings layout views to the fields of MessageSetActivity and routes clicks
 * on the back container to its onViewClicked method. bind looks up each view by resource id in the
 * given source, casts it to the field's type and assigns it, and unbind clears the same thirteen
 * fields. bind must run after the layout is set, because every lookup is required.
 */
package com.torvitor.edu.ui.mime.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class MessageSetActivity$$ViewBinder<T extends com.torvitor.edu.ui.mime.set.MessageSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field when the id is absent from
   * source, and castView fails the same way when the view has the wrong type. A layout change that
   * drops or retypes a view therefore breaks binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Only the back container gets a listener. The debouncing wrapper drops a repeat click that
    // arrives before the previous one is dispatched, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is a plain View, so the found view is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sb_new, "field 'sbNew'");
    target.sbNew = finder.castView(view, R.id.sb_new, "field 'sbNew'");
    view = finder.findRequiredView(source, R.id.sb_yuyin, "field 'sbYuyin'");
    target.sbYuyin = finder.castView(view, R.id.sb_yuyin, "field 'sbYuyin'");
    view = finder.findRequiredView(source, R.id.sb_detail, "field 'sbDetail'");
    target.sbDetail = finder.castView(view, R.id.sb_detail, "field 'sbDetail'");
    view = finder.findRequiredView(source, R.id.sb_mian, "field 'sbMian'");
    target.sbMian = finder.castView(view, R.id.sb_mian, "field 'sbMian'");
    view = finder.findRequiredView(source, R.id.sb_voice, "field 'sbVoice'");
    target.sbVoice = finder.castView(view, R.id.sb_voice, "field 'sbVoice'");
    view = finder.findRequiredView(source, R.id.rl_voice, "field 'rlVoice'");
    target.rlVoice = finder.castView(view, R.id.rl_voice, "field 'rlVoice'");
    view = finder.findRequiredView(source, R.id.sb_zhendong, "field 'sbZhendong'");
    target.sbZhendong = finder.castView(view, R.id.sb_zhendong, "field 'sbZhendong'");
    view = finder.findRequiredView(source, R.id.rl_zhengdong, "field 'rlZhengdong'");
    target.rlZhengdong = finder.castView(view, R.id.rl_zhengdong, "field 'rlZhengdong'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.line = null;
    target.toolbar = null;
    target.sbNew = null;
    target.sbYuyin = null;
    target.sbDetail = null;
    target.sbMian = null;
    target.sbVoice = null;
    target.rlVoice = null;
    target.sbZhendong = null;
    target.rlZhengdong = null;
  }
}
