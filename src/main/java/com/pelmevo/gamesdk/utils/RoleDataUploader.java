/*
 * Sends a game role's details to the server. It logs every field, copies them into a string map
 * under the server's parameter names, and posts that map to PATH_GAME_DATA, with
 * RoleUploadCallback handling the reply.
 */
package com.pelmevo.gamesdk.utils;

import com.pelmevo.gamesdk.bean.GameRoleData;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class RoleDataUploader {

    /**
     * 上传用户登录角色信息
     * @param data GameRoleData
     */
    public static void uploadRoleData(GameRoleData data) {
        // data must not be null, since its getters are called here before anything is sent.
        DebugLog.logError("uid:"+data.getUid()+"..sid:"+data.getSid()+"..sname:"+data.getSname()+"..role_id:"+data.getRole_id()+"..role_name:"+data.getRole_name()+"..role_level:"+data.getRole_level()+"..role_ctime:"+data.getRole_ctime());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", data.getUid());
        paramsMap.put("sid", data.getSid());
        paramsMap.put("sname", data.getSname());
        paramsMap.put("role_id", data.getRole_id());
        paramsMap.put("role_name", data.getRole_name());
        // Concatenating with "" turns the level and creation time into their decimal text.
        paramsMap.put("role_level", data.getRole_level() + "");
        paramsMap.put("role_ctime", data.getRole_ctime() + "");

        NetworkManager.getInstance().post(ApiConstants.PATH_GAME_DATA, paramsMap, null, new RoleUploadCallback());
    }
}
