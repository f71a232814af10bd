/*
 * onChildAdded passes the new sub-account as a User.ChildUser; onCancel carries nothing.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the add-child-account pages.
 */
public interface AddChildListener {

    void onCancel();

    void onChildAdded(User.ChildUser childUser);
}
