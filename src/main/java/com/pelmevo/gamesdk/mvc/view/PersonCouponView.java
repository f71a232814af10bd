/*
 * Shows the user's vouchers in three tabs, each backed by a CanUseCommonFragment page in a
 * ViewPager. The counts come from the PersonCentre passed in, and the account name comes from the
 * SDK's current user. A tab tap moves the pager, and the pager's onPageSelected then updates the
 * tab highlight and starts that page's first network load. Page 0 loads at once during
 * construction; the other two load when they are first selected.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.adapter.CouponPagerAdapter;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.interfaces.view.CouponListener;
import com.pelmevo.gamesdk.mvc.view.fragment.BaseLazyNetworkFragment;
import com.pelmevo.gamesdk.mvc.view.fragment.CanUseCommonFragment;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.ArrayList;

public class PersonCouponView extends BaseView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    TextView canUseLabel;
    TextView hadUseLabel;
    TextView overUseLabel;
    TextView accountName;
    TextView canUseCount;
    TextView hadUseCount;
    TextView overUseCount;
    public ViewPager viewPager;
    Context context;
    PersonCentre personCentre;
    CouponPagerAdapter pagerAdapter;
    /**
     * Indexes 0, 1 and 2 match the can-use, had-use and over-use entries in tabLabels, countLabels
     * and tabContainers.
     */
    ArrayList<BaseLazyNetworkFragment> fragments;
    FragmentManager fragmentManager;
    RelativeLayout canUseTab;
    RelativeLayout hadUseTab;
    RelativeLayout overUseTab;
    RelativeLayout closeButton;
    CouponListener listener;
    ArrayList<TextView> countLabels;
    ArrayList<TextView> tabLabels;
    ArrayList<View> tabContainers;
    View canUseContainer;
    View hadUseContainer;
    View overUseContainer;

    /**
     * The Selected index.
     */
    int selectedIndex;
    int pendingIndex;

    /**
     * personCentre must be non-null with its data loaded, because initData reads the three voucher
     * counts from it.
     */
    public PersonCouponView(Context context, CouponListener listener, FragmentManager fm, PersonCentre personCentre) {
        this.context = context;
        this.listener = listener;
        this.fragmentManager = fm;
        this.personCentre = personCentre;
        initView();
        initData();
        bindListeners();
    }

    /**
     * index must be 0 to 2. The same slot in each of the three lists is marked selected and every
     * other entry is cleared, matched by reference.
     */
    private void selectTab(int index) {
        selectedIndex = index;
        for (TextView label : tabLabels) {
            if (tabLabels.get(index) == label) {
                label.setSelected(true);
            } else {
                label.setSelected(false);
            }
        }

        for (TextView label : countLabels) {
            if (countLabels.get(index) == label) {
                label.setSelected(true);
            } else {
                label.setSelected(false);
            }
        }

        for (View label : tabContainers) {
            if (tabContainers.get(index) == label) {
                label.setSelected(true);
            } else {
                label.setSelected(false);
            }
        }
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "trl_personcoupon_layout"), null);
        closeButton = rootView.findViewById(ResourceUtils.getViewId(context, "rl_guanbi_trl"));
        accountName = rootView.findViewById(ResourceUtils.getViewId(context, "tv_account"));
        viewPager = rootView.findViewById(ResourceUtils.getViewId(context, "view_pager"));
        canUseLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_canuse"));
        canUseCount = rootView.findViewById(ResourceUtils.getViewId(context, "tv_cannum"));
        hadUseLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_haduse"));
        hadUseCount = rootView.findViewById(ResourceUtils.getViewId(context, "tv_hadnum"));
        overUseLabel = rootView.findViewById(ResourceUtils.getViewId(context, "tv_overuse"));
        overUseCount = rootView.findViewById(ResourceUtils.getViewId(context, "tv_overnum"));
        canUseTab = rootView.findViewById(ResourceUtils.getViewId(context, "rl_canuse"));
        hadUseTab = rootView.findViewById(ResourceUtils.getViewId(context, "rl_haduse"));
        overUseTab = rootView.findViewById(ResourceUtils.getViewId(context, "rl_overuse"));
        canUseContainer = rootView.findViewById(ResourceUtils.getViewId(context, "ll_canuse"));
        hadUseContainer = rootView.findViewById(ResourceUtils.getViewId(context, "ll_haduse"));
        overUseContainer = rootView.findViewById(ResourceUtils.getViewId(context, "ll_overuse"));

    }

    private void initData() {
        accountName.setText(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName());

        // Counts are wrapped in parentheses; for example, a used count of "4" shows as (4).
        canUseCount.setText("(" + personCentre.getData().getVoucher_unused() + ")");
        hadUseCount.setText("(" + personCentre.getData().getVoucher_used() + ")");
        overUseCount.setText("(" + personCentre.getData().getVoucher_expire() + ")");
        fragments = new ArrayList<>();
        tabLabels = new ArrayList<>();
        countLabels = new ArrayList<>();
        tabContainers = new ArrayList<>();
        fragments.add(CanUseCommonFragment.getInstance(0));
        fragments.add(CanUseCommonFragment.getInstance(1));
        fragments.add(CanUseCommonFragment.getInstance(2));
        // Page 0 fetches right away and is marked as already opened. Pages 1 and 2 are flagged
        // isFirstOpen so onPageSelected fetches them on the first visit. mContext is set on each
        // page before any fetch.
        for (int i = 0; i < 3; i++) {
            fragments.get(i).mContext = context;
            if (i == 0) {
                fragments.get(i).isFirstOpen = false;
                fragments.get(i).getSubFirstNetData();
            } else {
                fragments.get(i).isFirstOpen = true;
            }
        }
        tabLabels.add(canUseLabel);
        tabLabels.add(hadUseLabel);
        tabLabels.add(overUseLabel);

        countLabels.add(canUseCount);
        countLabels.add(hadUseCount);
        countLabels.add(overUseCount);

        tabContainers.add(canUseContainer);
        tabContainers.add(hadUseContainer);
        tabContainers.add(overUseContainer);

        pagerAdapter = new CouponPagerAdapter(fragments, fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so every page stays attached and is not rebuilt when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setOnPageChangeListener(this);
        // selectTab(0) sets the highlight and selectedIndex directly for the starting page.
        viewPager.setCurrentItem(0);
        selectTab(0);
    }

    private void bindListeners() {
        canUseTab.setOnClickListener(this);
        hadUseTab.setOnClickListener(this);
        overUseTab.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The smooth scroll fires onPageSelected, which highlights the tab, so tab taps and swipes
        // follow the same path.
        if (id == canUseTab.getId()) {
            viewPager.setCurrentItem(0, true);
        } else if (id == hadUseTab.getId()) {
            viewPager.setCurrentItem(1, true);
        } else if (id == overUseTab.getId()) {
            viewPager.setCurrentItem(2, true);
        } else if (id == closeButton.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are reselected only when the position changes. The isFirstOpen check runs on every
        // selection, so the fetch repeats for as long as the page's flag stays true.
        if (selectedIndex != position) {
            selectTab(position);
        }
        if (fragments.get(position).isFirstOpen) {
            fragments.get(position).getSubFirstNetData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
