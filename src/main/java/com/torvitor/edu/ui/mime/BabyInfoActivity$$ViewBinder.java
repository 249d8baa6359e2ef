/*
 * Connects a BabyInfoActivity instance to the views in its inflated layout. bind looks up each
 * view by resource id, casts it to the field's declared type and stores it on the target; for
 * eight of those views it also installs a click listener that forwards to the target's
 * onViewClicked. unbind clears the same seventeen fields so the activity stops holding the view
 * tree. bind must run after the activity's content view is set, because every lookup is required
 * and throws if the id is absent.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class BabyInfoActivity$$ViewBinder<T extends BabyInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so each setOnClickListener call attaches to
        // the view found just before it; moving a listener block away from its lookup would attach
        // it to the wrong view.
        View view;
        // findRequiredView throws instead of returning null when the id is not in the layout. The
        // description string only appears in that exception's message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        // castView converts the found View to the field's type and reports the same description if
        // the cast fails.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession
        // before passing one on to doClick, so a double tap does not run the handler twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // Every click listener in this method calls this same handler, which tells
                        // the sources apart by view id, so a new clickable id also needs a case
                        // there.
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The target field is a plain View, so the found view is stored directly with no cast.
        target.line = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
        target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_school_type, "field 'llSchoolType' and method 'onViewClicked'");
        target.llSchoolType = finder.castView(view, R.id.ll_school_type, "field 'llSchoolType'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_read_school, "field 'llReadSchool' and method 'onViewClicked'");
        target.llReadSchool = finder.castView(view, R.id.ll_read_school, "field 'llReadSchool'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_read_grade, "field 'llReadGrade' and method 'onViewClicked'");
        target.llReadGrade = finder.castView(view, R.id.ll_read_grade, "field 'llReadGrade'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
        target.tvMan = finder.castView(view, R.id.tv_man, "field 'tvMan'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_women, "field 'tvWomen' and method 'onViewClicked'");
        target.tvWomen = finder.castView(view, R.id.tv_women, "field 'tvWomen'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // These four text views get no listener. They only show selections that the activity
        // writes into them.
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_school_type, "field 'tvSchoolType'");
        target.tvSchoolType = finder.castView(view, R.id.tv_school_type, "field 'tvSchoolType'");
        view = finder.findRequiredView(source, R.id.tv_read_school, "field 'tvReadSchool'");
        target.tvReadSchool = finder.castView(view, R.id.tv_read_school, "field 'tvReadSchool'");
        view = finder.findRequiredView(source, R.id.tv_read_grade, "field 'tvReadGrade'");
        target.tvReadGrade = finder.castView(view, R.id.tv_read_grade, "field 'tvReadGrade'");
    }

    @Override
    public void unbind(T target) {
        // unbind assumes bind ran on the same target and nulls every field bind set, including
        // those whose views carried listeners.
        target.ivBack = null;
        target.back = null;
        target.tvTitle = null;
        target.line = null;
        target.toolbar = null;
        target.textView2 = null;
        target.llCity = null;
        target.llSchoolType = null;
        target.llReadSchool = null;
        target.llReadGrade = null;
        target.tvMan = null;
        target.tvWomen = null;
        target.tvGo = null;
        target.tv_address = null;
        target.tvSchoolType = null;
        target.tvReadSchool = null;
        target.tvReadGrade = null;
    }
}
