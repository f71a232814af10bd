/*
 * Listener for the real-name choice page in ContainerActivity, which PayCreateCallback opens with
 * type 19. The phone and card choices start PayActivity for a result, and close drops every
 * container page.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Intent;

import com.pelmevo.gamesdk.interfaces.view.AutonymListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * Both actions open PayActivity for result under request 101. Types 20 and 21 select the
 * bind-phone and password-free pages in handleIntentType.
 */
class AutonymPageCallback implements AutonymListener {
    final ContainerActivity containerActivity;

    AutonymPageCallback(ContainerActivity containerActivity) {
        this.containerActivity = containerActivity;
    }

    @Override
    public void onPhoneClick() {
        Intent intent = new Intent();
        intent.putExtra("intent_type", 20);
        intent.setClass(containerActivity, PayActivity.class);
        // The answer returns to this ContainerActivity's onActivityResult under request code 101.
        containerActivity.startActivityForResult(intent,101);
        // Only the enter animation is set. The 0 means no exit animation for the container.
        containerActivity.overridePendingTransition(ResourceUtils.getAnimId(containerActivity,"trl_activity_strat_in"), 0);

    }

    @Override
    public void onCardClick() {
        //开通免密
        Intent intent = new Intent();
        intent.putExtra("intent_type", 21);
        intent.setClass(containerActivity, PayActivity.class);
        containerActivity.startActivityForResult(intent,101);
        containerActivity.overridePendingTransition(ResourceUtils.getAnimId(containerActivity,"trl_activity_strat_in"), 0);

    }

    @Override
    public void onCloseClick() {
        //关闭
        containerActivity.closeAll();
    }
}
