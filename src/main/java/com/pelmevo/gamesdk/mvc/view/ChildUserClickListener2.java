package com.pelmevo.gamesdk.mvc.view;

import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.view.MessageDialog;

class ChildUserClickListener2 implements View.OnClickListener {
    final ChildAccountView ChildAccountView;

    ChildUserClickListener2(ChildAccountView ChildAccountView) {
        this.ChildAccountView = ChildAccountView;
    }

    @Override
    public void onClick(View v) {
        User.ChildUser childUser = ChildAccountView.childUsers.get(v.getId());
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
        if (ChildAccountView.confirmDialog == null) {
            ChildAccountView.confirmDialog = new MessageDialog(ChildAccountView.context);
        }
        ChildAccountView.confirmDialog.setTitle("提示");
        ChildAccountView.confirmDialog.setInfo("如果切换子账号，游戏将重新开始！\n你确定要切换吗？");
        ChildAccountView.confirmDialog.setOkText("确定");
        ChildAccountView.confirmDialog.setCallback(new SwitchConfirmListener(this,childUser));

        ChildAccountView.confirmDialog.show();
    }
}
