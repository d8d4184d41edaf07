/*
 * Bottom dialog that lists an audio item's chapters and keeps the playing marker in step with the
 * player. The constructor inflates a dark or light layout, registers with the default EventBus and
 * sets up the list. setData must then be called before any click or player event arrives, because
 * those handlers read mAudioData. A chapter tap starts AudioService when the chapter is playable.
 * Position, pause and finish events rewrite the play and animation flags on the chapter objects
 * and hand the list back to the adapter, and dismiss unregisters from EventBus.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.adapter.AudioListAdapter;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.performance.media.audio.detail.AudioService;
import com.elratra.road.performance.media.audio.detail.event.AudioPauseEvent;
import com.elratra.road.performance.media.audio.detail.event.PlayerFinishEvent;
import com.elratra.road.performance.media.audio.detail.event.PositionEvent;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elberex.download.UserDownloadInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioChaptersDialog extends Dialog implements AudioListAdapter.OnChapterClickListener {

    private Context mContext;
    private TextView mTvTotal;
    private RecyclerView mRvChapters;
    private RespAudioDetail mAudioData;

    private AudioListAdapter mAdapter;
    /**
     * Index of the chapter marked as playing; setData sets it and each position event replaces it.
     */
    private int mCurrentPos = 0;

    public AudioChaptersDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        boolean darkState = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (darkState) {
            setContentView(R.layout.layout_audio_chapters_dialog_dark);
        } else {
            setContentView(R.layout.layout_audio_chapters_dialog);
        }
        // Registration happens before the dialog is shown, so events are received from
        // construction until dismiss.
        EventBus.getDefault().register(this);
        initView();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }

        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mTvTotal = findViewById(R.id.tv_total_chapters);
        TextView tvClose = findViewById(R.id.tv_close);
        mRvChapters = findViewById(R.id.rv_chapters);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvChapters.setLayoutManager(layoutManager);

        tvClose.setOnClickListener(v -> dismiss());
    }

    public void setData(RespAudioDetail audioData, int position) {
        mAudioData = audioData;
        mCurrentPos = position;
        List<RespAudioChapter> list = audioData.getList();
        // A null list shows a count of 0 but is still handed to the adapter.
        String total = "分集列表（" + (list != null ? list.size() : 0) + "）";
        mTvTotal.setText(total);

        // Each call creates a new adapter, so a repeated setData replaces the list instead of
        // adding to it; download controls are hidden here.
        mAdapter = new AudioListAdapter(mContext);
        mAdapter.setShowDownload(false);
        mAdapter.setListener(this);
        mAdapter.setData(list);
        mRvChapters.setAdapter(mAdapter);
    }

    @Override
    public void onDownload(UserDownloadInfo info, RespAudioChapter chapter, int position) {

    }

    @Override
    public void onClick(int position) {
        RespAudioChapter chapter = mAudioData.getList().get(position);
        // An empty price counts as free. Example: price "0" with buy flag "0" plays any chapter,
        // while price "9.9" with buy flag "0" plays only chapters marked test-read and shows a
        // toast for the rest.
        float price = TextUtils.isEmpty(mAudioData.getPrice()) ? 0 : Float.valueOf(mAudioData.getPrice());

        boolean b = TextUtils.equals(mAudioData.getBuyFlag(), "1") || price == 0f;
        if (b) {
            startAudioService(position);
        } else {
            // 判断是否是试听章节
            if (chapter.isTestRead()) {
                startAudioService(position);
            } else {
                Toast.makeText(mContext, "本章节为付费章节，请购买之后收听", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startAudioService(int position) {
        Intent intent = new Intent(mContext, AudioService.class);
        // The state value, the whole item and the chosen index go to the service as extras under
        // these keys.
        intent.putExtra("xzs_audio_state", 1001);
        intent.putExtra("audio_data", mAudioData);
        intent.putExtra("audio_position", position);
        mContext.startService(intent);
    }

    @Override
    public void dismiss() {
        // Unregistering here stops later player events from touching the list after the dialog
        // closes.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPositionEvent(PositionEvent event) {
        // The new position is stored first so that setAnimState marks that chapter.
        mCurrentPos = event.pos;
        setAnimState(true);
    }

    @Subscribe
    public void onPlayerFinished(PlayerFinishEvent event) {
        setFinishPlay();
    }

    @Subscribe
    public void onPlayerPause(AudioPauseEvent event) {
        setAnimState(false);
    }

    /**
     * The chapter at mCurrentPos gets play true and animation isAnim, and every other chapter is
     * cleared. A pause keeps the current chapter marked but stops its animation, and a position
     * outside the list leaves no chapter marked.
     */
    private void setAnimState(boolean isAnim) {
        List<RespAudioChapter> list = mAudioData.getList();
        for (int i = 0; i < list.size(); i++) {
            RespAudioChapter chapter = list.get(i);
            if (i == mCurrentPos) {
                chapter.setPlay(true);
                chapter.setAnim(isAnim);
            } else {
                chapter.setPlay(false);
                chapter.setAnim(false);
            }
        }
        // The chapter objects were changed in place, so passing the same list again refreshes the
        // rows.
        if (mAdapter != null) {
            mAdapter.setData(mAudioData.getList());
        }
    }

    private void setFinishPlay() {
        // Unlike setAnimState, this clears the marker on every chapter, so no row shows as playing
        // once playback ends.
        List<RespAudioChapter> list = mAudioData.getList();
        for (RespAudioChapter chapter : list) {
            chapter.setPlay(false);
            chapter.setAnim(false);
        }
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
    }
}
