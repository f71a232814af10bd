/*
 * Static helpers used across the SDK for unit conversion, time formatting, input validation,
 * device and screen queries, and reading the distribution channel. The channel can come from an
 * entry name inside the installed APK or from application meta-data under channelMetaKey.
 * UserListCallbackImpl calls getScreenSize to fill the "pixel" field of the device report. The
 * methods keep no state between calls apart from the channelMetaKey field.
 */
package com.pelmevo.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ta.utdid2.android.utils.StringUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtils {

    /**
     * Meta-data key read by getChannelFromMetaData. The field is static but not final, so code in
     * this package could change it before a read.
     */
    static String channelMetaKey = "JJYCHANNEL";

    /**
     * unit s
     *
     * @param duration
     * @return
     */
    public static int toSeconds(final long duration) {
        // Integer division truncates toward zero, so 1999 ms gives 1, then the long is narrowed to
        // int.
        return (int) (duration / 1000);
    }

    public static int dipToPx(Context context, int dip) {
        // Multiplies by the display density and truncates. At density 2.0, 62 dip gives 124 px; at
        // 1.5, 1 dip gives 1 px rather than 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static String currentTimeSeconds() {
        long timeNum = System.currentTimeMillis();
        // Keeps the first ten digits of the millisecond count, so 1234567890123 becomes
        // "1234567890". This matches dividing by 1000 only while the count has thirteen digits.
        return String.valueOf(Long.parseLong(String.valueOf(timeNum).substring(0, 10)));
    }

    /**
     * 获取apk中的渠道信息。
     *
     * @param context App全局context引用
     * @return apk中的配置的渠道信息。
     */
    public static String getChannelFromApk(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            String channel = "";
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                // Only the first entry whose name starts with this prefix is used; the order comes
                // from the zip's own entry order.
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
            if (!StringUtils.isEmpty(channel)) {
                String[] chs = channel.split("_");
                if (chs != null && chs.length >= 2) {
                    // Returns everything after the first underscore, so "META-INF/channel_abc"
                    // gives "abc" and "META-INF/channel_a_b" gives "a_b". A name without an
                    // underscore falls through to "".
                    return channel.substring(chs[0].length() + 1);
                }
            }
            return "";
        } catch (IOException e) {
            // An unreadable APK gives "" through the return after the finally block, the same
            // result as having no channel entry.
            e.printStackTrace();
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * Sets view's height from the list content. It measures at most the first three adapter
     * positions, adds one divider height per item, then adds 62dp. For a plain ListView with three
     * 100px rows and 2px dividers, the result is 306px plus 62dp. Any other AbsListView uses step
     * 3 and no divider, so it measures only position 0. A null adapter or null view leaves the
     * layout unchanged.
     */
    public static void fitHeightToItems(AbsListView listView, View view) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || view == null) {
            return;
        }
        int dividerHeight = 0;
        int index = 0;
        int step = 3;
        if (listView instanceof ListView) {
            ListView l = (ListView) listView;
            dividerHeight = l.getDividerHeight();
            step = 1;
        }
        int height = 0;
        int count = adapter.getCount() > 3 ? 3 : adapter.getCount();
        for (; index < count; index = index + step) {
            View childView = adapter.getView(index, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // regardless of the list's width.
            childView.measure(0, 0);
            childView.getMeasuredHeight();
            height += (childView.getMeasuredHeight() + dividerHeight);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // This needs view to already have layout params; the height is written into them and set
        // back so a new layout pass runs.
        params.height = height + AppUtils.dipToPx(view.getContext(), 62);  // 62为dp
        view.setLayoutParams(params);
    }

    /**
     * 切换密码的显示/隐藏
     * @param view 输入框
     * @param flag true-显示 false-隐藏
     */
    public static void setPasswordVisible(EditText view, boolean flag) {
        if (flag) {
            view.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            view.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, so toggling visibility leaves it at the end of
        // the text.
        view.setSelection(view.getText().length());
    }


    public static boolean isPhoneNumber(String phoneNum) {
        // Accepts exactly eleven digits starting with 13, 147, 15 or 18 (but not 154 or 184), or
        // starting with 1700, 1705 or 1709. matches() requires the whole string to fit the
        // pattern.
        Pattern pattern = Pattern.compile("^((13\\d\\d{8}$)|(15[012356789]\\d{8}$)|(18[012356789]\\d{8}$)|(147\\d{8})$)|1700\\d{7}|1709\\d{7}|1705\\d{7}");

        Matcher matcher = pattern.matcher(phoneNum);

        return matcher.matches();
    }


    public static int pxValue(Context context, int dimensionValue) {
        // COMPLEX_UNIT_PX returns the value unchanged apart from float rounding, so this is an
        // int-to-float-to-int round trip.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dimensionValue, context.getResources().getDisplayMetrics());
    }


    public static String formatDate(long stamp) {
        // A new formatter is made on each call and uses the device's default time zone and locale.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        return format.format(calendar.getTime());
    }

    public static String getChannelFromMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(channelMetaKey)) {
                // String.valueOf turns non-string meta-data, such as a numeric value, into its
                // text form. The method returns null when the key is absent or the package lookup
                // fails.
                return String.valueOf(appInfo.metaData.get(channelMetaKey));
            }

        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是正确的数字
     * @param number EditText.getText
     * @return true | false
     */
    public static boolean isPositiveInteger(String number) {
        if (isEmpty(number)) {
            return false;
        }
        // Rejects "0", leading zeros such as "012", and signs. There is no length limit, so digit
        // strings too large for int or long still pass.
        Pattern pattern = Pattern.compile("[1-9]\\d*");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * 获取设备ID
     *
     * @param context
     * @return
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = null;
        // 获取设备的唯一标识
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            // An empty string, never null, is returned when the telephony service is missing or
            // reports no ID.
            deviceId = "";
        } else {
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static synchronized String getDeviceUniqueId(Context context) {
        //获取设备唯一标识
        return Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) + Build.SERIAL;
    }

    public static boolean isLandscape(Context context) {
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
        }
        // ORIENTATION_UNDEFINED and any other value count as not landscape.
        return false;
    }

    /**
     * 获取屏幕宽高
     *
     * @return String
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Gives a string such as "1080*1920", width first, as the current configuration reports
        // it.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        return display.widthPixels;
    }

}
