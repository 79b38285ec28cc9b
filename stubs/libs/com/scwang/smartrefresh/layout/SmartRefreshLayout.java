// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a FrameLayout around one content view; a
// downward drag while the content is at its top starts a refresh and calls the OnRefreshListener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    /** This layout has no load-more footer, so there is no "no more data" state to clear. */
    @Override
    public RefreshLayout resetNoMoreData() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1)) {
            if (!refreshing && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh(this);
            }
            return true;
        }
        return false;
    }
}
