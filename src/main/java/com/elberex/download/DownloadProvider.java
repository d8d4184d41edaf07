/*
 * Serves the downloads table through a content URI, either as the whole table or as one row by id.
 * query, update and delete pass the caller's selection through where and whereArgs, which put the
 * row id in front for an item URI; insert accepts only the table URI. Every change is announced on
 * the table URI, and writes that can leave work to do wake the scheduler.
 */
package com.elberex.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The provider behind {@link DownloadManager.Impl#CONTENT_URI}: the downloads table of
 * {@link DataBaseHelper}, as a whole or one row by id. Every change is announced on CONTENT_URI.
 * New rows and rows set back to run wake the {@link DownloadScheduler}.
 */
public class DownloadProvider extends ContentProvider {
    private static final String DB_TABLE = "downloads";
    private static final int MY_DOWNLOADS = 1;
    private static final int MY_DOWNLOADS_ID = 2;
    /**
     * Only the two download paths match; any other URI makes query, insert, update and delete
     * throw IllegalArgumentException.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(DownloadManager.Impl.AUTHORITY, "my_downloads", MY_DOWNLOADS);
        sURIMatcher.addURI(DownloadManager.Impl.AUTHORITY, "my_downloads/#", MY_DOWNLOADS_ID);
    }

    private DataBaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DataBaseHelper(getContext());
        // Downloads cut off by the end of the last process go on.
        DownloadScheduler.get(getContext()).wake();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // An unknown URI also gets the directory type here, since only an id match gives the item
        // type.
        return sURIMatcher.match(uri) == MY_DOWNLOADS_ID ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mOpenHelper.getReadableDatabase().query(DB_TABLE, projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Cursors watch the table URI, so a change to any row refreshes them, not only a change to
        // the rows they hold.
        cursor.setNotificationUri(getContext().getContentResolver(), DownloadManager.Impl.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (sURIMatcher.match(uri) != MY_DOWNLOADS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        long id = mOpenHelper.getWritableDatabase().insert(DB_TABLE, null, values);
        // A failed insert returns null, with no notification and no wake.
        if (id == -1) {
            return null;
        }
        notifyChange();
        DownloadScheduler.get(getContext()).wake();
        return ContentUris.withAppendedId(DownloadManager.Impl.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(DB_TABLE, values,
                where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange();
            // Only writes that set control to run wake the scheduler; pauses, and a thread's own
            // progress and status writes, do not.
            Integer control = values.getAsInteger("control");
            if (control != null && control == DownloadManager.Impl.CONTROL_RUN) {
                DownloadScheduler.get(getContext()).wake();
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting never wakes the scheduler; its next scan simply no longer sees the row.
        int count = mOpenHelper.getWritableDatabase().delete(DB_TABLE,
                where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(DownloadManager.Impl.CONTENT_URI, null);
    }

    private static boolean isItem(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case MY_DOWNLOADS:
                return false;
            case MY_DOWNLOADS_ID:
                return true;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * An item URI narrows the selection to its row, whose id goes first in the arguments.
     */
    private static String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        // For "my_downloads/5" with "control = ?" this gives "_id = ? AND (control = ?)". The
        // parentheses keep an OR in the caller's selection from escaping the id check.
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[1 + extra];
        // The id goes first to match the "_id = ?" that where puts first, so with args ["0"] the
        // result is ["5", "0"].
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }
}
