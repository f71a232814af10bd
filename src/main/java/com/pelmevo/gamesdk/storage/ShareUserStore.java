/*
 * Keeps a short list of share users in a JSON file named users under a trlSdk folder on external
 * storage, behind a lazily created singleton. Loads run on ReadShareUsersTask and report back
 * through ShareUserHandler to whichever callback the latest loadShareUsers call set. addShareUser
 * starts such a load with an AddShareUserCallback built around the new user. parseShareUsers and
 * toJson convert between ShareUser objects and JSON entries with name and type keys.
 */
package com.pelmevo.gamesdk.storage;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史用户分享本地存储
 */
public class ShareUserStore {

    private final String folderName = "trlSdk";
    private final String fileName = "users";
    static ShareUserStore instance;
    Context context;
    /**
     * Built together with the store, so it binds to the Looper of the thread that first calls
     * getInstance.
     */
    Handler handler = new ShareUserHandler(this);
    ShareUserCallback listener;

    public static ShareUserStore getInstance(Context context){
        if (instance == null){
            instance = new ShareUserStore(context);
        }
        return instance;

    }

    private ShareUserStore(Context context){
        this.context = context;
    }

    /**
     * Gives null, not an empty list, for a null or empty array; missing name or type fields take
     * the optString and optInt defaults.
     */
    List parseShareUsers(JSONArray array){
        List<ShareUser> users = null;
        if (array!= null && array.length() > 0){
            users = new ArrayList();
            for (int i = 0 ;i<array.length();i++){
                JSONObject obj = array.optJSONObject(i);
                ShareUser su = new ShareUser();
                String name = obj.optString("name");
                int type = obj.optInt("type");
                su.setName(name);
                su.setType(type);
                users.add(su);
            }
        }
        return users;
    }

    /**
     * Mirrors parseShareUsers: a null or empty list gives null, and an entry whose put throws is
     * left out while the rest are kept.
     */
    JSONArray toJson(List<ShareUser> shareUsers){
        JSONArray array = null;
        if (shareUsers!= null && shareUsers.size() > 0){
            array = new JSONArray();
            for (ShareUser su : shareUsers){
                try{
                    JSONObject json = new JSONObject();
                    json.put("name",su.getName());
                    json.put("type",su.getType());
                    array.put(json);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    /**
     * 添加一条用户记录
     * 已存在的移至第一个
     * @param su 用户
     */
    public synchronized void addShareUser(ShareUser su){

        // Without mounted external storage the user is not recorded and no callback fires.
        if (AppUtils.isExternalStorageMounted()){
            loadShareUsers(new AddShareUserCallback(this, su));
        }

    }

    public synchronized void loadShareUsers(ShareUserCallback callback){
        // Overwritten on each call, so a load still in flight reports to the newest callback.
        this.listener = callback;
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),folderName);
        final File file = new File(folder,fileName);
        // A missing file is reported at once on the calling thread; an existing one is read
        // asynchronously.
        if (!file.exists()){
            if (listener!=null){
                listener.onShareUsersLoaded(null);
            }
        }else{
            new ReadShareUsersTask(this,file).start();
        }
    }

}
