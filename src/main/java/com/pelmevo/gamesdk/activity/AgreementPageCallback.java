/*
 * Closing the agreement page pops only that page and returns to the page beneath it on
 * ContainerActivity's stack.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.AgreementListener;

class AgreementPageCallback implements AgreementListener {
    final ContainerActivity activity;

    AgreementPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.popPage();
    }
}
