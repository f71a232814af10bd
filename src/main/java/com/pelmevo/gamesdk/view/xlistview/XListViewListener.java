/*
 * XListView only ever calls onLoadMore; it never calls onRefresh.
 */
package com.pelmevo.gamesdk.view.xlistview;

/**
 * XListView's requests to its owner.
 */
public interface XListViewListener {

    void onRefresh();

    /**
     * Load the next page, then call XListView.stopLoadMore.
     */
    void onLoadMore();
}
