/*
 * Backs the account-recovery screen: it fetches service phone numbers, sends a recovery code with
 * type ret, and checks that code under the same type. Each request has its own callback that reads
 * this presenter's view.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.RecoveryView;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class RecoveryPresenter {
  RecoveryView view;
    public RecoveryPresenter(RecoveryView view){
        this.view = view;
    }
    public void loadServicePhones() {

        NetworkManager.getInstance().post(ApiConstants.PATH_COMMON_SERVICE, null, null,new ServicePhoneCallback(this));
    }


    public void requestRecoveryCode(String mobile){
        Map<String,String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "ret");
        NetworkManager.getInstance().post(ApiConstants.PATH_SEND_CODE, params, null,new RecoverySmsCallback(this));
    }

    public void verifyRecoveryCode(String mobile, String code){
        Map<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        // The check repeats type ret so it matches the code sent by requestRecoveryCode.
        params.put("type", "ret");
        NetworkManager.getInstance().post(ApiConstants.PATH_CHECK_CODE, params, null,new RecoveryVerifyCallback(this));
    }

}
