/*
 * Backs a ViewPager with a fixed list of lazily loading network fragments: position n returns the
 * n-th fragment and the page count is the list size.
 */
package com.pelmevo.gamesdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevo.gamesdk.mvc.view.fragment.BaseLazyNetworkFragment;

import java.util.ArrayList;

/**
 * Pager adapter for the voucher tabs, one fragment per page in list order.
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so the list must not be null and later changes to it show
     * through this adapter.
     */
    private ArrayList<BaseLazyNetworkFragment> fragments;

    public CouponPagerAdapter(ArrayList<BaseLazyNetworkFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
