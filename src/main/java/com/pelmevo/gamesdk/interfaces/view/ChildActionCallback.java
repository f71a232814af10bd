/*
 * Callbacks of the child account list: adding a child, picking a child to switch to, or going
 * back.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the child account list.
 */
public interface ChildActionCallback {

    void onAddChild();

    void onChildSelected(User.ChildUser childUser);

    void onBack();
}
