// Stand-in for the vendor's native library (libJNILIB): the data scheme and the calls to the vendor server.
package com.antutu.ABenchMark;

import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import unnamed.NetworkUtils;

public class JNILIB {
    private static final String API = "http://api.example/api/?action=yj&act=";

    public static String getData(String text, String key) {
        if (text == null) return "";
        return Base64.getUrlEncoder().withoutPadding().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String getString(String data, String key) {
        if (data == null) return "";
        try {
            return new String(xor(Base64.getUrlDecoder().decode(data.trim()), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getDeviceData() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return getData("hardware=" + Build.HARDWARE + "&abi=" + abi, "");
    }

    public static String verifyClient(Context ctx, String data, String code) {
        String r = NetworkUtils.getResponse(ctx, url("verify", data, code));
        return r == null ? "error" : r.trim();
    }

    public static void notifyServer(Context ctx, String data, String code) {
        NetworkUtils.getResponse(ctx, url("notify", data, code));
    }

    private static String url(String act, String data, String code) {
        return API + act + "&code=" + URLEncoder.encode(code == null ? "" : code, StandardCharsets.UTF_8) + "&data=" + data;
    }

    private static byte[] xor(byte[] b, String key) {
        if (key == null || key.isEmpty()) return b;
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) b[i] ^= k[i % k.length];
        return b;
    }
}
