/*
 * Parses the user-centre reply and, if a view is attached, dismisses loading and shows either the
 * data or an error.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

class PersonCentreCallback implements HttpCallback {

    final PersonCentreController owner;


    PersonCentreCallback(PersonCentreController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String body) {
        // Parsed before the view check, so the body is parsed even when no view will show it.
        PersonCentre centre = JsonParser.parsePersonCentre(body);
        if (owner.view != null) {
            owner.view.dismissLoading();
            if (centre.code == 0) {
                owner.view.showPersonCentre(centre);
            } else if (centre.code > 0 && centre.code <= 10) {
                owner.view.showError("系统错误");
            } else {
                owner.view.showError(centre.msg);
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        if (owner.view != null) {
            owner.view.dismissLoading();
            owner.view.showError(msg);
        }
    }
}
