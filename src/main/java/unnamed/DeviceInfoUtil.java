/*
 * Static readers of device facts from Build, system services, package info and the default locale.
 * The IMEI and version readers catch failures and return an empty string or 0. getHardwareInfo
 * joins most of them into one query-style string.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DeviceInfoUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null device id, or any exception such as a missing phone permission, gives an
            // empty string.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getResolution() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Uses the full system display metrics, width first, for example 1080*1920.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getRamSize(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes, and shifting by 20 divides by 1048576, so 3221225472 bytes gives
        // "3072 MB". The totalMem field needs API level 16.
        return (info.totalMem >> 20) + " MB";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCpuId(Context context) {
        return Build.HARDWARE;
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getHardwareInfo(Context context) {
        // The values are concatenated without URL encoding, giving for example
        // brand=X&model=Y&versionCode=3&...&ram=3072 MB&cpu=...&imei=...
        return "brand=" + getBrand() + "&model=" + getModel() + "&versionCode=" + getVersionCode(context)
                + "&system=" + getSystemVersion() + "&resolution=" + getResolution() + "&ram=" + getRamSize(context)
                + "&cpu=" + getCpuId(context) + "&imei=" + getImei(context);
    }
}
