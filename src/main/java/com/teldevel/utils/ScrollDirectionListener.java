package com.teldevel.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide when the list scrolls down and onShow when it scrolls up or is back at the top.
 */
public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    public ScrollDirectionListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onHide();
        } else if (dy < 0 || layoutManager.findFirstVisibleItemPosition() == 0) {
            onShow();
        }
    }

    public abstract void onShow();

    public abstract void onHide();
}
