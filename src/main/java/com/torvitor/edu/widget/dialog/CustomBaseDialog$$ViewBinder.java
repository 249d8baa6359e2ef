/*
 * Fills and clears the four view fields of CustomBaseDialog. bind looks up each required view by
 * id in the inflated layout and casts it to the field's type. unbind sets the same fields back to
 * null. The quoted field description is only used in the error raised when a view is missing or
 * has the wrong type. bind has to run before anything reads these fields.
 */
package com.torvitor.edu.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvitor.edu.R;

public class CustomBaseDialog$$ViewBinder<T extends CustomBaseDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        // Drops the view references so the dialog no longer holds the inflated layout after
        // unbinding.
        target.ivDismiss = null;
        target.ivIsSuccess = null;
        target.tvIsSuccess = null;
        target.tvSecond = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One view variable is reused for all four lookups, and each lookup is followed by its
        // cast into the matching target field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_dismiss, "field 'ivDismiss'");
        target.ivDismiss = (ImageView) finder.castView(view, R.id.iv_dismiss, "field 'ivDismiss'");
        view = (View) finder.findRequiredView(source, R.id.iv_is_success, "field 'ivIsSuccess'");
        target.ivIsSuccess = (ImageView) finder.castView(view, R.id.iv_is_success, "field 'ivIsSuccess'");
        view = (View) finder.findRequiredView(source, R.id.tv_is_success, "field 'tvIsSuccess'");
        target.tvIsSuccess = (TextView) finder.castView(view, R.id.tv_is_success, "field 'tvIsSuccess'");
        view = (View) finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
        target.tvSecond = (TextView) finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    }
}
