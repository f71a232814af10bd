/*
 * Requests a page of the user's orders filtered by year and month with a GET, passing mode on to
 * PayRecordCallback so the reply is shown the way the caller asked.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import android.content.Context;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.IPayRecordView;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class PayRecordPresenter {
    private Context context;
    IPayRecordView view;
    public PayRecordPresenter(Context context, IPayRecordView view) {
        this.context = context;
        this.view = view;
    }

    public void loadRecords(int page, int mode, String year, String month) {
        Map params = new HashMap();
        // The page number is sent as text, e.g. page 2 becomes "2", matching the other string
        // values.
        params.put("page", "" + page);
        params.put("y", year);
        params.put("m", month);

        NetworkManager.getInstance().get(ApiConstants.PATH_MY_ORDER, params, null,new PayRecordCallback(this, mode));
    }
}
