/*
 * Handles a tap on a child account row. The row's id indexes ChildAccountView's childUsers, the
 * child's status decides whether a switch may go ahead, and a confirm dialog, created once and
 * then reused, passes the switch on to SwitchConfirmListener.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.view.MessageDialog;

class ChildAccountClickListener implements View.OnClickListener {
    final ChildAccountView owner;

    ChildAccountClickListener(ChildAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is used as the list index, so row ids must match positions in
        // childUsers.
        User.ChildUser childUser = owner.childUsers.get(v.getId());
        // Statuses 0 and 2 show a toast and stop; 1 and any other value go on to the dialog.
        switch (childUser.getStatus()) {
            case 0:
                PelmevoGamesApi.getInstance().toastShow("该小号禁号中！请联系客服");
                return;
            case 1:
                break;
            case 2:
                PelmevoGamesApi.getInstance().toastShow("该小号出售中！如需登录请先取消出售");
                return;
        }
        if (owner.confirmDialog == null) {
            owner.confirmDialog = new MessageDialog(owner.context);
        }
        owner.confirmDialog.setTitle("提示");
        owner.confirmDialog.setInfo("如果切换子账号，游戏将重新开始！\n你确定要切换吗？");
        owner.confirmDialog.setOkText("确定");
        owner.confirmDialog.setCallback(new SwitchConfirmListener(this,childUser));

        owner.confirmDialog.show();
    }
}
