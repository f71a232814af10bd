/*
 * Listeners must check for null before iterating, because a failed read passes null instead of an
 * empty list.
 */
package com.pelmevo.gamesdk.interfaces;

import com.pelmevo.gamesdk.bean.User;

import java.util.List;

/**
 * Receives users read from storage. The list may be null when the query fails.
 */
public interface OnUsersLoadedListener {

    void onUsersLoaded(List<User> users);
}
