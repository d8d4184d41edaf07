/*
 * Runs one download on a pool thread and reports everything through the row's item URI. run checks
 * the path and URL, and download makes the request and streams the body. The outcome ends in
 * complete, in fail, or in a stop for a paused or removed row. Writes that must not undo a pause
 * use the "control = ?" selection, while writes that must land whatever the control is use none.
 * Whatever happens, run frees the slot and wakes the scheduler.
 */
package com.elberex.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one row over HTTP to its file, going on from the bytes already there with a Range
 * request. Progress, total size, the file's path and the final status are written back to the
 * row. Before each block is saved the row's control is read: a paused row stops with its bytes
 * kept, a removed row stops and its file is deleted.
 */
class DownloadThread implements Runnable {
    private static final int BUFFER_SIZE = 8192;
    /**
     * Half a second in nanoseconds; progress is written to the row at most this often.
     */
    private static final long PROGRESS_INTERVAL_NS = 500_000_000L;
    /**
     * numfailed counts the failures: a row that has failed 4 times goes to status 495 on its fifth
     * failure, and until then it waits to retry.
     */
    private static final int MAX_RETRIES = 5;
    /**
     * Used for both connecting and each read, in milliseconds.
     */
    private static final int TIMEOUT_MS = 20000;

    /**
     * Outcomes of readControl, checked for the row between blocks.
     */
    private static final int RESULT_RUN = 0;
    private static final int RESULT_PAUSED = 1;
    private static final int RESULT_REMOVED = 2;

    private final Context mContext;
    private final DownloadInfo mInfo;
    private final Uri mRowUri;
    private final String mUrl;
    private final String mPath;
    private final String mETag;
    private final long mTotalBytes;
    private final int mNumFailed;

    DownloadThread(Context context, DownloadInfo info) {
        mContext = context;
        mInfo = info;
        // The scheduler may refresh info while this runs, so what is needed is copied here.
        mRowUri = info.getMyDownloadsUri();
        mUrl = info.mUri;
        // The row's own file name when it is set, otherwise the path chosen at enqueue.
        mPath = TextUtils.isEmpty(info.mFileName) ? info.mHint : info.mFileName;
        mETag = info.mETag;
        mTotalBytes = info.mTotalBytes;
        mNumFailed = info.mNumFailed;
    }

    @Override
    public void run() {
        try {
            // Without a path or URL the row is marked 494 whatever its control is, and nothing is
            // fetched.
            if (TextUtils.isEmpty(mPath) || TextUtils.isEmpty(mUrl)) {
                ContentValues values = new ContentValues();
                values.put("status", DownloadManager.Impl.STATUS_UNHANDLED_HTTP_CODE);
                update(values, null);
                return;
            }
            File file = new File(mPath);
            try {
                download(file);
            } catch (IOException e) {
                // Timeouts and read or write errors land here and count as failures.
                DownloadUtils.E("download " + mInfo.mId + " failed: " + e);
                fail(file);
            }
        } catch (RuntimeException e) {
            // Unexpected errors are only logged, and the row keeps whatever status was last
            // written.
            DownloadUtils.E("download " + mInfo.mId + " stopped: " + e);
        } finally {
            // Cleared before the wake so that the scan it triggers counts this slot as free and
            // can start the next row.
            mInfo.mHasActiveThread = false;
            DownloadScheduler.get(mContext).wake();
        }
    }

    private void download(File file) throws IOException {
        // With no usable network the row waits for one instead of counting a failure, and the
        // write is skipped if the row was paused meanwhile.
        if (mInfo.checkCanUseNetwork() != DownloadInfo.NETWORK_OK) {
            ContentValues values = new ContentValues();
            values.put("status", DownloadManager.Impl.STATUS_WAITING_FOR_NETWORK);
            update(values, "control = ?");
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("couldn't create " + dir);
        }
        // The bytes already on disk decide where the download resumes; 0 means a fresh start.
        long offset = file.length();
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (offset > 0) {
                // Under HTTP's If-Range rule, a server whose file no longer matches the saved ETag
                // sends the whole file with 200 instead of a part.
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
                if (mETag != null) {
                    conn.setRequestProperty("If-Range", mETag);
                }
            }
            int code = conn.getResponseCode();
            // A 416 for a range that starts at the end means the file was already whole. With
            // 1,048,576 bytes on disk and a known total of 1,048,576, the row is completed without
            // reading a body. Any other 416 falls through and is stored as status 416.
            if (code == 416 && offset > 0 && offset == mTotalBytes) {
                complete(file, offset);
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sent the whole file, so it is written again from the start.
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                ContentValues values = new ContentValues();
                // Error codes 400 to 599 become the row's status unchanged; any other code, such
                // as 204, becomes 494.
                values.put("status", DownloadManager.Impl.isStatusError(code)
                        ? code : DownloadManager.Impl.STATUS_UNHANDLED_HTTP_CODE);
                values.put("lastmod", System.currentTimeMillis());
                update(values, "control = ?");
                return;
            }
            long length = conn.getContentLengthLong();
            // For a 206 the body is the rest of the file, so 500,000 bytes on disk plus a
            // Content-Length of 300,000 give 800,000. A missing length gives -1, meaning unknown.
            long total = length < 0 ? -1 : offset + length;
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("total_bytes", total);
            values.put("current_bytes", offset);
            values.put("etag", conn.getHeaderField("ETag"));
            // With no selection this is written even while paused. It returns false only when the
            // row no longer exists, and then nothing is read.
            if (!update(values, null)) {
                return;
            }

            int result = RESULT_RUN;
            // Appends only when resuming; after a 200, offset is 0, so the old bytes are
            // overwritten from the start.
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                // the first block is reported at once
                long lastProgress = System.nanoTime() - PROGRESS_INTERVAL_NS;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each block is saved, so a paused or removed row gets no more
                    // bytes. The block just read is dropped and not counted, so a resume requests
                    // it again.
                    result = readControl();
                    if (result != RESULT_RUN) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    offset += n;
                    long now = System.nanoTime();
                    if (now - lastProgress >= PROGRESS_INTERVAL_NS) {
                        lastProgress = now;
                        ContentValues progress = new ContentValues();
                        progress.put("current_bytes", offset);
                        progress.put("status", DownloadManager.Impl.STATUS_RUNNING);
                        // Skipped while paused, so a late progress write cannot turn status 193
                        // back to running.
                        update(progress, "control = ?");
                    }
                }
            }
            if (result == RESULT_REMOVED) {
                // The row is gone, so the partial file is deleted here.
                DownloadUtils.deleteFile(file.getAbsolutePath());
            } else if (result == RESULT_PAUSED) {
                ContentValues paused = new ContentValues();
                paused.put("current_bytes", offset);
                // No selection is used, because the row is paused and "control = ?" would match
                // nothing; this records how far the download got.
                update(paused, null);
            } else if (total >= 0 && offset != total) {
                // A body that ends short of a known total goes to fail through run's catch, after
                // the disconnect below.
                throw new IOException("connection closed at " + offset + " of " + total + " bytes");
            } else {
                // Also reached when the total was unknown, with whatever length arrived.
                complete(file, offset);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Marks the row done with its final size and resets the failure count. It writes with no
     * selection, so a pause that came at the very end does not stop completion.
     */
    private void complete(File file, long size) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("status", DownloadManager.Impl.STATUS_SUCCESS);
        values.put("_data", file.getAbsolutePath());
        values.put("current_bytes", size);
        values.put("total_bytes", size);
        values.put("numfailed", 0);
        values.put("lastmod", now);
        values.put("download_time", now);
        if (!update(values, null)) {
            // removed meanwhile
            DownloadUtils.deleteFile(file.getAbsolutePath());
        }
    }

    /**
     * Without a network the row waits for one; otherwise it is retried later, MAX_RETRIES times
     * in all.
     */
    private void fail(File file) {
        ContentValues values = new ContentValues();
        // The file's length keeps the bytes saved so far for the retry.
        values.put("current_bytes", file.length());
        values.put("lastmod", System.currentTimeMillis());
        if (mInfo.checkCanUseNetwork() != DownloadInfo.NETWORK_OK) {
            values.put("status", DownloadManager.Impl.STATUS_WAITING_FOR_NETWORK);
        } else {
            values.put("numfailed", mNumFailed + 1);
            values.put("status", mNumFailed + 1 < MAX_RETRIES
                    ? DownloadManager.Impl.STATUS_WAITING_TO_RETRY : DownloadManager.Impl.STATUS_HTTP_DATA_ERROR);
        }
        // A paused row stays paused and its failure is not recorded.
        update(values, "control = ?");
    }

    private int readControl() {
        // One provider query for each block of up to 8192 bytes.
        Cursor cursor = mContext.getContentResolver().query(mRowUri, new String[]{"control"}, null, null, null);
        // No cursor, or no row, is treated as removed.
        if (cursor == null) {
            return RESULT_REMOVED;
        }
        try {
            if (!cursor.moveToFirst()) {
                return RESULT_REMOVED;
            }
            return cursor.getInt(0) == DownloadManager.Impl.CONTROL_PAUSED ? RESULT_PAUSED : RESULT_RUN;
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes to this row; "control = ?" as the selection writes only while the row is not
     * paused. Returns false when nothing was written.
     */
    private boolean update(ContentValues values, String selection) {
        // With a selection, its one argument is CONTROL_RUN, and the provider puts the row id in
        // front of it.
        String[] args = selection == null ? null : new String[]{String.valueOf(DownloadManager.Impl.CONTROL_RUN)};
        return mContext.getContentResolver().update(mRowUri, values, selection, args) > 0;
    }
}
