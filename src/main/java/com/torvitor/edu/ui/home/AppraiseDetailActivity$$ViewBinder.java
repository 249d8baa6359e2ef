/*
 * Binds the review-detail screen's views from the source into the target's fields and sends clicks
 * on the back container to target.onViewClicked. bind looks up each id with findRequiredView,
 * which fails with the given description text when the id is absent, then casts it to the field's
 * type. unbind clears the same thirteen fields, so the target does not hold on to views after
 * teardown.
 */
package com.torvitor.edu.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class AppraiseDetailActivity$$ViewBinder<T extends com.torvitor.edu.ui.home.AppraiseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        // The view is kept in a local because it is needed twice: once cast into the field and
        // once to receive the click listener.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // line is declared as a plain View, so no cast step is needed.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.civHead = finder.castView(finder.findRequiredView(source, R.id.civ_head, "field 'civHead'"), R.id.civ_head, "field 'civHead'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.lowerRatingBar = finder.castView(finder.findRequiredView(source, R.id.lowerRatingBar, "field 'lowerRatingBar'"), R.id.lowerRatingBar, "field 'lowerRatingBar'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.rcvPhoto = finder.castView(finder.findRequiredView(source, R.id.rcv_photo, "field 'rcvPhoto'"), R.id.rcv_photo, "field 'rcvPhoto'");
        target.tvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
        target.llBackground = finder.castView(finder.findRequiredView(source, R.id.ll_background, "field 'llBackground'"), R.id.ll_background, "field 'llBackground'");
    }

    /**
     * This nulls exactly the fields set in bind; a field added to bind should be cleared here too.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.back = null;
        target.tvTitle = null;
        target.line = null;
        target.toolbar = null;
        target.civHead = null;
        target.tvName = null;
        target.lowerRatingBar = null;
        target.tvTime = null;
        target.tvContent = null;
        target.rcvPhoto = null;
        target.tvComment = null;
        target.llBackground = null;
    }
}
