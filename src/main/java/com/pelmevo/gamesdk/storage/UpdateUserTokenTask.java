/*
 * Writes a user's new secrect and token on the store's worker thread and refreshes tim.
 */
package com.pelmevo.gamesdk.storage;

import android.content.ContentValues;

import com.pelmevo.gamesdk.bean.User;

/**
 * 更新Token
 */
class UpdateUserTokenTask extends Thread{

    final UserStore store;
    final User user;

    UpdateUserTokenTask(UserStore store,User u){
        this.store = store;
        this.user = u;
    }

    @Override
    public void run() {
        if (store.database == null){
            store.database = store.dbHelper.getReadableDatabase();
        }
        try{
            ContentValues cv = new ContentValues();
            cv.put("secrect",user.getSecrect());
            cv.put("token", user.getToken());
            // A fresh tim makes this user the one LoadLatestUserTask returns next.
            cv.put("tim", System.currentTimeMillis());
            // Matches by the User's uid turned into text, the same form SaveUserTask passes to
            // deleteUser.
            store.database.update("user", cv,"uid=?", new String[]{user.getUid()+""});
        }catch (Exception e){
            e.printStackTrace();
        }finally {

        }
    }
}
