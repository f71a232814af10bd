/*
 * Listener for ContainerActivity's phone upgrade page. An upgrade updates the stored user and the
 * float window's state from the new user type. It then pushes a success page that shows the
 * mobile, with a right-in animation.
 */
package com.pelmevo.gamesdk.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.view.PhoneUpgradeListener;
import com.pelmevo.gamesdk.mvc.view.UpgradeSucceedView;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

class PhoneUpgradePageCallback implements PhoneUpgradeListener {
    final ContainerActivity activity;

    PhoneUpgradePageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // Close ends every page, while back pops only this one.
        this.activity.closeAll();
    }

    @Override
    public void onUpgraded(User user) {
        // SdkCore and the float window are updated before the success page appears, so the new
        // type is in place even if that page is closed at once.
        PelmevoGamesApi.getInstance().getmSdkInitHelp().updateUserInfo(user);
        FloatingManager.getInstance(PelmevoGamesApi.getInstance().getmActivity()).updateState(user.getUserType());
        UpgradeSucceedView succeedView = new UpgradeSucceedView(this.activity, new UpgradeSucceedPageCallback(this.activity));
        succeedView.showUpgradeHint(user.getMobile());
        this.activity.pushPage(succeedView);
        Animation anim = AnimationUtils.loadAnimation(this.activity, ResourceUtils.getAnimId(this.activity, "trl_rightin"));
        succeedView.getRootView().setAnimation(anim);
    }

    @Override
    public void onBack() {
        this.activity.popPage();
    }

    @Override
    public void onAgreementClick() {
        this.activity.showAgreementPanel();
    }
}
