/*
 * Logging under one tag, quiet file deletion and MD5 naming for the download classes.
 */
package com.elberex.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadUtils {
    private static final String TAG = "ElberexDownload";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * A null or empty path, or a file that is not there, is ignored; a failed delete is only
     * logged.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            E("couldn't delete file " + path);
        }
    }

    /**
     * Lowercase hex MD5 of the text; a null text gives an empty string.
     */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xFF avoids negative values: byte -1 gives 255, written "ff", and the 16
                // digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform requires every implementation to support MD5, so this is not
            // expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
