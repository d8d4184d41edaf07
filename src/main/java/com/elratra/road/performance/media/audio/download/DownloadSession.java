/*
 * Keeps three md5-keyed maps of the logged-in user's audio downloads in step with the download
 * provider and reports changes through java.util.Observable. get creates one shared instance
 * lazily. The constructor and query post CURSOR_CREATED to a main-looper Handler, which resets the
 * full map and starts an asynchronous query whose cursor goes to refreshDownloadApp. That method
 * adopts the cursor and observes it, so later provider changes come back as CURSOR_CHANGED and
 * re-run the refresh on the same cursor. Each row's status and byte counts set a progress level
 * and decide which map holds the entry, and entries whose rows have vanished are dropped.
 * clearList empties the maps and releases the cursor.
 */
package com.elratra.road.performance.media.audio.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.elratra.road.utils.UserUtils;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadManager.Impl;
import com.elberex.download.UserDownloadInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadSession extends Observable {

    /**
     * Message codes for mHandler. This class itself sends only CURSOR_CREATED and CURSOR_CHANGED;
     * the other codes just pass a notification on to observers.
     */
    private static final int CURSOR_CREATED = 0;
    private static final int CURSOR_CHANGED = 1;
    private static final int CURSOR_UPDATE = 2;
    private static final int CURSOR_INSTALL_CHANGED = 3;
    private static final int MG_ROOT_INSTALL = 4;

    /**
     * Values passed to notifyObservers; STATUS_NORMAL is also the progress level given to idle
     * entries.
     */
    private int INFO_UPDATE = 0;
    private int INFO_INSTALL_CHANGED = 2;
    private int STATUS_NORMAL = 0;

    /**
     * mDownloadList holds every entry from the current query. The other two maps hold the same
     * objects under the same md5: a new entry goes into downloading, and a completed entry whose
     * file exists moves to downloaded.
     */
    private ConcurrentHashMap<String, UserDownloadInfo> mDownloadList = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, UserDownloadInfo> mDownloadingList = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, UserDownloadInfo> mDownloadedList = new ConcurrentHashMap<>();

    private Context mContext;

    private static DownloadSession mInstance;
    private Handler mHandler;

    private DownloadManager mDownloadManager;
    private ContentObserver mCursorObserver;
    private Cursor mDownloadingCursor;

    private static HashSet<Object> mPendingDownloadList = new HashSet<Object>();

    /**
     * Only the context from the first call is kept; contexts passed to later calls are ignored.
     */
    public static DownloadSession get(Context context) {
        if (mInstance == null) {
            synchronized (DownloadSession.class) {
                if (mInstance == null) {
                    mInstance = new DownloadSession(context);
                }
            }
        }

        return mInstance;
    }

    private DownloadSession(Context context) {

        // The handler has to exist first, because the next step posts to it.
        initMessageHandler();
        mContext = context;

        if (UserUtils.isLogin(mContext)) {
            mHandler.sendEmptyMessage(CURSOR_CREATED);
        }

        mDownloadManager = new DownloadManager(
                context.getContentResolver(),
                getApplicationInfo());
    }

    public void query() {
        if (UserUtils.isLogin(mContext)) {
            mHandler.sendEmptyMessage(CURSOR_CREATED);
        }
    }

    private void initMessageHandler() {

        // Bound to the main looper, so handled messages and the observer notifications they
        // trigger run on the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CURSOR_CREATED:
                        // A fresh, empty map means every row of the coming query is rebuilt
                        // through newDownloadInfo.
                        mDownloadList = new ConcurrentHashMap<>();
                        startQuery();
                        break;

                    case CURSOR_CHANGED:
                        // Changes reported before any cursor has been adopted are ignored.
                        if (mDownloadingCursor == null) {
                            return;
                        }

                        refreshDownloadApp(mDownloadingCursor);
                        break;
                    case CURSOR_UPDATE:
                        setChanged();
                        notifyObservers(INFO_UPDATE);
                        break;

                    case CURSOR_INSTALL_CHANGED:
                        setChanged();
                        notifyObservers(INFO_INSTALL_CHANGED);
                        break;
                    case MG_ROOT_INSTALL:
                        setChanged();
                        notifyObservers(msg.obj);
                        break;
                }
            }
        };

        // onChange only posts CURSOR_CHANGED, so the refresh itself runs in handleMessage, and
        // only while the user is logged in.
        mCursorObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                if (UserUtils.isLogin(mContext)) {
                    mHandler.sendEmptyMessage(CURSOR_CHANGED);
                }
            }
        };
    }

    private synchronized void refreshDownloadApp(final Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor.isClosed()) {
            return;
        }

        // The latest cursor is kept and observed; a previously held cursor is unregistered and
        // closed when a new one arrives.
        if (mDownloadingCursor != cursor) {
            if (mDownloadingCursor != null) {
                mDownloadingCursor.unregisterContentObserver(mCursorObserver);
                mDownloadingCursor.close();
            }
            mDownloadingCursor = cursor;
            mDownloadingCursor.registerContentObserver(mCursorObserver);
        }
        // requery reloads the provider's current rows and places the cursor before the first row,
        // so the loop below visits all of them.
        cursor.requery();

        boolean isChanged = false;

        UserDownloadInfo userDownloadInfo;

        // Starts with every known md5. Each row removes its key, so whatever remains after the
        // loop belongs to entries that are no longer in the provider.
        Set<String> downloadHistory = new HashSet<>(mDownloadList.keySet());

        String bookName;
        String chapter;
        String filePath;
        String md5;
        String size;
        String reader;
        int status;
        long id;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            bookName = cursor.getString(cursor.getColumnIndex("book_name"));
            chapter = cursor.getString(cursor.getColumnIndex("chapter"));
            filePath = cursor.getString(cursor.getColumnIndex("_data"));
            md5 = cursor.getString(cursor.getColumnIndex("md5"));
            size = cursor.getString(cursor.getColumnIndex("book_size"));
            reader = cursor.getString(cursor.getColumnIndex("book_reader"));
            status = cursor.getInt(cursor.getColumnIndex("status"));

            // Rows are matched by md5. Two rows with the same md5 share one entry, and the later
            // row's values win.
            userDownloadInfo = mDownloadList.get(md5);

            if (userDownloadInfo == null) {

                userDownloadInfo = newDownloadInfo(id, md5, bookName, chapter, filePath, status, size, reader);

            }

            downloadHistory.remove(md5);

            // For status 490, the download is removed from the manager, but the entry is still
            // updated during this pass; the return value is ignored.
            checkInvalidStatus(userDownloadInfo, status);
            userDownloadInfo.mStatus = status;

            // Set download status
            getRunningStatus(userDownloadInfo, cursor);
            // Running, paused and pending rows keep the level set by getRunningStatus. Otherwise,
            // 200 checks the file, 260 gets level 11, errors keep their computed level, and any
            // other status is reset to STATUS_NORMAL.
            if (!(Impl.isStatusRunning(userDownloadInfo.mStatus)
                    || Impl.isStatusPaused(userDownloadInfo.mStatus)
                    || Impl.isStatusPending(userDownloadInfo.mStatus))) {

                if (userDownloadInfo.mStatus == 200) {
                    getCompleteStatus(userDownloadInfo, cursor);
                } else if (userDownloadInfo.mStatus == 260) {
                    userDownloadInfo.mProgressLevel = 11;
                } else if (!Impl.isStatusError(userDownloadInfo.mStatus)) {
                    userDownloadInfo.mProgressLevel = STATUS_NORMAL;
                }
            }
            // Set for any row at all, so observers are notified on every refresh that returns at
            // least one row.
            isChanged = true;
        }

        for (String md5Key : downloadHistory) {
            mDownloadList.remove(md5Key);
            mDownloadingList.remove(md5Key);
            mDownloadedList.remove(md5Key);

            isChanged = true;
        }
        if (isChanged) {
            setChanged();
            // Observers receive the live map itself.
            notifyObservers(mDownloadList);
        }
    }

    private boolean getCompleteStatus(UserDownloadInfo info, Cursor cursor) {
        info.mFilePath = cursor.getString(cursor.getColumnIndex("_data"));
        // A completed row whose path is empty or whose file is gone has its download removed and
        // is dropped from all three maps, so it shows as idle.
        if (TextUtils.isEmpty(info.mFilePath) || !new File(info.mFilePath).exists()) {
            mDownloadManager.remove(info.id);
            mDownloadList.remove(info.md5);

            info.mProgressLevel = STATUS_NORMAL;

            mDownloadedList.remove(info.md5);
            mDownloadingList.remove(info.md5);
            return false;
        } else {
            // Level 9 marks a finished file, one above the running range of 2 to 8.
            info.mProgressLevel = 9;
            mDownloadedList.put(info.md5, info);
            mDownloadingList.remove(info.md5);
        }

        return true;
    }

    private static void getRunningStatus(UserDownloadInfo info, Cursor cursor) {
        // Byte counts are read with getInt.
        long currentBytes = cursor.getInt(cursor.getColumnIndex("current_bytes"));
        info.mTotalSize = cursor.getInt(cursor.getColumnIndex("total_bytes"));
        info.mCurrentSize = currentBytes;
        // For example, 3,500,000 of 10,000,000 bytes gives 35, and 35 / 14 + 2 gives level 4; at
        // 100, 100 / 14 + 2 is 9, which the check below clamps to 8. With a total of 0, a current
        // count of 0 gives NaN, which casts to 0, while a positive count gives infinity, which
        // casts to Integer.MAX_VALUE.
        int progress = (int) ((float) currentBytes / (float) info.mTotalSize * (float) 100);
        info.mProgress = progress + "%";
        info.mProgressNumber = progress;

        // Progress levels run from 2 to 8
        info.mProgressLevel = progress / 14 + 2;

        if (info.mProgressLevel > 8) {
            info.mProgressLevel = 8;
        }
    }

    /**
     * Returns true for a null entry or status 490, and removes the download only in the 490 case.
     */
    private boolean checkInvalidStatus(UserDownloadInfo info, int status) {
        if (info == null) {
            return true;
        }

        if (status == 490) {
            mDownloadManager.remove(info.id);
            return true;
        }

        return false;

    }

    private void startQuery() {
        final DbStatusRefreshTask task = new DbStatusRefreshTask(mContext.getContentResolver());

        task.setListener(this::refreshDownloadApp);
        task.setQueryToken(10);
        // Selects the current user's rows with status from 190 up to but not including 600
        // (compared as quoted literals), destination 0 and type audio/mpeg, ordered by ascending
        // _id. The resulting cursor goes to the listener, refreshDownloadApp.
        task.startQuery(10, null, Impl.CONTENT_URI, null,
                "(download_user_id = ?"
                        + " AND "
                        + "(status >= '190'"
                        + " AND status < '600')"
                        + " AND destination = '0'"
                        + " AND mimetype = 'audio/mpeg')",
                new String[]{String.valueOf(UserUtils.getUserId(mContext))},
                "_id ASC");
    }

    private UserDownloadInfo newDownloadInfo(long id, String md5, String bookName, String chapter, String filePath, int status, String size, String reader) {
        UserDownloadInfo info = new UserDownloadInfo();
        info.id = id;
        info.md5 = md5;
        info.bookName = bookName;
        info.chapter = chapter;
        info.mFilePath = filePath;
        info.size = size;
        info.reader = reader;
        // Both puts happen under the lock of the current mDownloadList object; CURSOR_CREATED
        // replaces that object, so the lock changes with it.
        synchronized (mDownloadList) {
            mDownloadList.put(md5, info);
            mDownloadingList.put(md5, info);
        }

        return info;
    }

    /**
     * Only String keys are removed from the shared pending set; other objects are ignored.
     */
    public void removeStarted(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof String) {
            String md5 = (String) obj;
            mPendingDownloadList.remove(md5);
        }
    }

    private void checkOTAInvalidStatus(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor.isClosed()) {
            return;
        }

        // Requeries, then asks the manager to remove the download for every row in the cursor.
        cursor.requery();

        int id;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            mDownloadManager.remove(id);

        }
    }

    /**
     * Returns the app's version name, or an empty string if the package lookup fails.
     */
    private String getApplicationInfo() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        String version = "";
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    /**
     * Rebuilds the manager if it is null, with the same arguments as the constructor.
     */
    public DownloadManager getDownloadManager() {
        if (mDownloadManager == null){
            mDownloadManager = new DownloadManager(mContext.getContentResolver(), getApplicationInfo());
        }
        return mDownloadManager;
    }

    /**
     * The live map is returned, so callers see later updates and share any changes they make.
     */
    public ConcurrentHashMap<String, UserDownloadInfo> getDownloadList() {
        return mDownloadList;
    }

    public ConcurrentHashMap<String, UserDownloadInfo> getDownloadingList() {
        return mDownloadingList;
    }

    public ConcurrentHashMap<String, UserDownloadInfo> getDownloadedList() {
        return mDownloadedList;
    }
    /**
     * Closing and dropping the cursor lets the next refresh adopt the cursor it is given and register the
     * observer on it.
     */
    public void clearList() {
        mDownloadedList.clear();
        mDownloadList.clear();
        mDownloadingList.clear();
        // The observer is unregistered before closing, so this cursor no longer triggers
        // refreshes.
        if (mDownloadingCursor != null) {
            mDownloadingCursor.unregisterContentObserver(mCursorObserver);
            mDownloadingCursor.close();
        }
        mDownloadingCursor = null;
    }
}
