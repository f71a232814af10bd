/*
 * Stores the loaded list straight into SdkCore.shareUsers, replacing any earlier value, null
 * included, so readers of that field must handle null.
 */
package com.pelmevo.gamesdk.utils;

import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.storage.ShareUserCallback;

import java.util.List;

/**
 * Keeps the shared accounts read on a first run. The list may be null.
 */
class FirstInCallback implements ShareUserCallback {
    final SdkCore owner;

    FirstInCallback(SdkCore owner) {
        this.owner = owner;
    }

    @Override
    public void onShareUsersLoaded(List<ShareUser> users) {
        owner.shareUsers = users;
    }
}
