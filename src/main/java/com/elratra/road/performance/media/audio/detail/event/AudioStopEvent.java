package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：停止播放的事件
 */
public class AudioStopEvent {
}
