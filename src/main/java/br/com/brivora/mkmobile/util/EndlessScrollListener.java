package br.com.brivora.mkmobile.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * loading starts as true, so the first call only records the item count and never asks for a page.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	/**
	 * A load is triggered when the last visible position plus 5 exceeds the item count. Example:
	 * with 20 items, position 16 triggers (21 > 20), while position 15 does not (20 is not greater
	 * than 20).
	 */
	private int visibleThreshold = 5;
	private int currentPage = 0;
	private int previousTotal = 0;
	private boolean loading = true;
	private int startingPageIndex = 0;
	private RecyclerView.LayoutManager layoutManager;

	protected EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public final void onScrolled(RecyclerView view, int dx, int dy) {
		int totalItemCount;
		int lastVisibleItemPosition = 0;

		// Without an adapter the count is 0.
		totalItemCount = layoutManager.getItemCount();

		if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
			// There is one entry per span, and the largest value below is used as the last visible
			// position.
			int[] lastVisibleItemPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
			// get maximum element within the list
			for (int i = 0; i < lastVisibleItemPositions.length; i++) {
				if (i == 0) {
					lastVisibleItemPosition = lastVisibleItemPositions[i];
				} else if (lastVisibleItemPositions[i] > lastVisibleItemPosition) {
					lastVisibleItemPosition = lastVisibleItemPositions[i];
				}
			}
		} else if (layoutManager instanceof GridLayoutManager) {
			lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		}

		// If the total item count dropped below the previous one, assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotal) {
			this.currentPage = this.startingPageIndex;
			this.previousTotal = totalItemCount;
			// An emptied list re-arms loading, so the next growth in count is taken as a finished
			// load.
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}
		// If it’s still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && (totalItemCount > previousTotal)) {
			loading = false;
			previousTotal = totalItemCount;
		}

		// If it isn’t currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to fetch the data.
		if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
			// The page is incremented before the callback, so the first request passes page 1.
			currentPage++;
			onLoadMore(currentPage, view);
			// No further request is made until the item count grows.
			loading = true;
		}
	}

	// Defines the process for actually loading more data based on page
	public abstract void onLoadMore(int page, RecyclerView view);
}
