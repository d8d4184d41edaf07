/*
 * Shows the current user's downloaded audio chapters, grouped into books with the most recently
 * downloaded book first. onCreateView binds the views, builds a main-looper Handler and a
 * ContentObserver, and then starts an asynchronous query through DbStatusRefreshTask. The task's
 * onDownloading callback hands the cursor to downloaded(), which keeps the first cursor, observes
 * it, and rebuilds the adapter list from it. After that, each change notification posts
 * CURSOR_CHANGED, which requeries and rebuilds the list again. Deleting a book, after
 * confirmation, removes its chapter files and their download records, and onDestroy releases the
 * observer and the cursor.
 */
package com.elratra.road.performance.media.audio.download;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.DownloadAdapter;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UserUtils;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elberex.download.UserDownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadedFragment extends Fragment implements DownloadAdapter.OnDeleteBookListener, DbStatusRefreshTask.OnDownloadListener {
    @BindView(R.id.rv_download_books)
    RecyclerView mRvBooks;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlEmpty;
    /**
     * Message code posted by mCursorObserver and handled by mHandler to rebuild the list.
     */
    private static final int CURSOR_CHANGED = 1;
    /**
     * Only the first cursor passed to downloaded() is stored here; it is requeried on every change
     * and closed in onDestroy.
     */
    private Cursor mDownloadingCursor;
    private DownloadAdapter mAdapter;

    private DownloadManager mDownloadManager;

    private ContentObserver mCursorObserver;
    private Handler mHandler;
    private ProgressDialog mWaitingDialog;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate;
        if (SharedPreferencesUtils.init(getActivity()).getBoolean(SharedPreferencesUtils.IS_DARK_MODE)) {
            inflate = inflater.inflate(R.layout.fragment_downloaded_dark, container, false);
        } else {
            inflate = inflater.inflate(R.layout.fragment_downloaded, container, false);
        }


        // Binding has to come first because the next lines use mRvBooks; the returned unbinder
        // clears both view fields in onDestroy.
        unbinder = ButterKnife.bind(this, inflate);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvBooks.setLayoutManager(mLayoutManager);
        mDownloadManager = DownloadSession.get(getActivity()).getDownloadManager();

        // The handler and observer must exist before the query starts, because downloaded()
        // registers mCursorObserver on the cursor the query returns.
        initMessageHandler();
        loadData();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initMessageHandler() {
        // The handler is built on the main looper so that downloaded() touches views on the UI
        // thread; a change message is ignored until a cursor has been stored.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CURSOR_CHANGED:
                        if (mDownloadingCursor == null) {
                            break;
                        } else {
                            downloaded(mDownloadingCursor);
                        }
                        break;
                    default:
                        break;
                }
            }

        };
        // onChange is delivered through mHandler and only posts a message, so every rebuild runs
        // in handleMessage rather than inside the notification.
        mCursorObserver = new ContentObserver(mHandler) {

            @Override
            public void onChange(boolean selfChange) {

                mHandler.sendEmptyMessage(CURSOR_CHANGED);
            }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind, mRvBooks is null, so a later downloaded() call only closes its cursor and
        // returns.
        unbinder.unbind();
        if (mDownloadingCursor != null) {
            // The observer is unregistered before the cursor is closed, so no further
            // CURSOR_CHANGED messages are posted for it.
            mDownloadingCursor.unregisterContentObserver(mCursorObserver);
            mDownloadingCursor.close();
        }
    }

    private void loadData() {
        startQueryDownloading();
    }

    private void startQueryDownloading() {
        // When the fragment is detached, no query runs and neither the list nor the empty view is
        // updated.
        if (getActivity() == null) {
            return;
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        if (contentResolver == null) {
            return;
        }
        DbStatusRefreshTask task = new DbStatusRefreshTask(contentResolver);
        task.setQueryToken(11);
        task.setListener(this);
        // The query selects this user's download rows that match the status, destination and
        // audio/mpeg filter, ordered by _id ascending; the result comes back through
        // onDownloading.
        task.startQuery(11, null, DownloadManager.Impl.CONTENT_URI, null, "(download_user_id = ? AND status = '200' AND destination = '0' AND mimetype = 'audio/mpeg')", new String[]{String.valueOf(UserUtils.getUserId(getActivity()))}, "_id ASC");
    }

    @Override
    public void onDelete(RespAudioDetail audioBook) {
        // No dialog appears for a null book or a detached fragment.
        if (audioBook != null && getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setMessage("确定删除？").setPositiveButton("确定", (dialog, which) -> {
                showWaitingDialog();
                // The ids are collected before any file is removed; the files are then deleted one
                // by one, and the records are removed in a single call while the waiting dialog is
                // up.
                long[] deleteIds = getDeleteIds(audioBook.getList());
                for (RespAudioChapter audioChapter : audioBook.getList()) {
                    DownloadUtils.deleteFile(audioChapter.getDownloadPath());
                }
                // 清除所有下载记录。
                mDownloadManager.deleteDownloadedFile(deleteIds);
                dismissWaitingDialog();
            }).setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
        }
    }

    private void showWaitingDialog() {
        // The dialog is created once and reused, and it is shown only when it is not already
        // showing.
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(getActivity());
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog.setMessage("加载中，请稍后...");
        }
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    private void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Returns one download id per chapter, in list order, or null when there is no list.
     */
    private long[] getDeleteIds(List<RespAudioChapter> list) {
        if (list == null) {
            return null;
        }
        long[] deleteIds = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            deleteIds[i] = list.get(i).getDownloadId();
        }
        return deleteIds;
    }

    private synchronized void downloaded(Cursor cursor) {
        // When the views have been unbound, the incoming cursor is closed and no UI work is done.
        if (mRvBooks == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        if (cursor == null) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mRvBooks.setVisibility(View.GONE);
            return;
        } else if (cursor.isClosed()) {
            return;
        }
        // Later cursors passed in are still read, but only the first one is kept and observed.
        if (mDownloadingCursor == null) {
            mDownloadingCursor = cursor;
            mDownloadingCursor.registerContentObserver(mCursorObserver);
        }
        // requery refreshes the cursor's rows before they are read, so a change notification shows
        // up in the rebuilt list.
        cursor.requery();

        // 将书籍根据书籍ID分组
        SparseArray<ArrayList<UserDownloadInfo>> books = new SparseArray<>();
        UserDownloadInfo info;
        // Walks the rows until moveToPosition fails; the notificationextras column supplies the
        // book's cover URL.
        for (int i = 0; cursor.moveToPosition(i); i++) {
            info = new UserDownloadInfo();
            info.bookName = cursor.getString(cursor.getColumnIndex("book_name"));
            info.chapter = cursor.getString(cursor.getColumnIndex("chapter"));
            info.reader = cursor.getString(cursor.getColumnIndex("book_reader"));
            info.size = cursor.getString(cursor.getColumnIndex("book_size"));
            info.id = cursor.getInt(cursor.getColumnIndex("_id"));
            info.mFilePath = cursor.getString(cursor.getColumnIndex("_data"));

            info.chapter_id = cursor.getString(cursor.getColumnIndex("_chapter_id"));
            info.url = cursor.getString(cursor.getColumnIndex("_chapter_url"));
            info.chapter_index = cursor.getInt(cursor.getColumnIndex("_index"));
            info.book_id = cursor.getString(cursor.getColumnIndex("_book_id"));
            info.icon_url = cursor.getString(cursor.getColumnIndex("notificationextras"));
            info.downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));
            info.chapterCount = cursor.getString(cursor.getColumnIndex("audio_chapter_count"));

            // The _book_id must parse as an int, and rows with the same value are collected into
            // one list.
            ArrayList<UserDownloadInfo> userDownloadInfos = books.get(Integer.valueOf(info.book_id));
            if (userDownloadInfos != null) {
                userDownloadInfos.add(info);
            } else {
                ArrayList<UserDownloadInfo> infos = new ArrayList<>();
                infos.add(info);
                books.put(Integer.valueOf(info.book_id), infos);
            }
        }
        // Books are keyed by their latest download_time. LongSparseArray keeps its keys in
        // ascending order, and books that share a key stay together in one list.
        LongSparseArray<ArrayList<ArrayList<UserDownloadInfo>>> userBooks = new LongSparseArray<>();
        ArrayList<RespAudioDetail> userDownloadInfos = new ArrayList<>();
        ArrayList<RespAudioDetail> noTimeList = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            ArrayList<UserDownloadInfo> downloadInfos = books.valueAt(i);
            long key = getMaxTime(downloadInfos);
            // Chapters are sorted by chapter_index, so the book fields that convertBookBean reads
            // come from the lowest-indexed chapter.
            Collections.sort(downloadInfos, mDownloadComparator);
            // A book whose largest time is 0 bypasses the time ordering and is appended after all
            // timed books.
            if (key == 0) {
                noTimeList.add(convertBookBean(downloadInfos));
            } else {
                ArrayList<ArrayList<UserDownloadInfo>> sameTime = userBooks.get(key);
                if (sameTime == null) {
                    sameTime = new ArrayList<>();
                    userBooks.put(key, sameTime);
                }
                sameTime.add(downloadInfos);
            }
        }

        // Walking the keys backwards puts the newest book first; for example, latest times of 500,
        // 900 and 0 give the order 900, 500, then the untimed book.
        for (int j = userBooks.size() - 1; j >= 0; j--) {
            for (ArrayList<UserDownloadInfo> sameTime : userBooks.valueAt(j)) {
                userDownloadInfos.add(convertBookBean(sameTime));
            }
        }
        userDownloadInfos.addAll(noTimeList);

        // The adapter and its delete listener are set up once; on later calls only the data is
        // replaced.
        if (mAdapter == null) {
            mAdapter = new DownloadAdapter(getActivity());
            mAdapter.setData(userDownloadInfos);
            mRvBooks.setAdapter(mAdapter);
            mAdapter.setDeleteListener(this);
        } else {
            mAdapter.setData(userDownloadInfos);
        }
        // Visibility depends on the row count rather than the book count; an empty result shows
        // the empty layout.
        if (cursor.getCount() > 0) {
            mRlEmpty.setVisibility(View.GONE);
            mRvBooks.setVisibility(View.VISIBLE);
        } else {
            mRvBooks.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    // 返回最大的时间
    private long getMaxTime(ArrayList<UserDownloadInfo> downloadInfos) {
        // Copies the times, sorts them ascending and returns the last one; for example, [300, 100,
        // 200] gives 300. The list is never empty here, because each group is created with one
        // entry.
        long[] longs = new long[downloadInfos.size()];
        for (int i = 0; i < downloadInfos.size(); i++) {
            longs[i] = downloadInfos.get(i).downloadTime;
        }
        Arrays.sort(longs);
        return longs[downloadInfos.size() - 1];
    }

    private RespAudioDetail convertBookBean(List<UserDownloadInfo> downloadInfos) {
        // The title, narrator, chapter count and cover are all taken from the first entry.
        UserDownloadInfo info = downloadInfos.get(0);
        RespAudioDetail bookBean = new RespAudioDetail();
        bookBean.setBuyFlag("1");
        bookBean.setId(info.book_id);
        bookBean.setAudioTitle(info.bookName);
        bookBean.setStudio(info.reader);
        bookBean.setSectionCount(info.chapterCount);
        List<RespAudioChapter> chapterBeans = new ArrayList<>();
        for (int i = 0; i < downloadInfos.size(); i++) {
            UserDownloadInfo downloadInfo = downloadInfos.get(i);
            // Only entries whose book id string equals the first entry's become chapters; each
            // chapter is marked downloaded and carries the path and download id that onDelete
            // uses.
            if (TextUtils.equals(downloadInfo.book_id, info.book_id)) {
                RespAudioChapter chapter = new RespAudioChapter();
                chapter.setId(downloadInfo.chapter_id);
                chapter.setFileName(downloadInfo.chapter);
                chapter.setDownloaded(true);
                chapter.setFxFileUrl(downloadInfo.url);
                chapter.setDownloadPath(downloadInfo.mFilePath);
                chapter.setDownloadId(downloadInfo.id);
                chapterBeans.add(chapter);
            }
        }
        bookBean.setCoverFileUrl(info.icon_url);
        bookBean.setList(chapterBeans);
        return bookBean;
    }


    @Override
    public void onDownloading(Cursor cursor) {
        // Receives the query result from DbStatusRefreshTask; from then on, refreshes come through
        // the observer.
        downloaded(cursor);
    }

    /**
     * Orders chapters by chapter_index ascending.
     */
    private Comparator<UserDownloadInfo> mDownloadComparator = (o1, o2) -> Integer.compare(o1.chapter_index, o2.chapter_index);
}
