/*
 * Listener for ContainerActivity's find-password page. A verified code pushes the reset-password
 * page with the mobile and code. A loaded phone list pushes the service page with a right-in
 * animation. Back pops one page and close ends all pages.
 */
package com.pelmevo.gamesdk.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmevo.gamesdk.interfaces.callback.RecoveryCallback;
import com.pelmevo.gamesdk.mvc.view.ResetPasswordView;
import com.pelmevo.gamesdk.mvc.view.ServiceView;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.List;

class FindPasswordPageCallback implements RecoveryCallback {
    final ContainerActivity activity;

    FindPasswordPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popPage();
    }

    @Override
    public void onVerified(String mobile, int code) {
        // ResetPasswordPageCallback gets the same activity, so the next step works on this same
        // page stack.
        ResetPasswordView resetPasswordView = new ResetPasswordView(this.activity, new ResetPasswordPageCallback(this.activity), this.activity);
        resetPasswordView.setMobileAndCode(mobile, code);
        this.activity.pushPage(resetPasswordView);
    }

    @Override
    public void onPhonesLoaded(List<String> items) {
        ServiceView serviceView = new ServiceView(this.activity, new ServicePageCallback(this.activity));
        serviceView.addServiceItems(items);
        this.activity.pushPage(serviceView);
        Animation anim = AnimationUtils.loadAnimation(this.activity, ResourceUtils.getAnimId(this.activity, "trl_rightin"));
        // setAnimation only attaches the animation to the root view, and it starts on the view's
        // first drawn frame after the push.
        serviceView.getRootView().setAnimation(anim);
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
