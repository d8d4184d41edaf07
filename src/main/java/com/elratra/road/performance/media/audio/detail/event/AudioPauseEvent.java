package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：暂停播放的事件
 */
public class AudioPauseEvent {
    /**
     * Index of the paused chapter; 0 when the sender did not set it.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
