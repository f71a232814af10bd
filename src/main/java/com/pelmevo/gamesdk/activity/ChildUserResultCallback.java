/*
 * Relays add-child outcomes to ContainerActivity: cancel pops the current page, while a non-null
 * child reports an empty result, pops the page and is handed to the page beneath.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.bean.User.ChildUser;
import com.pelmevo.gamesdk.interfaces.view.AddChildListener;
import com.pelmevo.gamesdk.mvc.view.BigUserSucceedView;

class ChildUserResultCallback implements AddChildListener {
    final ContainerActivity activity;

    ChildUserResultCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.popPage();
    }

    @Override
    public void onChildAdded(ChildUser childUser) {
        if (childUser != null) {
            this.activity.onResult("");
            this.activity.popPage();
            // The pop runs first so peek sees the page that was underneath, and the empty check
            // keeps peek off an empty stack.
            if (!this.activity.pageStack.empty() && this.activity.pageStack.peek() instanceof BigUserSucceedView) {
                ((BigUserSucceedView) this.activity.pageStack.peek()).addChildUser(childUser);
            }
        }
    }
}
