/*
 * Handles a tap on a child-account row in BigUserSucceedView. It reads the row's view id as an
 * index into owner.childUsers and refuses banned or for-sale accounts with a message. Otherwise it
 * records the child as the last one used and starts the game.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;

class ChildUserClickListener implements View.OnClickListener {
    final BigUserSucceedView owner;

    ChildUserClickListener(BigUserSucceedView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // This relies on refreshChildUsers having set each row's id to its list index; an id
        // outside the list throws IndexOutOfBoundsException.
        User.ChildUser childUser = owner.childUsers.get(v.getId());
        switch (childUser.getStatus()) {
            case 0: //禁用
                owner.dialogHelper.onResult("该小号禁号中！请联系客服");
                break;
            case 2: //出售
                owner.dialogHelper.onResult("该小号出售中！如需登录请先取消出售");
                break;
            // Status 1, and any status other than 0 or 2, is treated as playable.
            default:
                // The child is recorded on the current user before onEnterGame, so the game start
                // can read it.
                PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().setLastChildUser(childUser);
                if (owner.listener != null) {
                    owner.listener.onEnterGame();
                }
        }
    }
}
