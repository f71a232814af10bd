package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.PayCallback;

/**
 * Pops the top page of the PayActivity whose navigator opened the container.
 */
class PersonCentreCloseCallback implements PayCallback {
    final PersonCentreNavigator navigator;

    PersonCentreCloseCallback(PersonCentreNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClose() {
        navigator.payActivity.popPage();
    }
}
