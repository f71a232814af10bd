/*
 * Delivers ShareUserStore read results on the handler's thread: message 1 passes the parsed list
 * to the store's listener, message 2 passes null, and a null listener drops either result.
 */
package com.pelmevo.gamesdk.storage;

import android.os.Handler;
import android.os.Message;

import com.pelmevo.gamesdk.bean.ShareUser;

import java.util.List;

class ShareUserHandler extends Handler{

    final ShareUserStore store;

    ShareUserHandler(ShareUserStore store){
        this.store = store;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){
            case 1 :
                List<ShareUser> users = (List<ShareUser>) msg.obj;
                if (store.listener!=null){
                    store.listener.onShareUsersLoaded(users);
                }
                break;
            case 2 :
                if (store.listener!=null){
                    // Null here marks a failed read or parse, the same value loadShareUsers passes
                    // when no file exists.
                    store.listener.onShareUsersLoaded(null);
                }
                break;
        }

    }
}
