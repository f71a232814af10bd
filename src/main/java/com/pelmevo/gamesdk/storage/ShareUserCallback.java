/*
 * Callback shared by FirstInCallback and AddShareUserCallback; every implementer must accept a
 * null list.
 */
package com.pelmevo.gamesdk.storage;

import com.pelmevo.gamesdk.bean.ShareUser;

import java.util.List;

/**
 * Receives the shared accounts read by ShareUserStore.loadShareUsers, newest first. users is null
 * when there is no file, the file is empty or it cannot be read.
 */
public interface ShareUserCallback {

    void onShareUsersLoaded(List<ShareUser> users);
}
