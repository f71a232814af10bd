/*
 * Called after ShareUserStore reads the stored list; it starts a WriteShareUsersTask thread with
 * the new user and that list, which may be null.
 */
package com.pelmevo.gamesdk.storage;

import com.pelmevo.gamesdk.bean.ShareUser;

import java.util.List;

/**
 * Second half of ShareUserStore.addShareUser: once the current list is read, the file is rewritten
 * with the new user first.
 */
class AddShareUserCallback implements ShareUserCallback {

    final ShareUserStore store;
    final ShareUser user;

    AddShareUserCallback(ShareUserStore store, ShareUser user) {
        this.store = store;
        this.user = user;
    }

    @Override
    public void onShareUsersLoaded(List<ShareUser> users) {
        // A new thread is started for each add, so the write never runs on the thread that
        // delivered the list.
        new WriteShareUsersTask(store, user, users).start();
    }
}
