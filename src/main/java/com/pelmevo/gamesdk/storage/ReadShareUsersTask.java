/*
 * Reads the share-user file on a background thread, parses it as a JSON array and reports through
 * ShareUserStore's handler. Success posts message 1 with the list from parseShareUsers; a read or
 * JSON error posts message 2, which ShareUserHandler turns into a null result for the store's
 * current listener. Both streams are closed in the finally block whichever path is taken.
 */
package com.pelmevo.gamesdk.storage;

import android.os.Message;

import com.pelmevo.gamesdk.bean.ShareUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ReadShareUsersTask extends Thread{

    final ShareUserStore store;
    File file;

    public ReadShareUsersTask(ShareUserStore store, File file){
        this.store = store;
        this.file = file;
    }

    @Override
    public void run() {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            fileInputStream = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int length = -1;
            // Copies the whole file in 1024-byte chunks; only the first length bytes of each read
            // are written.
            while((length = fileInputStream.read(b)) != -1){
                bos.write(b, 0, length);
            }
            // Decodes with the platform default charset, the same one WriteShareUsersTask uses
            // when it calls getBytes().
            String userStr = bos.toString();
            //开始解析
            try{
                JSONArray array = new JSONArray(userStr);
                List<ShareUser> shareUsers = store.parseShareUsers(array);
                // parseShareUsers returns null for an empty array, so message 1 can also carry a
                // null list.
                Message msg = store.handler.obtainMessage(1,shareUsers);
                store.handler.sendMessage(msg);
            }catch (JSONException e){
                e.printStackTrace();
                store.handler.sendEmptyMessage(2);
            }
        } catch (IOException e) {
            e.printStackTrace();
            store.handler.sendEmptyMessage(2);

        }finally{
            try{
                if (fileInputStream != null){
                    fileInputStream.close();
                }
                if (bos != null){
                    bos.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }


}
