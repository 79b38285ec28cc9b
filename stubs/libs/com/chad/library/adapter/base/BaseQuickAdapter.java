// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a single-layout RecyclerView adapter with
// an empty view, load-more requests, item (long) clicks and a first-show animation.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows come from convert on plain BaseViewHolders. An empty list shows one empty-layout row, and
 * binding near the end posts one load-more request at a time. Unlike the public adapter, no
 * header, footer or load-more rows are ever counted or shown.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ALPHAIN = 1;
    public static final int SCALEIN = 2;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private int mEmptyLayoutResId;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    private boolean mOnlyWhenFullPage;
    private int mPreLoadNumber = 1;
    private int mAnimationType;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** The layout shown as the only row while there is no data. */
    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    /** The current load-more request has been served; more may be requested. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** There is no more data: no more requests until setNewData. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    /** Load-more is only requested when the rows do not all fit on the screen. */
    public void disableLoadMoreIfNotFullPage() {
        mOnlyWhenFullPage = true;
    }

    /** Load-more is requested when the row this many places from the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        mPreLoadNumber = Math.max(1, preLoadNumber);
    }

    public void openLoadAnimation() {
        mAnimationType = ALPHAIN;
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() && mEmptyLayoutResId != 0 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty row's type is its layout, so a changed empty view is not served from recycled rows.
        return mData.isEmpty() ? mEmptyLayoutResId : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layout = viewType != 0 ? viewType : mLayoutResId;
        // This is always a plain BaseViewHolder behind an unchecked cast, so a BaseViewHolder
        // subclass used as K fails with ClassCastException once the holder reaches code typed as
        // K; the public adapter instantiates K by reflection.
        K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
        if (viewType == 0) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (mData.isEmpty()) return;
        convert(holder, mData.get(position));
        if (mLoadMoreListener != null && mRecyclerView != null && !mLoading && !mLoadMoreEnd
                && position >= mData.size() - mPreLoadNumber) {
            mLoading = true;
            // Posted: the listener may change the data, which is not allowed during a layout pass.
            mRecyclerView.post(() -> {
                if (mOnlyWhenFullPage && !mRecyclerView.canScrollVertically(-1) && !mRecyclerView.canScrollVertically(1)) {
                    mLoading = false;
                } else {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (mAnimationType == 0 || mData.isEmpty() || position <= mLastAnimatedPosition) return;
        mLastAnimatedPosition = position;
        View view = holder.itemView;
        if (mAnimationType == SCALEIN) {
            view.setScaleX(0.5f);
            view.setScaleY(0.5f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        } else {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }
    }
}
