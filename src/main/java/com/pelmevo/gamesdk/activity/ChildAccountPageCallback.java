/*
 * Listener for the child account list in PayActivity. Adding a child opens another PayActivity for
 * a result. Selecting a child stores it on the SdkCore user, reports a switch event with the
 * child's suid and the parent's token, saves the child id, and closes all tracked activities.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.constant.JConstant;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.interfaces.view.ChildActionCallback;
import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * Handles the child account list: adding a child, selecting one, or going back.
 */
class ChildAccountPageCallback implements ChildActionCallback{
    final PayActivity payActivity;

    ChildAccountPageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onAddChild() {
        //添加子账号
        Intent intent = new Intent();
        // Opens the add-child page under request 105. onActivityResult then adds the returned
        // "child" extra to the list on top.
        intent.putExtra("intent_type", 16);
        // The new PayActivity is started from this one, so the 105 result comes back to this
        // instance.
        intent.setClass(payActivity, PayActivity.class);
        payActivity.startActivityForResult(intent,105);
        // Only the enter animation is set, as in AutonymPageCallback.
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);

    }

    /**
     * getCurrentUser must return a user here. It is read again for the token, so both reads see
     * the same user.
     */
    @Override
    public void onChildSelected(User.ChildUser childUser) {
        // The selection is stored on the user even when no event listener is registered.
        PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().setLastChildUser(childUser);
        OnSDKEventListener sdkListener = PelmevoGamesApi.getInstance().getOnSDKEventListener();
        if(sdkListener != null)
        {
            Bundle bundle = new Bundle();
            // Code 0 marks the switch as successful. USERKEY carries the child's suid, but the
            // token is the current parent user's.
            bundle.putInt(JConstant.CODE,0);

            bundle.putString(JConstant.USERKEY, childUser.getSuid());
            bundle.putString(JConstant.TOKENKEY, PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken());
            sdkListener.onEvent(ISDKEventCode.CODE_SWITCH, bundle);

            // The child id is written to preferences only when a listener exists.
            SharedPreferences sp = payActivity.getSharedPreferences("trl", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("childid", childUser.getSuid());
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
        }
        // Every tracked activity closes after a selection.
        ActivityStack.getInstance().finishAll();

    }

    /**
     * Back pops one page of PayActivity's stack without selecting a child.
     */
    @Override
    public void onBack() {
        payActivity.popPage();
    }
}
