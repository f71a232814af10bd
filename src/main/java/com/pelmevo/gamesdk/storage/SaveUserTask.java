/*
 * Inserts or replaces one User row on the store's worker thread, storing the password encrypted
 * and stamping tim with the current time so both load tasks list this user first.
 */
package com.pelmevo.gamesdk.storage;

import android.content.ContentValues;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.CryptoUtils;

/**
 * 用户修改或保存任务
 */
class SaveUserTask extends Thread{

    final UserStore store;
    final User user;

    SaveUserTask(UserStore store, User user){
        this.store = store;
        this.user = user;
    }

    @Override
    public void run() {
        // Reopens the database only if the field was never set; the opened handle is shared with
        // every other task.
        if (store.database == null){
            store.database = store.dbHelper.getReadableDatabase();
        }
        try{
            ContentValues cv  =new ContentValues();
            cv.put("name",user.getmName());
            cv.put("password", CryptoUtils.encrypt(user.getmPass()));
            cv.put("usertype",user.getUserType());
            cv.put("secrect",user.getSecrect());
            cv.put("token",user.getToken());
            cv.put("mobile",user.getMobile());
            cv.put("uid",user.getUid());
            // tim is the column LoadUsersTask and LoadLatestUserTask sort on, newest first.
            cv.put("tim",System.currentTimeMillis());
            //先删除掉原有的，然后再插入
            store.deleteUser(user.getUid()+"");

            // replace inserts the row after deleteUser has removed any row with this uid;
            // exceptions are only printed, so the caller learns nothing of a failed save.
            store.database.replace("user",null,cv);
        }catch (Exception e){
            e.printStackTrace();
        }finally {

        }
    }
}
