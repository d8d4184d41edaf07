/*
 * Turns audio download requests into rows of the download provider, and changes those rows to
 * pause, resume or remove downloads; the transfers themselves follow the rows' control and status
 * columns. enqueue builds the row from a Request, adds the target file path as the hint, and
 * inserts it through the ContentResolver. pauseDownload, resumeDownload and remove each act on
 * several ids through one "_id IN (?,...)" selection, whose arguments idArgs builds in the same
 * order as the placeholders. Impl holds the provider URI and the control and status codes shared
 * by these classes.
 */
package com.elberex.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues audio downloads as rows of the download provider; {@link DownloadScheduler} runs them.
 */
public class DownloadManager {
    /**
     * All reads and writes go through this resolver, so the provider's change notifications and
     * scheduler wakes apply to them.
     */
    private final ContentResolver mResolver;
    /**
     * Stored in the package_name column of each new row.
     */
    private final String mPackageName;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
        mPackageName = packageName;
    }

    /**
     * Adds the request as a pending row, to be saved under the app's files as md5 plus the URL's
     * extension (the row's hint). The third argument is not used. Returns the row id, or -1 when
     * it was not added.
     */
    public long enqueue(Context context, Request request, Object extra) {
        ContentValues values = request.toContentValues(mPackageName);
        // The path is fixed at enqueue time, and the download uses it unless the row's own file
        // name is set.
        values.put("hint", targetFile(context, request).getAbsolutePath());
        Uri uri = mResolver.insert(Impl.CONTENT_URI, values);
        // The provider returns null when the database insert fails, and that becomes -1 here.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * Stops unfinished downloads; the partial file is kept for resuming.
     */
    public void pauseDownload(long... ids) {
        // No ids would build "_id IN ()", so an empty call does nothing.
        if (ids == null || ids.length == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("control", Impl.CONTROL_PAUSED);
        values.put("status", Impl.STATUS_PAUSED_BY_APP);
        // status < 200 leaves finished rows as they are. A running DownloadThread sees control
        // paused before its next block, stops, and records its byte count.
        mResolver.update(Impl.CONTENT_URI, values, idSelection(ids) + " AND status < ?",
                idArgs(ids, String.valueOf(Impl.STATUS_SUCCESS)));
    }

    /**
     * Queues paused, waiting or failed downloads again; they go on from the bytes already saved.
     */
    public void resumeDownload(long... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("control", Impl.CONTROL_RUN);
        values.put("status", Impl.STATUS_PENDING);
        // Resets the failure count so that a row which used up its retries gets the full number of
        // tries again.
        values.put("numfailed", 0);
        // Finished and running rows are left alone, while failed rows (4xx, 5xx) match and start
        // over as pending. Because control is set to run, the provider wakes the scheduler after
        // this update.
        mResolver.update(Impl.CONTENT_URI, values, idSelection(ids) + " AND status != ? AND status != ?",
                idArgs(ids, String.valueOf(Impl.STATUS_SUCCESS), String.valueOf(Impl.STATUS_RUNNING)));
    }

    /**
     * Deletes the rows and their files. A running download stops at its next read.
     */
    public void remove(long... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        String selection = idSelection(ids);
        String[] args = idArgs(ids);
        List<String> paths = new ArrayList<>();
        // Paths are read before the rows are deleted, since afterwards they can no longer be
        // looked up.
        Cursor cursor = mResolver.query(Impl.CONTENT_URI, new String[]{"_data"}, selection, args, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        // Once the row is gone, a running DownloadThread finds no row at its next control check
        // and deletes its file itself.
        mResolver.delete(Impl.CONTENT_URI, selection, args);
        for (String path : paths) {
            DownloadUtils.deleteFile(path);
        }
    }

    /**
     * Deletes finished downloads: their rows and files.
     */
    public void deleteDownloadedFile(long... ids) {
        // Same as remove, whatever the rows' status.
        remove(ids);
    }

    /**
     * Picks the download's file: the app's external "download" directory, or the same name under
     * internal storage when external storage is not available. The name is the request's md5, or
     * the MD5 of the URI when none was given. The URI's extension is kept when its dot is not the
     * first character and it is at most five characters with the dot. For example, "ch01.m4a"
     * gives ".m4a" and "a.flac" gives ".flac", while "track.mpeg4" or a segment with no dot falls
     * back to ".mp3".
     */
    private static File targetFile(Context context, Request request) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        String name = TextUtils.isEmpty(request.mMD5) ? DownloadUtils.getMD5(request.mUri.toString()) : request.mMD5;
        String last = request.mUri.getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        String extension = dot > 0 && last.length() - dot <= 5 ? last.substring(dot) : ".mp3";
        return new File(dir, name + extension);
    }

    /**
     * Builds one placeholder per id, so three ids give "_id IN (?,?,?)"; the callers make sure ids
     * is not empty.
     */
    private static String idSelection(long[] ids) {
        StringBuilder sb = new StringBuilder("_id IN (");
        for (int i = 0; i < ids.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    /**
     * Puts the ids first and the extra values after them, matching selections where the extra
     * placeholders follow the IN list. For example, ids {4, 7} with "200" give ["4", "7", "200"].
     */
    private static String[] idArgs(long[] ids, String... extra) {
        String[] args = new String[ids.length + extra.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
        }
        System.arraycopy(extra, 0, args, ids.length, extra.length);
        return args;
    }

    /**
     * Constants of the provider's table and helpers that classify a status code. Codes below 200
     * are unfinished, and that is how the manager and the scheduler select rows still to run.
     */
    public static class Impl {
        static final String AUTHORITY = "com.elberex.download";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

        static final int CONTROL_RUN = 0;
        static final int CONTROL_PAUSED = 1;

        static final int STATUS_PENDING = 190;
        static final int STATUS_RUNNING = 192;
        static final int STATUS_PAUSED_BY_APP = 193;
        static final int STATUS_WAITING_TO_RETRY = 194;
        static final int STATUS_WAITING_FOR_NETWORK = 195;
        static final int STATUS_SUCCESS = 200;
        static final int STATUS_UNHANDLED_HTTP_CODE = 494;
        static final int STATUS_HTTP_DATA_ERROR = 495;

        public static boolean isStatusPending(int status) {
            return status == STATUS_PENDING;
        }

        public static boolean isStatusRunning(int status) {
            return status == STATUS_RUNNING;
        }

        /**
         * Paused by the app, or waiting to retry, for a network or for Wi-Fi (193 to 196).
         */
        public static boolean isStatusPaused(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        /**
         * Finished, successfully (2xx) or not (4xx, 5xx).
         */
        public static boolean isStatusCompleted(int status) {
            return (status >= 200 && status < 300) || isStatusError(status);
        }

        /**
         * The 494 and 495 that DownloadThread writes fall in this range, so those rows count as
         * both failed and completed.
         */
        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }

    /**
     * Collects the fields of one download; toContentValues turns them into a new row.
     */
    public static class Request {
        private final Uri mUri;
        private String mBookName;
        private int mChapterCount;
        private String mChapter;
        private String mMD5;
        private String mReader;
        private String mSize;
        private int mBookIndex;
        private String mIconUrl;
        private String mUrl;
        private String mChapterId;
        private String mBookId;
        private String mIsBuy;
        private String mUserId;

        public Request(Uri uri) {
            mUri = uri;
        }

        public void setBookName(String bookName) {
            mBookName = bookName;
        }

        public void setChapterCount(int chapterCount) {
            mChapterCount = chapterCount;
        }

        public void setChapter(String chapter) {
            mChapter = chapter;
        }

        public void setMD5(String md5) {
            mMD5 = md5;
        }

        public void setReader(String reader) {
            mReader = reader;
        }

        public void setSize(String size) {
            mSize = size;
        }

        public void setBook_index(int bookIndex) {
            mBookIndex = bookIndex;
        }

        public void setIconUrl(String iconUrl) {
            mIconUrl = iconUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setChapter_id(String chapterId) {
            mChapterId = chapterId;
        }

        public void setBook_id(String bookId) {
            mBookId = bookId;
        }

        public void setIsBuy(String isBuy) {
            mIsBuy = isBuy;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        /**
         * Maps the request onto column names: the book name also fills title, the chapter also
         * fills description, and the chapter count is stored as text. Every new row starts with
         * control run, status pending, and no failures or redirects.
         */
        ContentValues toContentValues(String packageName) {
            ContentValues values = new ContentValues();
            values.put("uri", mUri.toString());
            values.put("book_name", mBookName);
            values.put("title", mBookName);
            values.put("audio_chapter_count", String.valueOf(mChapterCount));
            values.put("chapter", mChapter);
            values.put("description", mChapter);
            values.put("md5", mMD5);
            values.put("book_reader", mReader);
            values.put("book_size", mSize);
            values.put("_index", mBookIndex);
            values.put("notificationextras", mIconUrl);
            values.put("_chapter_url", mUrl);
            values.put("_chapter_id", mChapterId);
            values.put("_book_id", mBookId);
            values.put("book_is_buy", mIsBuy);
            values.put("download_user_id", mUserId);
            values.put("package_name", packageName);
            values.put("destination", "0");
            values.put("mimetype", "audio/mpeg");
            values.put("visibility", 0);
            values.put("control", Impl.CONTROL_RUN);
            values.put("status", Impl.STATUS_PENDING);
            values.put("numfailed", 0);
            values.put("redirectcount", 0);
            // lastmod is in milliseconds since the epoch.
            values.put("lastmod", System.currentTimeMillis());
            return values;
        }
    }
}
