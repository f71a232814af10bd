/*
 * Builds the voucher-list URL from type and page itself and issues a GET with no parameter map,
 * passing mode on to VoucherListCallback.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import android.content.Context;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.VoucherView;
import com.pelmevo.gamesdk.network.NetworkManager;

public class VoucherListPresenter {
    private String url;

    Context context;

    VoucherView view;
    public VoucherListPresenter(Context context, VoucherView view) {
        this.context = context;
        this.view = view;
    }

    public void loadVouchers(int page, int type, int mode) {
        // For example, page 3 with type 1 gives PATH_MY_VOUCHER followed by ?type=1&page=3; types
        // 0 and 2 follow the same pattern.
        if (type==0) {
            url = ApiConstants.PATH_MY_VOUCHER + "?type=0&page=" + page;
        } else if (type==1) {
            url = ApiConstants.PATH_MY_VOUCHER + "?type=1" + "&page=" + page;
        } else if (type==2) {
            url = ApiConstants.PATH_MY_VOUCHER + "?type=2" + "&page=" + page;
        }
        NetworkManager.getInstance().get(url,null,null,new VoucherListCallback(this, mode));
    }

}
