/*
 * Closes every page of ContainerActivity when the upgrade-success page is dismissed, which ends
 * the upgrade flow.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.UpgradeListener;

class UpgradeSucceedPageCallback implements UpgradeListener {
    final ContainerActivity activity;

    UpgradeSucceedPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.closeAll();
    }
}
