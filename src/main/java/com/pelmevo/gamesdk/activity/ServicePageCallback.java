/*
 * Sends the customer service page's buttons to ContainerActivity: confirm pops only this page,
 * while close dismisses the whole page stack.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.ServiceListener;

class ServicePageCallback implements ServiceListener {
    final ContainerActivity activity;

    ServicePageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.popPage();
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
