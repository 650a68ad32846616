package com.dallaza.cartoon.loadadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * When the list is scrolled down to its last row, asks the RecyclerView's BaseLoadAdapter for the
 * next page (LoadingMore()), unless a page is loading or there are no more.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        if (dy <= 0 || !(recyclerView.getAdapter() instanceof BaseLoadAdapter)
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final BaseLoadAdapter<?> adapter = (BaseLoadAdapter<?>) recyclerView.getAdapter();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1 && adapter.isHasMore() && !adapter.isLoading()) {
            // Posted: the adapter must not be changed from inside a scroll or layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter.isHasMore() && !adapter.isLoading()) {
                        adapter.LoadingMore();
                    }
                }
            });
        }
    }
}
