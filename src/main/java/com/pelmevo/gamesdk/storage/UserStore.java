/*
 * Exposes the "user" table through a lazily created singleton whose public methods queue Thread
 * subclasses on a one-thread scheduled executor, which calls their run methods on its pool thread
 * instead of starting them. The tasks share the database field, opening it when null, and the two
 * load tasks post their lists to handler, which hands them to usersCallback or latestUserCallback.
 * deleteUser is used both by DeleteUserTask and by SaveUserTask before its replace, while clear
 * runs on the caller's thread.
 */
package com.pelmevo.gamesdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.OnUsersLoadedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Single SQLite-backed store of the "user" table. Writes and loads run one at a time on one pool
 * thread, in the order they were queued.
 */
public class UserStore {

    final DatabaseHelper dbHelper;
    SQLiteDatabase database;
    ScheduledExecutorService executor;
    /**
     * Created with the store, so load results are delivered on the Looper of the thread that
     * constructs it.
     */
    Handler handler = new UserStoreHandler(this);
    /**
     * Each load method overwrites its own callback, so only the most recently registered listener
     * of each kind gets results.
     */
    OnUsersLoadedListener usersCallback;
    OnUsersLoadedListener latestUserCallback;

    static UserStore instance;


    public static UserStore getInstance(Context context){
        if (instance==null){
            instance = new UserStore(context);
        }
        return instance;
    }

    public UserStore (Context context){
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        // A single thread runs queued tasks in submission order, so a save followed by a load sees
        // the saved row.
        executor = Executors.newScheduledThreadPool(1);
    }

    /**
     * 删除用户
     * @param userId
     */
    void deleteUser(String userId){
        if (database==null){
            database = dbHelper.getReadableDatabase();
        }
        try{
            // The id is bound as a string argument; no matching row deletes nothing, and
            // exceptions are only printed.
            database.delete("user","uid=?",new String[]{userId});
        }catch (Exception e){
            e.printStackTrace();
        }finally {

        }
    }

    /**
     * 清除用户表
     */
    public void clear(){
        try{
            // Empties the whole table on the calling thread, not through the executor, so queued
            // tasks may run before or after it.
            database = dbHelper.getReadableDatabase();
            database.delete("user",null,null);
        }catch (Exception e){
            e.printStackTrace();
        }finally {

        }
    }

    /**
     * 异步增加或更新用户
     * @param user
     */
    public void saveUser(User user){
        executor.execute(new SaveUserTask(this,user));
    }

    /**
     * 异步获取用户列表
     * @param listener
     */
    public void loadUsers(OnUsersLoadedListener listener){
        // Set before queuing, so the handler finds this listener when message 1 arrives.
        this.usersCallback = listener;
        if (database == null){
            database = dbHelper.getReadableDatabase();
        }
        executor.execute(new LoadUsersTask(this));
    }

    /**
     * 异步删除用户
     * @param userId
     */
    public void removeUser(String userId){
       executor.execute(new DeleteUserTask(this,userId));
    }

    /**
     * 异步修改用户姓名，角色类型
     * @param userId
     * @param userType
     * @param name
     */
    public void updateNameAndType(String userId,int userType,String name){
        executor.execute(new UpdateUserNameTask(this,name,userType,userId));
    }

    /**
     * 异步修改用户密码
     * @param userId
     * @param password
     */
    public void updatePassword(String userId,String password){
        executor.execute(new UpdatePasswordTask(this,password,userId));
    }

    /**
     * 异步更新用户token
     * @param u
     */
    public void updateUserToken(User u){
        executor.execute(new UpdateUserTokenTask(this,u));
    }


    /**
     * 异步返回最后修改的用户
     * @param listener
     */
    public void loadLatestUser(OnUsersLoadedListener listener){
       this.latestUserCallback = listener;
        if (database == null){
            database = dbHelper.getReadableDatabase();
        }
        executor.execute(new LoadLatestUserTask(this));
    }

}
