/*
 * Requests the user-centre data with a GET that has no parameters; PersonCentreCallback reads the
 * view field back to report loading, data or errors.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.PersonCentreLoadListener;
import com.pelmevo.gamesdk.network.NetworkManager;

/**
 * 个人中心的控制器
 */
public class PersonCentreController {

    PersonCentreLoadListener view;

    public PersonCentreController(PersonCentreLoadListener view) {
        this.view = view;
    }

    public void loadPersonCentre() {
        NetworkManager.getInstance().
                get(ApiConstants.PATH_USER_CENTER, null, null, new PersonCentreCallback(this));
    }

}
