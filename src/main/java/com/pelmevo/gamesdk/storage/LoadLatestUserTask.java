/*
 * Reads the most recent row of the "user" table on the store's worker thread and posts it to
 * UserStore's handler as a list in message 2. Each row's password column is decrypted before the
 * User is built, and secrect, token, mobile and uid are copied from their columns. The task uses
 * store.database as found, which UserStore.loadLatestUser opens when null before queuing it.
 */
package com.pelmevo.gamesdk.storage;

import android.database.Cursor;
import android.os.Message;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

class  LoadLatestUserTask extends Thread{

    final UserStore store;

    LoadLatestUserTask(UserStore store){
        this.store = store;
    }

    @Override
    public void run() {

        Cursor cursor = null;
        List<User> users = new ArrayList<>();
        try{

            // Ordering by tim descending with limit "1" picks the row last stamped by SaveUserTask
            // or UpdateUserTokenTask, so the list holds zero or one User.
            cursor = store.database.query("user",
                    null,null,null,null,null,"tim desc","1");
            users = new ArrayList<>();
            while (cursor.moveToNext()){
                String uname = cursor.getString(cursor.getColumnIndex("name"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                // SaveUserTask and UpdatePasswordTask store passwords through CryptoUtils.encrypt,
                // so they are reversed here before reaching the listener.
                password =  CryptoUtils.decrypt(password);
                int utype = cursor.getInt(cursor.getColumnIndex("usertype"));
                String secrect = cursor.getString(cursor.getColumnIndex("secrect"));
                String token = cursor.getString(cursor.getColumnIndex("token"));
                String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                int uid = cursor.getInt(cursor.getColumnIndex("uid"));


                User u = new User(utype,password,uname);
                u.setSecrect(secrect);
                u.setToken(token);
                u.setUid(uid);
                u.setSecrect(secrect);
                u.setMobile(mobile);
                users.add(u);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        // Sent even after a failure, when users is empty.
        Message msg = Message.obtain();
        // What 2 routes the list to latestUserCallback in UserStoreHandler, not to the full-list
        // listener.
        msg.what = 2;
        msg.obj = users;
        store.handler.sendMessage(msg);
    }

}
