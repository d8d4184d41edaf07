/*
 * Shows the logged-in user's unfinished audio downloads in a list and lets the user pause, resume
 * or delete all of them at once. On resume, an asynchronous DbStatusRefreshTask query delivers a
 * cursor to onDownloading, which passes it to downloading(). That method keeps the first cursor
 * and observes it. On each change, the observer posts a message to a main-looper handler that
 * reruns downloading() on the same cursor. Each pass rebuilds the id and file-path arrays that the
 * control button, the network listener and the delete dialog act on, and sets the button from the
 * row statuses.
 */
package com.elratra.road.performance.media.audio.download;

import android.content.ContentResolver;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.DownloadingAdapter;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UserUtils;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;

/**
 * Acts as both the network listener for NetworkChangedReceiver and the query listener for
 * DbStatusRefreshTask.
 */
public class DownloadTaskFragment extends Fragment implements NetworkChangedReceiver.NetworkChangedListener,
        DbStatusRefreshTask.OnDownloadListener {
    private Unbinder unbinder;
    @BindView(R.id.tv_all_ctro)
    TextView mTvControl;
    @BindView(R.id.tv_all_del)
    TextView mTvAllDel;
    @BindView(R.id.lv_download_task)
    ListView mLvChapter;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlEmpty;
    /**
     * The only Message.what value the handler acts on; the observer sends it on every change.
     */
    private final static int CURSOR_CHANGED = 1;
    private ContentObserver mCursorObserver;// 数据库的观察者
    /**
     * Rebuilt on every downloading() pass, index-aligned with filePaths. It stays null until the
     * first query returns, which is why the button and network handlers check it before acting.
     */
    private long[] downloadIds;// 将要删除的下载任务下载id
    private String[] filePaths;// 将要删除的下载任务文件路径
    private DownloadingAdapter mListAdapter;// 下载任务适配器
    private DownloadManager mDownloadManager;// 下载管理器
    private Cursor mDownloadingCursor;// 正在下载任务的游标
    private Handler mHandler;// 游标变化时刷新列表的handler
    /**
     * True when the last pass found at least one running or pending row.
     */
    private boolean downloading = false;// 是否正在下载标志
    /**
     * Updated by each network callback and read by downloading() to decide whether to pause.
     */
    private boolean is4G = false;// 是否为4G网络标志位
    private boolean isDarkMode;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private NetworkChangedReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mDownloadManager = DownloadSession.get(getActivity()).getDownloadManager();
        sharedPreferencesUtils = SharedPreferencesUtils.init(getActivity());
        isDarkMode = sharedPreferencesUtils.getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        // Paired with unregisterReceiver in onDestroy, so the receiver spans the fragment's whole
        // lifetime rather than its view's.
        registerNetworkBroadcast();
    }

    /**
     * 注册广播
     */
    private void registerNetworkBroadcast() {
        receiver = new NetworkChangedReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Both actions are delivered to the same receiver, which reports to onNetworkChanged.
        f.addAction("road_exit_app");
        // 注册广播
        if (getActivity() != null) {
            getActivity().registerReceiver(receiver, f);
        }
        receiver.setNetworkChangedListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view;
        // The dark-mode flag was read once in onCreate, so changing it takes effect only for a new
        // fragment.
        if (isDarkMode) {
            view = inflater.inflate(R.layout.fragment_download_task_dark, container, false);
        } else {
        view = inflater.inflate(R.layout.fragment_download_task, container, false);
        }
        // Binding has to come first because initListener and initView dereference the bound views.
        unbinder = ButterKnife.bind(this, view);
        initListener();
        initView();
        return view;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mTvControl.setOnClickListener(view -> {
            // The checks run in order. With no network, only a toast is shown. On a non-WiFi
            // network without the stored permission, the dialog appears instead, and its confirm
            // button both saves the permission and toggles, so later clicks go straight through.
            if (!CommonUtils.isNetworkAvailable(getActivity())) {
                showToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                return;
            }
            // 非wifi也未允许使用非wifi网络下载
            if (!CommonUtils.isWifi(getActivity()) && !sharedPreferencesUtils.getBoolean(R.string.string_can_4g)) {
                showDialog();
                return;
            }
            // 暂停下载和开始下载切换
            changeDownloadState();
        });
        mTvAllDel.setOnClickListener(view -> showDeleteDialog());
    }

    /**
     * 初始化View
     */
    private void initView() {
        mLvChapter.setHeaderDividersEnabled(false);
        mLvChapter.setFooterDividersEnabled(false);
        mLvChapter.setSelector(android.R.color.transparent);
        mLvChapter.setDivider(null);
        if (!isDarkMode) {
            mLvChapter.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // The handler and observer are created with each view, before any query result can arrive
        // in downloading().
        initMessageHandler();
    }

    /**
     * 初始化handler
     */
    private void initMessageHandler() {
        // Runs on the main looper, so the list and button updates triggered by cursor changes
        // happen on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != CURSOR_CHANGED) {
                    return;
                }
                // Nothing has been adopted yet, so there is nothing to requery.
                if (mDownloadingCursor == null) {
                    return;
                }
                //加载数据
                downloading(mDownloadingCursor);

            }
        };
        // 下载动态监听
        mCursorObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                mHandler.sendEmptyMessage(CURSOR_CHANGED);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get only the empty view; no query is started and the arrays stay as
        // they were.
        if (UserUtils.isLogin(getActivity())){
            loadData();
        } else {
            mLvChapter.setVisibility(View.GONE);
            mTvControl.setVisibility(View.GONE);
            mTvAllDel.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 正在下载
        startQueryDownloading();
    }

    /**
     * 正在下载查询条件
     */
    private void startQueryDownloading() {
        if (getActivity() == null) {
            return;
        }
        // Selects the current user's rows with destination 0 and type audio/mpeg whose status is
        // not 200 and lies from 190 up to below 600.
        String selectString = "(download_user_id = '" + UserUtils.getUserId(getActivity()) + "' AND (status != '200' AND status >= '190' AND status < '600') AND destination = '0'"
                + " AND mimetype = 'audio/mpeg'"
                + ")";
        ContentResolver contentResolver = getActivity().getContentResolver();
        if (contentResolver == null) {
            return;
        }
        DbStatusRefreshTask task = new DbStatusRefreshTask(contentResolver);
        // Query token 1 matches the token passed to startQuery below.
        task.setQueryToken(1);
        task.setListener(this);
        // Sorting by _id ascending keeps the list order and the order of the ids and paths arrays
        // the same.
        task.startQuery(1, null, DownloadManager.Impl.CONTENT_URI, null, selectString, null, "_id ASC");
    }

    /**
     * 加载正在下载数据
     *
     * @param downloadingCursor 正在下载数据游标
     */
    private synchronized void downloading(Cursor downloadingCursor) {
        if (downloadingCursor == null) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvAllDel.setVisibility(View.GONE);
            mTvControl.setVisibility(View.GONE);
            return;
        }
        // A closed cursor cannot be read, so the pass is skipped and the previous arrays and UI
        // remain.
        if (downloadingCursor.isClosed()) {
            return;
        }
        // Only the first cursor is kept and observed. A different cursor from a later query is
        // closed, and the held one is refreshed instead, so exactly one cursor stays open and
        // backs the adapter.
        if (mDownloadingCursor == null) {
            mDownloadingCursor = downloadingCursor;
            mDownloadingCursor.registerContentObserver(mCursorObserver);
        } else if (mDownloadingCursor != downloadingCursor) {
            downloadingCursor.close();
            downloadingCursor = mDownloadingCursor;
        }
        // Requery reloads the rows so the count and the values below reflect the current table.
        downloadingCursor.requery();
        downloadIds = new long[downloadingCursor.getCount()];
        filePaths = new String[downloadIds.length];
        boolean isDownloading = false;
        int i = 0;
        // The loop ends when moveToPosition fails past the last row; an empty cursor leaves both
        // arrays at length zero and the flag false.
        while (downloadingCursor.moveToPosition(i)) {
            int id = downloadingCursor.getInt(downloadingCursor.getColumnIndex("_id"));
            String filePath = downloadingCursor.getString(downloadingCursor.getColumnIndex("_data"));
            downloadingCursor.getString(downloadingCursor.getColumnIndex("chapter"));
            int downloadStatus = downloadingCursor.getInt(downloadingCursor.getColumnIndex("status"));
            filePaths[i] = filePath;
            downloadIds[i] = id;
            i++;
            // Only running or pending rows set the flag; paused and error rows leave it unchanged.
            // For example, rows that are paused, failed and pending give true, because of the
            // pending one.
            if (DownloadManager.Impl.isStatusRunning(downloadStatus)) {
                isDownloading = true;
            } else if (DownloadManager.Impl.isStatusPaused(downloadStatus)) {
            } else if (DownloadManager.Impl.isStatusError(downloadStatus)) {
            } else if (DownloadManager.Impl.isStatusPending(downloadStatus)) {
                isDownloading = true;
            }
        }
        downloading = isDownloading;
        // 正在下载,或等待下载
        if (downloading) {
            // 当前使用4G网络
            if (is4G && !sharedPreferencesUtils.getBoolean(R.string.string_can_4g)) {
                mDownloadManager.pauseDownload(downloadIds);
                setStart();
                showDialog();
            } else {
                setPause();
            }
        } else {
            setStart();
        }
        // 设置数据适配器
        if (mLvChapter.getAdapter() == null) {
            mListAdapter = new DownloadingAdapter(getActivity(), downloadingCursor, mDownloadManager);
            mLvChapter.setAdapter(mListAdapter);
        } else {
            mListAdapter.notifyDataSetChanged();
        }
        // A count above zero shows the list and both buttons; zero swaps them for the empty view.
        if (downloadingCursor.getCount() > 0) {
            mRlEmpty.setVisibility(View.GONE);
            mLvChapter.setVisibility(View.VISIBLE);
            mTvAllDel.setVisibility(View.VISIBLE);
            mTvControl.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
            mLvChapter.setVisibility(View.GONE);
            mTvAllDel.setVisibility(View.GONE);
            mTvControl.setVisibility(View.GONE);
        }
    }

    /**
     * 无wifi提示用户是否使用流量下载
     */
    private void showDialog() {
        if (getActivity() == null) {
            return;
        }
        // Confirming stores the permission before toggling, so the next downloading() pass does
        // not pause again.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("\u5f53\u524d\u65e0WIFI\uff0c\u662f\u5426\u4f7f\u7528\u6d41\u91cf\u4e0b\u8f7d\uff1f")
                .setPositiveButton("\u6253\u5f00", (dialogInterface, i) -> {
                    sharedPreferencesUtils.putBoolean(R.string.string_can_4g, true);
                    changeDownloadState();
                }).setNegativeButton("\u53d6\u6d88", (dialogInterface, i) -> dialogInterface.dismiss()).create();
        dialog.show();
    }

    /**
     * 切换下载状态
     */
    private void changeDownloadState() {
        // 暂停下载
        if (TextUtils.equals("\u5168\u90e8\u6682\u505c", mTvControl.getText().toString())) {
            // With no ids, neither the manager nor the label is touched.
            if (downloadIds != null && downloadIds.length > 0) {
                mDownloadManager.pauseDownload(downloadIds);
                setStart();
            }
            // 开始下载
        } else {
            if (downloadIds != null && downloadIds.length > 0) {
                mDownloadManager.resumeDownload(downloadIds);
                setPause();
            }
        }
    }

    /**
     * toast提示用户信息
     *
     * @param string 提示内容
     */
    private void showToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置为全部开始按钮状态
     */
    private void setStart() {
        mTvControl.setText("\u5168\u90e8\u5f00\u59cb");
        int drawableResId = isDarkMode ? R.mipmap.ic_download_all_start_dark : R.mipmap.ic_download_all_start;
        mTvControl.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    /**
     * 设置为全部暂停按钮状态
     */
    private void setPause() {
        mTvControl.setText("\u5168\u90e8\u6682\u505c");
        mTvControl.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_download_all_pause, 0, 0, 0);
    }

    /**
     * 显示全部删除弹框
     */
    private void showDeleteDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("\u786e\u5b9a\u5168\u90e8\u5220\u9664\u5417\uff1f")
                .setPositiveButton("\u786e\u5b9a", (dialogInterface, i) -> new Thread(() -> {
                    // 删除下载文件及数据库下载数据
                    String[] paths;
                    long[] ids;
                    // Copies both references under the fragment lock so the thread works on one
                    // pass's arrays even if downloading() replaces them meanwhile.
                    synchronized (DownloadTaskFragment.this) {
                        paths = filePaths;
                        ids = downloadIds;
                    }
                    if (paths != null && paths.length > 0) {
                        for (String filePath : paths) {
                            DownloadUtils.deleteFile(filePath);
                        }
                        // Files are deleted first, then the same ids are removed from the download
                        // manager in one call.
                        mDownloadManager.remove(ids);
                    }
                }).start()).setNegativeButton("\u53d6\u6d88", (dialogInterface, i) -> dialogInterface.dismiss()).create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Clears queued CURSOR_CHANGED messages so none run against the cursor closed just below.
        mHandler.removeCallbacksAndMessages(null);
        if (mDownloadingCursor != null) {
            // The observer is unregistered before the close, so no change notification is sent for
            // a closed cursor.
            mDownloadingCursor.unregisterContentObserver(mCursorObserver);
            mDownloadingCursor.close();
        }
        mCursorObserver = null;
        if (getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onNetworkChanged(int netCode) {
        // 判断当前网络状态
        is4G = (netCode == 2);
        // 没有网络或其它网暂停下载
        if (netCode == 3) {
            if (downloadIds != null && downloadIds.length > 0) {
                mDownloadManager.pauseDownload(downloadIds);
                setStart();
            }
            return;
        }
        // 是否为手机网络下载
        if (netCode == 2 && !sharedPreferencesUtils.getBoolean(R.string.string_can_4g)) {
            if (downloadIds != null && downloadIds.length > 0 && downloading) {
                mDownloadManager.pauseDownload(downloadIds);
                setStart();
                showDialog();
            }
        }
    }

    @Override
    public void onDownloading(Cursor downloadCursor) {
        // A null list means the views were unbound. The delivered cursor is closed here, since no
        // one else will take ownership of it.
        if (mLvChapter == null) {
            if (downloadCursor != null) {
                downloadCursor.close();
            }
            return;
        }
        downloading(downloadCursor);
    }

}
