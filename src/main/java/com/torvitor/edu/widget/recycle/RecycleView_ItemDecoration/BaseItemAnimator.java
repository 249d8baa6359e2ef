/*
 * Queues RecyclerView's remove, add, move and change requests in pending lists;
 * runPendingAnimations starts them with start delays that stage the phases and moves each started
 * holder into a running list until its end callback. The abstract hooks let a subclass set a start
 * state, set properties on the supplied ViewPropertyAnimatorCompat and restore the view on end or
 * cancel. endAnimation and endAnimations finish pending work at once and cancel running
 * animations, and dispatchAnimationsFinished follows once every pending and running list is empty.
 */
package com.torvitor.edu.widget.recycle.RecycleView_ItemDecoration;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose remove, add and change animations are described by a subclass through
 * the hooks below; moves slide the row from its old place. The base sets each animation's
 * default duration before the hook, so a hook may set its own. Removals run first, then moves
 * and changes, then additions, as RecyclerView's default animator does.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Filled by the animate* calls and drained by runPendingAnimations, endAnimation or
     * endAnimations.
     */
    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final List<MoveInfo> mPendingMoves = new ArrayList<>();
    private final List<ChangeInfo> mPendingChanges = new ArrayList<>();

    /**
     * Holders whose animation has started; each leaves its list in the end callback, and isRunning
     * stays true while any list holds one.
     */
    private final List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mMoveAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mChangeAnimations = new ArrayList<>();

    // 移除
    public abstract void setRemoveAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    /**
     * Called when a removal animation ends or a pending removal is ended early, before the removal
     * is reported finished, so the subclass can restore the view first.
     */
    public abstract void removeAnimationEnd(RecyclerView.ViewHolder holder);

    // 添加
    public abstract void addAnimationInit(RecyclerView.ViewHolder holder);

    /**
     * Receives the animator with its start delay already set and the view already in the state
     * from addAnimationInit; the base attaches the listener and starts it.
     */
    public abstract void setAddAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    /**
     * Called when a running add is cancelled or a pending add is ended early, so the subclass can
     * restore the view.
     */
    public abstract void addAnimationCancel(RecyclerView.ViewHolder holder);

    // 更新：旧条目
    public abstract void setOldChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    /**
     * Called when the old view's change animation ends or its pending change is ended early.
     */
    public abstract void oldChangeAnimationEnd(RecyclerView.ViewHolder holder);

    // 更新：新条目
    public abstract void newChangeAnimationInit(RecyclerView.ViewHolder holder);

    /**
     * Runs only when the change has a new holder, after newChangeAnimationInit was applied to it
     * in animateChange.
     */
    public abstract void setNewChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    /**
     * Counterpart of oldChangeAnimationEnd for the new view, reached the same two ways.
     */
    public abstract void newChangeAnimationEnd(RecyclerView.ViewHolder holder);

    /**
     * Positions from animateMove, with the start already corrected by the view's translation;
     * animateMoveImpl only uses their difference.
     */
    private static class MoveInfo {
        RecyclerView.ViewHolder holder;
        int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Either side may be null: newHolder can arrive null, and endAnimation clears a side once it
     * has finished that holder.
     */
    private static class ChangeInfo {
        RecyclerView.ViewHolder oldHolder, newHolder;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation first settles this holder before its new one is queued.
        endAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The start state is applied now, so the view already shows it while the add waits behind
        // removals, moves and changes.
        addAnimationInit(holder);
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation makes a view caught mid-slide start from where it is
        // drawn; this must come before endAnimation, because cancelling a running move resets the
        // translation to 0.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to animate: the move is reported finished right away, and false tells
        // RecyclerView that no runPendingAnimations call is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // The view is already laid out at the target; the negative delta draws it back at the
            // old place. From y 100 to y 40, deltaY is -60, translationY becomes 60, and
            // animateMoveImpl animates it to 0.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        mPendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // A change that keeps the same holder is animated as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        if (newHolder != null) {
            endAnimation(newHolder);
            newChangeAnimationInit(newHolder);
        }
        mPendingChanges.add(new ChangeInfo(oldHolder, newHolder));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removalsPending = !mPendingRemovals.isEmpty();
        boolean movesPending = !mPendingMoves.isEmpty();
        boolean changesPending = !mPendingChanges.isEmpty();
        boolean additionsPending = !mPendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !changesPending && !additionsPending) {
            return;
        }
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            animateRemoveImpl(holder);
        }
        mPendingRemovals.clear();

        // With removals and moves pending and durations remove 120 ms and move 250 ms, moves and
        // changes wait 120 ms and additions wait 120 + max(250, 0) = 370 ms; with nothing removed,
        // moves start at once.
        long removeDelay = removalsPending ? getRemoveDuration() : 0;
        for (MoveInfo moveInfo : mPendingMoves) {
            animateMoveImpl(moveInfo, removeDelay);
        }
        mPendingMoves.clear();
        for (ChangeInfo changeInfo : mPendingChanges) {
            animateChangeImpl(changeInfo, removeDelay);
        }
        mPendingChanges.clear();

        long moveDelay = movesPending ? getMoveDuration() : 0;
        long changeDelay = changesPending ? getChangeDuration() : 0;
        long addDelay = removeDelay + Math.max(moveDelay, changeDelay);
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            animateAddImpl(holder, addDelay);
        }
        mPendingAdditions.clear();
    }

    private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        mRemoveAnimations.add(holder);
        animation.setDuration(getRemoveDuration());
        setRemoveAnimation(holder, animation);
        animation.setListener(new VpaListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                // Cleared first because ViewCompat.animate hands back the same animator for this
                // view on later calls, and this listener must not fire for a later animation.
                animation.setListener(null);
                removeAnimationEnd(holder);
                dispatchRemoveFinished(holder);
                // The holder leaves the running list before the check, so the last animation to
                // end triggers dispatchAnimationsFinished.
                mRemoveAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void animateAddImpl(final RecyclerView.ViewHolder holder, long delay) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        mAddAnimations.add(holder);
        animation.setDuration(getAddDuration()).setStartDelay(delay);
        setAddAnimation(holder, animation);
        animation.setListener(new VpaListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchAddStarting(holder);
            }

            // A cancelled add still reaches onAnimationEnd afterwards, which reports the finish;
            // this callback only lets the subclass restore the view.
            @Override
            public void onAnimationCancel(View view) {
                addAnimationCancel(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                animation.setListener(null);
                dispatchAddFinished(holder);
                mAddAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    /**
     * Only axes with a non-zero delta animate back to 0, matching the translation animateMove set.
     */
    private void animateMoveImpl(MoveInfo moveInfo, long delay) {
        final RecyclerView.ViewHolder holder = moveInfo.holder;
        final View view = holder.itemView;
        final int deltaX = moveInfo.toX - moveInfo.fromX;
        final int deltaY = moveInfo.toY - moveInfo.fromY;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        if (deltaX != 0) {
            animation.translationX(0);
        }
        if (deltaY != 0) {
            animation.translationY(0);
        }
        mMoveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setStartDelay(delay).setListener(new VpaListenerAdapter() {
            @Override
            public void onAnimationStart(View v) {
                dispatchMoveStarting(holder);
            }

            // A cancelled move snaps the view to its laid-out position by clearing the offset from
            // animateMove.
            @Override
            public void onAnimationCancel(View v) {
                if (deltaX != 0) {
                    view.setTranslationX(0);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0);
                }
            }

            @Override
            public void onAnimationEnd(View v) {
                animation.setListener(null);
                dispatchMoveFinished(holder);
                mMoveAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void animateChangeImpl(ChangeInfo changeInfo, long delay) {
        final RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
        final RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        // The old and new views animate side by side with the same delay and duration, each
        // tracked in mChangeAnimations and finished on its own with the matching oldItem flag.
        if (oldHolder != null) {
            final ViewPropertyAnimatorCompat oldAnimation = ViewCompat.animate(oldHolder.itemView);
            mChangeAnimations.add(oldHolder);
            oldAnimation.setDuration(getChangeDuration()).setStartDelay(delay);
            setOldChangeAnimation(oldHolder, oldAnimation);
            oldAnimation.setListener(new VpaListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchChangeStarting(oldHolder, true);
                }

                @Override
                public void onAnimationEnd(View view) {
                    oldAnimation.setListener(null);
                    oldChangeAnimationEnd(oldHolder);
                    dispatchChangeFinished(oldHolder, true);
                    mChangeAnimations.remove(oldHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
        if (newHolder != null) {
            final ViewPropertyAnimatorCompat newAnimation = ViewCompat.animate(newHolder.itemView);
            mChangeAnimations.add(newHolder);
            newAnimation.setDuration(getChangeDuration()).setStartDelay(delay);
            setNewChangeAnimation(newHolder, newAnimation);
            newAnimation.setListener(new VpaListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchChangeStarting(newHolder, false);
                }

                @Override
                public void onAnimationEnd(View view) {
                    newAnimation.setListener(null);
                    newChangeAnimationEnd(newHolder);
                    dispatchChangeFinished(newHolder, false);
                    mChangeAnimations.remove(newHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Cancelling a running animation ends it through its listener.
        ViewCompat.animate(view).cancel();
        // Backward loops let entries be removed during iteration without skipping the next one.
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            if (mPendingMoves.get(i).holder == item) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                dispatchMoveFinished(item);
                mPendingMoves.remove(i);
            }
        }
        // A change entry is dropped only once both sides are cleared, since the other side may
        // still be pending for a different holder.
        for (int i = mPendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = mPendingChanges.get(i);
            if (changeInfo.oldHolder == item) {
                oldChangeAnimationEnd(item);
                dispatchChangeFinished(item, true);
                changeInfo.oldHolder = null;
            }
            if (changeInfo.newHolder == item) {
                newChangeAnimationEnd(item);
                dispatchChangeFinished(item, false);
                changeInfo.newHolder = null;
            }
            if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                mPendingChanges.remove(i);
            }
        }
        if (mPendingRemovals.remove(item)) {
            removeAnimationEnd(item);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            addAnimationCancel(item);
            dispatchAddFinished(item);
        }
        // Sends the all-finished callback if this call emptied the last list.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = mPendingMoves.get(i);
            moveInfo.holder.itemView.setTranslationX(0);
            moveInfo.holder.itemView.setTranslationY(0);
            dispatchMoveFinished(moveInfo.holder);
        }
        mPendingMoves.clear();
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            removeAnimationEnd(holder);
            dispatchRemoveFinished(holder);
        }
        mPendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            addAnimationCancel(holder);
            dispatchAddFinished(holder);
        }
        mPendingAdditions.clear();
        for (ChangeInfo changeInfo : mPendingChanges) {
            if (changeInfo.oldHolder != null) {
                oldChangeAnimationEnd(changeInfo.oldHolder);
                dispatchChangeFinished(changeInfo.oldHolder, true);
            }
            if (changeInfo.newHolder != null) {
                newChangeAnimationEnd(changeInfo.newHolder);
                dispatchChangeFinished(changeInfo.newHolder, false);
            }
        }
        mPendingChanges.clear();
        // Pending work is finished above; with nothing started, the finish is dispatched and the
        // cancel step is skipped.
        if (!isRunning()) {
            dispatchAnimationsFinished();
            return;
        }
        // Each cancel runs the end callback, which removes the holder from the list being walked,
        // so cancelAll walks it from the end.
        cancelAll(mRemoveAnimations);
        cancelAll(mMoveAnimations);
        cancelAll(mAddAnimations);
        cancelAll(mChangeAnimations);
        dispatchAnimationsFinished();
    }

    private void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            ViewCompat.animate(viewHolders.get(i).itemView).cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return !mPendingAdditions.isEmpty()
                || !mPendingChanges.isEmpty()
                || !mPendingMoves.isEmpty()
                || !mPendingRemovals.isEmpty()
                || !mMoveAnimations.isEmpty()
                || !mRemoveAnimations.isEmpty()
                || !mAddAnimations.isEmpty()
                || !mChangeAnimations.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * No-op listener, so each animation overrides only the callbacks it needs.
     */
    private static class VpaListenerAdapter implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }
}
