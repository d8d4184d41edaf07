/*
 * Opens or creates the SQLite file downloads.db at schema version 1 and, on first creation, builds
 * the downloads table whose columns DownloadInfo.Reader reads by name. A failed CREATE is logged
 * and rethrown, so opening the database fails instead of leaving the file without the table. Two
 * private helpers add columns to an existing table with ALTER TABLE.
 */
package com.elberex.download;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "downloads.db";
    private static final int DB_VERSION = 1;
    private static final String DB_TABLE = "downloads";

    public DataBaseHelper(Context context) {
        // A null cursor factory gives the platform's default cursors; the helper compares the
        // version passed here with the stored version to choose between onCreate and onUpgrade.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDownloadsTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Creates database the first time we try to open it.
     */
    private void createDownloadsTable(SQLiteDatabase db) {
        try {
            // Dropping first lets the CREATE below succeed even when a downloads table already
            // exists in the file.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            // total_bytes defaults to -1 and current_bytes to 0, so on a new row they differ,
            // which DownloadInfo.isReadyToStart needs before it will start the row.
            db.execSQL("CREATE TABLE " + DB_TABLE + "(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "uri TEXT, " +
                    "redirectcount INTEGER, " +
                    "hint TEXT, " +
                    "_data TEXT, " +
                    "mimetype TEXT, " +
                    "destination TEXT, " +
                    "book_name TEXT, " +
                    "chapter TEXT, " +
                    "book_reader TEXT, " +
                    "book_size TEXT, " +
                    "_chapter_id TEXT, " +
                    "_chapter_url INTEGER, " +
                    "_book_id TEXT, " +
                    "_index INTEGER, " +
                    "visibility INTEGER, " +
                    "control INTEGER, " + "status INTEGER, " +
                    "numfailed INTEGER, " +
                    "lastmod BIGINT, " +
                    "notificationpackage TEXT, " +
                    "notificationclass TEXT, " +
                    "notificationextras TEXT, " +
                    "total_bytes INTEGER DEFAULT -1, " +
                    "current_bytes INTEGER DEFAULT 0, " +
                    "etag TEXT, " +
                    "md5 TEXT, " +
                    "package_name TEXT, " +
                    "allow_network INTEGER, " +
                    "title TEXT, " +
                    "description TEXT, " +
                    "deleted BOOLEAN NOT NULL DEFAULT 0, " +
                    "source INTEGER " +
                    ",download_type INTEGER DEFAULT -1, " +
                    "download_time BIGINT , " +
                    "audio_chapter_count TEXT , " +
                    "book_is_buy Text , " +
                    "download_user_id Text " +
                    ")");
        } catch (SQLException ex) {
            // The exception is logged and then rethrown, so the open call that triggered onCreate
            // fails.
            DownloadUtils.E("couldn't create table in downloads database");

            throw ex;
        }
    }

    /**
     * Each ADD COLUMN runs as its own statement, so if the second one fails the first has already
     * changed the table.
     */
    private void alertDownloadsTable(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                + "download_time" + " BIGINT " + " ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                + "book_author" + " Text");
    }
    private void alertDownloadsTableAuthor(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                + "book_author" + " Text");
    }
}
