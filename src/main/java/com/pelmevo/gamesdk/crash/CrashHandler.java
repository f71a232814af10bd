/*
 * Replaces the process-wide default uncaught-exception handler with a singleton that records each
 * crash before the process dies. Call getInstance().init(context) early: init keeps the context
 * for file and screen lookups and saves the previous handler. On a crash, the stack trace is
 * turned into text and logged, and saveLog writes it with user id, device and SDK version fields
 * to a file in internal storage. After that the saved handler runs and the process is killed.
 */
package com.pelmevo.gamesdk.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.DebugLog;
import com.pelmevo.gamesdk.utils.SdkCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler mInstance;

    public Context context;

    public HashMap<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * Handler that was installed before init; crashes are forwarded to it so that the platform's
     * normal crash handling still takes place.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public Thread crashThread;
    public Throwable crashThrowable;

    public CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (mInstance == null)
            mInstance = new CrashHandler();
        return mInstance;
    }

    /**
     * Each line is "key:value" ended by CRLF, with the stack trace last. The uid is 0 when the SDK
     * core or its current user is null. FileOutputStream without append truncates the file, so it
     * holds only the latest crash, and write errors are swallowed.
     */
    private void saveLog(String excepContent) {
        //崩溃日志

        int currentUserId = 0;
        SdkCore sdkInitHelp = PelmevoGamesApi.getInstance().getmSdkInitHelp();
        if (sdkInitHelp != null && sdkInitHelp.getCurrentUser() != null) {
            currentUserId = sdkInitHelp.getCurrentUser().getUid();
        }

        String factor = Build.MANUFACTURER;
        String model = Build.MODEL;
        String systemversion = Build.VERSION.RELEASE;
        String pixel = AppUtils.getScreenSize(context);
        String version = PelmevoGamesApi.getInstance().getSDK_VER();

        String collectdate = AppUtils.formatDate(System.currentTimeMillis());

        FileOutputStream out = null;
        try {
            File errorFile = new File(context.getFilesDir(), "jjyx_error.log");
            out = new FileOutputStream(errorFile);
            out.write(("time:" + collectdate + "\r\n" + "uid:" + currentUserId + "\r\n" + "factor:" + factor + "\r\n"
                    + "model:" + model + "\r\n" + "system:" + systemversion + "\r\n" + "pixel:" + pixel + "\r\n"
                    + "version:" + version + "\r\n" + "excepcontent:" + excepContent).getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true only for a non-null throwable. The PrintWriter writes into the StringWriter, so
     * the stack trace is captured as a string instead of going to stderr.
     */
    private boolean handleException(Throwable exception) {
        boolean flag = false;
        if (exception != null) {
            StringWriter errorStr = new StringWriter();

            PrintWriter writer = new PrintWriter(errorStr, true);
            exception.printStackTrace(writer);
            writer.flush();
            errorStr.flush();

            DebugLog.logError("crashHandler出错了", errorStr.toString());
            saveLog(errorStr.toString());

            flag = true;
        }

        return flag;
    }

    /**
     * Fills deviceInfo with the app's versionName (the text "null" when absent) and versionCode,
     * then copies every declared field of Build by reflection. A field whose read or toString
     * throws, such as one holding null, is skipped silently.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }

        }
    }

    /**
     * Must run before any crash, since saveLog and getScreenSize read context. Call it only once:
     * a second call would store this handler as defaultHandler, and a crash would then be
     * forwarded to itself.
     */
    public void init(Context con) {
        context = con;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Unlike isSdCardMounted, this also accepts storage that is mounted read-only.
     */
    public boolean isStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * The order matters. The log is written before delegating because the previous handler may end
     * the process, and killProcess plus System.exit(1) ensure the process ends even if that
     * handler returns.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        crashThread = thread;
        crashThrowable = ex;
        handleException(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
