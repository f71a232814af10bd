/*
 * Changes the stored name and usertype of the row matching a uid, on the store's worker thread.
 */
package com.pelmevo.gamesdk.storage;

import android.content.ContentValues;

/**
 * 更新用户姓名任务
 */
class UpdateUserNameTask extends Thread{

    final UserStore store;
    final String name;
    final int userType;
    final String uid;

    UpdateUserNameTask(UserStore store,String name,int userType,String uid) {
        this.store = store;
        this.name = name;
        this.userType = userType;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (store.database == null){
            store.database = store.dbHelper.getReadableDatabase();
        }
        try{
            ContentValues cv = new ContentValues();
            cv.put("name",name);
            cv.put("usertype",userType);
            // tim is left unchanged, so a rename does not move the user up the load order, unlike
            // SaveUserTask and UpdateUserTokenTask.
            store.database.update("user", cv, "uid=?", new String[]{uid});
        }catch (Exception e){
            e.printStackTrace();
        }finally {

        }


    }
}
