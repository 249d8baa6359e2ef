package com.torvitor.edu.widget.recycle.headandfoot;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the adapter decorators: the wrapped adapter's rows stand after offset() rows of the
 * decorator's own, its change notifications are passed on moved by that offset, and the
 * decorator's own rows take the full width of a grid.
 */
abstract class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final RecyclerView.Adapter mInnerAdapter;
    private final RecyclerView.AdapterDataObserver mInnerObserver = new ForwardingObserver();
    private boolean mObserving;

    WrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    /** Whether position shows one of the decorator's own views rather than a wrapped row. */
    abstract boolean isOwnViewPos(int position);

    /** How many of the decorator's own rows stand before the wrapped ones. */
    abstract int offset();

    /** A holder for one of the decorator's own views, taken out of a former parent first. */
    static RecyclerView.ViewHolder ownViewHolder(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        if (!mObserving) {
            mInnerAdapter.registerAdapterDataObserver(mInnerObserver);
            mObserving = true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isOwnViewPos(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
        if (mObserving) {
            mInnerAdapter.unregisterAdapterDataObserver(mInnerObserver);
            mObserving = false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isOwnViewPos(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        mInnerAdapter.onViewAttachedToWindow(holder);
    }

    /**
     * Passes the wrapped adapter's changes on, moved by offset(). After a removal the later rows
     * are bound again, so their positions stay equal to their data index.
     */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + offset(), itemCount);
            rebindFrom(positionStart + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + offset(), itemCount);
            rebindFrom(positionStart);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }

        private void rebindFrom(int innerPosition) {
            int count = mInnerAdapter.getItemCount() - innerPosition;
            if (count > 0) {
                notifyItemRangeChanged(innerPosition + offset(), count);
            }
        }
    }
}
