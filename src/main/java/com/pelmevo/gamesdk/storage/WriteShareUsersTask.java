/*
 * Rewrites the share-user file on a background thread with the given user at the front of the
 * previous list. An entry with the same name is removed first and the rest are cut to three, so
 * the file holds at most four users, newest first. With no previous list a one-element JSON array
 * is written instead. The output replaces the users file in the trlSdk folder that ShareUserStore
 * reads back.
 */
package com.pelmevo.gamesdk.storage;

import android.os.Environment;

import com.pelmevo.gamesdk.bean.ShareUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WriteShareUsersTask extends Thread{

    final ShareUserStore store;
    List<ShareUser> users;
    ShareUser user;

    public WriteShareUsersTask(ShareUserStore store,ShareUser user,List oldUsers){
        this.store = store;
        this.users = oldUsers;
        this.user = user;
    }

    @Override
    public void run() {

        String content = null;
        // users is the list passed in, and the steps below change it in place.
        if (users!= null && users.size() > 0){
            //移除之前的同名用户
            ShareUser same = null;
            for (ShareUser su: users){
                // Only the first entry with an exactly equal name is removed.
                if (su.getName().equals(user.getName())){
                    same = su;
                    break;
                }
            }
            if (same!= null){
                users.remove(same);
            }
            // With 4 or more left, only the first 3 are kept, so the new user makes at most 4.
            if (users.size() > 3){
                List<ShareUser> lastUsers = new ArrayList<>();
                // Collects entries at index 3 and up; for a list of 5, indexes 3 and 4 are
                // dropped, leaving 3 before the new user is added.
                for (int i = 0 ;i<users.size();i++){
                    if (i >= 3){
                        lastUsers.add(users.get(i));
                    }
                }
                users.removeAll(lastUsers);
            }
            //添加现用户在开头
            users.add(0,user);
            // The list now holds at least the new user, so toJson returns an array here.
            content = store.toJson(users).toString();

        }else{
            //直接保存新用户
            try{
                JSONArray array = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("name",user.getName());
                obj.put("type",user.getType());
                array.put(obj);
                content = array.toString();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The same folder and file name that ShareUserStore.loadShareUsers reads.
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"trlSdk");
        if (!folder.exists()){folder.mkdirs();}
        final File file = new File(folder,"users");
        FileOutputStream fileOutputStream = null;
        try {
            // Opening without append truncates the file, so each write replaces the whole stored
            // list.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
