package com.elberex.download;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Encodes a downloaded file in place so that it does not play as it lies on disk: the first
 * HEAD_SIZE bytes are XORed with a key and a marker is appended. encryptFile is its own inverse:
 * on an encoded file it restores the original bytes and drops the marker.
 */
public class EncryptUtil {
    private static final byte[] MARK = "ELBXENC1".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] KEY = "com.elberex.download".getBytes(StandardCharsets.US_ASCII);
    private static final int HEAD_SIZE = 4096;

    public static boolean isEncrypt(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() < MARK.length) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] tail = new byte[MARK.length];
            raf.seek(raf.length() - MARK.length);
            raf.readFully(tail);
            return Arrays.equals(tail, MARK);
        } catch (IOException e) {
            DownloadUtils.E("couldn't read " + path + ": " + e);
            return false;
        }
    }

    public static void encryptFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        boolean encrypted = isEncrypt(path);
        try (RandomAccessFile raf = new RandomAccessFile(path, "rw")) {
            long dataLength = encrypted ? raf.length() - MARK.length : raf.length();
            byte[] head = new byte[(int) Math.min(HEAD_SIZE, dataLength)];
            raf.seek(0);
            raf.readFully(head);
            for (int i = 0; i < head.length; i++) {
                head[i] ^= KEY[i % KEY.length];
            }
            raf.seek(0);
            raf.write(head);
            if (encrypted) {
                raf.setLength(dataLength);
            } else {
                raf.seek(dataLength);
                raf.write(MARK);
            }
        } catch (IOException e) {
            DownloadUtils.E("couldn't encode " + path + ": " + e);
        }
    }
}
