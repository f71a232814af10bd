/*
 * Callbacks for each action on the person centre page; several pass the loaded PersonCentre or one
 * of its values, such as the mobile to bind or the isadult flag for identification.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.PersonCentre;

/**
 * Listener of the person centre page.
 */
public interface PersonCentreActionListener {

    void onClose();

    void onCheck(PersonCentre personCentre);

    void onRevise();

    void onBindPhone(String mobile);

    void onIdentify(int isadult, PersonCentre personCentre);

    void onLogout();

    void onChildManager();

    void onBindUser();

    void onPaid();
}
