/*
 * Shows a paged voucher list for the category index passed to getInstance. getSubFirstNetData
 * shows the loading view and resets the list and page. It then asks a VoucherListPresenter for
 * page 1, with a VoucherLoadCallback bound to this fragment. initSubData appends each page's
 * vouchers to one accumulated list and records the server total. showData hands the whole list to
 * the adapter and turns off load-more once everything has arrived. Scrolling to the end calls
 * onLoadMore, which requests the next page.
 */
package com.pelmevo.gamesdk.mvc.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelmevo.gamesdk.adapter.VoucherAdapter;
import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.mvc.presenter.VoucherListPresenter;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.xlistview.XListView;
import com.pelmevo.gamesdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

public class CanUseCommonFragment extends BaseLazyNetworkFragment implements XListViewListener {
    int page = 1;
    XListView mLvcanuse;
    private int mIndex;
    private ArrayList<CanuseCommonBean.VoucherItem> mCanuseCommonList = new ArrayList<>();
    private VoucherAdapter mCanuseCommonAdapter;
    private VoucherListPresenter mVoucherPresenter;
    /**
     * The index travels in the fragment arguments, so it survives recreation, and
     * getSubFirstNetData reads it back.
     */
    public static BaseLazyNetworkFragment getInstance(int index) {
        CanUseCommonFragment canUseCommonFragment = new CanUseCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_INDEX", index);
        canUseCommonFragment.setArguments(bundle);
        return canUseCommonFragment;
    }

    private int total;

    /**
     * The adapter is created once; later calls pass it the full accumulated list rather than only
     * the new page.
     */
    private void showData(ArrayList<CanuseCommonBean.VoucherItem> data) {
        if (mCanuseCommonAdapter == null) {
            mCanuseCommonAdapter = new VoucherAdapter(mContext, mIndex,data);
            mLvcanuse.setAdapter(mCanuseCommonAdapter);
        } else {

            mCanuseCommonAdapter.setVouchers(data);
        }
        mLvcanuse.stopLoadMore();

        // Compares the accumulated count with the server total. For example, with a total of 25
        // and 10 items per page, load-more stays on after pages 1 and 2 (10 and 20 items) and
        // turns off after page 3 (25 items).
        if (data.size() >= total) {
            mLvcanuse.setPullLoadEnable(false);
        }
    }

    @Override
    public void getSubFirstNetData() {

        // Read here rather than in onCreate, so getInstance must have set the arguments before the
        // first load.
        mIndex = getArguments().getInt("FRAGMENT_INDEX");
        showLoadingView();
        // Clearing the list and resetting page to 1 lets a reload start over instead of appending
        // to stale items.
        mCanuseCommonList.clear();
        mVoucherPresenter = new VoucherListPresenter(mContext, new VoucherLoadCallback(this));
        page = 1;
        mVoucherPresenter.loadVouchers(1, mIndex, 1);

    }

    @Override
    public void initSubData(Object object) {
        CanuseCommonBean canuseCommonBean = (CanuseCommonBean) object;
        ArrayList<CanuseCommonBean.VoucherItem> data = canuseCommonBean.getData().getVoucher();
        total = canuseCommonBean.getData().getTotal();
        // The vouchers are appended rather than replacing the list, so every page after the first
        // extends what is shown.
        mCanuseCommonList.addAll(data);
        showData(mCanuseCommonList);
    }

    @Override
    public void initSubListener() {
        mLvcanuse.setXListViewListener(this);
    }

    @Override
    public void initSubView(View successView) {
        mLvcanuse = (XListView) successView.findViewById(ResourceUtils.getViewId(mContext,"lv_canuse_trl"));
        // Pull-to-refresh is off, so onRefresh is never expected to fire.
        mLvcanuse.setPullRefreshEnable(false);
        mLvcanuse.setPullLoadEnable(true);

    }

    @Override
    public int getSubLayoutId() {
        return ResourceUtils.getLayoutId(mContext,"trl_fragment_canuse_common_suceessview_layout");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the request, so the second scroll to the end asks
        // for page 2.
        page++;
        mVoucherPresenter.loadVouchers(page, mIndex, 2);
    }
}
