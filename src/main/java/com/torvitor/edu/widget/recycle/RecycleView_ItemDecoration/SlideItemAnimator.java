/*
 * Slides RecyclerView items vertically by their own height as a BaseItemAnimator subclass. Removed
 * items and the old view of a change move up by one height. Added items and the new view of a
 * change start one height below and slide back to 0. Each end or cancel hook resets translationY
 * to 0 so the view is not left offset.
 */
package com.torvitor.edu.widget.recycle.RecycleView_ItemDecoration;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;

public class SlideItemAnimator extends BaseItemAnimator {
	private long Duration=50000;
	//移除动画设置
	@Override
	public void setRemoveAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
		// A negative height moves the view upward, e.g. a 120 px row ends at translationY -120.
		animation.translationY(-holder.itemView.getHeight());
	}
	//移除动画结束
	@Override
	public void removeAnimationEnd(RecyclerView.ViewHolder holder) {
		ViewCompat.setTranslationY(holder.itemView,0);
	}
	//添加动画初始化
	@Override
	public void addAnimationInit(RecyclerView.ViewHolder holder) {
		// Starts one height below its slot so that setAddAnimation can slide it up to 0.
		ViewCompat.setTranslationY(holder.itemView,holder.itemView.getHeight());
	}
	//添加动画设置
	@Override
	public void setAddAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
		animation.translationY(0).setDuration(Duration);
	}
	//添加动画取消
	@Override
	public void addAnimationCancel(RecyclerView.ViewHolder holder) {
		ViewCompat.setTranslationY(holder.itemView,0);
	}
	@Override
	public void setOldChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
		animation.translationY(-holder.itemView.getHeight());
	}

	@Override
	public void oldChangeAnimationEnd(RecyclerView.ViewHolder holder) {
		ViewCompat.setTranslationY(holder.itemView,0);
	}

	@Override
	public void newChangeAnimationInit(RecyclerView.ViewHolder holder) {
		// Uses the same offset as addAnimationInit, so a changed item enters the way an added one
		// does.
		ViewCompat.setTranslationY(holder.itemView,holder.itemView.getHeight());
	}

	@Override
	public void setNewChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
		animation.translationY(0).setDuration(Duration);
	}

	@Override
	public void newChangeAnimationEnd(RecyclerView.ViewHolder holder) {
		ViewCompat.setTranslationY(holder.itemView,0);
	}
}
