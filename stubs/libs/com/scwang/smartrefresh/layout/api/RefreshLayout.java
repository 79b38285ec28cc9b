// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the refresh-layout interface handed to listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout resetNoMoreData();
}
