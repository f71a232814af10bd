/*
 * Builds a real-name verification prompt with phone, card and close controls, and hands each tap
 * to an AutonymListener. The constructor stores the listeners and context, then inflates the
 * layout and wires the three controls to this object's onClick, which picks the callback by
 * comparing the tapped view's id.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.AutonymListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

public class AutonymView extends BaseView implements View.OnClickListener {
    /**
     * Receives the three tap callbacks; it may be null, in which case taps do nothing.
     */
    AutonymListener listener;
    View phoneView;
    View cardView;
    View closeView;
    Context context;

    public AutonymView(Context context, AutonymListener listener, ResultListener resultListener) {
        this.listener = listener;
        // Kept in the inherited field; this class does not call it itself.
        this.resultListener = resultListener;
        this.context = context;
        initView(context);
    }

    /**
     * Looks up the layout and view ids by name at runtime, so each named resource must exist in
     * the host package or findViewById returns null and the setOnClickListener calls below throw.
     */
    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = ResourceUtils.getLayoutId(context, "trl_autonym_layout");
        rootView = inflater.inflate(layout, null);
        titleView = rootView.findViewById(ResourceUtils.getViewId(context, "line1_updatesucceedhint_an_jjyx"));
        phoneView = rootView.findViewById(ResourceUtils.getViewId(context, "tv_autonym_phone"));
        cardView = rootView.findViewById(ResourceUtils.getViewId(context, "tv_autonym_card"));
        closeView = rootView.findViewById(ResourceUtils.getViewId(context, "image_updatesucceedhint_close_jjyx"));
        phoneView.setOnClickListener(this);
        cardView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    @Override
    public void onClick(View view) {
        // Ids are compared in the order card, phone, close, and the first match wins; a view
        // matching none of them is ignored.
        if (view.getId() == cardView.getId()) {
            if (listener != null) {
                listener.onCardClick();
            }
        } else if (view.getId() == phoneView.getId()) {
            if (listener != null) {
                listener.onPhoneClick();
            }
        } else if (view.getId() == closeView.getId()) {
            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }
}
