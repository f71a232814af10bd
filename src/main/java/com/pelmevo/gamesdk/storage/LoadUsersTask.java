/*
 * Reads every row of the "user" table, newest tim first, on the store's single worker thread and
 * delivers the list to UserStore's handler as message 1. Each row becomes a User with its password
 * decrypted and its secrect, token, mobile and uid copied from columns. The list reaches whatever
 * usersCallback holds when the handler runs, so a loadUsers call made before then replaces the
 * listener that receives it.
 */
package com.pelmevo.gamesdk.storage;

import android.database.Cursor;
import android.os.Message;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

class LoadUsersTask extends Thread{

    final UserStore store;

    LoadUsersTask(UserStore store){
        this.store = store;
    }

    @Override
    public void run() {

        Cursor cursor = null;
        List<User> users = new ArrayList<>();
        try{

            // If the query throws, users stays empty; if a row fails midway, the rows read so far
            // are kept. Either way the message below is still sent, so the listener is always
            // called.
            cursor = store.database.query("user",
                    null,null,null,null,null,"tim desc");
            users = new ArrayList<>();
            while (cursor.moveToNext()){
                String uname = cursor.getString(cursor.getColumnIndex("name"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                // Reverses the encryption applied by SaveUserTask or UpdatePasswordTask; if
                // decrypt throws, the catch ends the loop and only the earlier rows are sent.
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
        Message msg = Message.obtain();
        // What 1 selects the usersCallback branch in UserStoreHandler.
        msg.what = 1;
        msg.obj = users;
        store.handler.sendMessage(msg);
    }

}
