/*
 * Encrypts a new password and writes it to the row matching a uid, on the store's worker thread.
 */
package com.pelmevo.gamesdk.storage;

import android.content.ContentValues;

import com.pelmevo.gamesdk.utils.CryptoUtils;

/**
 * 修改用户密码
 */
class UpdatePasswordTask extends Thread{

    final UserStore store;
    final String password;
    final String uid;

    UpdatePasswordTask(UserStore store,String password,String uid){
        this.store = store;
        this.password = password;
        this.uid = uid;
    }
    @Override
    public void run() {
        // Opens the database only when the field is null; getReadableDatabase normally returns the
        // writable handle the update needs.
        if (store.database == null){
            store.database = store.dbHelper.getReadableDatabase();
        }
        try{
            ContentValues cv = new ContentValues();
            cv.put("password", CryptoUtils.encrypt(password));
            // A uid with no row updates nothing and raises no error; exceptions are only printed.
            store.database.update("user", cv, "uid=?", new String[]{uid});
        }catch (Exception e){
            e.printStackTrace();
        }finally {

        }
    }
}
