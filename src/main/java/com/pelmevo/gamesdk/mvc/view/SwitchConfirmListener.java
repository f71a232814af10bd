/*
 * On confirmation, passes the child account captured at construction to the callback reached
 * through outer.owner. The listener keeps no other state, so each dialog needs its own instance.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.mvc.callback.OnConfirmListener;

/**
 * Confirms the switch to another child account picked in ChildAccountView.
 */
class SwitchConfirmListener implements OnConfirmListener {
    final ChildAccountClickListener outer;
    final User.ChildUser childUser;

    SwitchConfirmListener(ChildAccountClickListener outer, User.ChildUser childUser) {
        this.outer = outer;
        this.childUser = childUser;
    }

    @Override
    public void onConfirm() {
        outer.owner.callback.onChildSelected(childUser);
    }
}
