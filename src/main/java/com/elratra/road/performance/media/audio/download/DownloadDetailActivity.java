/*
 * Lists the logged-in user's finished downloads for one audio title. Each onResume starts an
 * asynchronous query through DbStatusRefreshTask; its result arrives in onDownloading and then
 * goes to downloaded. That method reads the rows, encrypts any files that are not yet encrypted,
 * groups and orders the chapters, rebuilds mAudioDetail's chapter list in adapter order and
 * refreshes the adapter while keeping the selection flags. The first cursor stays open and
 * observed, and each change posts CURSOR_CHANGED to a main-thread handler that runs downloaded on
 * it again. Deleting removes the files, the provider rows and the entries in mAudioDetail.
 */
package com.elratra.road.performance.media.audio.download;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.DownloadedAdapter2;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioPlayerActivity;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elberex.download.EncryptUtil;
import com.elberex.download.UserDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <pre>
 *     desc   : 音频下载页
 * </pre>
 */
public class DownloadDetailActivity extends AppCompatActivity implements DownloadedAdapter2.OnItemOptionListener, DbStatusRefreshTask.OnDownloadListener {
    /**
     * What the content observer posts and mHandler handles to re-read the stored cursor.
     */
    private static final int CURSOR_CHANGED = 1;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_actor)
    TextView mTvReader;
    @BindView(R.id.tv_book_chapter_count)
    TextView mTvChapterCount;    //全书多少集
    @BindView(R.id.tv_download_count)
    TextView mTvCount;
    @BindView(R.id.iv_image)
    ImageView mIvCover;

    /**
     * The delete bar; it is shown and hidden together with viewBottom when delete mode is toggled.
     */
    @BindView(R.id.ll_del_operation)
    LinearLayout mLlOperation;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlEmpty;
    @BindView(R.id.v_bottom)
    View viewBottom;

    private Unbinder unbinder;

    /**
     * Created in initMessageHandler, registered on the first cursor in downloaded, and
     * unregistered in onDestroy.
     */
    private ContentObserver mCursorObserver;
    private DownloadManager mDownloadManager;

    /**
     * Bound to the main looper, so downloaded runs on the UI thread when it is called from
     * handleMessage.
     */
    private Handler mHandler;
    private DownloadedAdapter2 mListAdapter;
    //音频信息
    private RespAudioDetail mAudioDetail;
    //下载信息
    private Cursor mDownloadingCursor;

    /**
     * Orders chapters by ascending chapter_index, so after sorting, element 0 of a group has the
     * lowest index. For example, indexes 3, 1, 2 become 1, 2, 3.
     */
    Comparator<UserDownloadInfo> mDownloadComparator = (o1, o2) -> {
        if (o1.chapter_index < o2.chapter_index) {
            return -1;
        } else {
            return 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 夜间模式相关
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(this);
        if (utils.getBoolean(SharedPreferencesUtils.IS_DARK_MODE)) {
            setContentView(R.layout.activity_download_detail_dark);
            setDarkStatusBar();

            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.dark));
        } else {
            setContentView(R.layout.activity_download_detail);
            setLightStatusBar();

            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.white));
        }
        unbinder = ButterKnife.bind(this);
        // The title's details come from the "download_detail" extra. Later code replaces their
        // chapter list with the downloaded chapters.
        mAudioDetail = (RespAudioDetail) getIntent().getParcelableExtra("download_detail");
        DownloadSession downloadSession = DownloadSession.get(this);
        // The download manager comes from the shared DownloadSession; deletes and the adapter use
        // it.
        mDownloadManager = downloadSession.getDownloadManager();

        initViews();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvContent.setLayoutManager(layoutManager);
        if (mAudioDetail != null) {
            mTvTitle.setText(mAudioDetail.getAudioTitle());
            // The count here is the size of the list from the intent. downloaded later replaces it
            // with the adapter's item count.
            String reader = mAudioDetail.getStudio() + " 播";
            String downloadCount = "已下载" + mAudioDetail.getList().size() + "章";
            String downloadChapterCount = "共" + mAudioDetail.getSectionCount() + "集";
            mTvReader.setText(reader);
            mTvCount.setText(downloadCount);
            mTvChapterCount.setText(downloadChapterCount);

            // The cover is drawn with rounded corners of radius 18 and margin 0, and a default
            // cover is shown while it loads.
            Glide.with(this).load(mAudioDetail.getCoverFileUrl())
                    .transform(new RoundedCornersTransformation(18, 0))
                    .placeholder(R.mipmap.ic_default_book_cover)
                    .into(mIvCover);
        }
        // The handler and the observer must exist before onResume's query can deliver a cursor,
        // because downloaded registers mCursorObserver.
        initMessageHandler();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, false);
            }

            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, true);
            }

            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is queried again on every resume, but only for a logged-in user; otherwise it
        // is just hidden.
        if (UserUtils.isLogin(this)) {
            loadData();
        } else {
            mRvContent.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        startQueryDownloading();
    }

    /**
     * 查询本音频已下载完成的任务
     */
    private void startQueryDownloading() {
        String userId = UserUtils.getUserId(this);
        // The user id and the book id are bound through the ? arguments; status, destination and
        // mimetype are fixed literals in the selection.
        String _Selection = "(download_user_id = ? AND status = '200' AND destination = '0'"
                + " AND _book_id = ? AND mimetype = 'audio/mpeg')";
        String[] selectionArgs = new String[]{String.valueOf(userId), String.valueOf(mAudioDetail.getId())};

        DbStatusRefreshTask dbQueryTask = new DbStatusRefreshTask(getContentResolver());
        // The same token 15 is stored on the task and passed to startQuery. The rows, ordered by
        // _id, reach onDownloading through the listener.
        dbQueryTask.setQueryToken(15);
        dbQueryTask.setListener(this);
        dbQueryTask.startQuery(15, null,
                DownloadManager.Impl.CONTENT_URI, null, _Selection, selectionArgs, "_id ASC");
    }

    private void initMessageHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The null check below drops a change message that arrives before any cursor has
                // been stored.
                switch (msg.what) {
                    case CURSOR_CHANGED:
                        if (mDownloadingCursor != null) {
                            downloaded(mDownloadingCursor);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        mCursorObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // onChange only posts a message, so the re-read always happens in handleMessage on
                // the main looper.
                mHandler.sendEmptyMessage(CURSOR_CHANGED);
            }
        };
    }

    @OnClick({R.id.iv_back, R.id.ll_tag, R.id.tv_cancel_del, R.id.tv_del_chapters, R.id.tv_range_del})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_tag:
                Intent intent = new Intent(this, AudioDetailActivity.class);
                // AudioDetailActivity receives only the title's id, under the key "intent.key.id".
                intent.putExtra("intent.key.id", mAudioDetail.getId());
                startActivity(intent);
                break;
            case R.id.tv_range_del:
                if (mListAdapter != null) {
                    // Delete mode shows selection in the adapter, together with the bottom bar and
                    // the operation bar.
                    mListAdapter.setShowDel(true);
                    viewBottom.setVisibility(View.VISIBLE);
                    mLlOperation.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_cancel_del:
                if (mListAdapter != null) {
                    mListAdapter.setShowDel(false);
                    viewBottom.setVisibility(View.GONE);
                    mLlOperation.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_del_chapters:
                // This is the adapter's own list. The dialog's confirm action walks it when
                // pressed and acts only on items marked selected.
                ArrayList<UserDownloadInfo> delChapters = (ArrayList<UserDownloadInfo>) mListAdapter.getData();
                new AlertDialog.Builder(this)
                        .setMessage("确定删除？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            for (UserDownloadInfo chapter : delChapters) {
                                if (chapter.isSelect()) {
                                    // Each selected chapter loses its file, its provider row (by
                                    // download id) and its entry in mAudioDetail. Then delete mode
                                    // is turned off.
                                    DownloadUtils.deleteFile(chapter.mFilePath);
                                    mDownloadManager.remove(chapter.id);
                                    //从音频详情信息中删除
                                    deleteChapter(chapter.chapter_id);
                                }
                            }
                            mListAdapter.setShowDel(false);
                            mLlOperation.setVisibility(View.GONE);
                            viewBottom.setVisibility(View.GONE);
                        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                break;
            default:
                break;
        }
    }

    /**
     * 处理下载的数据
     */
    synchronized void downloaded(Cursor cursor) {
        // A null cursor shows the empty view.
        if (cursor == null) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mRvContent.setVisibility(View.GONE);
        } else {
            // A closed cursor is skipped entirely, with no view changes.
            if (cursor.isClosed())
                return;

            // Only the first cursor is stored and observed. Later cursors handed in by onResume
            // queries are read once, not observed, and closed, and the observer keeps refreshing
            // the first one.
            if (mDownloadingCursor == null) {
                mDownloadingCursor = cursor;
                cursor.registerContentObserver(mCursorObserver);
            }

            // For the stored cursor, requery is what brings in the new rows after the observer
            // fires.
            cursor.requery();
            int downloadTime = 0;
            // 以book为key
            SparseArray<ArrayList<UserDownloadInfo>> sparseArray = new SparseArray<>();
            // The counter walks the rows from position 0 until moveToPosition fails past the end.
            while (cursor.moveToPosition(downloadTime)) {
                UserDownloadInfo downloadInfo = new UserDownloadInfo();
                downloadInfo.bookName = cursor.getString(cursor.getColumnIndex("book_name"));
                downloadInfo.chapter = cursor.getString(cursor.getColumnIndex("chapter"));
                downloadInfo.reader = cursor.getString(cursor.getColumnIndex("book_reader"));
                downloadInfo.size = cursor.getString(cursor.getColumnIndex("book_size"));
                downloadInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
                downloadInfo.mFilePath = cursor.getString(cursor.getColumnIndex("_data"));
                // 章节id
                downloadInfo.chapter_id = cursor.getString(cursor.getColumnIndex("_chapter_id"));
                // 章节文件url
                downloadInfo.url = cursor.getString(cursor.getColumnIndex("_chapter_url"));
                // 章节-index
                downloadInfo.chapter_index = cursor.getInt(cursor.getColumnIndex("_index"));
                // bookId: 音频id
                downloadInfo.book_id = cursor.getString(cursor.getColumnIndex("_book_id"));
                downloadInfo.icon_url = cursor.getString(cursor.getColumnIndex("notificationextras"));
                downloadInfo.downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));
                downloadInfo.isBuy = cursor.getString(cursor.getColumnIndex("book_is_buy"));

                // Every row starts unselected; addSelectState below restores the earlier choices
                // by chapter_id.
                downloadInfo.setSelect(false);

                // Files are encrypted in place as their rows are read, and encrypt skips files
                // that are already done.
                encrypt(downloadInfo.mFilePath);
                downloadTime++;
                // Rows are grouped by book_id parsed as an int. Since the query restricts _book_id
                // to this title, this normally gives one group, but the code handles several.
                ArrayList<UserDownloadInfo> userDownloadInfos = sparseArray.get(Integer.valueOf(downloadInfo.book_id));

                if (userDownloadInfos != null) {
                    userDownloadInfos.add(downloadInfo);
                } else {
                    ArrayList<UserDownloadInfo> newArray = new ArrayList<>();
                    newArray.add(downloadInfo);
                    sparseArray.put(Integer.valueOf(downloadInfo.book_id), newArray);
                }
            }

            // LongSparseArray keeps its keys sorted in ascending order, so walking it from the end
            // below yields the latest download first. For example, groups with latest times 500,
            // 900 and 0 end up in the order 900-group, 500-group, then the 0-group at the bottom.
            LongSparseArray<ArrayList<UserDownloadInfo>> sparseArray2 = new LongSparseArray<>();//下载时间升序
            ArrayList<UserDownloadInfo> downloaded = new ArrayList<>();
            ArrayList<UserDownloadInfo> notDownloaded = new ArrayList<>();//下载时间为0
            for (int it = 0; it < sparseArray.size(); it++) {
                ArrayList<UserDownloadInfo> userDownloadInfos = sparseArray.valueAt(it);
                // getMaxTime reads all times, so it does not matter that the sort happens after
                // it.
                long maxTime = getMaxTime(userDownloadInfos);
                Collections.sort(userDownloadInfos, mDownloadComparator);
                // Each group has at least one element, so index 0 exists; its lowest-index chapter
                // is flagged as first.
                userDownloadInfos.get(0).chapter_isFirst = true;

                if (maxTime == 0) {
                    notDownloaded.addAll(userDownloadInfos);
                } else {
                    sparseArray2.put(maxTime, userDownloadInfos);
                }
            }
            //下载时间依照降序添加数据
            for (int it = sparseArray2.size() - 1; it >= 0; it--) {
                downloaded.addAll(sparseArray2.valueAt(it));
            }
            //下载时间为0的数据放底部
            downloaded.addAll(notDownloaded);
            // mAudioDetail's chapters are rebuilt in the same order as the adapter data, which
            // keeps adapter positions aligned with the list indices that onPlay passes on.
            addChapters(downloaded);

            // The first call creates the adapter and sets its play listener. Later calls copy the
            // selection flags from the old data before replacing it.
            if (mListAdapter == null) {
                mListAdapter = new DownloadedAdapter2(this);
                mListAdapter.setDownloadManager(mDownloadManager);
                mListAdapter.setData(downloaded);
                mRvContent.setAdapter(mListAdapter);

                mListAdapter.setPlayDownload(this);
            } else {
                addSelectState(downloaded, mListAdapter.getData());
                mListAdapter.setData(downloaded);
            }

            // The choice between the list and the empty view depends on the row count of this
            // cursor.
            if (cursor.getCount() > 0) {
                mRlEmpty.setVisibility(View.GONE);
                mRvContent.setVisibility(View.VISIBLE);
            } else {
                mRvContent.setVisibility(View.GONE);
                mRlEmpty.setVisibility(View.VISIBLE);
            }

            // The shown count is the adapter's item count, which replaces the intent-based figure
            // set in initViews.
            String downloadCount = "已下载" + mListAdapter.getItemCount() + "章";
            mTvCount.setText(downloadCount);
            if (cursor != mDownloadingCursor) {
                cursor.close();
            }
        }
    }

    /**
     * 将已下载数据添加到对应音频中
     */
    private void addChapters(List<UserDownloadInfo> allChapters) {
        //已下载的章节
        ArrayList<RespAudioChapter> listItems = new ArrayList<>();
        // Each downloaded row becomes a chapter marked downloaded, carrying its id, name, url,
        // local path and download id.
        for (int i = 0; i < allChapters.size(); i++) {
            UserDownloadInfo info = allChapters.get(i);
            RespAudioChapter chapter = new RespAudioChapter();
            chapter.setId(info.chapter_id);
            chapter.setFileName(info.chapter);
            chapter.setDownloaded(true);
            chapter.setFxFileUrl(info.url);
            chapter.setDownloadPath(info.mFilePath);
            chapter.setDownloadId(info.id);
            listItems.add(chapter);
        }
        // The chapter list that came from the intent is replaced completely.
        mAudioDetail.setList(listItems);
    }

    /**
     * 将选择状态添加到新集合
     */
    private void addSelectState(List<UserDownloadInfo> newData, List<UserDownloadInfo> oldData) {
        // Matching is by chapter_id across every pair; a new entry with no match keeps the false
        // set in downloaded.
        for (UserDownloadInfo newInfo : newData) {
            for (UserDownloadInfo item : oldData) {
                if (TextUtils.equals(newInfo.chapter_id, item.chapter_id)) {
                    newInfo.setSelect(item.isSelect());
                }
            }
        }
    }

    /**
     * Returns the largest downloadTime by sorting a copy of the times. For example, [300, 0, 900]
     * sorts to [0, 300, 900] and returns 900. The list must not be empty, which holds for groups
     * built in downloaded.
     */
    private long getMaxTime(ArrayList<UserDownloadInfo> userDownloadInfos) {
        long[] times = new long[userDownloadInfos.size()];
        for (int i = 0; i < userDownloadInfos.size(); i++) {
            times[i] = userDownloadInfos.get(i).downloadTime;
        }
        // 升序
        Arrays.sort(times);
        return times[userDownloadInfos.size() - 1];
    }

    private void encrypt(String path) {
        // A file is encrypted only when the path is non-empty, the file exists and EncryptUtil
        // reports it as not yet encrypted, so repeated refreshes leave it alone.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && !EncryptUtil.isEncrypt(path)) {
                EncryptUtil.encryptFile(path);
            }
        }
    }

    @Override
    public void onPlay(int pos, int position, UserDownloadInfo info) {
        Intent intent = new Intent(this, AudioPlayerActivity.class);
        // The player receives a state of 1001, the whole mAudioDetail with its rebuilt chapter
        // list, and the start index.
        intent.putExtra("xzs_audio_state", 1001);
        intent.putExtra("audio_data", mAudioDetail);
        // pos is an index into mAudioDetail's list, which addChapters built in the same
        // order as the adapter data.
        intent.putExtra("audio_start_position", pos);
        startActivity(intent);
    }

    @Override
    public void onDelete(String chapterId) {
        // The adapter's delete callback only updates mAudioDetail's chapter list.
        deleteChapter(chapterId);
    }

    /**
     * 删除章节信息
     */
    private void deleteChapter(String chapterId) {
        // The iterator removes every entry whose id matches and skips null entries.
        ListIterator<RespAudioChapter> iterator = mAudioDetail.getList().listIterator();
        while (iterator.hasNext()) {
            RespAudioChapter audioChapter = iterator.next();
            if (audioChapter != null && TextUtils.equals(audioChapter.getId(), chapterId)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onDownloading(Cursor cursor) {
        // A result that arrives after onDestroy finds the views unbound; its cursor is closed.
        if (mRvContent == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        downloaded(cursor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Dropping pending CURSOR_CHANGED messages keeps handleMessage from running downloaded
        // after the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        // Unregistering and closing are only needed if a cursor was ever observed.
        if (mDownloadingCursor != null) {
            mDownloadingCursor.unregisterContentObserver(mCursorObserver);
            mDownloadingCursor.close();
        }
        mCursorObserver = null;
    }
}
