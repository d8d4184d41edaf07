/*
 * Keeps a map from row id to DownloadInfo, and each scan brings it in line with the provider: new
 * unfinished rows are added, known ones are refreshed, and rows that are gone or finished are
 * dropped. wake only queues a scan on the thread pool, so callers on any thread return at once,
 * and scan is synchronized so that scans run one at a time. A scan also posts a delayed wake on
 * the main thread for the soonest time a row asks to be looked at again.
 */
package com.elberex.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the queued downloads. Each wake reads the unfinished rows into {@link DownloadInfo}s and
 * starts those that are ready, at most MAX_RUNNING at once, on ThreadManager's pool. Wakes come
 * from the provider (at start, for new rows and for rows set back to run), from each
 * {@link DownloadThread} as it ends, and after the delay that a row waiting to retry asks for.
 */
final class DownloadScheduler {
    static final int MAX_RUNNING = 3;

    /**
     * Weak keys let an instance go away with its context; the key used is the application context
     * when there is one.
     */
    private static final Map<Context, DownloadScheduler> sInstances = new WeakHashMap<>();

    private final Context mContext;
    /**
     * Filled and pruned only inside scan, which holds the lock.
     */
    private final Map<Long, DownloadInfo> mDownloads = new HashMap<>();
    /**
     * True while a scan is queued but not yet started, so a burst of wakes yields a single scan.
     */
    private final AtomicBoolean mScanQueued = new AtomicBoolean();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one object so that removeCallbacks can cancel the delayed wake posted earlier.
     */
    private final Runnable mWake = this::wake;

    private DownloadScheduler(Context context) {
        mContext = context;
    }

    /**
     * One scheduler per application context.
     */
    static synchronized DownloadScheduler get(Context context) {
        // A context without an application context is used as it is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DownloadScheduler scheduler = sInstances.get(app);
        if (scheduler == null) {
            scheduler = new DownloadScheduler(app);
            sInstances.put(app, scheduler);
        }
        return scheduler;
    }

    void wake() {
        if (mScanQueued.compareAndSet(false, true)) {
            ThreadManager.getThreadProxyPool().execute(() -> {
                // The flag is cleared before scanning, so a wake that comes during the scan queues
                // one more scan and its change is not missed.
                mScanQueued.set(false);
                scan();
            });
        }
    }

    private synchronized void scan() {
        long now = System.currentTimeMillis();
        int running = 0;
        // Threads started by earlier scans count against MAX_RUNNING until they clear
        // mHasActiveThread.
        for (DownloadInfo info : mDownloads.values()) {
            if (info.mHasActiveThread) {
                running++;
            }
        }
        long nextWake = Long.MAX_VALUE;
        Set<Long> seen = new HashSet<>();
        Cursor cursor;
        try {
            // Reads only unfinished rows, oldest first, so the earliest queued downloads take free
            // slots first.
            cursor = mContext.getContentResolver().query(DownloadManager.Impl.CONTENT_URI, null,
                    "status < ?", new String[]{String.valueOf(DownloadManager.Impl.STATUS_SUCCESS)}, "_id ASC");
        } catch (RuntimeException e) {
            DownloadUtils.E("couldn't read the downloads: " + e);
            // A failed read ends this scan without a delayed wake, and the next wake from
            // elsewhere tries again.
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            DownloadInfo.Reader reader = new DownloadInfo.Reader(cursor);
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                seen.add(id);
                DownloadInfo info = mDownloads.get(id);
                if (info == null) {
                    info = reader.newDownloadInfo(mContext);
                    mDownloads.put(id, info);
                } else {
                    reader.updateFromDatabase(info);
                }
                // Rows are still read and refreshed when every slot is taken, so their next action
                // times are known.
                if (running < MAX_RUNNING && info.startIfReady(now)) {
                    running++;
                }
                long next = info.nextAction(now);
                // Only positive values count, and the smallest becomes the delay, in milliseconds,
                // of the next timed wake.
                if (next > 0) {
                    nextWake = Math.min(nextWake, next);
                }
            }
        } finally {
            cursor.close();
        }
        // Rows deleted or finished since the last scan drop out of the map here.
        mDownloads.keySet().retainAll(seen);
        if (nextWake != Long.MAX_VALUE) {
            // At most one timed wake stays pending, because the earlier one is replaced by the new
            // delay.
            mHandler.removeCallbacks(mWake);
            mHandler.postDelayed(mWake, nextWake);
        }
    }
}
