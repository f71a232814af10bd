package com.pelmevo.gamesdk.storage;

import android.os.Handler;
import android.os.Message;

import com.pelmevo.gamesdk.bean.User;

import java.util.List;

/**
 * Runs on the Looper thread that created the store. Message 1 goes to the list listener and 2 to
 * the latest-user listener. A null listener drops the result.
 */
class UserStoreHandler extends Handler{

    final UserStore store;

    UserStoreHandler(UserStore store){
        this.store = store;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                List<User> users = (List<User>) msg.obj;
                if (store.usersCallback!=null){
                    store.usersCallback.onUsersLoaded(users);
                }
                break;
            case 2:
                List<User> user = (List<User>) msg.obj;
                if (store.latestUserCallback!=null){
                    store.latestUserCallback.onUsersLoaded(user);
                }
                break;
        }
    }
}
