/*
 * Closing the gift page closes every ContainerActivity page, not just this one as the agreement
 * page does.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.GiftListener;

class GiftPageCallback implements GiftListener {
    final ContainerActivity activity;

    GiftPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
