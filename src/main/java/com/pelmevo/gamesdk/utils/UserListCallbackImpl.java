/*
 * Receives the stored users after SdkCore.init, makes the first one the owner's current user, and
 * sends the device report that starts the init request. The report carries the uid, manufacturer,
 * model, OS release, screen size as "w*h" and SDK version.
 */
package com.pelmevo.gamesdk.utils;

import android.os.Build;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.OnUsersLoadedListener;

import java.util.HashMap;
import java.util.List;

class UserListCallbackImpl implements OnUsersLoadedListener {
    final SdkCore owner;
    UserListCallbackImpl(SdkCore owner) {
        this.owner = owner;
    }

    @Override
    public void onUsersLoaded(List<User> users) {
        int uid = 0;
        // users must not be null. With an empty list, currentUser is left as it was and the report
        // sends uid "0".
        if (users.size() > 0) {
            owner.currentUser = users.get(0);
            uid = owner.currentUser.getUid();

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "" + uid);
        params.put("factor", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("system", Build.VERSION.RELEASE);
        params.put("pixel", AppUtils.getScreenSize(owner.context));
        params.put("version", PelmevoGamesApi.getInstance().getSDK_VER());
        // Calling this from here ties the init request to the user load finishing.
        owner.reportDeviceInfo(params);
    }
}
