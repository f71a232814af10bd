/*
 * Person centre load view: loading ends, then either the loaded PersonCentre or an error message
 * is shown.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.PersonCentre;

/**
 * View of PersonCentreController.
 */
public interface PersonCentreLoadListener {

    void dismissLoading();

    void showPersonCentre(PersonCentre personCentre);

    void showError(String msg);
}
