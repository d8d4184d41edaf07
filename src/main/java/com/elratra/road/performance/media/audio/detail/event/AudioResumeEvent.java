package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：继续播放的事件
 */
public class AudioResumeEvent {
}
