/*
 * Pops the personal-centre page of the navigator's PayActivity when the logout screen reports that
 * it has closed.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.LogoutCloseListener;

class PersonCentreCloseCallback implements LogoutCloseListener {
    final PersonCentreNavigator navigator;

    PersonCentreCloseCallback(PersonCentreNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClose() {
        navigator.payActivity.popPage();
    }
}
