/*
 * Scroll listener that asks its subclass for another page when the user nears the end of a
 * RecyclerView. On each scroll it reads the item count and the last visible position from the
 * layout manager it was given. It compares the count with the one it recorded to tell when a
 * pending load has arrived (count grew) or the data was replaced (count shrank). The loading flag
 * stops further requests until the count changes, and resetState returns everything to its start.
 */
package com.renrozo.videoeffecteditor.Util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int currentPage = 0;
    /**
     * Starts true so no page is requested until the first items appear and move the count above
     * zero.
     */
    private boolean loading = true;
    private RecyclerView.LayoutManager mLayoutManager;
    private int previousTotalItemCount = 0;
    private final int startingPageIndex = 0;
    private int visibleThreshold = 1;

    protected abstract void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView);

    public EndlessRecyclerViewScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLayoutManager = linearLayoutManager;
    }

    public EndlessRecyclerViewScrollListener(GridLayoutManager gridLayoutManager) {
        this.mLayoutManager = gridLayoutManager;
        // Scales the threshold by the column count, so a 3-span grid triggers within 3 positions
        // of the end instead of 1.
        this.visibleThreshold *= gridLayoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.mLayoutManager = staggeredGridLayoutManager;
        this.visibleThreshold *= staggeredGridLayoutManager.getSpanCount();
    }

    /**
     * A staggered grid reports one last position per span, so this takes the largest; {7, 9, 8}
     * gives 9, and an empty array gives 0.
     */
    private int getLastVisibleItem(int[] positions) {
        int maxPosition = 0;
        for (int index = 0; index < positions.length; index++) {
            if (index == 0) {
                maxPosition = positions[index];
            } else if (positions[index] > maxPosition) {
                maxPosition = positions[index];
            }
        }
        return maxPosition;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItem;
        int itemCount = this.mLayoutManager.getItemCount();
        RecyclerView.LayoutManager layoutManager = this.mLayoutManager;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItem = getLastVisibleItem(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Layout managers of any other type leave the last visible position at 0.
            lastVisibleItem = layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : 0;
        }
        // A smaller count means the data was replaced, so paging restarts at 0, and an empty list
        // re-arms loading so nothing fires until items return.
        if (itemCount < this.previousTotalItemCount) {
            this.currentPage = 0;
            this.previousTotalItemCount = itemCount;
            if (itemCount == 0) {
                this.loading = true;
            }
        }
        // A count above the recorded one means the pending page arrived, so new requests are
        // allowed again.
        if (this.loading && itemCount > this.previousTotalItemCount) {
            this.loading = false;
            this.previousTotalItemCount = itemCount;
        }
        // Triggers when the last visible index plus the threshold reaches the count, for example
        // 9 + 1 >= 10 with 10 items.
        if (!this.loading && lastVisibleItem + this.visibleThreshold >= itemCount && dy > 0) {
            this.currentPage++;
            onLoadMore(this.currentPage, itemCount, recyclerView);
            this.loading = true;
        }
        // Same test without the dy check; after the block above sets loading, this only fires on
        // calls where dy is not positive, such as upward scrolls or layout passes.
        if (!this.loading && lastVisibleItem + this.visibleThreshold >= itemCount) {
            this.currentPage++;
            onLoadMore(this.currentPage, itemCount, recyclerView);
            this.loading = true;
        }
    }

    /**
     * Resets the page to 0, clears the recorded count and sets loading, so the next time items
     * appear a new request can fire.
     */
    public void resetState() {
        this.currentPage = 0;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }
}
