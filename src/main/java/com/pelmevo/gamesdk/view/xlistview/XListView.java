/*
 * The constructor builds the footer from a layout, registers the list as the footer's click
 * listener and as its own scroll listener, and starts with loading off. Two flags drive
 * everything: pullLoadEnable decides whether a load may start, and loading marks a page in flight.
 * startLoadMore sets loading and calls the listener. Only stopLoadMore clears it, called directly
 * or through setPullLoadEnable(false).
 */
package com.pelmevo.gamesdk.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * A ListView with a "load more" footer. Scrolling to the bottom, or tapping the footer, asks the
 * listener for the next page once; the footer shows a progress bar until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    private XListViewListener listener;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean pullLoadEnable;
    /**
     * True from startLoadMore until stopLoadMore. While it is true, further taps or scrolls start
     * nothing.
     */
    private boolean loading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = View.inflate(context, ResourceUtils.getLayoutId(context, "trl_xlistview_footer"), null);
        footerContent = footer.findViewById(ResourceUtils.getId(context, "xlistview_footer_content_trl"));
        footerProgress = footer.findViewById(ResourceUtils.getId(context, "xlistview_footer_progressbar_trl"));
        footerHint = footer.findViewById(ResourceUtils.getId(context, "xlistview_footer_hint_textview_trl"));
        footerContent.setOnClickListener(this);
        // Added as not selectable, so the footer row is no list item to click. Taps reach it only
        // through footerContent's own listener.
        addFooterView(footer, null, false);
        // The footer starts hidden until the owner enables loading.
        setPullLoadEnable(false);
        setOnScrollListener(this);
    }

    /**
     * This list has no pull-to-refresh header, so refresh stays off whatever is passed.
     */
    public void setPullRefreshEnable(boolean enable) {
    }

    /**
     * Shows the footer, or hides it once every row is in.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            // Disabling during a load also clears the loading state, so a later enable can ask
            // again.
            stopLoadMore();
        }
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends the loading state started by onLoadMore, so the next page can be asked for.
     */
    public void stopLoadMore() {
        // Guarded, so a call while idle leaves the hint text alone.
        if (loading) {
            loading = false;
            footerProgress.setVisibility(View.GONE);
            footerHint.setText("查看更多");
        }
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    private void startLoadMore() {
        // Without a listener, nothing changes and the footer keeps its idle look.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footerProgress.setVisibility(View.VISIBLE);
            footerHint.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll by the user that ends at the footer loads more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount() counts the footer too. With 10 data rows it is 11, so the footer at
            // position 10 must be on screen.
            startLoadMore();
        }
    }

    /**
     * Nothing happens per scrolled frame; loading is decided only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
