/*
 * Inflates the coupon detail layout and reports a tap on its close area to the
 * CouponDetailListener. It offers no footer view.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmevo.gamesdk.interfaces.view.CouponDetailListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * The coupon detail view.
 */
public class CouponDetailView extends BaseView implements View.OnClickListener {
    Context context;
    RelativeLayout closeView;
    CouponDetailListener listener;

    /**
     * Instantiates a new coupon detail view.
     */
    public CouponDetailView(Context context, CouponDetailListener listener) {
        // context must be set before initView reads it. initView must run before bindListeners
        // because it assigns closeView.
        this.context = context;
        this.listener = listener;
        initView();
        bindListeners();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, and the host obtains it through getView.
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "trl_copon_detail_layout"), null);
        closeView = rootView.findViewById(ResourceUtils.getViewId(context, "rl_guanbi_trl"));
    }

    private void bindListeners() {
        closeView.setOnClickListener(this);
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
        // Clicks are matched by view id. A null listener turns the close tap into a no-op.
        int id = v.getId();
        if (id == closeView.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
